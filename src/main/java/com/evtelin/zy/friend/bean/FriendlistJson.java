/*
 * Models a friend-list reply with public fields only: server time, message code and text as
 * strings, and a body carrying the list. Each FriendList element holds one friend's profile and
 * account data, all as strings except the int fid. Body and FriendList are non-static inner
 * classes, so code outside an instance must create them through an existing FriendlistJson.
 */
package com.evtelin.zy.friend.bean;

import java.util.List;

public class FriendlistJson {

    /**
     * msgString:返回提示信息
     * body:{'[ Zhiyu_User_Id
     * uuid:注册身份证
     * login_state:登录状态（在线|离线）
     * friendList:好友列表（list){ zhiyu+id
     *                          user_id：该条记录的id
     *                          gender：性别
     *                          create_time：记录创建时间
     *                          name：用户姓名
     *                          password：登录密码
     *                          zhiyuNum：用户直播号
     *                          img_url：图片路径
     *                          pinyin：姓名拼音
     *                          birthday：生日
     *                          label：用户签名
     *                          status：状态（是否可用）
     *                          friendZhiyuNum：好友的直播号
     *                          remark：好友备注
     *                           mobile：电话
     *                          account： 用户账号（手机号或昵称）
     *                          token：注册码
     *                          email：邮箱地址
     *                          createTime：记录创建时间
     *                                                 }   ]' }
     * serverTime:
     * msgCode:错误码
     */

    public String serverTime;
    /**
     * Kept as a String here, so compare it as text rather than against the int constants in
     * HttpContants.
     */
    public String msgCode;
    public String msgString;
    public Body body;

    public class Body {
        /**
         * The list is held under friendsList and stays null if it is never assigned.
         */
        public List<FriendList> friendsList;
    }

    public class FriendList {
        public String user_id;
        public String gender;
        public String create_time;
        public String name;
        public String password;
        public String zhiyuNum;
        public String img_url;
        public String pinyin;
        public String birthday;
        public String label;
        public String status;
        /**
         * The only int in this class, so it reads 0 when unset while every other field reads null.
         */
        public int fid;
        public String remark;
        public String mobile;
        public String account;
        public String token;
        public String email;
        public String createTime;
        public String uuid;
        public String login_state;
        public String friendZhiyuNum;
    }
}
