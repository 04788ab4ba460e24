package com.oblatia.ecobase.proxy.model;

/**
 * Describe:淘系中间页代理类
 */

public class TaeWebProxyDo extends BaseProxyDo {
	/**
	 * The no-arg constructor leaves every field null; the other one sets only url.
	 */
	public TaeWebProxyDo() {
	}

	public TaeWebProxyDo(String url) {
		this.url = url;
	}

	public String url;// 链接
	public String item_id;// 商品id
	public String ProductType;//商品类型，超级返商品类型 1 团队派发超级返商品 3个人分享超级返商品
	public String coupon_redirect_type;//中间页使用，只有超级返的这个字段才有值 （0为接入商品详情， 1为接入优惠券）
	public String channel;//渠道（eco手淘 youzijie优孕街)
}
