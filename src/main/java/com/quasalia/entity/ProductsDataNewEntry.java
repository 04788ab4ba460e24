/*
 * Wraps a product detail response: rt and msg strings, a ProductData result, several boolean
 * switches, an int showType and a list of AbInfo. ProductData bundles the detail bean, review
 * info, similar-product list, shop bean and a report text. A caller reaches shop data through
 * getResult().getShopInfo() and reviews through getResult().getRateInfo(). Nothing here fills
 * defaults, so unset objects stay null and flags stay false.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

public class ProductsDataNewEntry implements Serializable {

    private static final long serialVersionUID = 5055864322904985063L;
    private String rt;
    private ProductData result;
    private boolean isFromQuasalia;
    private boolean isBindTbId;//是否绑定淘宝账号
    private String msg;
    private boolean CanNewUserLogic;//是否是非绑定新人
    private boolean isUseCashGift;//是否使用现金礼包
    private boolean IsShowVip;//是否显示会员折扣券
    /**
     * An int with no range checked here; it is 0 when never set.
     */
    private int showType;
    private boolean isUseFhRelation;//是否使用饭汇关系转链

    /**
     * AbInfo is both the field's name and its element type; the accessors return and replace the
     * list reference itself.
     */
    private List<AbInfo> AbInfo;

    public List<AbInfo> getAbInfo() {
        return AbInfo;
    }

    /**
     * Getter and setter names differ (getIsFromQuasalia / setFromQuasalia), so bean introspection
     * sees isFromQuasalia as read-only and fromQuasalia as write-only; isUseCashGift splits the same
     * way.
     */
    public boolean getIsFromQuasalia() {
        return isFromQuasalia;
    }

    public boolean getIsUseCashGift() {
        return isUseCashGift;
    }

    public String getMsg() {
        return msg;
    }

    public ProductData getResult() {
        return result;
    }

    public String getRt() {
        return rt;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * The getter and setter agree on the property bindTbId, unlike the isFromQuasalia and
     * isUseCashGift pairs.
     */
    public boolean isBindTbId() {
        return isBindTbId;
    }


    public boolean isCanNewUserLogic() {
        return CanNewUserLogic;
    }

    /**
     * IsShowVip is exposed as the property showVip through isShowVip and setShowVip.
     */
    public boolean isShowVip() {
        return IsShowVip;
    }

    public boolean isUseFhRelation() {
        return isUseFhRelation;
    }

    public void setAbInfo(List<AbInfo> abInfo) {
        AbInfo = abInfo;
    }

    public void setBindTbId(boolean bindTbId) {
        isBindTbId = bindTbId;
    }


    public void setCanNewUserLogic(boolean canNewUserLogic) {
        CanNewUserLogic = canNewUserLogic;
    }

    public void setFromQuasalia(boolean bIsFromQuasalia) {
        isFromQuasalia = bIsFromQuasalia;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ProductData result) {
        this.result = result;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShowVip(boolean showVip) {
        IsShowVip = showVip;
    }

    public void setUseCashGift(boolean useCashGift) {
        isUseCashGift = useCashGift;
    }

    public void setUseFhRelation(boolean useFhRelation) {
        isUseFhRelation = useFhRelation;
    }


    /**
     * Static nested, so it can be created without an outer ProductsDataNewEntry. Each field is an
     * independent reference, and null marks a missing part.
     */
    public static class ProductData {
        /**
         * 详情
         */
        private ProductsDetailEntry.ProductsResultBean DetailInfo;
        /**
         * 评价
         */
        private ProductEvaluateRateInfo RateInfo;
        /**
         * 相似推荐
         */
        private List<SimilarProductsData.ResultBean> RecommendList;
        /**
         * 店铺信息
         */
        private ProductsDetailShopEntry.ShopBean ShopInfo;
        private String ReportAppendContent;

        /**
         * The returned bean's type is an inner class of ProductsDetailEntry, so each instance is
         * tied to an enclosing ProductsDetailEntry object.
         */
        public ProductsDetailEntry.ProductsResultBean getDetailInfo() {
            return DetailInfo;
        }

        public ProductEvaluateRateInfo getRateInfo() {
            return RateInfo;
        }

        public List<SimilarProductsData.ResultBean> getRecommendList() {
            return RecommendList;
        }

        public String getReportAppendContent() {
            return ReportAppendContent;
        }

        /**
         * ShopBean is likewise an inner class, of ProductsDetailShopEntry, and each instance is
         * tied to one of those objects.
         */
        public ProductsDetailShopEntry.ShopBean getShopInfo() {
            return ShopInfo;
        }

        public void setDetailInfo(ProductsDetailEntry.ProductsResultBean detailInfo) {
            DetailInfo = detailInfo;
        }

        public void setRateInfo(ProductEvaluateRateInfo rateInfo) {
            RateInfo = rateInfo;
        }

        public void setRecommendList(List<SimilarProductsData.ResultBean> recommendList) {
            RecommendList = recommendList;
        }

        public void setReportAppendContent(String reportAppendContent) {
            ReportAppendContent = reportAppendContent;
        }

        public void setShopInfo(ProductsDetailShopEntry.ShopBean shopInfo) {
            ShopInfo = shopInfo;
        }
    }


}
