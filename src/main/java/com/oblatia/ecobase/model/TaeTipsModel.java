package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * The tips that the pull-to-refresh header shows: an image, and the label while refreshing.
 */
public class TaeTipsModel implements Serializable {
    private String image_tips;
    private String refreshing_label;

    public String getImage_tips() {
        return image_tips;
    }

    public String getRefreshingLabel() {
        return refreshing_label;
    }
}
