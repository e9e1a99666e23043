/*
 * Asks for camera and microphone on start and shows a toast for each refusal. It asks again on
 * every shutter tap, and recording toggles only when both are granted. The first granted tap
 * starts recording into a new file in the app's files directory. The next one stops it, opens the
 * preview with the recorded path and closes this screen.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastHelper;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zycx.shortvideo.recordcore.RecordManager;
import com.zycx.shortvideo.view.AspectFrameLayout;
import com.zycx.shortvideo.view.AsyncRecyclerview;
import com.zycx.shortvideo.view.ProgressView;
import com.zycx.shortvideo.view.ShutterButton;
import com.zycx.video.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Records a video: the shutter starts, the next tap stops and opens PreviewActivity with the
 * file in "paths" (RecordManager keeps it as the current video).
 */
public class RecordActivity extends QuaretoAbscractActivity {
    AspectFrameLayout mLayoutAspect;
    ShutterButton mBtnTake;
    AsyncRecyclerview mEffectList;
    ProgressView mTymTest;
    TextView mTvCountdown;
    TextView mToolbarRight;
    TextView mToolbarLeft;
    ImageView mIvLeft;
    ImageView mIvRight;
    /**
     * Flipped on every granted tap, and true while recording.
     */
    private boolean recording;

    @Override
    protected int getLayoutId() {
        return com.shenyi.swwbo.R.layout.activity_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbarLeft.setText(com.shenyi.swwbo.R.string.cancel);
        mToolbarLeft.setOnClickListener(view -> finish());
        mBtnTake.setOnClickListener(view -> new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    // request emits true only when both permissions are granted.
                    if (granted) take();
                }));
        // requestEach emits one result per permission, so two refusals give two toasts.
        new RxPermissions(this).requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(RecordPermissionAction.getInstance());
    }

    static void onPermissionResult(Permission permission) {
        if (!permission.granted) {
            ToastHelper.showToast(R.string.record_permission_refused);
        }
    }

    private void take() {
        recording = !recording;
        mTvCountdown.setText(recording ? getString(R.string.recording) : "");
        if (recording) {
            // Named by the current time in ms, so each take gets its own file.
            RecordManager.getInstance().startRecord(new File(getFilesDir(), System.currentTimeMillis() + ".mp4").getPath());
            return;
        }
        RecordManager.getInstance().stopRecord();
        ArrayList<String> paths = new ArrayList<>();
        // The path is read back from RecordManager, not from the name built at start.
        paths.add(RecordManager.getInstance().getVideoInfo().getPath());
        startActivity(new Intent(this, PreviewActivity.class).putStringArrayListExtra("paths", paths));
        // Closing here means back from the preview does not return to the recorder.
        finish();
    }
}
