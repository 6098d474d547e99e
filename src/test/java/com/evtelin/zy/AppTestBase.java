package com.evtelin.zy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.evtelin.zy.utils.SPManager;
import com.squareup.okhttp.ConnectionPool;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import zyserver.Store;
import zyserver.ZyServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The replacement server in this JVM, the app's setting pointed at it, and ways to drive the app as a user. */
public abstract class AppTestBase {
    protected static ZyServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ZyServer.start(0);
            System.setProperty("zy.server", server.root());
        }
    }

    /** SPManager keeps the first Context it is given; each test has a new application. */
    @Before
    public void freshPreferences() throws Exception {
        Field f = SPManager.class.getDeclaredField("mSpManager");
        f.setAccessible(true);
        f.set(null, null);
        SPManager.getInstance(app());
    }

    /**
     * ButterKnife ignores clicks until a runnable it posted after the last click has run; a test that ends
     * before the looper runs it would leave every later test's ButterKnife clicks ignored.
     */
    @Before
    public void butterKnifeTakesClicks() throws Exception {
        Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    /**
     * A reply still on its way from the server when a test ends would reach the main looper after Robolectric's
     * reset and run in the next test's setup, before that test has an application: let such replies land here.
     * So would a tick of a code button's countdown, whose thread runs on for 60 s: the app's own threads are
     * stopped first (an interrupt ends a countdown), as the end of the process would stop them.
     */
    @After
    public void letRepliesLand() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (t != Thread.currentThread() && e.getClassName().startsWith("com.evtelin.zy.")) {
                    t.interrupt();
                    t.join(2000);
                    break;
                }
            }
        }
        for (int i = 0; i < 5; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where Volley and Retrofit deliver, until the condition holds (10 s at most). */
    protected static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", condition.call());
    }

    protected static void untilToast(final String text) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's tasks due within the next ms of its clock. */
    protected static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs the work with every HTTP request sent to a closed port, as if the server can't be reached: through an
     * HTTP proxy there, and through a SOCKS proxy there for the direct connection Retrofit's client tries last
     * (its kept-alive connections are closed first).
     */
    protected static void offline(Callable<Void> work) throws Exception {
        ConnectionPool.getDefault().evictAll();
        ServerSocket s = new ServerSocket(0);
        String port = String.valueOf(s.getLocalPort());
        String[] keys = {"http.nonProxyHosts", "http.proxyHost", "http.proxyPort", "socksNonProxyHosts", "socksProxyHost", "socksProxyPort"};
        String[] values = {"", "127.0.0.1", port, "", "127.0.0.1", port};
        s.close();
        for (int i = 0; i < keys.length; i++) System.setProperty(keys[i], values[i]);
        try {
            work.call();
        } finally {
            for (String key : keys) System.clearProperty(key);
        }
    }

    /** Volley's network threads alive in this JVM. */
    protected static int dispatchers() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof NetworkDispatcher) n++;
        return n;
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** A new account made through the server's register path, its code read from the server. */
    protected static Store.User newUser(String account, String password) throws Exception {
        post("/user/getSMSCode", "{\"account\":\"" + account + "\",\"smstype\":\"0\"}");
        post("/user/register", "{\"account\":\"" + account + "\",\"password\":\"" + password
                + "\",\"code\":\"" + server.lastSmsCode(account) + "\"}");
        for (Store.User u : server.store.users.values()) {
            if (account.equals(u.account)) return u;
        }
        return null;
    }

    protected static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.root() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        c.getInputStream().close();
    }

    /** Stores the user as logged in, the way a login does (the login itself has its own test). */
    protected static void loggedIn(Store.User u) {
        SPManager sp = SPManager.getInstance(app());
        sp.setString("zhiyuNum", u.zhiyuNum);
        sp.setString("user_icon", u.imgUrl);
        sp.setString("user_name", u.name);
        sp.setString("user_signature", u.signature);
        sp.setString("user_account", u.account);
        sp.setString("user_is_pay_pwd", u.is_pay_pwd);
        SPManager.EditCommit();
    }

    /** The texts of the visible TextViews under the view, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
