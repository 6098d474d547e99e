package com.evtelin.zy.my.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtelin.zy.R;

/**
 * Wires views and click handlers into an OtherUserInfoActivity. bind looks up each id in the
 * source, casts and stores the view in the matching package-visible field, and attaches debouncing
 * click listeners that call the target's save, avater, report and back methods. unbind clears the
 * six view fields again.
 */
public class OtherUserInfoActivity$$ViewBinder<T extends OtherUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding if the id is missing, and the description string names the
    // field or method for that error message.
    view = finder.findRequiredView(source, R.id.title_layout_content, "field 'title_layout_content'");
    target.title_layout_content = finder.castView(view, R.id.title_layout_content, "field 'title_layout_content'");
    view = finder.findRequiredView(source, R.id.title_layout_save, "field 'title_layout_save' and method 'save'");
    target.title_layout_save = finder.castView(view, R.id.title_layout_save, "field 'title_layout_save'");
    // Repeated rapid taps are filtered before save is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_other_avater, "field 'iv_other_avater' and method 'avater'");
    target.iv_other_avater = finder.castView(view, R.id.iv_other_avater, "field 'iv_other_avater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.avater();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_other_name, "field 'tv_other_name'");
    target.tv_other_name = finder.castView(view, R.id.tv_other_name, "field 'tv_other_name'");
    view = finder.findRequiredView(source, R.id.tv_other_zhiyuNum, "field 'tv_other_zhiyuNum'");
    target.tv_other_zhiyuNum = finder.castView(view, R.id.tv_other_zhiyuNum, "field 'tv_other_zhiyuNum'");
    view = finder.findRequiredView(source, R.id.tv_other_signature, "field 'tv_other_signature'");
    target.tv_other_signature = finder.castView(view, R.id.tv_other_signature, "field 'tv_other_signature'");
    // Only a listener is attached for this id, with no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.rl_other_report, "method 'report'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.report();
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout_rl, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.title_layout_content = null;
    target.title_layout_save = null;
    target.iv_other_avater = null;
    target.tv_other_name = null;
    target.tv_other_zhiyuNum = null;
    target.tv_other_signature = null;
  }
}
