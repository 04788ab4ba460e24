package com.talvotix;
import androidx.annotation.IdRes;

/**
 * Only static constants live here and the class is final, so it cannot be subclassed. Java still
 * supplies a public no-argument constructor because none is declared, but an instance would carry
 * no state.
 */
public final class R2 {

  /**
   * The lowercase nested class name is what makes callers write R2.id.name. Renaming or moving
   * this class breaks every reference of that form, both in code and in annotation arguments.
   */
  public static final class id {

    /**
     * Each field is a static final int set from a literal, which makes it a compile-time constant.
     * That lets it appear in annotation arguments and switch case labels. Javac also copies the
     * number into every class that reads it, so changing a value here has no effect on already
     * compiled callers until they are recompiled.
     */
    @IdRes
    public static final int editContent = 0x187e;
    @IdRes
    public static final int editNickname = 0x187f;
    @IdRes
    public static final int editPhone = 0x1880;
    @IdRes
    public static final int editQQ = 0x1881;
    @IdRes
    public static final int editReply = 0x1882;
    @IdRes
    public static final int editText = 0x1883;
    @IdRes
    public static final int editText2 = 0x1884;
    @IdRes
    public static final int editVerify = 0x1885;
    @IdRes
    public static final int edit_btn_login = 0x1886;
    @IdRes
    public static final int edit_et_email = 0x1887;
    @IdRes
    public static final int edit_et_logout_account = 0x1888;
    @IdRes
    public static final int edit_et_password = 0x1889;
    @IdRes
    public static final int edit_et_phone = 0x188a;
    @IdRes
    public static final int edit_et_qq = 0x188b;
    @IdRes
    public static final int edit_et_sina = 0x188c;
    @IdRes
    public static final int edit_et_wechat = 0x188d;
    @IdRes
    public static final int edit_query = 0x188e;
    @IdRes
    public static final int edit_rl_account_safe = 0x188f;
    @IdRes
    public static final int edit_rl_bing = 0x1890;
    @IdRes
    public static final int edit_rl_card = 0x1891;
    @IdRes
    public static final int edit_rl_email = 0x1892;
    @IdRes
    public static final int edit_rl_logout_account = 0x1893;
    @IdRes
    public static final int edit_rl_password = 0x1894;
    @IdRes
    public static final int edit_rl_phone = 0x1895;
    @IdRes
    public static final int edit_rl_qq = 0x1896;
    @IdRes
    public static final int edit_rl_sina = 0x1897;
    @IdRes
    public static final int edit_rl_wechat = 0x1898;
    @IdRes
    public static final int edit_title = 0x1899;
    @IdRes
    public static final int emojiLayout = 0x189a;
    @IdRes
    public static final int emojiTabItemBg = 0x189b;
    @IdRes
    public static final int emojiTabItemIv = 0x189c;
    @IdRes
    public static final int emojiTabItemRedDotIv = 0x189d;
    @IdRes
    public static final int emoji_magic_indicator = 0x189e;
    @IdRes
    public static final int emptyView = 0x189f;
    @IdRes
    public static final int encode_failed = 0x18a0;
    @IdRes
    public static final int encode_succeeded = 0x18a1;
    @IdRes
    public static final int end = 0x18a2;
    @IdRes
    public static final int end_line = 0x18a3;
    @IdRes
    public static final int end_padder = 0x18a4;
    @IdRes
    public static final int enterAlways = 0x18a5;
    @IdRes
    public static final int enterAlwaysCollapsed = 0x18a6;
    @IdRes
    public static final int entrance_text = 0x18a7;
    @IdRes
    public static final int env_tx = 0x18a8;
    @IdRes
    public static final int equalSpace = 0x18a9;
    @IdRes
    public static final int error_retry_click = 0x18aa;
    @IdRes
    public static final int error_tips = 0x18ab;
    @IdRes
    public static final int etAppId = 0x18ac;
    @IdRes
    public static final int etContent = 0x18ad;
    @IdRes
    public static final int etDeployVersion = 0x18ae;
    @IdRes
    public static final int etDevelopVersion = 0x18af;
    @IdRes
    public static final int etEventID = 0x18b0;
    @IdRes
    public static final int etEventName = 0x18b1;
    @IdRes
    public static final int etIPAddress = 0x18b2;
    @IdRes
    public static final int et_address_detail = 0x18b3;
    @IdRes
    public static final int et_address_phone_number = 0x18b4;
    @IdRes
    public static final int et_address_target_name = 0x18b5;
    @IdRes
    public static final int et_address_zipcode = 0x18b6;
    @IdRes
    public static final int et_bundle = 0x18b7;
    @IdRes
    public static final int et_custom = 0x18b8;
    @IdRes
    public static final int et_module = 0x18b9;
    @IdRes
    public static final int et_onlinename = 0x18ba;
    @IdRes
    public static final int et_phone_code = 0x18bb;
    @IdRes
    public static final int et_red = 0x18bc;
    @IdRes
    public static final int et_remote = 0x18bd;
    @IdRes
    public static final int et_suggestion = 0x18be;
    @IdRes
    public static final int et_write_comment = 0x18bf;
    @IdRes
    public static final int et_yellow = 0x18c0;
    @IdRes
    public static final int exitUntilCollapsed = 0x18c1;
    @IdRes
    public static final int expand_activities_button = 0x18c2;
    @IdRes
    public static final int expanded = 0x18c3;
    @IdRes
    public static final int expanded_menu = 0x18c4;
    @IdRes
    public static final int fab_label = 0x18c5;
    @IdRes
    public static final int fail_color = 0x18c6;
    @IdRes
    public static final int fake_quit = 0x18c7;
    @IdRes
    public static final int fbld_iv_black = 0x18c8;
    @IdRes
    public static final int fbld_ll_root = 0x18c9;
    @IdRes
    public static final int fbld_v_fix_statusbar = 0x18ca;
    @IdRes
    public static final int fbwbsb_cl_root = 0x18cb;
    @IdRes
    public static final int fbwbsd_cl_cash = 0x18cc;
    @IdRes
    public static final int fbwbsd_cl_root = 0x18cd;
    @IdRes
    public static final int fbwbsd_iv_cash_back = 0x18ce;
    @IdRes
    public static final int fbwbsd_iv_icon = 0x18cf;
    @IdRes
    public static final int fbwbsd_ll_cash = 0x18d0;
    @IdRes
    public static final int fbwbsd_ll_head = 0x18d1;
    @IdRes
    public static final int fbwbsd_tv_cash = 0x18d2;
    @IdRes
    public static final int fbwbsd_tv_red_package_cash_back = 0x18d3;
    @IdRes
    public static final int fbwbsd_tv_title = 0x18d4;
    @IdRes
    public static final int feedback_close_share_iv = 0x18d5;
    @IdRes
    public static final int feedback_content_num_tv = 0x18d6;
    @IdRes
    public static final int feedback_photo_num_tv = 0x18d7;
    @IdRes
    public static final int feedback_share_btn = 0x18d8;
    @IdRes
    public static final int feedback_share_rl = 0x18d9;
    @IdRes
    public static final int feedback_share_title_tv = 0x18da;
    @IdRes
    public static final int talvotix_click_time = 0x18db;
    @IdRes
    public static final int talvotix_sheep_eco_base_statusbarutil_fake_status_bar_view = 0x18dc;
    @IdRes
    public static final int talvotix_statusbarutil_fake_status_bar_view = 0x18dd;
    @IdRes
    public static final int talvotix_statusbarutil_translucent_view = 0x18de;
    @IdRes
    public static final int fh_main_tag_home_goods_resource_img = 0x18df;
    @IdRes
    public static final int fhbsb_divider = 0x18e0;
    @IdRes
    public static final int fhbsb_iv_icon = 0x18e1;
    @IdRes
    public static final int fhbsb_rv_content = 0x18e2;
    @IdRes
    public static final int fhbsb_tv_close = 0x18e3;
    @IdRes
    public static final int fhbsb_tv_hb = 0x18e4;
    @IdRes
    public static final int fhbsb_tv_zgf = 0x18e5;
    @IdRes
    public static final int fill = 0x18e6;
    @IdRes
    public static final int fill_horizontal = 0x18e7;
    @IdRes
    public static final int fill_vertical = 0x18e8;
    @IdRes
    public static final int fitBottomStart = 0x18e9;
    /**
     * fitCenter and fit_center are separate constants with different values (0x18ea and 0x18ee).
     * Code must use the exact name its layout or tag uses, because the two never match each other.
     */
    @IdRes
    public static final int fitCenter = 0x18ea;
    @IdRes
    public static final int fitEnd = 0x18eb;
    @IdRes
    public static final int fitStart = 0x18ec;
    @IdRes
    public static final int fitXY = 0x18ed;
    /**
     * fit_center, fit_end, fit_start and fit_xy each differ in value from their camel-case
     * partners just above. Swapping one for its partner compiles cleanly but finds nothing at run
     * time.
     */
    @IdRes
    public static final int fit_center = 0x18ee;
    @IdRes
    public static final int fit_end = 0x18ef;
    @IdRes
    public static final int fit_start = 0x18f0;
    @IdRes
    public static final int fit_xy = 0x18f1;
    @IdRes
    public static final int fixed = 0x18f2;
    @IdRes
    public static final int fl_ad = 0x18f3;
    @IdRes
    public static final int fl_bottom_container = 0x18f4;
    @IdRes
    public static final int fl_cb = 0x18f5;
    @IdRes
    public static final int fl_common_browser_container = 0x18f6;
    @IdRes
    public static final int fl_content_container = 0x18f7;
    @IdRes
    public static final int fl_image = 0x18f8;
    @IdRes
    public static final int fl_no_goods_loading_tip = 0x18f9;
    @IdRes
    public static final int fl_no_order_detail_loading_tip = 0x18fa;
    @IdRes
    public static final int fl_scroll = 0x18fb;
    @IdRes
    public static final int fl_select = 0x18fc;
    @IdRes
    public static final int fl_top_bar_black = 0x18fd;
    @IdRes
    public static final int fl_top_bar_close = 0x18fe;
    @IdRes
    public static final int fl_top_bar_right_img_btn = 0x18ff;
    @IdRes
    public static final int fl_top_container = 0x1900;
    @IdRes
    public static final int fl_zxing_container = 0x1901;
    @IdRes
    public static final int flaganim = 0x1902;
    @IdRes
    public static final int flash_sale_reminder_flag_tag = 0x1903;
    @IdRes
    public static final int flayout = 0x1904;
    @IdRes
    public static final int flex_end = 0x1905;
    @IdRes
    public static final int flex_start = 0x1906;
    @IdRes
    public static final int float_arrow_left_tv = 0x1907;
    @IdRes
    public static final int float_content_tv = 0x1908;
    @IdRes
    public static final int float_right_iv = 0x1909;
    @IdRes
    public static final int float_right_tv = 0x190a;
    @IdRes
    public static final int float_view_2_content_ll = 0x190b;
    @IdRes
    public static final int float_view_2_content_tv = 0x190c;
    @IdRes
    public static final int float_view_2_time_tv = 0x190d;
    @IdRes
    public static final int float_view_2_title_tv = 0x190e;
    @IdRes
    public static final int flow_container = 0x190f;
    @IdRes
    public static final int focusCrop = 0x1910;
    @IdRes
    public static final int font_size_seekbar = 0x1911;
    @IdRes
    public static final int footer_loader_image = 0x1912;
    @IdRes
    public static final int forever = 0x1913;
    @IdRes
    public static final int fps_text = 0x1914;
    @IdRes
    public static final int fragment_reactView = 0x1915;
    @IdRes
    public static final int fram_layout_msg = 0x1916;
    @IdRes
    public static final int frameContainer = 0x1917;
    /**
     * frame_container (0x1918) and frameContainer (0x1917) are distinct ids despite the similar
     * names. Treat them as unrelated when searching a view tree.
     */
    @IdRes
    public static final int frame_container = 0x1918;
    @IdRes
    public static final int front = 0x1919;
    @IdRes
    public static final int full_video_drag_layout = 0x191a;
    @IdRes
    public static final int fullscreen = 0x191b;
    @IdRes
    public static final int fullscreen_empty_view = 0x191c;
    @IdRes
    public static final int get_user_info = 0x191d;
    @IdRes
    public static final int ghost_view = 0x191e;
    @IdRes
    public static final int glide_custom_view_target_tag = 0x191f;
    @IdRes
    public static final int glide_tag_id = 0x1920;
    @IdRes
    public static final int global_loading_container = 0x1921;
    @IdRes
    public static final int global_loading_view = 0x1922;
    @IdRes
    public static final int go_setting = 0x1923;
    @IdRes
    public static final int gone = 0x1924;
    @IdRes
    public static final int grant_layout = 0x1925;
    @IdRes
    public static final int group_divider = 0x1926;
    @IdRes
    public static final int guideBar_button = 0x1927;
    @IdRes
    public static final int guideBar_layout = 0x1928;
    @IdRes
    public static final int guideBar_title = 0x1929;
    @IdRes
    public static final int gv = 0x192a;
    @IdRes
    public static final int gvCloseList = 0x192b;
    @IdRes
    public static final int gvImage = 0x192c;
    @IdRes
    public static final int gvPhoto = 0x192d;
    /**
     * gv_photo (0x192e) differs from gvPhoto (0x192d). A mix-up still compiles because both are
     * ints annotated the same way.
     */
    @IdRes
    public static final int gv_photo = 0x192e;
    @IdRes
    public static final int headView = 0x192f;
    @IdRes
    public static final int head_common_layout = 0x1930;
    @IdRes
    public static final int head_layout = 0x1931;
    /**
     * head_view (0x1932) and headView (0x192f) are different ids, as are head_layout and
     * head_common_layout. The name must match exactly.
     */
    @IdRes
    public static final int head_view = 0x1932;
    @IdRes
    public static final int header = 0x1933;
    @IdRes
    public static final int header_blank = 0x1934;
    @IdRes
    public static final int height = 0x1935;
    @IdRes
    public static final int hidden = 0x1936;
    @IdRes
    public static final int hide = 0x1937;
    @IdRes
    public static final int history_avatar_iv = 0x1938;
    @IdRes
    public static final int holder1 = 0x1939;
    @IdRes
    public static final int holder2 = 0x193a;
    @IdRes
    public static final int home = 0x193b;
    @IdRes
    public static final int homeAsUp = 0x193c;
    @IdRes
    public static final int home_bstyle_refresh_tag = 0x193d;
    @IdRes
    public static final int homediagnosisviewmodel_bi_postion = 0x193e;
    @IdRes
    public static final int hor_scrollview = 0x193f;
    @IdRes
    public static final int horizontal = 0x1940;
    @IdRes
    public static final int horizontal_divide = 0x1941;
    @IdRes
    public static final int hsPhoto = 0x1942;
    @IdRes
    public static final int hsViewBottom = 0x1943;
    @IdRes
    public static final int hsViewTop = 0x1944;
    @IdRes
    public static final int ibtn_cancel = 0x1945;
    @IdRes
    public static final int ic_behavior_card = 0x1946;
    @IdRes
    public static final int ic_behavior_default = 0x1947;
    @IdRes
    public static final int ic_layout = 0x1948;
    @IdRes
    public static final int ic_progress = 0x1949;
    @IdRes
    public static final int icon = 0x194a;
    @IdRes
    public static final int icon_from_view_animation = 0x194b;
    @IdRes
    public static final int icon_from_view_icon = 0x194c;
    @IdRes
    public static final int icon_from_view_str = 0x194d;
    @IdRes
    public static final int icon_group = 0x194e;
    @IdRes
    public static final int icon_lyt = 0x194f;
    @IdRes
    public static final int id_center_line = 0x1950;
    @IdRes
    public static final int id_close = 0x1951;
    @IdRes
    public static final int id_edit_root = 0x1952;
    @IdRes
    public static final int id_et = 0x1953;
    @IdRes
    public static final int id_more = 0x1954;
    @IdRes
    public static final int id_right_root = 0x1955;
    @IdRes
    public static final int id_scroll = 0x1956;
    @IdRes
    public static final int id_toolbar_root = 0x1957;
    @IdRes
    public static final int id_tv_toolbar_title = 0x1958;
    @IdRes
    public static final int idgi_im_mineIcon = 0x1959;
    @IdRes
    public static final int idgi_ll_item_mine = 0x195a;
    @IdRes
    public static final int idgi_rl_item_mine = 0x195b;
    @IdRes
    public static final int idgi_tx_itemName = 0x195c;
    @IdRes
    public static final int idgi_tx_itemName_sub = 0x195d;
    @IdRes
    public static final int idl_iv_layoutminelist_icon = 0x195e;
    @IdRes
    public static final int idl_ll_mine_banner_content = 0x195f;
    @IdRes
    public static final int idl_ll_root = 0x1960;
    @IdRes
    public static final int idl_mine_line = 0x1961;
    @IdRes
    public static final int idl_rl_mine_banner_title = 0x1962;
    @IdRes
    public static final int idl_tv_mine = 0x1963;
    @IdRes
    public static final int idl_tv_mine_banner_rightarrow = 0x1964;
    @IdRes
    public static final int ifRoom = 0x1965;
    @IdRes
    public static final int image = 0x1966;
    @IdRes
    public static final int imageView = 0x1967;
    @IdRes
    public static final int image_bg = 0x1968;
    @IdRes
    public static final int image_btn = 0x1969;
    @IdRes
    public static final int image_buck = 0x196a;
    @IdRes
    public static final int image_gif_tag = 0x196b;
    @IdRes
    public static final int imageloader_uri = 0x196c;
    @IdRes
    public static final int imgEmRe = 0x196d;
    @IdRes
    public static final int imgLookAccount = 0x196e;
    @IdRes
    public static final int imgPhoneRe = 0x196f;
    @IdRes
    public static final int imgReAcc = 0x1970;
    @IdRes
    public static final int img_ad = 0x1971;
    @IdRes
    public static final int img_bean_task_bg = 0x1972;
    @IdRes
    public static final int img_bean_task_finish = 0x1973;
    @IdRes
    public static final int img_dialog_ad = 0x1974;
    @IdRes
    public static final int img_dialog_close = 0x1975;
    @IdRes
    public static final int img_dialog_ll = 0x1976;
    @IdRes
    public static final int img_footer_line = 0x1977;
    @IdRes
    public static final int img_gold_play = 0x1978;
    @IdRes
    public static final int img_loadimg = 0x1979;
    @IdRes
    public static final int img_loading = 0x197a;
    @IdRes
    public static final int img_msg = 0x197b;
    @IdRes
    public static final int img_pag = 0x197c;
    @IdRes
    public static final int img_phone = 0x197d;
    @IdRes
    public static final int immersiveActionBar = 0x197e;
    @IdRes
    public static final int immersiveBackground = 0x197f;
    @IdRes
    public static final int immersiveFrameLayout = 0x1980;
    @IdRes
    public static final int immersiveLayout = 0x1981;
    @IdRes
    public static final int indicator = 0x1982;
    @IdRes
    public static final int indicatorInside = 0x1983;
    @IdRes
    public static final int indicator_container = 0x1984;
    @IdRes
    public static final int info = 0x1985;
    @IdRes
    public static final int input_bar = 0x1986;
    @IdRes
    public static final int invisible = 0x1987;
    @IdRes
    public static final int italic = 0x1988;
    /**
     * item_click_delete_tag, item_click_tag, item_pic_tag and item_tag are separate ints. Anything
     * stored under one of them is not visible when read back under another.
     */
    @IdRes
    public static final int item_click_delete_tag = 0x1989;
    @IdRes
    public static final int item_click_shop_window = 0x198a;
    @IdRes
    public static final int item_click_tag = 0x198b;
    @IdRes
    public static final int item_container = 0x198c;
    @IdRes
    public static final int item_good_original_price = 0x198d;
    @IdRes
    public static final int item_good_pic = 0x198e;
    @IdRes
    public static final int item_good_title = 0x198f;
    @IdRes
    public static final int item_good_vip_price = 0x1990;
    @IdRes
    public static final int item_icon = 0x1991;
    @IdRes
    public static final int item_iv_emoji = 0x1992;
    @IdRes
    public static final int item_origin_price_layout = 0x1993;
    @IdRes
    public static final int item_pic_tag = 0x1994;
    @IdRes
    public static final int item_tab_1_color_text = 0x1995;
    @IdRes
    public static final int item_tab_1_layout = 0x1996;
    @IdRes
    public static final int item_tab_1_text = 0x1997;
    @IdRes
    public static final int item_tab_2_color_text = 0x1998;
    @IdRes
    public static final int item_tab_2_layout = 0x1999;
    @IdRes
    public static final int item_tab_2_text = 0x199a;
    @IdRes
    public static final int item_tab_3_color_text = 0x199b;
    @IdRes
    public static final int item_tab_3_layout = 0x199c;
    @IdRes
    public static final int item_tab_3_text = 0x199d;
    @IdRes
    public static final int item_tag = 0x199e;
    @IdRes
    public static final int item_touch_helper_previous_elevation = 0x199f;
    @IdRes
    public static final int item_vip_price_layout = 0x19a0;
    @IdRes
    public static final int iv = 0x19a1;
    @IdRes
    public static final int ivArrowDown = 0x19a2;
    @IdRes
    public static final int ivBadge = 0x19a3;
    @IdRes
    public static final int ivBox_base = 0x19a4;
    @IdRes
    public static final int ivCheck = 0x19a5;
    @IdRes
    public static final int ivClose = 0x19a6;
    @IdRes
    public static final int ivDel = 0x19a7;
    @IdRes
    public static final int ivEmoji = 0x19a8;
    @IdRes
    public static final int ivEventView = 0x19a9;
    @IdRes
    public static final int ivFh = 0x19aa;
    @IdRes
    public static final int ivFloatPhone = 0x19ab;
    @IdRes
    public static final int ivHint = 0x19ac;
    @IdRes
    public static final int ivHotSubject = 0x19ad;
    @IdRes
    public static final int ivLeft = 0x19ae;
    @IdRes
    public static final int ivLeftClose = 0x19af;
    @IdRes
    public static final int ivLeftCool = 0x19b0;
    @IdRes
    public static final int ivLoading = 0x19b1;
    @IdRes
    public static final int ivLogo = 0x19b2;
    @IdRes
    public static final int ivLook = 0x19b3;
    @IdRes
    public static final int ivMallDetailImg = 0x19b4;
    @IdRes
    public static final int ivMarriedCheck = 0x19b5;
    @IdRes
    public static final int ivNo = 0x19b6;
    @IdRes
    public static final int ivPhoto = 0x19b7;
    @IdRes
    public static final int ivPrompt = 0x19b8;
    @IdRes
    public static final int ivRegisLineLeft = 0x19b9;
    @IdRes
    public static final int ivRegisLineRight = 0x19ba;
    @IdRes
    public static final int ivRight = 0x19bb;
    @IdRes
    public static final int ivRightArrow = 0x19bc;
    @IdRes
    public static final int ivSanjiaoBottom = 0x19bd;
    @IdRes
    public static final int ivSanjiaoTop = 0x19be;
    @IdRes
    public static final int ivSearchLoading = 0x19bf;
    @IdRes
    public static final int ivShare = 0x19c0;
    @IdRes
    public static final int ivSharePic = 0x19c1;
    @IdRes
    public static final int ivTopClose = 0x19c2;
    @IdRes
    public static final int ivTopSpace = 0x19c3;
    @IdRes
    public static final int ivUiAkeyTop = 0x19c4;
    @IdRes
    public static final int ivUnmarriedCheck = 0x19c5;
    @IdRes
    public static final int ivYes = 0x19c6;
    @IdRes
    public static final int iv_QQ = 0x19c7;
    @IdRes
    public static final int iv_add = 0x19c8;
    @IdRes
    public static final int iv_author_expert = 0x19c9;
    @IdRes
    public static final int iv_avatar = 0x19ca;
    @IdRes
    public static final int iv_back = 0x19cb;
    @IdRes
    public static final int iv_bean_icon = 0x19cc;
    @IdRes
    public static final int iv_bean_icon_pagView = 0x19cd;
    @IdRes
    public static final int iv_bg = 0x19ce;
    @IdRes
    public static final int iv_bg_1 = 0x19cf;
    @IdRes
    public static final int iv_bg_2 = 0x19d0;
    @IdRes
    public static final int iv_bg_3 = 0x19d1;
    @IdRes
    public static final int iv_box = 0x19d2;
    @IdRes
    public static final int iv_clear = 0x19d3;
    @IdRes
    public static final int iv_close = 0x19d4;
    @IdRes
    public static final int iv_close2 = 0x19d5;
    @IdRes
    public static final int iv_collect = 0x19d6;
    /**
     * iv_del (0x19d7) is not ivDel (0x19a7). The values differ by 0x30, so neither can stand in
     * for the other.
     */
    @IdRes
    public static final int iv_del = 0x19d7;
    @IdRes
    public static final int iv_email_left = 0x19d8;
    @IdRes
    public static final int iv_emoji = 0x19d9;
    @IdRes
    public static final int iv_enter_all_del = 0x19da;
    @IdRes
    public static final int iv_error_tip = 0x19db;
    @IdRes
    public static final int iv_expression = 0x19dc;
    @IdRes
    public static final int iv_fl_no_order_detail = 0x19dd;
    @IdRes
    public static final int iv_fresco_blur = 0x19de;
    @IdRes
    public static final int iv_gif = 0x19df;
    @IdRes
    public static final int iv_golden_light_icon = 0x19e0;
    @IdRes
    public static final int iv_home_test_b_back = 0x19e1;
    @IdRes
    public static final int iv_icon = 0x19e2;
    @IdRes
    public static final int iv_image = 0x19e3;
    @IdRes
    public static final int iv_inner = 0x19e4;
    @IdRes
    public static final int iv_left_more = 0x19e5;
    /**
     * iv_loading (0x19e6) and ivLoading (0x19b1) are separate constants. They are also distinct
     * from img_loading and ivSearchLoading.
     */
    @IdRes
    public static final int iv_loading = 0x19e6;
    @IdRes
    public static final int iv_login_et_email = 0x19e7;
    @IdRes
    public static final int iv_login_et_pwd = 0x19e8;
    @IdRes
    public static final int iv_login_et_sms = 0x19e9;
    @IdRes
    public static final int iv_meet = 0x19ea;
    @IdRes
    public static final int iv_msg_icon = 0x19eb;
    @IdRes
    public static final int iv_my_avatar = 0x19ec;
    @IdRes
    public static final int iv_no_collect = 0x19ed;
    @IdRes
    public static final int iv_no_coupon = 0x19ee;
    @IdRes
    public static final int iv_no_inform = 0x19ef;
    @IdRes
    public static final int iv_no_praise = 0x19f0;
    @IdRes
    public static final int iv_notify_icon = 0x19f1;
    @IdRes
    public static final int iv_one_key = 0x19f2;
    @IdRes
    public static final int iv_other = 0x19f3;
    /**
     * This is the last and highest value in the class, 0x19f4. Any field added here must not reuse
     * a number already in the 0x187e–0x19f4 range, or the uniqueness rule above is broken.
     */
    @IdRes
    public static final int iv_pause = 0x19f4;

  }
}
