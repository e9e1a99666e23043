/*
 * Plays the recorded clip for preview and branches to cover picking, re-recording or saving.
 * initViews reads the clip paths from the "paths" extra and the shared VideoInfo from
 * RecordManager, then attaches the Preview*ClickListener classes, which reach back into the
 * package-visible fields. The activity is also the video view's filter-change listener, and its
 * media callbacks start playback when prepared and rewind on completion. A chosen cover arrives in
 * onActivityResult, and the save listener sets processing, which changes what Back does.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastHelper;
import com.zycx.shortvideo.filter.helper.FilterHelper;
import com.zycx.shortvideo.filter.helper.MagicFilterType;
import com.zycx.shortvideo.media.MediaPlayerWrapper;
import com.zycx.shortvideo.media.VideoInfo;
import com.zycx.shortvideo.recordcore.RecordManager;
import com.zycx.shortvideo.view.LoadingDialog;
import com.zycx.shortvideo.view.VideoPreviewView;
import com.zycx.video.R;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 预览视频
 */
public class PreviewActivity extends QuaretoAbscractActivity implements FilterHelper.OnFilterChangeListener, MediaPlayerWrapper.MediaCallback {
    /**
     * PreviewActivity_ViewBinding assigns these six views by id; they are package-visible so that
     * the binding class and the click listeners can reach them.
     */
    @BindView(R.id.videoView)
    VideoPreviewView mVideoView;
    @BindView(R.id.tv_toolbar_right)
    TextView mToolbarRight;
    @BindView(R.id.tv_toolbar_left)
    TextView mToolbarLeft;
    @BindView(R.id.tv_toolbar_center)
    TextView mToolbarCenter;
    @BindView(R.id.iv_cover)
    ImageView mCover;
    @BindView(R.id.rl_toolbar)
    RelativeLayout mToolBar;

    /**
     * Starts as RecordManager's shared VideoInfo; PreviewSaveClickListener creates one when it is
     * null, and onActivityResult and PreviewCoverCallback write the cover path into it.
     */
    VideoInfo videoInfo;
    ArrayList<String> mediaPaths;
    private MagicFilterType filterType;
    private boolean destroyed;
    private LoadingDialog loadingDialog;
    private boolean filterBusy = false;
    private Subscription filterSubscription;
    /**
     * Skips the start on the first onResume, when playback is left to onVideoPrepared; after that,
     * each resume restarts the video that onPause paused.
     */
    private boolean resumedOnce;
    /**
     * Public so PreviewSaveClickListener can set it when saving begins; while it is true, Back
     * leaves the screen normally instead of going back to recording.
     */
    public boolean processing;

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return com.shenyi.swwbo.R.layout.activity_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1000 carries a new cover path under the key "path"; a result
                // without extras leaves the current cover path as it is.
                case 1000:
                    if (data != null && data.getExtras() != null)
                        videoInfo.setCoverPath(data.getExtras().getString("path"));
                    break;
            }
        }
    }

    private boolean isProcessing() {
        return processing;
    }

    protected void initViews() {
        filterType = MagicFilterType.NONE;
        mediaPaths = getIntent().getStringArrayListExtra("paths");
        videoInfo = RecordManager.getInstance().getVideoInfo();
        mVideoView.setOnTouchListener(this);
        mToolbarCenter.setText(R.string.filter);
        mToolbarLeft.setText(com.shenyi.swwbo.R.string.cancel);
        mToolbarRight.setText(com.shenyi.swwbo.R.string.complete);
        setClickListeners();
    }

    private void setClickListeners() {
        mToolbarRight.setOnClickListener(PreviewSaveClickListener.create(this));
        mToolbarLeft.setOnClickListener(PreviewRecordClickListener.create(this));
        mCover.setOnClickListener(PreviewNextClickListener.create(this));
        mVideoView.setOnFilterChangeListener(this);
    }

    public void showProgress(String message) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ToastHelper.showToast(R.string.change_filter);
        if (resumedOnce) {
            mVideoView.start();
        }
        resumedOnce = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the pending filter toast before the video view is released, so the toast is
        // not delivered after destroy.
        if (filterSubscription != null && !filterSubscription.isUnsubscribed()) {
            filterSubscription.unsubscribe();
        }
        destroyed = true;
        mVideoView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While saving is under way, Back finishes as usual; otherwise it clicks the left toolbar
        // button, whose PreviewRecordClickListener opens RecordActivity and finishes this one.
        if (isProcessing()) {
            super.onBackPressed();
        } else {
            mToolbarLeft.performClick();
        }
    }

    @Override
    public void onVideoPrepared() {
        mVideoView.start();
    }

    @Override
    public void onVideoStarted() {
        filterBusy = true;
    }

    @Override
    public void onVideoPaused() {
        filterBusy = false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mVideoView.seekTo(0);
        mVideoView.start();
    }

    @Override
    public void onVideoChanged(VideoInfo videoInfo) {

    }

    @Override
    public void onFilterChange(final MagicFilterType type) {
        // Each change replaces filterSubscription, so onDestroy can cancel only the most recent
        // toast; the toast text uses the type captured by the enclosing method, not the filterName
        // parameter.
        filterType = type;
        filterSubscription = Observable.just(type.name())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String filterName) {
                        logFilterChange(filterName);
                    }

                    public void logFilterChange(String filterName) {
                        ToastHelper.showToast("滤镜切换为---" + type);
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mVideoView.handleTouch(event);
        return true;
    }
}
