// Stands in for the short-video library's recorder manager: keeps the info of the current video.
package com.zycx.shortvideo.recordcore;

import com.zycx.shortvideo.media.VideoInfo;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private VideoInfo videoInfo;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void setVideoInfo(String path, long duration) {
        videoInfo = new VideoInfo(path, duration);
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
