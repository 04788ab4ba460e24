/*
 * Carries a lucky-bag action as a type code plus optional extra number, list and message; each
 * constructor fills a different subset, and fields left out keep 0 or null.
 */
package com.oblatia.pregnancy.luckybag;

import com.oblatia.pregnancy.data.LuckyBagModel;

import java.util.List;

/**
 * 红包动作请求
 * 
 */
public class LuckyBagRequest {

	public int type;
	public int extra;

	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	public static final int TYPE_FIVE = 5;
	public static final int TYPE_SEVEN = 7;
	public static final int TYPE_EIGHT = 8;
	public static final int TYPE_NINE = 9;
	public List<LuckyBagModel> luckyBags;
	public String message;

	public LuckyBagRequest(int type) {
		this.type = type;
	}

	public LuckyBagRequest(int type, List<LuckyBagModel> luckyBags,
			String message) {
		this.type = type;
		this.luckyBags = luckyBags;
		this.message = message;
	}

	public LuckyBagRequest(int type, int extra) {
		this.type = type;
		this.extra = extra;
	}

}
