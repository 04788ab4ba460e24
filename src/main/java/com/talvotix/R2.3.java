package com.talvotix;

import androidx.annotation.StyleableRes;

/*
 * Holds the resource ID constants.
 * Here: the styleable array index constants, from RandomDragLayout through SimpleDraweeView.
 */
public final class R2 {
    /**
     * Each constant is a static final int, so Java copies its value into every class that reads
     * it. After a value changes, those readers must be recompiled or they keep the old number.
     * Because these are constant expressions, they can also be used as switch case labels and as
     * annotation arguments. The StyleableRes annotation lets lint flag a place where one of these
     * is passed but a different kind of resource ID is expected.
     */
    public static final class styleable {
        /**
         * Values rise by exactly one per entry, in order of styleable name and then attribute
         * name. This stretch starts here at 12872 and ends at 13128 with
         * SimpleDraweeView_roundTopStart, so it holds 13128 - 12872 + 1 = 257 entries. Numbering
         * carries straight across group boundaries and never restarts at zero for a new styleable.
         */
        @StyleableRes
        public static final int RandomDragLayout_drl2_translationY_rate = 12872;
        @StyleableRes
        public static final int RandomDragLayout_drl2_translationY_ratio = 12873;
        @StyleableRes
        public static final int RandomDragLayout_drl2_tt_style_enable = 12874;
        /**
         * RangeBar takes 12875 through 12885, eleven attributes, directly after the last
         * RandomDragLayout entry at 12874.
         */
        @StyleableRes
        public static final int RangeBar_barWeight = 12875;
        @StyleableRes
        public static final int RangeBar_connectingLineColor = 12876;
        @StyleableRes
        public static final int RangeBar_connectingLineWeight = 12877;
        @StyleableRes
        public static final int RangeBar_editBarColor = 12878;
        @StyleableRes
        public static final int RangeBar_thumbColorNormal = 12879;
        @StyleableRes
        public static final int RangeBar_thumbColorPressed = 12880;
        @StyleableRes
        public static final int RangeBar_thumbImageNormal = 12881;
        @StyleableRes
        public static final int RangeBar_thumbImagePressed = 12882;
        @StyleableRes
        public static final int RangeBar_thumbRadius = 12883;
        @StyleableRes
        public static final int RangeBar_tickCount = 12884;
        @StyleableRes
        public static final int RangeBar_tickHeight = 12885;
        @StyleableRes
        public static final int RatioRelativeLayout_view_ratio = 12886;
        @StyleableRes
        public static final int RealtimeBlurView_realtimeBlurRadius = 12887;
        @StyleableRes
        public static final int RealtimeBlurView_realtimeDownsampleFactor = 12888;
        @StyleableRes
        public static final int RealtimeBlurView_realtimeOverlayColor = 12889;
        /**
         * RecycleListView sorts ahead of RecyclerView because uppercase "L" precedes lowercase
         * "r". Its two entries, 12890 and 12891, come just before RecyclerView's first at 12892.
         */
        @StyleableRes
        public static final int RecycleListView_paddingBottomNoButtons = 12890;
        @StyleableRes
        public static final int RecycleListView_paddingTopNoTitle = 12891;
        @StyleableRes
        public static final int RecyclerView_android_descendantFocusability = 12892;
        @StyleableRes
        public static final int RecyclerView_android_orientation = 12893;
        @StyleableRes
        public static final int RecyclerView_fastScrollEnabled = 12894;
        @StyleableRes
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 12895;
        @StyleableRes
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 12896;
        @StyleableRes
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 12897;
        @StyleableRes
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 12898;
        @StyleableRes
        public static final int RecyclerView_layoutManager = 12899;
        @StyleableRes
        public static final int RecyclerView_reverseLayout = 12900;
        @StyleableRes
        public static final int RecyclerView_spanCount = 12901;
        @StyleableRes
        public static final int RecyclerView_stackFromEnd = 12902;
        /**
         * RollViewPager holds nine entries, 12903 to 12911. Its four padding sides are separate
         * values, not one shared padding.
         */
        @StyleableRes
        public static final int RollViewPager_rollviewpager_hint_alpha = 12903;
        @StyleableRes
        public static final int RollViewPager_rollviewpager_hint_color = 12904;
        @StyleableRes
        public static final int RollViewPager_rollviewpager_hint_gravity = 12905;
        @StyleableRes
        public static final int RollViewPager_rollviewpager_hint_mode = 12906;
        @StyleableRes
        public static final int RollViewPager_rollviewpager_hint_paddingBottom = 12907;
        @StyleableRes
        public static final int RollViewPager_rollviewpager_hint_paddingLeft = 12908;
        @StyleableRes
        public static final int RollViewPager_rollviewpager_hint_paddingRight = 12909;
        @StyleableRes
        public static final int RollViewPager_rollviewpager_hint_paddingTop = 12910;
        @StyleableRes
        public static final int RollViewPager_rollviewpager_play_delay = 12911;
        @StyleableRes
        public static final int RoundBGRelativeLayout_corner_radius = 12912;
        @StyleableRes
        public static final int RoundBGRelativeLayout_custom_background = 12913;
        /**
         * The rounded views below all repeat the same eleven r-prefixed attribute names:
         * RoundButton, RoundCorner, RoundFrameLayout, RoundImageView, RoundLinearLayout,
         * RoundRelativeLayout, RoundTextView and RoundView. Each copy still has its own value. For
         * example, rRadius is 12918 here, 12929 under RoundCorner and 13004 under RoundView. Read
         * an attribute through the constant of the styleable actually being parsed, since a
         * same-named constant from another group is a different number.
         */
        @StyleableRes
        public static final int RoundButton_rBottomLeftRadius = 12914;
        @StyleableRes
        public static final int RoundButton_rBottomRadius = 12915;
        @StyleableRes
        public static final int RoundButton_rBottomRightRadius = 12916;
        @StyleableRes
        public static final int RoundButton_rLeftRadius = 12917;
        @StyleableRes
        public static final int RoundButton_rRadius = 12918;
        @StyleableRes
        public static final int RoundButton_rRightRadius = 12919;
        @StyleableRes
        public static final int RoundButton_rStrokeColor = 12920;
        @StyleableRes
        public static final int RoundButton_rStrokeWidth = 12921;
        @StyleableRes
        public static final int RoundButton_rTopLeftRadius = 12922;
        @StyleableRes
        public static final int RoundButton_rTopRadius = 12923;
        @StyleableRes
        public static final int RoundButton_rTopRightRadius = 12924;
        /**
         * RoundCorner sorts before RoundCornerImageView because the shorter styleable name comes
         * first when one name is a prefix of the other. That is why its eleven entries, 12925 to
         * 12935, sit directly ahead of 12936.
         */
        @StyleableRes
        public static final int RoundCorner_rBottomLeftRadius = 12925;
        @StyleableRes
        public static final int RoundCorner_rBottomRadius = 12926;
        @StyleableRes
        public static final int RoundCorner_rBottomRightRadius = 12927;
        @StyleableRes
        public static final int RoundCorner_rLeftRadius = 12928;
        @StyleableRes
        public static final int RoundCorner_rRadius = 12929;
        @StyleableRes
        public static final int RoundCorner_rRightRadius = 12930;
        @StyleableRes
        public static final int RoundCorner_rStrokeColor = 12931;
        @StyleableRes
        public static final int RoundCorner_rStrokeWidth = 12932;
        @StyleableRes
        public static final int RoundCorner_rTopLeftRadius = 12933;
        @StyleableRes
        public static final int RoundCorner_rTopRadius = 12934;
        @StyleableRes
        public static final int RoundCorner_rTopRightRadius = 12935;
        /**
         * RoundCornerImageView has only five entries, 12936 to 12940, with snake_case corner
         * names. Its radius entry (12938) is distinct from any r-prefixed rRadius constant.
         */
        @StyleableRes
        public static final int RoundCornerImageView_left_bottom_radius = 12936;
        @StyleableRes
        public static final int RoundCornerImageView_left_top_radius = 12937;
        @StyleableRes
        public static final int RoundCornerImageView_radius = 12938;
        @StyleableRes
        public static final int RoundCornerImageView_right_bottom_radius = 12939;
        @StyleableRes
        public static final int RoundCornerImageView_right_top_radius = 12940;
        @StyleableRes
        public static final int RoundFrameLayout_rBottomLeftRadius = 12941;
        @StyleableRes
        public static final int RoundFrameLayout_rBottomRadius = 12942;
        @StyleableRes
        public static final int RoundFrameLayout_rBottomRightRadius = 12943;
        @StyleableRes
        public static final int RoundFrameLayout_rLeftRadius = 12944;
        @StyleableRes
        public static final int RoundFrameLayout_rRadius = 12945;
        @StyleableRes
        public static final int RoundFrameLayout_rRightRadius = 12946;
        @StyleableRes
        public static final int RoundFrameLayout_rStrokeColor = 12947;
        @StyleableRes
        public static final int RoundFrameLayout_rStrokeWidth = 12948;
        @StyleableRes
        public static final int RoundFrameLayout_rTopLeftRadius = 12949;
        @StyleableRes
        public static final int RoundFrameLayout_rTopRadius = 12950;
        @StyleableRes
        public static final int RoundFrameLayout_rTopRightRadius = 12951;
        @StyleableRes
        public static final int RoundImageView_rBottomLeftRadius = 12952;
        @StyleableRes
        public static final int RoundImageView_rBottomRadius = 12953;
        @StyleableRes
        public static final int RoundImageView_rBottomRightRadius = 12954;
        @StyleableRes
        public static final int RoundImageView_rLeftRadius = 12955;
        @StyleableRes
        public static final int RoundImageView_rRadius = 12956;
        @StyleableRes
        public static final int RoundImageView_rRightRadius = 12957;
        @StyleableRes
        public static final int RoundImageView_rStrokeColor = 12958;
        @StyleableRes
        public static final int RoundImageView_rStrokeWidth = 12959;
        @StyleableRes
        public static final int RoundImageView_rTopLeftRadius = 12960;
        @StyleableRes
        public static final int RoundImageView_rTopRadius = 12961;
        @StyleableRes
        public static final int RoundImageView_rTopRightRadius = 12962;
        @StyleableRes
        public static final int RoundLinearLayout_rBottomLeftRadius = 12963;
        @StyleableRes
        public static final int RoundLinearLayout_rBottomRadius = 12964;
        @StyleableRes
        public static final int RoundLinearLayout_rBottomRightRadius = 12965;
        @StyleableRes
        public static final int RoundLinearLayout_rLeftRadius = 12966;
        @StyleableRes
        public static final int RoundLinearLayout_rRadius = 12967;
        @StyleableRes
        public static final int RoundLinearLayout_rRightRadius = 12968;
        @StyleableRes
        public static final int RoundLinearLayout_rStrokeColor = 12969;
        @StyleableRes
        public static final int RoundLinearLayout_rStrokeWidth = 12970;
        @StyleableRes
        public static final int RoundLinearLayout_rTopLeftRadius = 12971;
        @StyleableRes
        public static final int RoundLinearLayout_rTopRadius = 12972;
        @StyleableRes
        public static final int RoundLinearLayout_rTopRightRadius = 12973;
        /**
         * RoundProgressBar sits between the RoundLinearLayout and RoundRelativeLayout groups
         * because "P" sorts before "R". Its four entries are 12974 to 12977.
         */
        @StyleableRes
        public static final int RoundProgressBar_centreColor = 12974;
        @StyleableRes
        public static final int RoundProgressBar_ringColor = 12975;
        @StyleableRes
        public static final int RoundProgressBar_ringProgressColor = 12976;
        @StyleableRes
        public static final int RoundProgressBar_ringWidth = 12977;
        @StyleableRes
        public static final int RoundRelativeLayout_rBottomLeftRadius = 12978;
        @StyleableRes
        public static final int RoundRelativeLayout_rBottomRadius = 12979;
        @StyleableRes
        public static final int RoundRelativeLayout_rBottomRightRadius = 12980;
        @StyleableRes
        public static final int RoundRelativeLayout_rLeftRadius = 12981;
        @StyleableRes
        public static final int RoundRelativeLayout_rRadius = 12982;
        @StyleableRes
        public static final int RoundRelativeLayout_rRightRadius = 12983;
        @StyleableRes
        public static final int RoundRelativeLayout_rStrokeColor = 12984;
        @StyleableRes
        public static final int RoundRelativeLayout_rStrokeWidth = 12985;
        @StyleableRes
        public static final int RoundRelativeLayout_rTopLeftRadius = 12986;
        @StyleableRes
        public static final int RoundRelativeLayout_rTopRadius = 12987;
        @StyleableRes
        public static final int RoundRelativeLayout_rTopRightRadius = 12988;
        @StyleableRes
        public static final int RoundTextView_rBottomLeftRadius = 12989;
        @StyleableRes
        public static final int RoundTextView_rBottomRadius = 12990;
        @StyleableRes
        public static final int RoundTextView_rBottomRightRadius = 12991;
        @StyleableRes
        public static final int RoundTextView_rLeftRadius = 12992;
        @StyleableRes
        public static final int RoundTextView_rRadius = 12993;
        @StyleableRes
        public static final int RoundTextView_rRightRadius = 12994;
        @StyleableRes
        public static final int RoundTextView_rStrokeColor = 12995;
        @StyleableRes
        public static final int RoundTextView_rStrokeWidth = 12996;
        @StyleableRes
        public static final int RoundTextView_rTopLeftRadius = 12997;
        @StyleableRes
        public static final int RoundTextView_rTopRadius = 12998;
        @StyleableRes
        public static final int RoundTextView_rTopRightRadius = 12999;
        @StyleableRes
        public static final int RoundView_rBottomLeftRadius = 13000;
        @StyleableRes
        public static final int RoundView_rBottomRadius = 13001;
        @StyleableRes
        public static final int RoundView_rBottomRightRadius = 13002;
        @StyleableRes
        public static final int RoundView_rLeftRadius = 13003;
        @StyleableRes
        public static final int RoundView_rRadius = 13004;
        @StyleableRes
        public static final int RoundView_rRightRadius = 13005;
        @StyleableRes
        public static final int RoundView_rStrokeColor = 13006;
        @StyleableRes
        public static final int RoundView_rStrokeWidth = 13007;
        @StyleableRes
        public static final int RoundView_rTopLeftRadius = 13008;
        @StyleableRes
        public static final int RoundView_rTopRadius = 13009;
        @StyleableRes
        public static final int RoundView_rTopRightRadius = 13010;
        /**
         * RoundedCornerImageView and RoundedImageView come after RoundView because uppercase "V"
         * precedes lowercase "e". Its five entries are 13011 to 13015.
         */
        @StyleableRes
        public static final int RoundedCornerImageView_bottomLeftRadius = 13011;
        @StyleableRes
        public static final int RoundedCornerImageView_bottomRightRadius = 13012;
        @StyleableRes
        public static final int RoundedCornerImageView_roundCornerRadius = 13013;
        @StyleableRes
        public static final int RoundedCornerImageView_topLeftRadius = 13014;
        @StyleableRes
        public static final int RoundedCornerImageView_topRightRadius = 13015;
        /**
         * android_scaleType takes 13016, ahead of the riv_ entries, purely by name order. The riv_
         * group then spans 13017 to 13028, twelve entries. tile_mode, tile_mode_x and tile_mode_y
         * are three separate entries, so setting one does not stand in for the others.
         */
        @StyleableRes
        public static final int RoundedImageView_android_scaleType = 13016;
        @StyleableRes
        public static final int RoundedImageView_riv_border_color = 13017;
        @StyleableRes
        public static final int RoundedImageView_riv_border_width = 13018;
        @StyleableRes
        public static final int RoundedImageView_riv_corner_radius = 13019;
        @StyleableRes
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 13020;
        @StyleableRes
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 13021;
        @StyleableRes
        public static final int RoundedImageView_riv_corner_radius_top_left = 13022;
        @StyleableRes
        public static final int RoundedImageView_riv_corner_radius_top_right = 13023;
        @StyleableRes
        public static final int RoundedImageView_riv_mutate_background = 13024;
        @StyleableRes
        public static final int RoundedImageView_riv_oval = 13025;
        @StyleableRes
        public static final int RoundedImageView_riv_tile_mode = 13026;
        @StyleableRes
        public static final int RoundedImageView_riv_tile_mode_x = 13027;
        @StyleableRes
        public static final int RoundedImageView_riv_tile_mode_y = 13028;
        @StyleableRes
        public static final int ScrimInsetsFrameLayout_insetForeground = 13029;
        @StyleableRes
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 13030;
        /**
         * SearchView holds seventeen entries, 13031 to 13047. The four android_ entries come first
         * by name, followed by the view's own icons, hints and layouts.
         */
        @StyleableRes
        public static final int SearchView_android_focusable = 13031;
        @StyleableRes
        public static final int SearchView_android_imeOptions = 13032;
        @StyleableRes
        public static final int SearchView_android_inputType = 13033;
        @StyleableRes
        public static final int SearchView_android_maxWidth = 13034;
        @StyleableRes
        public static final int SearchView_closeIcon = 13035;
        @StyleableRes
        public static final int SearchView_commitIcon = 13036;
        @StyleableRes
        public static final int SearchView_defaultQueryHint = 13037;
        @StyleableRes
        public static final int SearchView_goIcon = 13038;
        @StyleableRes
        public static final int SearchView_iconifiedByDefault = 13039;
        @StyleableRes
        public static final int SearchView_layout = 13040;
        @StyleableRes
        public static final int SearchView_queryBackground = 13041;
        @StyleableRes
        public static final int SearchView_queryHint = 13042;
        @StyleableRes
        public static final int SearchView_searchHintIcon = 13043;
        @StyleableRes
        public static final int SearchView_searchIcon = 13044;
        @StyleableRes
        public static final int SearchView_submitBackground = 13045;
        @StyleableRes
        public static final int SearchView_suggestionRowLayout = 13046;
        @StyleableRes
        public static final int SearchView_voiceIcon = 13047;
        /**
         * ShadowLayout spans 13048 to 13055, eight entries. xOffset and yOffset are the last two
         * because lowercase "x" and "y" sort after every other leading letter in the group.
         */
        @StyleableRes
        public static final int ShadowLayout_bgColor = 13048;
        @StyleableRes
        public static final int ShadowLayout_blurRadius = 13049;
        @StyleableRes
        public static final int ShadowLayout_hasEffect = 13050;
        @StyleableRes
        public static final int ShadowLayout_shadowColor = 13051;
        @StyleableRes
        public static final int ShadowLayout_shadowRadius = 13052;
        @StyleableRes
        public static final int ShadowLayout_shadowType = 13053;
        @StyleableRes
        public static final int ShadowLayout_xOffset = 13054;
        @StyleableRes
        public static final int ShadowLayout_yOffset = 13055;
        /**
         * shimmer_content_layout appears under five styleables: 13056 here, then 13060, 13083,
         * 13084 and 13087. Each is a distinct value tied to its own styleable, so they cannot be
         * swapped between views.
         */
        @StyleableRes
        public static final int ShimmerFeedsCombinationView_shimmer_content_layout = 13056;
        @StyleableRes
        public static final int ShimmerFeedsCombinationView_shimmer_feeds_background_color = 13057;
        @StyleableRes
        public static final int ShimmerFeedsCombinationView_shimmer_feeds_count = 13058;
        @StyleableRes
        public static final int ShimmerFeedsCombinationView_shimmer_feeds_direction = 13059;
        @StyleableRes
        public static final int ShimmerFeedsLoadingView_shimmer_content_layout = 13060;
        @StyleableRes
        public static final int ShimmerFeedsLoadingView_shimmer_feeds_count = 13061;
        /**
         * ShimmerFrameLayout is the largest group before SimpleDraweeView, with 21 entries from
         * 13062 to 13082. base_alpha and highlight_alpha are separate entries from base_color and
         * highlight_color.
         */
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_auto_start = 13062;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_base_alpha = 13063;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_base_color = 13064;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_clip_to_children = 13065;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_colored = 13066;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_direction = 13067;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_dropoff = 13068;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_duration = 13069;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_fixed_height = 13070;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_fixed_width = 13071;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_height_ratio = 13072;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_highlight_alpha = 13073;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_highlight_color = 13074;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_intensity = 13075;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_repeat_count = 13076;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_repeat_delay = 13077;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_repeat_mode = 13078;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_shape = 13079;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_start_delay = 13080;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_tilt = 13081;
        @StyleableRes
        public static final int ShimmerFrameLayout_shimmer_width_ratio = 13082;
        @StyleableRes
        public static final int ShimmerLoadingCombinationView_shimmer_content_layout = 13083;
        /**
         * ShimmerLoadingView adds two flags, 13085 and 13086, after its shared
         * shimmer_content_layout at 13084.
         */
        @StyleableRes
        public static final int ShimmerLoadingView_shimmer_content_layout = 13084;
        @StyleableRes
        public static final int ShimmerLoadingView_shimmer_is_need_hide_shimmer_when_hide_loading = 13085;
        @StyleableRes
        public static final int ShimmerLoadingView_shimmer_is_need_visible_when_hide = 13086;
        @StyleableRes
        public static final int ShimmerWithRadiusItemView_shimmer_content_layout = 13087;
        /**
         * SignTextView spans 13088 to 13103, sixteen entries. lineHeight precedes lines because
         * "H" sorts before "s". The padding attributes come in two naming schemes, Left/Right and
         * Start/End, and each scheme has its own values.
         */
        @StyleableRes
        public static final int SignTextView_contentColor = 13088;
        @StyleableRes
        public static final int SignTextView_contentSize = 13089;
        @StyleableRes
        public static final int SignTextView_endTagColor = 13090;
        @StyleableRes
        public static final int SignTextView_endTagPadding = 13091;
        @StyleableRes
        public static final int SignTextView_lineHeight = 13092;
        @StyleableRes
        public static final int SignTextView_lines = 13093;
        @StyleableRes
        public static final int SignTextView_maxLines = 13094;
        @StyleableRes
        public static final int SignTextView_policy = 13095;
        @StyleableRes
        public static final int SignTextView_signBg = 13096;
        @StyleableRes
        public static final int SignTextView_signBold = 13097;
        @StyleableRes
        public static final int SignTextView_signColor = 13098;
        @StyleableRes
        public static final int SignTextView_signEndPadding = 13099;
        @StyleableRes
        public static final int SignTextView_signLeftPadding = 13100;
        @StyleableRes
        public static final int SignTextView_signRightPadding = 13101;
        @StyleableRes
        public static final int SignTextView_signSize = 13102;
        @StyleableRes
        public static final int SignTextView_signStartPadding = 13103;
        /**
         * SimpleDraweeView is the last styleable in this stretch, with 25 entries from 13104 to
         * 13128. Its rounding flags come in both Left/Right and Start/End forms, eight corner
         * entries in all plus roundAsCircle.
         */
        @StyleableRes
        public static final int SimpleDraweeView_actualImageResource = 13104;
        @StyleableRes
        public static final int SimpleDraweeView_actualImageScaleType = 13105;
        @StyleableRes
        public static final int SimpleDraweeView_actualImageUri = 13106;
        @StyleableRes
        public static final int SimpleDraweeView_backgroundImage = 13107;
        @StyleableRes
        public static final int SimpleDraweeView_fadeDuration = 13108;
        @StyleableRes
        public static final int SimpleDraweeView_failureImage = 13109;
        @StyleableRes
        public static final int SimpleDraweeView_failureImageScaleType = 13110;
        @StyleableRes
        public static final int SimpleDraweeView_overlayImage = 13111;
        @StyleableRes
        public static final int SimpleDraweeView_placeholderImage = 13112;
        @StyleableRes
        public static final int SimpleDraweeView_placeholderImageScaleType = 13113;
        @StyleableRes
        public static final int SimpleDraweeView_pressedStateOverlayImage = 13114;
        @StyleableRes
        public static final int SimpleDraweeView_progressBarAutoRotateInterval = 13115;
        @StyleableRes
        public static final int SimpleDraweeView_progressBarImage = 13116;
        @StyleableRes
        public static final int SimpleDraweeView_progressBarImageScaleType = 13117;
        @StyleableRes
        public static final int SimpleDraweeView_retryImage = 13118;
        @StyleableRes
        public static final int SimpleDraweeView_retryImageScaleType = 13119;
        @StyleableRes
        public static final int SimpleDraweeView_roundAsCircle = 13120;
        @StyleableRes
        public static final int SimpleDraweeView_roundBottomEnd = 13121;
        @StyleableRes
        public static final int SimpleDraweeView_roundBottomLeft = 13122;
        @StyleableRes
        public static final int SimpleDraweeView_roundBottomRight = 13123;
        @StyleableRes
        public static final int SimpleDraweeView_roundBottomStart = 13124;
        @StyleableRes
        public static final int SimpleDraweeView_roundTopEnd = 13125;
        @StyleableRes
        public static final int SimpleDraweeView_roundTopLeft = 13126;
        @StyleableRes
        public static final int SimpleDraweeView_roundTopRight = 13127;
        @StyleableRes
        public static final int SimpleDraweeView_roundTopStart = 13128;
    }
}
