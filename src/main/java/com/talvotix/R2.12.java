package com.talvotix;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Resource identifier constants for the attr, array and anim resource types.
 */
public final class R2 {
  /**
   * Animation identifiers take the numbers 1 to 156, one per entry with no gaps, so there are 156
   * entries. The names run in alphabetical order and the numbers rise by one with them. Adding a
   * name in its sorted place therefore shifts every later number in this class and in the classes
   * that follow.
   */
  public static final class anim {
    /**
     * Each field is a static final int set from a literal, so the Java compiler copies the number
     * into every class that reads it. Changing a value here has no effect on those classes until
     * they are compiled again. Being a compile-time constant also lets a field be used as a switch
     * case label or an annotation argument.
     */
    @AnimRes
    public static final int abc_fade_in = 1;

    /**
     * Entries that differ only in their enter or exit suffix, such as this one and the previous
     * field, always sit next to each other. Their numbers therefore differ by exactly one, because
     * the alphabetical order puts them side by side.
     */
    @AnimRes
    public static final int abc_fade_out = 2;

    @AnimRes
    public static final int abc_grow_fade_in_from_bottom = 3;

    @AnimRes
    public static final int abc_popup_enter = 4;

    @AnimRes
    public static final int abc_popup_exit = 5;

    @AnimRes
    public static final int abc_shrink_fade_out_from_bottom = 6;

    @AnimRes
    public static final int abc_slide_in_bottom = 7;

    @AnimRes
    public static final int abc_slide_in_top = 8;

    @AnimRes
    public static final int abc_slide_out_bottom = 9;

    @AnimRes
    public static final int abc_slide_out_top = 10;

    @AnimRes
    public static final int abc_tooltip_enter = 11;

    @AnimRes
    public static final int abc_tooltip_exit = 12;

    @AnimRes
    public static final int activity_anim_down = 13;

    @AnimRes
    public static final int activity_anim_gallery_down = 14;

    @AnimRes
    public static final int activity_anim_gallery_up = 15;

    @AnimRes
    public static final int activity_anim_stay = 16;

    @AnimRes
    public static final int activity_anim_up = 17;

    @AnimRes
    public static final int activity_animation_none = 18;

    @AnimRes
    public static final int activity_bottom_in = 19;

    @AnimRes
    public static final int activity_bottom_in_notchange = 20;

    @AnimRes
    public static final int activity_bottom_out = 21;

    @AnimRes
    public static final int activity_in = 22;

    @AnimRes
    public static final int activity_new_in = 23;

    @AnimRes
    public static final int activity_new_out = 24;

    @AnimRes
    public static final int activity_old_in = 25;

    @AnimRes
    public static final int activity_old_out = 26;

    @AnimRes
    public static final int activity_out = 27;

    @AnimRes
    public static final int activity_preview_image_in = 28;

    @AnimRes
    public static final int activity_preview_image_out = 29;

    @AnimRes
    public static final int activity_top_in = 30;

    @AnimRes
    public static final int alpha_in = 31;

    @AnimRes
    public static final int alpha_out = 32;

    @AnimRes
    public static final int alpha_show = 33;

    @AnimRes
    public static final int anim_dialog_bottom_in = 34;

    @AnimRes
    public static final int anim_dialog_bottom_out = 35;

    @AnimRes
    public static final int anim_no = 36;

    @AnimRes
    public static final int anim_rank_five = 37;

    @AnimRes
    public static final int anim_rank_four = 38;

    @AnimRes
    public static final int anim_rank_one = 39;

    @AnimRes
    public static final int anim_rank_six = 40;

    @AnimRes
    public static final int anim_rank_three = 41;

    @AnimRes
    public static final int anim_rank_two = 42;

    @AnimRes
    public static final int ariver_fragment_translate_in_left = 43;

    @AnimRes
    public static final int ariver_fragment_translate_in_left_default = 44;

    @AnimRes
    public static final int ariver_fragment_translate_in_right = 45;

    @AnimRes
    public static final int ariver_fragment_translate_in_right_default = 46;

    @AnimRes
    public static final int ariver_fragment_translate_out_left = 47;

    @AnimRes
    public static final int ariver_fragment_translate_out_left_default = 48;

