/*
 * Holds one child entry of a supply category. Gson fills these fields by name from elements of the
 * category's "children_list" array. Keys absent from the JSON leave ints at 0 and strings null.
 */
package com.quareto.sociax.t4.model;

import java.io.Serializable;

public class ModelSupplyItem implements Serializable {
	private int gid;
	 private int parent;
	 private String group_title;
	 private String children;
	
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
	
}
