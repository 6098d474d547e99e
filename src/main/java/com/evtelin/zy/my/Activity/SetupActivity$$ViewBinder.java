/*
 * Binds SetupActivity's views and click handlers for ButterKnife. bind looks up each view by id in
 * source and casts it into the matching field of target. For the clickable rows, it attaches a
 * DebouncingOnClickListener that forwards the tap to an activity method. unbind sets the same
 * fields back to null, but the listeners stay on the views. bind must run before the activity
 * reads any bound field, and SetupActivity does this through ButterKnife.bind in onCreate, after
 * setContentView.
 */
package com.evtelin.zy.my.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtelin.zy.R;

public class SetupActivity$$ViewBinder<T extends SetupActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the description text when the id is not
    // in the layout, so every id looked up here must exist in the view tree the activity has set.
    view = finder.findRequiredView(source, R.id.title_layout_back_tv, "field 'title_layout_back_tv'");
    target.title_layout_back_tv = finder.castView(view, R.id.title_layout_back_tv, "field 'title_layout_back_tv'");
    view = finder.findRequiredView(source, R.id.title_layout_content, "field 'title_layout_content'");
    target.title_layout_content = finder.castView(view, R.id.title_layout_content, "field 'title_layout_content'");
    view = finder.findRequiredView(source, R.id.my_myslipswitch_night, "field 'slipswitch_MSL_night'");
    target.slipswitch_MSL_night = finder.castView(view, R.id.my_myslipswitch_night, "field 'slipswitch_MSL_night'");
    view = finder.findRequiredView(source, R.id.my_myslipswitch_locate, "field 'my_myslipswitch_locate'");
    target.my_myslipswitch_locate = finder.castView(view, R.id.my_myslipswitch_locate, "field 'my_myslipswitch_locate'");
    view = finder.findRequiredView(source, R.id.my_myslipswitch_locate_notifiction, "field 'my_myslipswitch_locate_notifiction'");
    target.my_myslipswitch_locate_notifiction = finder.castView(view, R.id.my_myslipswitch_locate_notifiction, "field 'my_myslipswitch_locate_notifiction'");
    view = finder.findRequiredView(source, R.id.tv_ache, "field 'tv_ache'");
    target.tv_ache = finder.castView(view, R.id.tv_ache, "field 'tv_ache'");
    // rl_loginout is both stored in a field and given a click handler, so one lookup serves both,
    // and the description names both uses for the error message.
    view = finder.findRequiredView(source, R.id.rl_loginout, "field 'rl_loginout' and method 'out'");
    target.rl_loginout = finder.castView(view, R.id.rl_loginout, "field 'rl_loginout'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // handling the first one, so a quick double tap calls out only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.out();
      }
    });
    // Same pattern as rl_loginout: one lookup fills the field and wires the click to the method of
    // the same name.
    view = finder.findRequiredView(source, R.id.rl_account_number, "field 'rl_account_number' and method 'rl_account_number'");
    target.rl_account_number = finder.castView(view, R.id.rl_account_number, "field 'rl_account_number'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_account_number();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version_status, "field 'tv_version_status'");
    target.tv_version_status = finder.castView(view, R.id.tv_version_status, "field 'tv_version_status'");
    view = finder.findRequiredView(source, R.id.set_logout, "field 'set_logout'");
    target.set_logout = finder.castView(view, R.id.set_logout, "field 'set_logout'");
    // title_layout_rl, rl_aboutus and rl_clear_ache get only a click handler and no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.title_layout_rl, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_aboutus, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_ache, "method 'clearAche'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearAche();
      }
    });
  }

  /**
   * Only the ten bound fields are cleared. Listeners already set on the views are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.title_layout_back_tv = null;
    target.title_layout_content = null;
    target.slipswitch_MSL_night = null;
    target.my_myslipswitch_locate = null;
    target.my_myslipswitch_locate_notifiction = null;
    target.tv_ache = null;
    target.rl_loginout = null;
    target.rl_account_number = null;
    target.tv_version_status = null;
    target.set_logout = null;
  }
}