    @AnimRes
    public static final int ariver_fragment_translate_out_right = 49;

    @AnimRes
    public static final int ariver_fragment_translate_out_right_default = 50;

    @AnimRes
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 51;

    @AnimRes
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 52;

    @AnimRes
    public static final int btn_checkbox_to_checked_icon_null_animation = 53;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 54;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 55;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 56;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 57;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 58;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 59;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 60;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 61;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 62;

    @AnimRes
    public static final int catalyst_fade_in = 63;

    @AnimRes
    public static final int catalyst_fade_out = 64;

    @AnimRes
    public static final int catalyst_push_up_in = 65;

    @AnimRes
    public static final int catalyst_push_up_out = 66;

    @AnimRes
    public static final int catalyst_slide_down = 67;

    @AnimRes
    public static final int catalyst_slide_up = 68;

    @AnimRes
    public static final int decelerate_cubic = 69;

    @AnimRes
    public static final int design_appbar_state_list_animator = 70;

    @AnimRes
    public static final int design_bottom_sheet_slide_in = 71;

    @AnimRes
    public static final int design_bottom_sheet_slide_out = 72;

    @AnimRes
    public static final int design_fab_in = 73;

    @AnimRes
    public static final int design_fab_out = 74;

    @AnimRes
    public static final int design_snackbar_in = 75;

    @AnimRes
    public static final int design_snackbar_out = 76;

    @AnimRes
    public static final int dialog_bottom_come = 77;

    @AnimRes
    public static final int dialog_bottom_go = 78;

    @AnimRes
    public static final int dialog_bottom_popup_in = 79;

    @AnimRes
    public static final int dialog_bottom_popup_out = 80;

    @AnimRes
    public static final int dialog_in = 81;

    @AnimRes
    public static final int dialog_out = 82;

    @AnimRes
    public static final int dislike_alpha_in = 83;

    @AnimRes
    public static final int dislike_alpha_out = 84;

    @AnimRes
    public static final int dislike_trans_in = 85;

    @AnimRes
    public static final int dislike_trans_out = 86;

    @AnimRes
    public static final int display_view_setting_slide_in = 87;

    @AnimRes
    public static final int display_view_setting_slide_out = 88;

    @AnimRes
    public static final int fab_scale_down = 89;

    @AnimRes
    public static final int fab_scale_up = 90;

    @AnimRes
    public static final int fab_slide_in_from_left = 91;

    @AnimRes
    public static final int fab_slide_in_from_right = 92;

    @AnimRes
    public static final int fab_slide_out_to_left = 93;

    @AnimRes
    public static final int fab_slide_out_to_right = 94;

    @AnimRes
    public static final int fade_in = 95;

    @AnimRes
    public static final int fade_out = 96;

    @AnimRes
    public static final int talvotix_carousel_flipper_anim_in = 97;

    @AnimRes
    public static final int talvotix_carousel_flipper_anim_out = 98;

    @AnimRes
    public static final int talvotix_dialog_enter = 99;

    @AnimRes
    public static final int talvotix_dialog_exit = 100;

    @AnimRes
    public static final int talvotix_no_anim = 101;

    @AnimRes
    public static final int talvotix_push_bottom_out = 102;

    @AnimRes
    public static final int talvotix_refreshing_progress_bar_rotate = 103;

    @AnimRes
    public static final int talvotix_shop_pop_enter_anim = 104;

    @AnimRes
    public static final int talvotix_shop_pop_exit_anim = 105;

    @AnimRes
    public static final int talvotix_webc_bottom_sale_trans_in = 106;

    @AnimRes
    public static final int talvotix_webc_bottom_sale_trans_out = 107;

    @AnimRes
    public static final int flipper_anim_in = 108;

    @AnimRes
    public static final int flipper_anim_out = 109;

    /**
     * This entry is a normal animation identifier with the value 110. Code that tests for "no
     * animation" by comparing against 0 will not treat this entry as empty, since 0 is not in the
     * animation range.
     */
    @AnimRes
    public static final int null_anim = 110;

    @AnimRes
    public static final int popup_enter = 111;

    @AnimRes
    public static final int popup_exit = 112;

    @AnimRes
    public static final int popup_hidden_anim = 113;

    @AnimRes
    public static final int popup_show_anim = 114;

