/*
 * Models a product detail response: rt and msg strings, a cash gift flag, and a ProductsResultBean
 * result. The result bean extends Recommand and adds coupon times, price texts, a Pics list,
 * description entries, welfare texts, a buy button, a video and a super-user flag. WelfareInfo and
 * Desc are inner classes of the result bean, which is itself an inner class of the entry, so each
 * nested object keeps a reference to its enclosing one. The result is reachable both through the
 * public field and through getResult/setResult, and both routes touch the same reference.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品详情返回实体
 */

public class ProductsDetailEntry implements Serializable {

    /**
     * Fixed so serialized entries stay readable across field changes; each nested class pins its
     * own value.
     */
    private static final long serialVersionUID = -6048759567669298767L;
    /**
     * Public while its siblings are private, so code may assign it directly and bypass setResult.
     * setResult adds no logic, so both routes leave the same state.
     */
    public ProductsResultBean result;
    private String rt;
    private String msg;
    private boolean isUseCashGift;//是否使用现金礼包

    /**
     * The getter and setter are getIsUseCashGift and setIsUseCashGift, so here the bean property
     * is named isUseCashGift in both directions.
     */
    public boolean getIsUseCashGift() {
        return isUseCashGift;
    }

    public String getMsg() {
        return msg;
    }

    public ProductsResultBean getResult() {
        return result;
    }

    public String getRt() {
        return rt;
    }

