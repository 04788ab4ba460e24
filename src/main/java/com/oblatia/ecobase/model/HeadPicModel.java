package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * A header picture of a special sale, with where it leads.
 */
public class HeadPicModel implements Serializable {
    public long id;
    public String picture;
    public String redirect_url;
}
