package com.evtelin.zy.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.evtelin.zy.AppTestBase;
import com.evtelin.zy.R;
import com.evtelin.zy.my.fragment.MyFragment;
import com.evtelin.zy.welcome.SplashActivity;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/** The 我的 tab reached from the app's start, and small steps the area's tests share. */
abstract class MyTestBase extends AppTestBase {

    /** Clicks the view and lets the main looper run (ButterKnife ignores a second click until then). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void clickForToast(Activity a, int id, String toast) throws Exception {
        ShadowToast.reset();
        click(a, id);
        untilToast(toast);
    }

    /** Launcher → main screen (logged in) → the 我的 tab; its view. */
    static View myTab() throws Exception {
        launch(SplashActivity.class, null);
        FragmentActivity main = (FragmentActivity) follow(nextStarted());
        click(main, R.id.main_tab_my);
        return main.getSupportFragmentManager().findFragmentByTag(MyFragment.TAG).getView();
    }

    /** Taps the row and opens the screen the app then starts, checking its class. */
    static Activity open(View row, Class<? extends Activity> cls) throws Exception {
        row.performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return follow(next);
    }

    /** The shown view with the id in any window (a popup's too), or null. */
    static View onScreen(int id) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** A real JPEG picture, as a camera, the crop or the gallery keeps it. */
    static File jpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /**
     * Sends the pictures the app uploads from now on to a socket of this machine that takes them and never
     * answers; closing it fails them. The Qiniu stand-in reads zy.server at each upload, the app read it at start.
     */
    static ServerSocket uploadHost() throws Exception {
        ServerSocket host = new ServerSocket(0);
        System.setProperty("zy.server", "http://127.0.0.1:" + host.getLocalPort());
        return host;
    }

    @After
    public void uploadsReachTheServer() {
        System.setProperty("zy.server", server.root());
    }

    static byte[] get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) out.write(b);
        in.close();
        return out.toByteArray();
    }
}
