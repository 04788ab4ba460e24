package com.talvotix;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

/**
 * Holder of int constants for string and style resources, grouped by resource type in nested
 * classes. Every field is static final with a literal value, so each is a compile-time constant.
 * That lets it serve as an annotation argument or a switch case label. It also means javac copies
 * the number into every class that reads it. If a value here changes, code compiled against the
 * old value keeps the old number until it is recompiled too.
 */
public final class R2 {
  /**
   * String resource ids. Values run without a gap from 9028 to 9219, one per field, 192 fields in
   * all. No two fields share a value. Adding a field in the middle means renumbering everything
   * after it to keep that rule.
   */
  public static final class string {
    @StringRes
    public static final int Illegal_info = 9028;

    @StringRes
    public static final int Seeyou_Mine_MyProfileController_string_31 = 9029;

    @StringRes
    public static final int Seeyou_Mine_MyProfileController_string_32 = 9030;

    @StringRes
    public static final int Seeyou_account_login_to_cancel = 9031;

    @StringRes
    public static final int Seeyou_account_logouting = 9032;

    @StringRes
    public static final int Seeyou_account_unregistering = 9033;

    @StringRes
    public static final int Set_free_password_threshold_success = 9034;

    @StringRes
    public static final int UIKit_layout_dialog_alert_content_string_1 = 9035;

    @StringRes
    public static final int UIKit_layout_dialog_alert_content_string_2 = 9036;

    @StringRes
    public static final int UIKit_layout_dialog_alert_content_string_3 = 9037;

    /**
     * Lowercase names begin here at 9038. The same order holds inside the lowercase block: abc_...
     * comes before about because 'c' sorts before 'o'.
     */
    @StringRes
    public static final int abc_action_bar_home_description = 9038;

    @StringRes
    public static final int abc_action_bar_home_description_format = 9039;

    @StringRes
    public static final int abc_action_bar_home_subtitle_description_format = 9040;

    @StringRes
    public static final int abc_action_bar_up_description = 9041;

    @StringRes
    public static final int abc_action_menu_overflow_description = 9042;

    @StringRes
    public static final int abc_action_mode_done = 9043;

    @StringRes
    public static final int abc_activity_chooser_view_see_all = 9044;

    @StringRes
    public static final int abc_activitychooserview_choose_application = 9045;

    @StringRes
    public static final int abc_capital_off = 9046;

    @StringRes
    public static final int abc_capital_on = 9047;

    @StringRes
    public static final int abc_font_family_body_1_material = 9048;

    @StringRes
    public static final int abc_font_family_body_2_material = 9049;

    @StringRes
    public static final int abc_font_family_button_material = 9050;

    @StringRes
    public static final int abc_font_family_caption_material = 9051;

    @StringRes
    public static final int abc_font_family_display_1_material = 9052;

    @StringRes
    public static final int abc_font_family_display_2_material = 9053;

    @StringRes
    public static final int abc_font_family_display_3_material = 9054;

    @StringRes
    public static final int abc_font_family_display_4_material = 9055;

    @StringRes
    public static final int abc_font_family_headline_material = 9056;

    @StringRes
    public static final int abc_font_family_menu_material = 9057;

    @StringRes
    public static final int abc_font_family_subhead_material = 9058;

    @StringRes
    public static final int abc_font_family_title_material = 9059;

    @StringRes
    public static final int abc_menu_alt_shortcut_label = 9060;

    @StringRes
    public static final int abc_menu_ctrl_shortcut_label = 9061;

    @StringRes
    public static final int abc_menu_delete_shortcut_label = 9062;

    @StringRes
    public static final int abc_menu_enter_shortcut_label = 9063;

    @StringRes
    public static final int abc_menu_function_shortcut_label = 9064;

    @StringRes
    public static final int abc_menu_meta_shortcut_label = 9065;

    @StringRes
    public static final int abc_menu_shift_shortcut_label = 9066;

    @StringRes
    public static final int abc_menu_space_shortcut_label = 9067;

    @StringRes
    public static final int abc_menu_sym_shortcut_label = 9068;

    @StringRes
    public static final int abc_prepend_shortcut_label = 9069;

    @StringRes
    public static final int abc_search_hint = 9070;

    @StringRes
    public static final int abc_searchview_description_clear = 9071;

    @StringRes
    public static final int abc_searchview_description_query = 9072;

