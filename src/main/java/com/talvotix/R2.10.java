package com.talvotix;

/**
 * Only nested groups of int constants live here, and nothing in the class runs code. Each field is
 * a static final int with a literal initializer, so it is a compile-time constant. javac copies
 * the number into every class that reads it, and a changed value reaches those classes only when
 * they are recompiled. Reading a field also does not trigger initialization of its holder class.
 * The same property lets these fields serve as annotation arguments and switch case labels, where
 * a non-constant int would not compile.
 */
public final class R2 {

    /**
     * Color ids run without a gap from 1442 to 1576, which is 1576 - 1442 + 1 = 135 entries. They
     * ascend in the same order as the sorted field names. A field added in the middle without
     * renumbering the rest breaks that pairing. Two fields with the same number would cause a
     * duplicate-label compile error in any switch that uses both as cases.
     */
    public static final class color {
        @androidx.annotation.ColorRes
        public static final int abc_background_cache_hint_selector_material_dark=1442;
        @androidx.annotation.ColorRes
        public static final int abc_background_cache_hint_selector_material_light=1443;
        @androidx.annotation.ColorRes
        public static final int abc_btn_colored_borderless_text_material=1444;
        @androidx.annotation.ColorRes
        public static final int abc_btn_colored_text_material=1445;
        @androidx.annotation.ColorRes
        public static final int abc_color_highlight_material=1446;
        @androidx.annotation.ColorRes
        public static final int abc_hint_foreground_material_dark=1447;
        @androidx.annotation.ColorRes
        public static final int abc_hint_foreground_material_light=1448;
        @androidx.annotation.ColorRes
        public static final int abc_input_method_navigation_guard=1449;
        @androidx.annotation.ColorRes
        public static final int abc_primary_text_disable_only_material_dark=1450;
        @androidx.annotation.ColorRes
        public static final int abc_primary_text_disable_only_material_light=1451;
        @androidx.annotation.ColorRes
        public static final int abc_primary_text_material_dark=1452;
        @androidx.annotation.ColorRes
        public static final int abc_primary_text_material_light=1453;
        @androidx.annotation.ColorRes
        public static final int abc_search_url_text=1454;
        @androidx.annotation.ColorRes
        public static final int abc_search_url_text_normal=1455;
        @androidx.annotation.ColorRes
        public static final int abc_search_url_text_pressed=1456;
        @androidx.annotation.ColorRes
        public static final int abc_search_url_text_selected=1457;
        @androidx.annotation.ColorRes
        public static final int abc_secondary_text_material_dark=1458;
        @androidx.annotation.ColorRes
        public static final int abc_secondary_text_material_light=1459;
        @androidx.annotation.ColorRes
        public static final int abc_tint_btn_checkable=1460;
        @androidx.annotation.ColorRes
        public static final int abc_tint_default=1461;
        @androidx.annotation.ColorRes
        public static final int abc_tint_edittext=1462;
        @androidx.annotation.ColorRes
        public static final int abc_tint_seek_thumb=1463;
        @androidx.annotation.ColorRes
        public static final int abc_tint_spinner=1464;
        @androidx.annotation.ColorRes
        public static final int abc_tint_switch_thumb=1465;
        @androidx.annotation.ColorRes
        public static final int abc_tint_switch_track=1466;
        @androidx.annotation.ColorRes
        public static final int accent_material_dark=1467;
        @androidx.annotation.ColorRes
        public static final int accent_material_light=1468;
        @androidx.annotation.ColorRes
        public static final int advert_page_bg=1469;
        @androidx.annotation.ColorRes
        public static final int advert_page_text=1470;
        @androidx.annotation.ColorRes
        public static final int ali_tae_title_bg=1471;
        @androidx.annotation.ColorRes
        public static final int aliuser_color_dark_gray=1472;
        @androidx.annotation.ColorRes
        public static final int aliuser_color_light_gray=1473;
        @androidx.annotation.ColorRes
        public static final int aliuser_default_text_color=1474;
        @androidx.annotation.ColorRes
        public static final int aliuser_edittext_bg_color_activated=1475;
        @androidx.annotation.ColorRes
        public static final int aliuser_edittext_bg_color_normal=1476;
        @androidx.annotation.ColorRes
        public static final int aliuser_func_text_color=1477;
        @androidx.annotation.ColorRes
        public static final int aliuser_global_background=1478;
        @androidx.annotation.ColorRes
        public static final int aliuser_send_sms_disable_textcolor=1479;
        @androidx.annotation.ColorRes
        public static final int aliuser_send_sms_text_color_new=1480;
        @androidx.annotation.ColorRes
        public static final int aliuser_text_color_hint=1481;
        @androidx.annotation.ColorRes
        public static final int all_black=1482;
        @androidx.annotation.ColorRes
        public static final int aweme_loading_view_background=1483;
        @androidx.annotation.ColorRes
        public static final int aweme_loading_view_text_color=1484;
        @androidx.annotation.ColorRes
        public static final int aweme_network_error_button_color=1485;
        @androidx.annotation.ColorRes
        public static final int aweme_network_error_content_color=1486;
        @androidx.annotation.ColorRes
        public static final int aweme_network_error_dialog_bg=1487;
        @androidx.annotation.ColorRes
        public static final int aweme_network_error_title_color=1488;
        @androidx.annotation.ColorRes
        public static final int aweme_open_loading_color1=1489;
        @androidx.annotation.ColorRes
        public static final int aweme_open_loading_color2=1490;
        @androidx.annotation.ColorRes
        public static final int background_floating_material_dark=1491;
        @androidx.annotation.ColorRes
        public static final int background_floating_material_light=1492;
        @androidx.annotation.ColorRes
        public static final int background_material_dark=1493;
        @androidx.annotation.ColorRes
        public static final int background_material_light=1494;
        @androidx.annotation.ColorRes
        public static final int background_tab_pressed=1495;
        @androidx.annotation.ColorRes
        public static final int bc_webview_title_bg=1496;
        @androidx.annotation.ColorRes
        public static final int bg_color=1497;
        @androidx.annotation.ColorRes
        public static final int bg_custom_title_bar=1498;
        @androidx.annotation.ColorRes
        public static final int bg_gray_dfd9d9=1499;
        @androidx.annotation.ColorRes
        public static final int bg_red=1500;
        @androidx.annotation.ColorRes
        public static final int bg_red_gradient_end=1501;
        @androidx.annotation.ColorRes
        public static final int bg_red_gradient_start=1502;
        @androidx.annotation.ColorRes
        public static final int bg_transparent=1503;
        @androidx.annotation.ColorRes
        public static final int black=1504;
        @androidx.annotation.ColorRes
        public static final int black_0_percent_transparency=1505;
        /**
         * Names are ordered by comparing characters, not by the number inside the name. black_20
         * (1506) therefore precedes black_282626 (1507), which precedes black_30 (1508).
         */
        @androidx.annotation.ColorRes
        public static final int black_20=1506;
        @androidx.annotation.ColorRes
        public static final int black_282626=1507;
        @androidx.annotation.ColorRes
        public static final int black_30=1508;
        @androidx.annotation.ColorRes
        public static final int black_333333=1509;
        @androidx.annotation.ColorRes
        public static final int black_40=1510;
        @androidx.annotation.ColorRes
        public static final int black_4_percent_transparency=1511;
        @androidx.annotation.ColorRes
        public static final int black_50=1512;
        @androidx.annotation.ColorRes
        public static final int black_60=1513;
        @androidx.annotation.ColorRes
        public static final int black_66=1514;
        @androidx.annotation.ColorRes
        public static final int black_71=1515;
        @androidx.annotation.ColorRes
        public static final int black_80=1516;
        @androidx.annotation.ColorRes
        public static final int black_85=1517;
        @androidx.annotation.ColorRes
        public static final int black_8_percent_transparency=1518;
        /**
         * black_A (1519) and black_a (1520) are separate fields because Java identifiers are
         * case-sensitive. Uppercase sorts before lowercase, so black_A comes first. Changing the
         * case of either name to match the other would be a duplicate-field compile error.
         */
        @androidx.annotation.ColorRes
        public static final int black_A=1519;
        @androidx.annotation.ColorRes
        public static final int black_a=1520;
        @androidx.annotation.ColorRes
        public static final int black_a6=1521;
        /**
         * black_a_20 (1522) comes after black_a6 (1521) because the digit '6' sorts before the
         * underscore '_'.
         */
        @androidx.annotation.ColorRes
        public static final int black_a_20=1522;
        @androidx.annotation.ColorRes
        public static final int black_at=1523;
        @androidx.annotation.ColorRes
        public static final int black_b=1524;
        @androidx.annotation.ColorRes
        public static final int black_b_light=1525;
        @androidx.annotation.ColorRes
        public static final int black_c=1526;
        @androidx.annotation.ColorRes
        public static final int black_cf=1527;
        @androidx.annotation.ColorRes
        public static final int black_d=1528;
        @androidx.annotation.ColorRes
        public static final int black_dd=1529;
        @androidx.annotation.ColorRes
        public static final int black_e=1530;
        @androidx.annotation.ColorRes
        public static final int black_ee=1531;
        @androidx.annotation.ColorRes
        public static final int black_en=1532;
        @androidx.annotation.ColorRes
        public static final int black_et=1533;
        @androidx.annotation.ColorRes
        public static final int black_f=1534;
        @androidx.annotation.ColorRes
        public static final int black_f2=1535;
        @androidx.annotation.ColorRes
        public static final int black_f5=1536;
        @androidx.annotation.ColorRes
        public static final int black_fa=1537;
        @androidx.annotation.ColorRes
        public static final int black_fn=1538;
        @androidx.annotation.ColorRes
        public static final int black_g=1539;
        @androidx.annotation.ColorRes
        public static final int black_h=1540;
        @androidx.annotation.ColorRes
        public static final int black_hn=1541;
        @androidx.annotation.ColorRes
        public static final int black_home_search=1542;
        @androidx.annotation.ColorRes
        public static final int black_i=1543;
        @androidx.annotation.ColorRes
        public static final int black_j=1544;
        @androidx.annotation.ColorRes
        public static final int black_k=1545;
        @androidx.annotation.ColorRes
        public static final int black_l=1546;
        @androidx.annotation.ColorRes
        public static final int black_m=1547;
        @androidx.annotation.ColorRes
        public static final int black_status_bar=1548;
        @androidx.annotation.ColorRes
        public static final int black_test=1549;
        @androidx.annotation.ColorRes
        public static final int blue_press=1550;
        @androidx.annotation.ColorRes
        public static final int blue_release=1551;
        @androidx.annotation.ColorRes
        public static final int brand_5=1552;
        @androidx.annotation.ColorRes
        public static final int brand_item_text_color=1553;
        @androidx.annotation.ColorRes
        public static final int bright_foreground_disabled_material_dark=1554;
        @androidx.annotation.ColorRes
        public static final int bright_foreground_disabled_material_light=1555;
        @androidx.annotation.ColorRes
        public static final int bright_foreground_inverse_material_dark=1556;
        @androidx.annotation.ColorRes
        public static final int bright_foreground_inverse_material_light=1557;
        @androidx.annotation.ColorRes
        public static final int bright_foreground_material_dark=1558;
        @androidx.annotation.ColorRes
        public static final int bright_foreground_material_light=1559;
        @androidx.annotation.ColorRes
        public static final int btn_bg_stroke_order_ucoin_dialog=1560;
        @androidx.annotation.ColorRes
        public static final int btn_black_to_gray_color_selector=1561;
        @androidx.annotation.ColorRes
        public static final int btn_gray_stroke_color_selector=1562;
        @androidx.annotation.ColorRes
        public static final int btn_red_stroke_color_selector=1563;
        @androidx.annotation.ColorRes
        public static final int btn_red_to_white_color_selector=1564;
        @androidx.annotation.ColorRes
        public static final int btn_text_red=1565;
        @androidx.annotation.ColorRes
        public static final int btn_white_stroke_color_selector=1566;
        @androidx.annotation.ColorRes
        public static final int button_background_color_selector=1567;
        @androidx.annotation.ColorRes
        public static final int button_material_dark=1568;
        @androidx.annotation.ColorRes
        public static final int button_material_light=1569;
        @androidx.annotation.ColorRes
        public static final int cardview_dark_background=1570;
        @androidx.annotation.ColorRes
        public static final int cardview_light_background=1571;
        @androidx.annotation.ColorRes
        public static final int cardview_shadow_end_color=1572;
        @androidx.annotation.ColorRes
        public static final int cardview_shadow_start_color=1573;
        @androidx.annotation.ColorRes
        public static final int catalyst_logbox_background=1574;
        @androidx.annotation.ColorRes
        public static final int catalyst_redbox_background=1575;
        /**
         * cc holds the last color id, 1576. The color and dimen groups do not form one continuous
         * run: color ends at 1576 and dimen begins at 3542.
         */
        @androidx.annotation.ColorRes
        public static final int cc=1576;
    }

