package cn.com.mitebex.fitness.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Android 7.0 以上的拍照和裁剪 (文件经 FileProvider 交给相机和裁剪程序)
 */
public class FileUtilsSeven {

    public static Uri getUriForFile(Activity activity, File file) {
        // The authority must match a FileProvider registered for this package, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", file);
    }

    /**
     * 拍照, 照片写到 file
     */
    public static void startActionCapture(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to file, so the result intent carries no image
        // data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪 file, 结果写回 path
     */
    public static void startActionCreopCask(Activity activity, File file, int requestCode, String path) {
        // The crop intent is not part of the public SDK, so whether it is handled depends on the
        // apps installed on the device.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUriForFile(activity, file), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Fixes a 1:1 crop box and scales the result to 256 by 256 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        intent.putExtra("return-data", true);
        Uri outUri = getUriForFile(activity, new File(path));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // Grant flags apply to the intent's data and ClipData, not to extras, so the output URI is
        // also put into ClipData to receive the write grant.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outUri));
        activity.startActivityForResult(intent, requestCode);
    }
}
