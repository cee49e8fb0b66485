/*
 * Checks a fixed list of dangerous permissions. If any are missing, it asks for all of them in one
 * request; if none are missing, it calls the grant callback directly.
 */
package cn.com.fenvetix.lkltestapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the band features need: phone state (device id, calls to the band),
 * contacts (caller names), location (Bluetooth scan), storage and camera.
 */
public class PermissionUtils {

    /**
     * Request code of the single batch request. The activity's onRequestPermissionsResult should
     * match on it, and it is also the value grant receives.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Asks for those not granted yet (the answer arrives in the activity's
     * onRequestPermissionsResult); when all are granted already, tells grant at once.
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> missing = new ArrayList<String>();
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        // Only the all-granted path calls grant. After a request is made, nothing here runs again,
        // so the activity must handle the result itself.
        if (missing.isEmpty()) {
            if (grant != null) {
                grant.onPermissionGranted(CODE_MULTI_PERMISSION);
            }
            return;
        }
        // Asks only for the missing permissions; for example, with the camera already granted, the
        // request holds four.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), CODE_MULTI_PERMISSION);
    }
}
