/*
 * Parses one page of a product-list response: status code and message, activity name and times,
 * display flags, paging data, banners and items. The constructor does all the work, turning nested
 * objects into TaeItemHeadModel or TaeChildItemModel and stamping each child item with this
 * activity's brand_area_id. Parsing errors are caught and printed, leaving a partly filled object
 * rather than throwing.
 */
package com.oblatia.ecomain.model;

import com.oblatia.app.common.util.JsonUtil;
import com.oblatia.ecobase.model.TaeChildItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 淘宝api 列表商品接口
 */
public class TaeItemModel implements Serializable{

	/**
	 * Starts at -1, so if the "code" read throws, the object still holds -1 rather than 0.
	 */
	public int code = -1;
	public String code_error_message = null;

	public int page; // 分页页码
	public String name; // 活动名称
	public int brand_area_id; // 活动id
	public int timer_type; // 是否是倒计时活动
	public String start_time; // 开始时间

	public String end_time; // 结束时间
	public String curr_time; // 当前服务器时间

	public String bp_link_type; // 进入参数
	public String bp_link_value; // 进入参数值
	public String top_tag; // 右上角 标记名称
	public String bp_redirect_type; // 右上角 按钮类型

	public int shop_type; // 商家类型
	public String description; // 大图描述
	public String toast; // 标记头部提示
	public String layer_tab; // 进入参数的key
	public int banner_type; // 图片链接类型

	public String pay_error_message; // 是否付款提示信息

	public int is_timer; // 是否显示底部的定时器
	public String brand_picture; // 商标logo地址

	public int has_more; // 是否还有更多数据
	public int list_style; // 列表样式
	public long next_brand_area_id;
	public String next_brand_area_name;
	public List<TaeItemHeadModel> banner_picture_array;
	public List<TaeChildItemModel> items;

	public TaeItemModel(JSONObject jsonObject) {
		try {
			// The status message comes from the "message" key.
			code = JsonUtil.getInt(jsonObject, "code");
			code_error_message = JsonUtil.getString(jsonObject, "message");

			// optInt and optString return 0 and an empty string for missing keys, so absent fields
			// do not throw here.
			page = jsonObject.optInt("page");

			name = jsonObject.optString("name");
			brand_area_id = jsonObject.optInt("brand_area_id");
			timer_type = jsonObject.optInt("timer_type");

			start_time = jsonObject.optString("start_time");
			end_time = jsonObject.optString("end_time");
			curr_time = jsonObject.optString("curr_time");
			layer_tab = jsonObject.optString("layer_tab");

			pay_error_message = jsonObject.optString("pay_error_message");
			toast = jsonObject.optString("toast");
			is_timer = jsonObject.optInt("is_timer");

			brand_picture = jsonObject.optString("brand_picture");
			next_brand_area_id = jsonObject.optInt("next_brand_area_id");
			next_brand_area_name = jsonObject.optString("next_brand_area_name");
			has_more = jsonObject.optInt("has_more");
			list_style = jsonObject.optInt("list_style");
			bp_link_type = jsonObject.optString("bp_link_type");
			bp_link_value = jsonObject.optString("bp_link_value");
			bp_redirect_type = jsonObject.optString("bp_redirect_type");

			shop_type = jsonObject.optInt("shop_type");
			top_tag = jsonObject.optString("top_tag");
			description = jsonObject.optString("description");
			toast = jsonObject.optString("toast");
			banner_type = jsonObject.optInt("banner_type");

			// Without an "items" key the list stays null; with one, the list exists even if
			// parsing its elements fails.
			if (jsonObject.has("items")) {
				items = new ArrayList<TaeChildItemModel>();
				try {
					JSONArray items_obj = jsonObject.getJSONArray("items");
					for (int i = 0; i < items_obj.length(); i++) {
						TaeChildItemModel tcim = new TaeChildItemModel(items_obj.getJSONObject(i));
						// brand_area_id was read above, so each child gets the parent's id; with 3
						// entries and brand_area_id 42, all three children carry 42. Moving this
						// loop before that read would stamp 0.
						tcim.brand_area_id = brand_area_id;
						items.add(tcim);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonObject.has("banner_picture_array")) {
				banner_picture_array = new ArrayList<TaeItemHeadModel>();
				try {
					JSONArray banner_obj = jsonObject.getJSONArray("banner_picture_array");
					for (int i = 0; i < banner_obj.length(); i++) {
						TaeItemHeadModel thim = new TaeItemHeadModel(banner_obj.getJSONObject(i));
						banner_picture_array.add(thim);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
