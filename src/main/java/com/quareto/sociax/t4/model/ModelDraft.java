/*
 * Holds one composer draft as plain mutable state, where each field is written and read back
 * through its own setter and getter with no checks between them. Which fields matter depends on
 * the type the caller sets: a repost fills feed_id or post_id, a video draft the video path, an
 * image draft the image list. Being Serializable, a draft can be stored or handed on whole, with
 * its image list and channel JSON text.
 */
package com.quareto.sociax.t4.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A composer draft: the text (and a post's title), the composer type (23 text, 25 video, 26 images, 28 repost),
 * the channel, the media, the place, the channel details as JSON ({"supply"|"inquiry"|"job": {…, place names}}),
 * feed_id: the reposted weibo, or a post's forum section, and post_id: the reposted forum post.
 */
public class ModelDraft implements Serializable {
    /**
     * nanoTime is read once per instance and the field is final with no setter, so the id fixed
     * when the draft is made stays with it through every later edit.
     */
    private final long id = System.nanoTime();
    private int type;
    private String title;
    private String content;
    private int channel_id;
    /**
     * hasVideo and hasImage are kept apart from videoPath and imageList; nothing here keeps a flag
     * in step with its data, so callers must set both.
     */
    private boolean hasVideo;
    private String videoPath;
    private boolean hasImage;
    /**
     * Starts as an empty list, not null, so a new draft can take image paths at once; setImageList
     * replaces the whole list with whatever it is given.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    private String address;
    private String latitude;
    private String longitude;
    /**
     * Stored as ready-made JSON text; this class never parses it, so its shape is up to the code
     * that writes and reads it.
     */
    private String extra_str;
    private int feed_id;
    /**
     * feed_id and post_id stay 0 until set, which is what a draft that is neither a repost nor a
     * forum post carries.
     */
    private int post_id;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getExtra_str() {
        return extra_str;
    }

    public void setExtra_str(String extra_str) {
        this.extra_str = extra_str;
    }

    public int getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(int feed_id) {
        this.feed_id = feed_id;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }
}
