package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.List;

/** The right side of a web page's title bar, as the page asks for it: up to two entries. */
public class WebTitleModel implements Serializable {
    public List<RightTitleModel> data;

    /** One entry: an icon url, or a text when there is no icon; redirect_url is where it leads. */
    public static class RightTitleModel implements Serializable {
        public String icon;
        public String text;
        public String redirect_url;
    }
}