    @StringRes
    public static final int abc_searchview_description_search = 9073;

    @StringRes
    public static final int abc_searchview_description_submit = 9074;

    @StringRes
    public static final int abc_searchview_description_voice = 9075;

    @StringRes
    public static final int abc_shareactionprovider_share_with = 9076;

    @StringRes
    public static final int abc_shareactionprovider_share_with_application = 9077;

    @StringRes
    public static final int abc_toolbar_collapse_description = 9078;

    @StringRes
    public static final int about = 9079;

    @StringRes
    public static final int accessibility_content_view = 9080;

    /**
     * Uppercase still sorts first inside a name. account_LastLoginFragment_string_3 (9081) comes
     * before account_nickname_head (9082) because 'L' is below 'n'.
     */
    @StringRes
    public static final int account_LastLoginFragment_string_3 = 9081;

    @StringRes
    public static final int account_nickname_head = 9082;

    @StringRes
    public static final int account_safe = 9083;

    @StringRes
    public static final int account_unregister_other_login = 9084;

    @StringRes
    public static final int account_unregister_time = 9085;

    @StringRes
    public static final int account_unregistering = 9086;

    @StringRes
    public static final int action_settings = 9087;

    @StringRes
    public static final int add_attention = 9088;

    @StringRes
    public static final int add_black_list_tip = 9089;

    @StringRes
    public static final int add_friend_deep = 9090;

    @StringRes
    public static final int add_photo = 9091;

    @StringRes
    public static final int add_project = 9092;

    @StringRes
    public static final int add_report = 9093;

    @StringRes
    public static final int add_task = 9094;

    @StringRes
    public static final int adding_black_list = 9095;

    @StringRes
    public static final int adjustable_description = 9096;

    @StringRes
    public static final int affirmative = 9097;

    @StringRes
    public static final int agree_text = 9098;

    /**
     * A name that is a prefix of another sorts first. agree_text is 9098 and agree_text2 follows
     * at 9099.
     */
    @StringRes
    public static final int agree_text2 = 9099;

    @StringRes
    public static final int alert_description = 9100;

    @StringRes
    public static final int ali_auth_sms_code_success_hint = 9101;

    @StringRes
    public static final int ali_auth_sms_veri_title = 9102;

    @StringRes
    public static final int ali_auth_verification_reGetCode = 9103;

    @StringRes
    public static final int alisdk_message_17_action = 9104;

    @StringRes
    public static final int alisdk_message_17_message = 9105;

    @StringRes
    public static final int alisdk_message_17_name = 9106;

    @StringRes
    public static final int alisdk_message_17_type = 9107;

    @StringRes
    public static final int aliuser_cancel = 9108;

    @StringRes
    public static final int aliuser_common_ok = 9109;

    @StringRes
    public static final int aliuser_network_error = 9110;

    @StringRes
    public static final int aliuser_param_invalid = 9111;

    @StringRes
    public static final int aliuser_ssl_error_info = 9112;

    @StringRes
    public static final int aliuser_ssl_error_title = 9113;

    @StringRes
    public static final int aliusersdk_api_unauthorized = 9114;

    @StringRes
    public static final int aliusersdk_network_error = 9115;

    @StringRes
    public static final int aliusersdk_session_error = 9116;

    @StringRes
    public static final int animation_duration = 9117;

    @StringRes
    public static final int anlysis_bad = 9118;

    @StringRes
    public static final int anlysis_excellent = 9119;

    @StringRes
    public static final int anlysis_good = 9120;

    @StringRes
    public static final int api_error_no_storage_permission = 9121;

    @StringRes
    public static final int app_common_BaseAccountDO_string_1 = 9122;

    @StringRes
    public static final int app_common_BaseAccountDO_string_2 = 9123;

    @StringRes
    public static final int app_common_BaseAccountDO_string_3 = 9124;

    /**
     * Numeric suffixes sort as text, not as numbers, so a higher suffix does not mean a higher id.
     * Here string_1 is 9125, string_10 is 9126 and string_100 is 9127. string_2 only appears at
     * 9200, after string_19 (9199).
     */
    @StringRes
    public static final int app_common_CalendarUtil_string_1 = 9125;

    /**
     * string_10 through string_109 come before string_11, because "10" followed by another digit
     * still sorts before "11".
     */
    @StringRes
    public static final int app_common_CalendarUtil_string_10 = 9126;

