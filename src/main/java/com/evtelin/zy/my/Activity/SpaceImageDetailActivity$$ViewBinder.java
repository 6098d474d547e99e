/*
 * Binds SpaceImageDetailActivity's single image_show view by id into its field, failing if the
 * layout lacks that id. unbind sets the field back to null.
 */
package com.evtelin.zy.my.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtelin.zy.R;

public class SpaceImageDetailActivity$$ViewBinder<T extends SpaceImageDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_show, "field 'image_show'");
    target.image_show = finder.castView(view, R.id.image_show, "field 'image_show'");
  }

  @Override public void unbind(T target) {
    target.image_show = null;
  }
}
