/*
 * Builds a frame strip from every video path. Each path becomes a Uri on an io thread and is
 * expanded into frame timestamps one second apart, and the per-video lists are joined in path
 * order and shown on the main thread. Tapping a frame seeks the preview to it and captures a
 * bitmap, which becomes the cover. Done writes that bitmap to a file on an io thread and returns
 * its path. The static methods take the activity as their first argument.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.shortvideo.helper.VideoCoverView;
import com.quareto.sociax.t4.android.shortvideo.helper.VideoTrimmerView;
import com.zycx.shortvideo.utils.BitmapFileUtils;
import com.zycx.shortvideo.view.VideoPreviewView;
import com.zycx.video.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one frame per second of the videos in "paths"; a tapped frame becomes the cover, and
 * "done" saves it and returns its file in the "path" extra.
 */
public class CoverActivity extends QuaretoAbscractActivity {
    VideoPreviewView mVideoView;
    TextView mToolbarRight;
    TextView mToolbarLeft;
    TextView mToolbarCenter;
    RelativeLayout mToolBar;
    VideoCoverView mVideoCoverView;
    /**
     * null until a frame is captured, and done does nothing before that.
     */
    private Bitmap cover;

    /** The three flags and the extra are the callers'; this screen does not use them. */
    public static void launch(Activity activity, ArrayList<String> paths, boolean flag1, boolean flag2, boolean flag3, Object extra) {
        // Request code 1000; the cover file comes back in the "path" extra of onActivityResult.
        activity.startActivityForResult(new Intent(activity, CoverActivity.class).putStringArrayListExtra("paths", paths), 1000);
    }

    @Override
    protected int getLayoutId() {
        return com.shenyi.swwbo.R.layout.activity_cover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbarLeft.setText(com.shenyi.swwbo.R.string.cancel);
        mToolbarCenter.setText(R.string.choose_cover);
        mToolbarRight.setText(com.shenyi.swwbo.R.string.complete);
        mToolbarLeft.setOnClickListener(CoverBackClickListener.create(this));
        mToolbarRight.setOnClickListener(CoverDoneClickListener.create(this));
        List<Observable<Object>> sources = new ArrayList<>();
        // The "paths" extra must be present, because the loop fails on null.
        for (String path : getIntent().getStringArrayListExtra("paths")) {
            // Each path gets its own empty list for its frames.
            sources.add(Observable.create(CoverSubscribe.create(this, path))
                    .subscribeOn(Schedulers.io())
                    .flatMap(CoverUriFunc.create(this, new ArrayList())));
        }
        // combineLatest emits only once every source has emitted, so the strip appears when all
        // the videos have been scanned.
        Observable.combineLatest(sources, CoverArrayFunc.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CoverListAction.create(this));
    }

    @Override
    public void onDestroy() {
        mVideoView.release();
        super.onDestroy();
    }

    static void loadCover(CoverActivity activity, String path, Subscriber<? super Uri> subscriber) {
        subscriber.onNext(Uri.parse(path));
        subscriber.onCompleted();
    }

    /** One frame per second, at least one. */
    static Object extractFrames(CoverActivity activity, ArrayList list, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long durationUs;
        try {
            retriever.setDataSource(activity, uri);
            // The duration metadata is in milliseconds, and multiplying by 1000 gives
            // microseconds, the unit of VideoFrame times.
            durationUs = 1000L * Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                // Released in finally, so the retriever is freed even when the read fails.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Counts whole seconds and never goes below 1: 3500 ms gives 3 frames at 0, 1,166,666 and
        // 2,333,332 us, and a half-second clip gives one frame at 0.
        long count = Math.max(1L, durationUs / 1000000L);
        for (long index = 0L; index < count; index++) {
            list.add(new VideoTrimmerView.VideoFrame(uri, index * (durationUs / count)));
        }
        return Observable.just(list);
    }

    static Object mergeFrames(Object[] results) {
        ArrayList list = new ArrayList();
        for (Object result : results) {
            // Lists are appended in path order, so frames keep their video's sequence.
            list.addAll((ArrayList) result);
        }
        return list;
    }

    static void showFrames(CoverActivity activity, ArrayList frames) {
        activity.mVideoCoverView.addFrames(frames, activity::pickFrame);
    }

    private void pickFrame(View frame) {
        // Frame times are in microseconds and seekTo takes milliseconds, so 1,166,666 becomes
        // 1166.
        mVideoView.seekTo((int) (((VideoTrimmerView.VideoFrame) frame.getTag()).time / 1000));
        // post defers the capture until after the seek call has returned.
        mVideoView.post(() -> mVideoView.captureFrame(CoverCallback.create(this)));
    }

    static void onCoverCaptured(CoverActivity activity, Bitmap bitmap, Integer time) {
        // The captured time is not used, and the bitmap is handed to the main thread, where views
        // may be changed.
        activity.runOnUiThread(CoverBitmapRunnable.create(activity, bitmap));
    }

    static void showCover(CoverActivity activity, Bitmap bitmap) {
        activity.cover = bitmap;
        activity.mVideoCoverView.setCover(bitmap);
    }

    static void onDoneClick(CoverActivity activity, View view) {
        if (activity.cover == null) {
            return;
        }
        // Saving runs on an io thread, and the file name starts with the current time in ms so
        // each save gets a new name.
        Observable.just(activity.cover)
                .observeOn(Schedulers.io())
                .map(bitmap -> BitmapFileUtils.saveBitmap(activity, bitmap, System.currentTimeMillis() + "video_cover.jpg"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CoverResultAction.create(activity));
    }

    static void onCoverResult(CoverActivity activity, String path) {
        activity.setResult(RESULT_OK, new Intent().putExtra("path", path));
        activity.finish();
    }

    static void onBackClick(CoverActivity activity, View view) {
        // No result is set, so the caller gets RESULT_CANCELED.
        activity.finish();
    }
}