    @StringRes
    public static final int app_common_CalendarUtil_string_100 = 9127;

    @StringRes
    public static final int app_common_CalendarUtil_string_101 = 9128;

    @StringRes
    public static final int app_common_CalendarUtil_string_102 = 9129;

    @StringRes
    public static final int app_common_CalendarUtil_string_103 = 9130;

    @StringRes
    public static final int app_common_CalendarUtil_string_104 = 9131;

    @StringRes
    public static final int app_common_CalendarUtil_string_105 = 9132;

    @StringRes
    public static final int app_common_CalendarUtil_string_106 = 9133;

    @StringRes
    public static final int app_common_CalendarUtil_string_107 = 9134;

    @StringRes
    public static final int app_common_CalendarUtil_string_108 = 9135;

    @StringRes
    public static final int app_common_CalendarUtil_string_109 = 9136;

    @StringRes
    public static final int app_common_CalendarUtil_string_11 = 9137;

    @StringRes
    public static final int app_common_CalendarUtil_string_110 = 9138;

    @StringRes
    public static final int app_common_CalendarUtil_string_111 = 9139;

    @StringRes
    public static final int app_common_CalendarUtil_string_112 = 9140;

    @StringRes
    public static final int app_common_CalendarUtil_string_113 = 9141;

    @StringRes
    public static final int app_common_CalendarUtil_string_114 = 9142;

    @StringRes
    public static final int app_common_CalendarUtil_string_115 = 9143;

    @StringRes
    public static final int app_common_CalendarUtil_string_116 = 9144;

    @StringRes
    public static final int app_common_CalendarUtil_string_117 = 9145;

    @StringRes
    public static final int app_common_CalendarUtil_string_118 = 9146;

    @StringRes
    public static final int app_common_CalendarUtil_string_119 = 9147;

    @StringRes
    public static final int app_common_CalendarUtil_string_12 = 9148;

    @StringRes
    public static final int app_common_CalendarUtil_string_120 = 9149;

    @StringRes
    public static final int app_common_CalendarUtil_string_121 = 9150;

    @StringRes
    public static final int app_common_CalendarUtil_string_122 = 9151;

    @StringRes
    public static final int app_common_CalendarUtil_string_123 = 9152;

    @StringRes
    public static final int app_common_CalendarUtil_string_124 = 9153;

    @StringRes
    public static final int app_common_CalendarUtil_string_125 = 9154;

    @StringRes
    public static final int app_common_CalendarUtil_string_126 = 9155;

    @StringRes
    public static final int app_common_CalendarUtil_string_127 = 9156;

    @StringRes
    public static final int app_common_CalendarUtil_string_128 = 9157;

    @StringRes
    public static final int app_common_CalendarUtil_string_129 = 9158;

    @StringRes
    public static final int app_common_CalendarUtil_string_13 = 9159;

    @StringRes
    public static final int app_common_CalendarUtil_string_130 = 9160;

    @StringRes
    public static final int app_common_CalendarUtil_string_131 = 9161;

    @StringRes
    public static final int app_common_CalendarUtil_string_132 = 9162;

    @StringRes
    public static final int app_common_CalendarUtil_string_133 = 9163;

    @StringRes
    public static final int app_common_CalendarUtil_string_134 = 9164;

    @StringRes
    public static final int app_common_CalendarUtil_string_135 = 9165;

    @StringRes
    public static final int app_common_CalendarUtil_string_136 = 9166;

    @StringRes
    public static final int app_common_CalendarUtil_string_137 = 9167;

    @StringRes
    public static final int app_common_CalendarUtil_string_138 = 9168;

    @StringRes
    public static final int app_common_CalendarUtil_string_139 = 9169;

    @StringRes
    public static final int app_common_CalendarUtil_string_14 = 9170;

    @StringRes
    public static final int app_common_CalendarUtil_string_140 = 9171;

    @StringRes
    public static final int app_common_CalendarUtil_string_141 = 9172;

    @StringRes
    public static final int app_common_CalendarUtil_string_142 = 9173;

    @StringRes
    public static final int app_common_CalendarUtil_string_143 = 9174;

    @StringRes
    public static final int app_common_CalendarUtil_string_144 = 9175;

    @StringRes
    public static final int app_common_CalendarUtil_string_145 = 9176;

    @StringRes
    public static final int app_common_CalendarUtil_string_146 = 9177;

