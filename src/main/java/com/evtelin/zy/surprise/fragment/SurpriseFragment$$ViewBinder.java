/*
 * Looks up the tab strip, the pager and the more-tabs image in a SurpriseFragment's view by id. It
 * casts each one to its widget type and stores it in the matching fragment field, and unbind
 * clears the same three fields.
 */
package com.evtelin.zy.surprise.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evtelin.zy.R;

public class SurpriseFragment$$ViewBinder<T extends com.evtelin.zy.surprise.fragment.SurpriseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id and castView fails on a wrong widget type, and both
    // put the quoted field name in the error.
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = (View) finder.findRequiredView(source, R.id.tabs_more, "field 'tabs_more'");
    target.tabs_more = (ImageView) finder.castView(view, R.id.tabs_more, "field 'tabs_more'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment drop its view references once its view is gone.
    target.tabs = null;
    target.viewpager = null;
    target.tabs_more = null;
  }
}
