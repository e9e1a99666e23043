/*
 * A vertical layout in which the video view takes whatever height the thumbnail strip leaves.
 * setVideoURI stores the source and starts playback. setMaxDuration and setOnTrimVideoListener
 * must be called before startTrim, which reads both. trim measures the source, clamps its length
 * to the limit, and remuxes each track's samples into an MP4 without re-encoding. pause, release
 * and the restore flag control playback when the window is hidden and shown again.
 */
package com.quareto.sociax.t4.android.shortvideo.helper;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.zycx.shortvideo.callback.OnTrimVideoListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Plays the video above its thumbnails; startTrim writes its first maxDuration seconds to a new
 * file on a worker thread and reports it to the listener on the main thread.
 */
public class VideoTrimmerView extends LinearLayout {
    private final VideoView videoView;
    private final VideoCoverView thumbnails;
    private OnTrimVideoListener listener;
    private Uri uri;
    private int maxDuration;
    /**
     * Length in ms of the last trimmed output, written by trim on the worker thread; it is 0 until
     * a trim has run.
     */
    private long duration;
    /**
     * The host sets this before the window hides, so that onWindowVisibilityChanged restarts
     * playback exactly once.
     */
    private boolean restoreState;

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        // A height of 0 with weight 1 makes the video view fill the space left after the
        // wrap-content thumbnail strip is measured.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        thumbnails = new VideoCoverView(context, null);
        addView(thumbnails, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** In seconds. */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        videoView.setVideoURI(uri);
        videoView.start();
    }

    public void addThumbnails(ArrayList<VideoFrame> frames) {
        thumbnails.addFrames(frames, null);
    }

    /** The trimmed video's length in ms. */
    public long getDuration() {
        return duration;
    }

    public void pause() {
        videoView.pause();
    }

    /** Playback starts again when the window shows next. */
    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && restoreState) {
            // Cleared before starting, so later visibility changes do not restart playback unless
            // the flag is set again.
            restoreState = false;
            videoView.start();
        }
    }

    public void release() {
        videoView.stopPlayback();
    }

    public void startTrim() {
        // The listener must already be set; onStartTrim runs synchronously on the calling thread,
        // before the worker starts.
        listener.onStartTrim();
        // The file in the app cache dir is prefixed with the current time in ms, so repeated trims
        // write distinct files.
        String out = new File(getContext().getCacheDir(), System.currentTimeMillis() + "trimmed.mp4").getPath();
        new Thread(() -> {
            try {
                trim(out);
                // View.post delivers the result on the main thread; only an IOException from trim
                // leads to onCancel instead.
                post(() -> listener.onFinishTrim(out));
            } catch (IOException e) {
                post(listener::onCancel);
            }
        }).start();
    }

    /** Copies every track's samples up to maxDuration into out. */
    private void trim(String out) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getContext(), uri);
        // The source length in ms is capped at maxDuration seconds, e.g. a 15000 ms clip with
        // maxDuration 10 gives min(15000, 10000) = 10000.
        duration = Math.min(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)), maxDuration * 1000L);
        // The retriever is released before the extractor opens the same source.
        retriever.release();
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(getContext(), uri, null);
        MediaMuxer muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int tracks = extractor.getTrackCount();
        // MediaMuxer numbers tracks 0, 1, … in the order they are added, so muxer track i is
        // extractor track i in writeSampleData below; all tracks must be added before start.
        for (int i = 0; i < tracks; i++) {
            muxer.addTrack(extractor.getTrackFormat(i));
        }
        muxer.start();
        // A single 1 MiB buffer is reused for every sample; readSampleData fills it from offset 0,
        // and info.offset stays at its default 0.
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int i = 0; i < tracks; i++) {
            extractor.selectTrack(i);
            // Each track gets its own pass, so the read position is returned to the start after
            // the previous track's pass advanced it.
            extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // readSampleData returns -1 at the end of the track; getSampleTime is in µs, so with
            // duration 10000 ms samples up to 10,000,000 µs are kept. With maxDuration never set,
            // duration is 0 and only samples stamped at 0 pass.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= duration * 1000) {
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(i, buffer, info);
                extractor.advance();
            }
            // Unselected so the next pass reads only its own track.
            extractor.unselectTrack(i);
        }
        // stop writes out the finished MP4 and has to come before release.
        muxer.stop();
        muxer.release();
        extractor.release();
    }

    /** A frame of the video at uri, time in µs. */
    public static class VideoFrame {
        public final Uri uri;
        public final long time;

        public VideoFrame(Uri uri, long time) {
            this.uri = uri;
            this.time = time;
        }
    }
}
