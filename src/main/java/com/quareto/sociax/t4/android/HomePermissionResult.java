/*
 * Each on...Result method pairs its permission with a refusal message and hands both to
 * toastIfRefused, which shows the toast on the activity.
 */
package com.quareto.sociax.t4.android;

import android.widget.Toast;

import com.shenyi.swwbo.R;

/**
 * ActivityHome's permission answers (storage, location, camera): a refused permission shows a toast.
 */
final class HomePermissionResult {
    private final ActivityHome activity;

    HomePermissionResult(ActivityHome activity) {
        this.activity = activity;
    }

    void onStorageResult(Boolean granted) {
        toastIfRefused(granted, R.string.permission_storage_refused);
    }

    void onLocationResult(Boolean granted) {
        toastIfRefused(granted, R.string.permission_location_refused);
    }

    void onCameraResult(Boolean granted) {
        toastIfRefused(granted, R.string.permission_camera_refused);
    }

    private void toastIfRefused(Boolean granted, int message) {
        // Only a false answer shows a toast, short in length, in the activity's context.
        if (!granted) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
