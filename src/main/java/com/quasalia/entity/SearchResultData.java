/*
 * Holds one search response page as a plain bean. The top-level fields describe the query, paging,
 * totals and display flags. The result field holds the item list as nested ResultBean objects.
 * Every member of the outer class is a private field with a getter and setter and no logic, so
 * values come back exactly as they were set. Three fields start with non-zero defaults:
 * IsShowNoMore is true, price_style_type is 1 and SearchResultType is -1, and a fresh instance
 * reports these until they are overwritten. ResultBean adds item fields on top of Recommand, and
 * its convertToRecommand copies them into the inherited fields so the item can be used as a
 * Recommand.
 */
package com.quasalia.entity;

import com.quasalia.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Several near-duplicate names sit side by side: message and msg, and KeyWord (a list) next to
 * keyword and Key (strings). Each has its own field and accessor pair, so setting one never
 * changes another.
 */
public class SearchResultData {

    /**
     * ExcuteType
     */
    private int excuteType;

    /**
     * Message
     */
    private String message;

    /**
     * KeyWord
     */
    private ArrayList<String> KeyWord;
    /**
     * Result
     */
    private List<ResultBean> result;
    /**
     * FhSearchJdAuthModel
     */
    private FhSearchJdAuthModel auth_info;
    /**
     * IsSuperUser
     */
    private boolean isSuperUser;

    /**
     * Key
     */
    private String Key;
    /**
     * Keyword
     */
    private String keyword;
    /**
     * AbInfo
     */
    private List<AbInfo> AbInfo;

    /**
     * Message
     */
    private String msg;
    /**
     * GoodsTotal
     */
    private int GoodsTotal;
    /**
     * KeywordType
     */
    private int KeywordType;
    /**
     * Rt
     */
    private String rt;
    /**
     * IsShowNoMore
     */
    private boolean IsShowNoMore = true;
    /**
     * PageNum
     */
    private int pageNum;
    /**
     * PriceStyleType
     */
    private int price_style_type = 1;
    /**
     * IsFromQuasalia
     */
    private boolean IsFromQuasalia;
    /**
     * TotalResults
     */
    private int TotalResults;
    /**
     * IsShowGuessPop
     */
    private boolean IsShowGuessPop;
    /**
     * KeywordForSearch
     */
    private String KeywordForSearch;
    /**
     * KeywordText
     */
    private String KeywordText;
    /**
     * AbtestAlias
     */
    private String AbtestAlias;
    /**
     * IsRequestRecommend
     */
    private boolean IsRequestRecommend;
    /**
     * UiType
     */
    private String uiType;

    /**
     * BottomKeywordText
     */
    private String BottomKeywordText;
    
    /**
     * ShareInfo
     */
    private ShareInfoEntity ShareInfo;

    /**
     * Like the other undocumented fields below, this is stored and returned as given; no accessor
     * trims, checks or defaults it.
     */
    private String redirectUrl;

    /**
     * The boolean flags from here down start as false until their setters are called.
     */
    private boolean isShowVip;

    private boolean isBindTbId;

    private boolean isUseCashGift;
    private boolean isUseFhRelation;
    /**
     * promptDesc, isPrompt and promptLink are independent fields; isPrompt is not derived from
     * whether a description or link is present.
     */
    private String promptDesc;
    private boolean isPrompt;
    private String promptLink;

    /**
     * showType starts at 0 and is separate from both SearchResultType and result_type.
     */
    private int showType;

    /**
     * SearchResultType
     */
    private int SearchResultType = -1;

    /**
     * This is distinct from SearchResultType above: that field starts at -1 while this one starts
     * at 0, and neither accessor pair touches the other.
     */
    private int result_type;


    /**
     * This returns the stored list reference, not a copy, so changes made through it show up in
     * this bean.
     */
    public List<AbInfo> getAbInfo() {
        return AbInfo;
    }

    public String getAbtestAlias() {
        return AbtestAlias;
    }

