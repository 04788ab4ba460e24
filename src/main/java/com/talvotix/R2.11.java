package com.talvotix;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;

/**
 * Each nested class below only holds int constants. They are static final with constant
 * initializers, so the compiler copies each value into every class that reads it. Changing a
 * number here therefore does not reach callers that are already compiled until they are rebuilt
 * too. Being compile-time constants, they can also be used as annotation arguments and as switch
 * case labels.
 */
public final class R2 {
  /**
   * Attribute references, numbered 170 to 221 with no gaps: 52 entries, one per value. Names are
   * in ASCII order, so capitalised names such as BadgeImageHeight come before lower-case ones such
   * as actionBarDivider. Each value is one more than the one before. A name inserted between
   * ImageViewWidth (187) and PraiseButtonStyle (188) has no free number, so every later value
   * would have to move up by one.
   */
  public static final class attr {
    /**
     * The annotation only tells lint that this int names an attribute resource, so lint can flag
     * it when passed where another resource type is expected. It does not change the value or
     * check anything at run time.
     */
    @AttrRes
    public static final int BadgeImageHeight = 170;

    @AttrRes
    public static final int BadgeImageMarginH = 171;

    @AttrRes
    public static final int BadgeImageMarginV = 172;

    @AttrRes
    public static final int BadgeImageWidth = 173;

    @AttrRes
    public static final int CommonInputBarFrom = 174;

    @AttrRes
    public static final int CommonInputBarStyle = 175;

    @AttrRes
    public static final int HomeCountPerScreen = 176;

    @AttrRes
    public static final int HomeSlidingTabDividerColor = 177;

    @AttrRes
    public static final int HomeSlidingTabIndicatorColor = 178;

    @AttrRes
    public static final int HomeSlidingTabIndicatorHight = 179;

    @AttrRes
    public static final int HomeSlidingTabStyle = 180;

    @AttrRes
    public static final int HomeSlidingTabTextBackground = 181;

    @AttrRes
    public static final int HomeSlidingTabTextColor = 182;

    @AttrRes
    public static final int HomeSlidingTabTextSelectColor = 183;

    @AttrRes
    public static final int HomeSlidingTabTextSelectSize = 184;

    @AttrRes
    public static final int HomeSlidingTabTextSize = 185;

    @AttrRes
    public static final int ImageViewHeight = 186;

    @AttrRes
    public static final int ImageViewWidth = 187;

    @AttrRes
    public static final int PraiseButtonStyle = 188;

    @AttrRes
    public static final int ProgressColor = 189;

    @AttrRes
    public static final int ProgressSolidColor = 190;

    @AttrRes
    public static final int SwipeBackLayoutStyle = 191;

    @AttrRes
    public static final int actionBarDivider = 192;

    @AttrRes
    public static final int actionBarItemBackground = 193;

    @AttrRes
    public static final int actionBarPopupTheme = 194;

    @AttrRes
    public static final int actionBarSize = 195;

    @AttrRes
    public static final int actionBarSplitStyle = 196;

    @AttrRes
    public static final int actionBarStyle = 197;

    @AttrRes
    public static final int actionBarTabBarStyle = 198;

    @AttrRes
    public static final int actionBarTabStyle = 199;

    @AttrRes
    public static final int actionBarTabTextStyle = 200;

    @AttrRes
    public static final int actionBarTheme = 201;

    @AttrRes
    public static final int actionBarWidgetTheme = 202;

    @AttrRes
    public static final int actionButtonStyle = 203;

    @AttrRes
    public static final int actionDropDownStyle = 204;

    @AttrRes
    public static final int actionLayout = 205;

    @AttrRes
    public static final int actionMenuTextAppearance = 206;

    @AttrRes
    public static final int actionMenuTextColor = 207;

    @AttrRes
    public static final int actionModeBackground = 208;

    @AttrRes
    public static final int actionModeCloseButtonStyle = 209;

    @AttrRes
    public static final int actionModeCloseDrawable = 210;

    @AttrRes
    public static final int actionModeCopyDrawable = 211;

    @AttrRes
    public static final int actionModeCutDrawable = 212;

    @AttrRes
    public static final int actionModeFindDrawable = 213;

    @AttrRes
    public static final int actionModePasteDrawable = 214;

    @AttrRes
    public static final int actionModePopupWindowStyle = 215;

    @AttrRes
    public static final int actionModeSelectAllDrawable = 216;

