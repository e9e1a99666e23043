// Stands in for the short-video library's recorder manager: keeps the info of the current video.
package com.zycx.shortvideo.recordcore;

import android.os.SystemClock;

import com.zycx.shortvideo.media.VideoInfo;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private VideoInfo videoInfo;
    private String recordPath;
    private long recordStart;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void setVideoInfo(String path, long duration) {
        videoInfo = new VideoInfo(path, duration);
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /** Starts recording into path (no camera here: nothing is written). */
    public void startRecord(String path) {
        recordPath = path;
        recordStart = SystemClock.elapsedRealtime();
    }

    /** Stops recording; the recorded video (path, duration in ms) becomes the current one. */
    public void stopRecord() {
        setVideoInfo(recordPath, SystemClock.elapsedRealtime() - recordStart);
    }
}
