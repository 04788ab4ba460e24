package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * A goods reminder that the mall shows as a notification: the item, its prices and picture, and where a tap leads.
 */
public class NotificationDo implements Serializable {
    public String itemId;
    public String name;
    public String recommend_text;
    public String vip_price;
    public String original_price;
    public String image;
    public String redirect_url;
}
