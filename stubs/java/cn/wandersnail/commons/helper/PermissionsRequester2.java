/*
 * Stand-in for cn.wandersnail.commons.helper.PermissionsRequester2 (a library no registry here
 * serves): the permission requester built on the activity-result API. Made in onCreate, it checks
 * runtime permissions, asks the system for the missing ones and hands the refused ones (empty: all
 * granted) to the callback.
 */
package cn.wandersnail.commons.helper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionsRequester2 {
    private final ComponentActivity activity;
    private final ActivityResultLauncher<String[]> launcher;
    private Callback callback;

    public PermissionsRequester2(ComponentActivity activity) {
        this.activity = activity;
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                this::onResult);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean hasPermissions(List<String> permissions) {
        return PermissionsRequester.missing(activity, permissions).isEmpty();
    }

    /** Asks the system for those of the permissions not yet granted; with none missing, reports at once. */
    public void checkAndRequest(List<String> permissions) {
        List<String> missing = PermissionsRequester.missing(activity, permissions);
        if (missing.isEmpty()) {
            if (callback != null) callback.onRequestResult(missing);
        } else {
            launcher.launch(missing.toArray(new String[0]));
        }
    }

    private void onResult(Map<String, Boolean> result) {
        List<String> refused = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!Boolean.TRUE.equals(entry.getValue())) refused.add(entry.getKey());
        }
        if (callback != null) callback.onRequestResult(refused);
    }

    public interface Callback {
        void onRequestResult(List<String> refusedPermissions);
    }
}
