package com.oblatia.app.common.share;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.share.R;
import com.oblatia.sdk.core.DeviceUtils;

/**
 * The app's choices for the share dialogs: their layouts, the item spacing, and the looks that
 * differ per app package.
 */
public class ShareConfig {
    private static final int ITEM_RIGHT_MARGIN_DP = 16;

    public static int getDialogLayout() {
        return R.layout.layout_share_list_dialog;
    }

    public static int getItemLayout() {
        return R.layout.layout_share_list_item;
    }

    public static int getItemLayoutId() {
        return getItemLayout();
    }

    public static int getShareItemLayout() {
        return getItemLayout();
    }

    public static int getItemRightMargin() {
        return DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), ITEM_RIGHT_MARGIN_DP);
    }

    public static int getShareItemRightMargin() {
        return getItemRightMargin();
    }

    /** Pregnancy apps space their items by margins; the others spread them over the width. */
    public static boolean isCompactLayout() {
        return AppPackages.isPregnancyApp() || AppPackages.isPregnancyAppVariant();
    }

    public static boolean useBlackEDivider() {
        return AppPackages.isPregnancyApp();
    }

    public static boolean useBlackEDividerSecondary() {
        return AppPackages.isPregnancyAppVariant();
    }

    public static boolean useBlackEnDivider() {
        return AppPackages.isQuavolixIntl();
    }

    /** The main app adds its suffix to Weibo share texts. */
    public static boolean isWeiboSuffixEnabled() {
        return AppPackages.isMainApp();
    }
}
