/*
 * Implemented by RegisterActivity: supplies typed account, code and password, and receives
 * success, error and code-sent callbacks.
 */
package com.evtelin.zy.login.activity.iview;

import com.evtelin.zy.login.bean.User;

public interface IRegisterView {

    String getAccount();

    String getCode();

    String getPassword();

    void startActivity(User user);

    void showErrerMsg(String msg);

    void successGetSmsCode();
}