    @AttrRes
    public static final int actionModeShareDrawable = 217;

    @AttrRes
    public static final int actionModeSplitBackground = 218;

    @AttrRes
    public static final int actionModeStyle = 219;

    @AttrRes
    public static final int actionModeWebSearchDrawable = 220;

    /**
     * Last attribute value, 221. The next range in this file starts at 1433, so the attribute
     * range can grow without meeting it.
     */
    @AttrRes
    public static final int actionOverflowButtonStyle = 221;

  }

  /**
   * Boolean resource references, 1433 to 1441: nine entries in ASCII name order with no gaps. None
   * of these numbers is used in the attr or color classes, so an int from this file maps to
   * exactly one entry. Keeping the ranges apart keeps that true. It also avoids duplicate case
   * labels, which will not compile, when constants from more than one class share a switch.
   */
  public static final class bool {
    @BoolRes
    public static final int abc_action_bar_embed_tabs = 1433;

    @BoolRes
    public static final int abc_action_bar_embed_tabs_pre_jb = 1434;

    @BoolRes
    public static final int abc_action_bar_expanded_action_views_exclusive = 1435;

    @BoolRes
    public static final int abc_allow_stacked_button_bar = 1436;

    @BoolRes
    public static final int abc_config_actionMenuItemAllCaps = 1437;

    @BoolRes
    public static final int abc_config_allowActionMenuItemTextWithIcon = 1438;

    @BoolRes
    public static final int abc_config_closeDialogWhenTouchOutside = 1439;

    @BoolRes
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1440;

    /**
     * Still in ASCII order after the abc_ names, so its value is the next one, 1441. Adding an
     * entry that sorts before it would move it.
     */
    @BoolRes
    public static final int md_is_tablet = 1441;

  }

  /**
   * Color references, 1912 to 2178: 267 entries, each one higher than the one before. They follow
   * ASCII name order: red_EE5964 (1930) and red_FFE5ED (1931) come before red_a (1932) because
   * capitals sort before lower case. Names here are used as they stand. Neither a name nor its
   * number gives the actual color, which is defined elsewhere under the same reference.
   */
  public static final class color {
    /**
     * ColorRes tells lint this int is a color resource reference, not a packed ARGB color value.
     * Passing it straight to a call that takes a color int would draw whatever color that number
     * happens to encode.
     */
    @ColorRes
    public static final int rcharview_balloon_indicator_color = 1912;

    @ColorRes
    public static final int rcharview_balloon_indicator_disable_color = 1913;

    @ColorRes
    public static final int rcharview_balloon_indicator_shadow_color = 1914;

    @ColorRes
    public static final int rcharview_circle_line_green = 1915;

    @ColorRes
    public static final int rcharview_circle_line_orange = 1916;

    @ColorRes
    public static final int rcharview_circle_line_pink = 1917;

    @ColorRes
    public static final int rcharview_circle_line_purple = 1918;

    @ColorRes
    public static final int rcharview_cover_range_blue = 1919;

    @ColorRes
    public static final int rcharview_cover_range_gray = 1920;

    @ColorRes
    public static final int rcharview_cover_range_green = 1921;

    @ColorRes
    public static final int rcharview_cover_range_red = 1922;

    @ColorRes
    public static final int rcharview_grid_line_color = 1923;

    @ColorRes
    public static final int rcharview_lable_color_dark = 1924;

    @ColorRes
    public static final int rcharview_lable_color_light = 1925;

    /**
     * This name sorts before red_3793 ('b' comes before 'd'), which is why it takes 1926, just
     * ahead of the red_ entries.
     */
    @ColorRes
    public static final int reb_ff74b9 = 1926;

    @ColorRes
    public static final int red_3793 = 1927;

    @ColorRes
    public static final int red_5b91 = 1928;

    @ColorRes
    public static final int red_6e = 1929;

    /**
     * Capital-letter suffixes sort before digits-and-lower-case ones only in part: digits sort
     * first, then capitals, then lower case. So red_3793, red_5b91 and red_6e come first, then
     * red_EE5964 and red_FFE5ED, then red_a.
     */
    @ColorRes
    public static final int red_EE5964 = 1930;

    @ColorRes
    public static final int red_FFE5ED = 1931;

    @ColorRes
    public static final int red_a = 1932;

    @ColorRes
    public static final int red_b = 1933;

    @ColorRes
    public static final int red_b_20 = 1934;

