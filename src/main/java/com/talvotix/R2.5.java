package com.talvotix;
import androidx.annotation.StyleRes;

/**
 * Holds style identifiers as public static final int fields with literal initializers, so each one
 * is a compile-time constant. The Java compiler copies the literal into every class that reads it.
 * After any value here changes, code compiled against the old value keeps using it until that code
 * is recompiled too. Being constant expressions, the fields can appear in annotation attribute
 * values and as switch case labels, where a non-final field is rejected.
 */
public final class R2 {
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
  }
}
