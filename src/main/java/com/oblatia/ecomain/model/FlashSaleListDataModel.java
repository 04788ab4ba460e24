package com.oblatia.ecomain.model;

import com.oblatia.ecobase.model.TaeChildItemModel;

import java.io.Serializable;
import java.util.List;

/** A page of a flash sale session's goods. */
public class FlashSaleListDataModel implements Serializable {
    public List<TaeChildItemModel> item_list;
    public int page;
    public boolean has_more;
}
