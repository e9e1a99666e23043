// Stands in for the short-video library's video info: file path, duration and cover image path.
package com.zycx.shortvideo.media;

public class VideoInfo {
    private String path;
    private long duration;
    private String coverPath;

    public VideoInfo() {
    }

    public VideoInfo(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
