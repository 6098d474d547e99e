/*
 * Methods a view supplies for account and password, plus success and error callbacks.
 */
package com.evtelin.zy.login.activity.iview;

import com.evtelin.zy.login.bean.User;

public interface ILoginView {
    String getAccount();

    String getPassword();

    void startActivity(User user);

    void showErrerMsg(String msg);
}
