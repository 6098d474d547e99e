/*
 * Generated ButterKnife binder for ResetInfoContentActivity: bind looks up its four view fields by
 * id and assigns them, and attaches debounced click listeners that call finisht for the confirm
 * button and back for the title bar. unbind clears the same four fields.
 */
package com.evtelin.zy.my.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtelin.zy.R;

public class ResetInfoContentActivity$$ViewBinder<T extends ResetInfoContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout_content, "field 'title_layout_content'");
    target.title_layout_content = finder.castView(view, R.id.title_layout_content, "field 'title_layout_content'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_Prompt, "field 'tv_Prompt'");
    target.tv_Prompt = finder.castView(view, R.id.tv_Prompt, "field 'tv_Prompt'");
    // The same view is stored in bt_confirm and receives the click listener, so a confirm tap
    // calls finisht.
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'finisht'");
    target.bt_confirm = finder.castView(view, R.id.bt_confirm, "field 'bt_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.finisht();
      }
    });
    // title_layout_rl is only given a listener and is not stored in a field, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_layout_rl, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_layout_content = null;
    target.et_content = null;
    target.tv_Prompt = null;
    target.bt_confirm = null;
  }
}
