/*
 * Supplies the account for UserInfoPresent to look up and receives the resulting User.
 */
package com.evtelin.zy.my.iview;

import com.evtelin.zy.login.bean.User;

public interface IUserInfoView {
    String getAccount();
    void showUserInfo(User user);
}