    @ColorRes
    public static final int red_b_50_percent_transparency = 1935;

    @ColorRes
    public static final int red_bar_color = 1936;

    @ColorRes
    public static final int red_bn = 1937;

    @ColorRes
    public static final int red_bt = 1938;

    @ColorRes
    public static final int red_bt_15 = 1939;

    @ColorRes
    public static final int red_c = 1940;

    @ColorRes
    public static final int red_d = 1941;

    @ColorRes
    public static final int red_e = 1942;

    @ColorRes
    public static final int red_ed2d32 = 1943;

    @ColorRes
    public static final int red_ed3137 = 1944;

    @ColorRes
    public static final int red_f = 1945;

    @ColorRes
    public static final int red_ff2366 = 1946;

    @ColorRes
    public static final int red_g = 1947;

    @ColorRes
    public static final int red_h = 1948;

    @ColorRes
    public static final int red_i = 1949;

    @ColorRes
    public static final int red_press = 1950;

    @ColorRes
    public static final int red_release = 1951;

    @ColorRes
    public static final int result_false_color = 1952;

    @ColorRes
    public static final int result_image_border = 1953;

    @ColorRes
    public static final int result_minor_text = 1954;

    @ColorRes
    public static final int result_ok_color = 1955;

    @ColorRes
    public static final int result_phone_color = 1956;

    @ColorRes
    public static final int result_points = 1957;

    @ColorRes
    public static final int result_text = 1958;

    @ColorRes
    public static final int result_view = 1959;

    @ColorRes
    public static final int ripple_material_dark = 1960;

    @ColorRes
    public static final int ripple_material_light = 1961;

    @ColorRes
    public static final int round_progress_bar_bg_color = 1962;

    @ColorRes
    public static final int safe_bg_red = 1963;

    @ColorRes
    public static final int sale_title_color = 1964;

    @ColorRes
    public static final int sbc_header_text = 1965;

    @ColorRes
    public static final int sbc_header_view = 1966;

    @ColorRes
    public static final int sbc_layout_view = 1967;

    @ColorRes
    public static final int sbc_list_item = 1968;

    @ColorRes
    public static final int sbc_page_number_text = 1969;

    @ColorRes
    public static final int sbc_snippet_text = 1970;

    @ColorRes
    public static final int schedule_track_time_line = 1971;

    @ColorRes
    public static final int search_edit_white = 1972;

    @ColorRes
    public static final int secondary_text_default_material_dark = 1973;

    @ColorRes
    public static final int secondary_text_default_material_light = 1974;

    @ColorRes
    public static final int secondary_text_disabled_material_dark = 1975;

    @ColorRes
    public static final int secondary_text_disabled_material_light = 1976;

    @ColorRes
    public static final int seekbar_tongbu_bg = 1977;

    @ColorRes
    public static final int seekbar_tongbu_process_bg = 1978;

    @ColorRes
    public static final int sel_search_text_color = 1979;

    @ColorRes
    public static final int select_no_net_btn_text_color = 1980;

    @ColorRes
    public static final int selector_cancel_text_color = 1981;

    @ColorRes
    public static final int selector_cart_tab_text = 1982;

    @ColorRes
    public static final int selector_color_tab_text = 1983;

    @ColorRes
    public static final int selector_gallery_tv_color = 1984;

    @ColorRes
    public static final int selector_newsfeeds_feedback_item_textcolor = 1985;

    @ColorRes
    public static final int selector_ok_text_color = 1986;

    @ColorRes
    public static final int selector_publish_topic_bottom_text = 1987;

    @ColorRes
    public static final int shangxin_divider_line = 1988;

    @ColorRes
    public static final int share_btn_color = 1989;

    @ColorRes
    public static final int share_text = 1990;

    @ColorRes
    public static final int share_view = 1991;

    @ColorRes
    public static final int shop_show_four = 1992;

    @ColorRes
    public static final int shop_show_one = 1993;

    @ColorRes
    public static final int shop_show_three = 1994;

    @ColorRes
    public static final int shop_show_two = 1995;

    @ColorRes
    public static final int shop_window_left_title = 1996;

    @ColorRes
    public static final int shop_window_line = 1997;

    @ColorRes
    public static final int shop_window_right_bottom_title = 1998;

    @ColorRes
    public static final int shop_window_right_top_title = 1999;

