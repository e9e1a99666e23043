// Stands in for the short-video library's GL preview: plays the video RecordManager holds through MediaPlayer (no filter drawn).
package com.zycx.shortvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zycx.shortvideo.callback.ResultCallback;
import com.zycx.shortvideo.filter.helper.FilterHelper;
import com.zycx.shortvideo.filter.helper.MagicFilterType;
import com.zycx.shortvideo.media.MediaPlayerWrapper;
import com.zycx.shortvideo.media.VideoInfo;
import com.zycx.shortvideo.recordcore.RecordManager;

import java.io.IOException;

/** The hosting activity gets the player events when it implements MediaPlayerWrapper.MediaCallback. */
public class VideoPreviewView extends View {
    private final MediaPlayer player = new MediaPlayer();
    private MediaPlayerWrapper.MediaCallback callback;
    private FilterHelper.OnFilterChangeListener filterListener;
    private MagicFilterType filter = MagicFilterType.NONE;
    private String path;
    private boolean prepared;
    private float downX;

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof MediaPlayerWrapper.MediaCallback) {
            callback = (MediaPlayerWrapper.MediaCallback) context;
        }
        VideoInfo info = RecordManager.getInstance().getVideoInfo();
        if (info == null) {
            return;
        }
        path = info.getPath();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (callback != null) callback.onVideoPrepared();
        });
        player.setOnCompletionListener(mp -> {
            if (callback != null) callback.onCompletion(mp);
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            path = null;
        }
    }

    public void setOnFilterChangeListener(FilterHelper.OnFilterChangeListener listener) {
        filterListener = listener;
    }

    public void start() {
        if (!prepared) return;
        player.start();
        if (callback != null) callback.onVideoStarted();
    }

    public void pause() {
        if (!prepared) return;
        player.pause();
        if (callback != null) callback.onVideoPaused();
    }

    public void seekTo(int ms) {
        if (prepared) player.seekTo(ms);
    }

    public void release() {
        prepared = false;
        player.release();
    }

    /** A horizontal swipe steps to the next filter (leftwards) or the previous one. */
    public void handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && filterListener != null
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            MagicFilterType[] types = MagicFilterType.values();
            int step = event.getX() < downX ? 1 : types.length - 1;
            filter = types[(filter.ordinal() + step) % types.length];
            filterListener.onFilterChange(filter);
        }
    }

    /** Hands back the frame at the current position (a Bitmap, null when none) and that position in ms (Integer). */
    public void captureFrame(ResultCallback resultCallback) {
        int ms = prepared ? player.getCurrentPosition() : 0;
        Bitmap frame = null;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime(ms * 1000L);
        } catch (IOException e) {
            // closing failed: the frame is already taken
        }
        resultCallback.onResult(frame, ms);
    }
}
