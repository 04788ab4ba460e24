package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * The notice bar at the top of mall pages: its text and where a tap leads (a redirect url, or a
 * link of a type and value).
 */
public class TaeTopNotifyModel implements Serializable {
    public String content;
    public int link_type;
    public String link_value;
    public int redirect_type;
    public String redirect_url;
    public int shop_type;
}
