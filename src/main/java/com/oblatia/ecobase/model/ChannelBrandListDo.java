/*
 * Serializable, logic-free holder for one page of a brand list: paging state in has_more, total
 * and page, header and footer text and pictures, list-style switches with their ids, and the
 * page's entries in item_list.
 */
package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 列表的页面
 */
public class ChannelBrandListDo implements Serializable {

    public boolean has_more;             //是否包含更多 ;

    public String history_descript;      //追加到品牌故事中的字段；

    public String history_icon;          //追加到品牌故事中的icon图

    public String slogan_picture;        //上面的广告语语

    public int total;                   //品牌列表的总条数；

    public int page;                    // 下一页

    public String update_msg;            //星座签到页面使用字段

    public boolean list_style_switch;         //列表风格开关

    public int list_style_id;                //列表风格id

    public int switch_list_style_id;         //切换的列表风格id

    public int user_ab_rule_id;              //abRule用户分桶规则id

    public String next_update_msg;          //列表风格开关为true后台使用的需要显示的提示

    public String top_text;                 //品牌列表顶部的文案

    public String bottom_text;              //品牌列表底部的文案

    public String footer_picture;           //底部角标

    public int list_style;                   //列表样式

    /**
     * Entries of this page; nothing in this class creates the list, so it stays null until
     * something assigns it.
     */
    public List<ChannelBrandItemDo> item_list;
}
