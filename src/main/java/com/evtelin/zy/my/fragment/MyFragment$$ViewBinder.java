/*
 * Wires MyFragment to its layout through ButterKnife. bind looks up each view by id under the
 * given source, stores seven of them in the fragment's fields, and attaches click listeners that
 * call fragment methods. unbind nulls those same seven fields. bind must run before the fragment
 * touches any bound field. Four clickable rows are not stored in fields at all and are reached
 * only through their listeners.
 */
package com.evtelin.zy.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtelin.zy.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. A view and its listener are always set up
   * together before the next lookup overwrites the variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is missing from the source, so every id
    // here must exist in the layout. The quoted text only names the binding in that error message.
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tv_nickName'");
    target.tv_nickName = finder.castView(view, R.id.tv_nickName, "field 'tv_nickName'");
    view = finder.findRequiredView(source, R.id.iv_user_avater, "field 'iv_user_avater' and method 'setUserInfo'");
    target.iv_user_avater = finder.castView(view, R.id.iv_user_avater, "field 'iv_user_avater'");
    // DebouncingOnClickListener drops a second tap that arrives before the first one is handled,
    // so a double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_userinfo, "field 'rl_userinfo'");
    target.rl_userinfo = finder.castView(view, R.id.rl_userinfo, "field 'rl_userinfo'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tv_signature'");
    target.tv_signature = finder.castView(view, R.id.tv_signature, "field 'tv_signature'");
    view = finder.findRequiredView(source, R.id.rl_setup, "field 'rl_setup' and method 'setup'");
    target.rl_setup = finder.castView(view, R.id.rl_setup, "field 'rl_setup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setup();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setLogin, "field 'tv_setLogin' and method 'setLogin'");
    target.tv_setLogin = finder.castView(view, R.id.tv_setLogin, "field 'tv_setLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_right, "field 'iv_my_right'");
    target.iv_my_right = finder.castView(view, R.id.iv_my_right, "field 'iv_my_right'");
    // Only a click handler is bound for this row and the next three, with no field. That is why
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.rl_uesr_return, "method 'userFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wallet, "method 'mywallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mywallet();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_lucygiving, "method 'luckly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.luckly();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_collection, "method 'collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.collection();
      }
    });
  }

  /**
   * Clears only the seven stored fields. The click listeners stay on the views, which still point
   * at the fragment until those views are dropped.
   */
  @Override public void unbind(T target) {
    target.tv_nickName = null;
    target.iv_user_avater = null;
    target.rl_userinfo = null;
    target.tv_signature = null;
    target.rl_setup = null;
    target.tv_setLogin = null;
    target.iv_my_right = null;
  }
}
