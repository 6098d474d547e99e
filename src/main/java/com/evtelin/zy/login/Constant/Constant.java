/*
 * Holds the shared storage paths and activity request codes used by the avatar picking and
 * cropping flow; the directory constants are relative and get appended to ROOT_PATH.
 */
package com.evtelin.zy.login.Constant;

import android.os.Environment;

import java.io.File;

public interface Constant {
    /**
     * Ends with the separator, so relative directories such as MyAvatarDir can be appended
     * directly.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    /**
     * 用户的头像的存储位置
     */
    public static final String MyAvatarDir = "catmessage/avatar/";
    /**
     * 用户聊天图片的存储位置
     */
    public static final String MyPictureDir = "catmessage/image/";
    /**
     * 从相机或者媒体库请求获取头像图片的标志
     */
    public static final int REQUESTCODE_UPLOADAVATAR_CAMERA_OR_MEDIASTORE = 0x110;

    /**
     * 从系统图片裁剪头像的标志
     */
    public static final int REQUESTCODE_UPLOADAVATAR_CROP = 0x111;
}
