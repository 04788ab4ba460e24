package com.oblatia.framework.share.sdk;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Platform app checks and the plain HTTP client of the share SDK. */
public class NetworkHelper {
    private static volatile NetworkHelper instance;
    private final Context context;
    private final Client client = new Client();

    private NetworkHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkHelper.class) {
                if (instance == null) instance = new NetworkHelper(context);
            }
        }
        return instance;
    }

    public Client getClient() {
        return client;
    }

    static String[] packages(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN: case WEIXIN_CIRCLE: case WEIXIN_FAVORITE: return new String[]{"com.tencent.mm"};
            case QQ: case QZONE: return new String[]{"com.tencent.mobileqq", "com.tencent.tim"};
            case SINA: return new String[]{"com.sina.weibo"};
            case DINGTALK: return new String[]{"com.alibaba.android.rimet"};
            case DOUYIN: return new String[]{"com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite"};
            case XHS: return new String[]{"com.xingin.xhs"};
            case TAOBAO: return new String[]{"com.taobao.taobao"};
            default: return new String[0];
        }
    }

    /** True when the platform's app is installed (platforms without an app always are). */
    public boolean isAvailable(Activity activity, SHARE_MEDIA media) {
        String[] pkgs = packages(media);
        if (pkgs.length == 0) return true;
        Context c = activity != null ? activity : context;
        for (String p : pkgs) {
            try {
                c.getPackageManager().getPackageInfo(p, 0);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /** True when the installed app can take a share; DingTalk needs a configured app key too. */
    public boolean isSupported(Activity activity, SHARE_MEDIA media) {
        PlatformConfig.Platform p = PlatformConfig.getPlatform(media);
        return isAvailable(activity, media) && (media != SHARE_MEDIA.DINGTALK || p == null || p.isConfigured());
    }

    /** Blocking HTTP calls; each returns the body, or null on failure. */
    public static class Client {
        public String get(String url) {
            return request("GET", url, null, null);
        }

        public String post(Map<String, String> headers, Map<String, String> form, String url, boolean json) {
            if (json) {
                String j = (form != null ? new org.json.JSONObject(form) : new org.json.JSONObject()).toString();
                java.util.HashMap<String, String> h = new java.util.HashMap<>();
                h.put("Content-Type", "application/json; charset=UTF-8");
                if (headers != null) h.putAll(headers);
                return request("POST", url, h, j.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            StringBuilder sb = new StringBuilder();
            if (form != null) for (Map.Entry<String, String> e : form.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            }
            return request("POST", url, headers, sb.toString().getBytes());
        }

        /** Multipart post: byte[] values are sent as files, everything else (and form) as fields. */
        public String upload(Map<String, Object> parts, String url, Map<String, String> form) {
            String b = "----share" + System.currentTimeMillis();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                DataOutputStream out = new DataOutputStream(body);
                if (form != null) for (Map.Entry<String, String> e : form.entrySet())
                    out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                if (parts != null) for (Map.Entry<String, Object> e : parts.entrySet()) {
                    if (e.getValue() instanceof byte[]) {
                        out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + e.getKey() + ".jpg\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        out.write((byte[]) e.getValue());
                        out.write("\r\n".getBytes());
                    } else
                        out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
                out.write(("--" + b + "--\r\n").getBytes());
            } catch (Exception e) {
                return null;
            }
            java.util.HashMap<String, String> h = new java.util.HashMap<>();
            h.put("Content-Type", "multipart/form-data; boundary=" + b);
            return request("POST", url, h, body.toByteArray());
        }

        static String enc(String s) {
            try {
                return URLEncoder.encode(s == null ? "" : s, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }

        static String request(String method, String url, Map<String, String> headers, byte[] body) {
            HttpURLConnection c = null;
            try {
                c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod(method);
                c.setConnectTimeout(15000);
                c.setReadTimeout(30000);
                if (headers != null) for (Map.Entry<String, String> e : headers.entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
                if (body != null) {
                    c.setDoOutput(true);
                    try (OutputStream os = c.getOutputStream()) {
                        os.write(body);
                    }
                }
                if (c.getResponseCode() >= 400) return null;
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    return out.toString("UTF-8");
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (c != null) c.disconnect();
            }
        }
    }
}
