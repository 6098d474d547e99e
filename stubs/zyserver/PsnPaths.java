/*
 * The replacement server's wallet paths: balance, trades, red packets, lucky draw, cash-outs, collections (see ZyServer).
 * The balance is the sum of the account's trades (red packets grabbed in, cash-outs out); the lucky draw's prizes
 * are the store's wars, a draw's day being their opertime's date (yesterday's are seeded).
 */
package zyserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class PsnPaths {

    /** Rows a record page holds. */
    static final int PAGE = 10;
    /** The lucky draw's grades, first prize first. */
    static final List<String> GRADES = Arrays.asList("一等奖", "二等奖", "三等奖");

    /** A cash-out to an Alipay account; its money left the balance as a Trade of the same id. */
    static class Cash {
        int id;
        double quantity;
        String cashstate_v, opertime;
        transient String zhiyuNum, account, name;
    }

    /** The date (yyyy-MM-dd) days before today. */
    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static void register(final ZyServer s) {
        final Store st = s.store;
        final List<Cash> cashes = new ArrayList<>();
        seed(st);

        // The wallet: balance, today's odds in the draw (my red packets today / all red packets today), my prize in
        // yesterday's draw (wartype null when none) and my red packets' total of yesterday.
        s.route("/psn/getUWInfo", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                String today = day(0), yesterday = day(1);
                int mol = 0, den = 0;
                double rpkAll = 0;
                for (Store.Rpk k : st.rpks) {
                    if (k.opertime.startsWith(today)) {
                        den++;
                        if (u.zhiyuNum.equals(k.zhiyuNum)) mol++;
                    }
                    if (k.opertime.startsWith(yesterday) && u.zhiyuNum.equals(k.zhiyuNum)) rpkAll += Double.parseDouble(k.quantity);
                }
                Store.War prize = null;
                for (Store.War w : st.wars) {
                    if (u.zhiyuNum.equals(w.zhiyuNum) && w.opertime.startsWith(yesterday)) prize = w;
                }
                return ZyServer.ok(ZyServer.map("uwInfo", ZyServer.map("coinspare", money(st.balance(u.zhiyuNum)),
                        "mol", mol, "den", den, "war", prize == null ? 0 : prize.war,
                        "wartype", prize == null ? null : prize.wartype, "rpk_all", money(rpkAll))));
            }
        });

        // My trades, red packets and prizes: newest first, PAGE at a time after the row whose id is given.
        s.route("/psn/getUTrades", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (u == null) return ZyServer.reply(201, "用户不存在", ZyServer.map("uTrades", Store.list()));
                List<Object> mine = Store.list();
                for (int i = st.trades.size() - 1; i >= 0; i--) {
                    if (u.zhiyuNum.equals(st.trades.get(i).zhiyuNum)) mine.add(st.trades.get(i));
                }
                return ZyServer.ok(ZyServer.map("uTrades", page(mine, r.num("id", 0))));
            }
        });
        s.route("/psn/getURpks", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (u == null) return ZyServer.reply(201, "用户不存在", ZyServer.map("uRpks", Store.list()));
                List<Object> mine = Store.list();
                for (int i = st.rpks.size() - 1; i >= 0; i--) {
                    if (u.zhiyuNum.equals(st.rpks.get(i).zhiyuNum)) mine.add(st.rpks.get(i));
                }
                return ZyServer.ok(ZyServer.map("uRpks", page(mine, r.num("id", 0))));
            }
        });
        s.route("/psn/getWars", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (u == null) return ZyServer.reply(201, "用户不存在", ZyServer.map("wars", Store.list()));
                List<Object> mine = Store.list();
                for (int i = st.wars.size() - 1; i >= 0; i--) {
                    Store.War w = st.wars.get(i);
                    if (u.zhiyuNum.equals(w.zhiyuNum)) {
                        mine.add(ZyServer.map("id", w.id, "wartype", w.wartype, "war", w.war, "opertime", w.opertime));
                    }
                }
                return ZyServer.ok(ZyServer.map("wars", page(mine, r.num("id", 0))));
            }
        });

        // Yesterday's draw: the share paid out, the number of winners and per grade (warInfo, absent when nobody
        // won), and its winners by grade, PAGE at a time after the id given.
        s.route("/psn/warInfo", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                String yesterday = day(1);
                List<Store.War> won = new ArrayList<>();
                for (Store.War w : st.wars) {
                    if (w.opertime.startsWith(yesterday)) won.add(w);
                }
                Collections.sort(won, new Comparator<Store.War>() {
                    public int compare(Store.War a, Store.War b) {
                        int g = GRADES.indexOf(a.wartype) - GRADES.indexOf(b.wartype);
                        return g != 0 ? g : a.id - b.id;
                    }
                });
                double reward = 0;
                int[] perGrade = new int[GRADES.size()];
                List<Object> rows = Store.list();
                for (Store.War w : won) {
                    reward += w.war;
                    if (GRADES.contains(w.wartype)) perGrade[GRADES.indexOf(w.wartype)]++;
                    rows.add(ZyServer.map("id", w.id, "name", w.name, "wartype", w.wartype, "war", w.war, "opertime", w.opertime));
                }
                Object info = won.isEmpty() ? null : ZyServer.map("reward", money(reward), "reward_all", won.size(),
                        "war_p1", perGrade[0], "war_p2", perGrade[1], "war_p3", perGrade[2]);
                return ZyServer.ok(ZyServer.map("warInfo", info, "warRecodes", page(rows, r.num("id", 0))));
            }
        });

        // Cash-outs: the Alipay account and name used last (empty before the first) and the records, newest first.
        s.route("/psn/getCashInfo", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (u == null) {
                    return ZyServer.reply(201, "用户不存在", ZyServer.map("cashInfo", ZyServer.map(), "cash_records", Store.list()));
                }
                Cash last = null;
                List<Object> mine = Store.list();
                for (int i = cashes.size() - 1; i >= 0; i--) {
                    Cash c = cashes.get(i);
                    if (!u.zhiyuNum.equals(c.zhiyuNum)) continue;
                    if (last == null) last = c;
                    mine.add(c);
                }
                Object info = last == null ? ZyServer.map() : ZyServer.map("zfb_account", last.account, "zfb_name", last.name);
                return ZyServer.ok(ZyServer.map("cashInfo", info, "cash_records", page(mine, r.num("id", 0))));
            }
        });
        s.route("/psn/saveCash", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                String account = r.str("cash_account"), name = r.str("cash_name");
                if (u == null) return ZyServer.reply(201, "用户不存在", null);
                if (u.payPassword == null || !u.payPassword.equals(r.str("pay_pwd"))) {
                    return ZyServer.reply(302, "支付密码错误", null);
                }
                double quantity;
                try {
                    quantity = Double.parseDouble(r.str("quantity").trim());
                } catch (RuntimeException e) {
                    quantity = Double.NaN;
                }
                if (!(quantity > 0) || account == null || account.isEmpty() || name == null || name.isEmpty()) {
                    return ZyServer.reply(506, "提现信息有误", null);
                }
                if (quantity > money(st.balance(u.zhiyuNum))) return ZyServer.reply(602, "余额不足", null);
                Cash c = new Cash();
                c.id = st.nextId();
                c.quantity = money(quantity);
                c.cashstate_v = "处理中";
                c.opertime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                c.zhiyuNum = u.zhiyuNum;
                c.account = account;
                c.name = name;
                cashes.add(c);
                Store.Trade t = new Store.Trade();
                t.id = c.id;
                t.tratype = "2";
                t.tramoney = String.valueOf(c.quantity);
                t.traremark = "提现到支付宝 " + account;
                t.u_traway = "支付宝";
                t.tratime = c.opertime;
                t.zhiyuNum = u.zhiyuNum;
                st.trades.add(t);
                return ZyServer.ok(null);
            }
        });

        // The articles this account collected (/advert/adcoll), newest first.
        s.route("/psn/getColls", new ZyServer.Route() {
            public Object handle(ZyServer.Req r) {
                Store.User u = st.byNum(r.str("zhiyuNum"));
                if (u == null) return ZyServer.reply(201, "用户不存在", ZyServer.map("colls", Store.list()));
                List<Object> mine = Store.list();
                for (Store.Coll c : st.colls) {
                    if (u.zhiyuNum.equals(c.zhiyuNum)) mine.add(c);
                }
                return ZyServer.ok(ZyServer.map("colls", mine));
            }
        });
    }

    /** The PAGE rows after the one whose id is after (from the first when after is 0 or not found among them). */
    static List<Object> page(List<Object> rows, int after) {
        int from = 0;
        for (int i = 0; after != 0 && i < rows.size(); i++) {
            if (idOf(rows.get(i)) == after) from = i + 1;
        }
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())));
    }

    static int idOf(Object row) {
        if (row instanceof Store.Trade) return ((Store.Trade) row).id;
        if (row instanceof Store.Rpk) return ((Store.Rpk) row).id;
        if (row instanceof Cash) return ((Cash) row).id;
        return (Integer) ((java.util.Map<?, ?>) row).get("id");
    }

    /** Yuan to the cent, so sums of doubles show as 12.5, not 12.499999999999998. */
    static double money(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    /** The seed's lucky-draw prizes: each on its day (daysAgo) at 21:00, won by an account here or by a name. */
    static void seed(Store st) {
        for (JsonElement e : st.seed.getAsJsonArray("lucky")) {
            JsonObject o = e.getAsJsonObject();
            Store.War w = new Store.War();
            w.id = st.nextId();
            if (o.has("account")) {
                Store.User u = st.byAccount(o.get("account").getAsString());
                w.zhiyuNum = u.zhiyuNum;
                w.name = u.name;
            } else {
                w.name = o.get("name").getAsString();
            }
            w.wartype = o.get("wartype").getAsString();
            w.war = o.get("war").getAsDouble();
            w.opertime = day(o.get("daysAgo").getAsInt()) + " 21:00";
            st.wars.add(w);
        }
    }
}
