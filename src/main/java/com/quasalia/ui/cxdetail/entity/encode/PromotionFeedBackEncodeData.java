/*
 * Gathers the parameters for a feedback request about a promotion: target type and id, mall,
 * product id and a change type. It extends BaseRequestData and is kept from shrinking, so its
 * field names stay as written.
 */
package com.quasalia.ui.cxdetail.entity.encode;

import android.support.annotation.Keep;

import com.quasalia.entity.BaseRequestData;

/**
 * 促销过期反馈接口传递参数
 */
@Keep
public class PromotionFeedBackEncodeData extends BaseRequestData {

    /**
     * Public constant for other code; this class never reads it.
     */
    public static final String KEY = "TXpkQ01URTVSVFpCUVRnMlFVUTVSa1F3TjBGR016QkZRME5DUVVSRlFVRT0=";

    /**
     * 目标类型
     */
    private int TargetType;

    /**
     * 促销ID
     */
    private int TargetInfoId;
    /**
     * 所属mallId
     */
    private String BelongMall;
    /**
     * 商品ID
     */
    private String MallProductID;
    /**
     * 反馈状态
     */
    private int ChangeType;

    public String getBelongMall() {
        return BelongMall;
    }

    /**
     * Returns 0 until setChangeType is called; no range is checked here.
     */
    public int getChangeType() {
        return ChangeType;
    }

    public String getMallProductID() {
        return MallProductID;
    }

    /**
     * A plain int with no validation; it is 0 if never set.
     */
    public int getTargetInfoId() {
        return TargetInfoId;
    }

    public int getTargetType() {
        return TargetType;
    }

    public void setBelongMall(String belongMall) {
        BelongMall = belongMall;
    }

    public void setChangeType(int changeType) {
        ChangeType = changeType;
    }

    public void setMallProductID(String mallProductID) {
        MallProductID = mallProductID;
    }

    public void setTargetInfoId(int targetInfoId) {
        TargetInfoId = targetInfoId;
    }

    public void setTargetType(int targetType) {
        TargetType = targetType;
    }
}
