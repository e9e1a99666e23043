/*
 * Builds one node of the industry tree from its JSON in the constructor and offers only getters.
 * Missing keys leave id 0, name "" and hasChildren false, and pid is never read.
 */
package com.quareto.sociax.t4.model;

import org.json.JSONObject;

import java.io.Serializable;

/** One node of the industry tree, from {id, pid, name, has_children}. */
public class ModelIndustry implements Serializable {
    private int id;
    private String name;
    private boolean hasChildren;

    public ModelIndustry(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
        hasChildren = json.optBoolean("has_children");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }
}
