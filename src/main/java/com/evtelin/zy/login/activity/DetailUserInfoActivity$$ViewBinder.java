/*
 * Connects DetailUserInfoActivity's annotated fields to views in its layout and routes clicks on
 * the finish button and the avatar-choose text to the activity's methods; unbind clears the same
 * fields again.
 */
package com.evtelin.zy.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtelin.zy.R;
import com.evtelin.zy.view.ClearableEditTextWithIcon;

public class DetailUserInfoActivity$$ViewBinder<T extends DetailUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id,
    // so a renamed id breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.mail, "field 'mail'");
    target.mail = finder.castView(view, R.id.mail, "field 'mail'");
    view = finder.findRequiredView(source, R.id.finsh, "field 'finsh' and method 'finsh'");
    target.finsh = finder.castView(view, R.id.finsh, "field 'finsh'");
    // DebouncingOnClickListener swallows rapid repeat clicks, so a fast double tap on finish does
    // not submit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.finsh();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Systemhead_choose, "field 'tv_Systemhead_choose' and method 'chooseSystemhead'");
    target.tv_Systemhead_choose = finder.castView(view, R.id.tv_Systemhead_choose, "field 'tv_Systemhead_choose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chooseSystemhead();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_Systemhead, "field 'ivAvator'");
    target.ivAvator = finder.castView(view, R.id.iv_Systemhead, "field 'ivAvator'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.nickName = null;
    target.mail = null;
    target.finsh = null;
    target.tv_Systemhead_choose = null;
    target.ivAvator = null;
  }
}
