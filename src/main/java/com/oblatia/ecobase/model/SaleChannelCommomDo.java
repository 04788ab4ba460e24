package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.List;

/**
 * The data that all sale channels share, as the server gives it and the cache keeps it: the sale
 * home's title (text, image titles, buttons), tab colours, right icon, goods reminder and today's
 * notices.
 */
public class SaleChannelCommomDo implements Serializable {
    public String title;
    public String home_image_title;
    public String brand_image_title;
    public List<TopTitleButtonDo> title_buttons;
    public String tabs_color;
    public String center_color;
    public String time_color;
    public String list_color;
    public String right_picture;
    public String right_redirect_url;
    public NotificationModel notification;
    public List<TodaySaleNotifyModel> today_sale_notify;
}
