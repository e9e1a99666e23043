package com.quareto.sociax.t4.android.weibo;

import android.Manifest;
import android.content.DialogInterface;

import com.quareto.sociax.t4.android.video.ToastHelper;
import com.shenyi.swwbo.R;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * The item of the composer's video dialog: asks for the camera and
 * the microphone, then opens the recorder.
 */
public class RecordVideoClickListener implements DialogInterface.OnClickListener {
    private final ActivityCreateBase activity;
    private int granted;

    RecordVideoClickListener(ActivityCreateBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        granted = 0;
        new RxPermissions(activity).requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(DialogPermissionListener.create(this));
    }

    /** A refusal toasts; the recorder opens once both are granted. */
    void onPermission(Permission permission) {
        if (!permission.granted) {
            ToastHelper.showToast(R.string.composer_video_refused);
        } else if (++granted == 2) {
            activity.startRecord();
        }
    }
}
