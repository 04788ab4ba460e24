package com.oblatia.ecomain.model;

import com.oblatia.ecobase.model.ChannelBrandItemDo;

import java.io.Serializable;

/** One row of a mall list built from sections: its place, its row type, a section title, a goods, or a picture. */
public class ChannelViewItemModel implements Serializable {
    public int position;
    public int item_type;
    public String title;
    public ChannelBrandItemDo item;
    public String pic;
}
