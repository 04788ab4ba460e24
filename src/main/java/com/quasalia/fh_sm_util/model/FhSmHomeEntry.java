package com.quasalia.fh_sm_util.model;

import android.support.annotation.Keep;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

@Keep
public class FhSmHomeEntry implements Serializable {

    //1：展示
    public static final String VALUE_FLOW_DISPLAY_FLAG_SHOW = "1";
    //1: 是新用户
    public static final int VALUE_NEW_PERSON_FLAG_YES = 1;
    //1: 展示底tab
    public static final int VALUE_TAB_EXP_TYPE_YES = 1;

//    flow_title_img                  页面头部 背景 图
//    flow_desc                           中间 opt 描述
//    flow_display_flag        是否展示 1：展示 ， 否则不展示
//    flow_bottom_img             底部 飞流 灵感 描述
//    flow_bottom_redirect_url         底部 飞流 灵感 描述 路由
//    new_person_flag     是否是新用户
//    new_person_coordinate       新人线 图片

    @Nullable
    public String flow_title_img;
    @Nullable
    public String flow_desc;
    @Nullable
    public String flow_display_flag;
    @Nullable
    public String flow_bottom_img;
    @Nullable
    public String flow_bottom_redirect_url;
    @Nullable
    public String new_person_coordinate;
    @Nullable
    public String new_person_search_step_img;
    public int new_person_flag;  //是否是新人
    public int tab_exp_type;    //是否展示 底tab
    @Nullable
    public String brand_logo;   //中间品牌图片
    @Nullable
    public String search_button_desc;  //搜索按钮文案
    @Nullable
    public String search_step_img;     //搜索攻略图片
    @Nullable
    public String default_search_keyword;  //默认搜索词
    @Nullable
    public String order_button_route;  //跳转订单路由
}
