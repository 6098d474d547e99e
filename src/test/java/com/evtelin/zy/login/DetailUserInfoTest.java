/*
 * Tests of the profile-completion screen that an account is sent to: choosing an avatar through
 * the system chooser and crop, filling in mail and nickname, and checking the server's stored user
 * and the screen opened next. The avatar is answered by hand in two steps: first the chooser
 * result with a picked picture's uri, then the crop result carrying a bitmap. The second test
 * walks the screen's checks in the order they fire, one missing or wrong field at a time.
 */
package com.evtelin.zy.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.evtelin.zy.R;
import com.evtelin.zy.login.activity.DetailUserInfoActivity;
import com.evtelin.zy.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailUserInfoTest extends LoginScreens {

    private static DetailUserInfoActivity open(String account) {
        // The "account" extra names which server user the screen completes.
        return launch(DetailUserInfoActivity.class,
                new Intent(app(), DetailUserInfoActivity.class).putExtra("account", account));
    }

    /** Picks a gallery picture through the chooser and crops it, the results coming back as the system gives them. */
    private static Bitmap chooseAvatar(Activity a) {
        a.findViewById(R.id.tv_Systemhead_choose).performClick();
        // The chooser must wrap a gallery pick as EXTRA_INTENT and offer the camera capture as the
        // first initial intent.
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Answering the chooser with the picked uri must make the screen start a crop of that same
        // uri.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picture, crop.intent.getData());
        assertTrue("the crop writes over the picked picture", !crop.intent.hasExtra("output"));

        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        while (nextStarted() != null) {
            // the chooser and the crop, answered above
        }
        return cropped;
    }

    @Test
    public void completedProfileIsSavedAndOpensLogin() throws Exception {
        newUser("13900000040", "secret40");
        DetailUserInfoActivity detail = open("13900000040");
        Bitmap avatar = chooseAvatar(detail);
        assertSame(avatar, ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.iv_Systemhead)).getDrawable()).getBitmap());
        type(detail, R.id.mail, "m40@example.com");
        type(detail, R.id.nickName, "小四十");

        assertOpened(LoginActivity.class, tapForScreen(detail, R.id.finsh));
        assertTrue(detail.isFinishing());
        Store.User u = serverUser("13900000040");
        assertEquals("m40@example.com", u.email);
        assertEquals("小四十", u.name);
        // A non-empty .jpg at the stored path shows that the cropped picture's content reached the
        // server; the path is the failure message.
        assertTrue(u.imgUrl, u.imgUrl.endsWith(".jpg") && new File(u.imgUrl).length() > 0);
    }

    @Test
    public void missingFieldOrBadMailShowsItsMessage() throws Exception {
        newUser("13900000041", "secret41");
        DetailUserInfoActivity detail = open("13900000041");
        // The checks fire in this order: avatar, mail, nickname, then mail format. A mail without
        // '@' still gives the nickname message first, because an empty nickname is reported before
        // the format is checked.
        tapForToast(detail, R.id.finsh, string(R.string.userinfo_systemhead_choose));
        chooseAvatar(detail);
        tapForToast(detail, R.id.finsh, string(R.string.userinfo_hint_mail));
        type(detail, R.id.mail, "m41.example.com");
        tapForToast(detail, R.id.finsh, string(R.string.userinfo_hint_nickname));
        type(detail, R.id.nickName, "小四一");
        tapForToast(detail, R.id.finsh, string(R.string.mail_error));
        // All four taps failed, so the server's email is left as it was created.
        assertEquals("", serverUser("13900000041").email);
    }
}
