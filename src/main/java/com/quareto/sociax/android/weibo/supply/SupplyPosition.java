/*
 * Holds one node of the position tree read from a JSON object: its gid, parent gid, title, a
 * children string and a has_children flag. optInt, optString and optBoolean fill in 0, an empty
 * string and false for missing keys, so partial objects still build. SupplyPositionActivity uses
 * gid and has_children to decide whether to open another level or finish.
 */
package com.quareto.sociax.android.weibo.supply;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import org.json.JSONObject;

public class SupplyPosition extends SociaxItem {

    private int gid;
    private int parent;
    private String group_title;
    private String children;
    private boolean has_children;

    public SupplyPosition(JSONObject jsonObject) {
        try {
            gid = jsonObject.optInt("gid");
            parent = jsonObject.optInt("parent");
            children = jsonObject.optString("children");
            group_title = jsonObject.optString("group_title");
            has_children=jsonObject.optBoolean("has_children");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkValid() {
        // A node whose gid is missing or 0 counts as invalid.
        return gid != 0;
    }

    @Override
    public String getUserface() {
        return "title";
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public boolean isHas_children() {
        return has_children;
    }

    public void setHas_children(boolean has_children) {
        this.has_children = has_children;
    }
}
