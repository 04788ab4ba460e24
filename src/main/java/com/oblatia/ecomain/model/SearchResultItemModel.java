/*
 * One row of search results: a product with its prices, picture, redirect target and promotion
 * texts. It is Serializable and acts as a multi-type list entry whose view type comes from
 * itemViewType.
 */
package com.oblatia.ecomain.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一行商品信息(包含了加号域的信息)
 */
public class SearchResultItemModel implements MultiItemEntity, Serializable{

	public long id;
	public String item_id;
	public String name;
	public int exposureTimes; // 曝光次数
	public int page_view; // 看过
    public String discount;

    public double original_price;
    public double vip_price;//价格

	public String picture;
	public int shop_type;
	public int redirect_type;
	public int tb_order_count;
	public List<String> promotion_text_arr = new ArrayList<String>();
	public String redirect_url;

	public List<String> recommendList;
	public int promotion_type;
	public String purchase_btn;
	public String emptyMsg;//没有搜索到协作或者商品的时候显示占位图的文案
	public int item_type;
    public int itemViewType = 2;
    
    /**
     * The adapter picks the row layout from this value, which is 2 unless a caller changes
     * itemViewType.
     */
    @Override
    public int getItemType() {
        return itemViewType;
    }
	
}
