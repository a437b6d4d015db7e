// Stand-in for PhotoPicker (com.lidong.photopicker) written for this app: own code, not the library's.
package com.lidong.photopicker;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照: 建好照片文件, 给出相机 Intent, 记住照片路径
 */
public class ImageCaptureManager {
    private static final String CAPTURED_PHOTO_PATH_KEY = "mCurrentPhotoPath";

    private final Context mContext;
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        mContext = context;
    }

    /**
     * 相机 Intent, 照片写到新建的文件里; 没有相机应用时抛 IOException
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            throw new IOException("no camera app");
        }
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
        // 放在公共相册目录, 拍完后 galleryAddPic 让相册能看到
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File image = File.createTempFile(name, ".jpg", dir);
        mCurrentPhotoPath = image.getAbsolutePath();
        // 7.0 起 file:// 不能交给别的应用, 经应用清单里的 FileProvider(<包名>.fileProvider)给出 content://
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", image)
                : Uri.fromFile(image);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 让媒体库收录刚拍的照片
     */
    public void galleryAddPic() {
        MediaScannerConnection.scanFile(mContext, new String[]{mCurrentPhotoPath}, null, null);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (mCurrentPhotoPath != null) {
            savedInstanceState.putString(CAPTURED_PHOTO_PATH_KEY, mCurrentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(CAPTURED_PHOTO_PATH_KEY)) {
            mCurrentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY);
        }
    }
}
