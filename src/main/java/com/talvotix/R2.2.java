package com.talvotix;

import androidx.annotation.StyleableRes;

/**
 * Holds only int constants set from literals. Being static final primitives, they are constant
 * expressions, so javac copies each value into every class that uses it. A changed value reaches
 * those classes only when they are recompiled as well. The same property lets these names appear
 * in switch case labels and annotation arguments, where an int read at run time is not allowed.
 */
public final class R2 {
  public static final class styleable {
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

  }
}
