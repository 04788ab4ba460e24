/*
 * Regex and split helpers that cut pieces out of link or id strings. They remove a URL from text,
 * or extract trailing lower-case letters, leading digits, the first run of capitals and digits,
 * the first run of digits 1 to 9, or an id segment between underscores. They also look up a value
 * by key in "&"- or ";"-separated pairs. Each method works on its own and catches its own
 * exceptions, mostly returning "" on failure; getMixUnid instead returns its input unchanged.
 */
package com.talvotix.utils;

import com.library.util.EmptyCheckUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    public static String getExcludeUrl(String pdURL) {
        String pdLink = pdURL;
        try {
            String regexPattern = "(http\\:\\/\\/|https\\:\\/\\/)((\\w|=|\\?|\\.|\\/|&|-)+)";
            Pattern pdLinkPattern = Pattern.compile(regexPattern);
            Matcher pdLinkMatcher = pdLinkPattern.matcher(pdURL);
            if (pdLinkMatcher.find()) {
                String valuePath = pdLinkMatcher.group();
                pdLink = pdURL.replace(valuePath, "");
            }
        } catch (Exception e) {
        }
        return pdLink;
    }

    public static String getLastLowCase(String unid) {
        String tempUnid = "";
        try {
            if (EmptyCheckUtil.isNotEmpty(unid)) {
                // find scans left to right, and the "$" anchor lets a match succeed only at the
                // trailing run. So "AB12xyz" gives "xyz", while "abc1" gives an empty match and
                // thus "".
                String regexType = "[a-z]*$";
                Pattern unionIdPattern = Pattern.compile(regexType);
                Matcher unionIdMatcher = unionIdPattern.matcher(unid);
                if (unionIdMatcher.find()) {
                    String shareUnid = unionIdMatcher.group();
                    return shareUnid;
                }
            }
        } catch (Exception e) {
        }
        return tempUnid;
    }

    public static String getLinkValue(String resSalesQuote, String val) {
        try {
            if (EmptyCheckUtil.isNotEmpty(resSalesQuote)) {
                String tempVal = "";
                String[] valScores = resSalesQuote.split("&");
                if (valScores != null && valScores.length > 0) {
                    for (int valIndex = 0; valIndex < valScores.length; valIndex++) {
                        String valScoreItem = valScores[valIndex];
                        if (valScoreItem != null && !"".equals(valScoreItem)) {
                            // contains is only a quick filter. The key must still equal the text
                            // before the first "=", so "xid=1" is skipped when looking up "id".
                            if (!valScoreItem.contains(val)) {
                                continue;
                            }
                            String[] valScoreVal = valScoreItem.split("=");
                            if (valScoreVal != null && valScoreVal.length > 1) {
                                // Only the second "=" piece is returned, so "k=a=b" looked up with
                                // "k" gives "a".
                                if (val.equals(valScoreVal[0])) {
                                    tempVal = valScoreVal[1];
                                    return tempVal;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    public static String getMixUnid(String unid) {
        try {
            if (EmptyCheckUtil.isNotEmpty(unid)) {
                // Takes the first run of capitals or digits, e.g. "ab12CDe" gives "12CD". With no
                // such run, the input comes back unchanged, including null or empty input.
                String regexType = "[A-Z0-9]+";
                Pattern unionIdPattern = Pattern.compile(regexType);
                Matcher unionIdMatcher = unionIdPattern.matcher(unid);
                String shareUnid = null;
                if (unionIdMatcher.find()) {
                    shareUnid = unionIdMatcher.group();
                    unid = shareUnid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unid;
    }

    /**
     * 获取固定参数
     *
     * @param targetUrl the target link
     * @return a value
     */
    public static String getParamValue(String targetUrl, String targetKey) {
        String unid = "";
        try {
            // Takes the first ";" piece whose key, spaces trimmed, is targetKey, so "uid=1; id=2" for
            // "id" gives "2". A null targetUrl gives "".
            String[] valScores = targetUrl.split(";");
            if (valScores != null && valScores.length > 0) {
                for (int valIndex = 0; valIndex < valScores.length; valIndex++) {
                    String valScoreItem = valScores[valIndex];
                    if (valScoreItem != null && !"".equals(valScoreItem)) {
                        if (!valScoreItem.trim().startsWith(targetKey + "=")) {
                            continue;
                        }
                        // Only the text between the first and second "=" is kept, so "k=a=b" gives
                        // "a".
                        String[] valScoreVal = valScoreItem.split("=");
                        if (valScoreVal != null && valScoreVal.length > 1) {
                            unid = valScoreVal[1];
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return unid;
    }

    public static String getProductId(String unid) {
        String tempUnid = "";
        try {
            // The "*" lets an empty match succeed at position 0, so this returns the leading
            // digits or "": "123abc" gives "123" and "abc" gives "". A null input is caught and
            // also gives "".
            String regexType = "^[0-9]*";
            Pattern unionIdPattern = Pattern.compile(regexType);
            Matcher unionIdMatcher = unionIdPattern.matcher(unid);
            String shareUnid = null;
            if (unionIdMatcher.find()) {
                shareUnid = unionIdMatcher.group();
                return shareUnid;
            }
        } catch (Exception e) {
        }
        return tempUnid;
    }

    public static String getShopChannelCode(String unid) {
        try {
            if (EmptyCheckUtil.isNotEmpty(unid)) {
                // Zero is not in the character class, so a run stops at a 0, e.g. "a105" gives
                // "1".
                String regexType = "[1-9]+";
                Pattern unionIdPattern = Pattern.compile(regexType);
                Matcher unionIdMatcher = unionIdPattern.matcher(unid);
                if (unionIdMatcher.find()) {
                    return unionIdMatcher.group();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getUnid(String unid) {
        String tempUnid = "";
        try {
            // Group 1 is the text after the digit that follows the first "_", up to the next "_".
            // For example, "12_3abc_x" gives "abc". No match gives "".
            String regexType = "[0-9]*_[0-9]([^_]*)[^&]*";
            Pattern unionIdPattern = Pattern.compile(regexType, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            Matcher unionIdMatcher = unionIdPattern.matcher(unid);
            String shareUnid = "";
            if (unionIdMatcher.find()) {
                shareUnid = unionIdMatcher.group(1);
            }
            return shareUnid;
        } catch (Exception e) {
        }
        return tempUnid;
    }

}
