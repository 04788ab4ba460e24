/*
 * Static helpers that ask Android's ConnectivityManager about the active network, the Wi-Fi
 * network or network type 13, send a test request to an HTTP URL or try a local TCP port, read the
 * first non-loopback interface address, read the airplane-mode setting and open system settings.
 * The methods share no state, and each one fetches the ConnectivityManager from the given Context
 * on every call. isNetworkReachable hands off to isActiveNetworkConnected. isConnectedViaWifiOrLte
 * first runs the same active-network check and then asks isLteConnected and isWifiConnected.
 * Several methods swallow exceptions and return false or null instead of throwing.
 */
package com.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetWorkStatusUtil {

    public interface NetTypeCallback {
        void onNetTypeChanged(NetType type);
    }

    public static enum NetType {
        MOBILE, WIFI
    }

    public static boolean isNetworkConnected(Context ctx) {
        return false;
    }

    public static boolean isNetworkReachable(Context ctx) {
        // Gives the same result as isActiveNetworkConnected, with false passed as the second
        // argument.
        return isActiveNetworkConnected(ctx, false);
    }

    public static boolean isActiveNetworkConnected(Context ctx, boolean checkSordOrWap) {
        try {
            ConnectivityManager cManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cManager.getActiveNetworkInfo();
            // isConnectedOrConnecting also counts a network that is still connecting, so true can
            // come back before traffic can flow. Any exception, such as a null manager, ends in
            // false.
            if (ni != null && ni.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public static boolean isConnectedViaWifiOrLte(Context ctx, boolean checkSordOrWap) {
        try {
            ConnectivityManager cManager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cManager.getActiveNetworkInfo();
            if (ni != null && ni.isConnectedOrConnecting()) {
                // This runs only once an active network exists, and either the type-13 network or
                // Wi-Fi being in CONNECTED state is enough.
                return isLteConnected(ctx) || NetWorkStatusUtil.isWifiConnected(ctx);
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public static boolean isUrlReachable(String pageUrl) {
        boolean isReachable = false;
        try {
            URL url = new URL(pageUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request and blocks, and no timeout is set. Only exactly
            // 200 counts, so a 204 or a redirect status gives false. On the main thread Android
            // throws NetworkOnMainThreadException, which neither catch block handles.
            int code = con.getResponseCode();
            if (code == 200) {
                isReachable = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isReachable;
    }

    public static boolean isWifiConnected(Context ctx) {
        ConnectivityManager cManager;
        cManager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // The state must be exactly CONNECTED, so a Wi-Fi network that is still CONNECTING gives
        // false, unlike isActiveNetworkConnected.
        NetworkInfo ni = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ni != null && ni.getState() == NetworkInfo.State.CONNECTED;
    }

    public static boolean isLteConnected(Context ctx) {
        ConnectivityManager cManager;
        cManager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Asks for network type 13 as a literal. If the manager returns null for that type, the
        // result is false.
        NetworkInfo ni = cManager.getNetworkInfo(13);
        return ni != null && ni.getState() == NetworkInfo.State.CONNECTED;
    }

    public static String getNetworkExtraInfo(Context ctx) {
        ConnectivityManager conMan = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
        String apn = null;
        if (activeNetwork != null) {
            apn = activeNetwork.getExtraInfo();
        }
        // Null or empty extra info falls back to the literal "WIFI", and so does having no active
        // network, so the result is never null.
        if (TextUtils.isEmpty(apn)) {
            apn = "WIFI";
        }
        return apn;
    }

    public static String getLocalIpAddress() {
        String localIP = null;
        try {
            // Interfaces are walked in enumeration order, and the result is the first non-loopback
            // address of the first interface that has one, as IPv4 or IPv6 text. The inner break
            // only leaves the address loop, and the check below ends the outer loop. Any
            // exception, such as a null enumeration, leaves null.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress address = enumIpAddr.nextElement();
                    if (!address.isLoopbackAddress()) {
                        localIP = address.getHostAddress();
                        break;
                    }
                }

                if (localIP != null) {
                    break;
                }
            }
        } catch (Exception e) {
        }

        return localIP;
    }


    public static boolean isLocalPortOpen(final int port) {
        try {
            // A literal IP needs no lookup in getByName. A successful TCP connect to loopback
            // means something is listening on that port.
            return isHostPortOpen("127.0.0.1", port);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isHostPortOpen(final String host, final int port) throws UnknownHostException {
        InetAddress address = InetAddress.getByName(host);
        try {
            // The Socket constructor connects with no timeout. Any IOException, such as a refused
            // connection, counts as closed, but a port outside 0 to 65535 throws
            // IllegalArgumentException, which is not caught.
            Socket socket = new Socket(address, port);
            socket.close();
            return true;
        } catch (IOException ignore) {
        }
        return false;
    }


    /**
     * 打开网络设置界面
     */
    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 根据版本号选择对应的Action
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent.setAction(Settings.ACTION_SETTINGS);
        } else {
            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
        }

        context.startActivity(intent);
    }


    /**
     * 判断飞行模式是否打开
     */
    public static boolean isAirplaneModeOn(Context mContext) {
        String AIRPLANE_MODE = "airplane_mode_on";
        // Reads from Settings.System with a default of 0, and only the value 1 counts as on.
        int isIdleMode = Settings.System.getInt(mContext.getContentResolver(), AIRPLANE_MODE, 0);
        return isIdleMode == 1 ? true : false;
    }

    /**
     * 判断WIFI是否可用
     */
    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // isAvailable says whether Wi-Fi connectivity is possible, not whether it is connected.
        return activeNetwork != null && activeNetwork.isAvailable();
    }


    public static boolean hasConnectedNetwork(Context context) {
        //获得手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            //获取所有网络连接的信息
            NetworkInfo[] info = connectivity.getAllNetworkInfo();

            if (info != null) {
                //通过循环将网络信息逐个取出来
                for (int i = 0; i < info.length; i++) {
                    //判断当前网络状态是否为连接状态
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
