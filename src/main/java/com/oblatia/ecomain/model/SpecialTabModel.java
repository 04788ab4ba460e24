package com.oblatia.ecomain.model;

import com.oblatia.ecobase.model.TaeChildItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a special sale's goods list: the items, the sale's tabs, the page number and whether
 * more pages follow.
 */
public class SpecialTabModel implements Serializable {
    public int page;
    public boolean has_more;
    public List<TaeChildItemModel> item_list;
    public List<TabTagModel> brand_area_tab_list;

    /** A tab of the sale: its id, name and link. */
    public static class TabTagModel implements Serializable {
        public int id;
        public String name;
        /** On the tab with id -1: how many goods each tab shows before "more". */
        public int item_show_num;
        public String redirectUrl;
    }
}