    /**
     * Word suffixes sort as text, not by the number they spell. That is why five_four (2000) comes
     * before five_one (2001), and title_four (2004) before title_one (2005).
     */
    @ColorRes
    public static final int shop_window_title_five_four = 2000;

    @ColorRes
    public static final int shop_window_title_five_one = 2001;

    @ColorRes
    public static final int shop_window_title_five_three = 2002;

    @ColorRes
    public static final int shop_window_title_five_two = 2003;

    @ColorRes
    public static final int shop_window_title_four = 2004;

    @ColorRes
    public static final int shop_window_title_one = 2005;

    @ColorRes
    public static final int shop_window_title_one_column = 2006;

    @ColorRes
    public static final int shop_window_title_three = 2007;

    @ColorRes
    public static final int shop_window_title_three_one = 2008;

    @ColorRes
    public static final int shop_window_title_three_three = 2009;

    @ColorRes
    public static final int shop_window_title_three_two = 2010;

    @ColorRes
    public static final int shop_window_title_two = 2011;

    @ColorRes
    public static final int shop_window_title_two_one = 2012;

    @ColorRes
    public static final int shop_window_title_two_two = 2013;

    @ColorRes
    public static final int sign_bg = 2014;

    @ColorRes
    public static final int sign_text = 2015;

    @ColorRes
    public static final int small_comment_hint_color = 2016;

    @ColorRes
    public static final int small_comment_write_bg_color = 2017;

    @ColorRes
    public static final int status_text = 2018;

    @ColorRes
    public static final int status_view = 2019;

    @ColorRes
    public static final int switch_thumb_disabled_material_dark = 2020;

    @ColorRes
    public static final int switch_thumb_disabled_material_light = 2021;

    @ColorRes
    public static final int switch_thumb_material_dark = 2022;

    @ColorRes
    public static final int switch_thumb_material_light = 2023;

    @ColorRes
    public static final int switch_thumb_normal_material_dark = 2024;

    @ColorRes
    public static final int switch_thumb_normal_material_light = 2025;

    @ColorRes
    public static final int symptom_mask = 2026;

    @ColorRes
    public static final int tabhost_background_color = 2027;

    @ColorRes
    public static final int tabhost_tab_text_color_nor = 2028;

    @ColorRes
    public static final int tabhost_tab_text_color_pres = 2029;

    @ColorRes
    public static final int tabhost_top_divider_color = 2030;

    @ColorRes
    public static final int tag_elite = 2031;

    @ColorRes
    public static final int tag_help = 2032;

    @ColorRes
    public static final int tag_new = 2033;

    @ColorRes
    public static final int tag_recommend = 2034;

    @ColorRes
    public static final int tag_shou = 2035;

    @ColorRes
    public static final int tag_subsidy_yellow = 2036;

    @ColorRes
    public static final int tag_vote = 2037;

    @ColorRes
    public static final int textColor = 2038;

    @ColorRes
    public static final int text_cancel_color_selector = 2039;

    @ColorRes
    public static final int text_ok_color_selector = 2040;

    @ColorRes
    public static final int textcolor_blue = 2041;

    @ColorRes
    public static final int textview_color = 2042;

    @ColorRes
    public static final int title_bar_white = 2043;

    @ColorRes
    public static final int tongbu_red = 2044;

    @ColorRes
    public static final int tooltip_background_dark = 2045;

    @ColorRes
    public static final int tooltip_background_light = 2046;

    @ColorRes
    public static final int top_notify_ad_bg = 2047;

    @ColorRes
    public static final int top_red_dot_bg = 2048;

    @ColorRes
    public static final int top_tab_text_color_nor = 2049;

    @ColorRes
    public static final int top_tab_text_color_pre = 2050;

    @ColorRes
    public static final int top_title_blue_theme = 2051;

    @ColorRes
    public static final int top_title_red_theme = 2052;

    @ColorRes
    public static final int tr_cp_color_gray = 2053;

    @ColorRes
    public static final int tr_cp_color_gray_dark = 2054;

    @ColorRes
    public static final int tr_cp_color_gray_deep = 2055;

    @ColorRes
    public static final int tr_cp_color_gray_light = 2056;

    @ColorRes
    public static final int tr_cp_color_grid_item_bg = 2057;

    @ColorRes
    public static final int tr_cp_color_section_bg = 2058;

    @ColorRes
    public static final int trans_color = 2059;

    @ColorRes
    public static final int transparent = 2060;

    @ColorRes
    public static final int triver_errorButtonBackgroud = 2061;

