/*
 * Builds a job position group from JSON: id and title come through org.json, while the sub-items
 * are handed as text to Gson, which fills each ModelJobItem by field name from its id and title
 * keys.
 */
package com.quareto.sociax.t4.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A job position group with its sub-items, from {id, title, children_list:[{id, title}]}. */
public class ModelJobCategory implements Serializable {
    private int id;
    private String title;
    private ArrayList<ModelJobItem> children_list;

    public ModelJobCategory(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
        // With no children_list key, optJSONArray gives null, String.valueOf turns it into the
        // text "null", and Gson reads that as null, so getChildren_list can then return null
        // rather than an empty list.
        children_list = new Gson().fromJson(String.valueOf(json.optJSONArray("children_list")), new TypeToken<ArrayList<ModelJobItem>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ModelJobItem> getChildren_list() {
        return children_list;
    }
}
