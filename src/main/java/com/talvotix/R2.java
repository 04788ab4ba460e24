package com.talvotix;
import androidx.annotation.StyleableRes;

/**
 * This class holds only constants and cannot be subclassed. Every field is a static final int set
 * from a literal, so it is a compile-time constant. Java copies such values into each class that
 * reads them. A change here therefore reaches callers only after those classes are recompiled too.
 */
public final class R2 {
    /**
     * The constants in this nested class share one namespace. Each name is written as a prefix, an
     * underscore, then a suffix. The prefix is part of the identity:
     * ConstraintLayout_Layout_android_maxHeight is 12255 while ConstraintSet_android_maxHeight is
     * 12327. Two entries with the same suffix must never be swapped for each other.
     */
    public static final class styleable {
        /**
         * The values here run from 12130 to 12371 without a gap or a repeat, one per field. That
         * is 12371 - 12130 + 1 = 242 constants. Because every value is distinct and constant, any
         * of them can be a case label in a switch. If two entries were given the same number, a
         * switch that names both would stop compiling. Any new entry needs a number not already
         * used in this class.
         */
        @StyleableRes
        public static final int AutoVerticalScrollTextView_textColor = 12130;
        @StyleableRes
        public static final int AutoVerticalScrollTextView_textDefault = 12131;
        @StyleableRes
        public static final int AutoVerticalScrollTextView_textSize = 12132;
        @StyleableRes
        public static final int AutofitTextView_minTextSize = 12133;
        @StyleableRes
        public static final int AutofitTextView_precision = 12134;
        @StyleableRes
        public static final int AutofitTextView_sizeToFit = 12135;
        @StyleableRes
        public static final int Banner_banner_default_image = 12136;
        @StyleableRes
        public static final int Banner_banner_layout = 12137;
        @StyleableRes
        public static final int Banner_delay_time = 12138;
        @StyleableRes
        public static final int Banner_image_scale_type = 12139;
        @StyleableRes
        public static final int Banner_indicator_drawable_selected = 12140;
        @StyleableRes
        public static final int Banner_indicator_drawable_unselected = 12141;
        @StyleableRes
        public static final int Banner_indicator_height = 12142;
        @StyleableRes
        public static final int Banner_indicator_margin = 12143;
        @StyleableRes
        public static final int Banner_indicator_width = 12144;
        @StyleableRes
        public static final int Banner_is_auto_play = 12145;
        @StyleableRes
        public static final int Banner_scroll_time = 12146;
        @StyleableRes
        public static final int Banner_title_background = 12147;
        @StyleableRes
        public static final int Banner_title_height = 12148;
        @StyleableRes
        public static final int Banner_title_textcolor = 12149;
        @StyleableRes
        public static final int Banner_title_textsize = 12150;
        @StyleableRes
        public static final int BannerViewPager_bvp_auto_play = 12151;
        @StyleableRes
        public static final int BannerViewPager_bvp_can_loop = 12152;
        @StyleableRes
        public static final int BannerViewPager_bvp_indicator_checked_color = 12153;
        @StyleableRes
        public static final int BannerViewPager_bvp_indicator_gravity = 12154;
        @StyleableRes
        public static final int BannerViewPager_bvp_indicator_normal_color = 12155;
        @StyleableRes
        public static final int BannerViewPager_bvp_indicator_radius = 12156;
        @StyleableRes
        public static final int BannerViewPager_bvp_indicator_slide_mode = 12157;
        @StyleableRes
        public static final int BannerViewPager_bvp_indicator_style = 12158;
        @StyleableRes
        public static final int BannerViewPager_bvp_indicator_visibility = 12159;
        @StyleableRes
        public static final int BannerViewPager_bvp_interval = 12160;
        @StyleableRes
        public static final int BannerViewPager_bvp_page_margin = 12161;
        @StyleableRes
        public static final int BannerViewPager_bvp_page_style = 12162;
        @StyleableRes
        public static final int BannerViewPager_bvp_reveal_width = 12163;
        @StyleableRes
        public static final int BannerViewPager_bvp_round_corner = 12164;
        @StyleableRes
        public static final int BannerViewPager_bvp_scroll_duration = 12165;
        @StyleableRes
        public static final int BaseVideoView_showHorizontalProgressStyle = 12166;
        @StyleableRes
        public static final int BizcardImageView_typeForScale = 12167;
        @StyleableRes
        public static final int BizcardImageView_verticalLocation = 12168;
        @StyleableRes
        public static final int BlurLayout_blk_alpha = 12169;
        @StyleableRes
        public static final int BlurLayout_blk_blurRadius = 12170;
        @StyleableRes
        public static final int BlurLayout_blk_cornerRadius = 12171;
        @StyleableRes
        public static final int BlurLayout_blk_downscaleFactor = 12172;
        @StyleableRes
        public static final int BlurLayout_blk_fps = 12173;
        @StyleableRes
        public static final int BottomNavigationView_elevation = 12174;
        @StyleableRes
        public static final int BottomNavigationView_itemBackground = 12175;
        @StyleableRes
        public static final int BottomNavigationView_itemIconTint = 12176;
        @StyleableRes
        public static final int BottomNavigationView_itemTextColor = 12177;
        @StyleableRes
        public static final int BottomNavigationView_menu = 12178;
        /**
         * A name with several underscores, as here, is still a single constant. This one is 12179,
         * and the two after it are 12180 and 12181. Each must be looked up by its full name, not
         * built from its parts.
         */
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 12179;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 12180;
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 12181;
        @StyleableRes
        public static final int ButtonBarLayout_allowStacking = 12182;
        /**
         * Entries whose suffix starts with android_ sit beside plain entries under the same
         * prefix. They are separate constants with their own numbers. For example,
         * ColorStateListItem_alpha is 12237 and ColorStateListItem_android_alpha is 12238. The two
         * must not be treated as one.
         */
        @StyleableRes
        public static final int CardView_android_minHeight = 12183;
        @StyleableRes
        public static final int CardView_android_minWidth = 12184;
        @StyleableRes
        public static final int CardView_cardBackgroundColor = 12185;
        @StyleableRes
        public static final int CardView_cardCornerRadius = 12186;
        @StyleableRes
        public static final int CardView_cardElevation = 12187;
        @StyleableRes
        public static final int CardView_cardMaxElevation = 12188;
        @StyleableRes
        public static final int CardView_cardPreventCornerOverlap = 12189;
        @StyleableRes
        public static final int CardView_cardUseCompatPadding = 12190;
        @StyleableRes
        public static final int CardView_contentPadding = 12191;
        @StyleableRes
        public static final int CardView_contentPaddingBottom = 12192;
        @StyleableRes
        public static final int CardView_contentPaddingLeft = 12193;
        @StyleableRes
        public static final int CardView_contentPaddingRight = 12194;
        @StyleableRes
        public static final int CardView_contentPaddingTop = 12195;
        @StyleableRes
        public static final int CenterChkBox_src = 12196;
        @StyleableRes
        public static final int CenterChkBox_src_checked = 12197;
        @StyleableRes
        public static final int CircleImageView_bc_circle_border_color = 12198;
        @StyleableRes
        public static final int CircleImageView_bc_circle_border_overlay = 12199;
        @StyleableRes
        public static final int CircleImageView_bc_circle_border_width = 12200;
        @StyleableRes
        public static final int CircleImageView_bc_circle_fill_color = 12201;
        @StyleableRes
        public static final int CircleImageView_rStrokeColor = 12202;
        @StyleableRes
        public static final int CircleImageView_rStrokeWidth = 12203;
        @StyleableRes
        public static final int CircleProgress_fill = 12204;
        @StyleableRes
        public static final int CircleProgress_inside_interval = 12205;
        @StyleableRes
        public static final int CircleProgress_max_progress = 12206;
        @StyleableRes
        public static final int CircleProgress_paint_color = 12207;
        @StyleableRes
        public static final int CircleProgress_paint_width = 12208;
        @StyleableRes
        public static final int CircleUserView_BadgeImageHeight = 12209;
        @StyleableRes
        public static final int CircleUserView_BadgeImageMarginH = 12210;
        @StyleableRes
        public static final int CircleUserView_BadgeImageMarginV = 12211;
        @StyleableRes
        public static final int CircleUserView_BadgeImageWidth = 12212;
        @StyleableRes
        public static final int CircleUserView_ImageViewHeight = 12213;
        @StyleableRes
        public static final int CircleUserView_ImageViewWidth = 12214;
        @StyleableRes
        public static final int CircleUserViewV2_cuv_layoutHeight = 12215;
        @StyleableRes
        public static final int CircleUserViewV2_cuv_layoutWidth = 12216;
        @StyleableRes
        public static final int CircleUserViewV2_cuv_strokeColor = 12217;
        @StyleableRes
        public static final int CircleUserViewV2_cuv_strokeWidth = 12218;
        @StyleableRes
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 12219;
        @StyleableRes
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 12220;
        @StyleableRes
        public static final int CollapsingToolbarLayout_contentScrim = 12221;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 12222;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 12223;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 12224;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 12225;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 12226;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 12227;
        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 12228;
        @StyleableRes
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 12229;
        @StyleableRes
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 12230;
        @StyleableRes
        public static final int CollapsingToolbarLayout_statusBarScrim = 12231;
        @StyleableRes
        public static final int CollapsingToolbarLayout_title = 12232;
        @StyleableRes
        public static final int CollapsingToolbarLayout_titleEnabled = 12233;
        @StyleableRes
        public static final int CollapsingToolbarLayout_toolbarId = 12234;
        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 12235;
        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 12236;
        /**
         * These three share a prefix and take the next three values in sequence, 12237 through
         * 12239. Code that compares an int against one of them must use that exact constant.
         * Neighbouring values belong to different names.
         */
        @StyleableRes
        public static final int ColorStateListItem_alpha = 12237;
        @StyleableRes
        public static final int ColorStateListItem_android_alpha = 12238;
        @StyleableRes
        public static final int ColorStateListItem_android_color = 12239;
        @StyleableRes
        public static final int ColoredRatingBar_coloredRatingBarStyle = 12240;
        @StyleableRes
        public static final int ColoredRatingBar_coloredRatingBarStyleIndicator = 12241;
        @StyleableRes
        public static final int ColoredRatingBar_coloredRatingBarStyleSmall = 12242;
        @StyleableRes
        public static final int ColoredRatingBar_coloredRatingBarStyleSmallIndicator = 12243;
        @StyleableRes
        public static final int ColoredRatingBar_indicator = 12244;
        @StyleableRes
        public static final int ColoredRatingBar_rating = 12245;
        @StyleableRes
        public static final int ColoredRatingBar_type = 12246;
        @StyleableRes
        public static final int CommonInputBar_CommonInputBarFrom = 12247;
        @StyleableRes
        public static final int CommonInputBar_CommonInputBarStyle = 12248;
        /**
         * CompoundButton_android_button (12249) and CompoundButton_button (12250) differ only by
         * the android_ part. They are distinct values, so reading one in place of the other yields
         * a different index.
         */
        @StyleableRes
        public static final int CompoundButton_android_button = 12249;
        @StyleableRes
        public static final int CompoundButton_button = 12250;
        @StyleableRes
        public static final int CompoundButton_buttonCompat = 12251;
        @StyleableRes
        public static final int CompoundButton_buttonTint = 12252;
        @StyleableRes
        public static final int CompoundButton_buttonTintMode = 12253;
        /**
         * The ConstraintLayout_Layout_ block runs from 12254 to 12313, which is 60 constants.
         * ConstraintLayout_placeholder_content and ConstraintLayout_placeholder_emptyVisibility
         * come right after it at 12314 and 12315. They carry a different prefix even though their
         * names begin the same way.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_maxHeight = 12254;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_maxWidth = 12255;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_minHeight = 12256;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_minWidth = 12257;
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_orientation = 12258;
        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 12259;
        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierDirection = 12260;
        @StyleableRes
        public static final int ConstraintLayout_Layout_chainUseRtl = 12261;
        @StyleableRes
        public static final int ConstraintLayout_Layout_constraintSet = 12262;
        @StyleableRes
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 12263;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 12264;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 12265;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 12266;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 12267;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 12268;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 12269;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 12270;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 12271;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 12272;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 12273;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 12274;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 12275;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 12276;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 12277;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 12278;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 12279;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 12280;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 12281;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 12282;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 12283;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 12284;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 12285;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 12286;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 12287;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 12288;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 12289;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 12290;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 12291;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 12292;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 12293;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 12294;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 12295;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 12296;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 12297;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 12298;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 12299;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 12300;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 12301;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 12302;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 12303;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 12304;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 12305;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 12306;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 12307;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 12308;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 12309;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 12310;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 12311;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 12312;
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 12313;
        @StyleableRes
        public static final int ConstraintLayout_placeholder_content = 12314;
        @StyleableRes
        public static final int ConstraintLayout_placeholder_emptyVisibility = 12315;
        /**
         * The ConstraintSet_ block starts at 12316 and continues past the end of the
         * ConstraintLayout_ entries. Many of its suffixes match ones above, but every value is
         * new. Code shared between the two groups has to pick the constant with the right prefix.
         */
        @StyleableRes
        public static final int ConstraintSet_android_alpha = 12316;
        @StyleableRes
        public static final int ConstraintSet_android_elevation = 12317;
        @StyleableRes
        public static final int ConstraintSet_android_id = 12318;
        @StyleableRes
        public static final int ConstraintSet_android_layout_height = 12319;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginBottom = 12320;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginEnd = 12321;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginLeft = 12322;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginRight = 12323;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginStart = 12324;
        @StyleableRes
        public static final int ConstraintSet_android_layout_marginTop = 12325;
        @StyleableRes
        public static final int ConstraintSet_android_layout_width = 12326;
        @StyleableRes
        public static final int ConstraintSet_android_maxHeight = 12327;
        @StyleableRes
        public static final int ConstraintSet_android_maxWidth = 12328;
        @StyleableRes
        public static final int ConstraintSet_android_minHeight = 12329;
        @StyleableRes
        public static final int ConstraintSet_android_minWidth = 12330;
        @StyleableRes
        public static final int ConstraintSet_android_orientation = 12331;
        @StyleableRes
        public static final int ConstraintSet_android_rotation = 12332;
        @StyleableRes
        public static final int ConstraintSet_android_rotationX = 12333;
        @StyleableRes
        public static final int ConstraintSet_android_rotationY = 12334;
        @StyleableRes
        public static final int ConstraintSet_android_scaleX = 12335;
        @StyleableRes
        public static final int ConstraintSet_android_scaleY = 12336;
        @StyleableRes
        public static final int ConstraintSet_android_transformPivotX = 12337;
        @StyleableRes
        public static final int ConstraintSet_android_transformPivotY = 12338;
        @StyleableRes
        public static final int ConstraintSet_android_translationX = 12339;
        @StyleableRes
        public static final int ConstraintSet_android_translationY = 12340;
        @StyleableRes
        public static final int ConstraintSet_android_translationZ = 12341;
        @StyleableRes
        public static final int ConstraintSet_android_visibility = 12342;
        @StyleableRes
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 12343;
        @StyleableRes
        public static final int ConstraintSet_barrierDirection = 12344;
        @StyleableRes
        public static final int ConstraintSet_chainUseRtl = 12345;
        @StyleableRes
        public static final int ConstraintSet_constraint_referenced_ids = 12346;
        @StyleableRes
        public static final int ConstraintSet_layout_constrainedHeight = 12347;
        @StyleableRes
        public static final int ConstraintSet_layout_constrainedWidth = 12348;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBaseline_creator = 12349;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 12350;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_creator = 12351;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 12352;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintBottom_toTopOf = 12353;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircle = 12354;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircleAngle = 12355;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintCircleRadius = 12356;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintDimensionRatio = 12357;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintEnd_toEndOf = 12358;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintEnd_toStartOf = 12359;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_begin = 12360;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_end = 12361;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintGuide_percent = 12362;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_default = 12363;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_max = 12364;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_min = 12365;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHeight_percent = 12366;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_bias = 12367;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 12368;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintHorizontal_weight = 12369;
        @StyleableRes
        public static final int ConstraintSet_layout_constraintLeft_creator = 12370;
        /**
         * This is the largest value in the class, 12371. The next free number after it is 12372.
         */
        @StyleableRes
        public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 12371;
    }
}
