/*
 * Gathers the parameters for a worth vote on a promotion or product: target id and type, mall,
 * product id and the chosen worth type. Like the feedback request, it extends BaseRequestData.
 */
package com.quasalia.ui.cxdetail.entity.encode;

import android.support.annotation.Keep;

import com.quasalia.entity.BaseRequestData;

/**
 * 值不值得接口传递参数
 */
@Keep
public class PromotionWorthTypeEncodeData extends BaseRequestData {

    /**
     * Public constant for other code; this class never reads it.
     */
    public static final String KEY = "T0RFMFJrSkJORGs1TkRkRU5qWTNNekUzTlRFM05UazRRMFJDUWpjNE5rST0=";
    //目标信息ID
    private int TargetInfoId;
    //商家名称
    private String BelongMall;
    //商品ID
    private String MallProductID;
    //目标类型
    private int TargetType;
    //值不值得类型
    private int WorthType;

    public String getBelongMall() {
        return BelongMall;
    }

    public String getMallProductID() {
        return MallProductID;
    }

    public int getTargetInfoId() {
        return TargetInfoId;
    }

    public int getTargetType() {
        return TargetType;
    }

    /**
     * Stored as given with no range check; it defaults to 0.
     */
    public int getWorthType() {
        return WorthType;
    }

    public void setBelongMall(String belongMall) {
        BelongMall = belongMall;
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

    public void setWorthType(int worthType) {
        WorthType = worthType;
    }
}
