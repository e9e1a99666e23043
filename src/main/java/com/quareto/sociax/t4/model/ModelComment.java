package com.quareto.sociax.t4.model;

import java.io.Serializable;

/**
 * A comment of a forum post (Gson fills it from the post's comments). On a comment being sent,
 * comment_id holds the id of the commented post.
 */
public class ModelComment implements Serializable {
    private int comment_id;
    private String uid;
    private String uname;
    private String content;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
