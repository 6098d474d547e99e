/*
 * Models one friend's profile reply with public fields: message code as an int, server time and
 * text as strings, and a body holding a single UserInfo.
 */
package com.evtelin.zy.friend.bean;

public class GetFriendInfoJson {

    /**
     * msgString:返回提示信息
     * body:{'[ friendInfo
     * userId:用户Id
     * name:姓名
     * signature:签名
     * img_url:头像地址
     * gender:性别
     * birthday:生日
     * token:token
     * zhiyuNum:直播号
     * pinyin:首字母
     * status:启用状态
     * account:好友手机号
     * email:好友邮箱
     * remark:备注
     * label:标签
     * mobile:电话
     * password:密码（暂时为空）
     * ]' }
     * serverTime:
     * msgCode:错误码
     */

    public String serverTime;
    public int msgCode;
    public String msgString;
    public Body body;

    public class Body {
        public UserInfo friendInfo;
    }

    public class UserInfo {
        /**
         * userId, gender and status are ints and read 0 when unset. The remaining profile fields
         * are strings and read null.
         */
        public int userId;
        public String name;
        public String signature;
        public String img_url;
        public int gender;
        public String birthday;
        public String token;
        public String zhiyuNum;
        public String pinyin;
        public int status;
        public String account;
        public String email;
        public String remark;
        public String label;
        public String mobile;
        public String password;
    }
}
