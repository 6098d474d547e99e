/*
 * Wires the views of a ResetUserInfoActivity to its fields and click handlers once its layout has
 * been set. bind finds each required view in the source, casts it to the field's type and stores
 * it on the target. For three of the views, bind also attaches a click listener that calls back
 * into the target. unbind clears the fields again but leaves the listeners in place. bind must run
 * before any of the target's view fields is read.
 */
package com.evtelin.zy.my.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtelin.zy.R;

public class ResetUserInfoActivity$$ViewBinder<T extends ResetUserInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each lookup. findRequiredView fails during bind if an id is missing
        // from the layout, and the quoted text names the field or method in that error.
        View view;
        view = finder.findRequiredView(source, R.id.title_layout_back_tv, "field 'title_layout_back_tv'");
        target.title_layout_back_tv = finder.castView(view, R.id.title_layout_back_tv, "field 'title_layout_back_tv'");
        view = finder.findRequiredView(source, R.id.title_layout_content, "field 'title_layout_content'");
        target.title_layout_content = finder.castView(view, R.id.title_layout_content, "field 'title_layout_content'");
        view = finder.findRequiredView(source, R.id.iv_user_avater, "field 'ivAvator'");
        target.ivAvator = finder.castView(view, R.id.iv_user_avater, "field 'ivAvator'");
        view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
        target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
        target.tv_email = finder.castView(view, R.id.tv_email, "field 'tv_email'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
        target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
        view = finder.findRequiredView(source, R.id.tv_signature, "field 'tv_signature'");
        target.tv_signature = finder.castView(view, R.id.tv_signature, "field 'tv_signature'");
        view = finder.findRequiredView(source, R.id.tv_zhiyuNum, "field 'tv_zhiyuNum'");
        target.tv_zhiyuNum = finder.castView(view, R.id.tv_zhiyuNum, "field 'tv_zhiyuNum'");
        // rl_avater is both a field and a click target, so one lookup serves both. Its listener
        // opens the avatar source chooser through chooseSystemhead.
        view = finder.findRequiredView(source, R.id.rl_avater, "field 'rl_avater' and method 'chooseSystemhead'");
        target.rl_avater = finder.castView(view, R.id.rl_avater, "field 'rl_avater'");
        // DebouncingOnClickListener drops taps that arrive before its posted re-enable runs, so a
        // quick double tap shows the chooser only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.chooseSystemhead();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_account, "field 'rl_account'");
        target.rl_account = finder.castView(view, R.id.rl_account, "field 'rl_account'");
        view = finder.findRequiredView(source, R.id.rl_email, "field 'rl_email'");
        target.rl_email = finder.castView(view, R.id.rl_email, "field 'rl_email'");
        // rl_otherInfo is also both a stored field and a click target. Its listener calls
        // otherInfo, which opens the birthday date picker.
        view = finder.findRequiredView(source, R.id.rl_otherInfo, "field 'rl_otherInfo' and method 'otherInfo'");
        target.rl_otherInfo = finder.castView(view, R.id.rl_otherInfo, "field 'rl_otherInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.otherInfo();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex'");
        target.rl_sex = finder.castView(view, R.id.rl_sex, "field 'rl_sex'");
        view = finder.findRequiredView(source, R.id.rl_username, "field 'rl_username'");
        target.rl_username = finder.castView(view, R.id.rl_username, "field 'rl_username'");
        view = finder.findRequiredView(source, R.id.rl_signature, "field 'rl_signature'");
        target.rl_signature = finder.castView(view, R.id.rl_signature, "field 'rl_signature'");
        view = finder.findRequiredView(source, R.id.tv_happy, "field 'tv_happy'");
        target.tv_happy = finder.castView(view, R.id.tv_happy, "field 'tv_happy'");
        // title_layout_rl is looked up only to take a click and has no field, so unbind has
        // nothing to clear for it. A tap calls back, which finishes the activity.
        view = finder.findRequiredView(source, R.id.title_layout_rl, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.back();
            }
        });
    }

    /**
     * Sets every field that bind assigned to null, so the views are not held by the target after
     * unbinding. The three click listeners stay attached to their views and still reference the
     * target.
     */
    @Override
    public void unbind(T target) {
        target.title_layout_back_tv = null;
        target.title_layout_content = null;
        target.ivAvator = null;
        target.tv_account = null;
        target.tv_email = null;
        target.tv_name = null;
        target.tv_sex = null;
        target.tv_signature = null;
        target.tv_zhiyuNum = null;
        target.rl_avater = null;
        target.rl_account = null;
        target.rl_email = null;
        target.rl_otherInfo = null;
        target.rl_sex = null;
        target.rl_username = null;
        target.rl_signature = null;
        target.tv_happy = null;
    }
}
