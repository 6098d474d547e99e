/*
 * Methods a view supplies for image URL, account, name, mail, navigation and errors.
 */
package com.evtelin.zy.login.activity.iview;

public interface IDetailUserInfoView {
    String getImgUrl();

    String getAccount();

    String getName();

    String getMail();

    void startActivity();

    void showErrerMsg(String msg);
}