    @AnimRes
    public static final int refreshing_progress_bar_rotate = 115;

    @AnimRes
    public static final int rotate = 116;

    @AnimRes
    public static final int shake_animation_xy = 117;

    @AnimRes
    public static final int sign_flipper_anim_in = 118;

    @AnimRes
    public static final int sign_flipper_anim_out = 119;

    @AnimRes
    public static final int slide_in = 120;

    @AnimRes
    public static final int slide_in_from_right = 121;

    @AnimRes
    public static final int slide_in_hce = 122;

    @AnimRes
    public static final int slide_out = 123;

    @AnimRes
    public static final int slide_out_to_right = 124;

    @AnimRes
    public static final int snackbar_top_in = 125;

    @AnimRes
    public static final int snackbar_top_out = 126;

    @AnimRes
    public static final int tip_bubble_hide = 127;

    @AnimRes
    public static final int tip_bubble_show = 128;

    @AnimRes
    public static final int tm_dialog_enter_anim = 129;

    @AnimRes
    public static final int tm_dialog_exit_anim = 130;

    @AnimRes
    public static final int toast_enter = 131;

    @AnimRes
    public static final int toast_exit = 132;

    @AnimRes
    public static final int tooltip_enter = 133;

    @AnimRes
    public static final int tooltip_exit = 134;

    @AnimRes
    public static final int top_auth_dialog_enter = 135;

    @AnimRes
    public static final int top_auth_dialog_exit = 136;

    @AnimRes
    public static final int top_out = 137;

    @AnimRes
    public static final int tr_cp_push_bottom_in = 138;

    @AnimRes
    public static final int tr_cp_push_bottom_out = 139;

    @AnimRes
    public static final int triver_anim_temp = 140;

    @AnimRes
    public static final int triver_auth_dialog_enter = 141;

    @AnimRes
    public static final int triver_auth_dialog_exit = 142;

    @AnimRes
    public static final int triver_enter_down_in = 143;

    @AnimRes
    public static final int triver_fade_in = 144;

    @AnimRes
    public static final int triver_fade_out = 145;

    @AnimRes
    public static final int triver_pri_enter_scale = 146;

    @AnimRes
    public static final int triver_pri_enter_up_in = 147;

    @AnimRes
    public static final int triver_pri_exit_down_out = 148;

    @AnimRes
    public static final int triver_pri_exit_scale = 149;

    @AnimRes
    public static final int umcsdk_anim_loading = 150;

    @AnimRes
    public static final int umeng_socialize_fade_in = 151;

    @AnimRes
    public static final int umeng_socialize_fade_out = 152;

    @AnimRes
    public static final int umeng_socialize_shareboard_animation_in = 153;

    @AnimRes
    public static final int umeng_socialize_shareboard_animation_out = 154;

    @AnimRes
    public static final int umeng_socialize_slide_in_from_bottom = 155;

    /**
     * This is the highest animation value. The array class picks up at 157, one past this number,
     * so adding an animation entry would overlap the first array value unless the array numbers
     * also move up.
     */
    @AnimRes
    public static final int umeng_socialize_slide_out_from_bottom = 156;
  }

  /**
   * Array identifiers carry on from the animation numbers instead of starting again at 1. They run
   * from 157 to 169, which is 169 - 157 + 1 = 13 entries. Because of this, no array value is the
   * same as any animation value, and an int from either class can be compared against both without
   * ambiguity.
   */
  public static final class array {
    /**
     * The annotation tells lint and the IDE that this int names an array resource, so passing it
     * where an animation or attribute is expected gets flagged. This check happens only during
     * analysis. At runtime the value is a plain int and carries no type.
     */
    @ArrayRes
    public static final int emoji_code = 157;

    @ArrayRes
    public static final int emoji_file = 158;

    @ArrayRes
    public static final int talvotix_select_send_pic = 159;

    @ArrayRes
    public static final int home_local_strings = 160;

    @ArrayRes
    public static final int home_pa_reminder = 161;

    @ArrayRes
    public static final int home_pb_reminder = 162;

    @ArrayRes
    public static final int home_reminder = 163;

    @ArrayRes
    public static final int samptoms = 164;

    @ArrayRes
    public static final int sever_http_names = 165;

