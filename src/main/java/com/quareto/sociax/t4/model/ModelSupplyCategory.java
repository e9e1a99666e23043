/*
 * Models one supply category parsed from a JSON object, together with its list of child items. The
 * JSON constructor fills the scalar fields first and then converts the "children_list" array into
 * ModelSupplyItem objects with Gson. The no-argument constructor and the setters support building
 * an instance without JSON. checkValid and getUserface plug the category into the SociaxItem
 * contract.
 */
package com.quareto.sociax.t4.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ModelSupplyCategory extends SociaxItem implements Serializable{
	private int gid;
	private int parent;
	private int topid;
	private int type_id;
	private int buy_type;
	private String group_key;
	private String group_title;
	private int ordered;
	private String children;
	private String content;
	private String flag;
	private String charX;
	private int status;
	
	
	private List<ModelSupplyItem> children_list;
	
	/**
	 * optInt falls back to 0 and optString to "" when a key is missing, so those fields never
	 * cause an exception here.
	 */
	public ModelSupplyCategory(JSONObject object){
		try{
			this.gid=object.optInt("gid");
			this.parent=object.optInt("parent");
			this.topid=object.optInt("topid");
			this.type_id=object.optInt("type_id");
			this.buy_type=object.optInt("buy_type");
			this.ordered=object.optInt("ordered");
			this.status=object.optInt("status");
			
			this.group_key=object.optString("group_key");
			this.group_title=object.optString("group_title");
			this.children=object.optString("children");
			this.flag=object.optString("flag");
			this.content=object.optString("content");
			this.charX=object.optString("charX");
			
			// getJSONArray throws when "children_list" is missing or is not an array; the catch
			// then leaves children_list null. The scalar fields assigned above are kept, which is
			// why they are parsed before this line. Gson fills each item's fields by matching JSON
			// keys such as "gid" and "group_title".
			children_list=new Gson().fromJson(object.getJSONArray("children_list").toString(), new TypeToken<List<ModelSupplyItem>>(){}.getType());

			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	 /**
	  * Leaves every int field at 0 and every reference field null, so checkValid returns false
	  * until setGid is called.
	  */
	 public ModelSupplyCategory() {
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



	public int getTopid() {
		return topid;
	}



	public void setTopid(int topid) {
		this.topid = topid;
	}



	public int getType_id() {
		return type_id;
	}



	public void setType_id(int type_id) {
		this.type_id = type_id;
	}



	public int getBuy_type() {
		return buy_type;
	}



	public void setBuy_type(int buy_type) {
		this.buy_type = buy_type;
	}



	public String getGroup_key() {
		return group_key;
	}



	public void setGroup_key(String group_key) {
		this.group_key = group_key;
	}



	public String getGroup_title() {
		return group_title;
	}



	public void setGroup_title(String group_title) {
		this.group_title = group_title;
	}



	public int getOrdered() {
		return ordered;
	}



	public void setOrdered(int ordered) {
		this.ordered = ordered;
	}



	public String getChildren() {
		return children;
	}



	public void setChildren(String children) {
		this.children = children;
	}



	public String getContent() {
		return content;
	}



	public void setContent(String content) {
		this.content = content;
	}



	public String getFlag() {
		return flag;
	}



	public String getCharX() {
		return charX;
	}



	public int getStatus() {
		return status;
	}



	public void setStatus(int status) {
		this.status = status;
	}



	public void setFlag(String flag) {
		this.flag = flag;
	}



	public void setCharX(String charX) {
		this.charX = charX;
	}



	/**
	 * A missing "gid" key parses to 0 through optInt, so a category built from JSON without an id
	 * counts as invalid.
	 */
	@Override
	public boolean checkValid() {
		return gid != 0;
	}

	/**
	 * Returns the category title rather than an image, since a category has no face of its own.
	 */
	@Override
	public String getUserface() {
		return group_title;
	}



	public List<ModelSupplyItem> getChildren_list() {
		return children_list;
	}

	public void setChildren_list(List<ModelSupplyItem> children_list) {
		this.children_list = children_list;
	}


}
