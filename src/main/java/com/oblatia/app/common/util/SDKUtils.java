/*
 * Static helpers for string width and full-width conversion, lenient parsing of numbers, booleans
 * and JSON fields, number formatting, Paint-based text measurement, dp paddings, URL domain
 * checks, file download and clipboard copying. Many of them catch exceptions and return a fallback
 * value instead of throwing, so callers see 0, -1, true, null or the input back rather than an
 * error. The static block runs initJoinPoints before any method can run, so getSystemServicePoint
 * is set by the time copyToClipboard builds a join point from it. copyToClipboard then obtains the
 * clipboard service through ClipboardClosure and AspectjUtil.location rather than calling Context
 * directly.
 */
package com.oblatia.app.common.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.R;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK常用辅助方法类
 *
 */
public class SDKUtils {
    private final static String TAG = "SDK_Utils";
    /**
     * Static join-point description for the getSystemService call, set once by initJoinPoints and
     * reused by every copyToClipboard call.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart getSystemServicePoint;

    static {
        initJoinPoints();
    }

    /**
     * Callbacks for downloadFile: onLoadStart before the first read, onProgress with a value from
     * 0 to 100, onCancle polled after each progress report, and onLoadComplete after the last
     * write.
     */
    public interface ILoadFileListener {

        public void onLoadStart();

        public void onProgress(int process);

        public void onLoadComplete(String urlStr, File file);

        public boolean onCancle();

    }

    /**
     * 限制字符串的显示长度，非单字节字符计为2
     *
     * @param cs       type:String 原字符串
     * @param maxCount type:int 限制字符长度，字母和数字为1
     * @return type:String 返回被限制后长度的字符串
     */
    public static String truncateToWidth(String cs, int maxCount) {
        // Input of at most maxCount chars is returned unchanged. Otherwise a char whose high byte
        // is set counts 2 and any other counts 1, and chars are kept while the running total stays
        // within 2 × maxCount. With maxCount 3, "abcdefgh" keeps six letters, and a run of wide
        // chars keeps three.
        if (cs != null && cs.length() > maxCount) {
            StringBuilder sb = new StringBuilder(maxCount);
            int t = 0;
            for (int i = 0; i < cs.length(); i++) {
                int c = (int) cs.charAt(i);
                // A non-zero result here means the char code is 256 or above.
                if ((0xff00 & c) != 0) {
                    t += 2;
                } else {
                    t += 1;
                }
                if (t > maxCount * 2) {
                    break;
                }
                sb.append((char) c);
            }
            return sb.toString();
        }
        return cs != null ? cs : "";
    }

