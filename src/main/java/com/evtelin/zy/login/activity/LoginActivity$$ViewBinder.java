/*
 * Binds LoginActivity's account and password inputs and its four clickable views. Clicks on login,
 * forgot password, register and the password visibility toggle go to the matching activity
 * methods. unbind nulls those fields again.
 */
package com.evtelin.zy.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtelin.zy.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with a message naming the quoted field if the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    // Clicks go through DebouncingOnClickListener, so a fast double tap on login does not start
    // two logins.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.login();
        }
      });
    // Field and handler names differ here: clicks on forgetPassword call resetPassword.
    view = finder.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword' and method 'resetPassword'");
    target.forgetPassword = finder.castView(view, R.id.forgetPassword, "field 'forgetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.register();
        }
      });
    // The visibility toggle is debounced too, so a rapid double tap does not flip the masking back
    // and forth.
    view = finder.findRequiredView(source, R.id.ib_pwdshowType, "field 'ib_pwdshowType' and method 'setIb_pwdshowType'");
    target.ib_pwdshowType = finder.castView(view, R.id.ib_pwdshowType, "field 'ib_pwdshowType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setIb_pwdshowType();
        }
      });
  }

  /**
   * Clears all six bound fields, so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.account = null;
    target.password = null;
    target.login = null;
    target.forgetPassword = null;
    target.register = null;
    target.ib_pwdshowType = null;
  }
}
