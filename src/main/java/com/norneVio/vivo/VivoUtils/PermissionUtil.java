/*
 * Asks once per process for six phone-state, storage, Wi-Fi, network and location permissions that
 * are not yet granted, using request code 100. The result goes to the passed activity's
 * onRequestPermissionsResult. Below Android M nothing is checked and the done flag stays false, so
 * each later call checks again.
 */
package com.norneVio.vivo.VivoUtils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Static, so after the first check on M or later every call returns at once, even for a
     * different activity.
     */
    private static boolean permissionsRequested = false;
    /**
     * Static and never cleared, and filled at most once because of the flag above.
     */
    private static List<String> permissionsToRequest = new ArrayList<String>();

    public static void checkAndRequestPermissions(Activity activity) {
        try {
            if (permissionsRequested) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
                }

                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.ACCESS_WIFI_STATE);
                }
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.ACCESS_NETWORK_STATE);
                }
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                // Nothing is requested when all six are granted, but the check still counts as
                // done.
                if (permissionsToRequest.size() > 0) {
                    String[] permissions = new String[permissionsToRequest.size()];
                    permissionsToRequest.toArray(permissions);
                    ActivityCompat.requestPermissions(activity, permissions, 100);
                }
                permissionsRequested = true;
            }
        } catch (Exception e) {
            // An exception thrown before the flag is set leaves it false, so the next call tries
            // again.
            e.printStackTrace();
        }
    }
}
