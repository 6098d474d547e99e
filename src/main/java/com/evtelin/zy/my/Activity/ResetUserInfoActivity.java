/*
 * Shows and edits the signed-in user's profile: avatar, name, account, email, sex, birthday and
 * signature. On create, it reads the account number and a cached profile JSON from SPManager,
 * requests the profile over Volley, falls back to the cache on a network error, and also asks the
 * presenter for the user. Name, email and signature are edited in ResetInfoContentActivity and
 * come back through onActivityResult, while sex, birthday and avatar URL are posted one at a time
 * to /user/updateBaseInfo by UpUserInfo. A new avatar goes from camera or gallery to crop, local
 * save, upload-token request, the main-thread handler, an upload thread, and finally UpUserInfo
 * with the new URL. Edits set isUpdate, which makes onStop send the user through the presenter,
 * broadcast a refresh and cache the user.
 */
package com.evtelin.zy.my.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.cache.Cache;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.login.Constant.Constant;
import com.evtelin.zy.login.bean.CommonJson;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.my.bean.UploadInfo;
import com.evtelin.zy.my.bean.UploadInfoResponseJson;
import com.evtelin.zy.my.bean.UserInfoResponseJson;
import com.evtelin.zy.my.http.UserInfoHttp;
import com.evtelin.zy.my.iview.IResetUserInfoView;
import com.evtelin.zy.my.photos.HeadImageUtils;
import com.evtelin.zy.my.photos.SelectPicPopupWindow;
import com.evtelin.zy.my.presenter.ResetUserInfoPresent;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.image.ImageUtils;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;
import com.evtelin.zy.utils.log.LogUtil;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the presenter's view through IResetUserInfoView, and as the click listener both for the
 * rows registered in init and for the buttons of the photo popup.
 */