    @ColorRes
    public static final int triver_errorButtonColor = 2062;

    @ColorRes
    public static final int triver_errorIconColor = 2063;

    @ColorRes
    public static final int triver_errorSubTitleColor = 2064;

    @ColorRes
    public static final int triver_errorTitleColor = 2065;

    @ColorRes
    public static final int triver_progressBackground = 2066;

    @ColorRes
    public static final int triver_progressTextColor = 2067;

    @ColorRes
    public static final int triver_ringColor = 2068;

    @ColorRes
    public static final int tv_bg_order_ucoin_my_reward = 2069;

    @ColorRes
    public static final int tv_bg_recommend_detail_ucoin_tag = 2070;

    @ColorRes
    public static final int tv_color_flash_sale_timer = 2071;

    @ColorRes
    public static final int tv_color_flash_sale_waiting_price = 2072;

    @ColorRes
    public static final int tv_comments_counts = 2073;

    @ColorRes
    public static final int tv_comments_item_contents = 2074;

    @ColorRes
    public static final int tv_corner_tint_red_bg = 2075;

    @ColorRes
    public static final int tv_gray = 2076;

    @ColorRes
    public static final int tv_order_ucoin_prompt = 2077;

    @ColorRes
    public static final int tv_prompt_to_find_order = 2078;

    @ColorRes
    public static final int tv_recommend_detail_bottom_orig_price_offline = 2079;

    @ColorRes
    public static final int tv_recommend_detail_bottom_vip_price_offline = 2080;

    @ColorRes
    public static final int txt_count = 2081;

    @ColorRes
    public static final int ucoin_title = 2082;

    @ColorRes
    public static final int umeng_socialize_color_group = 2083;

    @ColorRes
    public static final int umeng_socialize_comments_bg = 2084;

    @ColorRes
    public static final int umeng_socialize_divider = 2085;

    @ColorRes
    public static final int umeng_socialize_edit_bg = 2086;

    @ColorRes
    public static final int umeng_socialize_grid_divider_line = 2087;

    @ColorRes
    public static final int umeng_socialize_list_item_bgcolor = 2088;

    @ColorRes
    public static final int umeng_socialize_list_item_textcolor = 2089;

    @ColorRes
    public static final int umeng_socialize_text_friends_list = 2090;

    @ColorRes
    public static final int umeng_socialize_text_share_content = 2091;

    @ColorRes
    public static final int umeng_socialize_text_time = 2092;

    @ColorRes
    public static final int umeng_socialize_text_title = 2093;

    @ColorRes
    public static final int umeng_socialize_text_ucenter = 2094;

    @ColorRes
    public static final int umeng_socialize_ucenter_bg = 2095;

    @ColorRes
    public static final int unionpay_main_bg_blue_theme = 2096;

    @ColorRes
    public static final int unionpay_main_bg_red_theme = 2097;

    @ColorRes
    public static final int unselectTxt = 2098;

    @ColorRes
    public static final int use_ucoin_banner_blue = 2099;

    @ColorRes
    public static final int use_ucoin_banner_green = 2100;

    @ColorRes
    public static final int use_ucoin_banner_orange = 2101;

    @ColorRes
    public static final int view_bg_color = 2102;

    @ColorRes
    public static final int view_bg_color_beta = 2103;

    @ColorRes
    public static final int viewfinder_frame = 2104;

    @ColorRes
    public static final int viewfinder_laser = 2105;

    @ColorRes
    public static final int viewfinder_mask = 2106;

    @ColorRes
    public static final int web_mengban = 2107;

    @ColorRes
    public static final int wheel_commit_press = 2108;

    @ColorRes
    public static final int wheel_line_color = 2109;

    @ColorRes
    public static final int wheel_line_color_night = 2110;

    @ColorRes
    public static final int wheelview_text_selected_color = 2111;

    /**
     * white takes 2112. Every longer name that starts with it sorts after it, running through
     * white_f5 at 2127.
     */
    @ColorRes
    public static final int white = 2112;

    @ColorRes
    public static final int white_333 = 2113;

    @ColorRes
    public static final int white_666 = 2114;

    @ColorRes
    public static final int white_999 = 2115;

    @ColorRes
    public static final int white_a = 2116;

    @ColorRes
    public static final int white_a_10_percent_transparency = 2117;

    @ColorRes
    public static final int white_a_20_percent_transparency = 2118;

    @ColorRes
    public static final int white_a_50_percent_transparency = 2119;

