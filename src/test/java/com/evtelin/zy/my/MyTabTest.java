/*
 * Robolectric tests of the 我的 tab and what it opens: the logged-out placeholder and its login
 * prompts, the profile screen with its name, mail, signature, sex, birthday and avatar edits, and
 * the feedback screen with its FAQ list and optional picture. Edits go through the real edit
 * screen, and its result is handed back to the profile by hand. Each save is checked on the
 * server's Store object, and offline blocks check that a failed save leaves the shown value.
 * Picture answers are produced by writing JPEG files where the app's intents point, and by the
 * Media provider answering the gallery's lookup. Closing the upload host makes an upload fail.
 */
package com.evtelin.zy.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtelin.zy.R;
import com.evtelin.zy.login.activity.LoginActivity;
import com.evtelin.zy.my.Activity.*;
import com.evtelin.zy.my.fragment.MyFragment;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.welcome.SplashActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;

import zyserver.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab, the profile screen its avatar opens, and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends MyTestBase {

    @Test
    public void loggedOutTabShowsThePlaceholderAndAsksForALogin() throws Exception {
        launch(SplashActivity.class, null);
        click(follow(nextStarted()), R.id.start_app_see);
        FragmentActivity main = (FragmentActivity) follow(nextStarted());
        click(main, R.id.main_tab_my);
        View tab = main.getSupportFragmentManager().findFragmentByTag(MyFragment.TAG).getView();
        ImageView avatar = (ImageView) tab.findViewById(R.id.iv_user_avater);
        // Logged out, the avatar shows the placeholder resource.
        assertEquals(R.drawable.ic_user_avater, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertTrue(texts(tab).contains("登录/注册"));

        open(tab.findViewById(R.id.tv_setLogin), LoginActivity.class);
        for (int id : new int[]{R.id.rl_wallet, R.id.rl_uesr_return, R.id.rl_lucygiving, R.id.rl_collection}) {
            // The toast is cleared for each row, so one row's toast can't pass the next row's
            // check.
            ShadowToast.reset();
            click(main, id);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        }
        open(avatar, LoginActivity.class);
        // Opening login from the avatar also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    /** The tab's avatar opens the profile (its controller kept, so leaving it runs onStop), filled from the server. */
    private static ActivityController<ResetUserInfoActivity> profile(View tab, final Store.User u) throws Exception {
        tab.findViewById(R.id.iv_user_avater).performClick();
        // The looper runs so the click's start is recorded before it is read.
        idle();
        // Built through a controller rather than launched, so leave() can drive pause, stop and
        // destroy.
        final ActivityController<ResetUserInfoActivity> c =
                Robolectric.buildActivity(ResetUserInfoActivity.class, nextStarted()).setup();
        // Waits for the server's zhiyuNum to appear, the sign that the profile's load has
        // answered; offline, that answer comes from the cache.
        until(() -> text(c.get(), R.id.tv_zhiyuNum).equals(u.zhiyuNum));
        return c;
    }

    private static void leave(ActivityController<ResetUserInfoActivity> c) {
        click(c.get(), R.id.title_layout_rl);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    /** Taps the row, types the text in the edit screen it opens and confirms there; whether, by its toast, it closed. */
    private static boolean edit(Activity a, int row, String text) throws Exception {
        click(a, row);
        // The start for a result gives the intent that carries which field is edited.
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // Drops the same start from the plain started-intent queue, so a later nextStarted() sees
        // only newer starts.
        nextStarted();
        ResetInfoContentActivity content = launch(ResetInfoContentActivity.class, asked.intent);
        type(content, R.id.et_content, text);
        // Cleared so the wait below is met only by this confirm's toast.
        ShadowToast.reset();
        click(content, R.id.bt_confirm);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only a screen that closed delivers its result code and intent to the profile; a rejected
        // edit delivers nothing.
        if (content.isFinishing()) {
            shadowOf(a).receiveResult(asked.intent, shadowOf(content).getResultCode(),
                    shadowOf(content).getResultIntent());
        }
        return content.isFinishing();
    }

    @Test
    public void loggedInTabShowsTheUserAndFollowsNameMailAndSignatureEdits() throws Exception {
        Store.User u = newUser("13930000002", "pw0002");
        // Set before the login, so the tab shows the stored signature.
        u.signature = "老样子";
        loggedIn(u);
        final View tab = myTab();
        assertTrue(texts(tab).containsAll(Arrays.asList("13930000002", "老样子")));
        ActivityController<ResetUserInfoActivity> c = profile(tab, u);
        Activity a = c.get();

        // An empty name is rejected: the edit screen stays open.
        assertFalse(edit(a, R.id.rl_username, ""));
        untilToast("昵称为空");
        assertTrue(edit(a, R.id.rl_username, "小三零"));
        untilToast("修改成功");
        // u is the server's stored object, changed in place by the save.
        assertEquals("小三零", u.name);
        assertEquals("小三零", SPManager.getString("user_name", ""));

        // A mail without '@' is rejected in the edit screen.
        assertFalse(edit(a, R.id.rl_email, "san.example.com"));
        untilToast("邮箱不合理");
        edit(a, R.id.rl_email, "san@example.com");
        untilToast("修改成功");
        assertEquals("san@example.com", u.email);

        edit(a, R.id.rl_signature, "天天向上");
        untilToast("修改成功");
        assertEquals("天天向上", u.signature);
        assertEquals("天天向上", SPManager.getString("user_signature", ""));
        offline(() -> {
            // not saved: the edit screen stays and the profile keeps the saved signature
            assertFalse(edit(a, R.id.rl_signature, "明天再说"));
            // edit() has already waited for a toast, so the latest one is this failure's.
            assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
            return null;
        });
        assertEquals("天天向上", text(a, R.id.tv_signature));

        leave(c);
        until(() -> texts(tab).containsAll(Arrays.asList("小三零", "天天向上")));
    }

    @Test
    public void sexAndBirthdayAreSetAndTheProfileShowsFromTheCacheWhenOffline() throws Exception {
        final Store.User u = newUser("13930000003", "pw0003");
        u.sex = "0";
        loggedIn(u);
        final View tab = myTab();
        ActivityController<ResetUserInfoActivity> c = profile(tab, u);
        Activity a = c.get();
        assertEquals(u.account, text(a, R.id.tv_name));
        assertEquals("女", text(a, R.id.tv_sex));
        assertEquals("未知", text(a, R.id.tv_happy));

        click(a, R.id.rl_sex);
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("男", shadowOf(sex).getItems()[0].toString());
        shadowOf(sex).clickOnItem(0);
        untilToast("修改成功");
        assertEquals("男", text(a, R.id.tv_sex));
        assertEquals("1", u.sex);

        // The date picker's month counts from 0, so month 4 is saved and shown as "1990-5-20",
        // with no zero padding.
        birthday(a, 1990, 4, 20, "修改成功");
        assertEquals("1990-5-20", text(a, R.id.tv_happy));
        assertEquals("1990-5-20", u.birthday);
        offline(() -> {
            // not saved: the profile keeps showing the saved sex and birthday
            click(a, R.id.rl_sex);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            untilToast("修改失败");
            assertEquals("男", text(a, R.id.tv_sex));
            birthday(a, 2000, 0, 1, "修改失败");
            assertEquals("1990-5-20", text(a, R.id.tv_happy));
            return null;
        });
        leave(c);

        // Reopened through profile(); the birthday shown is the one in the reply cached before the
        // change.
        offline(() -> {
            // the last reply, cached: the birthday before the change
            assertEquals("未知", text(profile(tab, u).get(), R.id.tv_happy));
            return null;
        });
    }

    /** Sets the date in the profile's birthday dialog and waits for the toast. */
    private static void birthday(Activity a, int year, int month, int day, String toast) throws Exception {
        // Cleared before the click, so only this save's toast can end the wait.
        ShadowToast.reset();
        click(a, R.id.rl_otherInfo);
        // The birthday row opens a date picker, the latest alert dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilToast(toast);
    }

    /** In the start's graphics mode, where the crop is decoded for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newAvatarIsCroppedUploadedAndShownFromTheServer() throws Exception {
        Store.User u = newUser("13930000004", "pw0004");
        loggedIn(u);
        View tab = myTab();
        ActivityController<ResetUserInfoActivity> c = profile(tab, u);
        Activity a = c.get();

        // The avatar row opens a chooser whose take and pick buttons are looked up on screen.
        click(a, R.id.rl_avater);
        onScreen(R.id.btn_take_photo).performClick();
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        // The app names the file it wants the camera to write; the test writes a JPEG there and
        // returns no data, so the app must read that file.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(photo.getPath()));
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        String first = cropAndUpload(a, photo, u);

        click(a, R.id.rl_avater);
        onScreen(R.id.btn_pick_photo).performClick();
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/12");
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        final String url = cropAndUpload(a, picked, u);
        // Each upload is stored under its own url.
        assertNotEquals(first, url);
        assertEquals(url, SPManager.getString("user_icon", ""));

        click(a, R.id.iv_user_avater);
        Intent big = nextStarted();
        // Tapping the avatar shows the saved picture full size, by its url.
        assertEquals(SpaceImageDetailActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(url, big.getStringExtra("img_url"));

        // a picture the upload host can't take: the saved avatar stays
        click(a, R.id.rl_avater);
        onScreen(R.id.btn_pick_photo).performClick();
        gallery = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Closed before the crop is answered, so the upload that follows fails.
        uploadHost().close();
        crop(a, picked);
        untilToast("上传失败");
        assertEquals(url, u.imgUrl);
        assertEquals(url, SPManager.getString("user_icon", ""));

        leave(c);
        final ImageView avatar = (ImageView) tab.findViewById(R.id.iv_user_avater);
        until(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.ic_user_avater);
        // The image loader keys its memory cache by the uri followed by "_" and the size, so a key
        // holding url + "_" shows the tab loaded the new avatar from the server.
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().toString().contains(url + "_"));
    }

    /** Answers the crop the app asks for with the cropped picture; waits for the upload and the saved imgUrl. */
    private static String cropAndUpload(Activity a, Uri source, Store.User u) throws Exception {
        crop(a, source);
        untilToast("修改成功");
        // The saved url must lie under the server's /files/ and end in .jpg; it is also the
        // failure message.
        assertTrue(u.imgUrl, u.imgUrl.startsWith(server.root() + "/files/") && u.imgUrl.endsWith(".jpg"));
        return u.imgUrl;
    }

    /** Answers the crop the app asks for with the cropped picture. */
    private static void crop(Activity a, Uri source) throws Exception {
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(source, crop.intent.getData());
        jpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Empties the started-intent queue of the camera, gallery and crop starts, so later
        // nextStarted() calls see only later screens.
        while (nextStarted() != null) {
        }
        // Cleared before the result, so the caller's toast wait is met only by this upload.
        ShadowToast.reset();
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** The system's media store as the gallery's answer needs it: the picture's file in the DATA column. */
    public static class Media extends ContentProvider {
        /**
         * Set by each test before the provider is registered; a query made while it is null fails
         * with a NullPointerException.
         */
        static File picture;

        /**
         * Every query, whatever its uri, projection or selection, gets one row holding the
         * picture's path.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            c.addRow(new Object[]{picture.getPath()});
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static Store.Feedback lastFeedback(Store.User u) {
        // The newest feedback saved; it must come from the given user.
        Store.Feedback last = server.store.feedbacks.get(server.store.feedbacks.size() - 1);
        assertEquals(u.zhiyuNum, last.zhiyuNum);
        return last;
    }

    @Test
    public void commonProblemsListTheServersFaq() throws Exception {
        loggedIn(newUser("13930000030", "pw0030"));
        Activity a = open(myTab().findViewById(R.id.rl_uesr_return), UserFeedbackActivity.class);
        click(a, R.id.tv_commonProblm);
        // The common-problems view hides the advice form.
        assertFalse(a.findViewById(R.id.rl_item_myAdvice).isShown());
        final ListView list = (ListView) a.findViewById(R.id.lv_normolProblem);
        // Three rows come from the server's FAQ: two questions and an answer are checked.
        until(() -> list.getChildCount() == 3);
        assertTrue(texts(list).containsAll(Arrays.asList("怎样抢红包？", "忘记支付密码怎么办？",
                "在设置 > 账号安全里用手机验证码修改支付密码。")));
        click(a, R.id.tv_myAdvice);
        assertTrue(a.findViewById(R.id.rl_item_myAdvice).isShown());
        assertFalse(list.isShown());
    }

    @Test
    public void adviceIsSentWithAnOptionalPictureFromTheGallery() throws Exception {
        Store.User u = newUser("13930000031", "pw0031");
        loggedIn(u);
        View tab = myTab();
        Activity a = open(tab.findViewById(R.id.rl_uesr_return), UserFeedbackActivity.class);
        clickForToast(a, R.id.bt_send, "意见不能为空");
        type(a, R.id.et_problemContent, "希望能夜间推送");
        clickForToast(a, R.id.bt_send, "上传反馈成功");
        assertTrue(a.isFinishing());
        assertEquals("希望能夜间推送", lastFeedback(u).probtext);
        // Sent without a picture, the image field stays empty.
        assertEquals("", lastFeedback(u).probimg1);

        File picture = Media.picture = jpeg(new File(app().getFilesDir(), "DCIM/feedback.jpg"));
        // Registered under the media store's authority, so the app's lookup of the picked content
        // uri resolves to the file above.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        final Activity b = open(tab.findViewById(R.id.rl_uesr_return), UserFeedbackActivity.class);
        pick(b);
        assertTrue(b.findViewById(R.id.rl_img_delete1).isShown());
        // The picture's row shows at once, but sending is possible only once bt_send is enabled
        // again.
        until(() -> b.findViewById(R.id.bt_send).isEnabled());
        type(b, R.id.et_problemContent, "红包页面截图如下");
        clickForToast(b, R.id.bt_send, "上传反馈成功");
        Store.Feedback fb = lastFeedback(u);
        assertEquals("红包页面截图如下", fb.probtext);
        assertTrue(fb.probimg1, fb.probimg1.startsWith(server.root() + "/files/") && fb.probimg1.endsWith(".jpg"));
        // The bytes served at the uploaded url must match the local file.
        assertArrayEquals(get(picture.toURI().toString()), get(fb.probimg1));

        // a picture the upload host can't take is dropped, and the advice goes without it
        uploadHost().close();
        Activity c = open(tab.findViewById(R.id.rl_uesr_return), UserFeedbackActivity.class);
        pick(c);
        untilToast("上传失败");
        // After the failed upload the picture's row is hidden, and the advice is later sent with
        // an empty image field.
        assertFalse(c.findViewById(R.id.rl_img_delete1).isShown());
        type(c, R.id.et_problemContent, "图没传上去");
        clickForToast(c, R.id.bt_send, "上传反馈成功");
        assertEquals("", lastFeedback(u).probimg1);
    }

    @Test
    public void leavingWhileThePictureUploadsIsSafe() throws Exception {
        loggedIn(newUser("13930000032", "pw0032"));
        Media.picture = jpeg(new File(app().getFilesDir(), "DCIM/feedback.jpg"));
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Built through a controller so the screen can be destroyed while its upload runs.
        ActivityController<UserFeedbackActivity> c = Robolectric.buildActivity(UserFeedbackActivity.class).setup();
        ServerSocket host = uploadHost();
        pick(c.get());
        // The upload thread is looked up only once it exists, so join() has a thread to wait on.
        until(() -> uploader() != null);
        Thread upload = uploader();
        // The screen is destroyed first; closing the host then ends the upload, and join() makes
        // sure its answer is posted before the looper runs.
        c.pause().stop().destroy();
        host.close();
        upload.join();
        // the upload's answer reaches the destroyed screen
        idle();
    }

    /** Picks the gallery's picture for the feedback. */
    private static void pick(Activity a) {
        click(a, R.id.ib_addPic);
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The uri's id doesn't matter: Media answers every query with the same picture.
        Uri media = Uri.parse("content://media/external/images/media/31");
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(media));
    }

    /** The Qiniu stand-in's upload thread while an upload runs, or null. */
    private static Thread uploader() {
        // Found by thread name among all live threads; null once the upload has ended.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("qiniu-upload")) return t;
        return null;
    }
}
