package com.quareto.sociax.t4.android;

import android.widget.Toast;

import com.shenyi.swwbo.R;

/**
 * ActivityHome's permission answers (storage, location, camera) under the names HomeBoolAction1-3 call: a
 * refused permission shows a toast.
 */
final class ActivityHome$4$1 {
    private final ActivityHome activity;

    ActivityHome$4$1(ActivityHome activity) {
        this.activity = activity;
    }

    static void access$2800(ActivityHome$4$1 result, Boolean granted) {
        result.toastIfRefused(granted, R.string.permission_storage_refused);
    }

    static void access$2900(ActivityHome$4$1 result, Boolean granted) {
        result.toastIfRefused(granted, R.string.permission_location_refused);
    }

    static void access$3000(ActivityHome$4$1 result, Boolean granted) {
        result.toastIfRefused(granted, R.string.permission_camera_refused);
    }

    private void toastIfRefused(Boolean granted, int message) {
        if (!granted) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
