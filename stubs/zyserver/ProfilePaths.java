/*
 * The replacement server's profile paths (我的 tab): user info, profile edits, phone change, pay password, feedback (see ZyServer).
 */
package zyserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class ProfilePaths {

    static final String PAY_PWD = "^[0-9]{6}$";

    static void register(final ZyServer s) {
        final Store st = s.store;
        final List<Object> faq = Store.GSON.fromJson(st.seed.get("faq"), List.class);
        st.putFile("/web/toAppXy", Store.utf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>指遇服务协议</title></head>"
                + "<body><h3>指遇服务协议</h3><p>欢迎使用指遇。使用本应用即表示你同意遵守本协议。</p>"
                + "<p>一、你应保管好自己的账号、登录密码和支付密码。</p>"
                + "<p>二、红包与广运奖的金额以服务器记录为准，余额满11元可申请提现。</p>"
                + "<p>三、请勿发布违法或侵害他人权益的内容，否则我们有权停止服务。</p></body></html>"),
                "text/html; charset=UTF-8");

        // Volley sends {zhiyuNum}; Retrofit sends the same key.
        s.route("/user/getUserInfo", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                return ZyServer.ok(ZyServer.map("user", u));
            }
        });
        // Volley: {zhiyuNum, one of name/email/signature/lable/birthday/sex/imgUrl}; Retrofit: the whole user,
        // its null fields left out. Only the keys present change; the account changes through /user/editAccount.
        s.route("/user/updateBaseInfo", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                String name = r.str("name"), email = r.str("email");
                if (name != null && name.isEmpty()) return ZyServer.reply(506, "昵称为空", null);
                if (email != null && !email.isEmpty() && !email.matches(UserPaths.EMAIL)) {
                    return ZyServer.reply(506, "邮箱格式错误", null);
                }
                if (name != null) u.name = name;
                if (email != null) u.email = email;
                if (r.str("signature") != null) u.signature = r.str("signature");
                if (r.str("sex") != null) u.sex = r.str("sex");
                if (r.str("birthday") != null) u.birthday = r.str("birthday");
                if (r.str("imgUrl") != null) u.imgUrl = r.str("imgUrl");
                if (r.str("label") != null) u.label = r.str("label");
                if (r.str("lable") != null) u.label = r.str("lable");
                return ZyServer.ok(ZyServer.map("user", u));
            }
        });
        // {account: the new phone, zhiyuNum, code: the type-2 code sent to the new phone}
        s.route("/user/editAccount", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                String account = r.str("account");
                if (st.byAccount(account) != null) return ZyServer.reply(301, "该手机号已注册", null);
                if (!st.takeSms(account, "2", r.str("code"))) return ZyServer.reply(311, "验证码错误", null);
                u.account = account;
                return ZyServer.ok(ZyServer.map("user", u));
            }
        });
        // The first pay password: {account, pay_pwd, zhiyuNum}.
        s.route("/user/setWpwd", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                if ("1".equals(u.is_pay_pwd)) return ZyServer.reply(303, "支付密码已设置，请在账号安全里修改", null);
                String pwd = r.str("pay_pwd");
                if (pwd == null || !pwd.matches(PAY_PWD)) return ZyServer.reply(506, "密码格式错误", null);
                u.payPassword = pwd;
                u.is_pay_pwd = "1";
                return ZyServer.ok(null);
            }
        });
        // A new pay password with the type-3 code sent to the account's phone: {account, pay_pwd, code, zhiyuNum}.
        s.route("/web/user/setWpwd", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                String pwd = r.str("pay_pwd");
                if (pwd == null || !pwd.matches(PAY_PWD)) return ZyServer.reply(506, "密码格式错误", null);
                if (!st.takeSms(u.account, "3", r.str("code"))) return ZyServer.reply(311, "验证码错误", null);
                u.payPassword = pwd;
                u.is_pay_pwd = "1";
                return ZyServer.ok(null);
            }
        });
        // {account: the zhiyuNum, probtext, probimg1: the uploaded picture's URL, absent or "" without one}
        s.route("/psn/addFb", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("account"));
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                String text = r.str("probtext");
                if (text == null || text.isEmpty()) return ZyServer.reply(506, "意见不能为空", null);
                Store.Feedback fb = new Store.Feedback();
                fb.id = st.nextId();
                fb.zhiyuNum = u.zhiyuNum;
                fb.probtext = text;
                fb.probimg1 = r.str("probimg1") == null ? "" : r.str("probimg1");
                fb.opertime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                st.feedbacks.add(fb);
                return ZyServer.ok(null);
            }
        });
        s.route("/psn/getAppBasePro", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                return ZyServer.ok(ZyServer.map("faq", faq));
            }
        });
    }
}
