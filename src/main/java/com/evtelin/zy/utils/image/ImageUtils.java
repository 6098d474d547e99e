package com.evtelin.zy.utils.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.evtelin.zy.R;
import com.evtelin.zy.utils.imageCache.ImageCacheManger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers: EXIF rotation, sampled decoding, saving as JPEG, resolving a picked Uri to a
 * file path, and loading a URL into an ImageView.
 */
public class ImageUtils {

    /** The clockwise rotation (0, 90, 180 or 270) the photo's EXIF orientation asks for. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Decodes the file scaled down by a power of two until it fits the screen. */
    public static Bitmap getSampleSizeBitmap(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= dm.widthPixels
                || options.outHeight / (sampleSize * 2) >= dm.heightPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A copy of the bitmap turned clockwise by degree. */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap to file as JPEG of full quality; an existing file is kept unless overwrite. */
    public static void saveBitmap(File file, Bitmap bitmap, boolean overwrite) {
        writeJpeg(file, bitmap, 100, overwrite);
    }

    /** Writes the bitmap as JPEG of the given quality to dirPath/fileName, making the directory. */
    public static void saveBitmap(String dirPath, String fileName, Bitmap bitmap, int quality, boolean overwrite) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        writeJpeg(new File(dir, fileName), bitmap, quality, overwrite);
    }

    private static void writeJpeg(File file, Bitmap bitmap, int quality, boolean overwrite) {
        if (file.exists() && !overwrite) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The file path behind a file:// or content:// Uri, or null when it has none. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /** Loads the picture at url into the view, showing the avatar placeholder meanwhile and on failure. */
    public static void loadImage(String url, ImageView imageView) {
        ImageCacheManger.mImageLoder.get(url, ImageLoader.getImageListener(imageView,
                R.drawable.ic_user_avater, R.drawable.ic_user_avater));
    }
}
