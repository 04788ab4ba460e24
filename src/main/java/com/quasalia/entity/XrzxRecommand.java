/*
 * Extends Recommand with label texts for the paid, remaining and final prices, and with the prefix
 * symbols shown before the paid and remaining prices. It also holds a tips text, an integer goods
 * status, a GaInfo string and a Ccode. Each value is stored and returned as received, with no
 * formatting or checks.
 */
package com.quasalia.entity;

/**
 * Description: 猜你喜欢
 */
public class XrzxRecommand extends Recommand {
    /**
     * TipsText : 已被抢走
     * PayPriceText : 成交
     * LastPriceText : 还剩
     * PayPricePreText : ¥
     * LastPricePreText : ¥
     * FinallyPriceText : 抢得
     * GoodsStatus : 1
     * GaInfo : 1*18*1*baiwan
     */

    private String TipsText;
    /**
     * Label text supplied by the server, such as the prefix symbol in the sample; the class does
     * not build or translate it.
     */
    private String PayPriceText;
    private String LastPriceText;
    private String PayPricePreText;
    private String LastPricePreText;
    /**
     * Paired with the final price in the display; as with the other labels, any null must be
     * handled by the reader.
     */
    private String FinallyPriceText;
    /**
     * The sample value is 1; it defaults to 0 when absent, and this class gives no meaning to any
     * value.
     */
    private int GoodsStatus;
    /**
     * The sample has four parts separated by *; this class keeps the string whole and never splits
     * it.
     */
    private String GaInfo;

    /**
     * Set only through setCcode near the end of the class, and null until then.
     */
    private String Ccode;

    public String getCcode() {
        return Ccode;
    }

    public String getTipsText() {
        return TipsText;
    }

    public void setTipsText(String TipsText) {
        this.TipsText = TipsText;
    }

    public String getPayPriceText() {
        return PayPriceText;
    }

    public void setPayPriceText(String PayPriceText) {
        this.PayPriceText = PayPriceText;
    }

    public String getLastPriceText() {
        return LastPriceText;
    }

    public void setLastPriceText(String LastPriceText) {
        this.LastPriceText = LastPriceText;
    }

    public String getPayPricePreText() {
        return PayPricePreText;
    }

    public void setPayPricePreText(String PayPricePreText) {
        this.PayPricePreText = PayPricePreText;
    }

    public String getLastPricePreText() {
        return LastPricePreText;
    }

    public void setLastPricePreText(String LastPricePreText) {
        this.LastPricePreText = LastPricePreText;
    }


    public String getFinallyPriceText() {
        return FinallyPriceText;
    }

    public void setFinallyPriceText(String FinallyPriceText) {
        this.FinallyPriceText = FinallyPriceText;
    }

    public int getGoodsStatus() {
        return GoodsStatus;
    }

    public void setGoodsStatus(int GoodsStatus) {
        this.GoodsStatus = GoodsStatus;
    }

    public String getGaInfo() {
        return GaInfo;
    }

    public void setGaInfo(String GaInfo) {
        this.GaInfo = GaInfo;
    }

    public void setCcode(String ccode) {
        Ccode = ccode;
    }
}