    @StringRes
    public static final int app_common_CalendarUtil_string_147 = 9178;

    @StringRes
    public static final int app_common_CalendarUtil_string_148 = 9179;

    @StringRes
    public static final int app_common_CalendarUtil_string_149 = 9180;

    @StringRes
    public static final int app_common_CalendarUtil_string_15 = 9181;

    @StringRes
    public static final int app_common_CalendarUtil_string_150 = 9182;

    @StringRes
    public static final int app_common_CalendarUtil_string_151 = 9183;

    @StringRes
    public static final int app_common_CalendarUtil_string_152 = 9184;

    @StringRes
    public static final int app_common_CalendarUtil_string_153 = 9185;

    @StringRes
    public static final int app_common_CalendarUtil_string_154 = 9186;

    @StringRes
    public static final int app_common_CalendarUtil_string_155 = 9187;

    @StringRes
    public static final int app_common_CalendarUtil_string_156 = 9188;

    @StringRes
    public static final int app_common_CalendarUtil_string_157 = 9189;

    @StringRes
    public static final int app_common_CalendarUtil_string_158 = 9190;

    @StringRes
    public static final int app_common_CalendarUtil_string_159 = 9191;

    @StringRes
    public static final int app_common_CalendarUtil_string_16 = 9192;

    @StringRes
    public static final int app_common_CalendarUtil_string_160 = 9193;

    @StringRes
    public static final int app_common_CalendarUtil_string_161 = 9194;

    @StringRes
    public static final int app_common_CalendarUtil_string_162 = 9195;

    @StringRes
    public static final int app_common_CalendarUtil_string_163 = 9196;

    @StringRes
    public static final int app_common_CalendarUtil_string_17 = 9197;

    @StringRes
    public static final int app_common_CalendarUtil_string_18 = 9198;

    @StringRes
    public static final int app_common_CalendarUtil_string_19 = 9199;

    /**
     * string_2 lands after every suffix that starts with "1", including string_163 (9196) through
     * string_19 (9199). Do not infer its position from the digit value.
     */
    @StringRes
    public static final int app_common_CalendarUtil_string_2 = 9200;

    @StringRes
    public static final int app_common_CalendarUtil_string_20 = 9201;

    @StringRes
    public static final int app_common_CalendarUtil_string_21 = 9202;

    @StringRes
    public static final int app_common_CalendarUtil_string_22 = 9203;

    @StringRes
    public static final int app_common_CalendarUtil_string_23 = 9204;

    @StringRes
    public static final int app_common_CalendarUtil_string_24 = 9205;

    @StringRes
    public static final int app_common_CalendarUtil_string_25 = 9206;

    @StringRes
    public static final int app_common_CalendarUtil_string_26 = 9207;

    @StringRes
    public static final int app_common_CalendarUtil_string_27 = 9208;

    @StringRes
    public static final int app_common_CalendarUtil_string_28 = 9209;

    @StringRes
    public static final int app_common_CalendarUtil_string_29 = 9210;

    @StringRes
    public static final int app_common_CalendarUtil_string_3 = 9211;

    @StringRes
    public static final int app_common_CalendarUtil_string_30 = 9212;

    @StringRes
    public static final int app_common_CalendarUtil_string_31 = 9213;

    @StringRes
    public static final int app_common_CalendarUtil_string_32 = 9214;

    @StringRes
    public static final int app_common_CalendarUtil_string_33 = 9215;

    @StringRes
    public static final int app_common_CalendarUtil_string_34 = 9216;

    @StringRes
    public static final int app_common_CalendarUtil_string_35 = 9217;

    @StringRes
    public static final int app_common_CalendarUtil_string_36 = 9218;

    /**
     * Last string id shown, 9219. The next string field would take 9220 only if its name sorts
     * after this one. Any name that sorts earlier shifts the values of the fields that follow it.
     */
    @StringRes
    public static final int app_common_CalendarUtil_string_37 = 9219;
  }

  /**
   * Style resource ids, 11773 to 11880 without a gap, 108 fields. These follow the same name-order
   * and one-per-field rules as the string class. The range does not overlap the string ids, so no
   * string constant equals a style constant.
   */
  public static final class style {
    @StyleRes
    public static final int Widget_MaterialProgressBar_ProgressBar = 11773;

    @StyleRes
    public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal = 11774;