    /**
     * Dimen ids run without a gap from 3542 to 3746, which is 3746 - 3542 + 1 = 205 entries. As in
     * the color group, they ascend with the names sorted as text. The same rules apply to
     * inserting or duplicating a number.
     */
    public static final class dimen {
        @androidx.annotation.DimenRes
        public static final int px2dp_97=3542;
        @androidx.annotation.DimenRes
        public static final int px2dp_98=3543;
        @androidx.annotation.DimenRes
        public static final int px2dp_99=3544;
        /**
         * px2sp_100 (3545) comes before px2sp_18 (3548): after "px2sp_1" the next characters
         * compare '0' against '8'. The number in a name does not decide its position, so px2sp_18
         * should not be expected to come first.
         */
        @androidx.annotation.DimenRes
        public static final int px2sp_100=3545;
        @androidx.annotation.DimenRes
        public static final int px2sp_110=3546;
        @androidx.annotation.DimenRes
        public static final int px2sp_120=3547;
        @androidx.annotation.DimenRes
        public static final int px2sp_18=3548;
        @androidx.annotation.DimenRes
        public static final int px2sp_20=3549;
        @androidx.annotation.DimenRes
        public static final int px2sp_22=3550;
        @androidx.annotation.DimenRes
        public static final int px2sp_24=3551;
        @androidx.annotation.DimenRes
        public static final int px2sp_26=3552;
        @androidx.annotation.DimenRes
        public static final int px2sp_28=3553;
        @androidx.annotation.DimenRes
        public static final int px2sp_30=3554;
        @androidx.annotation.DimenRes
        public static final int px2sp_32=3555;
        @androidx.annotation.DimenRes
        public static final int px2sp_34=3556;
        @androidx.annotation.DimenRes
        public static final int px2sp_35=3557;
        @androidx.annotation.DimenRes
        public static final int px2sp_36=3558;
        @androidx.annotation.DimenRes
        public static final int px2sp_38=3559;
        @androidx.annotation.DimenRes
        public static final int px2sp_39=3560;
        @androidx.annotation.DimenRes
        public static final int px2sp_40=3561;
        @androidx.annotation.DimenRes
        public static final int px2sp_42=3562;
        @androidx.annotation.DimenRes
        public static final int px2sp_44=3563;
        @androidx.annotation.DimenRes
        public static final int px2sp_46=3564;
        @androidx.annotation.DimenRes
        public static final int px2sp_48=3565;
        @androidx.annotation.DimenRes
        public static final int px2sp_60=3566;
        @androidx.annotation.DimenRes
        public static final int px2sp_64=3567;
        @androidx.annotation.DimenRes
        public static final int px2sp_70=3568;
        @androidx.annotation.DimenRes
        public static final int px2sp_88=3569;
        @androidx.annotation.DimenRes
        public static final int seekbar_max_height=3570;
        @androidx.annotation.DimenRes
        public static final int seekbar_min_height=3571;
        @androidx.annotation.DimenRes
        public static final int setting_item_height=3572;
        @androidx.annotation.DimenRes
        public static final int small_text_size=3573;
        @androidx.annotation.DimenRes
        public static final int smaller_size=3574;
        @androidx.annotation.DimenRes
        public static final int smaller_text_size=3575;
        @androidx.annotation.DimenRes
        public static final int sp_10=3576;
        @androidx.annotation.DimenRes
        public static final int sp_11=3577;
        @androidx.annotation.DimenRes
        public static final int sp_12=3578;
        @androidx.annotation.DimenRes
        public static final int sp_13=3579;
        @androidx.annotation.DimenRes
        public static final int sp_14=3580;
        @androidx.annotation.DimenRes
        public static final int sp_15=3581;
        @androidx.annotation.DimenRes
        public static final int sp_16=3582;
        @androidx.annotation.DimenRes
        public static final int sp_17=3583;
        @androidx.annotation.DimenRes
        public static final int sp_18=3584;
        @androidx.annotation.DimenRes
        public static final int sp_19=3585;
        @androidx.annotation.DimenRes
        public static final int sp_20=3586;
        /**
         * sp_29 (3587) follows sp_20 (3586) and comes before sp_9 (3588), because '2' sorts before
         * '9'.
         */
        @androidx.annotation.DimenRes
        public static final int sp_29=3587;
        /**
         * sp_9 takes 3588, the highest number among the sp_ fields, even though its suffix is the
         * smallest.
         */
        @androidx.annotation.DimenRes
        public static final int sp_9=3588;
        @androidx.annotation.DimenRes
        public static final int space_bottom_share=3589;
        @androidx.annotation.DimenRes
        public static final int space_divider_left_margin=3590;
        @androidx.annotation.DimenRes
        public static final int space_l=3591;
        @androidx.annotation.DimenRes
        public static final int space_list_item=3592;
        @androidx.annotation.DimenRes
        public static final int space_list_item_small=3593;
        @androidx.annotation.DimenRes
        public static final int space_list_top_withoutwave=3594;
        @androidx.annotation.DimenRes
        public static final int space_list_top_withwave=3595;
        @androidx.annotation.DimenRes
        public static final int space_m=3596;
        @androidx.annotation.DimenRes
        public static final int space_panel_icon_height=3597;
        @androidx.annotation.DimenRes
        public static final int space_s=3598;
        @androidx.annotation.DimenRes
        public static final int space_s_new=3599;
        @androidx.annotation.DimenRes
        public static final int space_user_image_height=3600;
        @androidx.annotation.DimenRes
        public static final int space_xl=3601;
        @androidx.annotation.DimenRes
        public static final int space_xs=3602;
        @androidx.annotation.DimenRes
        public static final int space_xs_new=3603;
        @androidx.annotation.DimenRes
        public static final int space_xxl=3604;
        @androidx.annotation.DimenRes
        public static final int space_xxs=3605;
        /**
         * space_xxs_less (3606) directly follows space_xxs (3605). A name that is a prefix of
         * another always sorts first.
         */
        @androidx.annotation.DimenRes
        public static final int space_xxs_less=3606;
        @androidx.annotation.DimenRes
        public static final int space_xxxl=3607;
        @androidx.annotation.DimenRes
        public static final int space_xxxs=3608;
        @androidx.annotation.DimenRes
        public static final int space_xxxs_new=3609;
        @androidx.annotation.DimenRes
        public static final int space_xxxxs=3610;
        @androidx.annotation.DimenRes
        public static final int specical_concert_width_height=3611;
        @androidx.annotation.DimenRes
        public static final int splash_height=3612;
        @androidx.annotation.DimenRes
        public static final int subtitle_corner_radius=3613;
        @androidx.annotation.DimenRes
        public static final int subtitle_outline_width=3614;
        @androidx.annotation.DimenRes
        public static final int subtitle_shadow_offset=3615;
        @androidx.annotation.DimenRes
        public static final int subtitle_shadow_radius=3616;
        @androidx.annotation.DimenRes
        public static final int synchronous_btn_margin=3617;
        @androidx.annotation.DimenRes
        public static final int synchronous_text_size=3618;
        @androidx.annotation.DimenRes
        public static final int taebrand_single_width_height=3619;
        @androidx.annotation.DimenRes
        public static final int text_size_10=3620;
        @androidx.annotation.DimenRes
        public static final int text_size_12=3621;
        @androidx.annotation.DimenRes
        public static final int text_size_13=3622;
        @androidx.annotation.DimenRes
        public static final int text_size_14=3623;
        @androidx.annotation.DimenRes
        public static final int text_size_15=3624;
        @androidx.annotation.DimenRes
        public static final int text_size_16=3625;
        @androidx.annotation.DimenRes
        public static final int text_size_17=3626;
        /**
         * text_size_17 (3626) and text_size_17sp (3627) are distinct constants with distinct ids.
         * The shorter name is a prefix of the longer one, so it takes the lower number.
         */
        @androidx.annotation.DimenRes
        public static final int text_size_17sp=3627;
        @androidx.annotation.DimenRes
        public static final int text_size_18=3628;
        @androidx.annotation.DimenRes
        public static final int text_size_20=3629;
        @androidx.annotation.DimenRes
        public static final int text_size_22=3630;
        @androidx.annotation.DimenRes
        public static final int text_size_24=3631;
        @androidx.annotation.DimenRes
        public static final int text_size_25=3632;
        @androidx.annotation.DimenRes
        public static final int text_size_28=3633;
        @androidx.annotation.DimenRes
        public static final int text_size_30=3634;
        /**
         * text_size_64 (3635) comes before text_size_7 (3636): the first differing characters are
         * '6' and '7', and the full numbers are never compared.
         */
        @androidx.annotation.DimenRes
        public static final int text_size_64=3635;
        @androidx.annotation.DimenRes
        public static final int text_size_7=3636;
        /**
         * text_size_7s (3637) follows text_size_7 (3636) for the same prefix reason. It precedes
         * text_size_a (3638) because digits sort before letters.
         */
        @androidx.annotation.DimenRes
        public static final int text_size_7s=3637;
        @androidx.annotation.DimenRes
        public static final int text_size_a=3638;
        @androidx.annotation.DimenRes
        public static final int text_size_b=3639;
        @androidx.annotation.DimenRes
        public static final int text_size_c=3640;
        @androidx.annotation.DimenRes
        public static final int text_size_d=3641;
        @androidx.annotation.DimenRes
        public static final int text_size_e=3642;
        @androidx.annotation.DimenRes
        public static final int text_size_f=3643;
        @androidx.annotation.DimenRes
        public static final int text_size_g=3644;
        @androidx.annotation.DimenRes
        public static final int text_size_h=3645;
        @androidx.annotation.DimenRes
        public static final int text_size_i=3646;
        /**
         * text_size_l (3647) directly follows text_size_i (3646), because no field in this group
         * uses the letters j or k in that position.
         */
        @androidx.annotation.DimenRes
        public static final int text_size_l=3647;
        @androidx.annotation.DimenRes
        public static final int text_size_m=3648;
        /**
         * text_size_mpx (3649) follows text_size_m (3648) as a longer name sharing its prefix.
         */
        @androidx.annotation.DimenRes
        public static final int text_size_mpx=3649;
        @androidx.annotation.DimenRes
        public static final int text_size_s=3650;
        /**
         * text_size_s_less (3651) follows text_size_s (3650). It precedes text_size_xl (3652)
         * because 's' sorts before 'x'.
         */
        @androidx.annotation.DimenRes
        public static final int text_size_s_less=3651;
        @androidx.annotation.DimenRes
        public static final int text_size_xl=3652;
        @androidx.annotation.DimenRes
        public static final int text_size_xm=3653;
        @androidx.annotation.DimenRes
        public static final int text_size_xs=3654;
        @androidx.annotation.DimenRes
        public static final int text_size_xs_less=3655;
        @androidx.annotation.DimenRes
        public static final int text_size_xxl=3656;
        @androidx.annotation.DimenRes
        public static final int text_size_xxll=3657;
        @androidx.annotation.DimenRes
        public static final int text_size_xxs=3658;
        @androidx.annotation.DimenRes
        public static final int text_size_xxs_more=3659;
        @androidx.annotation.DimenRes
        public static final int text_size_xxxl=3660;
        /**
         * textsize_share (3661) comes after every text_size_ field because the letter 's' sorts
         * after the underscore in the fifth position.
         */
        @androidx.annotation.DimenRes
        public static final int textsize_share=3661;
        @androidx.annotation.DimenRes
        public static final int timer_item_bg_horizontal_line_height=3662;
        @androidx.annotation.DimenRes
        public static final int tiny_webview_height=3663;
        @androidx.annotation.DimenRes
        public static final int tiny_webview_width=3664;
        @androidx.annotation.DimenRes
        public static final int title_bar_bottom_separator_line_height=3665;
        @androidx.annotation.DimenRes
        public static final int title_bar_height=3666;
        @androidx.annotation.DimenRes
        public static final int title_button_height=3667;
        @androidx.annotation.DimenRes
        public static final int title_height=3668;
        /**
         * title_height_double (3669) and title_height_half (3670) follow title_height (3668) by
         * the prefix rule.
         */
        @androidx.annotation.DimenRes
        public static final int title_height_double=3669;
        @androidx.annotation.DimenRes
        public static final int title_height_half=3670;
        @androidx.annotation.DimenRes
        public static final int title_maxwidth_in_two_img=3671;
        /**
         * titlebar_height (3672) comes after all title_ fields because 'b' sorts after '_'.
         * title_bar_height (3666) is a separate field with its own id.
         */
        @androidx.annotation.DimenRes
        public static final int titlebar_height=3672;
        @androidx.annotation.DimenRes
        public static final int tongjing_degree_space=3673;
        @androidx.annotation.DimenRes
        public static final int tooltip_corner_radius=3674;
        @androidx.annotation.DimenRes
        public static final int tooltip_horizontal_padding=3675;
        @androidx.annotation.DimenRes
        public static final int tooltip_margin=3676;
        @androidx.annotation.DimenRes
        public static final int tooltip_precise_anchor_extra_offset=3677;
        @androidx.annotation.DimenRes
        public static final int tooltip_precise_anchor_threshold=3678;
        @androidx.annotation.DimenRes
        public static final int tooltip_vertical_padding=3679;
        @androidx.annotation.DimenRes
        public static final int tooltip_y_offset_non_touch=3680;
        @androidx.annotation.DimenRes
        public static final int tooltip_y_offset_touch=3681;
        @androidx.annotation.DimenRes
        public static final int top_flash_sale_timer_size=3682;
        @androidx.annotation.DimenRes
        public static final int tr_cp_cancel_text_size=3683;
        @androidx.annotation.DimenRes
        public static final int tr_cp_default_padding=3684;
        @androidx.annotation.DimenRes
        public static final int tr_cp_empty_icon_height=3685;
        @androidx.annotation.DimenRes
        public static final int tr_cp_empty_icon_width=3686;
        @androidx.annotation.DimenRes
        public static final int tr_cp_empty_text_size=3687;
        @androidx.annotation.DimenRes
        public static final int tr_cp_grid_item_padding=3688;
        @androidx.annotation.DimenRes
        public static final int tr_cp_grid_item_space=3689;
        @androidx.annotation.DimenRes
        public static final int tr_cp_index_bar_text_size=3690;
        @androidx.annotation.DimenRes
        public static final int tr_cp_index_bar_width=3691;
        @androidx.annotation.DimenRes
        public static final int tr_cp_list_item_height=3692;
        @androidx.annotation.DimenRes
        public static final int tr_cp_list_item_text_size=3693;
        @androidx.annotation.DimenRes
        public static final int tr_cp_overlay_height=3694;
        @androidx.annotation.DimenRes
        public static final int tr_cp_overlay_text_size=3695;
        @androidx.annotation.DimenRes
        public static final int tr_cp_overlay_width=3696;
        @androidx.annotation.DimenRes
        public static final int tr_cp_search_text_size=3697;
        @androidx.annotation.DimenRes
        public static final int tr_cp_section_height=3698;
        @androidx.annotation.DimenRes
        public static final int tr_cp_section_text_size=3699;
        @androidx.annotation.DimenRes
        public static final int triver_action_bar_height=3700;
        @androidx.annotation.DimenRes
        public static final int triver_errorButtonHeight=3701;
        @androidx.annotation.DimenRes
        public static final int triver_errorButtonMargin=3702;
        @androidx.annotation.DimenRes
        public static final int triver_errorButtonRadius=3703;
        @androidx.annotation.DimenRes
        public static final int triver_errorButtonStroke=3704;
        @androidx.annotation.DimenRes
        public static final int triver_errorButtonTextSize=3705;
        @androidx.annotation.DimenRes
        public static final int triver_errorButtonWidth=3706;
        @androidx.annotation.DimenRes
        public static final int triver_errorIconFontSize=3707;
        @androidx.annotation.DimenRes
        public static final int triver_errorIconMarginBottom=3708;
        @androidx.annotation.DimenRes
        public static final int triver_errorIconMarginTop=3709;
        @androidx.annotation.DimenRes
        public static final int triver_errorIconSize=3710;
        @androidx.annotation.DimenRes
        public static final int triver_errorSubTitleHeight=3711;
        @androidx.annotation.DimenRes
        public static final int triver_errorSubTitleSzie=3712;
        @androidx.annotation.DimenRes
        public static final int triver_errorTextMarginBottom=3713;
        @androidx.annotation.DimenRes
        public static final int triver_errorTitleHeight=3714;
        @androidx.annotation.DimenRes
        public static final int triver_errorTitleSize=3715;
        @androidx.annotation.DimenRes
        public static final int triver_progressBarMarginBottom=3716;
        @androidx.annotation.DimenRes
        public static final int triver_progressBarMarginTop=3717;
        @androidx.annotation.DimenRes
        public static final int triver_progressTextSize=3718;
        @androidx.annotation.DimenRes
        public static final int triver_ringSize=3719;
        @androidx.annotation.DimenRes
        public static final int triver_ringWidth=3720;
        @androidx.annotation.DimenRes
        public static final int triver_tabbar_height=3721;
        @androidx.annotation.DimenRes
        public static final int triver_title_height=3722;
        @androidx.annotation.DimenRes
        public static final int triver_title_nav_button_text=3723;
        @androidx.annotation.DimenRes
        public static final int triver_title_nav_menu_font=3724;
        @androidx.annotation.DimenRes
        public static final int triver_title_nav_menu_icon=3725;
        @androidx.annotation.DimenRes
        public static final int triver_title_nav_subtitle_text=3726;
        @androidx.annotation.DimenRes
        public static final int triver_title_nav_title_text=3727;
        @androidx.annotation.DimenRes
        public static final int triver_toastPadding=3728;
        @androidx.annotation.DimenRes
        public static final int tv_margin_left_flash_sale_timer=3729;
        @androidx.annotation.DimenRes
        public static final int tv_size_flash_sale_timer=3730;
        @androidx.annotation.DimenRes
        public static final int tv_size_flash_sale_timer_bottom=3731;
        @androidx.annotation.DimenRes
        public static final int tv_size_flash_sale_timer_tips=3732;
        @androidx.annotation.DimenRes
        public static final int tv_size_progress_bar_order_counts=3733;
        @androidx.annotation.DimenRes
        public static final int ucoin_exchange_loading_height=3734;
        @androidx.annotation.DimenRes
        public static final int ucoin_exchange_loading_width=3735;
        @androidx.annotation.DimenRes
        public static final int umeng_socialize_pad_window_height=3736;
        @androidx.annotation.DimenRes
        public static final int umeng_socialize_pad_window_width=3737;
        @androidx.annotation.DimenRes
        public static final int user_bind_height=3738;
        @androidx.annotation.DimenRes
        public static final int user_icon_height_chat=3739;
        @androidx.annotation.DimenRes
        public static final int user_icon_heigt_block_header_icon=3740;
        @androidx.annotation.DimenRes
        public static final int user_icon_heigt_block_list=3741;
        @androidx.annotation.DimenRes
        public static final int vendor_image_size=3742;
        @androidx.annotation.DimenRes
        public static final int watermaker_height=3743;
        @androidx.annotation.DimenRes
        public static final int watermaker_width=3744;
        @androidx.annotation.DimenRes
        public static final int width_custom_loading_iv=3745;
        /**
         * xlarge_text_size holds the last dimen id, 3746, which closes the 205-entry run started
         * at 3542.
         */
        @androidx.annotation.DimenRes
        public static final int xlarge_text_size=3746;
    }
}
