package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.List;

/**
 * 起始默认 搜索关键词，热门关键词
 */
public class SearchKeyWordModel implements Serializable{
	
	// 搜索默认关键词，提示用的
	public List<String> keyword_default;		
	// 热门关键词
	public List<HotWordModel> keyword_hot;

	// 热门数据
	public class HotWordModel implements Serializable{
		/**
		 * As a non-static inner class, each instance carries and serializes its enclosing
		 * SearchKeyWordModel.
		 */
		public int type;		// 类型
		public long id;			// id
		public String word;		// 搜索关键词
	}

}
