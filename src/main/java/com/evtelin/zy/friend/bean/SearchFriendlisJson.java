/*
 * Models a search reply whose body holds one FriendInfo with account, number, name, int status and
 * image path.
 */
package com.evtelin.zy.friend.bean;

public class SearchFriendlisJson {

    /**
     * msgString:返回提示信息
     * body:{'[ friendInfo
     * account：要搜索的好友的账号
     * name:好友的姓名
     * status：好友的状态
     * zhiyuNum：好友的直播号
     * img_url：好友的图片
     * ]}'
     * serverTime:
     * msgCode:错误码
     */

    public String serverTime;
    /**
     * Kept as a String, so compare it as text.
     */
    public String msgCode;
    public String msgString;
    public Body body;

    public class Body {
        public FriendInfo friendInfo;

        public class FriendInfo {
            public String account;
            public String zhiyuNum;
            public String name;
            public int status;
            public String img_url;
        }
    }
}
