package com.oblatia.ecomain.model;

import com.oblatia.ecobase.model.ChannelBrandItemDo;

import java.io.Serializable;
import java.util.List;

/** The user's collected goods, the goods recommended beside them, and those shown when nothing is collected. */
public class CollectionItemModel implements Serializable {
    public List<ChannelBrandItemDo> default_item_list;
    public List<ChannelBrandItemDo> rec_item_list;
    public List<ChannelBrandItemDo> tbk_item_list;
    public boolean has_more;
}
