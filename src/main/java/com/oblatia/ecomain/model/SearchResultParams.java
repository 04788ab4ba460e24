/*
 * Mutable holder for a search results screen's query state: keywords, flags, sort order, chosen
 * categories, page counters and collected rows, with non-null defaults for the strings and lists.
 */
package com.oblatia.ecomain.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果界面的参数类
 *
 */
public class SearchResultParams {
	
	public String keyword = "";  // 热门搜索的词
	public String originKeyword = ""; // 搜索框的词，中途不会变
	public boolean isRecommend; // 是否是热门搜索

	public List<String> recommendList; // 推荐结果
	public boolean isLoadMore; // 是否加载数据，用于顶部定位
	public boolean isLoadEnd = false; // 是否到达了当前分组的尽头
	public boolean isPriceReselect; // 价格是否重新选择
	public boolean isFilter; // 是否需要过滤其他条目

    public int sortType;//排序方式
	
	public List<SearchResultModel.CategoryModel> categoryList = new ArrayList<SearchResultModel.CategoryModel>(); // 类目
	public String categrotIds = "";

	/**
	 * Both page counters start at 1, so a fresh instance requests the first page.
	 */
	public int page = 1;
	public int taoBaoPage = 1; // 分页页码
	public int isAssociation = 1; // 是否是关联搜索


	public List<SearchResultItemModel> yzjList = new ArrayList<SearchResultItemModel>();
}
