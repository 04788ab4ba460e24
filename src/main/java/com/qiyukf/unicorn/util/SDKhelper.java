/*
 * Offers two helpers: reading the app's display label, and checking whether any network is
 * connected. The label comes from the package manager and falls back to a default string resource
 * if the package is not found. The network check gets the connectivity service through
 * AspectjUtil's location advice, using the join point set in the static initializer, and scans
 * every network entry. isHighAndroidQ is a constant false.
 */
package com.qiyukf.unicorn.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oblatia.app.aspectj.AspectjUtil;
import com.qiyukf.unicorn.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SDKhelper {

    /**
     * Describes the Context.getSystemService call in isNetworkAvailable and is built once in the
     * static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SDKhelper.java", SDKhelper.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 22);
    }

    /**
     * 获取app名称
     */
    public static String getAppName(Context context) {
        String name = "";
        try {
            PackageManager pm = context.getPackageManager();
            // Looks up this app's own package, so NameNotFoundException is the only failure caught
            // here.
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The label is a CharSequence and is turned into a String; on success this replaces
            // the empty default.
            name = pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On lookup failure the ysf_service_title_default resource is returned instead of the
            // empty string.
            String defTitle = context.getString(R.string.ysf_service_title_default);
            return defTitle;
        }

        return name;
    }

    /**
     * Makes the direct getSystemService call that ajc$tjp_0 describes.
     */
    static final Object getSystemService_aroundBody0(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (context == null) {
                return false;
            }

            // getSystemService is routed through the AspectJ around advice
            ConnectivityManager manager = (ConnectivityManager) AspectjUtil.aspectOf().location(new SDKhelper$AjcClosure1(new Object[]{context, Context.CONNECTIVITY_SERVICE, Factory.makeJP(ajc$tjp_0, (Object) null, context, Context.CONNECTIVITY_SERVICE)}).linkClosureAndJoinPoint(16));
            // A null service is reported as no network instead of throwing.
            if (manager == null) {
                return false;
            }

            // Entries cover all network types, and one CONNECTED entry is enough. For example,
            // Wi-Fi DISCONNECTED with mobile CONNECTED returns true.
            NetworkInfo[] info = manager.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

            return false;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public static boolean isHighAndroidQ() {
        // Returns false on every call, whatever the device's Android version.
        return false;
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
