package com.oblatia.ecomain.model;

import java.io.Serializable;

/** One detail image of a recommended goods. */
public class RecommendDetailImageModel implements Serializable {
    public String url;

    public RecommendDetailImageModel(String url) {
        this.url = url;
    }
}
