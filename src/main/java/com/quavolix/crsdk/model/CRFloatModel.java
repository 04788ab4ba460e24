package com.quavolix.crsdk.model;

import java.io.Serializable;

/** The floating pictures of an ad: the big one shown first and the small one it folds into. */
public class CRFloatModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String big_img;
    public String small_img;

    public String getBig_img() { return big_img; }

    public String getSmall_img() { return small_img; }
}
