/*
 * Banner entry parsed from one JSON object, holding the picture, its size kept as strings, and
 * link and redirect settings.
 */
package com.oblatia.ecomain.model;

import com.oblatia.app.common.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class TaeItemHeadModel implements Serializable {
	public String picture;
	public int id;
	public String width;
	public String height;
	public int link_type;// 指向类型
	public String link_value;
	public String redirect_url;
	public int redirect_type;
	public int shop_type;// 商家类型

	public TaeItemHeadModel(JSONObject json) {
		// Fields are read in order inside one try, so if a JsonUtil read throws, the trace is
		// printed and every later field keeps its Java default, 0 or null.
		try {
			id = JsonUtil.getInt(json, "id");
			picture = JsonUtil.getString(json, "picture");
			width = JsonUtil.getString(json, "width");
			height = JsonUtil.getString(json, "height");
			link_type = JsonUtil.getInt(json, "link_type");
			link_value = JsonUtil.getString(json, "link_value");
			redirect_url = JsonUtil.getString(json, "redirect_url");
			redirect_type = JsonUtil.getInt(json, "redirect_type");
			shop_type = JsonUtil.getInt(json, "shop_type");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