    @ColorRes
    public static final int white_a_alpha_50 = 2120;

    @ColorRes
    public static final int white_a_alpha_60 = 2121;

    @ColorRes
    public static final int white_a_alpha_70 = 2122;

    @ColorRes
    public static final int white_an = 2123;

    @ColorRes
    public static final int white_anp = 2124;

    @ColorRes
    public static final int white_at = 2125;

    @ColorRes
    public static final int white_ccc = 2126;

    @ColorRes
    public static final int white_f5 = 2127;

    @ColorRes
    public static final int windmill_A_orange = 2128;

    @ColorRes
    public static final int x_rect = 2129;

    @ColorRes
    public static final int xiyou_auto_textview = 2130;

    @ColorRes
    public static final int xiyou_bg_color = 2131;

    @ColorRes
    public static final int xiyou_black = 2132;

    @ColorRes
    public static final int xiyou_blue = 2133;

    @ColorRes
    public static final int xiyou_blue_o2o = 2134;

    @ColorRes
    public static final int xiyou_brown = 2135;

    @ColorRes
    public static final int xiyou_category_color = 2136;

    @ColorRes
    public static final int xiyou_coin_yellow = 2137;

    @ColorRes
    public static final int xiyou_darker_red = 2138;

    @ColorRes
    public static final int xiyou_dotted_line = 2139;

    @ColorRes
    public static final int xiyou_flat_dialog_selector = 2140;

    @ColorRes
    public static final int xiyou_gray = 2141;

    @ColorRes
    public static final int xiyou_gray_bg = 2142;

    @ColorRes
    public static final int xiyou_green = 2143;

    @ColorRes
    public static final int xiyou_green_boss = 2144;

    @ColorRes
    public static final int xiyou_guide_dot_normal = 2145;

    @ColorRes
    public static final int xiyou_hint = 2146;

    @ColorRes
    public static final int xiyou_keyboard_line = 2147;

    @ColorRes
    public static final int xiyou_love_line = 2148;

    @ColorRes
    public static final int xiyou_mengban = 2149;

    @ColorRes
    public static final int xiyou_my_activity_title_color = 2150;

    @ColorRes
    public static final int xiyou_my_mode_night = 2151;

    @ColorRes
    public static final int xiyou_orange = 2152;

    @ColorRes
    public static final int xiyou_pink = 2153;

    @ColorRes
    public static final int xiyou_pink_bg = 2154;

    @ColorRes
    public static final int xiyou_purple_color = 2155;

    @ColorRes
    public static final int xiyou_purse = 2156;

    @ColorRes
    public static final int xiyou_red = 2157;

    @ColorRes
    public static final int xiyou_tab_black = 2158;

    @ColorRes
    public static final int xiyou_tag_today_bg = 2159;

    @ColorRes
    public static final int xiyou_translucent = 2160;

    @ColorRes
    public static final int xiyou_white = 2161;

    @ColorRes
    public static final int xiyou_white_50_percent_transparency = 2162;

    /**
     * This name comes after xiyou_white_50_percent_transparency because "wht" sorts after "whi".
     * Its spelling is part of the name callers use, so renaming it means changing every reference.
     */
    @ColorRes
    public static final int xiyou_whtie_transparency_20 = 2163;

    @ColorRes
    public static final int xiyou_yellow = 2164;

    @ColorRes
    public static final int xiyou_yunqi_txt = 2165;

    @ColorRes
    public static final int youbaobao_sign_item_red = 2166;

    @ColorRes
    public static final int youbi_task_progress_bg = 2167;

    @ColorRes
    public static final int youbi_task_progress_pre = 2168;

    @ColorRes
    public static final int yq_black_b = 2169;

    @ColorRes
    public static final int yq_black_c = 2170;

    @ColorRes
    public static final int yq_black_d = 2171;

    @ColorRes
    public static final int yq_black_e = 2172;

    @ColorRes
    public static final int yq_black_f = 2173;

    @ColorRes
    public static final int yq_blue_a = 2174;

    @ColorRes
    public static final int yq_orange_a = 2175;

    @ColorRes
    public static final int yq_orange_b = 2176;

    @ColorRes
    public static final int yq_orange_f = 2177;

    /**
     * Last color value, 2178. A new color that sorts after this name can take 2179 without moving
     * any existing entry.
     */
    @ColorRes
    public static final int yq_yellow_a = 2178;

  }
}
