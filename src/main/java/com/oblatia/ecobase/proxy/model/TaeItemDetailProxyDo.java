package com.oblatia.ecobase.proxy.model;

/**
 * Describe:电商自营商品详情代理类
 */

public class TaeItemDetailProxyDo extends BaseProxyDo {
	public String item_id;// 链接id
	public String open_id;// 淘宝id
	/**
	 * Being an int, this reads 0 (the C-store code) when it is never set.
	 */
	public int shop_type;// 卖家类型 0：C店，1：B店
	public String ProductType;//商品类型，超级返商品类型 1 团队派发超级返商品 3个人分享超级返商品
	public String coupon_redirect_type;//中间页使用，只有超级返的这个字段才有值 （0为接入商品详情， 1为接入优惠券）
	public String adzone_id;//淘客推广id
	public String pid;//淘客推广id
	public String channel;//渠道（eco手淘 youzijie优孕街)
	public int is_liked;//点赞商品是否需要重新打开
}
