/*
 * Pairs a promotion text with a color string, both set and read as given with no format checks.
 * serialVersionUID is pinned so serialized instances stay compatible.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * 优惠信息
 */

public class PromotionInfo implements Serializable {

    private static final long serialVersionUID = 12313243452L;
    private String PromotionText;
    private String PromotionColor;

    public String getPromotionColor() {
        return PromotionColor;
    }

    public String getPromotionText() {
        return PromotionText;
    }

    public void setPromotionColor(String promotionColor) {
        PromotionColor = promotionColor;
    }

    public void setPromotionText(String promotionText) {
        PromotionText = promotionText;
    }
}
