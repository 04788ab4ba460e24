package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * A banner of the mall home, with its picture and where it leads.
 */
public class SaleBannerDo implements Serializable {
    public long id;
    public String picture_url;
    public String redirect_url;
}