    @ArrayRes
    public static final int third_url_report_msgs = 166;

    @ArrayRes
    public static final int tip_categorys = 167;

    @ArrayRes
    public static final int week_name = 168;

    /**
     * This is the highest array value. The attributes start well above it, at 1273, so an array
     * entry can be added here without running into an attribute number.
     */
    @ArrayRes
    public static final int week_name_asc = 169;
  }

  /**
   * Attribute identifiers do not follow straight on from the arrays. They start at 1273, not 170,
   * and run to 1432, which is 1432 - 1273 + 1 = 160 entries. The numbers 170 to 1272 are not used
   * by any of the three types declared here, so none of these values matches any animation or
   * array value.
   */
  public static final class attr {
    /**
     * The annotation marks this int as an attribute reference for static checks. It does not make
     * the value differ from an animation or array number when the program runs. Only the separate
     * number ranges keep the three types apart.
     */
    @AttrRes
    public static final int tint = 1273;

    @AttrRes
    public static final int tintMode = 1274;

    @AttrRes
    public static final int title = 1275;

    @AttrRes
    public static final int titleEnabled = 1276;

    @AttrRes
    public static final int titleMargin = 1277;

    @AttrRes
    public static final int titleMarginBottom = 1278;

    @AttrRes
    public static final int titleMarginEnd = 1279;

    /**
     * Attributes with a shared prefix are grouped by the alphabetical ordering, and their values
     * form a contiguous block. For example, the title margin attributes take the numbers 1277 to
     * 1282, six entries in a row. Renaming one of them can move it out of its group and change its
     * number.
     */
    @AttrRes
    public static final int titleMarginStart = 1280;

    @AttrRes
    public static final int titleMarginTop = 1281;

    @AttrRes
    public static final int titleMargins = 1282;

    @AttrRes
    public static final int titleTextAppearance = 1283;

    @AttrRes
    public static final int titleTextColor = 1284;

    @AttrRes
    public static final int titleTextStyle = 1285;

    @AttrRes
    public static final int titleTxt = 1286;

    @AttrRes
    public static final int title_background = 1287;

    @AttrRes
    public static final int title_height = 1288;

    @AttrRes
    public static final int title_textcolor = 1289;

    @AttrRes
    public static final int title_textsize = 1290;

    @AttrRes
    public static final int toolbarId = 1291;

    @AttrRes
    public static final int toolbarNavigationButtonStyle = 1292;

    @AttrRes
    public static final int toolbarStyle = 1293;

    @AttrRes
    public static final int tooltipForegroundColor = 1294;

    @AttrRes
    public static final int tooltipFrameBackground = 1295;

    @AttrRes
    public static final int tooltipText = 1296;

    @AttrRes
    public static final int topLeftRadius = 1297;

    @AttrRes
    public static final int topOffset = 1298;

    @AttrRes
    public static final int topRightRadius = 1299;

    @AttrRes
    public static final int touchModeAbove = 1300;

    @AttrRes
    public static final int touchModeBehind = 1301;

    @AttrRes
    public static final int track = 1302;

    @AttrRes
    public static final int trackTint = 1303;

    @AttrRes
    public static final int trackTintMode = 1304;

    /**
     * Attribute names beginning with trcp form one contiguous run from 1305 to 1335, which is 1335
     * - 1305 + 1 = 31 entries. Code that checks whether a value falls in this range would break as
     * soon as an attribute is added or removed anywhere before the run's end.
     */
    @AttrRes
    public static final int trcpCancelTextColor = 1305;

    @AttrRes
    public static final int trcpCancelTextSize = 1306;

    @AttrRes
    public static final int trcpClearTextIcon = 1307;

    @AttrRes
    public static final int trcpEmptyIcon = 1308;

    @AttrRes
    public static final int trcpEmptyIconHeight = 1309;

    @AttrRes
    public static final int trcpEmptyIconWidth = 1310;

    @AttrRes
    public static final int trcpEmptyText = 1311;

    @AttrRes
    public static final int trcpEmptyTextColor = 1312;

    @AttrRes
    public static final int trcpEmptyTextSize = 1313;

    @AttrRes
    public static final int trcpGridItemBackground = 1314;

    @AttrRes
    public static final int trcpGridItemSpace = 1315;