    /**
     * This is null until setAuth_info is called, since the field has no initializer.
     */
    public FhSearchJdAuthModel getAuth_info() {
        return auth_info;
    }


    public String getBottomKeywordText() {
        return BottomKeywordText;
    }


    public int getExcuteType() {
        return excuteType;
    }

    public int getGoodsTotal() {
        return GoodsTotal;
    }


    /**
     * This uses a get prefix instead of the is prefix used by the other boolean accessors, and it
     * pairs with setIsSuperUser.
     */
    public boolean getIsSuperUser() {
        return isSuperUser;
    }

    public String getKey() {
        return Key;
    }

    /**
     * The declared type is the concrete ArrayList, so setKeyWord accepts only ArrayList instances,
     * not any List.
     */
    public ArrayList<String> getKeyWord() {
        return KeyWord;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getKeywordForSearch() {
        return KeywordForSearch;
    }

    public String getKeywordText() {
        return KeywordText;
    }

    public int getKeywordType() {
        return KeywordType;
    }

    /**
     * message and msg (below) are separate fields, and a value stored in one is not visible
     * through the other.
     */
    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * This returns 1 on a fresh instance because of the field initializer, not 0.
     */
    public int getPrice_style_type() {
        return price_style_type;
    }
    

    /**
     * This is null until setResult is called; no empty list is created by default, so callers
     * iterating it must handle null.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public String getRt() {
        return rt;
    }

    /**
     * A value of -1 means the field was never set, or was set to -1, since that is its initial
     * value.
     */
    public int getSearchResultType() {
        return SearchResultType;
    }

    public int getTotalResults() {
        return TotalResults;
    }

    /**
     * The setter for this flag is named setFromQuasalia.
     */
    public boolean isFromQuasalia() {
        return IsFromQuasalia;
    }

    /**
     * Despite the is prefix, this returns the String uiType; its setter is setUiType.
     */
    public String isUiType() {
        return uiType;
    }

    public boolean isShowGuessPop() {
        return IsShowGuessPop;
    }

    public boolean isRequestRecommend() {
        return IsRequestRecommend;
    }


    /**
     * This reads true until setShowNoMore(false) is called, because of the field initializer.
     */
    public boolean isShowNoMore() {
        return IsShowNoMore;
    }

    /**
     * The setters store the given reference as is, including null.
     */
    public void setAbInfo(List<AbInfo> abInfo) {
        AbInfo = abInfo;
    }

    public void setAbtestAlias(String abtestAlias) {
        AbtestAlias = abtestAlias;
    }

    public void setAuth_info(FhSearchJdAuthModel auth_info) {
        this.auth_info = auth_info;
    }

    public void setBottomKeywordText(String bottomKeywordText) {
        BottomKeywordText = bottomKeywordText;
    }


    public void setExcuteType(int excuteType) {
        this.excuteType = excuteType;
    }

    public void setFromQuasalia(boolean fromQuasalia) {
        IsFromQuasalia = fromQuasalia;
    }

    public void setGoodsTotal(int goodsTotal) {
        GoodsTotal = goodsTotal;
    }

    public void setIsSuperUser(boolean isSuperUser) {
        this.isSuperUser = isSuperUser;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setKeyWord(ArrayList<String> keyWord) {
        KeyWord = keyWord;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeywordForSearch(String keywordForSearch) {
        KeywordForSearch = keywordForSearch;
    }

    public void setKeywordText(String keywordText) {
        KeywordText = keywordText;
    }

    public void setKeywordType(int keywordType) {
        KeywordType = keywordType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPrice_style_type(int price_style_type) {
        this.price_style_type = price_style_type;
    }

    /**
     * This pairs with isRequestRecommend.
     */
    public void setRequestRecommend(boolean isRequestRecommend) {
        IsRequestRecommend = isRequestRecommend;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public void setSearchResultType(int searchResultType) {
        SearchResultType = searchResultType;
    }

    public void setShowGuessPop(boolean isShowGuessPop) {
        IsShowGuessPop = isShowGuessPop;
    }

    public void setShowNoMore(boolean isShowNoMore) {
        IsShowNoMore = isShowNoMore;
    }

    public void setTotalResults(int totalResults) {
        TotalResults = totalResults;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }


    public ShareInfoEntity getShareInfo() {
        return ShareInfo;
    }

    public void setShareInfo(ShareInfoEntity shareInfo) {
        ShareInfo = shareInfo;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }


    public boolean isShowVip() {
        return isShowVip;
    }

    public void setShowVip(boolean showVip) {
        isShowVip = showVip;
    }

    public boolean isBindTbId() {
        return isBindTbId;
    }

    public void setBindTbId(boolean bindTbId) {
        isBindTbId = bindTbId;
    }

    public boolean isUseCashGift() {
        return isUseCashGift;
    }

    public void setUseCashGift(boolean useCashGift) {
        isUseCashGift = useCashGift;
    }

    public boolean isUseFhRelation() {
        return isUseFhRelation;
    }

    public void setUseFhRelation(boolean useFhRelation) {
        isUseFhRelation = useFhRelation;
    }


    public boolean isPrompt() {
        return isPrompt;
    }

    public void setPrompt(boolean prompt) {
        isPrompt = prompt;
    }

    public String getPromptDesc() {
        return promptDesc;
    }

    public void setPromptDesc(String promptDesc) {
        this.promptDesc = promptDesc;
    }

    public String getPromptLink() {
        return promptLink;
    }

    public void setPromptLink(String promptLink) {
        this.promptLink = promptLink;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getResult_type() {
        return result_type;
    }

    public void setResult_type(int result_type) {
        this.result_type = result_type;
    }

    /**
     * One search result item. It extends Recommand with its own fields, and can fill the inherited
     * Recommand fields by calling convertToRecommand.
     */
    public static class ResultBean extends Recommand {
        /**
         * Prices and the sale flag are held as Strings, so no numeric parsing or formatting
         * happens in this class.
         */
        private String CashGiftPriceText;
        private String Ccode;
        private String ClickUrl;
        private String ConvertLinkAppendParam;
        private String DiscountPrice;
        private boolean has_quasalia;
        private String IsSale;
        private String ItemUrl;
        private String PicUrl;
        private String Price;
        private String PriceButtonText;
        private List<PromotionTag> PromotionTagList;

        private String Provcity;
        private String RecommendLogo;
        private String RewardText;
        /**
         * 卖家id
         */
        private String SellerId;
        private String ShopUrl;

        /**
         * This field backs the getSid and setSid overrides. The inherited sid field only receives
         * its value inside convertToRecommand.
         */
        private int Sid;

        private String SkipType;
        private String SuperFinallyPrice;
        private String SuperFinallyPriceColor;

        /**
         * Like the other item fields, this is stored and returned as given.
         */
        private String syncedID;

        public String getCashGiftPriceText() {
            return CashGiftPriceText;
        }

        public String getCcode() {
            return Ccode;
        }

        public String getClickUrl() {
            return ClickUrl;
        }

        public String getConvertLinkAppendParam() {
            return ConvertLinkAppendParam;
        }

        public String getDiscountPrice() {
            return DiscountPrice;
        }

        public String getIsSale() {
            return IsSale;
        }

        public String getItemUrl() {
            return ItemUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public String getPrice() {
            return Price;
        }
        

        public String getPriceButtonText() {
            return PriceButtonText;
        }

        public List<PromotionTag> getPromotionTagList() {
            return PromotionTagList;
        }

        public String getProvcity() {
            return Provcity;
        }

        public String getRecommendLogo() {
            return RecommendLogo;
        }


        public String getRewardText() {
            return RewardText;
        }

        public String getSellerId() {
            return SellerId;
        }

        public String getShopUrl() {
            return ShopUrl;
        }

        /**
         * This reads this class's Sid, not the inherited sid, so it reflects setSid even before
         * convertToRecommand has run.
         */
        @Override
        public int getSid() {
            return Sid;
        }

        public String getSkipType() {
            return SkipType;
        }

        public String getSuperFinallyPrice() {
            return SuperFinallyPrice;
        }

        public String getSuperFinallyPriceColor() {
            return SuperFinallyPriceColor;
        }

        public String getSyncedID() {
            return syncedID;
        }


        public boolean isHas_quasalia() {
            return has_quasalia;
        }

        public void setCashGiftPriceText(String cashGiftPriceText) {
            CashGiftPriceText = cashGiftPriceText;
        }

        public void setCcode(String ccode) {
            Ccode = ccode;
        }

        public void setClickUrl(String clickUrl) {
            ClickUrl = clickUrl;
        }

        public void setConvertLinkAppendParam(String convertLinkAppendParam) {
            ConvertLinkAppendParam = convertLinkAppendParam;
        }

        public void setDiscountPrice(String discountPrice) {
            DiscountPrice = discountPrice;
        }

        public void setHas_quasalia(boolean has_quasalia) {
            this.has_quasalia = has_quasalia;
        }

        public void setIsSale(String isSale) {
            IsSale = isSale;
        }

        public void setItemUrl(String itemUrl) {
            ItemUrl = itemUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public void setPriceButtonText(String priceButtonText) {
            PriceButtonText = priceButtonText;
        }

        public void setPromotionTagList(List<PromotionTag> promotionTagList) {
            PromotionTagList = promotionTagList;
        }

        public void setProvcity(String provcity) {
            Provcity = provcity;
        }

        public void setRecommendLogo(String recommendLogo) {
            RecommendLogo = recommendLogo;
        }

        public void setRewardText(String rewardText) {
            RewardText = rewardText;
        }

        public void setSellerId(String sellerId) {
            SellerId = sellerId;
        }

        public void setShopUrl(String shopUrl) {
            ShopUrl = shopUrl;
        }

        /**
         * This writes Sid only. The inherited sid keeps its old value until convertToRecommand
         * copies Sid across.
         */
        @Override
        public void setSid(int sid) {
            Sid = sid;
        }

        public void setSkipType(String skipType) {
            SkipType = skipType;
        }

        public void setSuperFinallyPrice(String superFinallyPrice) {
            SuperFinallyPrice = superFinallyPrice;
        }

        public void setSuperFinallyPriceColor(String superFinallyPriceColor) {
            SuperFinallyPriceColor = superFinallyPriceColor;
        }

        public void setSyncedID(String syncedID) {
            this.syncedID = syncedID;
        }
        
        /**
         * Fills the inherited Recommand fields from this item's own fields and returns the same
         * object, already changed; no copy is made. For example, an item with Sid 7, ItemUrl u,
         * Price "9.90" and an invalid SourceMall comes out with sid 7, app promotion URL u,
         * OriginalPrice "9.90", and both SourceMall and the mall identifier set to the default
         * literal.
         */
        public ResultBean convertToRecommand() {
            // ID takes whatever the inherited getCid returns at the moment of the call.
            ID = getCid();
            // setSid does not touch the inherited sid field, so this line is what brings it into
            // line with Sid.
            sid = Sid;
            // The item URL becomes the app promotion URL through the inherited setter.
            setAppPromotionUrl(ItemUrl);
            // The String reference is shared, not parsed, so OriginalPrice keeps the exact text of
            // Price.
            OriginalPrice = Price;
            // MallProductID takes the inherited NumIid value.
            MallProductID = NumIid;
            // When TextFormatUtils.isValidText rejects SourceMall, it is replaced with the fixed
            // default literal. This happens before setMallIdentifier so that the identifier
            // receives the defaulted name and not the rejected one.
            if (!TextFormatUtils.isValidText(SourceMall)) {
                SourceMall = "淘宝";
            }
            setMallIdentifier(SourceMall);
            // Returning this allows chained use, but the caller's original object is the one that
            // was modified.
            return this;
        }

    }
}
