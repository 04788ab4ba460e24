/*
 * Builds and rewrites URL query strings, and bundles small string helpers for Base64, clipboard
 * access, input checks, hashing and character conversions. Most parameter methods end in
 * replaceTokenReg or one of its near copies. These find "key=" and rewrite every "key=..." run up
 * to the next "&" with a regex, or else append the pair after "?" or "&" depending on whether a
 * query already exists. Session supplies the token, user id, stored clipboard text and mall
 * credits, and RandomUtil, BaseMD5Util and GendanManager supply tracking values. All methods are
 * static and keep no state of their own.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Base64;

import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Has only static methods and no fields, so it has no shared state; any state the methods read or
 * write lives in Session.
 */
public class StringUtils {
    /**
     * Adds or overwrites the originfortrack parameter, but only for URLs whose host contains one
     * of four fixed host strings; any other URL, or an empty url or value, comes back unchanged.
     */
    public static String checkUrlDomain(String url, String originfortrack) {
        try {
            if (EmptyCheckUtil.isNotEmpty(url) && EmptyCheckUtil.isNotEmpty(originfortrack)) {
                // java.net.URL needs a known protocol; a URL without one throws
                // MalformedURLException, and the url is then returned as given.
                URL u = new URL(url);
                String host = u.getHost();//获取url的主机名
                // This is a substring test, so any host that merely contains one of the strings
                // also qualifies.
                if (EmptyCheckUtil.isNotEmpty(host) && (host.contains("main-site.example")
                        || host.contains("partner-a.example")
                        || host.contains("partner-b.example")
                        || host.contains("partner-c.example"))) {
                    //如果是返利相关的域名，增加originfortrack参数
                    boolean flag = !url.contains("originfortrack");
                    // This checks the whole url text, so the name appearing anywhere, even inside
                    // another parameter's value, counts as present and leads to the replace
                    // branch.
                    if (flag) {//如果url中没有originfortrack
                        if (url.contains("?")) {//如果url中已有参数
                            // A url ending in "?" has an empty query, so the pair goes in with no
                            // "&". For example, "p?" becomes "p?originfortrack=v".
                            if (url.endsWith("?")) {//   以？结尾
                                url += "originfortrack=" + originfortrack;
                            } else {
                                url += "&originfortrack=" + originfortrack;
                            }
                        } else {
                            url += "?originfortrack=" + originfortrack;
                        }
                    } else {
                        // replaceParamValue rewrites each "originfortrack=..." run, and it does
                        // nothing when the new value is empty.
                        url = replaceParamValue(url, "originfortrack", originfortrack);
                    }
                }
            }
        } catch (MalformedURLException e) {
            // The url is returned in whatever state it reached; the exception can only come from
            // the URL constructor, before any change.
            e.printStackTrace();
        }
        return url;
    }

    /***
     * 获取URL中的originfortrack追踪参数，没有则随机生成
     *
     * @param url
     * @return
     */
    public static String getOrigin(String url) {
        // url.contains below is called on url directly, so the argument must not be null.
        String originfortrack = "";
        boolean flag = url.contains("originfortrack");
        if (flag) {
            // GendanManager reads the value of the existing parameter, and it is used only when it
            // is not empty.
            originfortrack = GendanManager.getParaNameValue(url, "originfortrack");
        }
        if (EmptyCheckUtil.isNotEmpty(originfortrack)) {
            return originfortrack;
        } else {
            // With no usable value in the url, it falls back to an 8-character string from
            // RandomUtil, hashed by BaseMD5Util; the raw random string is returned only when the
            // hash comes back empty.
            originfortrack = RandomUtil.getRandom(8);
            String midInfo = BaseMD5Util.getMD5(originfortrack);
            if (EmptyCheckUtil.isNotEmpty(midInfo)) {
                return midInfo;
            } else {
                return originfortrack;
            }
        }
    }

    /**
     * 获取originfortrack追踪参数
     * @return
     */
    public static String getOrigin() {
        // Same fallback as the url overload, with no lookup: a random 8-character string, hashed
        // when BaseMD5Util returns a non-empty result.
        String originfortrack = RandomUtil.getRandom(8);
        String midInfo = BaseMD5Util.getMD5(originfortrack);
        if (EmptyCheckUtil.isNotEmpty(midInfo)) {
            return midInfo;
        } else {
            return originfortrack;
        }
    }

    /***
     * 获取用户输入和粘贴板的关键词
     * @param act
     * @return
     */
    public static String getCompareClipBoardText(Activity act) {
        // Session keeps a copy of clipboard text under getSilentClipBoardText; the current
        // clipboard is compared with that copy.
        String clipString = getClipBoardText(act);
        String context = Session.newInstance(act).getSilentClipBoardText();
        // A non-empty match yields "", while an empty clipboard or a different text is returned as
        // read.
        if (EmptyCheckUtil.isNotEmpty(clipString) && clipString.equals(context)) {
            return "";
        }
        return clipString;
    }