    @AttrRes
    public static final int trcpIndexBarNormalTextColor = 1316;

    @AttrRes
    public static final int trcpIndexBarSelectedTextColor = 1317;

    @AttrRes
    public static final int trcpIndexBarTextSize = 1318;

    @AttrRes
    public static final int trcpListItemHeight = 1319;

    @AttrRes
    public static final int trcpListItemTextColor = 1320;

    @AttrRes
    public static final int trcpListItemTextSize = 1321;

    @AttrRes
    public static final int trcpOverlayBackground = 1322;

    @AttrRes
    public static final int trcpOverlayHeight = 1323;

    @AttrRes
    public static final int trcpOverlayTextColor = 1324;

    @AttrRes
    public static final int trcpOverlayTextSize = 1325;

    @AttrRes
    public static final int trcpOverlayWidth = 1326;

    @AttrRes
    public static final int trcpSearchCursorDrawable = 1327;

    @AttrRes
    public static final int trcpSearchHintText = 1328;

    @AttrRes
    public static final int trcpSearchHintTextColor = 1329;

    @AttrRes
    public static final int trcpSearchTextColor = 1330;

    @AttrRes
    public static final int trcpSearchTextSize = 1331;

    @AttrRes
    public static final int trcpSectionBackground = 1332;

    @AttrRes
    public static final int trcpSectionHeight = 1333;

    @AttrRes
    public static final int trcpSectionTextColor = 1334;

    @AttrRes
    public static final int trcpSectionTextSize = 1335;

    @AttrRes
    public static final int ttcIndex = 1336;

    @AttrRes
    public static final int type = 1337;

    @AttrRes
    public static final int typeForScale = 1338;

    @AttrRes
    public static final int umanoAnchorPoint = 1339;

    @AttrRes
    public static final int umanoClipPanel = 1340;

    @AttrRes
    public static final int umanoDragView = 1341;

    @AttrRes
    public static final int umanoFadeColor = 1342;

    @AttrRes
    public static final int umanoFlingVelocity = 1343;

    @AttrRes
    public static final int umanoInitialState = 1344;

    @AttrRes
    public static final int umanoOverlay = 1345;

    @AttrRes
    public static final int umanoPanelHeight = 1346;

    @AttrRes
    public static final int umanoParallaxOffset = 1347;

    @AttrRes
    public static final int umanoScrollInterpolator = 1348;

    @AttrRes
    public static final int umanoScrollableView = 1349;

    @AttrRes
    public static final int umanoShadowHeight = 1350;

    @AttrRes
    public static final int useCompatPadding = 1351;

    @AttrRes
    public static final int useNewPagerSnapHelper = 1352;

    @AttrRes
    public static final int useStockLayout = 1353;

    @AttrRes
    public static final int vdr_anim_duration = 1354;

    @AttrRes
    public static final int vdr_anim_enable = 1355;

    @AttrRes
    public static final int vdr_bottom_nav_height = 1356;

    @AttrRes
    public static final int vdr_consume_touch_event_enable = 1357;

    @AttrRes
    public static final int vdr_drag_enable = 1358;

    @AttrRes
    public static final int vdr_offset_rate_y = 1359;

    @AttrRes
    public static final int vdr_restoration_ratio = 1360;

    @AttrRes
    public static final int vdr_start_offset_ratio_y = 1361;

    @AttrRes
    public static final int vdr_top_nav_height = 1362;

    @AttrRes
    public static final int verticalLocation = 1363;

    @AttrRes
    public static final int viewAbove = 1364;

    @AttrRes
    public static final int viewAspectRatio = 1365;

    @AttrRes
    public static final int viewBehind = 1366;

    @AttrRes
    public static final int viewInflaterClass = 1367;

    @AttrRes
    public static final int view_ratio = 1368;

    @AttrRes
    public static final int voiceIcon = 1369;

    @AttrRes
    public static final int vpi_orientation = 1370;

    @AttrRes
    public static final int vpi_rtl = 1371;

    @AttrRes
    public static final int vpi_slide_mode = 1372;

    @AttrRes
    public static final int vpi_slider_checked_color = 1373;

    @AttrRes
    public static final int vpi_slider_normal_color = 1374;

    @AttrRes
    public static final int vpi_slider_radius = 1375;

