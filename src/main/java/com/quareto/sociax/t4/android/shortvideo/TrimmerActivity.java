/*
 * Runs a full-screen screen for trimming the one video named by the "path" extra. initViews hands
 * the path to the VideoTrimmerView, registers this activity as its trim listener and starts
 * generateThumbnails, which builds one frame entry per second of video on an io thread. The right
 * toolbar button starts the trim; onStartTrim shows a progress dialog, and onFinishTrim dismisses
 * it, stores the trimmed file in RecordManager and opens CoverActivity. Cancelling releases the
 * view and finishes.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.app.ProgressDialog;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.shortvideo.helper.VideoTrimmerView;
import com.zycx.shortvideo.callback.OnTrimVideoListener;
import com.zycx.shortvideo.recordcore.RecordManager;
import com.zycx.video.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrimmerActivity extends QuaretoAbscractActivity implements OnTrimVideoListener {
    @BindView(R.id.trimmer_view)
    VideoTrimmerView mVideoTrimmerView;
    @BindView(R.id.tv_toolbar_right)
    TextView mToolbarRight;
    @BindView(R.id.tv_toolbar_left)
    TextView mToolbarLeft;
    @BindView(R.id.tv_toolbar_center)
    TextView mToolbarCenter;
    @BindView(R.id.rl_toolbar)
    RelativeLayout mToolBar;

    /**
     * Created on first use by getProgressDialog and reused after that; onFinishTrim dismisses it,
     * so it relies on onStartTrim having run first.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        initViews();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    protected void setFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return com.shenyi.swwbo.R.layout.activity_trimmer;
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoTrimmerView.pause();
        mVideoTrimmerView.setRestoreState(true);
    }

    @Override
    public void onDestroy() {
        mVideoTrimmerView.release();
        super.onDestroy();
    }

    private void initViews() {
        // The intent must carry extras with a "path" string: missing extras throw
        // NullPointerException here, and a null path makes Uri.parse throw.
        String path = getIntent().getExtras().getString("path");
        mVideoTrimmerView.setMaxDuration(15);
        mVideoTrimmerView.setOnTrimVideoListener(this);
        mVideoTrimmerView.setVideoURI(Uri.parse(path));
        generateThumbnails(path);
        mToolbarCenter.setText(R.string.clip_speed);
        mToolbarLeft.setText(com.shenyi.swwbo.R.string.cancel);
        mToolbarRight.setText(com.shenyi.swwbo.R.string.complete);
        setClickListeners();
    }

    private void setClickListeners() {
        mToolbarRight.setOnClickListener(view -> mVideoTrimmerView.startTrim());
        // Cancel does the same release-then-finish as onCancel.
        mToolbarLeft.setOnClickListener(view -> {
            mVideoTrimmerView.release();
            finish();
        });
    }

    @Override
    public void onStartTrim() {
        getProgressDialog(getResources().getString(R.string.trimming)).show();
    }

    @Override
    public void onFinishTrim(String uri) {
        // The trimmed file becomes a one-element path list and, together with the duration the
        // view reports, RecordManager's current video; this activity is not finished here.
        progressDialog.dismiss();
        ArrayList<String> path = new ArrayList<>();
        path.add(uri);
        RecordManager.getInstance().setVideoInfo(uri, mVideoTrimmerView.getDuration());
        CoverActivity.launch(this, path, false, false, false, null);
    }

    @Override
    public void onCancel() {
        mVideoTrimmerView.release();
        finish();
    }

    private ProgressDialog getProgressDialog(String message) {
        // ProgressDialog.show creates and shows the dialog on the first call; later calls only
        // change the message, and the caller's show displays the same dialog again.
        if (progressDialog == null)
            progressDialog = ProgressDialog.show(this, "", message);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    /**
     * Extracts the thumbnail frames on an io thread and hands them to the trimmer view on the main thread.
     */
    private void generateThumbnails(String path) {
        // The code handles a list of sources, here of size one: each Uri gets its own frames list
        // and io-thread Observable, and combineLatest emits once every source has produced a list.
        final List<Uri> list = new ArrayList<>();
        final ArrayList<String> urls = new ArrayList<>();
        urls.add(path);
        for (String src : urls) {
            list.add(Uri.parse(src));
        }
        final List<Observable<ArrayList<VideoTrimmerView.VideoFrame>>> observables = new ArrayList<>();
        for (Uri uri : list) {
            final ArrayList<VideoTrimmerView.VideoFrame> frames = new ArrayList<>();
            observables.add(Observable.just(uri)
                    .subscribeOn(Schedulers.io())
                    .flatMap(item -> extractFrames(frames, item)));
        }

        Observable
                .combineLatest(observables, TrimmerActivity::mergeFrames)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(thumbnails -> mVideoTrimmerView.addThumbnails(thumbnails));
    }

    private Observable<ArrayList<VideoTrimmerView.VideoFrame>> extractFrames(ArrayList<VideoTrimmerView.VideoFrame> frames, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long durationUs;
        // The retriever is released once the duration is read, also when that throws.
        try {
            retriever.setDataSource(this, uri);
            // The duration metadata is in milliseconds and is scaled to microseconds; a missing
            // value makes parseLong throw NumberFormatException, and the retriever is still
            // released.
            durationUs = 1000L * Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // One frame per second of video, but at least one frame
        long count;
        if (durationUs < 1000000L) {
            count = 1L;
        } else {
            count = durationUs / 1000000L;
        }
        // Example: 4500 ms gives 4,500,000 µs, a count of 4 and an interval of 1,125,000 µs, so
        // frames sit at 0, 1.125, 2.25 and 3.375 s; 800 ms, or a zero duration, gives one frame at
        // 0.
        long interval = durationUs / count;
        for (long index = 0L; index < count; index += 1L) {
            frames.add(new VideoTrimmerView.VideoFrame(uri, index * interval));
        }
        return Observable.just(frames);
    }

    /**
     * Values that are not ArrayLists are skipped, and the lists are appended in argument order.
     */
    private static ArrayList<VideoTrimmerView.VideoFrame> mergeFrames(Object... results) {
        ArrayList<VideoTrimmerView.VideoFrame> list = new ArrayList<>();
        for (Object result : results) {
            if (result instanceof ArrayList) {
                list.addAll((ArrayList) result);
            }
        }
        return list;
    }
}