    public void setIsUseCashGift(boolean useCashGift) {
        isUseCashGift = useCashGift;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ProductsResultBean result) {
        this.result = result;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    /**
     * Non-static inner class: a new ProductsResultBean needs an enclosing ProductsDetailEntry, for
     * example entry.new ProductsResultBean(). It holds a hidden reference to that entry, which is
     * serialized along with it.
     */
    public class ProductsResultBean extends Recommand implements Serializable {

        private static final long serialVersionUID = -5791929342251030548L;
        /**
         * Coupon times are kept as strings. No date parsing happens here, and nothing checks that
         * the start comes before the end.
         */
        private String CouponEndTime;
        private String CouponStartTime;
        private String ServiceText;
        private String PostFeeText;
        private String ShareEarnText;
        private String DescInfoExceptSuffix;
        private String TBDetailUrl;
        private WelfareInfo WelfareInfo;
        private String DescInfoUrl;
        private ArrayList<Desc> DescInfo;
        private String Url;
        /**
         * Pics and DescInfo are ArrayLists whose references the accessors hand out and replace
         * directly, so changes a caller makes to a returned list show up in this bean.
         */
        private ArrayList<String> Pics;
        private String Provcity;
        /**
         * Prices are strings, so comparing or subtracting OriginPrice and CouponPrice requires
         * parsing by the caller.
         */
        private String OriginPrice;
        private String CouponPrice;
        private String Mall;
        private String CashGiftPriceText;
        private String FinallyPriceInfoColor;
        private boolean IsSuperUser;
        /**
         * BuyButtonInfo and Video are written with full package names, and each field shares its
         * simple name with its type.
         */
        private com.quasalia.entity.BuyButtonInfo BuyButtonInfo;
        private com.quasalia.entity.Video Video;

        public String getCashGiftPriceText() {
            return CashGiftPriceText;
        }

        public String getCouponEndTime() {
            return CouponEndTime;
        }

        public String getCouponPrice() {
            return CouponPrice;
        }

        public String getCouponStartTime() {
            return CouponStartTime;
        }

        public ArrayList<Desc> getDescInfo() {
            return DescInfo;
        }

        public String getDescInfoExceptSuffix() {
            return DescInfoExceptSuffix;
        }

        public String getDescInfoUrl() {
            return DescInfoUrl;
        }

        public String getFinallyPriceInfoColor() {
            return FinallyPriceInfoColor;
        }

        /**
         * Read through getIsSuperUser but written through setSuperUser, so bean introspection sees
         * isSuperUser as read-only and superUser as write-only.
         */
        public boolean getIsSuperUser() {
            return IsSuperUser;
        }

        public String getMall() {
            return Mall;
        }

        public String getOriginPrice() {
            return OriginPrice;
        }

        public ArrayList<String> getPics() {
            return Pics;
        }

        public String getPostFeeText() {
            return PostFeeText;
        }

        public String getProvcity() {
            return Provcity;
        }

        public String getServiceText() {
            return ServiceText;
        }

        public String getShareEarnText() {
            return ShareEarnText;
        }

        public String getTBDetailUrl() {
            return TBDetailUrl;
        }

        public String getUrl() {
            return Url;
        }

        public com.quasalia.entity.BuyButtonInfo getBuyButtonInfo() {
            return BuyButtonInfo;
        }

        public com.quasalia.entity.Video getVideo() {
            return Video;
        }

        public WelfareInfo getWelfareInfo() {
            return WelfareInfo;
        }

        public void setBuyButtonInfo(com.quasalia.entity.BuyButtonInfo buyButtonInfo) {
            BuyButtonInfo = buyButtonInfo;
        }

        public void setCashGiftPriceText(String cashGiftPriceText) {
            CashGiftPriceText = cashGiftPriceText;
        }

        public void setCouponEndTime(String couponEndTime) {
            CouponEndTime = couponEndTime;
        }

        public void setCouponPrice(String couponPrice) {
            CouponPrice = couponPrice;
        }

        public void setCouponStartTime(String couponStartTime) {
            CouponStartTime = couponStartTime;
        }

        public void setDescInfo(ArrayList<Desc> descInfo) {
            DescInfo = descInfo;
        }

        public void setDescInfoExceptSuffix(String descInfoExceptSuffix) {
            DescInfoExceptSuffix = descInfoExceptSuffix;
        }

        public void setDescInfoUrl(String descInfoUrl) {
            DescInfoUrl = descInfoUrl;
        }

        public void setFinallyPriceInfoColor(String finallyPriceInfoColor) {
            FinallyPriceInfoColor = finallyPriceInfoColor;
        }

        public void setMall(String mall) {
            Mall = mall;
        }

        public void setOriginPrice(String originPrice) {
            OriginPrice = originPrice;
        }

        public void setPics(ArrayList<String> pics) {
            Pics = pics;
        }

        public void setPostFeeText(String postFeeText) {
            PostFeeText = postFeeText;
        }

        public void setProvcity(String provcity) {
            Provcity = provcity;
        }

        public void setServiceText(String serviceText) {
            ServiceText = serviceText;
        }

        public void setShareEarnText(String shareEarnText) {
            ShareEarnText = shareEarnText;
        }

        public void setSuperUser(boolean superUser) {
            IsSuperUser = superUser;
        }

        public void setTBDetailUrl(String TBDetailUrl) {
            this.TBDetailUrl = TBDetailUrl;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public void setVideo(com.quasalia.entity.Video video) {
            Video = video;
        }

        public void setWelfareInfo(WelfareInfo welfareInfo) {
            WelfareInfo = welfareInfo;
        }

        /**
         * Inner class of ProductsResultBean holding four independent text strings declared on one
         * line; an instance needs an enclosing result bean.
         */
        public class WelfareInfo implements Serializable {

            private static final long serialVersionUID = -9095090495072772016L;
            private String InfoDesc, GuideText, InfoText, SubInfoText;

            public String getGuideText() {
                return GuideText;
            }

            public String getInfoDesc() {
                return InfoDesc;
            }

            public String getInfoText() {
                return InfoText;
            }

            public String getSubInfoText() {
                return SubInfoText;
            }

            public void setGuideText(String guideText) {
                GuideText = guideText;
            }

            public void setInfoDesc(String infoDesc) {
                InfoDesc = infoDesc;
            }

            public void setInfoText(String infoText) {
                InfoText = infoText;
            }

            public void setSubInfoText(String subInfoText) {
                SubInfoText = subInfoText;
            }
        }

        /**
         * One Label and Content pair. A description is the DescInfo list of these pairs, in list
         * order.
         */
        public class Desc implements Serializable {

            private static final long serialVersionUID = -9095090495892772016L;
            private String Label, Content;

            public String getContent() {
                return Content;
            }

            public String getLabel() {
                return Label;
            }

            public void setContent(String content) {
                Content = content;
            }

            public void setLabel(String label) {
                Label = label;
            }
        }
    }

}
