/*
 * Groups the parts of a product detail screen into one holder: a countdown object, a total as a
 * string, two Recommand objects (productInfo and good) and a bottom tip, each set and read
 * independently.
 */
package com.quasalia.entity;

public class ProductDetailInfo {
    private ChaoGaoFanProductTime countDown;
    /**
     * Kept as a String, so any arithmetic on the total needs parsing by the caller; no parsing
     * happens here.
     */
    private String totalMs;
    private Recommand productInfo;
    private BottomTip bottomBar;
    private Recommand good;

    public BottomTip getBottomBar() {
        return bottomBar;
    }

    public ChaoGaoFanProductTime getCountDown() {
        return countDown;
    }

    public Recommand getGood() {
        return good;
    }

    public Recommand getProductInfo() {
        return productInfo;
    }

    public String getTotalMs() {
        return totalMs;
    }

    public void setBottomBar(BottomTip bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void setCountDown(ChaoGaoFanProductTime countDown) {
        this.countDown = countDown;
    }

    public void setGood(Recommand good) {
        this.good = good;
    }

    public void setProductInfo(Recommand productInfo) {
        this.productInfo = productInfo;
    }

    public void setTotalMs(String totalMs) {
        this.totalMs = totalMs;
    }
}
