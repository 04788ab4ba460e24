package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * One item of a channel's brand list. viewType picks its row kind (10000 and up are the list's
 * own rows, 10003 the end row, with the footer's link and text); is_active tells whether the brand's sale runs now.
 */
public class ChannelBrandItemDo implements Serializable {
    public long id;
    public String name;
    public int viewType;
    public int is_active;
    public boolean isItemEnd;
    public String redirect_url;
    public String footerUrl;
    public String footerStr;

    public boolean iSactive() {
        return is_active == 1;
    }
}
