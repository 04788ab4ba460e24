package com.quasalia.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.talvotix.utils.AppUtils;
import com.talvotix.utils.ToastUtil;

/**
 * 各应用市场包名
 */
public class AppMarketUtils {
    public static final String MARKET_XIAOMI = "com.xiaomi.market";
    public static final String MARKET_MEIZU = "com.meizu.mstore";
    public static final String MARKET_VIVO = "com.bbk.appstore";
    public static final String MARKET_OPPO = "com.oppo.market";
    public static final String MARKET_HUAWEI = "com.huawei.appmarket";
    public static final String MARKET_ZTE = "zte.com.market";
    public static final String MARKET_QIHOO = "com.qihoo.appstore";
    public static final String MARKET_COOLAPK = "com.coolapk.market";
    public static final String MARKET_TENCENT = "com.tencent.android.qqdownloader";
    public static final String MARKET_PP = "com.pp.assistant";
    public static final String MARKET_WANDOUJIA = "com.wandoujia.phoenix2";


    /**
     * 根据手机品牌判断国内各市场，返回对应市场包名
     *
     * @param context
     * @return
     */
    private String getMarketPackage(Activity context) {
        // Brand tests run in order and the first substring match wins, so a brand containing
        // 'vivo', 'oppo' or 'huawei' never reaches the broad 'mi' test. The tests are
        // case-sensitive against lower-case text.
        String deviceBrand = DeviceUtils2.getDeviceBrand();
        String packagName = "";
        if (TextFormatUtils.isValidText(deviceBrand)) {
            if (deviceBrand.contains("vivo")) {
                // vivo
                packagName = MARKET_VIVO;
            } else if (deviceBrand.contains("oppo")) {
                // oppo
                packagName = MARKET_OPPO;
            } else if (deviceBrand.contains("huawei")) {
                // 华为
                packagName = MARKET_HUAWEI;
            } else if (deviceBrand.contains("mi")) {
                // 小米
                packagName = MARKET_XIAOMI;
            } else if (deviceBrand.contains("zte")) {
                // 中兴
                packagName = MARKET_ZTE;
            } else if (deviceBrand.contains("meizu")) {
                // 魅族
                packagName = MARKET_MEIZU;
            }
            // An uninstalled matched store returns "". A brand that matches nothing ends as ""
            // either way, and so does invalid brand text.
            if (!AppUtils.isAppInstalled(context, packagName)) {
                return "";
            }
        }
        return packagName;
    }

    /**
     * Returns false without launching anything when the vivo store is absent.
     */
    private boolean tryOpenVivoStore(Activity context) {
        if (AppUtils.isAppInstalled(context, MARKET_VIVO)) {
            return openMarket(context, MARKET_VIVO);
        }
        return false;
    }

    public boolean openMarket(Activity context, String packName) {
        try {
            // A blank package name returns false before any intent is built.
            if (!TextFormatUtils.isValidText(packName)) {
                return false;
            }
            Uri localUri;
            localUri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
            // 设置要求跳转的应用市场
            localIntent.setPackage(packName);
            // NEW_TASK lets the store start as its own task.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
            // true only means startActivity returned. A store that cannot handle the intent throws
            // ActivityNotFoundException, which is caught below and gives false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 尝试打开默认市场
     *
     * @param activity
     */
    public void openDefaultMarket(Activity activity) {
        // Tencent's store is preferred over the brand store whenever it is installed.
        if (AppUtils.isAppInstalled(activity, MARKET_TENCENT)) {
            openMarket(activity, MARKET_TENCENT);
        } else {
            String markPkg = getMarketPackage(activity);
            if (TextFormatUtils.isValidText(markPkg)) {
                openMarket(activity, markPkg);
            } else {
                openAnyMarket(activity);
            }
        }
    }

    public void openMarketIfInstalled(Activity context, String packName) {
        try {
            // A blank or uninstalled store falls back to openAnyMarket instead of failing.
            if (!TextFormatUtils.isValidText(packName) || !AppUtils.isAppInstalled(context, packName)) {
                openAnyMarket(context);
                return;
            }
            Uri localUri;
            localUri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
            // 设置要求跳转的应用市场
            localIntent.setPackage(packName);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAnyMarket(Activity context) {
        try {
            Uri localUri;
            localUri = Uri.parse("market://details?id=" + context.getPackageName());
            // No setPackage here, so the system resolves the URI to any installed store or lets
            // the user choose.
            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        } catch (Exception e) {
            // Reached when no activity accepts the market URI.
            ToastUtil.getInstance(context).show("您的手机没有安装Android应用市场", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }
}