    @StyleRes
    public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal_NoPadding = 11775;

    @StyleRes
    public static final int Widget_MaterialProgressBar_ProgressBar_Large = 11776;

    @StyleRes
    public static final int Widget_MaterialProgressBar_ProgressBar_Large_NoPadding = 11777;

    @StyleRes
    public static final int Widget_MaterialProgressBar_ProgressBar_NoPadding = 11778;

    @StyleRes
    public static final int Widget_MaterialProgressBar_ProgressBar_Small = 11779;

    @StyleRes
    public static final int Widget_MaterialProgressBar_ProgressBar_Small_NoPadding = 11780;

    @StyleRes
    public static final int Widget_SeekBar_Normal = 11781;

    @StyleRes
    public static final int Widget_SeekBar_Sync = 11782;

    @StyleRes
    public static final int Widget_Support_CoordinatorLayout = 11783;

    @StyleRes
    public static final int WindmillImagesavechoice = 11784;

    @StyleRes
    public static final int WindmillImagesavedialog = 11785;

    @StyleRes
    public static final int WindmillTranslucent = 11786;

    /**
     * WrapParent (11787) is the last uppercase-initial style. alertDialogWindowAnimation follows
     * at 11788 because lowercase sorts after uppercase, not because of anything the names share.
     */
    @StyleRes
    public static final int WrapParent = 11787;

    @StyleRes
    public static final int alertDialogWindowAnimation = 11788;

    @StyleRes
    public static final int ali_auth_qr_activity_style = 11789;

    @StyleRes
    public static final int bottom_dialog_style = 11790;

    @StyleRes
    public static final int chatFaceTabIconStyle = 11791;

    @StyleRes
    public static final int chinaums_scrollbar_style = 11792;

    @StyleRes
    public static final int coloredRatingBarStyle = 11793;

    @StyleRes
    public static final int coloredRatingBarStyleIndicator = 11794;

    @StyleRes
    public static final int coloredRatingBarStyleSmall = 11795;

    @StyleRes
    public static final int coloredRatingBarStyleSmallIndicator = 11796;

    @StyleRes
    public static final int common_tip_bubble = 11797;

    @StyleRes
    public static final int custom_dialog = 11798;

    @StyleRes
    public static final int dialog = 11799;

    @StyleRes
    public static final int dialogWindowAnim = 11800;

    @StyleRes
    public static final int dialog_null_WindowAnim = 11801;

    @StyleRes
    public static final int divider = 11802;

    @StyleRes
    public static final int divider_topic = 11803;

    @StyleRes
    public static final int divider_verical = 11804;

    /**
     * The talvotix_ fields sit wherever their names sort, 11805 to 11809, not in a separate block.
     * Renaming one to another prefix moves it and renumbers its neighbours.
     */
    @StyleRes
    public static final int talvotix_AppCompatTheme_NoActionBar = 11805;

    @StyleRes
    public static final int talvotix_Theme_Dialog = 11806;

    @StyleRes
    public static final int talvotix_dialogAnimation = 11807;

    @StyleRes
    public static final int talvotix_load_round_progress = 11808;

    @StyleRes
    public static final int talvotix_mc_load_round_progress = 11809;

    @StyleRes
    public static final int formBackground = 11810;

    @StyleRes
    public static final int formTextView = 11811;

    @StyleRes
    public static final int formWidget = 11812;

    @StyleRes
    public static final int full_screen_dialog = 11813;

    @StyleRes
    public static final int head_common_iv_left = 11814;

    @StyleRes
    public static final int head_common_tv_style = 11815;

    @StyleRes
    public static final int head_common_tv_title = 11816;

    @StyleRes
    public static final int jz_popup_toast_anim = 11817;

    @StyleRes
    public static final int jz_style_dialog_progress = 11818;

    @StyleRes
    public static final int layout_button_full_white = 11819;

    @StyleRes
    public static final int layout_my_arrow = 11820;

    @StyleRes
    public static final int layout_my_hint = 11821;

    @StyleRes
    public static final int layout_my_title = 11822;

    @StyleRes
    public static final int layout_profile_btn_long_red = 11823;

    @StyleRes
    public static final int layout_profile_iv_arrow = 11824;

    @StyleRes
    public static final int layout_profile_more_tv_hint = 11825;

    @StyleRes
    public static final int layout_profile_tv_hint = 11826;

