package com.talvotix;
import androidx.annotation.StyleableRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StringRes;
import androidx.annotation.IdRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;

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

        /**
         * Holds only int constants set from literals. Being static final primitives, they are constant
         * expressions, so javac copies each value into every class that uses it. A changed value reaches
         * those classes only when they are recompiled as well. The same property lets these names appear
         * in switch case labels and annotation arguments, where an int read at run time is not allowed.
         */
        /**
         * Values start at 0x314b and rise by exactly one per entry, in listing order, with no gaps and
         * no repeats. Adding, removing or reordering a name would move the value of every later name,
         * so code that keeps a bare number instead of the field name would end up pointing at a
         * different entry.
         */
        @StyleableRes
        public static final int GenericDraweeHierarchy_placeholderImage = 0x0000314b;

        @StyleableRes
        public static final int GenericDraweeHierarchy_placeholderImageScaleType = 0x0000314c;

        @StyleableRes
        public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 0x0000314d;

        @StyleableRes
        public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 0x0000314e;

        @StyleableRes
        public static final int GenericDraweeHierarchy_progressBarImage = 0x0000314f;

        @StyleableRes
        public static final int GenericDraweeHierarchy_progressBarImageScaleType = 0x00003150;

        @StyleableRes
        public static final int GenericDraweeHierarchy_retryImage = 0x00003151;

        @StyleableRes
        public static final int GenericDraweeHierarchy_retryImageScaleType = 0x00003152;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundAsCircle = 0x00003153;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundBottomEnd = 0x00003154;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundBottomLeft = 0x00003155;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundBottomRight = 0x00003156;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundBottomStart = 0x00003157;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundTopEnd = 0x00003158;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundTopLeft = 0x00003159;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundTopRight = 0x0000315a;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundTopStart = 0x0000315b;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundWithOverlayColor = 0x0000315c;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundedCornerRadius = 0x0000315d;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundingBorderColor = 0x0000315e;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundingBorderPadding = 0x0000315f;

        @StyleableRes
        public static final int GenericDraweeHierarchy_roundingBorderWidth = 0x00003160;

        @StyleableRes
        public static final int GenericDraweeHierarchy_viewAspectRatio = 0x00003161;

        @StyleableRes
        public static final int GifTextureView_gifSource = 0x00003162;

        @StyleableRes
        public static final int GifTextureView_isOpaque = 0x00003163;

        @StyleableRes
        public static final int GifView_freezesAnimation = 0x00003164;

        @StyleableRes
        public static final int GifView_gif = 0x00003165;

        @StyleableRes
        public static final int GifView_loopCount = 0x00003166;

        @StyleableRes
        public static final int GifView_paused = 0x00003167;

        /**
         * Names are ordered by character code, not by dictionary order. "GradienTextView" comes before
         * "GradientColor" because at the eighth character 'T' (84) is lower than 't' (116). A new name
         * must go where that ordering puts it, or the consecutive values stop matching the names.
         */
        @StyleableRes
        public static final int GradienTextView_change_color = 0x00003168;

        @StyleableRes
        public static final int GradienTextView_original_color = 0x00003169;

        /**
         * The GradientColor_ run (0x316a to 0x3175, twelve names) is followed at once by
         * GradientColorItem_ at 0x3176. The shorter prefix sorts first, and the two runs share no
         * values.
         */
        @StyleableRes
        public static final int GradientColor_android_centerColor = 0x0000316a;

        @StyleableRes
        public static final int GradientColor_android_centerX = 0x0000316b;

        @StyleableRes
        public static final int GradientColor_android_centerY = 0x0000316c;

        @StyleableRes
        public static final int GradientColor_android_endColor = 0x0000316d;

        @StyleableRes
        public static final int GradientColor_android_endX = 0x0000316e;

        @StyleableRes
        public static final int GradientColor_android_endY = 0x0000316f;

        @StyleableRes
        public static final int GradientColor_android_gradientRadius = 0x00003170;

        @StyleableRes
        public static final int GradientColor_android_startColor = 0x00003171;

        @StyleableRes
        public static final int GradientColor_android_startX = 0x00003172;

        @StyleableRes
        public static final int GradientColor_android_startY = 0x00003173;

        @StyleableRes
        public static final int GradientColor_android_tileMode = 0x00003174;

        @StyleableRes
        public static final int GradientColor_android_type = 0x00003175;

        @StyleableRes
        public static final int GradientColorItem_android_color = 0x00003176;

        @StyleableRes
        public static final int GradientColorItem_android_offset = 0x00003177;

        /**
         * The H5TabLayout_ names start at 0x3178. The digit '5' (53) sorts before 'a' (97), which is
         * why they come ahead of HasWidgetHeadView_.
         */
        @StyleableRes
        public static final int H5TabLayout_tabBackground = 0x00003178;

        @StyleableRes
        public static final int H5TabLayout_tabIndicatorColor = 0x00003179;

        @StyleableRes
        public static final int H5TabLayout_tabIndicatorHeight = 0x0000317a;

        @StyleableRes
        public static final int H5TabLayout_tabIndicatorScrollable = 0x0000317b;

        @StyleableRes
        public static final int H5TabLayout_tabMaxWidth = 0x0000317c;

        @StyleableRes
        public static final int H5TabLayout_tabMinWidth = 0x0000317d;

        @StyleableRes
        public static final int H5TabLayout_tabPadding = 0x0000317e;

        @StyleableRes
        public static final int H5TabLayout_tabSelectedTextColor = 0x0000317f;

        @StyleableRes
        public static final int H5TabLayout_tabTextAppearance = 0x00003180;

        @StyleableRes
        public static final int H5TabLayout_tabTextColor = 0x00003181;

        @StyleableRes
        public static final int HasWidgetHeadView_circle_user_height = 0x00003182;

        @StyleableRes
        public static final int HasWidgetHeadView_circle_user_width = 0x00003183;

        @StyleableRes
        public static final int HasWidgetHeadView_head_widget_border_width = 0x00003184;

        @StyleableRes
        public static final int HasWidgetHeadView_head_widget_height = 0x00003185;

        @StyleableRes
        public static final int HasWidgetHeadView_head_widget_width = 0x00003186;

        /**
         * The suffix android_gravity also appears under LinearLayoutCompat, with 0x31b0 against 0x3187
         * here. Matching suffixes never mean matching values, so choose a constant by its full name
         * only.
         */
        @StyleableRes
        public static final int HoloCircularProgressBar_android_gravity = 0x00003187;

        @StyleableRes
        public static final int HoloCircularProgressBar_marker_progress = 0x00003188;

        @StyleableRes
        public static final int HoloCircularProgressBar_marker_visible = 0x00003189;

        @StyleableRes
        public static final int HoloCircularProgressBar_progress = 0x0000318a;

        @StyleableRes
        public static final int HoloCircularProgressBar_progress_background_color = 0x0000318b;

        @StyleableRes
        public static final int HoloCircularProgressBar_progress_color = 0x0000318c;

        @StyleableRes
        public static final int HoloCircularProgressBar_stroke_width = 0x0000318d;

        @StyleableRes
        public static final int HoloCircularProgressBar_thumb_visible = 0x0000318e;

        @StyleableRes
        public static final int HomeNavScrollTextView_nav_animDuration = 0x0000318f;

        @StyleableRes
        public static final int HomeNavScrollTextView_nav_padding = 0x00003190;

        @StyleableRes
        public static final int HomeNavScrollTextView_nav_scrollDuration = 0x00003191;

        @StyleableRes
        public static final int HomeNavScrollTextView_nav_textColor = 0x00003192;

        @StyleableRes
        public static final int HomeNavScrollTextView_nav_textDefault = 0x00003193;

        @StyleableRes
        public static final int HomeNavScrollTextView_nav_textSize = 0x00003194;

        /**
         * HomeCountPerScreen comes before the HomeSlidingTab* entries of the same prefix because 'C'
         * (67) is lower than 'S' (83) at the point where the names first differ.
         */
        @StyleableRes
        public static final int HomeSlidingTabLayout_HomeCountPerScreen = 0x00003195;

        @StyleableRes
        public static final int HomeSlidingTabLayout_HomeSlidingTabDividerColor = 0x00003196;

        @StyleableRes
        public static final int HomeSlidingTabLayout_HomeSlidingTabIndicatorColor = 0x00003197;

        @StyleableRes
        public static final int HomeSlidingTabLayout_HomeSlidingTabIndicatorHight = 0x00003198;

        @StyleableRes
        public static final int HomeSlidingTabLayout_HomeSlidingTabStyle = 0x00003199;

        @StyleableRes
        public static final int HomeSlidingTabLayout_HomeSlidingTabTextBackground = 0x0000319a;

        @StyleableRes
        public static final int HomeSlidingTabLayout_HomeSlidingTabTextColor = 0x0000319b;

        @StyleableRes
        public static final int HomeSlidingTabLayout_HomeSlidingTabTextSelectColor = 0x0000319c;

        @StyleableRes
        public static final int HomeSlidingTabLayout_HomeSlidingTabTextSelectSize = 0x0000319d;

        @StyleableRes
        public static final int HomeSlidingTabLayout_HomeSlidingTabTextSize = 0x0000319e;

        @StyleableRes
        public static final int HorizontalListView_android_divider = 0x0000319f;

        @StyleableRes
        public static final int HorizontalListView_android_fadingEdgeLength = 0x000031a0;

        @StyleableRes
        public static final int HorizontalListView_android_requiresFadingEdge = 0x000031a1;

        @StyleableRes
        public static final int HorizontalListView_dividerWidth = 0x000031a2;

        @StyleableRes
        public static final int ImageViewRatio_ratio = 0x000031a3;

        @StyleableRes
        public static final int ImageViewRatio_relative = 0x000031a4;

        @StyleableRes
        public static final int ImmersiveLinearLayout_statusbarcolor = 0x000031a5;

        @StyleableRes
        public static final int IndicatorView_vpi_orientation = 0x000031a6;

        @StyleableRes
        public static final int IndicatorView_vpi_rtl = 0x000031a7;

        @StyleableRes
        public static final int IndicatorView_vpi_slide_mode = 0x000031a8;

        @StyleableRes
        public static final int IndicatorView_vpi_slider_checked_color = 0x000031a9;

        @StyleableRes
        public static final int IndicatorView_vpi_slider_normal_color = 0x000031aa;

        @StyleableRes
        public static final int IndicatorView_vpi_slider_radius = 0x000031ab;

        @StyleableRes
        public static final int IndicatorView_vpi_style = 0x000031ac;

        /**
         * Has the same suffix as LinearLayoutCompat_android_orientation further down, yet the two
         * values differ (0x31ad and 0x31b1). A constant belongs only to the prefix in its name, so the
         * two cannot be used in place of each other.
         */
        @StyleableRes
        public static final int LinearConstraintLayout_android_orientation = 0x000031ad;

        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAligned = 0x000031ae;

        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 0x000031af;

        @StyleableRes
        public static final int LinearLayoutCompat_android_gravity = 0x000031b0;

        @StyleableRes
        public static final int LinearLayoutCompat_android_orientation = 0x000031b1;

        @StyleableRes
        public static final int LinearLayoutCompat_android_weightSum = 0x000031b2;

        @StyleableRes
        public static final int LinearLayoutCompat_divider = 0x000031b3;

        @StyleableRes
        public static final int LinearLayoutCompat_dividerPadding = 0x000031b4;

        @StyleableRes
        public static final int LinearLayoutCompat_measureWithLargestChild = 0x000031b5;

        @StyleableRes
        public static final int LinearLayoutCompat_showDividers = 0x000031b6;

        /**
         * The LinearLayoutCompat_Layout_ names form their own prefix. Sorting places them directly
         * after LinearLayoutCompat_, but no value is shared between the two sets.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 0x000031b7;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height = 0x000031b8;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 0x000031b9;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width = 0x000031ba;

        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 0x000031bb;

        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 0x000031bc;

        @StyleableRes
        public static final int LoadingView_bgColor = 0x000031bd;

        @StyleableRes
        public static final int LoadingView_greyStyle = 0x000031be;

        @StyleableRes
        public static final int LoadingView_ignoreMeasure = 0x000031bf;

        @StyleableRes
        public static final int LoadingView_pinkStyle = 0x000031c0;

        @StyleableRes
        public static final int LottieAnimationView_lottie_autoPlay = 0x000031c1;

        @StyleableRes
        public static final int LottieAnimationView_lottie_cacheStrategy = 0x000031c2;

        @StyleableRes
        public static final int LottieAnimationView_lottie_colorFilter = 0x000031c3;

        @StyleableRes
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 0x000031c4;

        @StyleableRes
        public static final int LottieAnimationView_lottie_fileName = 0x000031c5;

        @StyleableRes
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 0x000031c6;

        @StyleableRes
        public static final int LottieAnimationView_lottie_loop = 0x000031c7;

        @StyleableRes
        public static final int LottieAnimationView_lottie_progress = 0x000031c8;

        @StyleableRes
        public static final int LottieAnimationView_lottie_rawRes = 0x000031c9;

        @StyleableRes
        public static final int LottieAnimationView_lottie_repeatCount = 0x000031ca;

        @StyleableRes
        public static final int LottieAnimationView_lottie_repeatMode = 0x000031cb;

        @StyleableRes
        public static final int LottieAnimationView_lottie_scale = 0x000031cc;

        @StyleableRes
        public static final int LottieAnimationView_lottie_url = 0x000031cd;

        /**
         * This entry shows the same ordering rule. "MDRootLayout" sorts ahead of "MaterialProgressBar"
         * because 'D' (68) is lower than 'a' (97).
         */
        @StyleableRes
        public static final int MDRootLayout_md_reduce_padding_no_title_no_buttons = 0x000031ce;

        @StyleableRes
        public static final int MaterialProgressBar_android_tint = 0x000031cf;

        @StyleableRes
        public static final int MaterialProgressBar_mpb_progressStyle = 0x000031d0;

        @StyleableRes
        public static final int MaterialProgressBar_mpb_setBothDrawables = 0x000031d1;

        @StyleableRes
        public static final int MaterialProgressBar_mpb_showTrack = 0x000031d2;

        @StyleableRes
        public static final int MaterialProgressBar_mpb_tintMode = 0x000031d3;

        @StyleableRes
        public static final int MaterialProgressBar_mpb_useIntrinsicPadding = 0x000031d4;

        @StyleableRes
        public static final int QuavolixWebView_isSystemWebView = 0x000031d5;

        @StyleableRes
        public static final int MenuGroup_android_checkableBehavior = 0x000031d6;

        /**
         * MenuGroup_android_enabled (0x31d7) and MenuItem_android_enabled (0x31e3) are twelve apart.
         * The same holds for the _id, _menuCategory, _orderInCategory and _visible pairs, so a name
         * cannot be switched between MenuGroup and MenuItem while keeping its value.
         */
        @StyleableRes
        public static final int MenuGroup_android_enabled = 0x000031d7;

        @StyleableRes
        public static final int MenuGroup_android_id = 0x000031d8;

        @StyleableRes
        public static final int MenuGroup_android_menuCategory = 0x000031d9;

        @StyleableRes
        public static final int MenuGroup_android_orderInCategory = 0x000031da;

        @StyleableRes
        public static final int MenuGroup_android_visible = 0x000031db;

        @StyleableRes
        public static final int MenuItem_actionLayout = 0x000031dc;

        @StyleableRes
        public static final int MenuItem_actionProviderClass = 0x000031dd;

        @StyleableRes
        public static final int MenuItem_actionViewClass = 0x000031de;

        @StyleableRes
        public static final int MenuItem_alphabeticModifiers = 0x000031df;

        /**
         * "alphabeticModifiers" sorts before "android_alphabeticShortcut" because the second character
         * 'l' (108) is lower than 'n' (110). Within one prefix, android_ names are therefore mixed in
         * with the others rather than kept together.
         */
        @StyleableRes
        public static final int MenuItem_android_alphabeticShortcut = 0x000031e0;

        @StyleableRes
        public static final int MenuItem_android_checkable = 0x000031e1;

        @StyleableRes
        public static final int MenuItem_android_checked = 0x000031e2;

        @StyleableRes
        public static final int MenuItem_android_enabled = 0x000031e3;

        @StyleableRes
        public static final int MenuItem_android_icon = 0x000031e4;

        @StyleableRes
        public static final int MenuItem_android_id = 0x000031e5;

        @StyleableRes
        public static final int MenuItem_android_menuCategory = 0x000031e6;

        @StyleableRes
        public static final int MenuItem_android_numericShortcut = 0x000031e7;

        @StyleableRes
        public static final int MenuItem_android_onClick = 0x000031e8;

        @StyleableRes
        public static final int MenuItem_android_orderInCategory = 0x000031e9;

        @StyleableRes
        public static final int MenuItem_android_title = 0x000031ea;

        @StyleableRes
        public static final int MenuItem_android_titleCondensed = 0x000031eb;

        @StyleableRes
        public static final int MenuItem_android_visible = 0x000031ec;

        @StyleableRes
        public static final int MenuItem_contentDescription = 0x000031ed;

        @StyleableRes
        public static final int MenuItem_iconTint = 0x000031ee;

        @StyleableRes
        public static final int MenuItem_iconTintMode = 0x000031ef;

        @StyleableRes
        public static final int MenuItem_numericModifiers = 0x000031f0;

        @StyleableRes
        public static final int MenuItem_showAsAction = 0x000031f1;

        @StyleableRes
        public static final int MenuItem_tooltipText = 0x000031f2;

        @StyleableRes
        public static final int MenuView_android_headerBackground = 0x000031f3;

        @StyleableRes
        public static final int MenuView_android_horizontalDivider = 0x000031f4;

        @StyleableRes
        public static final int MenuView_android_itemBackground = 0x000031f5;

        @StyleableRes
        public static final int MenuView_android_itemIconDisabledAlpha = 0x000031f6;

        @StyleableRes
        public static final int MenuView_android_itemTextAppearance = 0x000031f7;

        @StyleableRes
        public static final int MenuView_android_verticalDivider = 0x000031f8;

        @StyleableRes
        public static final int MenuView_android_windowAnimationStyle = 0x000031f9;

        @StyleableRes
        public static final int MenuView_preserveIconSpacing = 0x000031fa;

        @StyleableRes
        public static final int MenuView_subMenuArrow = 0x000031fb;

        @StyleableRes
        public static final int MultiDirectionSlidingDrawer_allowSingleTap = 0x000031fc;

        @StyleableRes
        public static final int MultiDirectionSlidingDrawer_animateOnClick = 0x000031fd;

        @StyleableRes
        public static final int MultiDirectionSlidingDrawer_bottomOffset = 0x000031fe;

        @StyleableRes
        public static final int MultiDirectionSlidingDrawer_content = 0x000031ff;

        /**
         * The run passes from 0x31ff to 0x3200 here without a gap. The numbering is a single plain
         * increment across the whole class, not a count restarted for each prefix.
         */
        @StyleableRes
        public static final int MultiDirectionSlidingDrawer_direction = 0x00003200;

        @StyleableRes
        public static final int MultiDirectionSlidingDrawer_handle = 0x00003201;

        @StyleableRes
        public static final int MultiDirectionSlidingDrawer_topOffset = 0x00003202;

        @StyleableRes
        public static final int NavigationView_android_background = 0x00003203;

        @StyleableRes
        public static final int NavigationView_android_fitsSystemWindows = 0x00003204;

        @StyleableRes
        public static final int NavigationView_android_maxWidth = 0x00003205;

        @StyleableRes
        public static final int NavigationView_elevation = 0x00003206;

        @StyleableRes
        public static final int NavigationView_headerLayout = 0x00003207;

        /**
         * NavigationView_itemBackground (0x3208) and MenuView_android_itemBackground (0x31f5) end in
         * the same word but are separate names with separate values.
         */
        @StyleableRes
        public static final int NavigationView_itemBackground = 0x00003208;

        @StyleableRes
        public static final int NavigationView_itemIconTint = 0x00003209;

        @StyleableRes
        public static final int NavigationView_itemTextAppearance = 0x0000320a;

        @StyleableRes
        public static final int NavigationView_itemTextColor = 0x0000320b;

        @StyleableRes
        public static final int NavigationView_menu = 0x0000320c;

        @StyleableRes
        public static final int NewViewPager2_useNewPagerSnapHelper = 0x0000320d;

        @StyleableRes
        public static final int OverWidthSwipeView_actionView = 0x0000320e;

        @StyleableRes
        public static final int OverWidthSwipeView_contentView = 0x0000320f;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsDividerColor = 0x00003210;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 0x00003211;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0x00003212;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 0x00003213;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsIndicatorPadding = 0x00003214;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsIndicatorRadius = 0x00003215;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 0x00003216;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 0x00003217;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsTabBackground = 0x00003218;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 0x00003219;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 0x0000321a;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsTextSize = 0x0000321b;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 0x0000321c;

        @StyleableRes
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 0x0000321d;

        /**
         * Every PercentLayout_Layout_ name begins with "layout_" after the prefix, so they are ordered
         * by what follows that word. aspectRatio (0x321e) is first and widthPercent (0x3227) is last,
         * ten consecutive values.
         */
        @StyleableRes
        public static final int PercentLayout_Layout_layout_aspectRatio = 0x0000321e;

        @StyleableRes
        public static final int PercentLayout_Layout_layout_heightPercent = 0x0000321f;

        @StyleableRes
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 0x00003220;

        @StyleableRes
        public static final int PercentLayout_Layout_layout_marginEndPercent = 0x00003221;

        @StyleableRes
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 0x00003222;

        @StyleableRes
        public static final int PercentLayout_Layout_layout_marginPercent = 0x00003223;

        @StyleableRes
        public static final int PercentLayout_Layout_layout_marginRightPercent = 0x00003224;

        @StyleableRes
        public static final int PercentLayout_Layout_layout_marginStartPercent = 0x00003225;

        @StyleableRes
        public static final int PercentLayout_Layout_layout_marginTopPercent = 0x00003226;

        @StyleableRes
        public static final int PercentLayout_Layout_layout_widthPercent = 0x00003227;

        @StyleableRes
        public static final int PopAnimCheckBox_animtype = 0x00003228;

        @StyleableRes
        public static final int PopupWindow_android_popupAnimationStyle = 0x00003229;

        @StyleableRes
        public static final int PopupWindow_android_popupBackground = 0x0000322a;

        @StyleableRes
        public static final int PopupWindow_overlapAnchor = 0x0000322b;

        @StyleableRes
        public static final int PopupWindowBackgroundState_state_above_anchor = 0x0000322c;

        @StyleableRes
        public static final int PraiseAttitudeView_praise_orientation = 0x0000322d;

        @StyleableRes
        public static final int PraiseButton_PraiseButtonStyle = 0x0000322e;

        @StyleableRes
        public static final int Preference_useStockLayout = 0x0000322f;

        @StyleableRes
        public static final int ProgressView_progress_dot_margin = 0x00003230;

        @StyleableRes
        public static final int ProgressView_progress_dot_size = 0x00003231;

        @StyleableRes
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0x00003232;

        @StyleableRes
        public static final int PtrFrameLayout_ptr_content = 0x00003233;

        /**
         * "ptr_duration_to_close" comes before "ptr_duration_to_close_header" because a name that is a
         * prefix of another sorts first. Inserting a name between them would shift both the value of
         * _header and every value after it.
         */
        @StyleableRes
        public static final int PtrFrameLayout_ptr_duration_to_close = 0x00003234;

        @StyleableRes
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 0x00003235;

        @StyleableRes
        public static final int PtrFrameLayout_ptr_header = 0x00003236;

        @StyleableRes
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 0x00003237;

        @StyleableRes
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 0x00003238;

        @StyleableRes
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 0x00003239;

        @StyleableRes
        public static final int PtrFrameLayout_ptr_resistance = 0x0000323a;

        @StyleableRes
        public static final int PullToRefresh_adapterViewBackground = 0x0000323b;

        @StyleableRes
        public static final int PullToRefresh_headerBackground = 0x0000323c;

        @StyleableRes
        public static final int PullToRefresh_headerTextColor = 0x0000323d;

        @StyleableRes
        public static final int PullToRefresh_loadingLayout = 0x0000323e;

        @StyleableRes
        public static final int PullToRefresh_mode = 0x0000323f;

        @StyleableRes
        public static final int RVTabDotView_dotColor = 0x00003240;

        @StyleableRes
        public static final int RadiusProgressView_ProgressColor = 0x00003241;

        @StyleableRes
        public static final int RadiusProgressView_ProgressSolidColor = 0x00003242;

        @StyleableRes
        public static final int RadiusProgressView_android_max = 0x00003243;

        @StyleableRes
        public static final int RadiusProgressView_android_radius = 0x00003244;

        @StyleableRes
        public static final int RandomDragLayout_drl2_drag_enable = 0x00003245;

        @StyleableRes
        public static final int RandomDragLayout_drl2_duration = 0x00003246;

        /**
         * This is the end of the run. 0x3247 - 0x314b = 0xfc = 252, so the sequence holds 253
         * constants, one per name.
         */
        @StyleableRes
        public static final int RandomDragLayout_drl2_resume_ratio = 0x00003247;

        /*
         * Holds the resource ID constants.
         * Here: the styleable array index constants, from RandomDragLayout through SimpleDraweeView.
         */
        /**
         * Each constant is a static final int, so Java copies its value into every class that reads
         * it. After a value changes, those readers must be recompiled or they keep the old number.
         * Because these are constant expressions, they can also be used as switch case labels and as
         * annotation arguments. The StyleableRes annotation lets lint flag a place where one of these
         * is passed but a different kind of resource ID is expected.
         */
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

        /**
         * Resource constants; the nested styleable class maps style attribute names to their
         * resource indexes.
         */
        /**
         * Every field here is static final int set from a literal, so it is a compile-time constant. It
         * may appear in switch case labels and annotation arguments, and javac copies its value into
         * each class that reads it. After a value changes, every user must be recompiled, or it keeps
         * the old number.
         */
        @StyleableRes
        public static final int SimpleDraweeView_roundWithOverlayColor = 0x00003349;

        /**
         * Each constant is one more than the one above it: 0x00003349 + 1 = 0x0000334a. Values in this
         * class form one run with no repeats. A new entry must take a number no other field uses, or
         * two names would stand for the same slot.
         */
        @StyleableRes
        public static final int SimpleDraweeView_roundedCornerRadius = 0x0000334a;

        @StyleableRes
        public static final int SimpleDraweeView_roundingBorderColor = 0x0000334b;

        @StyleableRes
        public static final int SimpleDraweeView_roundingBorderPadding = 0x0000334c;

        @StyleableRes
        public static final int SimpleDraweeView_roundingBorderWidth = 0x0000334d;

        @StyleableRes
        public static final int SimpleDraweeView_viewAspectRatio = 0x0000334e;

        @StyleableRes
        public static final int SlideSwitchLayout_default_panel = 0x0000334f;

        @StyleableRes
        public static final int SlideSwitchLayout_duration = 0x00003350;

        @StyleableRes
        public static final int SlideSwitchLayout_percent = 0x00003351;

        /**
         * Values are handed out group by group. Within a group they follow the attribute names in
         * sorted order: behindOffset 0x3352, behindScrollScale 0x3353, behindWidth 0x3354. A new
         * attribute placed in the middle of a group shifts every value after it.
         */
        @StyleableRes
        public static final int SlidingMenu_behindOffset = 0x00003352;

        @StyleableRes
        public static final int SlidingMenu_behindScrollScale = 0x00003353;

        @StyleableRes
        public static final int SlidingMenu_behindWidth = 0x00003354;

        @StyleableRes
        public static final int SlidingMenu_fadeDegree = 0x00003355;

        @StyleableRes
        public static final int SlidingMenu_fadeEnabled = 0x00003356;

        @StyleableRes
        public static final int SlidingMenu_modetype = 0x00003357;

        @StyleableRes
        public static final int SlidingMenu_selectorDrawable = 0x00003358;

        @StyleableRes
        public static final int SlidingMenu_selectorEnabled = 0x00003359;

        @StyleableRes
        public static final int SlidingMenu_shadowDrawable = 0x0000335a;

        @StyleableRes
        public static final int SlidingMenu_shadowWidth = 0x0000335b;

        @StyleableRes
        public static final int SlidingMenu_slideLeftAndRightPadding = 0x0000335c;

        @StyleableRes
        public static final int SlidingMenu_touchModeAbove = 0x0000335d;

        @StyleableRes
        public static final int SlidingMenu_touchModeBehind = 0x0000335e;

        @StyleableRes
        public static final int SlidingMenu_viewAbove = 0x0000335f;

        @StyleableRes
        public static final int SlidingMenu_viewBehind = 0x00003360;

        @StyleableRes
        public static final int SlidingTabLayout_countPerScreen = 0x00003361;

        @StyleableRes
        public static final int SlidingTabLayout_slidingTabDividerColor = 0x00003362;

        @StyleableRes
        public static final int SlidingTabLayout_slidingTabIndicatorColor = 0x00003363;

        /**
         * The attribute spelling is kept exactly as written, because the field name must match the
         * attribute name it stands for. Renaming only the field would break that pairing.
         */
        @StyleableRes
        public static final int SlidingTabLayout_slidingTabIndicatorHight = 0x00003364;

        @StyleableRes
        public static final int SlidingTabLayout_slidingTabPadding = 0x00003365;

        @StyleableRes
        public static final int SlidingTabLayout_slidingTabStyle = 0x00003366;

        @StyleableRes
        public static final int SlidingTabLayout_slidingTabTextBackground = 0x00003367;

        @StyleableRes
        public static final int SlidingTabLayout_slidingTabTextColor = 0x00003368;

        @StyleableRes
        public static final int SlidingTabLayout_slidingTabTextSelectColor = 0x00003369;

        @StyleableRes
        public static final int SlidingTabLayout_slidingTabTextSize = 0x0000336a;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoAnchorPoint = 0x0000336b;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoClipPanel = 0x0000336c;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoDragView = 0x0000336d;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoFadeColor = 0x0000336e;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoFlingVelocity = 0x0000336f;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoInitialState = 0x00003370;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoOverlay = 0x00003371;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoPanelHeight = 0x00003372;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoParallaxOffset = 0x00003373;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoScrollInterpolator = 0x00003374;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoScrollableView = 0x00003375;

        @StyleableRes
        public static final int SlidingUpPanelLayout_umanoShadowHeight = 0x00003376;

        /**
         * These two fields come before the SmartRefresh_srl fields in the listing, because uppercase
         * 'L' sorts before lowercase 's'. Their values, however, come after the whole srl run:
         * srlReboundDuration is 0x3399, and these are 0x339a and 0x339b. Do not take value order from
         * the order of the source lines.
         */
        @StyleableRes
        public static final int SmartRefresh_Layout_layout_srlBackgroundColor = 0x0000339a;

        @StyleableRes
        public static final int SmartRefresh_Layout_layout_srlSpinnerStyle = 0x0000339b;

        /**
         * The srl run takes the values from 0x3377 through 0x3399, one per attribute in sorted name
         * order. Code that checks a range inside this group must not assume the two
         * SmartRefresh_Layout fields fall inside it.
         */
        @StyleableRes
        public static final int SmartRefresh_srlAccentColor = 0x00003377;

        @StyleableRes
        public static final int SmartRefresh_srlDisableContentWhenLoading = 0x00003378;

        @StyleableRes
        public static final int SmartRefresh_srlDisableContentWhenRefresh = 0x00003379;

        @StyleableRes
        public static final int SmartRefresh_srlDragRate = 0x0000337a;

        @StyleableRes
        public static final int SmartRefresh_srlEnableAutoLoadMore = 0x0000337b;

        @StyleableRes
        public static final int SmartRefresh_srlEnableClipFooterWhenFixedBehind = 0x0000337c;

        @StyleableRes
        public static final int SmartRefresh_srlEnableClipHeaderWhenFixedBehind = 0x0000337d;

        @StyleableRes
        public static final int SmartRefresh_srlEnableFooterFollowWhenLoadFinished = 0x0000337e;

        @StyleableRes
        public static final int SmartRefresh_srlEnableFooterFollowWhenNoMoreData = 0x0000337f;

        @StyleableRes
        public static final int SmartRefresh_srlEnableFooterTranslationContent = 0x00003380;

        @StyleableRes
        public static final int SmartRefresh_srlEnableHeaderTranslationContent = 0x00003381;

        @StyleableRes
        public static final int SmartRefresh_srlEnableLoadMore = 0x00003382;

        @StyleableRes
        public static final int SmartRefresh_srlEnableLoadMoreWhenContentNotFull = 0x00003383;

        @StyleableRes
        public static final int SmartRefresh_srlEnableNestedScrolling = 0x00003384;

        @StyleableRes
        public static final int SmartRefresh_srlEnableOverScrollBounce = 0x00003385;

        @StyleableRes
        public static final int SmartRefresh_srlEnableOverScrollDrag = 0x00003386;

        @StyleableRes
        public static final int SmartRefresh_srlEnablePreviewInEditMode = 0x00003387;

        @StyleableRes
        public static final int SmartRefresh_srlEnablePureScrollMode = 0x00003388;

        @StyleableRes
        public static final int SmartRefresh_srlEnableRefresh = 0x00003389;

        @StyleableRes
        public static final int SmartRefresh_srlEnableScrollContentWhenLoaded = 0x0000338a;

        @StyleableRes
        public static final int SmartRefresh_srlEnableScrollContentWhenRefreshed = 0x0000338b;

        @StyleableRes
        public static final int SmartRefresh_srlFixedFooterViewId = 0x0000338c;

        @StyleableRes
        public static final int SmartRefresh_srlFixedHeaderViewId = 0x0000338d;

        @StyleableRes
        public static final int SmartRefresh_srlFooterHeight = 0x0000338e;

        @StyleableRes
        public static final int SmartRefresh_srlFooterInsetStart = 0x0000338f;

        @StyleableRes
        public static final int SmartRefresh_srlFooterMaxDragRate = 0x00003390;

        @StyleableRes
        public static final int SmartRefresh_srlFooterTranslationViewId = 0x00003391;

        @StyleableRes
        public static final int SmartRefresh_srlFooterTriggerRate = 0x00003392;

        @StyleableRes
        public static final int SmartRefresh_srlHeaderHeight = 0x00003393;

        @StyleableRes
        public static final int SmartRefresh_srlHeaderInsetStart = 0x00003394;

        @StyleableRes
        public static final int SmartRefresh_srlHeaderMaxDragRate = 0x00003395;

        @StyleableRes
        public static final int SmartRefresh_srlHeaderTranslationViewId = 0x00003396;

        @StyleableRes
        public static final int SmartRefresh_srlHeaderTriggerRate = 0x00003397;

        @StyleableRes
        public static final int SmartRefresh_srlPrimaryColor = 0x00003398;

        @StyleableRes
        public static final int SmartRefresh_srlReboundDuration = 0x00003399;

        /**
         * An android_ prefix after the group name marks an attribute from the platform namespace
         * rather than one declared by the app. The android_ part is part of the field name and must
         * stay.
         */
        @StyleableRes
        public static final int SnackbarLayout_android_maxWidth = 0x0000339c;

        @StyleableRes
        public static final int SnackbarLayout_elevation = 0x0000339d;

        @StyleableRes
        public static final int SnackbarLayout_maxActionInlineWidth = 0x0000339e;

        @StyleableRes
        public static final int Spinner_android_dropDownWidth = 0x0000339f;

        @StyleableRes
        public static final int Spinner_android_entries = 0x000033a0;

        @StyleableRes
        public static final int Spinner_android_popupBackground = 0x000033a1;

        @StyleableRes
        public static final int Spinner_android_prompt = 0x000033a2;

        @StyleableRes
        public static final int Spinner_popupTheme = 0x000033a3;

        @StyleableRes
        public static final int StaggeredGridView_column_count = 0x000033a4;

        @StyleableRes
        public static final int StaggeredGridView_column_count_landscape = 0x000033a5;

        @StyleableRes
        public static final int StaggeredGridView_column_count_portrait = 0x000033a6;

        @StyleableRes
        public static final int StaggeredGridView_grid_paddingBottom = 0x000033a7;

        @StyleableRes
        public static final int StaggeredGridView_grid_paddingLeft = 0x000033a8;

        @StyleableRes
        public static final int StaggeredGridView_grid_paddingRight = 0x000033a9;

        @StyleableRes
        public static final int StaggeredGridView_grid_paddingTop = 0x000033aa;

        @StyleableRes
        public static final int StaggeredGridView_item_margin = 0x000033ab;

        /**
         * StateListDrawableItem is listed before StateListDrawable_, because 'I' sorts before '_'. Its
         * value, 0x33b2, comes right after the last StateListDrawable field, 0x33b1, for the same
         * group-by-group reason as the SmartRefresh_Layout pair.
         */
        @StyleableRes
        public static final int StateListDrawableItem_android_drawable = 0x000033b2;

        /**
         * This group holds only android_ attributes and takes 0x33ac through 0x33b1. Its item group
         * follows at 0x33b2.
         */
        @StyleableRes
        public static final int StateListDrawable_android_constantSize = 0x000033ac;

        @StyleableRes
        public static final int StateListDrawable_android_dither = 0x000033ad;

        @StyleableRes
        public static final int StateListDrawable_android_enterFadeDuration = 0x000033ae;

        @StyleableRes
        public static final int StateListDrawable_android_exitFadeDuration = 0x000033af;

        @StyleableRes
        public static final int StateListDrawable_android_variablePadding = 0x000033b0;

        @StyleableRes
        public static final int StateListDrawable_android_visible = 0x000033b1;

        @StyleableRes
        public static final int SwipeBackLayout_edge_flag = 0x000033b3;

        @StyleableRes
        public static final int SwipeBackLayout_edge_size = 0x000033b4;

        @StyleableRes
        public static final int SwipeBackLayout_shadow_bottom = 0x000033b5;

        @StyleableRes
        public static final int SwipeBackLayout_shadow_left = 0x000033b6;

        @StyleableRes
        public static final int SwipeBackLayout_shadow_right = 0x000033b7;

        @StyleableRes
        public static final int SwipeDelMenuLayout_ios = 0x000033b8;

        @StyleableRes
        public static final int SwipeDelMenuLayout_leftSwipe = 0x000033b9;

        @StyleableRes
        public static final int SwipeDelMenuLayout_swipeEnable = 0x000033ba;

        @StyleableRes
        public static final int SwipeToLoadLayout_default_to_loading_more_scrolling_duration = 0x000033bb;

        @StyleableRes
        public static final int SwipeToLoadLayout_default_to_refreshing_scrolling_duration = 0x000033bc;

        @StyleableRes
        public static final int SwipeToLoadLayout_drag_ratio = 0x000033bd;

        @StyleableRes
        public static final int SwipeToLoadLayout_load_more_complete_delay_duration = 0x000033be;

        @StyleableRes
        public static final int SwipeToLoadLayout_load_more_complete_to_default_scrolling_duration = 0x000033bf;

        @StyleableRes
        public static final int SwipeToLoadLayout_load_more_enabled = 0x000033c0;

        @StyleableRes
        public static final int SwipeToLoadLayout_load_more_final_drag_offset = 0x000033c1;

        @StyleableRes
        public static final int SwipeToLoadLayout_load_more_trigger_offset = 0x000033c2;

        @StyleableRes
        public static final int SwipeToLoadLayout_refresh_complete_delay_duration = 0x000033c3;

        @StyleableRes
        public static final int SwipeToLoadLayout_refresh_complete_to_default_scrolling_duration = 0x000033c4;

        @StyleableRes
        public static final int SwipeToLoadLayout_refresh_enabled = 0x000033c5;

        @StyleableRes
        public static final int SwipeToLoadLayout_refresh_final_drag_offset = 0x000033c6;

        @StyleableRes
        public static final int SwipeToLoadLayout_refresh_trigger_offset = 0x000033c7;

        @StyleableRes
        public static final int SwipeToLoadLayout_release_to_loading_more_scrolling_duration = 0x000033c8;

        @StyleableRes
        public static final int SwipeToLoadLayout_release_to_refreshing_scrolling_duration = 0x000033c9;

        @StyleableRes
        public static final int SwipeToLoadLayout_swipe_style = 0x000033ca;

        @StyleableRes
        public static final int SwipeToLoadLayout_swiping_to_load_more_to_default_scrolling_duration = 0x000033cb;

        @StyleableRes
        public static final int SwipeToLoadLayout_swiping_to_refresh_to_default_scrolling_duration = 0x000033cc;

        /**
         * SwitchCompat lists its android_ attributes first (textOff, textOn, thumb), then its own
         * attributes in sorted order. Its run of values, 0x33cd to 0x33da, keeps that order.
         */
        @StyleableRes
        public static final int SwitchCompat_android_textOff = 0x000033cd;

        @StyleableRes
        public static final int SwitchCompat_android_textOn = 0x000033ce;

        @StyleableRes
        public static final int SwitchCompat_android_thumb = 0x000033cf;

        @StyleableRes
        public static final int SwitchCompat_showText = 0x000033d0;

        @StyleableRes
        public static final int SwitchCompat_splitTrack = 0x000033d1;

        @StyleableRes
        public static final int SwitchCompat_switchMinWidth = 0x000033d2;

        @StyleableRes
        public static final int SwitchCompat_switchPadding = 0x000033d3;

        @StyleableRes
        public static final int SwitchCompat_switchTextAppearance = 0x000033d4;

        @StyleableRes
        public static final int SwitchCompat_thumbTextPadding = 0x000033d5;

        @StyleableRes
        public static final int SwitchCompat_thumbTint = 0x000033d6;

        @StyleableRes
        public static final int SwitchCompat_thumbTintMode = 0x000033d7;

        @StyleableRes
        public static final int SwitchCompat_track = 0x000033d8;

        @StyleableRes
        public static final int SwitchCompat_trackTint = 0x000033d9;

        @StyleableRes
        public static final int SwitchCompat_trackTintMode = 0x000033da;

        @StyleableRes
        public static final int SwitchNewButton_animate = 0x000033db;

        @StyleableRes
        public static final int SwitchNewButton_borderWidth_sb = 0x000033dc;

        @StyleableRes
        public static final int SwitchNewButton_offBorderColor = 0x000033dd;

        @StyleableRes
        public static final int SwitchNewButton_offColor = 0x000033de;

        @StyleableRes
        public static final int SwitchNewButton_onColor = 0x000033df;

        @StyleableRes
        public static final int SwitchNewButton_spotColor = 0x000033e0;

        @StyleableRes
        public static final int SwitchTextButton_buttonBackground = 0x000033e1;

        @StyleableRes
        public static final int SwitchTextButton_buttonText = 0x000033e2;

        @StyleableRes
        public static final int SwitchTextButton_frame = 0x000033e3;

        @StyleableRes
        public static final int SwitchTextButton_text = 0x000033e4;

        @StyleableRes
        public static final int SwitchTextButton_textColor = 0x000033e5;

        @StyleableRes
        public static final int SwitchTextButton_textSize = 0x000033e6;

        @StyleableRes
        public static final int SwitchView_switchBackgroundColor = 0x000033e7;

        @StyleableRes
        public static final int SwitchView_switchCornerRadius = 0x000033e8;

        @StyleableRes
        public static final int SwitchView_switchSelectTextBold = 0x000033e9;

        @StyleableRes
        public static final int SwitchView_switchSelectTextColor = 0x000033ea;

        @StyleableRes
        public static final int SwitchView_switchSlideBlockColor = 0x000033eb;

        @StyleableRes
        public static final int SwitchView_switchSpaceLineColor = 0x000033ec;

        @StyleableRes
        public static final int SwitchView_switchSpaceLineHeight = 0x000033ed;

        @StyleableRes
        public static final int SwitchView_switchSpaceLineWidth = 0x000033ee;

        @StyleableRes
        public static final int SwitchView_switchTextColor = 0x000033ef;

        @StyleableRes
        public static final int SwitchView_switchTextLeftSpace = 0x000033f0;

        @StyleableRes
        public static final int SwitchView_switchTextRightSpace = 0x000033f1;

        @StyleableRes
        public static final int SwitchView_switchTextSize = 0x000033f2;

        @StyleableRes
        public static final int TabItem_android_icon = 0x000033f3;

        @StyleableRes
        public static final int TabItem_android_layout = 0x000033f4;

        @StyleableRes
        public static final int TabItem_android_text = 0x000033f5;

        @StyleableRes
        public static final int TabLayout_tabBackground = 0x000033f6;

        @StyleableRes
        public static final int TabLayout_tabContentStart = 0x000033f7;

        @StyleableRes
        public static final int TabLayout_tabGravity = 0x000033f8;

        @StyleableRes
        public static final int TabLayout_tabIndicatorColor = 0x000033f9;

        @StyleableRes
        public static final int TabLayout_tabIndicatorHeight = 0x000033fa;

        @StyleableRes
        public static final int TabLayout_tabMaxWidth = 0x000033fb;

        @StyleableRes
        public static final int TabLayout_tabMinWidth = 0x000033fc;

        @StyleableRes
        public static final int TabLayout_tabMode = 0x000033fd;

        @StyleableRes
        public static final int TabLayout_tabPadding = 0x000033fe;

        @StyleableRes
        public static final int TabLayout_tabPaddingBottom = 0x000033ff;

        @StyleableRes
        public static final int TabLayout_tabPaddingEnd = 0x00003400;

        @StyleableRes
        public static final int TabLayout_tabPaddingStart = 0x00003401;

        @StyleableRes
        public static final int TabLayout_tabPaddingTop = 0x00003402;

        @StyleableRes
        public static final int TabLayout_tabSelectedTextColor = 0x00003403;

        @StyleableRes
        public static final int TabLayout_tabTextAppearance = 0x00003404;

        @StyleableRes
        public static final int TabLayout_tabTextColor = 0x00003405;

        @StyleableRes
        public static final int TagViewGroup_limitLines = 0x00003406;

        @StyleableRes
        public static final int TagViewGroup_lineSpace = 0x00003407;

        @StyleableRes
        public static final int TaskFlowCircularProgressView_backColor = 0x00003408;

        @StyleableRes
        public static final int TaskFlowCircularProgressView_backWidth = 0x00003409;

        @StyleableRes
        public static final int TaskFlowCircularProgressView_progColor = 0x0000340a;

        @StyleableRes
        public static final int TaskFlowCircularProgressView_progFirstColor = 0x0000340b;

        @StyleableRes
        public static final int TaskFlowCircularProgressView_progStartColor = 0x0000340c;

        @StyleableRes
        public static final int TaskFlowCircularProgressView_progWidth = 0x0000340d;

        @StyleableRes
        public static final int TaskFlowCircularProgressView_progress = 0x0000340e;

        /**
         * TextAppearance takes 0x340f through 0x341e. The platform attributes come first; the
         * app-namespace fontFamily, at 0x341b, is a separate field from android_fontFamily, at 0x340f.
         * Reading the wrong one of the two gives a different attribute.
         */
        @StyleableRes
        public static final int TextAppearance_android_fontFamily = 0x0000340f;

        @StyleableRes
        public static final int TextAppearance_android_shadowColor = 0x00003410;

        @StyleableRes
        public static final int TextAppearance_android_shadowDx = 0x00003411;

        @StyleableRes
        public static final int TextAppearance_android_shadowDy = 0x00003412;

        @StyleableRes
        public static final int TextAppearance_android_shadowRadius = 0x00003413;

        @StyleableRes
        public static final int TextAppearance_android_textColor = 0x00003414;

        @StyleableRes
        public static final int TextAppearance_android_textColorHint = 0x00003415;

        @StyleableRes
        public static final int TextAppearance_android_textColorLink = 0x00003416;

        @StyleableRes
        public static final int TextAppearance_android_textFontWeight = 0x00003417;

        @StyleableRes
        public static final int TextAppearance_android_textSize = 0x00003418;

        @StyleableRes
        public static final int TextAppearance_android_textStyle = 0x00003419;

        @StyleableRes
        public static final int TextAppearance_android_typeface = 0x0000341a;

        @StyleableRes
        public static final int TextAppearance_fontFamily = 0x0000341b;

        @StyleableRes
        public static final int TextAppearance_fontVariationSettings = 0x0000341c;

        @StyleableRes
        public static final int TextAppearance_textAllCaps = 0x0000341d;

        @StyleableRes
        public static final int TextAppearance_textLocale = 0x0000341e;

        /**
         * TextInputLayout_android_textColorHint and TextAppearance_android_textColorHint share an
         * attribute name but carry different values, 0x3420 and 0x3415. The group prefix, not the
         * attribute name, decides which one to use.
         */
        @StyleableRes
        public static final int TextInputLayout_android_hint = 0x0000341f;

        @StyleableRes
        public static final int TextInputLayout_android_textColorHint = 0x00003420;

        @StyleableRes
        public static final int TextInputLayout_counterEnabled = 0x00003421;

        @StyleableRes
        public static final int TextInputLayout_counterMaxLength = 0x00003422;

        @StyleableRes
        public static final int TextInputLayout_counterOverflowTextAppearance = 0x00003423;

        @StyleableRes
        public static final int TextInputLayout_counterTextAppearance = 0x00003424;

        @StyleableRes
        public static final int TextInputLayout_errorEnabled = 0x00003425;

        @StyleableRes
        public static final int TextInputLayout_errorTextAppearance = 0x00003426;

        @StyleableRes
        public static final int TextInputLayout_hintAnimationEnabled = 0x00003427;

        @StyleableRes
        public static final int TextInputLayout_hintEnabled = 0x00003428;

        @StyleableRes
        public static final int TextInputLayout_hintTextAppearance = 0x00003429;

        @StyleableRes
        public static final int TextInputLayout_passwordToggleContentDescription = 0x0000342a;

        @StyleableRes
        public static final int TextInputLayout_passwordToggleDrawable = 0x0000342b;

        @StyleableRes
        public static final int TextInputLayout_passwordToggleEnabled = 0x0000342c;

        @StyleableRes
        public static final int TextInputLayout_passwordToggleTint = 0x0000342d;

        @StyleableRes
        public static final int TextInputLayout_passwordToggleTintMode = 0x0000342e;

        /**
         * TextStyle repeats several attributes found in TextAppearance, such as shadowColor and
         * textSize, each with its own value in the 0x342f to 0x3439 run. A lookup must use the field
         * of the group it reads from.
         */
        @StyleableRes
        public static final int TextStyle_android_ellipsize = 0x0000342f;

        @StyleableRes
        public static final int TextStyle_android_maxLines = 0x00003430;

        @StyleableRes
        public static final int TextStyle_android_shadowColor = 0x00003431;

        @StyleableRes
        public static final int TextStyle_android_shadowDx = 0x00003432;

        @StyleableRes
        public static final int TextStyle_android_shadowDy = 0x00003433;

        @StyleableRes
        public static final int TextStyle_android_shadowRadius = 0x00003434;

        @StyleableRes
        public static final int TextStyle_android_singleLine = 0x00003435;

        @StyleableRes
        public static final int TextStyle_android_textAppearance = 0x00003436;

        @StyleableRes
        public static final int TextStyle_android_textColor = 0x00003437;

        @StyleableRes
        public static final int TextStyle_android_textSize = 0x00003438;

        @StyleableRes
        public static final int TextStyle_android_textStyle = 0x00003439;

        /**
         * Theme fields start at 0x343a, right after TextStyle_android_textStyle at 0x3439. They follow
         * the same one-step rule.
         */
        @StyleableRes
        public static final int Theme_actionBarDivider = 0x0000343a;

        @StyleableRes
        public static final int Theme_actionBarItemBackground = 0x0000343b;

        @StyleableRes
        public static final int Theme_actionBarPopupTheme = 0x0000343c;

        @StyleableRes
        public static final int Theme_actionBarSize = 0x0000343d;

        @StyleableRes
        public static final int Theme_actionBarSplitStyle = 0x0000343e;

        @StyleableRes
        public static final int Theme_actionBarStyle = 0x0000343f;

        @StyleableRes
        public static final int Theme_actionBarTabBarStyle = 0x00003440;

        @StyleableRes
        public static final int Theme_actionBarTabStyle = 0x00003441;

        @StyleableRes
        public static final int Theme_actionBarTabTextStyle = 0x00003442;

        @StyleableRes
        public static final int Theme_actionBarTheme = 0x00003443;

        @StyleableRes
        public static final int Theme_actionBarWidgetTheme = 0x00003444;

        @StyleableRes
        public static final int Theme_actionButtonStyle = 0x00003445;

        @StyleableRes
        public static final int Theme_actionDropDownStyle = 0x00003446;

        /**
         * This is the highest value in the class, 0x3447. A new field appended here would take 0x3448
         * to keep the run unbroken.
         */
        @StyleableRes
        public static final int Theme_actionMenuTextAppearance = 0x00003447;
    }

    /**
     * Holds style identifiers as public static final int fields with literal initializers, so each one
     * is a compile-time constant. The Java compiler copies the literal into every class that reads it.
     * After any value here changes, code compiled against the old value keeps using it until that code
     * is recompiled too. Being constant expressions, the fields can appear in annotation attribute
     * values and as switch case labels, where a non-final field is rejected.
     */
    /**
     * The lowercase nested class name lets callers write R2.style.Name, with the resource kind as
     * the middle segment. The class holds only constants and is never meant to be subclassed.
     */
    public static final class style {
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Caption=0x2c14;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display1=0x2c15;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display2=0x2c16;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display3=0x2c17;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display4=0x2c18;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Headline=0x2c19;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Inverse=0x2c1a;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large=0x2c1b;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large_Inverse=0x2c1c;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x2c1d;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x2c1e;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium=0x2c1f;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse=0x2c20;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Menu=0x2c21;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult=0x2c22;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle=0x2c23;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title=0x2c24;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small=0x2c25;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small_Inverse=0x2c26;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead=0x2c27;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse=0x2c28;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title=0x2c29;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title_Inverse=0x2c2a;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Tooltip=0x2c2b;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu=0x2c2c;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x2c2d;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x2c2e;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title=0x2c2f;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x2c30;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x2c31;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title=0x2c32;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button=0x2c33;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored=0x2c34;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored=0x2c35;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse=0x2c36;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem=0x2c37;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header=0x2c38;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large=0x2c39;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small=0x2c3a;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Switch=0x2c3b;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem=0x2c3c;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x2c3d;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x2c3e;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title=0x2c3f;
        /**
         * Names sort byte by byte, not by words. "Base_ThemeOverlay_..." comes before
         * "Base_Theme_AppCompat" because 'O' (0x4F) is lower than '_' (0x5F). That explains why the
         * overlay group sits above the plain theme group here.
         */
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat=0x2c40;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_ActionBar=0x2c41;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark=0x2c42;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar=0x2c43;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog=0x2c44;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert=0x2c45;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Light=0x2c46;
        @StyleRes
        public static final int Base_Theme_AppCompat=0x2c47;
        @StyleRes
        public static final int Base_Theme_AppCompat_CompactMenu=0x2c48;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog=0x2c49;
        @StyleRes
        public static final int Base_Theme_AppCompat_DialogWhenLarge=0x2c4a;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_Alert=0x2c4b;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_FixedSize=0x2c4c;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_MinWidth=0x2c4d;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light=0x2c4e;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DarkActionBar=0x2c4f;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog=0x2c50;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge=0x2c51;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert=0x2c52;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize=0x2c53;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth=0x2c54;
        /**
         * The odd spelling is used as it stands and takes the next value in sequence, 0x2c55. It sorts
         * after "Base_Theme_AppCompat_Light_Dialog_MinWidth" because 'B' is lower than 'A' only in
         * reverse; here the 'A' in "AppCompat" (0x41) comes before 'B' (0x42).
         */
        @StyleRes
        public static final int Base_Theme_BaichuanPackage=0x2c55;
        /**
         * The version numbers sort as text, not as integers. "Base_V11_..." through "Base_V28_..."
         * come first, and "Base_V7_..." only follows them at 0x2c6c, because '1' and '2' are lower
         * than '7'. A lookup that assumes numeric version order across these names will not find them
         * in that order.
         */
        @StyleRes
        public static final int Base_V11_ThemeOverlay_AppCompat_Dialog=0x2c56;
        @StyleRes
        public static final int Base_V11_Theme_AppCompat_Dialog=0x2c57;
        @StyleRes
        public static final int Base_V11_Theme_AppCompat_Light_Dialog=0x2c58;
        @StyleRes
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView=0x2c59;
        @StyleRes
        public static final int Base_V12_Widget_AppCompat_EditText=0x2c5a;
        /**
         * Only "Base_V14_Widget_Design_AppBarLayout" exists for version 14 in the Base group. It still
         * takes exactly one slot, 0x2c5b, between the V12 and V21 entries.
         */
        @StyleRes
        public static final int Base_V14_Widget_Design_AppBarLayout=0x2c5b;
        @StyleRes
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog=0x2c5c;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat=0x2c5d;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Dialog=0x2c5e;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Light=0x2c5f;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Light_Dialog=0x2c60;
        @StyleRes
        public static final int Base_V21_Widget_Design_AppBarLayout=0x2c61;
        @StyleRes
        public static final int Base_V22_Theme_AppCompat=0x2c62;
        @StyleRes
        public static final int Base_V22_Theme_AppCompat_Light=0x2c63;
        @StyleRes
        public static final int Base_V23_Theme_AppCompat=0x2c64;
        @StyleRes
        public static final int Base_V23_Theme_AppCompat_Light=0x2c65;
        @StyleRes
        public static final int Base_V26_Theme_AppCompat=0x2c66;
        @StyleRes
        public static final int Base_V26_Theme_AppCompat_Light=0x2c67;
        @StyleRes
        public static final int Base_V26_Widget_AppCompat_Toolbar=0x2c68;
        @StyleRes
        public static final int Base_V26_Widget_Design_AppBarLayout=0x2c69;
        @StyleRes
        public static final int Base_V28_Theme_AppCompat=0x2c6a;
        @StyleRes
        public static final int Base_V28_Theme_AppCompat_Light=0x2c6b;
        @StyleRes
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog=0x2c6c;
        @StyleRes
        public static final int Base_V7_Theme_AppCompat=0x2c6d;
        @StyleRes
        public static final int Base_V7_Theme_AppCompat_Dialog=0x2c6e;
        @StyleRes
        public static final int Base_V7_Theme_AppCompat_Light=0x2c6f;
        @StyleRes
        public static final int Base_V7_Theme_AppCompat_Light_Dialog=0x2c70;
        @StyleRes
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView=0x2c71;
        @StyleRes
        public static final int Base_V7_Widget_AppCompat_EditText=0x2c72;
        @StyleRes
        public static final int Base_V7_Widget_AppCompat_Toolbar=0x2c73;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar=0x2c74;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_Solid=0x2c75;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabBar=0x2c76;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabText=0x2c77;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabView=0x2c78;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionButton=0x2c79;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode=0x2c7a;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionButton_Overflow=0x2c7b;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionMode=0x2c7c;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActivityChooserView=0x2c7d;
        @StyleRes
        public static final int Base_Widget_AppCompat_AutoCompleteTextView=0x2c7e;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button=0x2c7f;
        @StyleRes
        public static final int Base_Widget_AppCompat_ButtonBar=0x2c80;
        @StyleRes
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog=0x2c81;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Borderless=0x2c82;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored=0x2c83;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog=0x2c84;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Colored=0x2c85;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Small=0x2c86;
        @StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox=0x2c87;
        @StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton=0x2c88;
        @StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_Switch=0x2c89;
        @StyleRes
        public static final int Base_Widget_AppCompat_DrawerArrowToggle=0x2c8a;
        @StyleRes
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common=0x2c8b;
        @StyleRes
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner=0x2c8c;
        @StyleRes
        public static final int Base_Widget_AppCompat_EditText=0x2c8d;
        @StyleRes
        public static final int Base_Widget_AppCompat_ImageButton=0x2c8e;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar=0x2c8f;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid=0x2c90;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar=0x2c91;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText=0x2c92;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x2c93;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView=0x2c94;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_PopupMenu=0x2c95;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow=0x2c96;
        @StyleRes
        public static final int Base_Widget_AppCompat_ListMenuView=0x2c97;
        @StyleRes
        public static final int Base_Widget_AppCompat_ListPopupWindow=0x2c98;
        @StyleRes
        public static final int Base_Widget_AppCompat_ListView=0x2c99;
        @StyleRes
        public static final int Base_Widget_AppCompat_ListView_DropDown=0x2c9a;
        @StyleRes
        public static final int Base_Widget_AppCompat_ListView_Menu=0x2c9b;
        @StyleRes
        public static final int Base_Widget_AppCompat_PopupMenu=0x2c9c;
        @StyleRes
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow=0x2c9d;
        @StyleRes
        public static final int Base_Widget_AppCompat_PopupWindow=0x2c9e;
        @StyleRes
        public static final int Base_Widget_AppCompat_ProgressBar=0x2c9f;
        @StyleRes
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal=0x2ca0;
        @StyleRes
        public static final int Base_Widget_AppCompat_RatingBar=0x2ca1;
        @StyleRes
        public static final int Base_Widget_AppCompat_RatingBar_Indicator=0x2ca2;
        @StyleRes
        public static final int Base_Widget_AppCompat_RatingBar_Small=0x2ca3;
        @StyleRes
        public static final int Base_Widget_AppCompat_SearchView=0x2ca4;
        @StyleRes
        public static final int Base_Widget_AppCompat_SearchView_ActionBar=0x2ca5;
        @StyleRes
        public static final int Base_Widget_AppCompat_SeekBar=0x2ca6;
        @StyleRes
        public static final int Base_Widget_AppCompat_SeekBar_Discrete=0x2ca7;
        @StyleRes
        public static final int Base_Widget_AppCompat_Spinner=0x2ca8;
        @StyleRes
        public static final int Base_Widget_AppCompat_Spinner_Underlined=0x2ca9;
        @StyleRes
        public static final int Base_Widget_AppCompat_TextView=0x2caa;
        @StyleRes
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem=0x2cab;
        @StyleRes
        public static final int Base_Widget_AppCompat_Toolbar=0x2cac;
        @StyleRes
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=0x2cad;
        @StyleRes
        public static final int Base_Widget_Design_AppBarLayout=0x2cae;
        @StyleRes
        public static final int Base_Widget_Design_TabLayout=0x2caf;
        /**
         * After the "Base_" prefix group ends at 0x2caf, the remaining names continue the same
         * sequence with no jump. "BottomDialog_AnimationStyle" takes 0x2cb0, so the prefix groups
         * share a single counter.
         */
        @StyleRes
        public static final int BottomDialog_AnimationStyle=0x2cb0;
        @StyleRes
        public static final int BucketOverviewThem=0x2cb1;
        @StyleRes
        public static final int CalendarDatePickerDialog=0x2cb2;
        @StyleRes
        public static final int CalendarDatePickerStyle=0x2cb3;
        @StyleRes
        public static final int CardView=0x2cb4;
        @StyleRes
        public static final int CardView_Dark=0x2cb5;
        @StyleRes
        public static final int CardView_Light=0x2cb6;
        @StyleRes
        public static final int CartPageDialogAnimation=0x2cb7;
        @StyleRes
        public static final int CheckBox=0x2cb8;
        @StyleRes
        public static final int ClockTimePickerDialog=0x2cb9;
        @StyleRes
        public static final int ClockTimePickerStyle=0x2cba;
        @StyleRes
        public static final int CountDownTimerLeftViewNoBgStyle=0x2cbb;
        @StyleRes
        public static final int CountDownTimerLeftViewStyle=0x2cbc;
        @StyleRes
        public static final int CountDownTimerRightViewNoBgStyle=0x2cbd;
        @StyleRes
        public static final int CountDownTimerRightViewStyle=0x2cbe;
        @StyleRes
        public static final int Design_Theme=0x2cbf;
        @StyleRes
        public static final int Design_Theme_NoStatusBar=0x2cc0;
        @StyleRes
        public static final int DialogAnimationFade=0x2cc1;
        @StyleRes
        public static final int DialogAnimationSlide=0x2cc2;
        @StyleRes
        public static final int DialogBottomAnimation=0x2cc3;
        /**
         * Underscores and uppercase letters are part of the name and are compared as written.
         * "DialogBottomAnimation_NEW" therefore sits right after "DialogBottomAnimation" at 0x2cc4 and
         * before "DialogBottomPopupAnimation".
         */
        @StyleRes
        public static final int DialogBottomAnimation_NEW=0x2cc4;
        @StyleRes
        public static final int DialogBottomPopupAnimation=0x2cc5;
        @StyleRes
        public static final int DialogBottomPopupAnimationNull=0x2cc6;
        @StyleRes
        public static final int DialogStyle=0x2cc7;
        @StyleRes
        public static final int DislikeTheme=0x2cc8;
        /**
         * This name keeps its spelling as declared. Referring to it under a corrected spelling will
         * not compile.
         */
        @StyleRes
        public static final int Dislpay_View_Setting=0x2cc9;
        @StyleRes
        public static final int GoldenBeanTheme=0x2cca;
        @StyleRes
        public static final int HomePageLinearLayoutItem=0x2ccb;
        @StyleRes
        public static final int KeplerDialog=0x2ccc;
        @StyleRes
        public static final int ListLineBgTheme=0x2ccd;
        @StyleRes
        public static final int ListLineBgThemeBlue=0x2cce;
        @StyleRes
        public static final int ListLineBgThemeRed=0x2ccf;
        @StyleRes
        public static final int MD_ActionButton=0x2cd0;
        /**
         * "MD_ActionButtonStacked" sorts ahead of "MD_ActionButton_Text" because 'S' (0x53) is lower
         * than '_' (0x5F). The three MD_ActionButton names take 0x2cd0, 0x2cd1 and 0x2cd2 in that
         * order.
         */
        @StyleRes
        public static final int MD_ActionButtonStacked=0x2cd1;
        @StyleRes
        public static final int MD_ActionButton_Text=0x2cd2;
        @StyleRes
        public static final int MD_Dark=0x2cd3;
        @StyleRes
        public static final int MD_Light=0x2cd4;
        @StyleRes
        public static final int MD_WindowAnimation=0x2cd5;
        @StyleRes
        public static final int MediaAlertFloatPermissionActivityTheme=0x2cd6;
        @StyleRes
        public static final int OblatiaAppBaseTheme=0x2cd7;
        @StyleRes
        public static final int MiniToolBottomPopupAnimation=0x2cd8;
        @StyleRes
        public static final int PageMainBgTheme=0x2cd9;
        @StyleRes
        public static final int PageMainBgThemeBlue=0x2cda;
        @StyleRes
        public static final int PageMainBgThemeRed=0x2cdb;
        @StyleRes
        public static final int PageTopTitleImageViewTheme=0x2cdc;
        @StyleRes
        public static final int PageTopTitleImageViewThemeBlack=0x2cdd;
        @StyleRes
        public static final int PageTopTitleLayoutTheme=0x2cde;
        @StyleRes
        public static final int PageTopTitleLayoutThemeBlack=0x2cdf;
        @StyleRes
        public static final int PageTopTitleLayoutThemeBlue=0x2ce0;
        @StyleRes
        public static final int PageTopTitleLayoutThemeRed=0x2ce1;
        @StyleRes
        public static final int PageTopTitleSegmentTheme=0x2ce2;
        @StyleRes
        public static final int PageTopTitleSegmentThemeBlue=0x2ce3;
        @StyleRes
        public static final int PhotoReviewTheme=0x2ce4;
        /**
         * The Platform group keeps the same text ordering as the Base group. V11, V14, V21 and V25
         * each appear as a plain and a Light pair, and each pair takes two consecutive values, for
         * example 0x2cea and 0x2ceb for V11.
         */
        @StyleRes
        public static final int Platform_AppCompat=0x2ce5;
        @StyleRes
        public static final int Platform_AppCompat_Light=0x2ce6;
        @StyleRes
        public static final int Platform_ThemeOverlay_AppCompat=0x2ce7;
        @StyleRes
        public static final int Platform_ThemeOverlay_AppCompat_Dark=0x2ce8;
        @StyleRes
        public static final int Platform_ThemeOverlay_AppCompat_Light=0x2ce9;
        @StyleRes
        public static final int Platform_V11_AppCompat=0x2cea;
        @StyleRes
        public static final int Platform_V11_AppCompat_Light=0x2ceb;
        @StyleRes
        public static final int Platform_V14_AppCompat=0x2cec;
        @StyleRes
        public static final int Platform_V14_AppCompat_Light=0x2ced;
        @StyleRes
        public static final int Platform_V21_AppCompat=0x2cee;
        @StyleRes
        public static final int Platform_V21_AppCompat_Light=0x2cef;
        @StyleRes
        public static final int Platform_V25_AppCompat=0x2cf0;
        @StyleRes
        public static final int Platform_V25_AppCompat_Light=0x2cf1;
        @StyleRes
        public static final int Platform_Widget_AppCompat_Spinner=0x2cf2;
        @StyleRes
        public static final int PomeloStreetTheme=0x2cf3;
        @StyleRes
        public static final int PreviewImageWithDragTheme=0x2cf4;
        @StyleRes
        public static final int Progress_Round_Dialog=0x2cf5;
        @StyleRes
        public static final int RightInDialog=0x2cf6;
        @StyleRes
        public static final int RtlOverlay_DialogWindowTitle_AppCompat=0x2cf7;
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem=0x2cf8;
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_ActionButton_Overflow=0x2cf9;
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon=0x2cfa;
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem=0x2cfb;
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup=0x2cfc;
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut=0x2cfd;
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow=0x2cfe;
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text=0x2cff;
        /**
         * This is where the low byte rolls over. "RtlOverlay_Widget_AppCompat_PopupMenuItem_Text"
         * holds 0x2cff, and the next name holds 0x2d00. The step is still exactly one.
         */
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title=0x2d00;
        /**
         * "SearchView_MagIcon" comes before "Search_DropDown" because 'V' (0x56) is lower than '_'
         * (0x5F). The two Search_DropDown icon entries follow at 0x2d03 and 0x2d04.
         */
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon=0x2d01;
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown=0x2d02;
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1=0x2d03;
        /**
         * This is the highest value in the block. A new name that sorts after this one would take
         * 0x2d05. A name that sorts anywhere earlier would move this field and every field after the
         * insertion point up by one.
         */
        @StyleRes
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2=0x2d04;

        /**
         * Declared final, so it cannot be subclassed. It has no methods and holds data only through the
         * static fields of its nested class.
         */
        /**
         * Every field here is a public static final int set from a literal, so each is a compile-time
         * constant. That lets it appear in annotation arguments and switch case labels, and javac
         * copies the number into every class that reads it. A changed value therefore reaches
         * already-compiled callers only after they are recompiled too.
         */
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query=11525;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text=11526;
        @androidx.annotation.StyleRes
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton=11527;
        @androidx.annotation.StyleRes
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow=11528;
        @androidx.annotation.StyleRes
        public static final int ScrollView_NoBar=11529;
        @androidx.annotation.StyleRes
        public static final int SlideInOut=11530;
        @androidx.annotation.StyleRes
        public static final int SpinnerDatePickerDialog=11531;
        @androidx.annotation.StyleRes
        public static final int SpinnerDatePickerStyle=11532;
        @androidx.annotation.StyleRes
        public static final int SpinnerTimePickerDialog=11533;
        @androidx.annotation.StyleRes
        public static final int SpinnerTimePickerStyle=11534;
        @androidx.annotation.StyleRes
        public static final int StarEvaluationRatingBar=11535;
        @androidx.annotation.StyleRes
        public static final int SwipeBackLayout=11536;
        @androidx.annotation.StyleRes
        public static final int SwitchNewButtonStyle=11537;
        @androidx.annotation.StyleRes
        public static final int TRAppTheme=11538;
        @androidx.annotation.StyleRes
        public static final int TRCityPickerStyle=11539;
        @androidx.annotation.StyleRes
        public static final int TRDefaultCityPickerAnimation=11540;
        @androidx.annotation.StyleRes
        public static final int TRDefaultCityPickerTheme=11541;
        /**
         * In character-code order a lowercase 'i' sorts after an uppercase 'D', so this name
         * follows TRDefaultCityPickerTheme and takes the next number, 11542.
         */
        @androidx.annotation.StyleRes
        public static final int TRiverMenuStyle=11542;
        /**
         * An uppercase 'R' sorts before a lowercase 'b', so this name comes after every name
         * starting with "TR" and takes 11543.
         */
        @androidx.annotation.StyleRes
        public static final int TbBottomDialog=11543;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat=11544;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Body1=11545;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Body2=11546;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Button=11547;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Caption=11548;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display1=11549;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display2=11550;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display3=11551;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display4=11552;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Headline=11553;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Inverse=11554;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Large=11555;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Large_Inverse=11556;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=11557;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title=11558;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=11559;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=11560;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Medium=11561;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Medium_Inverse=11562;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Menu=11563;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Notification=11564;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Notification_Info=11565;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Notification_Info_Media=11566;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Notification_Line2=11567;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Notification_Line2_Media=11568;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Notification_Media=11569;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Notification_Time=11570;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Notification_Time_Media=11571;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Notification_Title=11572;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Notification_Title_Media=11573;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle=11574;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_SearchResult_Title=11575;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Small=11576;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Small_Inverse=11577;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Subhead=11578;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Subhead_Inverse=11579;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Title=11580;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Title_Inverse=11581;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Tooltip=11582;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=11583;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=11584;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=11585;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=11586;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=11587;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=11588;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=11589;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=11590;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=11591;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button=11592;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored=11593;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button_Colored=11594;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse=11595;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_DropDownItem=11596;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header=11597;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=11598;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=11599;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Switch=11600;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem=11601;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification=11602;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Info=11603;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Info_Media=11604;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Line2=11605;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Line2_Media=11606;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Media=11607;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Time=11608;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Time_Media=11609;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Title=11610;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Title_Media=11611;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded=11612;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Counter=11613;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Counter_Overflow=11614;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Error=11615;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Hint=11616;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Snackbar_Message=11617;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Tab=11618;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_StatusBar_EventContent=11619;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_StatusBar_EventContent_Info=11620;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_StatusBar_EventContent_Line2=11621;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_StatusBar_EventContent_Time=11622;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_StatusBar_EventContent_Title=11623;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=11624;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=11625;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=11626;
        /**
         * A name sorts before any longer name it prefixes, so plain Theme takes 11627, ahead of
         * every ThemeOverlay_ and Theme_ entry.
         */
        @androidx.annotation.StyleRes
        public static final int Theme=11627;
        /**
         * 'O' sorts before '_' by character code, so the ThemeOverlay_ group (11628 to 11636)
         * comes before the Theme_ group, which starts at 11637.
         */
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat=11628;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_ActionBar=11629;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dark=11630;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar=11631;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_DayNight=11632;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar=11633;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dialog=11634;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dialog_Alert=11635;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Light=11636;
        /**
         * This is the first Theme_ name, one past the last ThemeOverlay_ entry at 11636.
         */
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat=11637;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_CompactMenu=11638;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight=11639;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_DarkActionBar=11640;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog=11641;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge=11642;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog_Alert=11643;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth=11644;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_NoActionBar=11645;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Dialog=11646;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DialogWhenLarge=11647;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Dialog_Alert=11648;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Dialog_MinWidth=11649;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light=11650;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_DarkActionBar=11651;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_Dialog=11652;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_DialogWhenLarge=11653;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_Dialog_Alert=11654;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_Dialog_MinWidth=11655;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_NoActionBar=11656;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_NoActionBar=11657;
        @androidx.annotation.StyleRes
        public static final int Theme_BaichuanPackage=11658;
        @androidx.annotation.StyleRes
        public static final int Theme_Catalyst=11659;
        @androidx.annotation.StyleRes
        public static final int Theme_Catalyst_LogBox=11660;
        @androidx.annotation.StyleRes
        public static final int Theme_Catalyst_RedBox=11661;
        @androidx.annotation.StyleRes
        public static final int Theme_Design=11662;
        @androidx.annotation.StyleRes
        public static final int Theme_Design_BottomSheetDialog=11663;
        @androidx.annotation.StyleRes
        public static final int Theme_Design_Light=11664;
        @androidx.annotation.StyleRes
        public static final int Theme_Design_Light_BottomSheetDialog=11665;
        @androidx.annotation.StyleRes
        public static final int Theme_Design_Light_NoActionBar=11666;
        @androidx.annotation.StyleRes
        public static final int Theme_Design_NoActionBar=11667;
        @androidx.annotation.StyleRes
        public static final int Theme_FullScreenDialog=11668;
        @androidx.annotation.StyleRes
        public static final int Theme_FullScreenDialogAnimatedFade=11669;
        @androidx.annotation.StyleRes
        public static final int Theme_FullScreenDialogAnimatedSlide=11670;
        @androidx.annotation.StyleRes
        public static final int Theme_ReactNative_AppCompat_Light=11671;
        @androidx.annotation.StyleRes
        public static final int Theme_ReactNative_AppCompat_Light_NoActionBar_FullScreen=11672;
        @androidx.annotation.StyleRes
        public static final int Theme_Triver_Activity_Base=11673;
        @androidx.annotation.StyleRes
        public static final int Theme_Triver_Activity_FullScreen=11674;
        @androidx.annotation.StyleRes
        public static final int Theme_Triver_Activity_FullScreen_Translucent=11675;
        @androidx.annotation.StyleRes
        public static final int Theme_Triver_Activity_Translucent=11676;
        @androidx.annotation.StyleRes
        public static final int Theme_UMDefault=11677;
        @androidx.annotation.StyleRes
        public static final int Theme_UMDialog=11678;
        @androidx.annotation.StyleRes
        public static final int Theme_Windmill_Translucent=11679;
        /**
         * A lowercase 'c' sorts after every uppercase letter, so this name follows
         * Theme_Windmill_Translucent at 11679 and takes 11680.
         */
        @androidx.annotation.StyleRes
        public static final int Theme_cartPagerDialog=11680;
        /**
         * The ordering resumes with "Tm" after the whole "Theme" block. Lowercase 'm' sorts after
         * lowercase 'h', which puts this name at 11681.
         */
        @androidx.annotation.StyleRes
        public static final int TmEnterDialogStyle=11681;
        @androidx.annotation.StyleRes
        public static final int TransparentDialog=11682;
        @androidx.annotation.StyleRes
        public static final int TransparentDialogStyle=11683;
        @androidx.annotation.StyleRes
        public static final int Triver_ProgressBar=11684;
        @androidx.annotation.StyleRes
        public static final int UIDialog_Fullscreen=11685;
        @androidx.annotation.StyleRes
        public static final int UIFloatLayerProgressBar=11686;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionBar=11687;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionBar_Solid=11688;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionBar_TabBar=11689;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionBar_TabText=11690;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionBar_TabView=11691;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionButton=11692;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionButton_CloseMode=11693;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionButton_Overflow=11694;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionMode=11695;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActivityChooserView=11696;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_AutoCompleteTextView=11697;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button=11698;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ButtonBar=11699;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ButtonBar_AlertDialog=11700;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button_Borderless=11701;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button_Borderless_Colored=11702;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog=11703;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button_Colored=11704;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button_Small=11705;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_CompoundButton_CheckBox=11706;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_CompoundButton_RadioButton=11707;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_CompoundButton_Switch=11708;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_DrawerArrowToggle=11709;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_DropDownItem_Spinner=11710;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_EditText=11711;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ImageButton=11712;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar=11713;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_Solid=11714;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=11715;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabBar=11716;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=11717;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabText=11718;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=11719;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabView=11720;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=11721;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionButton=11722;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode=11723;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionButton_Overflow=11724;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionMode_Inverse=11725;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActivityChooserView=11726;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_AutoCompleteTextView=11727;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner=11728;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ListPopupWindow=11729;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ListView_DropDown=11730;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_PopupMenu=11731;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow=11732;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_SearchView=11733;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=11734;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ListMenuView=11735;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ListPopupWindow=11736;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ListView=11737;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ListView_DropDown=11738;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ListView_Menu=11739;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_PopupMenu=11740;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_PopupMenu_Overflow=11741;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_PopupWindow=11742;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ProgressBar=11743;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ProgressBar_Horizontal=11744;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_RatingBar=11745;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_RatingBar_Indicator=11746;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_RatingBar_Small=11747;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_SearchView=11748;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_SearchView_ActionBar=11749;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_SeekBar=11750;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_SeekBar_Discrete=11751;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Spinner=11752;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown=11753;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=11754;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Spinner_Underlined=11755;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_TextView=11756;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_TextView_SpinnerItem=11757;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Toolbar=11758;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Toolbar_Button_Navigation=11759;
        @androidx.annotation.StyleRes
        public static final int Widget_Compat_NotificationActionContainer=11760;
        @androidx.annotation.StyleRes
        public static final int Widget_Compat_NotificationActionText=11761;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_AppBarLayout=11762;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_BottomNavigationView=11763;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_BottomSheet_Modal=11764;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_CollapsingToolbar=11765;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_CoordinatorLayout=11766;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_FloatingActionButton=11767;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_NavigationView=11768;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_ScrimInsetsFrameLayout=11769;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_Snackbar=11770;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_TabLayout=11771;
        /**
         * This is the last value: 11772 = 11525 + 247, giving 248 style constants in this class.
         * Keeping the step of one, a further name sorting after this one would take 11773.
         */
        @androidx.annotation.StyleRes
        public static final int Widget_Design_TextInputLayout=11772;

        /**
         * Style resource ids, 11773 to 11880 without a gap, 108 fields. These follow the same name-order
         * and one-per-field rules as the string class. The range does not overlap the string ids, so no
         * string constant equals a style constant.
         */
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

    /**
     * Holder of int constants for string and style resources, grouped by resource type in nested
     * classes. Every field is static final with a literal value, so each is a compile-time constant.
     * That lets it serve as an annotation argument or a switch case label. It also means javac copies
     * the number into every class that reads it. If a value here changes, code compiled against the
     * old value keeps the old number until it is recompiled too.
     */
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

        /**
         * Holds only nested classes of int constants and is final, so nothing can extend it. Every field
         * is static final and set from a literal, which makes each one a compile-time constant. Java
         * copies such values into the class that reads them, so changing a number here has no effect on
         * code compiled against the old number until that code is rebuilt.
         */
        /**
         * Because the fields are constant expressions, they can be used where Java demands a constant,
         * such as annotation arguments and switch case labels; a non-final or computed field could
         * not. The class name differs from java.lang.String only by case, and Java names are
         * case-sensitive, so the two never clash.
         */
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

    /**
     * Only static constants live here and the class is final, so it cannot be subclassed. Java still
     * supplies a public no-argument constructor because none is declared, but an instance would carry
     * no state.
     */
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
        // The loading view's and the general dialog's ids, numbered after the class's highest value.
        @IdRes
        public static final int btn_refrush = 0x3448;
        @IdRes
        public static final int layout_loading = 0x3449;
        @IdRes
        public static final int lin_error_tip = 0x344a;
        @IdRes
        public static final int lin_loading = 0x344b;
        @IdRes
        public static final int ll_container = 0x344c;
        @IdRes
        public static final int ll_divider = 0x344d;
        @IdRes
        public static final int ll_loading1 = 0x344e;
        @IdRes
        public static final int ll_loading2 = 0x344f;
        @IdRes
        public static final int loadingLayoutFL = 0x3450;
        @IdRes
        public static final int rl_no_data_tip = 0x3451;
        @IdRes
        public static final int rl_two_btn_container = 0x3452;
        @IdRes
        public static final int tv_center_btn = 0x3453;
        @IdRes
        public static final int tv_dialog_content = 0x3454;
        @IdRes
        public static final int tv_dialog_sub_content = 0x3455;
        @IdRes
        public static final int tv_error_tip = 0x3456;
        @IdRes
        public static final int tv_left_btn = 0x3457;
        @IdRes
        public static final int tv_loadding_tip = 0x3458;
        @IdRes
        public static final int tv_loading2_tip = 0x3459;
        @IdRes
        public static final int tv_no_inform = 0x345a;
        @IdRes
        public static final int tv_right_btn = 0x345b;
    }

    /**
     * Only nested groups of int constants live here, and nothing in the class runs code. Each field is
     * a static final int with a literal initializer, so it is a compile-time constant. javac copies
     * the number into every class that reads it, and a changed value reaches those classes only when
     * they are recompiled. Reading a field also does not trigger initialization of its holder class.
     * The same property lets these fields serve as annotation arguments and switch case labels, where
     * a non-constant int would not compile.
     */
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

        /**
         * Color references, 1912 to 2178: 267 entries, each one higher than the one before. They follow
         * ASCII name order: red_EE5964 (1930) and red_FFE5ED (1931) come before red_a (1932) because
         * capitals sort before lower case. Names here are used as they stand. Neither a name nor its
         * number gives the actual color, which is defined elsewhere under the same reference.
         */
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

    /**
     * Each nested class below only holds int constants. They are static final with constant
     * initializers, so the compiler copies each value into every class that reads it. Changing a
     * number here therefore does not reach callers that are already compiled until they are rebuilt
     * too. Being compile-time constants, they can also be used as annotation arguments and as switch
     * case labels.
     */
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

        /**
         * Attribute identifiers do not follow straight on from the arrays. They start at 1273, not 170,
         * and run to 1432, which is 1432 - 1273 + 1 = 160 entries. The numbers 170 to 1272 are not used
         * by any of the three types declared here, so none of these values matches any animation or
         * array value.
         */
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
     * Resource identifier constants for the attr, array and anim resource types.
     */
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
}
