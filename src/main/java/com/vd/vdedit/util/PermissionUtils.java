/*
 * Runs a callback once every listed runtime permission is held. If all are already granted it runs
 * at once; otherwise it asks the user through a launcher registered on the fly under a fresh key.
 * The callback then runs only if every permission comes back granted, so a denial or a cancelled
 * request leaves it uncalled.
 */
package com.vd.vdedit.util;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    /**
     * Appended to each registry key, so requests made before earlier ones return get distinct
     * keys; it grows only on calls that have to ask.
     */
    private static int requestCount;

    public interface PermissionCallback {
        void onGranted();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void requestPermission(ComponentActivity activity, PermissionCallback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        // A one-element array lets the result lambda reach its own launcher, which is only
        // assigned once register returns.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry without a lifecycle owner works at any point in the
        // activity's life, but the entry stays until unregister is called.
        launcher[0] = activity.getActivityResultRegistry().register("PermissionUtils" + requestCount++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    // An empty result means the request was cancelled
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        callback.onGranted();
                    }
                });
        launcher[0].launch(permissions);
    }
}
