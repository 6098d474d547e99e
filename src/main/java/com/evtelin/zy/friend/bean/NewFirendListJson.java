/*
 * Models a reply whose body lists NewFriend entries under vertyies, each with profile strings plus
 * int status and verityType.
 */
package com.evtelin.zy.friend.bean;

import java.util.List;

public class NewFirendListJson {

    /**
     * msgString:返回提示信息
     * body:{ vertyies
     * [
     * user_id：zhiyu号
     * account：验证手机号
     * verityType:验证类型
     * status:状态
     * ]
     * }
     * serverTime:
     * msgCode:错误码
     */

    public String serverTime;
    /**
     * A String here, unlike the int msgCode of some sibling classes.
     */
    public String msgCode;
    public String msgString;
    public Body body;

    public class Body {
        public List<NewFriend> vertyies;
    }

    public class NewFriend {
        public int status;
        public String img_url;
        /**
         * Not among the documented reply keys. It is a boolean, false by default, read through
         * isselected() and written through setIsselected.
         */
        public boolean isselected;
        public String account;
        public String zhiyuNum;
        public String name;
        public String user_id;
        public int verityType;

        public boolean isselected() {
            return isselected;
        }

        public void setIsselected(boolean isselected) {
            this.isselected = isselected;
        }
    }
}
