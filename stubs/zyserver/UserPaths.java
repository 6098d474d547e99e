/*
 * The replacement server's account paths (see ZyServer): login, SMS codes, register, password reset, profile
 * completion, and the upload token and upload that stand in for the Qiniu service.
 */
package zyserver;

import java.util.HashSet;
import java.util.Set;

class UserPaths {

    static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

    static void register(final ZyServer s) {
        final Store st = s.store;
        final Set<String> uploadTokens = new HashSet<>();

        s.route("/user/login", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byAccount(r.str("account"));
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                if (!u.loginPassword.equals(r.str("password"))) return ZyServer.reply(302, "密码错误", null);
                return ZyServer.ok(ZyServer.map("user", u));
            }
        });
        s.route("/user/getSMSCode", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                String account = r.str("account"), type = r.str("smstype");
                Store.User u = st.byAccount(account);
                if (("0".equals(type) || "2".equals(type)) && u != null) return ZyServer.reply(301, "该手机号已注册", null);
                if (("1".equals(type) || "3".equals(type)) && u == null) return ZyServer.reply(201, "用户不存在", null);
                st.newSms(account, type);
                return ZyServer.ok(null);
            }
        });
        s.route("/user/register", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                String account = r.str("account");
                if (st.byAccount(account) != null) return ZyServer.reply(301, "该手机号已注册", null);
                if (!st.takeSms(account, "0", r.str("code"))) return ZyServer.reply(311, "验证码错误", null);
                Store.User u = new Store.User();
                u.account = account;
                u.name = account;
                return ZyServer.ok(ZyServer.map("user", st.add(u, r.str("password"))));
            }
        });
        s.route("/user/setPassword", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byAccount(r.str("account"));
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                if (!st.takeSms(u.account, "1", r.str("code"))) return ZyServer.reply(311, "验证码错误", null);
                u.loginPassword = r.str("password");
                return ZyServer.ok(null);
            }
        });
        s.route("/user/detailUser", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                String email = r.str("email");
                if (email == null || !email.matches(EMAIL)) return ZyServer.reply(506, "邮箱格式错误", null);
                Store.User u = st.byAccount(r.str("account"));
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                u.email = email;
                u.name = r.str("name");
                u.imgUrl = r.str("imgUrl");
                return ZyServer.ok(ZyServer.map("user", u));
            }
        });
        s.route("/getUploadInfo", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                String token = Long.toHexString(Store.RANDOM.nextLong());
                uploadTokens.add(token);
                return ZyServer.ok(ZyServer.map("uploadInfo", ZyServer.map("token", token, "domain", s.root() + "/files")));
            }
        });
        // The Qiniu stand-in posts the file's bytes here, with its key and token in the query.
        s.route("/qiniu/upload", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                String key = r.query.get("key");
                if (key == null || !uploadTokens.contains(r.query.get("token"))) return ZyServer.reply(401, "上传凭证无效", null);
                st.putFile("/files/" + key, r.body, key.endsWith(".png") ? "image/png" : "image/jpeg");
                return ZyServer.map("key", key);
            }
        });
    }
}
