package com.talvotix;

/**
 * Declared final, so it cannot be subclassed. It has no methods and holds data only through the
 * static fields of its nested class.
 */
public final class R2 {
    /**
     * Every field here is a public static final int set from a literal, so each is a compile-time
     * constant. That lets it appear in annotation arguments and switch case labels, and javac
     * copies the number into every class that reads it. A changed value therefore reaches
     * already-compiled callers only after they are recompiled too.
     */
    public static final class style {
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
    }
}
