package com.talvotix;

/**
 * Holds only nested classes of int constants and is final, so nothing can extend it. Every field
 * is static final and set from a literal, which makes each one a compile-time constant. Java
 * copies such values into the class that reads them, so changing a number here has no effect on
 * code compiled against the old number until that code is rebuilt.
 */
public final class R2 {

    /**
     * Because the fields are constant expressions, they can be used where Java demands a constant,
     * such as annotation arguments and switch case labels; a non-final or computed field could
     * not. The class name differs from java.lang.String only by case, and Java names are
     * case-sensitive, so the two never clash.
     */
    public static final class string {
        /**
         * StringRes lets Android lint check each use: passing one of these ints where a different
         * resource kind, such as a drawable or layout, is expected gets flagged. The annotation
         * has no effect at run time; the value is still a plain int.
         */
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_38 = 9220;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_39 = 9221;
        /**
         * This entry shows the text ordering. Suffix 4 sorts after 39 and before 40 because the
         * names are compared character by character, and '4' with nothing after it comes before
         * "40". So _38 is 9220, _39 is 9221, _4 is 9222 and _40 is 9223. A new suffix placed by
         * numeric value would fall out of this order.
         */
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_4 = 9222;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_40 = 9223;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_41 = 9224;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_42 = 9225;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_43 = 9226;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_44 = 9227;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_45 = 9228;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_46 = 9229;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_47 = 9230;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_48 = 9231;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_49 = 9232;
        /**
         * Same ordering rule: _5 sits between _49 (9232) and _50 (9234), which gives it 9233.
         */
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_5 = 9233;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_50 = 9234;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_51 = 9235;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_52 = 9236;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_53 = 9237;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_54 = 9238;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_55 = 9239;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_56 = 9240;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_57 = 9241;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_58 = 9242;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_59 = 9243;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_6 = 9244;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_60 = 9245;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_61 = 9246;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_62 = 9247;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_63 = 9248;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_64 = 9249;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_65 = 9250;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_66 = 9251;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_67 = 9252;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_68 = 9253;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_69 = 9254;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_7 = 9255;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_70 = 9256;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_71 = 9257;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_72 = 9258;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_73 = 9259;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_74 = 9260;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_75 = 9261;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_76 = 9262;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_77 = 9263;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_78 = 9264;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_79 = 9265;
        /**
         * _8 comes after _79 (9265) and before _80 (9267), so its value is 9266.
         */
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_8 = 9266;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_80 = 9267;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_81 = 9268;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_82 = 9269;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_83 = 9270;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_84 = 9271;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_85 = 9272;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_86 = 9273;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_87 = 9274;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_88 = 9275;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_89 = 9276;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_9 = 9277;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_90 = 9278;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_91 = 9279;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_92 = 9280;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_93 = 9281;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_94 = 9282;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_95 = 9283;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_96 = 9284;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_97 = 9285;
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_98 = 9286;
        /**
         * Last CalendarUtil entry. Because _99 sorts after _98 as text, the group ends here at
         * 9287 rather than at _100.
         */
        @androidx.annotation.StringRes
        public static final int app_common_CalendarUtil_string_99 = 9287;
        /**
         * The next group starts here. "DoorCommonController" sorts after "CalendarUtil_string_99"
         * because 'D' follows 'C', so numbering continues at 9288 with no jump between groups.
         */
        @androidx.annotation.StringRes
        public static final int app_common_DoorCommonController_string_1 = 9288;
        @androidx.annotation.StringRes
        public static final int app_common_DoorCommonController_string_2 = 9289;
        @androidx.annotation.StringRes
        public static final int app_common_DownloadUtils_string_1 = 9290;
        @androidx.annotation.StringRes
        public static final int app_common_DownloadUtils_string_2 = 9291;
        @androidx.annotation.StringRes
        public static final int app_common_DownloadUtils_string_3 = 9292;
        @androidx.annotation.StringRes
        public static final int app_common_DownloadUtils_string_4 = 9293;
        /**
         * LunarCalendar entries follow the same text order, so _1 (9294) is followed by _10
         * (9295), not by _2. _2 is 9305, after _19.
         */
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_1 = 9294;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_10 = 9295;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_11 = 9296;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_12 = 9297;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_13 = 9298;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_14 = 9299;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_15 = 9300;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_16 = 9301;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_17 = 9302;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_18 = 9303;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_19 = 9304;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_2 = 9305;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_20 = 9306;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_21 = 9307;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_22 = 9308;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_23 = 9309;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_24 = 9310;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_25 = 9311;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_26 = 9312;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_27 = 9313;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_28 = 9314;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_29 = 9315;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_3 = 9316;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_30 = 9317;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_31 = 9318;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_32 = 9319;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_33 = 9320;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_34 = 9321;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_35 = 9322;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_36 = 9323;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_37 = 9324;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_38 = 9325;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_39 = 9326;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_4 = 9327;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_40 = 9328;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_41 = 9329;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_42 = 9330;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_43 = 9331;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_44 = 9332;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_45 = 9333;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_46 = 9334;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_47 = 9335;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_48 = 9336;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_49 = 9337;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_5 = 9338;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_50 = 9339;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_51 = 9340;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_52 = 9341;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_53 = 9342;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_54 = 9343;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_55 = 9344;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_56 = 9345;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_6 = 9346;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_7 = 9347;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_8 = 9348;
        @androidx.annotation.StringRes
        public static final int app_common_LunarCalendar_string_9 = 9349;
        /**
         * The entries from here through TimeFormatUtil keep the same one-step spacing, from
         * PathUtil_string_1 at 9350 to TimeFormatUtil_string_5 at 9365.
         */
        @androidx.annotation.StringRes
        public static final int app_common_PathUtil_string_1 = 9350;
        @androidx.annotation.StringRes
        public static final int app_common_PathUtil_string_2 = 9351;
        @androidx.annotation.StringRes
        public static final int app_common_SDKUtils_string_1 = 9352;
        @androidx.annotation.StringRes
        public static final int app_common_SDKUtils_string_2 = 9353;
        @androidx.annotation.StringRes
        public static final int app_common_SDKUtils_string_3 = 9354;
        @androidx.annotation.StringRes
        public static final int app_common_SDKUtils_string_4 = 9355;
        @androidx.annotation.StringRes
        public static final int app_common_StringUtil_string_1 = 9356;
        @androidx.annotation.StringRes
        public static final int app_common_StringUtil_string_2 = 9357;
        @androidx.annotation.StringRes
        public static final int app_common_StringUtil_string_3 = 9358;
        @androidx.annotation.StringRes
        public static final int app_common_StringUtil_string_4 = 9359;
        @androidx.annotation.StringRes
        public static final int app_common_StringUtil_string_5 = 9360;
        @androidx.annotation.StringRes
        public static final int app_common_TimeFormatUtil_string_1 = 9361;
        @androidx.annotation.StringRes
        public static final int app_common_TimeFormatUtil_string_2 = 9362;
        @androidx.annotation.StringRes
        public static final int app_common_TimeFormatUtil_string_3 = 9363;
        @androidx.annotation.StringRes
        public static final int app_common_TimeFormatUtil_string_4 = 9364;
        @androidx.annotation.StringRes
        public static final int app_common_TimeFormatUtil_string_5 = 9365;
        /**
         * "app_name" follows every "app_common_" entry because 'n' sorts after 'c' at the fifth
         * character. It gets 9366, one past TimeFormatUtil_string_5.
         */
        @androidx.annotation.StringRes
        public static final int app_name = 9366;
        @androidx.annotation.StringRes
        public static final int app_slogan = 9367;
        @androidx.annotation.StringRes
        public static final int appbar_scrolling_view_behavior = 9368;
        @androidx.annotation.StringRes
        public static final int application_mode = 9369;
        /**
         * The ariver_ entries are ordered by the rest of the name too. For example,
         * "ariver_jsapi_..." comes before "ariver_resource_..." and "ariver_websocket_..." because
         * 'j' < 'r' < 'w'.
         */
        @androidx.annotation.StringRes
        public static final int ariver_engine_api_authorization_error = 9370;
        @androidx.annotation.StringRes
        public static final int ariver_engine_api_forbidden_error = 9371;
        @androidx.annotation.StringRes
        public static final int ariver_engine_api_unauthorized_user_info = 9372;
        @androidx.annotation.StringRes
        public static final int ariver_engine_api_user_not_grant = 9373;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_cancel = 9374;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_choosedate = 9375;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_choosetime = 9376;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_date_longterm = 9377;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_datecancel = 9378;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_datevalid = 9379;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_download_fail = 9380;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_install_fail = 9381;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_invalid_api_params = 9382;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_ok = 9383;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_page_exited = 9384;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_page_exited_render_is_empty = 9385;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_push_window_in_trans_window = 9386;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_unauthorized_user_info = 9387;
        @androidx.annotation.StringRes
        public static final int ariver_jsapi_websocket_already_exist = 9388;
        @androidx.annotation.StringRes
        public static final int ariver_resource_download_error = 9389;
        @androidx.annotation.StringRes
        public static final int ariver_resource_network_is_dismatch = 9390;
        @androidx.annotation.StringRes
        public static final int ariver_resource_none_subpackage_mode = 9391;
        @androidx.annotation.StringRes
        public static final int ariver_resource_parse_error = 9392;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_already_connected = 9393;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_cannot_send_until_connection_is_open = 9394;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_connection_timeout = 9395;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_error_writing_to_stream = 9396;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_invalid_sec_ws_accept_resp = 9397;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_not_wss = 9398;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_placeholder = 9399;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_server_spec_sec_ws_proto_not_req = 9400;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_ssl_handshake_error = 9401;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_unable_alloc_mem_to_read = 9402;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_unknow_error = 9403;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_url_empty = 9404;
        @androidx.annotation.StringRes
        public static final int ariver_websocket_url_invalid = 9405;
        @androidx.annotation.StringRes
        public static final int attention = 9406;
        /**
         * Each numbered auth_sdk_message group has four names: action, message, name, type. For
         * one code the values are four in a row; for 10003 they are 9407 to 9410. The codes are
         * compared as text, so 10101 comes after 10015.
         */
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10003_action = 9407;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10003_message = 9408;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10003_name = 9409;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10003_type = 9410;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10004_action = 9411;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10004_message = 9412;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10004_name = 9413;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10004_type = 9414;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10005_action = 9415;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10005_message = 9416;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10005_name = 9417;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10005_type = 9418;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10010_action = 9419;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10010_message = 9420;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10010_name = 9421;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10010_type = 9422;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10015_action = 9423;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10015_message = 9424;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10015_name = 9425;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10015_type = 9426;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10101_action = 9427;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10101_message = 9428;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10101_name = 9429;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_10101_type = 9430;
        /**
         * The qr_ names sort after all the numbered auth_sdk_message_ entries because a letter
         * follows any digit in character order. That places them at 9431 to 9436.
         */
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_qr_expired = 9431;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_qr_expired_sub = 9432;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_qr_login_success = 9433;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_qr_refresh = 9434;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_qr_scaned = 9435;
        @androidx.annotation.StringRes
        public static final int auth_sdk_message_qr_scaned_sub = 9436;
        @androidx.annotation.StringRes
        public static final int aweme_loading = 9437;
        @androidx.annotation.StringRes
        public static final int aweme_open_auth_title = 9438;
        @androidx.annotation.StringRes
        public static final int aweme_open_dialog_cancel = 9439;
        @androidx.annotation.StringRes
        public static final int aweme_open_dialog_confirm = 9440;
        @androidx.annotation.StringRes
        public static final int aweme_open_error_tips_cancel = 9441;
        @androidx.annotation.StringRes
        public static final int aweme_open_network_error_confirm = 9442;
        @androidx.annotation.StringRes
        public static final int aweme_open_network_error_tips = 9443;
        @androidx.annotation.StringRes
        public static final int aweme_open_network_error_title = 9444;
        @androidx.annotation.StringRes
        public static final int aweme_open_request_click_to_retry = 9445;
        @androidx.annotation.StringRes
        public static final int aweme_open_request_error = 9446;
        @androidx.annotation.StringRes
        public static final int aweme_open_ssl_cancel = 9447;
        @androidx.annotation.StringRes
        public static final int aweme_open_ssl_continue = 9448;
        @androidx.annotation.StringRes
        public static final int aweme_open_ssl_error = 9449;
        @androidx.annotation.StringRes
        public static final int aweme_open_ssl_expired = 9450;
        @androidx.annotation.StringRes
        public static final int aweme_open_ssl_mismatched = 9451;
        @androidx.annotation.StringRes
        public static final int aweme_open_ssl_notyetvalid = 9452;
        @androidx.annotation.StringRes
        public static final int aweme_open_ssl_ok = 9453;
        @androidx.annotation.StringRes
        public static final int aweme_open_ssl_untrusted = 9454;
        @androidx.annotation.StringRes
        public static final int aweme_open_ssl_warning = 9455;
        @androidx.annotation.StringRes
        public static final int aweme_open_web_auth_cancel = 9456;
        @androidx.annotation.StringRes
        public static final int baby_birthday = 9457;
        @androidx.annotation.StringRes
        public static final int baby_height = 9458;
        @androidx.annotation.StringRes
        public static final int baby_height_unit = 9459;
        /**
         * Mixed case is kept as it is in the names. Ordering is by character code, so "3G" (digit)
         * comes before "NONET" (capital), and both come before "baby_pre" because 'l' < 'r' at the
         * position where they differ.
         */
        @androidx.annotation.StringRes
        public static final int baby_play_3G_hint = 9460;
        @androidx.annotation.StringRes
        public static final int baby_play_NONET_hint = 9461;
        @androidx.annotation.StringRes
        public static final int baby_pre = 9462;
        @androidx.annotation.StringRes
        public static final int baby_pre_unit = 9463;
        @androidx.annotation.StringRes
        public static final int baby_weight = 9464;
        @androidx.annotation.StringRes
        public static final int baby_weight_unit = 9465;
        @androidx.annotation.StringRes
        public static final int baibaoxiang = 9466;
        @androidx.annotation.StringRes
        public static final int bank_of_card = 9467;
        @androidx.annotation.StringRes
        public static final int base_praise_default_text = 9468;
        @androidx.annotation.StringRes
        public static final int beggin_share = 9469;
        @androidx.annotation.StringRes
        public static final int behavior_bottom_live_pop = 9470;
        @androidx.annotation.StringRes
        public static final int behavior_sample_title = 9471;
        @androidx.annotation.StringRes
        public static final int big_image_mode = 9472;
        @androidx.annotation.StringRes
        public static final int bind_now = 9473;
        @androidx.annotation.StringRes
        public static final int bind_prompt = 9474;
        @androidx.annotation.StringRes
        public static final int binding_other_phone = 9475;
        @androidx.annotation.StringRes
        public static final int binding_phone_apple = 9476;
        @androidx.annotation.StringRes
        public static final int binding_phone_detail_head = 9477;
        @androidx.annotation.StringRes
        public static final int binding_phone_detail_head_qq = 9478;
        @androidx.annotation.StringRes
        public static final int binding_phone_detail_head_wb = 9479;
        @androidx.annotation.StringRes
        public static final int binding_phone_detail_head_wx = 9480;
        @androidx.annotation.StringRes
        public static final int binding_phone_detail_title = 9481;
        @androidx.annotation.StringRes
        public static final int binding_phone_detail_title_third = 9482;
        @androidx.annotation.StringRes
        public static final int binding_phone_error_content = 9483;
        @androidx.annotation.StringRes
        public static final int binding_phone_error_title = 9484;
        @androidx.annotation.StringRes
        public static final int binding_phone_feed_back = 9485;
        @androidx.annotation.StringRes
        public static final int binding_phone_i_know = 9486;
        @androidx.annotation.StringRes
        public static final int binding_phone_ok = 9487;
        @androidx.annotation.StringRes
        public static final int binding_phone_ok_click = 9488;
        @androidx.annotation.StringRes
        public static final int binding_phone_other = 9489;
        @androidx.annotation.StringRes
        public static final int binding_phone_phone = 9490;
        @androidx.annotation.StringRes
        public static final int binding_phone_qq = 9491;
        @androidx.annotation.StringRes
        public static final int binding_phone_success = 9492;
        @androidx.annotation.StringRes
        public static final int binding_phone_success_qq = 9493;
        @androidx.annotation.StringRes
        public static final int binding_phone_success_result = 9494;
        @androidx.annotation.StringRes
        public static final int binding_phone_success_start_use = 9495;
        @androidx.annotation.StringRes
        public static final int binding_phone_success_wb = 9496;
        @androidx.annotation.StringRes
        public static final int binding_phone_success_wx = 9497;
        @androidx.annotation.StringRes
        public static final int binding_phone_wb = 9498;
        @androidx.annotation.StringRes
        public static final int binding_phone_wx = 9499;
        @androidx.annotation.StringRes
        public static final int binding_phone_yx = 9500;
        @androidx.annotation.StringRes
        public static final int body_weight_anlysis = 9501;
        @androidx.annotation.StringRes
        public static final int bottom_sheet_behavior = 9502;
        @androidx.annotation.StringRes
        public static final int brand_tab = 9503;
        @androidx.annotation.StringRes
        public static final int brokerage = 9504;
        @androidx.annotation.StringRes
        public static final int brvah_load_end = 9505;
        @androidx.annotation.StringRes
        public static final int brvah_load_failed = 9506;
        @androidx.annotation.StringRes
        public static final int brvah_loading = 9507;
        @androidx.annotation.StringRes
        public static final int btn_goto_feedback = 9508;
        @androidx.annotation.StringRes
        public static final int button_description = 9509;
        @androidx.annotation.StringRes
        public static final int calenar_end = 9510;
        /**
         * "calenar_end" comes before this name because at the sixth character 'a' < 'd'. That is
         * why this entry is 9511 and not next to any other calendar_ name.
         */
        @androidx.annotation.StringRes
        public static final int calendar_LactationTimerViewHelper_string_6 = 9511;
        @androidx.annotation.StringRes
        public static final int call_ums_support = 9512;
        /**
         * Last entry, 9513. No value is used twice in the shown range, so any two of these names
         * are allowed as separate case labels in one switch. Giving a new entry a number already
         * in use would make such a switch fail to compile with a duplicate case label.
         */
        @androidx.annotation.StringRes
        public static final int camera_pic = 9513;
    }


}
