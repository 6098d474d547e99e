/*
 * Binds CollectionActivity's views. bind looks up the two title text views, assigns them to the
 * target's fields and attaches a click listener on the title bar that calls back. unbind clears
 * the two fields but leaves the listener on the view.
 */
package com.evtelin.zy.my.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtelin.zy.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout_back_tv, "field 'title_layout_back_tv'");
    target.title_layout_back_tv = finder.castView(view, R.id.title_layout_back_tv, "field 'title_layout_back_tv'");
    view = finder.findRequiredView(source, R.id.title_layout_content, "field 'title_layout_content'");
    target.title_layout_content = finder.castView(view, R.id.title_layout_content, "field 'title_layout_content'");
    view = finder.findRequiredView(source, R.id.title_layout_rl, "method 'back'");
    // The debouncing listener ignores rapid repeat clicks, so back runs once for a quick burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_layout_back_tv = null;
    target.title_layout_content = null;
  }
}