    /**
     * Returns 0 for empty text and for any text Integer.parseInt rejects, such as "12a", "1.5" or
     * a number beyond the int range, so a result of 0 cannot be told apart from the input "0".
     */
    public static int StringParseInt(String s) {
        try {
            if (EmptyCheckUtil.isNotEmpty(s)) {
                return Integer.parseInt(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Returns the text between the first "?" and the next "?" of the trimmed url. For example,
     * "a.jsp?x=1&y=2" gives "x=1&y=2".
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        strURL = strURL.trim();
        // String.split drops trailing empty strings, so "a.jsp?" yields only one element and the
        // method returns null, the same as for a url with no "?".
        String[] arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * 解析bytes转换成Base64格式后返回（有乱码....）
     *
     * @param context
     * @return
     */
    public static String getBase64(String context) {
        // Encodes the bytes of the platform default charset, and NO_WRAP keeps the output on one
        // line. A null input throws inside the try and comes back as null; the catch variable,
        // despite its name, catches every Exception.
        try {
            return new String(Base64.encode(context.getBytes(), Base64.NO_WRAP));
        } catch (Exception IOException) {

        }
        return context;
    }

    /**
     * 转换成Base64并去除空白后返回
     */
    public static String getBase64Encode(String context) {
        try {
            // The character class strips whitespace and also any literal "*", since "*" is not
            // special inside brackets. A null from getBase64 makes replaceAll throw, and the null
            // is then returned.
            context = getBase64(context).replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception IOException) {

        }
        return context;
    }

    /**
     * 将token转换成Base64后返回basic
     */
    public static String getBasic(Context mContext) {
        // Builds the credential from the Session singleton's token plus a fixed suffix and
        // Base64-encodes it without line breaks; string concatenation turns a null token into the
        // text "null".
        String credentials = Session.getInstance().getToken() + "&lgfz";
        return new String(Base64.encode(credentials.getBytes(), Base64.NO_WRAP));
    }

    /**
     * 将token转换成Base64后返回basic
     */
    public static String getBasic() {
        // Produces the same value as the Context overload, from the same Session token.
        String credentials = Session.getInstance().getToken() + "&lgfz";
        return new String(Base64.encode(credentials.getBytes(), Base64.NO_WRAP));
    }

    /**
     * 拼装basic参数，已有basic=0时替换
     */
    public static String getBasicUrl(Context mContext, String url) {
        // Handles three cases: a url with no "basic=" gets the parameter appended, a url
        // containing "basic=0" has its value replaced, and any other url that already carries
        // basic is left as it is.
        StringBuilder sb = new StringBuilder();
        // A null or empty url is returned before getBasic is called.
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return url;
        }
        String basic = getBasic(mContext);
        // The append branch does not check for a trailing "?". For example, "a?b=1" becomes
        // "a?b=1&basic=X", and "a?" becomes "a?&basic=X".
        if (EmptyCheckUtil.isNotEmpty(url) && !url.contains("basic=")) {
            if (url.contains("?")) {
                sb.append(url);
                sb.append("&basic=");
                sb.append(basic);
            } else {
                sb.append(url);
                sb.append("?basic=");
                sb.append(basic);
            }
        } else if (url.contains("basic=0")) {
            sb.append(replaceTokenReg(url, "basic", basic));
        } else {
            replaceTokenReg(url, "basic", basic);
            // An existing basic value other than one starting with 0 is kept; the original url
            // text is what gets appended.
            sb.append(url);
        }
        return sb.toString();
    }

    /**
     * 拼装basic参数，已有basic=0时替换
     */
    public static String getBasicUrl(String url) {
        // Same three cases as the Context overload; only the source of the basic value differs.
        StringBuilder sb = new StringBuilder();
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return url;
        }
        String basic = getBasic();
        if (EmptyCheckUtil.isNotEmpty(url) && !url.contains("basic=")) {
            if (url.contains("?")) {
                sb.append(url);
                sb.append("&basic=");
                sb.append(basic);
            } else {
                sb.append(url);
                sb.append("?basic=");
                sb.append(basic);
            }
        } else if (url.contains("basic=0")) {
            sb.append(replaceTokenReg(url, "basic", basic));
        } else {
            replaceTokenReg(url, "basic", basic);
            sb.append(url);
        }
        return sb.toString();
    }

    /**
     * 解析Base64后返回
     */
    public static String getDecodeBase64(String context) {
        // Decodes with DEFAULT flags, which accept line breaks, and turns the bytes into text with
        // the platform charset. Input that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException, which is not caught here.
        if (!TextUtils.isEmpty(context)) {
            if (!TextUtils.isEmpty(context)) {
                return new String(Base64.decode(context.getBytes(), Base64.DEFAULT));
            }
        }
        return "";
    }

    /**
     * 只针对与jd.com这个域名
     *
     * @param url
     * @return
     */
    public static boolean isJdCom(String url) {
        if (EmptyCheckUtil.isNotEmpty(url)) {
            // The "$" anchors the pattern to the end of the whole input, so find() succeeds only
            // when the string ends with the fixed suffix. A bare host matches, while a full URL
            // with a path or query after the host does not.
            final String regex = "\\.jd\\.com$";
            Pattern pattern = Pattern.compile(regex);
            Matcher m = pattern.matcher(url);
            if (m != null) {
                if (m.find()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        try {
            if (EmptyCheckUtil.isNotEmpty(str)) {
                // matches() needs the whole string to be ASCII digits, so "123" is true and "-5",
                // "1.0" or " 12" are false. Empty input is already excluded by the check above.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = pattern.matcher(str);
                if (isNum != null) {
                    if (isNum.matches()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断字符是否是字母
     *
     * @param str
     * @return
     */
    public static boolean isLetter(String str) {
        try {
            // The pattern has no quantifier, so only a single ASCII letter matches: "a" is true
            // and "ab" is false. A null input throws inside the try and gives false.
            Pattern pattern = Pattern.compile("[a-zA-Z]");
            Matcher isLetter = pattern.matcher(str);
            return isLetter.matches();
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * 是否是手机号码
     *
     * @param tel
     * @return
     */
    public static boolean checkMobile(String tel) {
        boolean flag = false;
        try {
            // Accepts an optional "+86" prefix followed by exactly 11 digits starting with 1, so
            // "13812345678" and "+8613812345678" are true. A null input is caught and gives false.
            String REGEX_MOBILE = "^(\\+86)?1[0123456789]\\d{9}$";
            flag = Pattern.compile(REGEX_MOBILE).matcher(tel).matches();
        } catch (Exception e) {
        }
        return flag;
    }


    /* 判断字符串是否只含有英文和数字
     * @param
     * @return
     */
    public static boolean isLetterDigitOrChinese(String str) {
        // Accepts one or more ASCII letters or digits only; any other character, including CJK
        // text, makes it false. A null input throws NullPointerException.
        String regex = "^[a-z0-9A-Z]+$";
        return str.matches(regex);
    }

    /**
     * 获取URL问号前的页面部分
     *
     * @param strURL
     * @return
     */
    public static String UrlPage(String strURL) {
        String strPage = null;
        String[] arrSplit = null;
        // The whole url is lowercased before splitting, so the returned page part is lowercase
        // too. For example, "A.jsp?x=1" gives "a.jsp".
        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 0) {
            // A page part is returned only when a non-empty query follows the "?"; "a.jsp" and
            // "a.jsp?" both give null, because split drops the empty tail.
            if (arrSplit.length > 1) {
                if (arrSplit[0] != null) {
                    strPage = arrSplit[0];
                }
            }
        }
        return strPage;
    }

    /**
     * 解析出url参数中的键值对
     * 如"index.jsp?Action=del&id=123"，解析出Action:del,id:123存入map中
     *
     * @param URL url地址
     * @return url请求参数部分
     */
    public static Map<String, String> URLRequest(String URL) {
        // Values are not URL-decoded. For "a=b=c" the key a gets b, because only the first two
        // pieces of the "=" split are used. For a repeated key, the last pair wins.
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit = null;
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");
            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                // A bare name such as "flag" is stored with "". An empty segment, as produced by
                // "&&", is skipped, because splitting "" gives a single empty element.
                if (!"".equals(arrSplitEqual[0])) {
                    //只有参数没有值，值为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 和拼装URL一样，只是添加分类的追踪参数unid basic category和基本参数
     *
     * @param url
     * @param unid
     * @param category
     * @param basic
     * @return
     */
    public static String addCategoryPara(String url, String unid, String category, String basic) {
        // Appends unid, category and basic, then a bare "currentpage" name with no "=" or value.
        // For example, "list" becomes "list?unid=U&category=C&basic=B&currentpage". A null url
        // throws at contains.
        StringBuffer sb = new StringBuffer();
        boolean isQues = url.contains("?");
        if (isQues) {  //如果分类关键字有?参数形式如果？结尾拼：如果有字符则：&结尾
            sb = new StringBuffer();
            // Takes the last character to choose the separator: a url ending in "?" takes the
            // first pair directly, and any other url with a query gets "&" first.
            String lastChar = url.substring(url.length() - 1, url.length());
            boolean isString = EmptyCheckUtil.isNotEmpty(lastChar);
            if (isString && "?".equals(lastChar.toString().trim())) {
                sb.append(url);
                sb.append("unid=");
                sb.append(unid);
                sb.append("&");
                sb.append("category=");
                sb.append(category);
                sb.append("&");
                sb.append("basic=");
                sb.append(basic);
                sb.append("&");
                sb.append("currentpage");
            } else {
                sb.append(url);
                sb.append("&");
                sb.append("unid=");
                sb.append(unid);
                sb.append("&");
                sb.append("category=");
                sb.append(category);
                sb.append("&");
                sb.append("basic=");
                sb.append(basic);
                sb.append("&");
                sb.append("currentpage");
            }
        } else {
            sb.append(url);
            sb.append("?");
            sb.append("unid=");
            sb.append(unid);
            sb.append("&");
            sb.append("category=");
            sb.append(category);
            sb.append("&");
            sb.append("basic=");
            sb.append(basic);
            sb.append("&");
            sb.append("currentpage");
        }
        return sb.toString();
    }

    /**
     * 替换url指定字段的参数
     *
     * @return
     * @throws
     */
    public static String checkUnid(Context mContext, String url) {
        //先判断@unid是否在链接中
        String unid = Session.newInstance(mContext).getUserId();
        // The user id comes from Session. An existing "unid=" is rewritten through
        // replaceTokenReg, which leaves it alone when the id is empty; otherwise the id is
        // appended even if it is empty, and a null id appears as the text "null".
        if (url.contains("unid=")) {
            url = replaceTokenReg(url, "unid", unid);
        } else {
            // A url ending in "?" still gets "&" here. For example, "a?" becomes "a?&unid=42",
            // unlike addUnid.
            if (url.contains("?")) {
                url += "&unid=" + unid;
            } else {
                url += "?unid=" + unid;
            }
        }
        return url;
    }

    /**
     * 替换或添加指定参数
     *
     * @param url
     * @param gendanValue
     * @param gendanKey
     * @return
     */
    public static String checkUnid(String url, String gendanValue, String gendanKey) {
        // The value comes before the key in this overload's parameters. An existing key is
        // replaced only for a non-empty value, while addGendanPara appends whatever value is
        // given.
        StringBuffer sb = new StringBuffer();
        if (url.contains(gendanKey + "=")) {
            sb.append(replaceTokenReg(url, gendanKey, gendanValue));
        } else {
            sb.append(addGendanPara(url, gendanKey, gendanValue));
        }
        return sb.toString();
    }

    /***
     * 替换或添加userId参数
     *
     * @param mContext
     * @param url
     * @return
     */
    public static String checkMallUnid(Context mContext, String url) {
        //手机返利根据怪算规则组合的
        String channelID = Session.newInstance(mContext).getUserId();
        // The Session user id is combined with the fixed channel "41" by getQuasaliaChannelId. A
        // numeric id is zero-padded to 10 digits, so "123" becomes "410000000123".
        String userid = getQuasaliaChannelId("41", channelID);
        if (url.contains("userId=")) {
            url = replaceTokenReg(url, "userId", userid);
        } else {
            url += "&userId=" + userid;
        }
        return url;
    }

    /***
     * 替换$UserID
     *
     * @param url
     * @return
     */
    public static String replaceUserId(String url, String userId) {
        // A null url gives null. Both the literal "$UserID" placeholder and its percent-encoded
        // form "%24UserID" are replaced, each at every occurrence.
        if (url == null) {
            return null;
        }
        if (url.contains("$UserID")) {
            url = url.replace("$UserID", userId);
        }
        if (url.contains("%24UserID")) {
            url = url.replace("%24UserID", userId);
        }
        return url;

    }

    /**
     * 注意使用场景：对于String没有设置编码的用%
     * 只替换用 replaceAll("(token=[^&]*)","token="+token)
     * 常用于拼接在提现url上
     *
     * @param url
     * @param mContext
     * @return
     */
    public static String getUrlWithToken(Context mContext, String url) {
        // Only a non-empty Session token changes the url. replaceTokenReg then rewrites each
        // "token=..." run or appends token as a new parameter.
        String token = Session.newInstance(mContext).getToken();
        if (EmptyCheckUtil.isNotEmpty(token)) {
            if ((!url.contains("token=null")) && (!url.contains("token=0"))) {
                url = replaceTokenReg(url, "token", token);
            } else {
                url = replaceTokenReg(url, "token", token);
            }
        }
        return url;
    }

    /**
     * 只替换用 replaceAll("(basic=[^&]*)","basic="+basic)
     * 常用于拼接在提现url上
     *
     * @param url
     * @param mContext
     * @return
     */
    public static String getUrlWithBasic(Context mContext, String url) {
        // Replaces the value only when the url holds "basic=null" or a value starting with "0".
        // Any other url, including one that already carries a different basic value, gets "basic="
        // appended after "?" or "&".
        String basic = getBasic(mContext);
        StringBuffer sb = new StringBuffer();
        if (EmptyCheckUtil.isNotEmpty(basic)) { //正确的basic
            if ((url.contains("basic=null")) || (url.contains("basic=0"))) {
                sb.append(replaceTokenReg(url, "basic", basic));
            } else {
                if (url.contains("?")) { //链接是否已有参数
                    sb.append(url);
                    sb.append("&");
                    sb.append("basic=");
                    sb.append(basic);
                } else {
                    sb.append(url);
                    sb.append("?");
                    sb.append("basic=");
                    sb.append(basic);
                }
            }
        } else { // 错误的Basic
            // An empty basic leaves the url as it is.
            sb.append(url);
        }
        return sb.toString();
    }

    public static String getUrlWithUnid(Context mContext, String url) {
        // Mirrors getUrlWithBasic for unid: only "unid=null" or a value starting with "0" is
        // replaced, and any other url gets the Session user id appended, even if unid is already
        // present.
        String unid = Session.newInstance(mContext).getUserId();
        if ((url.contains("unid=null")) || (url.contains("unid=0"))) {
            url = replaceTokenReg(url, "unid", unid);
        } else { //未找到
            if (url.contains("?")) {
                url += "&unid=" + unid;
            } else {
                url += "?unid=" + unid;
            }
        }
        return url;
    }

    /**
     * basic参数和token合并
     */
    public static String getUrlTokenBasic(Context context, String url) {
        // Basic is added first and the token second. Both read from Session, and getUrlWithToken
        // only rewrites or appends token when it is non-empty.
        return StringUtils.getUrlWithToken(context, getUrlWithBasic(context, url));
    }

    /***
     * 拼装URL,只将第一个问号转为&
     *
     * @param url
     * @param gendanKey
     * @param gendanValue
     * @return
     */
    public static String addGendanPara(String url, String gendanKey,
                                       String gendanValue) {
        // Appends the pair without checking whether the key already exists, so calling it twice
        // gives duplicates. For example, "a?b=1" becomes "a?b=1&k=v", "a?" becomes "a?k=v" and "a"
        // becomes "a?k=v".
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                url += gendanKey + "=" + gendanValue;
            } else {
                url += "&" + gendanKey + "=" + gendanValue;
            }
        } else {
            url += "?" + gendanKey + "=" + gendanValue;
        }
        return url;
    }

    /***
     * 拼装unid
     *
     * @param url
     * @param unid
     * @return
     */
    public static String addUnid(String url, String unid) {
        // Uses the same separator rules as addGendanPara, with the key fixed to "unid".
        String temp = "unid";
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                url += temp + "=" + unid;
            } else {
                url += "&" + temp + "=" + unid;
            }
        } else {
            url += "?" + temp + "=" + unid;
        }
        return url;
    }

    /***
     * 拼装token
     *
     * @param url
     * @param token
     * @return
     */
    public static String addToken(String url, String token) {
        // No trailing-"?" check here: "a?" becomes "a?&token=t" and "a" becomes "a?token=t".
        if (url.contains("?")) {
            url += "&token=" + token;
        } else {
            url += "?token=" + token;
        }
        return url;
    }

    /***
     * 拼装营销url
     *
     * @param url
     * @param token
     * @return
     */
    public static String addTokenBasic(String url, String token, String basic) {
        // After addToken the url always contains "?", so basic can be joined with "&". For
        // example, "a" becomes "a?token=t&basic=b".
        url = addToken(url, token);
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("&basic=");
        sb.append(basic);
        return sb.toString();
    }

    /**
     * 加入Unid
     *
     * @return
     * @throws
     */
    public static String addShareUnid(String url, Context mContext) {
        // A null or empty url gives null rather than the url.
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return null;
        }
        // The Session id is appended only when GendanManager finds no non-empty unid; an existing
        // unid is kept as it is and is not replaced.
        String unidOld = GendanManager.getParaNameValue(url, "unid");
        StringBuffer sb = new StringBuffer();
        String unid = Session.newInstance(mContext).getUserId();
        if (!EmptyCheckUtil.isNotEmpty(unidOld)) {
            boolean isQues = url.contains("?");
            if (isQues) {  //如果分类关键字有?参数形式如果？结尾拼：如果有字符则：&结尾
                sb = new StringBuffer();
                // Same trailing-"?" rule as addCategoryPara: "a?" becomes "a?unid=U" and "a?x=1"
                // becomes "a?x=1&unid=U".
                String lastChar = url.substring(url.length() - 1, url.length());
                boolean isString = EmptyCheckUtil.isNotEmpty(lastChar);
                if (isString && "?".equals(lastChar.toString())) {
                    sb.append(url);
                    sb.append("unid=");
                    sb.append(unid);
                } else {
                    sb.append(url);
                    sb.append("&unid=");
                    sb.append(unid);
                }
            } else {
                sb.append(url);
                sb.append("?unid=");
                sb.append(unid);
            }
        } else {
            sb = new StringBuffer(url);
        }
        return sb.toString();
    }

    /**
     * 获取域名host
     *
     * @return
     * @throws
     */
    public static String getUrlHost(String url) {
        try {
            if (!EmptyCheckUtil.isNotEmpty(url)) {
                return "";
            }
            // URLs starting with "http" go through Uri.getHost, which gives the host alone. For
            // other URLs the text is cut by hand, and the result can include a port or path.
            if (url.startsWith("http")) {
                Uri u = Uri.parse(url);
                String host = u.getHost();
                if (!EmptyCheckUtil.isNotEmpty(host)) {
                    return "";
                } else {
                    return host;
                }
            } else {
                if (url.contains("//")) {
                    String[] paramsSplt = url.split("\\?");
                    if (paramsSplt == null) {
                        return "";
                    }
                    if (paramsSplt.length == 0) {
                        return "";
                    }
                    String domain = paramsSplt[0];
                    String[] domains = domain.split("//");
                    if (domains == null) {
                        return "";
                    }
                    if (domains.length <= 1) {
                        return "";
                    }
                    return domains[1];
                } else {
                    String[] paramsSplt = url.split("\\?");
                    if (paramsSplt == null) {
                        return "";
                    }
                    if (paramsSplt.length == 0) {
                        return "";
                    }
                    String domain = paramsSplt[0];
                    String[] domains = domain.split("///");
                    if (domains == null) {
                        return "";
                    }
                    if (domains.length <= 1) {
                        return "";
                    }
                    return domains[1];
                }
            }
        } catch (Exception e) {
            // Any exception while splitting or parsing gives "".
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isFhHost(String url) {
        try {
            if (!EmptyCheckUtil.isNotEmpty(url)) {
                return false;
            }
            // Uri.getHost gives no host for relative or scheme-less strings, and those return
            // false.
            Uri u = Uri.parse(url);
            String host = u.getHost();
            if (!EmptyCheckUtil.isNotEmpty(host)) {
                return false;
            } else {
                // This is a substring test against the same fixed main-site host string that
                // checkUrlDomain accepts.
                if (host.contains("main-site.example")) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 替换或添加URL参数，没有value不处理
     *
     * @param url
     * @param gendanKey
     * @param gendanValue
     * @return
     */
    public static String replaceParams(String url, String gendanKey,
                                       String gendanValue) {
        try {
            if (!EmptyCheckUtil.isNotEmpty(url)) {
                return url;
            }
            // Counts the key as present only when "?" or "&" comes right before it, so "xid=" does
            // not count as "id=".
            String ampKey = "&" + gendanKey + "=";
            String queryKey = "?" + gendanKey + "=";
            if (url.contains(ampKey) || url.contains(queryKey)) {
                if (EmptyCheckUtil.isNotEmpty(gendanValue)) {
                    // The replacement pattern has no such anchor, so replaceAll still rewrites
                    // "xid=..." as well as "id=..." when the key is id. An empty value changes
                    // nothing in either branch.
                    String test = "(" + gendanKey + "=[^&]*)";
                    String dest = gendanKey + "=" + gendanValue;
                    url = url.replaceAll(test, dest);
                }
            } else {
                if (EmptyCheckUtil.isNotEmpty(gendanValue)) {
                    if (url.contains("?")) {
                        if (url.endsWith("?")) {
                            url += gendanKey + "=" + gendanValue;
                        } else {
                            url += "&" + gendanKey + "=" + gendanValue;
                        }
                    } else {
                        url += "?" + gendanKey + "=" + gendanValue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * $UserID存在，则替换，不存在,则替换或添加gendanKey参数。
     *
     * @return
     * @throws
     */
    public static String replaceEncyptUserId(String url, String gendanKey, String value, String head, String end) {
        // The literal "$UserID" placeholder is checked first. The encoded form is tried only when
        // the literal is absent, and value is used only for these placeholders.
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return url;
        }
        if (url.contains("$UserID")) {
            url = url.replace("$UserID", value);
        } else if (url.contains("%24UserID")) {
            url = url.replace("%24UserID", value);
        } else {
            try {
                if (EmptyCheckUtil.isNotEmpty(url) && url.contains(gendanKey + "=")) {
                    // Without a placeholder, the parameter value is head + end. An existing key is
                    // rewritten only when head is non-empty.
                    String gendanValue = head + end;
                    if (EmptyCheckUtil.isNotEmpty(url) && EmptyCheckUtil.isNotEmpty(head)) {
                        String test = "(" + gendanKey + "=[^&]*)";
                        String dest = gendanKey + "=" + gendanValue;
                        url = url.replaceAll(test, dest);
                    }
                } else {
                    // Appending does not check head or end, so null parts become the text "null".
                    // For example, head "ab" and end "cd" turn "u?x=1" into "u?x=1&k=abcd".
                    String gendanValue = head + end;
                    if (url.contains("?")) {
                        if (url.endsWith("?")) {
                            url += gendanKey + "=" + gendanValue;
                        } else {
                            url += "&" + gendanKey + "=" + gendanValue;
                        }
                    } else {
                        url += "?" + gendanKey + "=" + gendanValue;
                    }
                }
            } catch (Exception e) {
            }
        }
        return url;
    }

    /**
     * 替换URL参数，如果存在更改，没有value不处理
     *
     * @param url
     * @param gendanKey
     * @param gendanValue
     * @return
     */
    public static String replaceParamValue(String url, String gendanKey, String gendanValue) {
        // Only replaces and never appends. A url without "key=" or an empty value comes back
        // unchanged.
        try {
            if (!EmptyCheckUtil.isNotEmpty(url)) {
                return url;
            }
            if (EmptyCheckUtil.isNotEmpty(url) && url.contains(gendanKey + "=")) {
                if (EmptyCheckUtil.isNotEmpty(url) && EmptyCheckUtil.isNotEmpty(gendanValue)) {
                    String test = "(" + gendanKey + "=[^&]*)";
                    String dest = gendanKey + "=" + gendanValue;
                    url = url.replaceAll(test, dest);
                }
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * 替换单个URL参数，如果存在更改，不存在增加，没有value不处理
     *
     * @param url
     * @param gendanKey
     * @param gendanValue
     * @return
     */
    public static String replaceOrAddParamValue(String url, String gendanKey, String gendanValue) {
        // Replaces an existing key for a non-empty value, but appends a missing key only when the
        // url contains one fixed host string; other urls without the key are returned unchanged.
        try {
            if (!EmptyCheckUtil.isNotEmpty(url)) {
                return url;
            }
            if (EmptyCheckUtil.isNotEmpty(url) && url.contains(gendanKey + "=")) {
                if (EmptyCheckUtil.isNotEmpty(url) && EmptyCheckUtil.isNotEmpty(gendanValue)) {
                    String test = "(" + gendanKey + "=[^&]*)";
                    String dest = gendanKey + "=" + gendanValue;
                    url = url.replaceAll(test, dest);
                }
            } else {
                if (EmptyCheckUtil.isNotEmpty(url) && url.contains("uland.taobao.com")) { //如果包含taobao
                    if (EmptyCheckUtil.isNotEmpty(gendanValue)) {
                        if (url.contains("?")) {
                            if (url.endsWith("?")) {
                                url += gendanKey + "=" + gendanValue;
                            } else {
                                url += "&" + gendanKey + "=" + gendanValue;
                            }
                        } else {
                            url += "?" + gendanKey + "=" + gendanValue;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * 自动为 URL 添加渠道
     *
     * @param url
     * @param gendanKey
     * @param gendanValue
     * @return
     */
    public static String replaceTokenRegWithChannel(String url, String gendanKey,
                                                    String gendanValue) {
        // Unlike replaceTokenReg, the append branch does not check the value, so an empty value
        // gives "key=" and a null value gives "key=null".
        try {
            if (!EmptyCheckUtil.isNotEmpty(url)) {
                return url;
            }
            if (url.contains(gendanKey + "=")) {
                if (EmptyCheckUtil.isNotEmpty(gendanValue)) {
                    String test = "(" + gendanKey + "=[^&]*)";
                    String dest = gendanKey + "=" + gendanValue;
                    url = url.replaceAll(test, dest);
                }
            } else {
                if (url.contains("?")) {
                    if (url.endsWith("?")) {
                        url += gendanKey + "=" + gendanValue;
                    } else {
                        url += "&" + gendanKey + "=" + gendanValue;
                    }
                } else {
                    url += "?" + gendanKey + "=" + gendanValue;
                }
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * 构建 URL
     *
     * @return
     * @throws
     */

    public static String replaceTokenReg(String url, String gendanKey,
                                         String gendanValue) {
        // This is the main helper behind many methods here. The presence test is a plain
        // substring, so the key "token" also matches "mytoken=", and an empty value leaves the url
        // unchanged in both branches.
        try {
            if (!EmptyCheckUtil.isNotEmpty(url)) {
                return url;
            }
            if (url.contains(gendanKey + "=")) {
                if (EmptyCheckUtil.isNotEmpty(gendanValue)) {
                    // The key goes into the regex unquoted and the value is used as a Matcher
                    // replacement, so "$" or "\" in the value is read as a group reference or
                    // escape. For example, "a?token=0&x=1" with "abc" gives "a?token=abc&x=1", and
                    // every occurrence is rewritten.
                    String test = "(" + gendanKey + "=[^&]*)";
                    String dest = gendanKey + "=" + gendanValue;
                    url = url.replaceAll(test, dest);
                }
            } else {
                if (EmptyCheckUtil.isNotEmpty(gendanValue)) {
                    if (url.contains("?")) {
                        if (url.endsWith("?")) {
                            url += gendanKey + "=" + gendanValue;
                        } else {
                            url += "&" + gendanKey + "=" + gendanValue;
                        }
                    } else {
                        url += "?" + gendanKey + "=" + gendanValue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * url 转码
     *
     * @param url
     * @return
     */
    public static String URLEncode(String url) {
        try {
            if (EmptyCheckUtil.isNotEmpty(url)) {
                // Uses form encoding: a space becomes "+" and "/" or ":" are escaped. For example,
                // "a b/c" becomes "a+b%2Fc". Empty input is returned as given.
                return URLEncoder.encode(url, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * url 解码
     *
     * @param str
     * @return
     */
    public static String URLDecode(String str) {
        try {
            // "+" decodes to a space. A malformed "%" sequence or a null input throws and is
            // caught, and the input is then returned.
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;

    }

    /**
     * 关键词解码，解码失败或结果为空时返回原字符串
     *
     * @param keyword
     * @return
     */
    public static String decodeKeyWord(String keyword) {
        String result = "";
        try {
            // 未跟两位十六进制数的%先转义成%25，避免解码出错
            result = URLDecoder.decode(keyword.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning inside finally gives a result even when decoding threw. An empty result,
            // including one from a failed decode or an empty input, falls back to the original
            // keyword.
            return EmptyCheckUtil.isNotEmpty(result) ? result : keyword;
        }
    }

    /**
     * 删除字符串中的空格
     *
     * @param origin
     * @return
     */
    public static String replaceSpecialCharset(String origin) {
        // Removes only U+0020 spaces; tabs, newlines and other whitespace stay.
        return origin.replace(" ", "");
    }

    /**
     * 截取指定字符串之间的字符串
     *
     * @param origin
     * @param keyword1
     * @param keyword2
     * @return
     */
    public static String getBetweenCharSequence(String origin, String keyword1, String keyword2) {
        // The start is one character past where keyword1 begins, so this suits one-character
        // keywords. For example, "a[bc]d" with "[" and "]" gives "bc", and a missing keyword2
        // gives an index of -1 and throws StringIndexOutOfBoundsException.
        return origin.substring(origin.indexOf(keyword1) + 1, origin.indexOf(keyword2));
    }

    /**
     * 获取第一个keyword后面的字符
     *
     * @param origin
     * @param keyword
     * @return
     */
    public static String getFirstCharSequence(String origin, String keyword) {
        // Returns "" for empty origin or an absent keyword, and a null keyword is caught and also
        // gives "". The cut starts one character after the start of the keyword, so "k=v" with "="
        // gives "v".
        String result = "";
        try {
            if (!EmptyCheckUtil.isNotEmpty(origin)) {
                return "";
            }
            if (!origin.contains(keyword)) {
                return "";
            }
            result = origin.substring(origin.indexOf(keyword) + 1, origin.length());

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取最后一个keyword后的字符
     *
     * @param origin
     * @param keyword
     * @return
     */
    public static String getLastCharSequence(String origin, String keyword) {
        // An absent keyword gives lastIndexOf -1, so the start is 0 and the whole string comes
        // back. For example, "a/b/c" with "/" gives "c".
        return origin.substring(origin.lastIndexOf(keyword) + 1, origin.length());
    }

    /**
     * 获取json字符串中指定key的值
     *
     * @param json
     * @param key
     * @return
     */
    public static String getJsonString(String json, String key) {
        // Missing input, an absent key or unparsable JSON gives "". org.json's getString returns
        // non-string values as their text, such as "12" for a number.
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has(key)) {
                    return jsonObject.getString(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取某个字符串和某个字符串之间的所有字符串，不包括该字符串
     *
     * @param start
     * @param end
     * @param origin
     * @return
     */
    public static List<String> getBetweenString(String start, String end, String origin) {
        List<String> result = new ArrayList<String>();// 存放获取的字符串
        try {
            // start and end are inserted as regex, not quoted. The lazy group cannot hold spaces,
            // so "[a][b c]" with "\\[" and "\\]" gives only "a". An invalid pattern gives an empty
            // list.
            final String regex = start + "([^ ]+?)" + end;
            Pattern pattern = Pattern.compile(regex); // 正则表达式
            Matcher m = pattern.matcher(origin);
            while (m.find()) {
                result.add(m.group(1));
            }
        } catch (java.util.regex.PatternSyntaxException e) {
        }
        return result;
    }

    /**
     * 带有clipboard信息的url
     *
     * @param url
     * @param context
     * @return
     */
    public static String appendClipBoard(String url, Context context) {
        // The parameter is always joined with "&", so the url is expected to hold a query already.
        // An empty clipboard gives "&clipboard=".
        String clipboard = getClipBoardText(context);
        StringBuffer buffer = new StringBuffer();
        buffer.append(url);
        buffer.append("&clipboard=");
        buffer.append(URLEncode(clipboard));
        return buffer.toString();
    }

    /**
     * 获取粘贴版信息
     */
    public static String getClipBoardText(Context act) {
        String clipboardText = "";
        try {
            LogUtil.d("getClipBoardText");
            // Reads through the older android.text.ClipboardManager type. Any failure, such as a
            // missing service or null text, leaves the result "".
            ClipboardManager clipboardManager = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
            boolean has = clipboardManager.hasText();
            if (has) {
                clipboardText = clipboardManager.getText().toString().trim();
            }
        } catch (Exception e) {
        }
        return clipboardText;
    }

    /**
     * Takes no content: it clears the clipboard by setting empty text. Nothing is caught, so
     * failures reach the caller.
     */
    public static void setClipBoardText(Context act) {
        ClipboardManager clipboardManager = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText("");
    }

    public static String getLimitClipBoardText(Context act) {
        String clipboardText = "";
        ClipboardManager clipboardManager = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        boolean has = clipboardManager.hasText();
        if (has) {
            String clipText = clipboardManager.getText().toString();
            // The digit-only test runs on the untrimmed text, so "123" is rejected while " 123"
            // passes on to the length filter.
            if (isNumeric((clipText))) { //纯数字都不需要
                return "";
            } else {
                clipboardText = clipboardManager.getText().toString().trim();
                clipboardText = clipboardText.replaceAll(" ", "");
                if (!EmptyCheckUtil.isNotEmpty(clipboardText)) { //null判断
                    clipboardText = "";
                } else {
                    // After spaces are removed, only text of 10 to 40 characters inclusive is
                    // kept. For example, "abc 1234567" becomes "abc1234567", 10 characters, and is
                    // returned.
                    if (clipboardText.length() < 10 || clipboardText.length() > 40) { //长度不在10到40之间的不要
                        clipboardText = "";
                    } else {
                        return clipboardText;
                    }
                }
            }
        }
        return clipboardText;
    }

    /**
     * 复制信息到粘贴版
     *
     * @param content
     * @param context
     */
    public static void copy(String content, Context context) {

        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // "+" is first turned into "%2B" so decodeKeyWord keeps it instead of turning it into a
        // space. For example, "a+b%20c" becomes "a+b c".
        cmb.setText(decodeKeyWord(content.replace("+", "%2B")).trim());


    }


    /**
     * 累加商城返利积分并保存，返回5位格式的积分字符串
     *
     * @param
     * @return
     */

    public static String getTipString(Context mContext, int plusFanCredit) {
        // The stored mall credits go up by 1 for argument 0, by 2 for 1 and by 3 for anything
        // else, and are saved before formatting.
        int fan = Session.newInstance(mContext).getFanCreditsOfMall();  //返利充值额度
        switch (plusFanCredit) {
            case 0:
                fan += 1;
                break;
            case 1:
                fan += 2;
                break;
            default:
                fan += 3;
                break;
        }
        Session.newInstance(mContext).setFanCreditsOfMall(fan);
        // %05d pads to at least five digits: a total of 43 becomes "00043", while totals above
        // 99999 keep all their digits.
        return String.format("%05d", fan);
    }

    /**
     * 加工全网ulandId
     *
     * @param channelId 渠道ID
     * @param userId    用户ID
     * @return
     */

    public static String getNinePointNineChannelId(String channelId,
                                                   String userId) {
        // When both ids are non-empty, the user id is left-padded with "0" to 10 characters,
        // whether it is digits or not, and then prefixed with the channel. For example,
        // ("7","123") gives "70000000123", and an id longer than 10 characters is kept whole.
        String combineId = userId;
        if (EmptyCheckUtil.isNotEmpty(userId)
                && EmptyCheckUtil.isNotEmpty(channelId)) {
            if (userId.length() < 10) {
                // 每补一个0后按新的长度重新判断
                while (combineId.length() < 10) {
                    combineId = "0" + combineId;
                }
            }
            combineId = channelId + combineId;
        }
        return combineId;
    }

    /**
     * 加工全网ulandId
     *
     * @param channelId 渠道ID
     * @param userId    用户ID
     * @return
     */
    public static String getQuasaliaChannelId(String channelId,
                                             String userId) {
        String combineId = userId;
        boolean isNumber = isNumeric(userId);
        if (EmptyCheckUtil.isNotEmpty(channelId)
                && isNumber) {
            // Only digit-only ids reach here. BigInteger lets ids beyond the long range be
            // formatted, and "%010d" pads to 10 digits, so ("41","123") gives "410000000123" and
            // leading zeros in the input are normalised by the padding.
            combineId = String.format("%010d", new BigInteger(userId));
            combineId = channelId + combineId;
        } else {
            if (EmptyCheckUtil.isNotEmpty(channelId)) {
                // A non-numeric or empty user id is joined as it is; an empty id yields the
                // channel id alone.
                combineId = channelId + userId;
            }
        }
        return combineId;
    }

    /**
     * md5 32位
     *
     * @param plainText
     * @return
     */
    public static String getMD5Str(String plainText) {
        MessageDigest md = null;
        try {
            // Gives the MD5 of the UTF-8 bytes as 32 lowercase hex characters, 16 bytes at two
            // characters each.
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(plainText.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // If the MD5 algorithm is unavailable, the whole process exits with status -1.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] mBytesDigest = md.digest();
        StringBuffer mSBufferBuf = new StringBuffer();
        for (int i = 0; i < mBytesDigest.length; i++) {
            // Integer.toHexString drops leading zeros, so a single digit is padded. For example,
            // the byte 0x0a becomes "0a".
            if (Integer.toHexString(0xFF & mBytesDigest[i]).length() == 1) {
                mSBufferBuf.append("0");
                mSBufferBuf.append(Integer.toHexString(0xFF & mBytesDigest[i]));
            } else {
                mSBufferBuf.append(Integer.toHexString(0xFF & mBytesDigest[i]));
            }
        }
        return mSBufferBuf.toString();
    }

    /**
     * Uses the same lowercase two-characters-per-byte encoding as getMD5Str, for any array length;
     * an empty array gives "".
     */
    public static String bytes2Hex(byte[] btBytes) {
        String sRet = "";
        for (int i = 0; i < btBytes.length; i++) {
            String strTmp = Integer.toHexString(btBytes[i] & 0xFF);
            if (strTmp.length() == 1) {
                sRet += "0";
            }
            sRet += strTmp;
        }
        return sRet;
    }

    // 将字符串转变为大写
    public static String exChangeToB(String str) {
        // Uppercases one char at a time with Character.toUpperCase, which does not depend on the
        // locale; a null input gives "".
        StringBuffer sb = new StringBuffer();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    // 将字符串转变为小写
    public static String exChangeToS(String str) {
        // The lowercase counterpart of exChangeToB, with the same per-char handling and the same
        // "" result for null.
        StringBuffer sb = new StringBuffer();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    // 将字符串各字符的ascii码累加
    public static int stringToAscii(String value) {
        // Sums UTF-16 code units, not just ASCII. For example, "AB" gives 65 + 66 = 131, and the
        // int sum wraps around for very long strings.
        if (!EmptyCheckUtil.isNotEmpty(value)) {
            return 0;
        }
        try {
            int rst = 0;
            char[] chars = value.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                rst += chars[i];
            }
            return rst;
        } catch (Exception e) {
            return 0;
        }
    }

    // 将ascii码转换成字符串
    public static String asciiToString(String value) {
        // Expects comma-separated decimal codes: "72,105" gives "Hi". Any piece parseInt rejects,
        // including one with a space such as " 105", makes the whole result "", and each code is
        // cut to 16 bits by the char cast.
        if (!EmptyCheckUtil.isNotEmpty(value)) {
            return "";
        }
        try {
            StringBuffer sbu = new StringBuffer();
            String[] chars = value.split(",");
            for (int i = 0; i < chars.length; i++) {
                sbu.append((char) Integer.parseInt(chars[i]));
            }
            return sbu.toString();
        } catch (Exception e) {
            return "";
        }
    }

}