    /**
     * layout_profile_tv_hint_44 sorts right after layout_profile_tv_hint (11826) because it
     * extends that name. The same applies to layout_profile_tv_title_44 after
     * layout_profile_tv_title.
     */
    @StyleRes
    public static final int layout_profile_tv_hint_44 = 11827;

    @StyleRes
    public static final int layout_profile_tv_title = 11828;

    @StyleRes
    public static final int layout_profile_tv_title_44 = 11829;

    @StyleRes
    public static final int lineBetweenWidget = 11830;

    @StyleRes
    public static final int monitor_dialognonestyle = 11831;

    @StyleRes
    public static final int monitor_settingstyle = 11832;

    @StyleRes
    public static final int myTransparent = 11833;

    @StyleRes
    public static final int my_actionbar_style = 11834;

    @StyleRes
    public static final int new_divider = 11835;

    @StyleRes
    public static final int noAnimation = 11836;

    @StyleRes
    public static final int picker_ll_item_container = 11837;

    @StyleRes
    public static final int picker_ll_root_container = 11838;

    @StyleRes
    public static final int picker_rl_item_container = 11839;

    @StyleRes
    public static final int picker_tv_item_subtitle = 11840;

    @StyleRes
    public static final int picker_tv_item_top_left_cancel = 11841;

    @StyleRes
    public static final int picker_tv_item_top_right_confirm = 11842;

    @StyleRes
    public static final int picker_tv_item_top_title = 11843;

    @StyleRes
    public static final int preview_image_activity = 11844;

    @StyleRes
    public static final int redboxButton = 11845;

    @StyleRes
    public static final int safe_account_bind_status = 11846;

    @StyleRes
    public static final int safe_account_platform_name = 11847;

    @StyleRes
    public static final int safe_rightarrow = 11848;

    @StyleRes
    public static final int sdw_79351b = 11849;

    @StyleRes
    public static final int sdw_white = 11850;

    @StyleRes
    public static final int searchCircleOverAllLine = 11851;

    @StyleRes
    public static final int search_popup_dialog = 11852;

    @StyleRes
    public static final int search_style = 11853;

    @StyleRes
    public static final int text_15_666666_sdw = 11854;

    @StyleRes
    public static final int text_15_ffffff_sdw = 11855;

    @StyleRes
    public static final int text_16_666666 = 11856;

    @StyleRes
    public static final int text_18_black = 11857;

    @StyleRes
    public static final int text_18_red = 11858;

    @StyleRes
    public static final int text_18_white = 11859;

    @StyleRes
    public static final int title_bar_common_style = 11860;

    @StyleRes
    public static final int title_bar_custom_style = 11861;

    @StyleRes
    public static final int top_wopc_dialog = 11862;

    @StyleRes
    public static final int top_wopc_dialog_anim = 11863;

    @StyleRes
    public static final int triver_wopc_dialog = 11864;

    @StyleRes
    public static final int triver_wopc_dialog_anim = 11865;

    @StyleRes
    public static final int triver_wopc_dialog_new = 11866;

    @StyleRes
    public static final int tv_usersafe_login_tag = 11867;

    @StyleRes
    public static final int umeng_socialize_action_bar_item_im = 11868;

    @StyleRes
    public static final int umeng_socialize_action_bar_item_tv = 11869;

    @StyleRes
    public static final int umeng_socialize_action_bar_itemlayout = 11870;

    @StyleRes
    public static final int umeng_socialize_dialog_anim_fade = 11871;

    @StyleRes
    public static final int umeng_socialize_dialog_animations = 11872;

    @StyleRes
    public static final int umeng_socialize_divider = 11873;

    @StyleRes
    public static final int umeng_socialize_edit_padding = 11874;

    @StyleRes
    public static final int umeng_socialize_list_item = 11875;

    @StyleRes
    public static final int umeng_socialize_popup_dialog = 11876;

    @StyleRes
    public static final int umeng_socialize_popup_dialog_anim = 11877;

    @StyleRes
    public static final int umeng_socialize_shareboard_animation = 11878;

    @StyleRes
    public static final int umsDialogStyle = 11879;

    /**
     * Last style id shown, 11880. Callers compare or pass these by value. Two fields with the same
     * number would be indistinguishable in a switch, and javac rejects duplicate case labels.
     */
    @StyleRes
    public static final int umsLoadingDialogTransparentBGStyle = 11880;
  }
}
