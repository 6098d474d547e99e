/*
 * Connects UserFeedbackActivity's annotated fields and click handlers to the views of its layout
 * through ButterKnife. bind looks up each id in source and casts it into the matching field on
 * target. For ids that have a handler, it also attaches a debouncing click listener that calls
 * that activity method. unbind clears the same fields later. The activity's onCreate calls
 * ButterKnife.bind right after setContentView, so every id looked up here must exist in that
 * layout at that point.
 */
package com.evtelin.zy.my.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtelin.zy.R;

public class UserFeedbackActivity$$ViewBinder<T extends UserFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is missing
    // from source. A missing view is therefore reported at bind time, not as a null field later.
    view = finder.findRequiredView(source, R.id.title_layout_back_tv, "field 'title_layout_back_tv'");
    target.title_layout_back_tv = finder.castView(view, R.id.title_layout_back_tv, "field 'title_layout_back_tv'");
    view = finder.findRequiredView(source, R.id.title_layout_content, "field 'title_layout_content'");
    target.title_layout_content = finder.castView(view, R.id.title_layout_content, "field 'title_layout_content'");
    view = finder.findRequiredView(source, R.id.tv_myAdvice, "field 'tv_myAdvice' and method 'setmyAdvice'");
    target.tv_myAdvice = finder.castView(view, R.id.tv_myAdvice, "field 'tv_myAdvice'");
    // The same view receives both the field and the click listener. The debouncing listener drops
    // taps that arrive in quick succession and forwards a single one to setmyAdvice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmyAdvice();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item_myAdvice, "field 'rl_item_myAdvice'");
    target.rl_item_myAdvice = finder.castView(view, R.id.rl_item_myAdvice, "field 'rl_item_myAdvice'");
    view = finder.findRequiredView(source, R.id.et_problemContent, "field 'et_problemContent'");
    target.et_problemContent = finder.castView(view, R.id.et_problemContent, "field 'et_problemContent'");
    view = finder.findRequiredView(source, R.id.rl_img_delete1, "field 'rl_img_delete1'");
    target.rl_img_delete1 = finder.castView(view, R.id.rl_img_delete1, "field 'rl_img_delete1'");
    view = finder.findRequiredView(source, R.id.iv_problemPic_1, "field 'iv_problemPic_1'");
    target.iv_problemPic_1 = finder.castView(view, R.id.iv_problemPic_1, "field 'iv_problemPic_1'");
    view = finder.findRequiredView(source, R.id.ib_img_delete1, "field 'ib_img_delete1' and method 'deletePic'");
    target.ib_img_delete1 = finder.castView(view, R.id.ib_img_delete1, "field 'ib_img_delete1'");
    // The delete button calls deletePic, which hides the preview and clears the picture's path and
    // address in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePic();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_addPic, "field 'ib_addPic' and method 'addPic'");
    target.ib_addPic = finder.castView(view, R.id.ib_addPic, "field 'ib_addPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPic();
      }
    });
    // bt_send is only bound as a field here. Its click listener is set by the activity's initView,
    // which routes taps through the activity's onClick.
    view = finder.findRequiredView(source, R.id.bt_send, "field 'bt_send'");
    target.bt_send = finder.castView(view, R.id.bt_send, "field 'bt_send'");
    view = finder.findRequiredView(source, R.id.tv_commonProblm, "field 'tv_commonProblm' and method 'setcommonProblem'");
    target.tv_commonProblm = finder.castView(view, R.id.tv_commonProblm, "field 'tv_commonProblm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setcommonProblem();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_normolProblem, "field 'rl_normolProblem'");
    target.rl_normolProblem = finder.castView(view, R.id.rl_normolProblem, "field 'rl_normolProblem'");
    view = finder.findRequiredView(source, R.id.lv_normolProblem, "field 'lv_normolProblem'");
    target.lv_normolProblem = finder.castView(view, R.id.lv_normolProblem, "field 'lv_normolProblem'");
    // title_layout_rl is looked up only to attach the back handler and has no field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_layout_rl, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null. The activity calls this from onDestroy, and
   * its upload completion handler treats a null bt_send as the sign that this has run.
   */
  @Override public void unbind(T target) {
    target.title_layout_back_tv = null;
    target.title_layout_content = null;
    target.tv_myAdvice = null;
    target.rl_item_myAdvice = null;
    target.et_problemContent = null;
    target.rl_img_delete1 = null;
    target.iv_problemPic_1 = null;
    target.ib_img_delete1 = null;
    target.ib_addPic = null;
    target.bt_send = null;
    target.tv_commonProblm = null;
    target.rl_normolProblem = null;
    target.lv_normolProblem = null;
  }
}