    @AttrRes
    public static final int vpi_style = 1376;

    @AttrRes
    public static final int vpv_autoPlayAnim = 1377;

    @AttrRes
    public static final int vpv_maxWidth = 1378;

    @AttrRes
    public static final int vpv_playDuration = 1379;

    @AttrRes
    public static final int windowActionBar = 1380;

    @AttrRes
    public static final int windowActionBarOverlay = 1381;

    @AttrRes
    public static final int windowActionModeOverlay = 1382;

    @AttrRes
    public static final int windowFixedHeightMajor = 1383;

    @AttrRes
    public static final int windowFixedHeightMinor = 1384;

    @AttrRes
    public static final int windowFixedWidthMajor = 1385;

    @AttrRes
    public static final int windowFixedWidthMinor = 1386;

    @AttrRes
    public static final int windowMinWidthMajor = 1387;

    @AttrRes
    public static final int windowMinWidthMinor = 1388;

    @AttrRes
    public static final int windowNoTitle = 1389;

    @AttrRes
    public static final int xAnimAlphaStart = 1390;

    @AttrRes
    public static final int xAnimDuration = 1391;

    @AttrRes
    public static final int xCollapseIndicator = 1392;

    @AttrRes
    public static final int xExpandCollapseToggleId = 1393;

    @AttrRes
    public static final int xExpandEllipsizeEnd = 1394;

    @AttrRes
    public static final int xExpandIndicator = 1395;

    @AttrRes
    public static final int xExpandToggleOnTextClick = 1396;

    @AttrRes
    public static final int xExpandToggleType = 1397;

    @AttrRes
    public static final int xExpandableTextId = 1398;

    @AttrRes
    public static final int xMaxCollapsedLines = 1399;

    @AttrRes
    public static final int xOffset = 1400;

    @AttrRes
    public static final int xTabBackgroundColor = 1401;

    @AttrRes
    public static final int xTabContentStart = 1402;

    @AttrRes
    public static final int xTabDisplayNum = 1403;

    @AttrRes
    public static final int xTabDividerColor = 1404;

    @AttrRes
    public static final int xTabDividerGravity = 1405;

    @AttrRes
    public static final int xTabDividerHeight = 1406;

    @AttrRes
    public static final int xTabDividerWidth = 1407;

    @AttrRes
    public static final int xTabDividerWidthWidthText = 1408;

    @AttrRes
    public static final int xTabGravity = 1409;

    @AttrRes
    public static final int xTabIndicatorColor = 1410;

    @AttrRes
    public static final int xTabIndicatorHeight = 1411;

    @AttrRes
    public static final int xTabIndicatorRoundX = 1412;

    @AttrRes
    public static final int xTabIndicatorRoundY = 1413;

    @AttrRes
    public static final int xTabIndicatorWidth = 1414;

    @AttrRes
    public static final int xTabMaxWidth = 1415;

    @AttrRes
    public static final int xTabMinWidth = 1416;

    @AttrRes
    public static final int xTabMode = 1417;

    @AttrRes
    public static final int xTabPadding = 1418;

    @AttrRes
    public static final int xTabPaddingBottom = 1419;

    @AttrRes
    public static final int xTabPaddingEnd = 1420;

    @AttrRes
    public static final int xTabPaddingStart = 1421;

    @AttrRes
    public static final int xTabPaddingTop = 1422;

    @AttrRes
    public static final int xTabSelectedBackgroundColor = 1423;

    @AttrRes
    public static final int xTabSelectedTextColor = 1424;

    @AttrRes
    public static final int xTabSelectedTextSize = 1425;

    @AttrRes
    public static final int xTabTextAllCaps = 1426;

    @AttrRes
    public static final int xTabTextAppearance = 1427;

    @AttrRes
    public static final int xTabTextBold = 1428;

    @AttrRes
    public static final int xTabTextColor = 1429;

    @AttrRes
    public static final int xTabTextSelectedBold = 1430;

    @AttrRes
    public static final int xTabTextSize = 1431;

    /**
     * This is the highest number used anywhere in the class. Every identifier shown is a positive
     * int between 1 and 1432, so a value of 0 or below never matches any entry.
     */
    @AttrRes
    public static final int yOffset = 1432;
  }
}
