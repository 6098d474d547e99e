/*
 * Connects a RegisterActivity to its layout. bind looks up ten views by id in the source and
 * stores nine of them in the target's fields. It also attaches debouncing click listeners to six
 * of them, and each listener calls the matching target method. unbind clears the nine fields
 * again, so it pairs with bind and must run after it.
 */
package com.evtelin.zy.login.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evtelin.zy.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is absent from the
   * source. castView converts the found view to the field's declared type. The local view is
   * reused, so each listener goes on the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.smsCode, "field 'smsCode'");
    target.smsCode = finder.castView(view, R.id.smsCode, "field 'smsCode'");
    view = finder.findRequiredView(source, R.id.smsCodeBtn, "field 'smsCodeBtn' and method 'Code'");
    target.smsCodeBtn = finder.castView(view, R.id.smsCodeBtn, "field 'smsCodeBtn'");
    // DebouncingOnClickListener forwards a click to doClick but collapses taps that arrive
    // together, so the target method does not run twice for one burst.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Code();
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_pwdshowType, "field 'ib_pwdshowType' and method 'setPwdshowType'");
    target.ib_pwdshowType = finder.castView(view, R.id.ib_pwdshowType, "field 'ib_pwdshowType'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setPwdshowType();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'setUseragreement'");
    target.tv_user_agreement = finder.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setUseragreement();
      }
    });
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.found_password, "field 'found_password' and method 'found_password'");
    target.found_password = finder.castView(view, R.id.found_password, "field 'found_password'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.found_password();
      }
    });
    // regist_login is looked up only to receive a listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.regist_login, "method 'regist_login'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.regist_login();
      }
    });
  }

  /**
   * Only the field references are set to null; the click listeners attached in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.account = null;
    target.smsCode = null;
    target.smsCodeBtn = null;
    target.password = null;
    target.next = null;
    target.ib_pwdshowType = null;
    target.tv_user_agreement = null;
    target.textView2 = null;
    target.found_password = null;
  }
}
