package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

/**
 * How the one-click login screen looks: the host app sets these before it opens the screen, and
 * reset() puts back the defaults. An offset left null, a colour, image or size left 0 keeps the
 * layout's own value.
 */
public class CustomUIConfig {
    public enum GravityType {
        DEFAULT(Gravity.NO_GRAVITY), LEFT(Gravity.LEFT), CENTER(Gravity.CENTER), TOP(Gravity.TOP), BOTTOM(Gravity.BOTTOM);

        public final int rawvalue;

        GravityType(int rawvalue) { this.rawvalue = rawvalue; }
    }

    public enum LandScapeLayoutType { DEFAULT, CENTER }

    public interface ViewCallback { void handler(View view); }

    public interface CustomWidgetCallback { View handler(Activity activity); }

    public interface ClauseClickedCallback { void handler(String clauseName, String url); }

    public interface ModifyWidgetCallback { void modifyWidget(Activity activity, ViewGroup container); }

    public interface LogoDownloadInterface { void run(LogoDownloadCallback callback); }

    public static boolean isPopupStyle, isLandspace, supportSensorLandspace, popupViewBottomInScreen, popupViewCornerRadius;
    public static int popupStyle, popupViewWidth, popupViewHeight;
    public static Integer popupViewOffsetX, popupViewOffsetY;
    public static LandScapeLayoutType landScapeLayoutType;
    public static boolean statusBarHidden, statusBarTranslucent, systemNavBarHidden, systemNavBarTranslucent;
    public static Integer statusBarStyle;
    public static int statusBarColor, backgroundImgID, dialogBackImageID, closeAnim;
    public static ViewCallback backgroundViewCallback;
    public static boolean navHidden, navReturnImgHidden, navReturnImgAlignParentLeft, navTextBold;
    public static int navColor, navTextColor, navTextSize, navReturnImgID;
    public static String navText;
    public static boolean logoHidden;
    public static int logoImgID, logoWidth, logoHeight;
    public static String logoImgUrl;
    public static Integer logoOffsetX, logoOffsetY;
    public static LogoDownloadInterface logoDownloadInterface;
    public static boolean numberBold;
    public static int numberColor, numberSize;
    public static Integer numberOffsetX, numberOffsetY;
    public static boolean sloganHidden, sloganFontBold;
    public static String sloganText;
    public static int sloganTextColor, sloganTextSize;
    public static Integer sloganOffsetX, sloganOffsetY;
    public static String loginBtnText;
    public static boolean loginBtnTextBold;
    public static int loginBtnTextColor, loginBtnTextSize, loginBtnImgID, loginBtnWidth, loginBtnHeight;
    public static Integer loginBtnOffsetX, loginBtnOffsetY;
    public static boolean switchAccHidden, switchAccTextBold;
    public static String switchAccText;
    public static int switchAccTextColor, switchAccTextSize;
    public static Integer switchAccOffsetX, switchAccOffsetY, switchAccOffsetBY;
    public static CustomWidgetCallback customeWidgetCallback;
    public static Integer customeWidgetOffsetX, customeWidgetOffsetY;
    public static ModifyWidgetCallback modifyWidgetCallback;
    public static LinkedHashMap<String, String> clauseArray;
    public static String clauseString, branchName, agreeServiceItems, tipInfo;
    public static int clauseBaseColor, clauseColor, clauseTextSize, clauseCheckedImgID, clauseUncheckedImgID, clauseCheckRSpace;
    public static boolean clauseCheckState, clauseCheckHidden, clauseTextBold, clauseLeftAlign, clauseUnderLine;
    public static GravityType clauseCheckBoxGravity;
    public static Integer clauseOffsetY, clauseOffsetBY, clauseOffsetLX;
    public static ClauseCheckCallback clauseCheckCallback;
    public static ClauseCheckTipCallback clauseCheckTipCallback;
    public static ClauseClickedCallback clauseClickedCallback;
    public static boolean disableSystemBackKey, manualCloseVC, showTipInfo, defaultResFromRid;

    static {
        reset();
    }

    /** Puts every setting back to its default. */
    public static void reset() {
        isPopupStyle = isLandspace = supportSensorLandspace = popupViewBottomInScreen = popupViewCornerRadius = false;
        popupStyle = popupViewWidth = popupViewHeight = 0;
        popupViewOffsetX = popupViewOffsetY = null;
        landScapeLayoutType = LandScapeLayoutType.DEFAULT;
        statusBarHidden = statusBarTranslucent = systemNavBarHidden = systemNavBarTranslucent = false;
        statusBarStyle = null;
        statusBarColor = backgroundImgID = dialogBackImageID = 0;
        closeAnim = -1;
        backgroundViewCallback = null;
        navHidden = navReturnImgHidden = navReturnImgAlignParentLeft = navTextBold = false;
        navColor = navTextColor = navTextSize = navReturnImgID = 0;
        navText = null;
        logoHidden = false;
        logoImgID = 0;
        logoWidth = logoHeight = -1;
        logoImgUrl = null;
        logoOffsetX = logoOffsetY = null;
        logoDownloadInterface = null;
        numberBold = false;
        numberColor = numberSize = 0;
        numberOffsetX = numberOffsetY = null;
        sloganHidden = sloganFontBold = false;
        sloganText = null;
        sloganTextColor = sloganTextSize = 0;
        sloganOffsetX = sloganOffsetY = null;
        loginBtnText = null;
        loginBtnTextBold = false;
        loginBtnTextColor = loginBtnTextSize = loginBtnImgID = loginBtnWidth = loginBtnHeight = 0;
        loginBtnOffsetX = loginBtnOffsetY = null;
        switchAccHidden = switchAccTextBold = false;
        switchAccText = null;
        switchAccTextColor = switchAccTextSize = 0;
        switchAccOffsetX = switchAccOffsetY = switchAccOffsetBY = null;
        customeWidgetCallback = null;
        customeWidgetOffsetX = customeWidgetOffsetY = null;
        modifyWidgetCallback = null;
        clauseArray = null;
        clauseString = branchName = null;
        agreeServiceItems = "请先阅读并同意服务条款";
        tipInfo = "";
        clauseBaseColor = clauseColor = clauseTextSize = clauseCheckedImgID = clauseUncheckedImgID = clauseCheckRSpace = 0;
        clauseCheckState = clauseCheckHidden = clauseTextBold = clauseLeftAlign = clauseUnderLine = false;
        clauseCheckBoxGravity = GravityType.DEFAULT;
        clauseOffsetY = clauseOffsetBY = clauseOffsetLX = null;
        clauseCheckCallback = null;
        clauseCheckTipCallback = null;
        clauseClickedCallback = null;
        disableSystemBackKey = manualCloseVC = showTipInfo = defaultResFromRid = false;
    }
}
