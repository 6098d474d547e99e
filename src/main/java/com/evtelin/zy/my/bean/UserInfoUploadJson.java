package com.evtelin.zy.my.bean;

import com.evtelin.zy.login.bean.User;

/**
 * Request of the Retrofit /user/updateBaseInfo: the user's profile fields, flat, under the same
 * keys the one-field updates use, plus the login way.
 */
public class UserInfoUploadJson {
    private String zhiyuNum;
    private String account;
    private String name;
    private String email;
    private String signature;
    private String sex;
    private String birthday;
    private String imgUrl;
    private String label;
    private int loginWay;

    public UserInfoUploadJson(User user, int loginWay) {
        this.zhiyuNum = user.getZhiyuNum();
        this.account = user.getAccount();
        this.name = user.getName();
        this.email = user.getEmail();
        this.signature = user.getSignature();
        this.sex = user.getSex();
        this.birthday = user.getBirthday();
        this.imgUrl = user.getImgUrl();
        this.label = user.getLabel();
        this.loginWay = loginWay;
    }
}
