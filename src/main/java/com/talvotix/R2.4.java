package com.talvotix;

import androidx.annotation.StyleableRes;

/**
 * Resource constants; the nested styleable class maps style attribute names to their
 * resource indexes.
 */
public final class R2 {

  /**
   * Every field here is static final int set from a literal, so it is a compile-time constant. It
   * may appear in switch case labels and annotation arguments, and javac copies its value into
   * each class that reads it. After a value changes, every user must be recompiled, or it keeps
   * the old number.
   */
  public static final class styleable {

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
}
