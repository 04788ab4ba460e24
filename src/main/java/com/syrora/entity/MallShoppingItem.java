/*
 * Gson-mapped product entry that extends MallEntity and adds commission, coupon, price, shop,
 * sales and link fields, each read from the snake_case JSON key named in its SerializedName
 * annotation. Every price, amount and count arrives as a String, so display text passes through
 * unchanged and any arithmetic needs parsing first. The modal_info key nests a whole MallEntity,
 * and MallShoppingData lists these items in its page payload.
 */
package com.syrora.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MallShoppingItem extends MallEntity implements Serializable {

	/**
	 * Fixed so Java serialization accepts streams written by builds whose fields differ
	 * compatibly. Changing it makes earlier streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 2551516438560233339L;

	// 绑定关系URL
	@SerializedName("bind_relation_transfer_url")
	private String bindRelationTransferUrl;

	// 佣金
	private String commission;

	// 佣金文案
	@SerializedName("commission_text")
	private String commissionText;

	// 优惠面额
	@SerializedName("coupon_discount")
	private String couponDiscount;

	// 优惠券文案
	@SerializedName("coupon_text")
	private String couponText;

	//原价
	@SerializedName("current_price")
	private String currentPrice;

	// 到手价前缀文案
	@SerializedName("final_price_pre_text")
	private String finalPricePreText;

	// 到手价文案
	@SerializedName("final_price_text")
	private String finalPriceText;

	// 猜你喜欢标识
	@SerializedName("guess_like_logo")
	private  String guessLikeLogo;

	// item是否是猜你喜欢商品
	@SerializedName("is_guess")
	private int isGuess;

	/**
	 * Stored as an int from the JSON key is_owner, as isGuess is, so callers test it against
	 * numbers. The flag values are not defined here.
	 */
	@SerializedName("is_owner")
	private int isOwner;

	// 主图
	@SerializedName("item_img")
	private String itemImg;

	//商品名称
	@SerializedName("item_title")
	private String itemTitle;

	// 单品跳转Url
	@SerializedName("item_url")
	private String itemUrl;

	//弹窗商品信息
	@SerializedName("modal_info")
	private MallEntity modalInfo;

	//商品id
	@SerializedName("product_id")
	private String productId;

	// 推广跳转链接
	@SerializedName("redirect_url")
	private String redirectUrl;

	//店铺图标
	@SerializedName("shop_icon")
	private String shopIcon;


	//店铺名称
	@SerializedName("shop_nick")
	private String shopNick;

	// 淘礼金金额
	@SerializedName("tlj_amount")
	private String tljAmount;

	// 淘礼金金额文案
	@SerializedName("tlj_amount_str")
	private String tljAmountStr;

	// 销量
	@SerializedName("volume")
	private String volume;

	public String getBindRelationTransferUrl() {
		return bindRelationTransferUrl;
	}

	/**
	 * The commission field has no SerializedName, so Gson fills it from the JSON key commission by
	 * field name. Like the other amounts, it is returned as unparsed text.
	 */
	public String getCommission() {
		return commission;
	}

	public String getCommissionText() {
		return commissionText;
	}

	public String getCouponDiscount() {
		return couponDiscount;
	}

	public String getCouponText() {
		return couponText;
	}

	/**
	 * Returns the current_price text as received, with no formatting or number parsing.
	 */
	public String getCurrentPrice() {
		return currentPrice;
	}

	public String getFinalPricePreText() {
		return finalPricePreText;
	}

	public String getFinalPriceText() {
		return finalPriceText;
	}

	public String getGuessLikeLogo() {
		return guessLikeLogo;
	}

	/**
	 * Returns the raw is_guess number. Gson leaves it at 0 when the key is missing.
	 */
	public int getIsGuess() {
		return isGuess;
	}

	public int getIsOwner() {
		return isOwner;
	}

	public String getItemImg() {
		return itemImg;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	/**
	 * Returns the nested MallEntity parsed from modal_info, or null when the JSON lacks that key.
	 */
	public MallEntity getModalInfo() {
		return modalInfo;
	}

	public String getProductId() {
		return productId;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getShopIcon() {
		return shopIcon;
	}

	public String getShopNick() {
		return shopNick;
	}

	/**
	 * Returns the tlj_amount text. tljAmountStr holds the separate display text from
	 * tlj_amount_str.
	 */
	public String getTljAmount() {
		return tljAmount;
	}

	public String getTljAmountStr() {
		return tljAmountStr;
	}

	/**
	 * volume is returned as a String, so sales counts are not summed or compared numerically here.
	 */
	public String getVolume() {
		return volume;
	}

	public void setBindRelationTransferUrl(String bindRelationTransferUrl) {
		this.bindRelationTransferUrl = bindRelationTransferUrl;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public void setCommissionText(String commissionText) {
		this.commissionText = commissionText;
	}

	public void setCouponDiscount(String couponDiscount) {
		this.couponDiscount = couponDiscount;
	}

	public void setCouponText(String couponText) {
		this.couponText = couponText;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setFinalPricePreText(String finalPricePreText) {
		this.finalPricePreText = finalPricePreText;
	}

	public void setFinalPriceText(String finalPriceText) {
		this.finalPriceText = finalPriceText;
	}

	public void setGuessLikeLogo(String guessLikeLogo) {
		this.guessLikeLogo = guessLikeLogo;
	}

	public void setIsGuess(int isGuess) {
		this.isGuess = isGuess;
	}

	public void setIsOwner(int isOwner) {
		this.isOwner = isOwner;
	}

	public void setItemImg(String itemImg) {
		this.itemImg = itemImg;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	/**
	 * Stores the reference as given, so the nested MallEntity is shared with the caller rather
	 * than copied.
	 */
	public void setModalInfo(MallEntity modalInfo) {
		this.modalInfo = modalInfo;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setShopIcon(String shopIcon) {
		this.shopIcon = shopIcon;
	}

	public void setShopNick(String shopNick) {
		this.shopNick = shopNick;
	}

	public void setTljAmount(String tljAmount) {
		this.tljAmount = tljAmount;
	}

	public void setTljAmountStr(String tljAmountStr) {
		this.tljAmountStr = tljAmountStr;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}
}
