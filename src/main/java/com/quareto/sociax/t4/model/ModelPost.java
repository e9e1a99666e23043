/*
 * Holds one forum post as Gson fills it, matching each field name to the JSON key of the same
 * spelling, so renaming a field stops that key being read. Only weiba_id, title and content can be
 * changed afterwards; the rest keep what the server sent.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.ListData;

import java.io.Serializable;

/**
 * A forum post; Gson fills the fields by name from the server's post JSON (post/detail).
 */
public class ModelPost implements Serializable {
    private int post_id;
    private int weiba_id;
    private String uname;
    private String title;
    private String content;
    private long ctime;
    private int digg_count;
    /**
     * Gson builds the post through the implicit no-argument constructor, so this empty list stays
     * in place when the JSON has no comments key, and getComments then returns it instead of null.
     */
    private ListData<ModelComment> comments = new ListData<>();

    public int getPost_id() {
        return post_id;
    }

    public int getWeiba_id() {
        return weiba_id;
    }

    public void setWeiba_id(int weiba_id) {
        this.weiba_id = weiba_id;
    }

    public String getUname() {
        return uname;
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

    public long getCtime() {
        return ctime;
    }

    public int getDigg_count() {
        return digg_count;
    }

    public ListData<ModelComment> getComments() {
        return comments;
    }
}
