package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * A category entry of the mall home, with its picture and where it leads.
 */
public class SaleCategoryDO implements Serializable {
    public long id;
    public String name;
    public String picture;
    public String picture_url;
    public String redirect_url;
}
