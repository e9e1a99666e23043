/*
 * Builds one node of the job position tree from its JSON in the constructor and offers only
 * getters. Missing keys leave id 0, title "" and has_children false, and pid is never read.
 */
package com.quareto.sociax.t4.model;

import org.json.JSONObject;

import java.io.Serializable;

/** One node of the job position tree, from {id, pid, title, has_children}. */
public class ModelPosition implements Serializable {
    private int id;
    private String title;
    private boolean has_children;

    public ModelPosition(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
        has_children = json.optBoolean("has_children");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHas_children() {
        return has_children;
    }
}
