/*
 * Contract that ResetUserInfoPresent uses to read the account and the edited User, and to display
 * a fetched User.
 */
package com.evtelin.zy.my.iview;

import com.evtelin.zy.login.bean.User;

public interface IResetUserInfoView {
    User getEditedUser();
    String getAccount();
    String getName();
    String getSignature();
    String getMail();
    String getSex();
    String getLable();

    void showUserInfo(User user);
}
