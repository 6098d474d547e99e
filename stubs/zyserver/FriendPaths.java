/*
 * The replacement server's friend paths (好友 tab): friend requests, friends, phone contacts, profiles (see ZyServer).
 * Requests and friendships are Store.friendReqs: a request accepted is a friendship.
 */
package zyserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class FriendPaths {

    static void register(final ZyServer s) {
        final Store st = s.store;

        // My friends (FriendlistJson: every field a String but fid). No path sets a remark: it is the friend's name.
        s.route("/user/getMyFriend", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User me = st.byNum(r.str("zhiyuNum"));
                if (me == null) return ZyServer.reply(201, "用户不存在", null);
                List<Object> friends = new ArrayList<>();
                for (Store.FriendReq f : st.friendReqs) {
                    if (f.status != 1 || !involves(f, me.zhiyuNum)) continue;
                    boolean sent = f.user_account.equals(me.zhiyuNum);
                    Store.User u = st.byNum(sent ? f.friend_account : f.user_account);
                    Map<String, Object> m = ZyServer.map("fid", f.vid, "user_id", u.zhiyuNum, "zhiyuNum", u.zhiyuNum,
                            "friendZhiyuNum", u.zhiyuNum, "name", u.name, "remark", u.name,
                            "img_url", u.imgUrl, "account", u.account, "mobile", u.account, "gender", u.sex, "status", "1",
                            "label", u.label, "birthday", u.birthday, "email", u.email, "create_time", f.createTime,
                            "createTime", f.createTime);
                    friends.add(m);
                }
                return ZyServer.ok(ZyServer.map("friendsList", friends));
            }
        });

        // The requests I sent (verityType 1) and received (verityType 0), newest first; status 1 once accepted.
        s.route("/user/addFriendList", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User me = st.byNum(r.str("user_account"));
                if (me == null) return ZyServer.reply(201, "用户不存在", null);
                List<Object> rows = new ArrayList<>();
                for (int i = st.friendReqs.size() - 1; i >= 0; i--) {
                    Store.FriendReq f = st.friendReqs.get(i);
                    if (!involves(f, me.zhiyuNum)) continue;
                    boolean sent = f.user_account.equals(me.zhiyuNum);
                    Store.User u = st.byNum(sent ? f.friend_account : f.user_account);
                    rows.add(ZyServer.map("user_id", u.zhiyuNum, "account", u.account, "zhiyuNum", u.zhiyuNum,
                            "name", u.name, "img_url", u.imgUrl, "status", f.status, "verityType", sent ? 1 : 0));
                }
                return ZyServer.ok(ZyServer.map("vertyies", rows));
            }
        });

        // Accept (handle "1") the request friend_account sent to user_account: each becomes the other's friend.
        s.route("/user/makeSureFriend", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User me = st.byNum(r.str("user_account")), other = st.byNum(r.str("friend_account"));
                if (me == null || other == null) return ZyServer.reply(201, "用户不存在", null);
                if (!"1".equals(r.str("handle"))) return ZyServer.reply(400, "未知的处理方式", null);
                Store.FriendReq f = between(st, me.zhiyuNum, other.zhiyuNum);
                if (f == null || (f.status == 0 && !f.friend_account.equals(me.zhiyuNum))) {
                    return ZyServer.reply(205, "没有该好友请求", null);
                }
                f.status = 1;
                return ZyServer.ok(record(f));
            }
        });

        // A request from user_account to friend_account; it shows in both users' request lists.
        s.route("/user/addFriend", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User me = st.byNum(r.str("user_account")), other = st.byNum(r.str("friend_account"));
                if (me == null || other == null) return ZyServer.reply(201, "用户不存在", null);
                if (me == other) return ZyServer.reply(203, "不能添加自己为好友", null);
                Store.FriendReq f = between(st, me.zhiyuNum, other.zhiyuNum);
                if (f != null && f.status == 1) return ZyServer.reply(204, "已经是好友", null);
                if (f == null) {
                    f = new Store.FriendReq();
                    f.vid = st.nextId();
                    f.user_account = me.zhiyuNum;
                    f.friend_account = other.zhiyuNum;
                    f.request_info = r.str("request_info");
                    f.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    st.friendReqs.add(f);
                }
                return ZyServer.ok(record(f));
            }
        });

        // Each phone number, as sent: 0 not a user, 1 already my friend, 2 a user to add (friend_account: its zhiyuNum).
        s.route("/web/user/mobileFriends", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User me = st.byNum(r.str("user_account"));
                if (me == null) return ZyServer.reply(201, "用户不存在", null);
                List<Object> data = new ArrayList<>();
                String mobiles = r.str("mobiles");
                for (String mobile : mobiles == null ? new String[0] : mobiles.split(",")) {
                    if (mobile.trim().isEmpty()) continue;
                    String digits = mobile.replaceAll("[^0-9]", "");
                    if (digits.length() == 13 && digits.startsWith("86")) digits = digits.substring(2);
                    Store.User u = st.byAccount(digits);
                    Map<String, Object> m = ZyServer.map("user_account", me.zhiyuNum, "account", mobile, "status", 0);
                    if (u != null) {
                        Store.FriendReq f = between(st, me.zhiyuNum, u.zhiyuNum);
                        m.put("status", f != null && f.status == 1 ? 1 : 2);
                        m.put("friend_account", u.zhiyuNum);
                    }
                    data.add(m);
                }
                return ZyServer.ok(ZyServer.map("data", data));
            }
        });

        // A user's profile (GetFriendInfoJson); the remark (the name, as in the friend list) only for a friend of user_account.
        s.route("/user/getFriendInfo", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("friendId"));
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                String me = r.str("user_account");
                Store.FriendReq f = me == null ? null : between(st, me, u.zhiyuNum);
                String remark = f != null && f.status == 1 ? u.name : "";
                return ZyServer.ok(ZyServer.map("friendInfo", ZyServer.map("userId", Integer.parseInt(u.zhiyuNum),
                        "name", u.name, "signature", u.signature, "img_url", u.imgUrl, "gender", Integer.parseInt(u.sex),
                        "birthday", u.birthday, "zhiyuNum", u.zhiyuNum, "status", 1, "account", u.account,
                        "email", u.email, "remark", remark, "label", u.label, "mobile", u.account)));
            }
        });
    }

    static boolean involves(Store.FriendReq f, String zhiyuNum) {
        return f.user_account.equals(zhiyuNum) || f.friend_account.equals(zhiyuNum);
    }

    /** The request or friendship between the two users, either way round, or null. */
    static Store.FriendReq between(Store st, String a, String b) {
        if (a.equals(b)) return null;
        for (Store.FriendReq f : st.friendReqs) {
            if (involves(f, a) && involves(f, b)) return f;
        }
        return null;
    }

    static Map<String, Object> record(Store.FriendReq f) {
        return ZyServer.map("vid", String.valueOf(f.vid), "user_account", f.user_account, "friend_account",
                f.friend_account, "request_info", f.request_info, "status", f.status, "createTime", f.createTime);
    }
}
