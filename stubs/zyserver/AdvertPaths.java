/*
 * The replacement server's news paths (惊喜 tab): categories (navs), articles (adverts), likes, collections, comments, reports, red packets, shares (see ZyServer).
 */
package zyserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class AdvertPaths {

    /** Articles a list page holds. */
    static final int PAGE = 5;
    /** Comments under an article on its page. */
    static final int BELOW = 3;

    /** A category: icid its id, ccode the articles' type, cvalue its name. */
    public static class Nav {
        public int icid;
        public String ccode, cvalue;
    }

    /** A red packet on an article: each grab gets amount; left grabs remain; its question and three answers. */
    public static class Packet {
        public String amount, sub, answer;
        public String[] answers;
        public int left;
        public final Set<String> grabbedBy = new HashSet<>();
    }

    /** A comment: likedBy holds the zhiyuNums or device ids that like it (on top of the seeded likes). */
    public static class Comment {
        public int commid, adid, commfavo, top;
        public String name, commtxt, opertime, imgurl;
        public final Set<String> likedBy = new HashSet<>();
    }

    /** An article; favos holds who likes it (on top of the seeded count), packet is null when it has none. */
    public static class Advert {
        public int adid, readnum, favonum;
        public String artype, title, auname, issuetime, coverimg, url;
        public Packet packet;
        public final Set<String> favos = new HashSet<>();
    }

    /** The news tab's state; chosen maps "uuid:" + device id or "account:" + zhiyuNum to its icids. */
    public static class News {
        public final List<Nav> navs = new ArrayList<>();
        public final List<Integer> defaultNavs = new ArrayList<>();
        public final List<Advert> adverts = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public final Map<String, List<Integer>> chosen = new HashMap<>();
        /** zhiyuNum + ":" + adid of each report, with its type. */
        public final Map<String, String> reports = new HashMap<>();

        public Advert advert(int adid) {
            for (Advert a : adverts) {
                if (a.adid == adid) return a;
            }
            return null;
        }

        Comment comment(int commid) {
            for (Comment c : comments) {
                if (c.commid == commid) return c;
            }
            return null;
        }

        List<Integer> chosen(String key) {
            List<Integer> icids = chosen.get(key);
            if (icids == null) {
                icids = new ArrayList<>(defaultNavs);
                chosen.put(key, icids);
            }
            return icids;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static void register(final ZyServer s) throws IOException {
        final Store st = s.store;
        final News news = st.news;
        seed(st, news);

        // Categories: every one, and the ones a device (uuid) or an account (account = zhiyuNum) chose.
        s.route("/nav/getNavAll", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                return ZyServer.ok(ZyServer.map("nav", news.navs));
            }
        });
        for (final String by : new String[]{"UUID", "Account"}) {
            s.route("/nav/getNavBy" + by, new ZyServer.Route() {
                public Object handle(ZyServer.Req r) {
                    String key = chooser(r, by);
                    if (key == null) return ZyServer.reply(500, "参数错误", ZyServer.map("nav", Store.list()));
                    return ZyServer.ok(ZyServer.map("nav", navs(news, news.chosen(key))));
                }
            });
            for (final String op : new String[]{"add", "remove"}) {
                s.route("/nav/" + op + "NavBy" + by, new ZyServer.Route() {
                    public Object handle(ZyServer.Req r) {
                        String key = chooser(r, by);
                        Integer icid = r.num("icid", 0);
                        boolean known = false;
                        for (Nav n : news.navs) known |= n.icid == icid;
                        if (key == null || !known) return ZyServer.reply(500, "参数错误", ZyServer.map("nav", Store.list()));
                        List<Integer> icids = news.chosen(key);
                        icids.remove(icid);
                        if (op.equals("add")) icids.add(icid);
                        return ZyServer.ok(ZyServer.map("nav", navs(news, icids)));
                    }
                });
            }
        }

        // Articles of a type ("" all), newest first, PAGE at a time after the adid last shown (0: from the newest).
        s.route("/advert/getAdverts", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                String artype = r.str("artype");
                int after = r.num("adid", 0);
                List<Object> page = Store.list();
                int skipped = 0;
                for (int i = news.adverts.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                    Advert a = news.adverts.get(i);
                    if (artype != null && !artype.isEmpty() && !artype.equals(a.artype)) continue;
                    if (after != 0 && a.adid >= after) {
                        skipped++;
                        continue;
                    }
                    page.add(ZyServer.map("adid", a.adid, "title", a.title, "auname", a.auname, "coverimg", a.coverimg,
                            "coverimg1", a.coverimg, "readnum", a.readnum, "issuetime", a.issuetime));
                }
                return ZyServer.ok(ZyServer.map("adverts", page, "page", skipped / PAGE + 1));
            }
        });

        // Opening an article: counts a read; its page, counts, this reader's like and collect, and the red packet's state.
        s.route("/advert/clickAdvert", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Advert a = news.advert(r.num("adid", 0));
                String who = r.str("zhiyuNum");
                if (a == null || who == null) return ZyServer.reply(500, "参数错误", null);
                a.readnum++;
                int commnum = 0;
                for (Comment c : news.comments) {
                    if (c.adid == a.adid) commnum++;
                }
                String rpktype = a.packet == null ? "0" : a.packet.grabbedBy.contains(who) ? "5" : a.packet.left == 0 ? "2" : "1";
                return ZyServer.ok(ZyServer.map("clickRes", ZyServer.map("url", a.url, "s_url", a.url,
                        "iscoll", coll(st, who, a.adid) == null ? 0 : 1, "isfavo", a.favos.contains(who) ? 1 : 0,
                        "favonum", a.favonum + a.favos.size(), "commnum", commnum, "rpktype", rpktype)));
            }
        });
        s.route("/advert/adfavo", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Advert a = news.advert(r.num("adid", 0));
                String who = r.str("zhiyuNum");
                if (a == null || who == null || who.isEmpty()) return ZyServer.reply(500, "参数错误", null);
                if (!a.favos.remove(who)) a.favos.add(who);
                return ZyServer.ok(null);
            }
        });
        // Collecting needs an account; the newest collection goes first (the wallet area's /psn/getColls lists them).
        s.route("/advert/adcoll", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Advert a = news.advert(r.num("adid", 0));
                String who = r.str("zhiyuNum");
                if (a == null) return ZyServer.reply(500, "参数错误", null);
                if (st.byNum(who) == null) return ZyServer.reply(201, "用户不存在", null);
                Store.Coll c = coll(st, who, a.adid);
                if (c != null) {
                    st.colls.remove(c);
                } else {
                    c = new Store.Coll();
                    c.adid = a.adid;
                    c.title = a.title;
                    c.auname = a.auname;
                    c.coverimg = a.coverimg;
                    c.opertime = now();
                    c.zhiyuNum = who;
                    st.colls.add(0, c);
                }
                return ZyServer.ok(null);
            }
        });

        // Comments: the best-liked few under the article; the comments page's 热门 (sort 0) and 最新 (sort 1) lists.
        s.route("/advert/getBelowAdC", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                List<Comment> all = comments(news, r.num("adid", 0), 0);
                List<Object> below = Store.list();
                for (int i = 0; i < all.size() && i < BELOW; i++) below.add(view(all.get(i), r.str("zhiyuNum")));
                return ZyServer.ok(ZyServer.map("belowComms", below));
            }
        });
        s.route("/advert/getAdC", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                String who = r.str("zhiyuNum");
                int after = r.num("commid", 0);
                List<Object> tops = Store.list(), rest = Store.list();
                boolean started = after == 0;
                for (Comment c : comments(news, r.num("adid", 0), r.num("sort", 0))) {
                    if (started) (c.top == 1 ? tops : rest).add(view(c, who));
                    started |= c.commid == after;
                }
                return ZyServer.ok(ZyServer.map("acmmons", tops, "adcomms", rest));
            }
        });
        s.route("/advert/saveComm", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Advert a = news.advert(r.num("adid", 0));
                Store.User u = st.byNum(r.str("zhiyuNum"));
                String text = r.str("commtxt");
                if (a == null || text == null || text.trim().isEmpty()) return ZyServer.reply(500, "参数错误", null);
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                Comment c = new Comment();
                c.commid = st.nextId();
                c.adid = a.adid;
                c.name = u.name;
                c.imgurl = u.imgUrl;
                c.commtxt = text;
                c.opertime = now();
                news.comments.add(c);
                return ZyServer.ok(ZyServer.map("comment", view(c, u.zhiyuNum)));
            }
        });
        // A like on a comment, keyed by the comment alone (the app sends adid 0): a toggle.
        s.route("/advert/commFavo", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Comment c = news.comment(r.num("commid", 0));
                String who = r.str("zhiyuNum");
                if (c == null || who == null || who.isEmpty()) return ZyServer.reply(500, "参数错误", null);
                if (!c.likedBy.remove(who)) c.likedBy.add(who);
                return ZyServer.ok(null);
            }
        });

        s.route("/advert/adReport", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Advert a = news.advert(r.num("adid", 0));
                String type = r.str("reportType");
                if (a == null || st.byNum(r.str("zhiyuNum")) == null || r.num("reportType", -1) < 0) {
                    return ZyServer.reply(500, "参数错误", null);
                }
                String key = r.str("zhiyuNum") + ":" + a.adid;
                if (news.reports.containsKey(key)) return ZyServer.reply(211, "你已经举报过这篇文章了", null);
                news.reports.put(key, type);
                return ZyServer.ok(null);
            }
        });

        // Red packets: the question with its answers (the app judges the answer), then the grab.
        s.route("/advert/getSub", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Advert a = news.advert(r.num("adid", 0));
                if (a == null || a.packet == null) {
                    return ZyServer.reply(500, "这篇文章没有红包", ZyServer.map("sub", ZyServer.map("sub", "", "subSols", Store.list())));
                }
                List<Object> sols = Store.list();
                for (int i = 0; i < a.packet.answers.length; i++) {
                    sols.add(ZyServer.map("mark", String.valueOf((char) ('A' + i)), "answer", a.packet.answers[i]));
                }
                return ZyServer.ok(ZyServer.map("sub", ZyServer.map("subid", String.valueOf(a.adid), "sub", a.packet.sub,
                        "answer", a.packet.answer, "subtype", "1", "subprot", "", "subSols", sols)));
            }
        });
        s.route("/advert/clickRpk", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Advert a = news.advert(r.num("adid", 0));
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (a == null || a.packet == null || u == null) return ZyServer.reply(500, "参数错误", null);
                if (a.packet.grabbedBy.contains(u.zhiyuNum)) return ZyServer.reply(601, "已经抢过该红包了", null);
                if (a.packet.left == 0) return ZyServer.reply(600, "红包已经抢完了", null);
                a.packet.left--;
                a.packet.grabbedBy.add(u.zhiyuNum);
                Store.Rpk rpk = new Store.Rpk();
                rpk.id = st.nextId();
                rpk.title = a.title;
                rpk.quantity = a.packet.amount;
                rpk.opertime = now();
                rpk.zhiyuNum = u.zhiyuNum;
                st.rpks.add(rpk);
                Store.Trade t = new Store.Trade();
                t.id = st.nextId();
                t.tratype = "1";
                t.tramoney = a.packet.amount;
                t.traremark = "抢红包：" + a.title;
                t.u_traway = "红包";
                t.tratime = rpk.opertime;
                t.zhiyuNum = u.zhiyuNum;
                st.trades.add(t);
                return ZyServer.ok(ZyServer.map("quantity", a.packet.amount));
            }
        });

        s.route("/advert/adShare", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Advert a = news.advert(r.num("adid", 0));
                if (a == null) return ZyServer.reply(500, "参数错误", null);
                return ZyServer.ok(ZyServer.map("adshare", ZyServer.map("title", a.title, "coverimg", a.coverimg)));
            }
        });
    }

    /** The key of the device's or the account's chosen categories, or null without one. */
    static String chooser(ZyServer.Req r, String by) {
        String id = by.equals("UUID") ? r.str("uuid") : r.str("account");
        if (id == null || id.isEmpty()) return null;
        return (by.equals("UUID") ? "uuid:" : "account:") + id;
    }

    static List<Nav> navs(News news, List<Integer> icids) {
        List<Nav> out = new ArrayList<>();
        for (Integer icid : icids) {
            for (Nav n : news.navs) {
                if (n.icid == icid) out.add(n);
            }
        }
        return out;
    }

    static Store.Coll coll(Store st, String zhiyuNum, int adid) {
        for (Store.Coll c : st.colls) {
            if (c.adid == adid && c.zhiyuNum.equals(zhiyuNum)) return c;
        }
        return null;
    }

    /** An article's comments, sort 0: most liked first; sort 1: newest first. */
    static List<Comment> comments(News news, int adid, final int sort) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : news.comments) {
            if (c.adid == adid) out.add(c);
        }
        Collections.sort(out, new Comparator<Comment>() {
            public int compare(Comment a, Comment b) {
                int likes = (b.commfavo + b.likedBy.size()) - (a.commfavo + a.likedBy.size());
                return sort == 0 && likes != 0 ? likes : b.commid - a.commid;
            }
        });
        return out;
    }

    /** A comment as the reader who asks sees it. */
    static Map<String, Object> view(Comment c, String who) {
        return ZyServer.map("commid", String.valueOf(c.commid), "pcommid", 0, "name", c.name, "commtxt", c.commtxt,
                "ccomms", 0, "commfavo", c.commfavo + c.likedBy.size(), "iscommfavo", c.likedBy.contains(who) ? 1 : 0,
                "opertime", c.opertime, "imgurl", c.imgurl, "top", c.top);
    }

    /** The seeded categories and articles, each article with its cover and page served here. */
    static void seed(Store st, News news) throws IOException {
        JsonObject seed = st.seed.getAsJsonObject("news");
        for (JsonElement e : seed.getAsJsonArray("navs")) news.navs.add(Store.GSON.fromJson(e, Nav.class));
        for (JsonElement e : seed.getAsJsonArray("defaultNavs")) news.defaultNavs.add(e.getAsInt());
        String avatar = st.putFile("/news/avatar.png", png(0x8F8F8F), "image/png");
        for (JsonElement e : seed.getAsJsonArray("adverts")) {
            JsonObject o = e.getAsJsonObject();
            Advert a = new Advert();
            a.adid = st.nextId();
            a.artype = o.get("artype").getAsString();
            a.title = o.get("title").getAsString();
            a.auname = o.get("auname").getAsString();
            a.issuetime = o.get("issuetime").getAsString();
            a.readnum = o.get("readnum").getAsInt();
            a.favonum = o.get("favonum").getAsInt();
            a.coverimg = st.putFile("/news/cover/" + a.adid + ".png",
                    png(Integer.parseInt(o.get("color").getAsString().substring(1), 16)), "image/png");
            a.url = st.putFile("/news/article/" + a.adid + ".html", Store.utf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>" + a.title + "</title></head><body><h1>" + a.title + "</h1><p>" + a.auname + " · " + a.issuetime
                    + "</p><img src=\"" + a.coverimg + "\" width=\"100%\"><p>" + o.get("text").getAsString() + "</p></body></html>"),
                    "text/html; charset=UTF-8");
            if (o.has("packet")) {
                JsonObject p = o.getAsJsonObject("packet");
                a.packet = new Packet();
                a.packet.amount = p.get("amount").getAsString();
                a.packet.left = p.get("count").getAsInt();
                a.packet.sub = p.get("sub").getAsString();
                a.packet.answer = p.get("answer").getAsString();
                a.packet.answers = Store.GSON.fromJson(p.get("answers"), String[].class);
            }
            news.adverts.add(a);
            for (JsonElement ce : o.getAsJsonArray("comments")) {
                JsonObject co = ce.getAsJsonObject();
                Comment c = new Comment();
                c.commid = st.nextId();
                c.adid = a.adid;
                c.name = co.get("name").getAsString();
                c.commtxt = co.get("commtxt").getAsString();
                c.commfavo = co.get("commfavo").getAsInt();
                c.top = co.get("top").getAsInt();
                c.opertime = a.issuetime + " 12:00";
                c.imgurl = avatar;
                news.comments.add(c);
            }
        }
    }

    /** A small solid-colour PNG (96 x 64) of the colour 0xRRGGBB. */
    static byte[] png(int rgb) throws IOException {
        int w = 96, h = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        for (int y = 0; y < h; y++) {
            z.write(0);
            for (int x = 0; x < w; x++) {
                z.write(rgb >> 16);
                z.write(rgb >> 8);
                z.write(rgb);
            }
        }
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream i = new DataOutputStream(ihdr);
        i.writeInt(w);
        i.writeInt(h);
        i.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
