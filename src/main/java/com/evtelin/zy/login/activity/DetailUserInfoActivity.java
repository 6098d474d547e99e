/*
 * Collects a nickname, mail and avatar for the account passed in the "account" extra. Choosing an
 * avatar opens a chooser offering camera or gallery. onActivityResult straightens a camera photo
 * whose stored rotation is nonzero and sends either image to the system crop screen. On the crop
 * result, saveCropAvatar shows the bitmap, writes it as a JPEG and records its path. The finish
 * button hands off to DetailUserInfoPresent, which reads values through the getters and replies
 * with startActivity (open login) or showErrerMsg.
 */
package com.evtelin.zy.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtelin.zy.R;
import com.evtelin.zy.base.TLActivity;
import com.evtelin.zy.login.Constant.Constant;
import com.evtelin.zy.login.activity.iview.IDetailUserInfoView;
import com.evtelin.zy.login.presenter.DetailUserInfoPresent;
import com.evtelin.zy.utils.image.ImageUtils;
import com.evtelin.zy.view.ClearableEditTextWithIcon;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailUserInfoActivity extends TLActivity implements IDetailUserInfoView {

    @Bind(R.id.nickName)
    ClearableEditTextWithIcon nickName;
    @Bind(R.id.mail)
    ClearableEditTextWithIcon mail;
    @Bind(R.id.finsh)
    Button finsh;
    @Bind(R.id.tv_Systemhead_choose)
    TextView tv_Systemhead_choose;
    @Bind(R.id.iv_Systemhead)
    ImageView ivAvator;
    /**
     * 用户选择的头像文件保存路径
     */
    private String avatarCameraPath;
    /**
     * 调用相机获取头像时保存图片的路径
     */
    private String filePath;
    /**
     * Taken from the "account" intent extra in onCreate and returned unchanged by getAccount; null
     * if the extra was not supplied.
     */
    private String account;

    /**
     * Rotation read from the camera photo; only a nonzero value triggers rewriting the file before
     * cropping.
     */
    private int degree;
    /**
     * 是否通过相机拍照获取头像
     */
    private boolean isCamera;

    private DetailUserInfoPresent detailUserInfoPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra("account");
        setContentView(R.layout.activity_detail_user_info);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        detailUserInfoPresent = new DetailUserInfoPresent(this);
    }

    @OnClick(R.id.tv_Systemhead_choose)
    public void chooseSystemhead() {
        // Creates the avatar directory on demand. The camera writes to a file named raw_ plus a
        // 14-digit timestamp down to seconds, with no extension, and its path is kept in filePath
        // for the result handler.
        String path = Constant.ROOT_PATH + Constant.MyAvatarDir;
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File file = new File(destDir, "raw_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        filePath = file.getAbsolutePath();
        // 获取拍摄的图片路径
        Uri imageUri = Uri.fromFile(file);

        // 拍照意图
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 打开相册意图
        Intent choseFromDcimIntent = new Intent(Intent.ACTION_PICK);
        choseFromDcimIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 选择意图，指定图片的来源
        Intent intent = Intent.createChooser(choseFromDcimIntent, "选择头像...");
        // 扩展意图参数，指定来源的第一项为拍照
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});

        // Camera and gallery results both arrive under this one request code; onActivityResult
        // tells them apart by whether data is null.
        startActivityForResult(intent, Constant.REQUESTCODE_UPLOADAVATAR_CAMERA_OR_MEDIASTORE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result is checked before the pick result; the two codes differ (0x111 vs
        // 0x110), so only one branch runs per result.
        if (resultCode == RESULT_OK && requestCode == Constant.REQUESTCODE_UPLOADAVATAR_CROP) {
            if (data == null) {
                return;
            }
            saveCropAvatar(data);
            // 又设置回空值了
            filePath = "";
        }

        // 用户选择了从相机或相册获取图片
        if (resultCode == RESULT_OK && requestCode == Constant.REQUESTCODE_UPLOADAVATAR_CAMERA_OR_MEDIASTORE) {


            // 拍照返回的data为null，以此区分拍照和选择图片
            // 是否有SD卡
            if (data == null) {
                // The camera branch depends on external storage because filePath points there;
                // without it the flow stops with a toast.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(this, "SD不可用", Toast.LENGTH_SHORT).show();
                    return;
                } else {


                    isCamera = true;
                    // 拍照
                    // 设置裁剪
                    File file = new File(filePath);
                    // 获取旋转方向
                    degree = ImageUtils.readPictureDegree(filePath);
                    // For example, a photo stored with a 90-degree orientation is decoded, rotated
                    // by 90 and saved back over filePath, so the crop screen sees it upright.
                    if (degree != 0) {
                        // 把图片旋转为正的方向
                        Bitmap bitmap = ImageUtils.getSampleSizeBitmap(filePath, this);
                        Bitmap newBitmap = ImageUtils.rotaingImageView(degree, bitmap);
                        ImageUtils.saveBitmap(file, newBitmap, true);
                    }
                    // 设置裁剪
                    setImageCrop(Uri.fromFile(file), 200, 200, Constant.REQUESTCODE_UPLOADAVATAR_CROP);
                }

            } else {
                // 从相册获取图片
                // 设置裁剪
                isCamera = false;
                // The gallery returns a content URI, which is passed straight to the crop screen;
                // isCamera being false keeps the crop from writing its output onto it.
                Uri uri = data.getData();
                // 设置裁剪
                setImageCrop(uri, 200, 200, Constant.REQUESTCODE_UPLOADAVATAR_CROP);


            }
        }
    }

    private void saveCropAvatar(Intent data) {
        Bundle extras = data.getExtras();

        if (extras != null) {
            // The crop screen returns the bitmap under "data" because setImageCrop asks for
            // return-data; if it is missing, nothing is shown or saved and avatarCameraPath keeps
            // its previous value.
            Bitmap bitmap = extras.getParcelable("data");
            if (bitmap != null) {
                // 显示的设置一下，做到流程正确
                ivAvator.setImageBitmap(bitmap);
                // 存储裁剪的图片
                String filename = "avatar_" + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".jpg";
                // 设置为成员变量，getImgUrl需要使用图片路径
                avatarCameraPath = Constant.ROOT_PATH
                        + Constant.MyAvatarDir + filename;

                // Writes under the same directory and name as avatarCameraPath, so getImgUrl
                // points at this file.
                ImageUtils
                        .saveBitmap(Constant.ROOT_PATH
                                        + Constant.MyAvatarDir,
                                filename, bitmap, 20, true);
            }
        }
    }

    /**
     * 设置剪切照片参数
     *
     * @param uri
     */
    private void setImageCrop(Uri uri, int outWidth, int outHeigh,
                              int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Requests a square crop: aspect 1:1, with output width and height from the arguments,
        // which both callers here pass as 200 by 200.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outWidth);
        intent.putExtra("outputY", outHeigh);

        intent.putExtra("scale", true);// 黑边
        intent.putExtra("scaleUpIfNeeded", true);// 黑边
        // 输入裁剪后的路径：只写回拍照的临时文件，不覆盖相册里的原图
        if (isCamera) intent.putExtra("output", uri);
        // 返回裁剪后的数据
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);

    }

    @OnClick(R.id.finsh)
    public void finsh() {
        detailUserInfoPresent.detailUserInfo();
    }

    @Override
    public String getMail() {
        return mail.getText().toString();
    }

    @Override
    public String getName() {
        return nickName.getText().toString();
    }

    @Override
    public String getImgUrl() {
        // Null until a crop has been saved, so the presenter gets null when no avatar was chosen.
        return avatarCameraPath;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public void startActivity() {
        // After the presenter reports success, the user goes to the login screen and this screen
        // is finished so back does not return to it.
        startActivity(new Intent(DetailUserInfoActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public void showErrerMsg(String errerMsg) {
        Toast.makeText(DetailUserInfoActivity.this, errerMsg, Toast.LENGTH_SHORT).show();
    }
}
