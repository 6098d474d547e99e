/*
 * The replacement server's in-memory state (see ZyServer): accounts, SMS codes and served files, plus what each
 * area's paths keep. Seeded from seed.json.
 */
package zyserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** An account as the app reads it (login.bean.User); transient fields stay on the server. */
    public static class User {
        public String zhiyuNum, imgUrl = "", name = "", signature = "", account, is_pay_pwd = "0", password,
                token, email = "", sex = "2", label = "", birthday = "";
        public transient String loginPassword, payPassword;
    }

    public static class FileEntry {
        final byte[] bytes;
        final String type;

        FileEntry(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A red packet an account grabbed: its red-packet records and the wallet's red-packet total. */
    public static class Rpk {
        public int id;
        public String title, quantity, opertime;
        public transient String zhiyuNum;
    }

    /** Money into ("1") or out of an account: the wallet's trade records; the balance is their sum. */
    public static class Trade {
        public int id;
        public String traremark, tratype, tramoney, tratime, u_traway;
        public transient String zhiyuNum;
    }

    /** An article an account collected. */
    public static class Coll {
        public int adid;
        public String title, auname, opertime, coverimg;
        public transient String zhiyuNum;
    }

    /** A lucky-draw prize (广运奖): who won (name; zhiyuNum when an account here), its grade, coins and time. */
    public static class War {
        public int id;
        public String name, wartype, opertime;
        public double war;
        public transient String zhiyuNum;
    }

    /** A friend request from user_account to friend_account (zhiyuNums); status 1 once accepted: they are friends. */
    public static class FriendReq {
        public int vid, status;
        public String user_account, friend_account, request_info, createTime;
    }

    /** A feedback an account sent (意见反馈): its text and the uploaded picture's URL, "" when none (ProfilePaths). */
    public static class Feedback {
        public int id;
        public String zhiyuNum, probtext, probimg1, opertime;
    }

    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();

    final ZyServer server;
    final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, FileEntry> files = new HashMap<>();
    public final List<Rpk> rpks = new ArrayList<>();
    public final List<Trade> trades = new ArrayList<>();
    public final List<Coll> colls = new ArrayList<>();
    /** Lucky-draw prizes, the draw's day by their opertime (PsnPaths). */
    public final List<War> wars = new ArrayList<>();
    /** The news tab's categories, articles, comments, reports and chosen categories (AdvertPaths). */
    public final AdvertPaths.News news = new AdvertPaths.News();
    public final List<FriendReq> friendReqs = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    private int nextId = 1;
    private int nextNum = 100001;

    private Store(ZyServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
    }

    static Store seeded(ZyServer server) throws IOException {
        Store s = new Store(server, JsonParser.parseString(ZyServer.resourceText("seed.json")).getAsJsonObject());
        for (User u : GSON.fromJson(s.seed.get("users"), User[].class)) {
            s.add(u, u.password);
        }
        return s;
    }

    /** Adds an account with its login password; it gets its zhiyuNum, IM password and token. */
    User add(User u, String loginPassword) {
        u.zhiyuNum = String.valueOf(nextNum++);
        u.loginPassword = loginPassword;
        u.password = "im" + Long.toHexString(RANDOM.nextLong());
        u.token = Long.toHexString(RANDOM.nextLong());
        users.put(u.zhiyuNum, u);
        return u;
    }

    /** A new id for a record of any kind, growing with time. */
    public int nextId() {
        return nextId++;
    }

    /** The account's balance: the sum of its trades. */
    double balance(String zhiyuNum) {
        double sum = 0;
        for (Trade t : trades) {
            if (t.zhiyuNum.equals(zhiyuNum)) sum += ("1".equals(t.tratype) ? 1 : -1) * Double.parseDouble(t.tramoney);
        }
        return sum;
    }

    User byAccount(String account) {
        for (User u : users.values()) {
            if (u.account != null && u.account.equals(account)) return u;
        }
        return null;
    }

    User byNum(String zhiyuNum) {
        return zhiyuNum == null ? null : users.get(zhiyuNum);
    }

    /** A new random six-digit code for the account and type; only logged. */
    String newSms(String account, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.put(type + ":" + account, code);
        lastSms.put(account, code);
        System.out.println("zyserver: SMS code " + code + " to " + account + " (type " + type + ")");
        return code;
    }

    /** Whether the code is the last one sent to the account for the type; a right code is used up. */
    boolean takeSms(String account, String type, String code) {
        String key = type + ":" + account;
        if (code == null || !code.equals(sms.get(key))) return false;
        sms.remove(key);
        return true;
    }

    String putFile(String path, byte[] bytes, String type) {
        files.put(path, new FileEntry(bytes, type));
        return server.root() + path;
    }

    static List<Object> list() {
        return new ArrayList<>();
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