    /**
     * 全角转换为半角
     * <p/>
     * 参数 input 任意字符串
     *
     * @return 半角字符串
     */
    public static String toHalfWidth(String input) {
        // The ideographic space U+3000 becomes an ASCII space, and chars strictly between U+FF00
        // and U+FF5F are shifted down by 65248 (0xFEE0) onto ASCII, so U+FF21 becomes 'A'; a null
        // input throws.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    private static void initJoinPoints() {
        // Describes a method call to Context.getSystemService taking a String and returning
        // Object; copyToClipboard builds each join point from it.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SDKUtils.java", SDKUtils.class);
        getSystemServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 311);
    }

    /**
     * 转型String to Integer
     */
    public static int parseInt(String str) {
        // Any failure, null or non-numeric text included, returns 0, so a failure cannot be told
        // apart from a parsed "0".
        try {
            return Integer.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 复制文本数据到剪切板
     *
     * @param context
     * @param content
     * @return 复制是否成功
     * @throws Throwable
     */

    public static boolean copyToClipboard(Context context, String content) throws Throwable {
        try {
            // Empty or null content returns false without touching the clipboard.
            if (TextUtils.isEmpty(content))
                return false;

            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(SDKUtils.getSystemServicePoint, null, context, android.content.Context.CLIPBOARD_SERVICE);
            AspectjUtil aspectUtil = AspectjUtil.aspectOf();
            Object[] args = {context, android.content.Context.CLIPBOARD_SERVICE, joinPoint};
            // The service is fetched through the join point, the closure and AspectjUtil.location
            // instead of a direct getSystemService call; any exception below is printed and
            // reported as false.
            ClipboardManager cmb = (ClipboardManager) aspectUtil.location(new ClipboardClosure(args).linkClosureAndJoinPoint(16));
            cmb.setText(content);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 文件下载
     *
     * @param mContext
     * @param urlStr
     * @param path
     * @param fileName
     * @return
     */
    public static boolean downloadFile(final Context mContext, String urlStr, String path, String fileName, final boolean showToast, ILoadFileListener mILoadFileListener) {
        // Returns true only after the stream has been read to its end and both streams are closed.
        // It needs available storage, deletes an existing file at the same path, then creates the
        // directory and file, and each failure returns false with an optional toast. The path is
        // path + fileName with no separator added, so "dir/" and "a.apk" give "dir/a.apk".
        OutputStream output = null;
        InputStream in = null;
        LogUtils.i(TAG, "下载文件URL为：" + urlStr);
        LogUtils.i(TAG, "本地路径为：" + path);
        LogUtils.i(TAG, "保存文件名为：" + fileName);
        try {
            if (DirectoryUtils.isStorageAvailable()) {
                if (DirectoryUtils.isFileExists(path + fileName)) {
                    LogUtils.i(TAG, "该文件已存在，进行删除");
                    DirectoryUtils.deleteFile(path + fileName);
                }
                if (DirectoryUtils.createDirectory(path) == null) {
                    if (showToast) {
                        FrameworkDocker.getInstance().showToastAction(mContext, FrameworkApplication.getApplication().getString(R.string.app_common_SDKUtils_string_2));
                    }
                    LogUtils.i(TAG, "创建目录失败" + path);
                    return false;
                } else {
                    LogUtils.i(TAG, "创建目录成功" + path);
                }
                File file = DirectoryUtils.createFile(path + fileName);
                if (file == null) {
                    if (showToast) {
                        FrameworkDocker.getInstance().showToastAction(mContext, FrameworkApplication.getApplication().getString(R.string.app_common_SDKUtils_string_3));
                    }
                    LogUtils.i(TAG, "创建文件失败" + path + fileName);
                    return false;
                }
                LogUtils.i(TAG, "创建文件成功" + path + fileName);
                URL url = new URL(urlStr);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                in = conn.getInputStream();
                // 没有Content-Length时长度未知，不计算进度
                String contentLength = conn.getHeaderField("Content-Length");
                // With no Content-Length, length is -1 and the listener gets no progress until the
                // final 100; a non-numeric header throws into the catch below.
                long length = TextUtils.isEmpty(contentLength) ? -1 : Long.parseLong(contentLength);
                output = new FileOutputStream(file);
                byte[] buffer;
                buffer = new byte[4 * 1024];
                int readcount;
                int pos = 0;
                if (mILoadFileListener != null) {
                    mILoadFileListener.onLoadStart();
                }
                while ((readcount = in.read(buffer)) != -1) {
                    output.write(buffer, 0, readcount);
                    output.flush();
                    if (length > 0) {
                        pos += readcount;
                        // The 100L makes the product a long before dividing, so 3,000 bytes read
                        // of 12,000 reports 25.
                        int process = (int) (pos * 100L / length);
                        if (mILoadFileListener != null) {
                            mILoadFileListener.onProgress(process);
                            // A cancel request closes both streams at once, while the loop is
                            // still reading.
                            if (mILoadFileListener.onCancle()) {
                                output.close();
                                in.close();
                            }
                        }
                    }
                }
                output.flush();
                if (mILoadFileListener != null) {
                    mILoadFileListener.onProgress(100);
                    mILoadFileListener.onLoadComplete(urlStr, file);
                }
                output.close();
                if (in != null) {
                    in.close();
                }
                return true;
            } else {
                if (showToast) {
                    FrameworkDocker.getInstance().showToastAction(mContext, FrameworkApplication.getApplication().getString(R.string.app_common_SDKUtils_string_1));
                }
                return false;
            }
        } catch (Exception e) {
            // Any exception, from a bad URL or header to a failed read, shows the generic error
            // toast when asked and closes whichever streams were opened.
            LogUtils.logError(e.getLocalizedMessage());
            if (showToast) {
                FrameworkDocker.getInstance().showToastAction(mContext, FrameworkApplication.getApplication().getString(R.string.app_common_SDKUtils_string_4));
            }
            e.printStackTrace();
            try {
                if (output != null) {
                    output.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e1) {
                LogUtils.logError(e.getLocalizedMessage());
            }
            return false;
        }
    }

    /**
     * 转型String to boolean
     */
    public static Boolean parseBoolean(String str) {
        try {
            // Boolean.valueOf gives true only for "true" in any letter case; anything else, null
            // included, gives false.
            return Boolean.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 得到中文加字符的长度
     *
     * @param str
     * @return
     */
    public static int getWeightedLength(String str) {
        int len = str.length();
        int count = 0;
        for (int i = 0; i < len; i++) {
            // Chars from U+4E00 to U+9FBB count twice and all others once, so "ab中文" gives 4 + 2 =
            // 6; a null input throws.
            if (str.charAt(i) >= 0x4E00 && str.charAt(i) <= 0x9FBB) {
                count += 1;
            }
        }
        return str.length() + count;
    }

    /**
     * 得到字符串的高度
     *
     * @param textSize
     * @return
     */
    public static int getTextHeight(float textSize) {
        Paint p = new Paint();
        p.setTextSize(textSize);
        Paint.FontMetrics fm = p.getFontMetrics();
        int pad = 2;
        // fm.top is negative, so descent - top is the full height from the top of the font box to
        // its descent. With top -20.3 and descent 5.1 that is ceil(25.4) + 2 = 28 px.
        int textHeight = (int) Math.ceil(fm.descent - fm.top) + pad;
        return textHeight;
    }

    /**
     * 获取json中对应的Boolean
     *
     * @param obj
     * @param key
     * @return
     */
    public static boolean getBoolean(JSONObject obj, String key) {
        // The default is true, not false: a null object or key, a missing key, or a value JSON
        // cannot read as a boolean all return true.
        Boolean rs = true;
        try {
            if (obj == null || key == null) {
                return rs;
            }
            if (obj.has(key)) {
                rs = obj.getBoolean(key);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return rs;
    }

    /**
     * 获取json中对应的对象
     *
     * @param obj
     * @param key
     * @return
     */
    public static JSONObject getJsonObject(JSONObject obj, String key) {
        // Returns null for a null object or key, a missing key, or a value that is not an object,
        // and swallows errors without printing them.
        JSONObject rs = null;
        try {
            if (obj == null || key == null) {
                return rs;
            }
            if (obj.has(key) && obj.getJSONObject(key) != null) {
                rs = obj.getJSONObject(key);
            }
        } catch (Exception e) {
        }
        return rs;
    }

    /**
     * 获取json中对应的Int
     *
     * @param obj
     * @param key
     * @return
     */
    public static int getInt(JSONObject obj, String key) {
        // Returns -1 when the object or key is null, the key is absent, or the value cannot be
        // read as an int.
        int rs = -1;
        try {
            if (obj == null || key == null) {
                return rs;
            }
            if (obj.has(key)) {
                rs = obj.getInt(key);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return rs;
    }

    /**
     * 转型String to Long
     */
    public static long parseLong(String str) {
        // Same fallback as parseInt: 0 on any failure.
        try {
            return Long.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 4dp
     *
     * @param context
     * @return
     */
    public static int getSmallPadding(Context context) {
        return DeviceUtils.dip2px(context, 4.0f);
    }

    /**
     * 20dp
     *
     * @param context
     * @return
     */
    public static int getLargePadding(Context context) {
        return DeviceUtils.dip2px(context, 20f);
    }

    /**
     * The gap above a list's first row: 10dp.
     */
    public static int getListTopMargin(Context context) {
        return DeviceUtils.dip2px(context, 10f);
    }

    /**
     * Entries are joined in the TreeMap's key order as key=value pairs split by "&", with no
     * encoding. {b=2, a=1} gives "a=1&b=2", an empty map gives "", and a null value shows as the
     * text null.
     */
    public static String joinParams(TreeMap<String, String> params) {
        String sb = "";
        boolean is_first = true;

        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (is_first) {
                is_first = false;
            } else {
                sb += "&";
            }
            sb += entry.getKey();
            sb += "=";
            sb += entry.getValue();
        }
        return sb;
    }


    public static JSONObject toJsonObject(TreeMap<String, String> params) {
        JSONObject obj = new JSONObject();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();

            try {
                // A JSONException on one entry is printed and the remaining entries are still
                // added; a null value leaves its key out, as JSONObject.put removes the mapping.
                obj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return obj;
    }

    /**
     * 格式化数字，如果是.0的形式，则去掉.0
     *
     * @param number
     */
    public static String formatNumber(String number) {
        // Input that StringUtils.isNull accepts gives "0". Whole values drop the fraction, so
        // "12.0" becomes "12". Other values get two decimals, so "3.456" becomes "3.46", and
        // unparsable text is returned unchanged.
        if (StringUtils.isNull(number))
            return "0";
        try {
            double price = Double.valueOf(number);
            if (price % 1 == 0) {
                return (long) price + "";
            }
            DecimalFormat df = new DecimalFormat("0.00");
            return String.valueOf(df.format(price));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * @Description: 根据key的数字大小，按照key的小到大顺序，和key_的形式返回。如传入:my_8，6，则返回：6_my_8。
     */
    public static String orderKeys(String n1, String n2) {
        // Compares the numbers after the first three chars when the key contains "my_", or the
        // whole strings otherwise, and puts the smaller first joined by "_". "my_2" and "5" give
        // "my_2_5", and on a tie n1 stays first.
        int nn1 = 0, nn2 = 0;
        if (n1 != null && n1.contains("my_")) {
            nn1 = StringUtils.getInt(n1.subSequence(3, n1.length()).toString());
        } else {
            nn1 = StringUtils.getInt(n1);
        }
        if (n2 != null && n2.contains("my_")) {
            nn2 = StringUtils.getInt(n2.subSequence(3, n2.length()).toString());
        } else {
            nn2 = StringUtils.getInt(n2);
        }
        if (nn1 > nn2) {
            return n2 + "_" + n1;
        } else {
            return n1 + "_" + n2;
        }
    }

    /**
     * 返回计数函数,count大于等于10000时，返回10k格式
     *
     * @param count
     * @return
     */
    public static String formatCount(int count) {
        if (count >= 10000) {
            // Integer division truncates, so 12,345 gives "12k", while 9,999 is formatted by
            // StringUtils.getString.
            return count / 1000 + "k";
        }

        return StringUtils.getString(count);
    }

    /**
     * 计算文本在指定字号下的宽度，如果用于布局可能因为富文本等方式导致不准
     *
     * @param text
     * @param textSize
     * @return
     */
    public static int getTextWidth(String text, float textSize) {
        if (StringUtils.isNull(text)) {
            return 0;
        }
        Rect bounds = new Rect();
        Paint mPaint = new Paint();
        mPaint.setTextSize(textSize);
        // getTextBounds gives the tight ink bounds, so the width can differ from the advance width
        // measureText would give.
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * 供AspectJ闭包调用的原始getSystemService
     */
    static final Object getSystemServiceByName(Context context, String name, org.aspectj.lang.JoinPoint aspectJ) {
        return context.getSystemService(name);
    }

    /**
     * if str1.equals(str2) return true
     *
     * @param str1
     * @param str2
     * @return
     */
    public static boolean equalsIgnoreNull(String str1, String str2) {
        boolean ret;
        try {
            // Null is treated as "", so null equals "" and null equals null.
            str1 = (str1 == null) ? "" : str1;
            str2 = (str2 == null) ? "" : str2;
            ret = str1.equals(str2);
            if (ret) return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否为淘宝的详情页
     *
     * @param url
     * @return
     */
    public static boolean isTaobaoDetailUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(".taobao.com")) {
            // The domain text may appear anywhere in the URL, but "/detail." must appear in the
            // part before a "?" that is not at index 0, so a URL with no query string never
            // matches.
            int index = url.indexOf("?");
            if (index > 0 && (url.substring(0, index).contains("/detail.") || url.substring(0, index).contains("http://detail."))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为天猫的详情页
     *
     * @param url
     * @return
     */
    public static boolean isTmallDetailUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(".tmall.com")) {
            int index = url.indexOf("?");
            // Same test as the method above, against the other domain.
            if (index > 0 && (url.substring(0, index).contains("/detail.") || url.substring(0, index).contains("http://detail."))) {
                return true;
            }
        }
        return false;
    }
    /**
     * 是否为淘宝或者天猫的链接。
     *
     * @param url
     * @return
     */
    public static boolean isTaobaoOrTmallUrl(String url) {
        // Matches either domain anywhere in the string, the query included.
        return !TextUtils.isEmpty(url) && (url.contains(".tmall.com") || url.contains(".taobao.com"));
    }

    /**
     * 设置TextView文本的首个字符使用自定义的样式
     */
    @SuppressWarnings("deprecation")
    public static void setStyledText(Context context, String text, TextView target, int styleId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The span covers index 0 to 1, so the text must have at least one char.
        ssb.setSpan(new TextAppearanceSpan(context, styleId), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        target.setText(ssb);
    }

}
