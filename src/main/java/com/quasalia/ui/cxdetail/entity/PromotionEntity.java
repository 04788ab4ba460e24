/*
 * Data model for one promotion, built on Recommand and usable as a multi-type list item through
 * MultiItemEntity. It bundles prices, coupon timing, images, publisher details, worth counts, a
 * buy button, coupon and product lists, and further PromotionEntity objects appended to it. Some
 * fields are private with accessors, others are public and read directly, and coupon_end_time is
 * both. The nested PromotionInfo holds a flat list of Promotion items. PromotionInfoV2 groups the
 * same Promotion items into foldable timeline entries.
 */
package com.quasalia.ui.cxdetail.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quasalia.entity.BuyButtonInfo;
import com.quasalia.entity.ProductsDetailEntry;
import com.quasalia.entity.ProductsDetailShopEntry;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.ShopCreditDetailEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentData;
import com.talvotix.entity.HtmlEntity;
import com.syrora.entity.TitleTagEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class PromotionEntity extends Recommand implements MultiItemEntity{
	private String Mall;
	private String MallProductId;
	private String OriginPrice;
	private String HistoryPriceTrendUrl;

	/**
	 * A raw int with only a getter and setter; nothing in this class fixes which values mean a
	 * coupon is present.
	 */
	private int is_coupon;
	/**
	 * Public and also reachable through its getter and setter, so both paths read the same value;
	 * it is 0 until something sets it.
	 */
	public long coupon_end_time;
	/**
	 * Nullable here is the JetBrains annotation, not the Android one used in
	 * PromotionDetailV2Root; it marks intent only and has no effect at runtime.
	 */
	@Nullable
	public String coupon_end_desc;

	/** 预计返前缀 **/
	@Nullable
	public String predict_rounding_up_tag_pre;
	/** 折扣价 **/
	@Nullable
	public String zk_final_price;
	/** 折扣价 **/
	@Nullable
	public String zk_final_price_str;
	/** 商品图片标题 **/
	@Nullable
	public String goods_img_title;
	@Nullable
	public String GaInfo;
	/** 店铺信息 **/
	@Nullable
	public ProductsDetailShopEntry.ShopBean shopBean;

	@Nullable
	public ShopCreditDetailEntity.Data shopCreditLevel;
	/** 平台 **/
	@Nullable
	public String Platform;
	@Nullable
	/** 商城的logo地址 */
	public String mall_logo;
	@Nullable
	public String mall_price_text;
	@Nullable
	public String reserve_price;

	@Nullable
	/** 预计返后缀 */
	public String predict_rounding_up_tag_suff;

	@Nullable
	public PromotionInfoV2 promotion_info_v2;

	@Nullable
	public ArrayList<ProductsDetailEntry.ProductsResultBean.Desc> DescInfo;

	private String PromotionDesc;
	private String VolumeText;
	private List<String> Pics;
	private List<String> PromotionDescImgs;

	/**
	 * Holds more objects of this same type, and each may carry its own appended list, so code that
	 * walks it recursively must stop at null or empty lists.
	 */
	private List<PromotionEntity> AppendPromotionList;

	private List<HtmlEntity> PromotionDescAnalyseList;

	@Nullable
	public PromotionInfo promotion_info;
	/**
	 * Starts as true, as do the worth-bar and buy-button-bar flags, so a fresh instance shows all
	 * three bars until a setter turns one off.
	 */
	private boolean IsShowBottomBar = true;

	private String OrderImgUrl;

    /**
     * Public with no accessor, and separate from the flag of the same name on PromotionDetail.
     */
    public boolean isBindTbId;

	/**
	 * The field shares its name with the nested RecommendInfo class declared below; its type is
	 * that nested class.
	 */
	@Nullable
	public RecommendInfo RecommendInfo;

	private BuyButtonInfo BuyButtonInfo;

	/**
	 * This list and PromotionProductList both hold PromotionCoupon items, each carrying a mode
	 * type and a URL on top of the Recommand data.
	 */
	private List<PromotionCoupon> PromotionCouponList;

	private List<PromotionCoupon> PromotionProductList;

	private PromotionWorth PromotionWorth;
	private boolean IsSuperUser;
	private String PublisherHeadPic;
	private String PublisherNick;
	private String PublishTimeText;
	private int SubTargetType;
	/**
	 * Like IsShowBottomBar, these two default to true, so each bar stays visible unless it is
	 * explicitly switched off.
	 */
	private boolean IsShowBottomWorthBar = true;
	private boolean IsShowBottomBuyButtonBar = true;

	/** 优惠券到期条目 **/
	@SerializedName("expire_info")
	private ExpireInfo expireInfo;

	/** 促销标签 **/
	@SerializedName("promotion_tag_list")
	public List<TitleTagEntity> promotion_tag_list;

    /**
     * Separate from the comment part of PromotionDetailV2Root; nothing in these classes fills one
     * from the other.
     */
    @Nullable
	public PromotionCommentData promotionCommentData;

	/**
	 * Untyped map: when Gson fills a Map<String, Object>, JSON numbers arrive as Double and nested
	 * objects as maps, so readers must check and cast each key's value.
	 */
	@SerializedName("goods_info")
	private Map<String, Object> goods_info;

	public List<PromotionEntity> getAppendPromotionList() {
		return AppendPromotionList;
	}

	public BuyButtonInfo getBuyButtonInfo() {
		return BuyButtonInfo;
	}

	public long getCoupon_end_time() {
		return coupon_end_time;
	}

	public ExpireInfo getExpireInfo() {
		return expireInfo;
	}

	public Map<String, Object> getGoods_info() {
		return goods_info;
	}

	public String getHistoryPriceTrendUrl() {
		return HistoryPriceTrendUrl;
	}

	public int getIs_coupon() {
		return is_coupon;
	}

	public String getMall() {
		return Mall;
	}

	public String getOrderImgUrl() {
		return OrderImgUrl;
	}

	public String getOriginPrice() {
		return OriginPrice;
	}

	public List<String> getPics() {
		return Pics;
	}

	/**
	 * Overrides the Recommand accessor so that callers using the base type get this class's
	 * predict_rounding_up_tag_pre field.
	 */
	@Override
	public String getPredictRoundingUpTagPre() {
		return predict_rounding_up_tag_pre;
	}

	/**
	 * Same override pattern, returning predict_rounding_up_tag_suff.
	 */
	@Override
	public String getPredictRoundingUpTagSuff() {
		return predict_rounding_up_tag_suff;
	}

	public List<PromotionCoupon> getPromotionCouponList() {
		return PromotionCouponList;
	}

	public String getPromotionDesc() {
		return PromotionDesc;
	}

	public List<HtmlEntity> getPromotionDescAnalyseList() {
		return PromotionDescAnalyseList;
	}

	public List<String> getPromotionDescImgs() {
		return PromotionDescImgs;
	}

	public List<PromotionCoupon> getPromotionProductList() {
		return PromotionProductList;
	}

	public com.quasalia.ui.cxdetail.entity.PromotionWorth getPromotionWorth() {
		return PromotionWorth;
	}

	public String getPublishTimeText() {
		return PublishTimeText;
	}

	public String getPublisherHeadPic() {
		return PublisherHeadPic;
	}

	public String getPublisherNick() {
		return PublisherNick;
	}

	public int getSubTargetType() {
		return SubTargetType;
	}

	public String getVolumeText() {
		return VolumeText;
	}

	public boolean isShowBottomBar() {
		return IsShowBottomBar;
	}

	public boolean isShowBottomBuyButtonBar() {
		return IsShowBottomBuyButtonBar;
	}

	public boolean isShowBottomWorthBar() {
		return IsShowBottomWorthBar;
	}

	public boolean isSuperUser() {
		return IsSuperUser;
	}

	public void setAppendPromotionList(List<PromotionEntity> appendPromotionList) {
		AppendPromotionList = appendPromotionList;
	}

	public void setBuyButtonInfo(com.quasalia.entity.BuyButtonInfo buyButtonInfo) {
		BuyButtonInfo = buyButtonInfo;
	}

	public void setCoupon_end_time(long coupon_end_time) {
		this.coupon_end_time = coupon_end_time;
	}

	public void setExpireInfo(ExpireInfo expireInfo) {
		this.expireInfo = expireInfo;
	}

	public void setGoods_info(Map<String, Object> goods_info) {
		this.goods_info = goods_info;
	}

	public void setHistoryPriceTrendUrl(String historyPriceTrendUrl) {
		HistoryPriceTrendUrl = historyPriceTrendUrl;
	}

	public void setIs_coupon(int is_coupon) {
		this.is_coupon = is_coupon;
	}

	public void setMall(String mall) {
		Mall = mall;
	}

	public void setOrderImgUrl(String orderImgUrl) {
		OrderImgUrl = orderImgUrl;
	}

	public void setOriginPrice(String originPrice) {
		OriginPrice = originPrice;
	}

	public void setPics(List<String> pics) {
		Pics = pics;
	}

	public void setPromotionCouponList(List<PromotionCoupon> promotionCouponList) {
		PromotionCouponList = promotionCouponList;
	}

	public void setPromotionDesc(String promotionDesc) {
		PromotionDesc = promotionDesc;
	}

	public void setPromotionDescAnalyseList(List<HtmlEntity> promotionDescAnalyseList) {
		PromotionDescAnalyseList = promotionDescAnalyseList;
	}

	public void setPromotionDescImgs(List<String> promotionDescImgs) {
		PromotionDescImgs = promotionDescImgs;
	}

	public void setPromotionProductList(List<PromotionCoupon> promotionProductList) {
		PromotionProductList = promotionProductList;
	}

	public void setPromotionWorth(com.quasalia.ui.cxdetail.entity.PromotionWorth promotionWorth) {
		PromotionWorth = promotionWorth;
	}

	public void setPublishTimeText(String publishTimeText) {
		PublishTimeText = publishTimeText;
	}

	public void setPublisherHeadPic(String publisherHeadPic) {
		PublisherHeadPic = publisherHeadPic;
	}

	public void setPublisherNick(String publisherNick) {
		PublisherNick = publisherNick;
	}

	public void setShowBottomBar(boolean showBottomBar) {
		IsShowBottomBar = showBottomBar;
	}

	public void setShowBottomBuyButtonBar(boolean showBottomBuyButtonBar) {
		IsShowBottomBuyButtonBar = showBottomBuyButtonBar;
	}

	public void setShowBottomWorthBar(boolean showBottomWorthBar) {
		IsShowBottomWorthBar = showBottomWorthBar;
	}

	public void setSubTargetType(int subTargetType) {
		SubTargetType = subTargetType;
	}

	public void setSuperUser(boolean superUser) {
		IsSuperUser = superUser;
	}

	public void setVolumeText(String volumeText) {
		VolumeText = volumeText;
	}

    /**
     * Three public strings with no accessors, read directly by callers.
     */
    public static class RecommendInfo implements Serializable {

        public String RecommendDesc;
        public String RecommendPublisherImg;
        public String RecommendPublisher;
    }

    /**
     * Header texts plus a timeline list; each timeline entry reuses PromotionInfo.Promotion for
     * its items, so both versions render the same item type.
     */
    public static class PromotionInfoV2 implements Serializable {
        /** 优惠信息开头文案 */
        @Nullable
        public String promotion_text;

        /** 省多少钱文案 */
        @Nullable
        public String economize_text;

        /** 优惠总共省多少钱的文案 */
        @Nullable
        public String economize_price_text;

        /** 优惠时间轴列表 */
        @Nullable
        public List<PromotionV2> promotion_list;


        public static class PromotionV2 implements Serializable {
            /**
             * unfold_flag is a plain int, so values other than these two are not rejected; compare
             * against these constants rather than literals.
             */
            public static final int UNFOLD_FLAG_YES = 1;
            public static final int UNFOLD_FLAG_NO = 0;
            /** (1代表展开；0代表不展开) */
            public int unfold_flag;

            /** 优惠时间与优惠信息列表 */
            @Nullable
            public List<PromotionInfo.Promotion> promotion_desc_list;
        }
    }

    /**
     * Version-one promotion block: a tip text and a flat list of Promotion items.
     */
    public static class PromotionInfo implements Serializable {
        /**
         * A fixed id keeps the serialized form compatible when fields change. RecommendInfo,
         * PromotionInfoV2, PromotionV2 and Promotion declare none, so their computed ids shift
         * with any field change.
         */
        private static final long serialVersionUID = 666280894454350692L;

        /** 提示文案 */
        @Nullable
        public String tip_text;

        /** 优惠子列表 */
        @Nullable
        public List<Promotion> promotion_list;

        /**
         * Every field is a nullable String, so a renderer must handle each one being absent on its
         * own.
         */
        public static class Promotion implements Serializable{
            /** 优惠文案的颜色 */
            @Nullable
            public String color;

            /** 优惠文案内容 */
            @Nullable
            public String content;

            @Nullable
            public String price_pre_text;

            @Nullable
            public String price_suffix_text;

            /** 优惠信息的背景图片 */
            @Nullable
            public String background_img;

            /** 优惠信息的展开背景图片 */
            @Nullable
            public String unfold_background_img;

            /** 优惠信息的展开背景色*/
            @Nullable
            public String unfold_background_color;

            /** 点击跳转的地址 */
            @Nullable
            public String redirect_url;

            /** 优惠信息类型文案 */
            @Nullable
            public String type_text;

            /** 优惠信息的描述 */
            @Nullable
            public String desc;
        }
    }
}