public class ResetUserInfoActivity extends Activity implements IResetUserInfoView ,View.OnClickListener{

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null in onDestroy, so these fields
     * are usable only between those two calls.
     */
    @Bind(R.id.title_layout_back_tv)
    TextView title_layout_back_tv;
    @Bind(R.id.title_layout_content)
    TextView title_layout_content;
    @Bind(R.id.iv_user_avater)
    ImageView ivAvator;
    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.tv_email)
    TextView tv_email;

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_signature)
    TextView tv_signature;
    @Bind(R.id.tv_zhiyuNum)
    TextView tv_zhiyuNum;

    @Bind(R.id.rl_avater)
    RelativeLayout rl_avater;
    @Bind(R.id.rl_account)
    RelativeLayout rl_account;
    @Bind(R.id.rl_email)
    RelativeLayout rl_email;
    @Bind(R.id.rl_otherInfo)
    RelativeLayout rl_otherInfo;
    @Bind(R.id.rl_sex)
    RelativeLayout rl_sex;
    @Bind(R.id.rl_username)
    RelativeLayout rl_username;
    @Bind(R.id.rl_signature)
    RelativeLayout rl_signature;

    @Bind(R.id.tv_happy)
    TextView tv_happy;

    private ImageLoader imageLoader;
    private BitmapUtils bitmapUtils;
    /**
     * The zhiyuNum value read from SPManager in onCreate. It is the key for the profile request
     * and the upload-token request, and it is returned by getAccount.
     */
    private String account;
    private ResetUserInfoPresent userInfoPresent;
    private User mUser;
    /**
     * Set whenever a profile value changes locally. onStop checks it to decide whether to push the
     * user and broadcast a refresh.
     */
    private boolean isUpdate;
    /**
     * Path of the last cropped avatar saved on disk. saveCropAvatar writes it, and the upload
     * thread reads it to choose the file and its extension.
     */
    private String avatarCameraPath;

    /**
     * Request codes for startActivityForResult. onActivityResult matches EMAIL, NAME and SIGNATURE
     * to decide which returned extra to apply.
     */
    private static int EMAIL = 1;
    private static int NAME = 2;
    private static int SIGNATURE = 3;
    private static int LABLE = 4;
    private static final String TAGA = "进度";

    private SelectPicPopupWindow selectPicPopupWindow;
    private SPManager sp;
    /**
     * URL of the current avatar. Tapping the avatar opens it full screen only when this is
     * non-empty.
     */
    private String img_url;
    /**
     * Raw JSON of the last successful profile response, read from SPManager in onCreate. The
     * Volley error path uses it to fill the screen offline.
     */
    private String user_info;

    @OnClick(R.id.title_layout_rl)
    public void back(){
        finish();
    }
    @OnClick(R.id.rl_otherInfo)
    public void otherInfo(){
        DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                //第一个参数datepicker是一个DatePicker的实例
                //第二、三、四个参数分别是所选择的年、月、日
                //(实际中，经常会用到这个监听器中的三个参数year,monthOfYear,dayOfMonth), 要将这三个变量保存起来，我们准备将其显示在一个TextView中
                int month=monthOfYear+1;//因为我发现这个datepicker的月份是从0开始计数的
                // The year, month and day are joined with no zero padding, so January 5 of year Y
                // becomes "Y-1-5".
                String dates= year + "-" + (month) + "-" +dayOfMonth;
                UpUserInfo("birthday", dates);

            }
        }, 2016, 0, 1);
        dateDialog.show();
    }
    /**
     * Posts {"zhiyuNum": account} as JSON to /user/getUserInfo and fills the views from the reply.
     * A reply with msgCode 200 is also saved to SPManager as "user_info", so a later failed
     * request can show the same data.
     */
    private void getUserInfo(){

        final String httpurl = HttpContants.SERVER + "/user/getUserInfo";
        RequestQueue requestQueue= RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<String, String>();
        map.put("zhiyuNum",account);
        JSONObject jsonObject = new JSONObject(map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("个人数据+++"+response.toString());
                UserInfoResponseJson userInfo = GsonUtils.jsonToBean(response.toString(), UserInfoResponseJson.class);
                // Only msgCode 200 updates the screen and the cache. Any other code shows a toast
                // and leaves both unchanged.
                if(userInfo.getMsgCode() == 200){
                    img_url = userInfo.body.user.getImgUrl();
                    imageLoader.displayImage(userInfo.body.user.getImgUrl(), ivAvator, MyApplication.options);
                    tv_name.setText(userInfo.body.user.getName());
                    tv_zhiyuNum.setText(userInfo.body.user.getZhiyuNum());
                    // Sex arrives as a code: "1" and "0" map to the two sexes and "2" to unknown.
                    // Any other value leaves tv_sex unchanged.
                    if(userInfo.body.user.getSex().equals("2")){
                        tv_sex.setText("未知");
                    }else if(userInfo.body.user.getSex().equals("1")){
                        tv_sex.setText("男");
                    }else if(userInfo.body.user.getSex().equals("0")){
                        tv_sex.setText("女");
                    }
                    // Empty or missing birthday, signature and email show placeholder text instead
                    // of a blank. An empty account is shown as blank.
                    if(userInfo.body.user.getBirthday() != null && !userInfo.body.user.getBirthday().equals("")){
                        tv_happy.setText(userInfo.body.user.getBirthday());
                    }else{
                        tv_happy.setText("未知");
                    }
                    if(userInfo.body.user.getSignature() != null && !userInfo.body.user.getSignature().equals("")){
                        tv_signature.setText(userInfo.body.user.getSignature());
                    }else{
                        tv_signature.setText("这个人很懒什么都没有写");
                    }
                    if(userInfo.body.user.getEmail() != null && !userInfo.body.user.getEmail().equals("")){
                        tv_email.setText(userInfo.body.user.getEmail());
                    }else{
                        tv_email.setText("请填写");
                    }
                    if(userInfo.body.user.getAccount() != null && !userInfo.body.user.getAccount().equals("")){
                        tv_account.setText(userInfo.body.user.getAccount());
                    }else{
                        tv_account.setText("");
                    }

                    // The whole response string is stored and committed right away, so the cache
                    // matches what is now on screen.
                    sp.getInstance(ResetUserInfoActivity.this).setString("user_info", ""+response.toString());
                    sp.getInstance(ResetUserInfoActivity.this).EditCommit();
                }else{
                    Toast.makeText(ResetUserInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }

            }
        };
        // On any Volley error, the cached JSON from onCreate is parsed and shown through the same
        // mapping as the success path. Nothing is shown when no cache exists.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("个人数据"+error);

                if(user_info != null && !user_info.equals("")){
                    UserInfoResponseJson userInfo = GsonUtils.jsonToBean(user_info, UserInfoResponseJson.class);
                    if(userInfo.getMsgCode() == 200){
                        img_url = userInfo.body.user.getImgUrl();
                        img_url = userInfo.body.user.getImgUrl();
                        imageLoader.displayImage(userInfo.body.user.getImgUrl(), ivAvator, MyApplication.options);
                        tv_name.setText(userInfo.body.user.getName());
                        tv_zhiyuNum.setText(userInfo.body.user.getZhiyuNum());
                        if(userInfo.body.user.getSex().equals("2")){
                            tv_sex.setText("未知");
                        }else if(userInfo.body.user.getSex().equals("1")){
                            tv_sex.setText("男");
                        }else if(userInfo.body.user.getSex().equals("0")){
                            tv_sex.setText("女");
                        }
                        if(userInfo.body.user.getBirthday() != null && !userInfo.body.user.getBirthday().equals("")){
                            tv_happy.setText(userInfo.body.user.getBirthday());
                        }else{
                            tv_happy.setText("未知");
                        }
                        if(userInfo.body.user.getSignature() != null && !userInfo.body.user.getSignature().equals("")){
                            tv_signature.setText(userInfo.body.user.getSignature());
                        }else{
                            tv_signature.setText("这个人很懒什么都没有写");
                        }
                        if(userInfo.body.user.getEmail() != null && !userInfo.body.user.getEmail().equals("")){
                            tv_email.setText(userInfo.body.user.getEmail());
                        }else{
                            tv_email.setText("请填写");
                        }
                        if(userInfo.body.user.getAccount() != null && !userInfo.body.user.getAccount().equals("")){
                            tv_account.setText(userInfo.body.user.getAccount());
                        }else{
                            tv_account.setText("");
                        }
                    }
                }
            }
        };

        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
                Request.Method.POST, httpurl, jsonObject, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Uses the shared queue from RequesQueuetManager. The listeners run later, after the
        // response arrives.
        requestQueue.add(jsonRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_user_info);
        // Binding must happen before any view field is used. Both the title text below and the
        // listeners in init depend on it.
        ButterKnife.bind(this);
        bitmapUtils = new BitmapUtils(this);
        title_layout_content.setText(R.string.reset_userInfo);

        selectPicPopupWindow = new SelectPicPopupWindow(this, this);

        imageLoader=ImageLoader.getInstance();
        // Initialises the ImageLoader singleton with default settings before getUserInfo's reply
        // calls displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        sp = SPManager.getInstance(this);
        account = sp.getInstance(this).getString("zhiyuNum", "");
        // The cache is read before getUserInfo is started, so a failing request can fall back to
        // whatever was stored last time.
        user_info = sp.getInstance(this).getString("user_info", "");
        getUserInfo();
        // init builds the presenter that requestDate calls and the handler that uploads need, so
        // it must run before requestDate and before any avatar upload finishes.
        init();
        requestDate();
    }

    /**
     * Creates the editable user, an empty UploadInfo and the presenter. It also registers this
     * activity as the click listener for the avatar image and the name, email, sex and signature
     * rows, then creates the upload handler.
     */
    private void init(){
        mUser = new User();
        uploadInfo = new UploadInfo();
        userInfoPresent = new ResetUserInfoPresent(this,this);
        ivAvator.setOnClickListener(this);
        rl_email.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_username.setOnClickListener(this);
        rl_signature.setOnClickListener(this);
        uploadAvatar();
    }
    public void requestDate(){
        userInfoPresent.getUserInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only runs after a local change. It pushes the edited user through the presenter,
        // broadcasts "myFragmentReset" so listeners can reload, and saves mUser with Cache.
        if(isUpdate){
            Log.d("isUpdate", ""+isUpdate);
            userInfoPresent.setUserInfo();
            sendBc();
            Cache.saveUser(mUser);
        }
    }
    public void sendBc(){
        sendBroadcast(new Intent("myFragmentReset"));

    }
    /**
     * Reuses the popup created in onCreate and builds one only if it is missing. The popup is
     * anchored to the bottom centre of the parent_item view.
     */
    @OnClick(R.id.rl_avater)
    public void chooseSystemhead(){
        // 实例化SelectPicPopupWindow
        if (selectPicPopupWindow == null) {
            selectPicPopupWindow = new SelectPicPopupWindow(
                    this, this);
        }
        // 显示窗口
        selectPicPopupWindow.showAtLocation(
                (View) this.findViewById(R.id.parent_item),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first three cases drive the avatar flow. Camera and gallery results are each sent to
        // cropping, and the crop result is decoded, saved and uploaded.
        switch (requestCode) {
            case HeadImageUtils.GET_IMAGE_BY_CAMERA: // 拍照返回
                // The camera result is read from HeadImageUtils.imageUriFromCamera rather than
                // from data, so a null data intent is fine here.
                if (null != HeadImageUtils.imageUriFromCamera) {
                    HeadImageUtils.cropImage(ResetUserInfoActivity.this, HeadImageUtils.imageUriFromCamera);
                }
                break;
            case HeadImageUtils.GET_IMAGE_FROM_PHONE: // 相册选图返回
                if (null != data && null != data.getData()) {
                    HeadImageUtils.cropImage(ResetUserInfoActivity.this, data.getData());
                }
                break;
            case HeadImageUtils.CROP_IMAGE: // 裁剪返回
                if (null != HeadImageUtils.cropImageUri) {

                    // Converts the crop URI to a file path and decodes it to a Bitmap.
                    // saveCropAvatar skips its work if decoding returns null.
                    String filePath = ImageUtils.getRealFilePath(this, HeadImageUtils.cropImageUri);
                    File mCurrentPhotoFile = new File(filePath);
                    Bitmap photo = BitmapFactory.decodeFile(filePath);

                    saveCropAvatar(photo);

                    // Starts the token request after saving. The upload thread that follows reads
                    // avatarCameraPath, which saveCropAvatar has just set.
                    uploadInfo();
                }
                break;
            default:
                break;
        }
        // For edit screens, only RESULT_OK with a non-null extra is applied. The value goes into
        // mUser and the matching TextView, and sets isUpdate so onStop pushes it.
        if (resultCode == Activity.RESULT_OK && requestCode == EMAIL && data.getStringExtra("email") != null){
            mUser.setEmail(data.getStringExtra("email"));
            tv_email.setText(data.getStringExtra("email"));
            isUpdate = true;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == SIGNATURE && data.getStringExtra("signature") != null){
            mUser.setSignature(data.getStringExtra("signature"));
            tv_signature.setText(data.getStringExtra("signature"));
            isUpdate = true;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == NAME && data.getStringExtra("name") != null){
            mUser.setName(data.getStringExtra("name"));
            tv_name.setText(data.getStringExtra("name"));
            isUpdate = true;
        }

    }


    /**
     * Shows the bitmap right away, then saves it as a JPEG at quality 20 under ROOT_PATH +
     * "catmessage/avatar/". The name comes from the current time to the second, for example
     * avatar_yyMMddHHmmss.jpg.
     */
    private void saveCropAvatar(Bitmap bitmap) {
        if (bitmap != null) {
            ivAvator.setImageBitmap(bitmap);
            String AvatarName = "avatar_" + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".jpg";
            avatarCameraPath = Constant.ROOT_PATH + "catmessage/avatar/" + AvatarName;
            isUpdate = true;
            ImageUtils.saveBitmap(Constant.ROOT_PATH + "catmessage/avatar/", AvatarName, bitmap, 20, true);
        }
    }

    /**
     * Builds a square crop request (aspect 1:1) of wight by hight pixels that scales up when
     * needed and writes the JPEG result back to the same URI. It then starts the crop for
     * requestCode.
     */
    private void setImageCrop(Uri data, int wight, int hight, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", wight);
        intent.putExtra("outputY", hight);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, data);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);// no face detection
        startActivityForResult(intent, requestCode);
    }

    @Override
    public String getMail() {
        return tv_email.getText().toString();
    }

    @Override
    public String getName() {
        return tv_name.getText().toString();
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getLable() {
        return null;
    }

    @Override
    public String getSignature() {
        return tv_signature.getText().toString();
    }

    /**
     * Any text other than the male label, including the unknown label, is reported as female.
     */
    @Override
    public String getSex() {
        return tv_sex.getText().toString().equals("男")?"男":"女";
    }

    @Override
    public User getEditedUser() {
        return mUser;
    }

    /**
     * Called by the presenter with the loaded user. mUser is replaced before the null check, so a
     * null user leaves mUser null and the views unchanged. Only non-null fields overwrite the
     * views.
     */
    @Override
    public void showUserInfo(User user) {
        mUser = user;
        if (user!=null) {
            if (user.getName()!=null) {
                tv_name.setText(user.getName());
            }
            if (user.getSignature()!=null) {
                tv_signature.setText(user.getSignature());
            }
            if (user.getImgUrl()!=null) {
            }
            if (user.getAccount()!=null) {
                tv_account.setText(user.getAccount());
            }
            if (user.getEmail()!=null) {
                tv_email.setText(user.getEmail());
            }
            if (user.getLabel()!=null) {

            }
            // Same sex code mapping as getUserInfo. The string literal comes first, so a null sex
            // simply matches nothing.
            if ("1".equals(user.getSex())) {
                tv_sex.setText("男");
            } else if ("0".equals(user.getSex()))
                tv_sex.setText("女");
            else if ("2".equals(user.getSex()))
                tv_sex.setText("未知");
        }
    }
    /**
     * 上传图片：获取上传凭证s
     */
    private UploadInfo uploadInfo;
    /**
     * The what value of the message that carries a fresh UploadInfo from the token callback to
     * handler.
     */
    private static final int RESULT=101;
    private Handler handler;
    /**
     * Requests an upload token for account from a new thread. On msgCode 200, it stores the result
     * in uploadInfo and posts it to handler as a RESULT message. Other codes and failures are only
     * logged.
     */
    public void uploadInfo() {
        new Thread() {
            @Override
            public void run() {
                try {
                    UserInfoHttp.getUploadInfo(account, new retrofit.Callback<UploadInfoResponseJson>() {
                        @Override
                        public void onResponse(retrofit.Response<UploadInfoResponseJson> response) {
                            try {
                                UploadInfoResponseJson responseJson = response
                                        .body();
                                LogUtil.info(TAGA, responseJson);
                                if (200 == responseJson.getMsgCode()) {
                                    uploadInfo = responseJson.getBody().getUploadInfo();

                                    // Passing the UploadInfo through the handler moves control
                                    // back to the main thread, where handler was created in init.
                                    Message.obtain(handler, RESULT, uploadInfo).sendToTarget();
                                }
                            } catch (Exception e) {
                                LogUtil.errer(TAGA, "获取凭证异常", e);
                            }
                        }
                        @Override
                        public void onFailure(Throwable t) {
                            LogUtil.errer(TAGA, "获取凭证的连接异常", t);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * 上传图片到七牛
     */
    public void uploadAvatar() {
            // Created in init on the main thread, so handleMessage runs there. A RESULT message
            // starts a new thread for the file upload, keeping the network work off the main
            // thread.
            handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RESULT:
                        new Thread() {
                            @Override
                            public void run() {

                                // The upload needs both a token and a domain. If either is empty,
                                // a failure toast is posted to the UI thread instead.
                                if (!uploadInfo.getToken().isEmpty() && !uploadInfo.getDomain().isEmpty()) {
                                    // Nothing is uploaded unless a cropped avatar was saved first.
                                    if (avatarCameraPath != null) {
                                        String filePath = avatarCameraPath;
                                        // The key is the current millisecond time plus the saved
                                        // file's extension, for example 1234567890123 + ".jpg"
                                        // gives "1234567890123.jpg".
                                        String key = System.currentTimeMillis()+avatarCameraPath.substring(avatarCameraPath.lastIndexOf("."));

                                        final String token = uploadInfo.getToken();
                                        UploadManager uploadManager = new UploadManager();
                                        // Uploads the local file under key with the token. The
                                        // last argument passes no upload options.
                                        uploadManager.put(filePath, key, token, new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                                Log.d(TAGA, info.toString());
                                                // A failed upload shows a toast and stops, and the
                                                // server profile keeps its old avatar.
                                                if (!info.isOK()) {
                                                    Toast.makeText(ResetUserInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                System.out.println("-上传成功："+"+" + uploadInfo.getDomain().concat("/").concat(key));

                                                // The public URL is domain + "/" + key. It is sent
                                                // as imgUrl, and UpUserInfo stores it locally once
                                                // the server accepts it.
                                                UpUserInfo("imgUrl", uploadInfo.getDomain().concat("/").concat(key));
                                            }
                                        }, null);
                                    }
                                } else {
                                    // Toast 只能在主线程显示
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ResetUserInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }.start();
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
                };
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields. Any callback arriving after this point finds them null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(final View v) {
        Intent intent;
        // 按钮
        switch (v.getId()) {
            // Opens the avatar full screen only when a URL is known, which comes from a profile
            // response or a successful avatar update.
            case R.id.iv_user_avater:
                //大图显示头像
                if(img_url != null && !img_url.equals("")){
                    intent = new Intent(this, SpaceImageDetailActivity.class);
                    intent.putExtra("img_url", img_url);
                    startActivity(intent);
                }
                break;
            // Name, email and signature each open ResetInfoContentActivity with the current text
            // and a flag naming the field. Each uses its own request code, so onActivityResult
            // knows which field came back.
            case R.id.rl_username:
                intent = new Intent(this, ResetInfoContentActivity.class);
                intent.putExtra("content",getName());
                intent.putExtra("flag", "name");
                this.startActivityForResult(intent, NAME);
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
            case R.id.rl_email:
                intent = new Intent(this, ResetInfoContentActivity.class);
                intent.putExtra("content",getMail());
                intent.putExtra("flag","email");
                this.startActivityForResult(intent, EMAIL);
                break;
            case R.id.rl_signature:
                intent = new Intent(this, ResetInfoContentActivity.class);
                intent.putExtra("content",getSignature());
                intent.putExtra("flag","signature");
                this.startActivityForResult(intent, SIGNATURE);
                break;
            // These ids belong to the popup's buttons. The popup is dismissed before the camera or
            // gallery is opened, and each source returns through onActivityResult.
            case R.id.btn_take_photo:
                selectPicPopupWindow.dismiss();
                HeadImageUtils.openCameraImage(ResetUserInfoActivity.this);
                break;
            case R.id.btn_pick_photo:
                selectPicPopupWindow.dismiss();
                HeadImageUtils.openLocalImage(ResetUserInfoActivity.this);
                break;

            default:
                break;
        }
    }

    public void showSexDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("请选择性别");
        //设置一个单项选择下拉框
        builder.setItems(R.array.sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label is looked up again from R.array.sex at the tapped index. The male
                // label sends code "1", and every other entry sends "0".
                String sex = getResources().getStringArray(R.array.sex)[which];
                if (sex.equals("男")){
                    UpUserInfo("sex", "1");
                    // isUpdate is set when the request is sent, not when the server accepts it.
                    isUpdate = true;
                }else{
                    UpUserInfo("sex", "0");
                    isUpdate = true;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Posts zhiyuNum plus a single Param: zhi pair as JSON to /user/updateBaseInfo. After a 200
     * reply, it applies the change locally for sex, birthday and imgUrl. Other parameters get only
     * the toast.
     */
    private void UpUserInfo(final String Param, final String zhi){
        final String httpurl = HttpContants.SERVER + "/user/updateBaseInfo";
        RequestQueue requestQueue= RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<String, String>();
        // The account number is read from SPManager here instead of from the account field.
        map.put("zhiyuNum", sp.getInstance(this).getString("zhiyuNum", ""));
        map.put(Param, zhi);
        JSONObject jsonObject = new JSONObject(map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("修改数据+++"+response.toString());
                CommonJson upUserInfo = GsonUtils.jsonToBean(response.toString(), CommonJson.class);
                if(upUserInfo.getMsgCode() == 200){
                    Toast.makeText(ResetUserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    if(Param.equals("sex")){
                        // The reply only confirms the change, so the view is updated from the
                        // value that was sent: "1" shows male and any other code shows female.
                        tv_sex.setText(zhi.equals("1")?"男":"女");
                        mUser.setSex(zhi);
                    }
                    if(Param.equals("birthday")){
                        tv_happy.setText(zhi);
                        mUser.setBirthday(zhi);
                    }
                    if(Param.equals("imgUrl")){
                        img_url = zhi;
                        mUser.setImgUrl(zhi);
                        // The new avatar URL is also saved under "user_icon" and committed,
                        // separately from the cached "user_info" JSON.
                        sp.getInstance(ResetUserInfoActivity.this).setString("user_icon", ""+zhi);
                        sp.getInstance(ResetUserInfoActivity.this).EditCommit();
                    }
                }else{
                    Toast.makeText(ResetUserInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }

            }
        };
        // Any network or HTTP error only shows a failure toast, and local values stay unchanged.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("新好友错误列表"+error);
                Toast.makeText(ResetUserInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        };

        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
                Request.Method.POST, httpurl, jsonObject, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        requestQueue.add(jsonRequest);
    }
}
