/*
 * Stand-in for cn.wandersnail.commons.helper.PermissionsRequester (a library no registry here
 * serves): checks runtime permissions, asks the system for the missing ones and hands the refused
 * ones (empty: all granted) to the callback.
 */
package cn.wandersnail.commons.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionsRequester {
    /** The request code of the system permission requests made here. */
    private static final int REQUEST_CODE = 10;
    private final Activity activity;
    private final Fragment fragment;
    private Callback callback;

    public PermissionsRequester(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionsRequester(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    public boolean hasPermissions(List<String> permissions) {
        return missing(context(), permissions).isEmpty();
    }

    /** Those of the permissions the context has not been granted. */
    static List<String> missing(Context context, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        return missing;
    }

    /** Asks the system for those of the permissions not yet granted; with none missing, reports at once. */
    @SuppressWarnings("deprecation")
    public void checkAndRequest(List<String> permissions) {
        List<String> missing = missing(context(), permissions);
        if (missing.isEmpty()) {
            if (callback != null) callback.onRequestResult(missing);
        } else if (activity != null) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        } else {
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Hands the system's answer to a request made here to the callback. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) refused.add(permissions[i]);
        }
        if (callback != null) callback.onRequestResult(refused);
    }

    /**
     * Hands an activity result to the requester. Its requests here are all system permission
     * dialogs, answered through onRequestPermissionsResult, so no activity result is its own.
     */
    public void onActivityResult(int requestCode) {
    }

    public interface Callback {
        void onRequestResult(List<String> refusedPermissions);
    }
}
