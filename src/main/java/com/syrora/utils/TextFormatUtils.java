/*
 * Turns prices and numbers into display strings and sized or colored spans for TextViews, and
 * holds the string, collection and zero checks they rely on. Prices go from
 * setPriceWithDefaultSizes to setPriceText to setFormattedPrice. Along the way, four dimension
 * resources and a string-resource format are applied, trimTrailingZeros cuts trailing zeros, and
 * AbsoluteSizeSpans size the "¥", the integer part and the decimal point. isNotEmpty treats null,
 * blank and the literal "null" as empty, and the zero checks, URL check, float parsing and price
 * path build on it. The only shared state is the compiled numberPattern.
 */
package com.syrora.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syrora.R;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本设置工具类
 */
public class TextFormatUtils {

    /**
     * Matches an optional sign followed by zero or more digits, so "", "+" and "-12" match but
     * "1.5" does not.
     */
    static Pattern numberPattern = Pattern.compile("^[-\\+]?[\\d]*$");

    /**
     * 商品价格
     * @param textView
     * @param price
     */
    public static void setPriceWithDefaultSizes(TextView textView, String price) {
        // Dimensions come back in px and are truncated to int, in the order yuan, jiaoFen,
        // jiaoZheng, all.
        setPriceText(textView, price,
                (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2dp_24),
                (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2dp_28),
                (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2dp_36),
                (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.px2dp_24)
        );
    }

    public static void setPriceText(TextView mPriceText, String strPrice, int yuan, int jiaoFen, int jiaoZheng, int all) {
        String format = AppContextHolder.getContext().getResources().getString(R.string.fh_main_last_price);
        setFormattedPrice(mPriceText, strPrice, yuan, jiaoFen, jiaoZheng, all, format);
    }

    public static void setFormattedPrice(TextView mPriceText, String strPrice, int yuan, int jiaoFen, int jiaoZheng, int all, String format) {
        // The whole text starts at size all, and characters after the decimal point get no span,
        // so they keep it. E.g. "¥12.50" trims to "¥12.5": "¥" gets yuan, "12" gets jiaoZheng, "."
        // gets jiaoFen and "5" stays at all.
        mPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, all);
        if (TextFormatUtils.isNotEmpty(strPrice)) {
            mPriceText.setVisibility(View.VISIBLE);
            // 小数点左边字符开始
            int left = 0;
            // The format is applied before trimming, so zeros it adds at the end are cut as well.
            if (TextFormatUtils.isNotEmpty(format))
            {
                strPrice = String.format(format, strPrice);
            }
            strPrice = TextFormatUtils.trimTrailingZeros(strPrice);

            SpannableString WordtoSpan = new SpannableString(strPrice);
            // The yuan size applies only when the text begins with "¥"; left then moves past the
            // sign so the integer span starts after it.
            if (strPrice.startsWith("¥")) {
                WordtoSpan.setSpan(new AbsoluteSizeSpan(yuan), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//参数都为px
                left = 1;
            }
            if (strPrice.contains(".")) {
                // 小数点右边字符开始
                int right = strPrice.indexOf(".");
                WordtoSpan.setSpan(new AbsoluteSizeSpan(jiaoZheng), left, right, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//参数都为px
                WordtoSpan.setSpan(new AbsoluteSizeSpan(jiaoFen), right, right + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//参数都为px
                mPriceText.setText(WordtoSpan);
            } else {
                int right = strPrice.length();
                WordtoSpan.setSpan(new AbsoluteSizeSpan(jiaoZheng), left, right, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//参数都为px
                mPriceText.setText(WordtoSpan);
            }
        } else {
            // INVISIBLE rather than GONE, so the view keeps its space when there is no price.
            mPriceText.setVisibility(View.INVISIBLE);
        }
    }




    public static void logBytes(String tag, byte[] bytes) {
        if(bytes != null && bytes.length > 0) {
            // Decodes with the platform default charset; the text is logged only if it is not
            // blank or "null".
            String s = new String(bytes);
            if (TextFormatUtils.isNotEmpty(s))
                LogUtil.d(tag + ":" + s);
        }
    }

    /***
     * 数字转化为小数点后1位的字符串
     * @param d
     * @return @NonNull
     */

    public static String toOneDecimalString(double d){
        // Works on the double's text form and truncates: 1.29 gives "1.2", 1.05 gives "1" because
        // the first decimal is 0, and 3.0 gives "3". Text with no dot, such as NaN or Infinity,
        // returns "".
        String[] strs = String.valueOf(d).split("\\.");
        if(strs==null || strs.length<=1){
            return "";
        }
        if(strs[1]==null || strs[1].length()<=0){
            return strs[0];
        }
        if(strs[1].startsWith("0")){
            return strs[0];
        }
        return strs[0]+"."+strs[1].substring(0,1);
    }

    public static String formatNumber(String value, String format) {
        // The pattern uses the default locale's symbols, and a value Double.valueOf cannot read
        // throws NumberFormatException to the caller.
        DecimalFormat df = new DecimalFormat(format);
        return df.format(Double.valueOf(value));
    }

    /***
     * 保留一位小数（直接截断）
     * @param d
     * @return @NonNull
     */
    public static String roundOneDecimal(double d){
        // Building from d's string keeps the decimal digits as printed, not the exact binary
        // value. ROUND_DOWN cuts toward zero, so 2.78 gives "2.7" and -2.78 gives "-2.7".
        BigDecimal bd = new BigDecimal(d + "");
        bd = bd.setScale(1, BigDecimal.ROUND_DOWN);
        return bd.toString();
    }

    //该方法是彩色字词高亮，传递需要改色的内容，以及颜色，就可以把需要改色的内容变色
    public static SpannableStringBuilder highlightMatches(String text, String targetText,
                                                          int endcolor) {
        SpannableStringBuilder style;
        style = new SpannableStringBuilder(text);
        // targetText is matched as literal text; every
        // non-overlapping match gets the color int endcolor.
        Pattern p = Pattern.compile(Pattern.quote(targetText));
        Matcher m = p.matcher(text);
        while (m.find()) {
            style.setSpan(new ForegroundColorSpan(endcolor), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /***
     * 保留一位小数后值是否不为0
     * @param value
     * @return
     */
    public static boolean isNonZero(double value) {
        // Here the BigDecimal is built from the double itself and then cut to one decimal toward
        // zero: 0.09 and -0.05 become 0.0 and give false, while 0.15 gives true.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(1, BigDecimal.ROUND_DOWN);
        double valueTemp = Double.valueOf(bd.toString()) / 1.0;
        return valueTemp != 0;
    }

    public static boolean isNumeric(String str) {
        try {
            // A null string makes matcher throw, which is caught and reported as false.
            return numberPattern.matcher(str).matches();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNotEmpty(String value) {
        // Trims before comparing, so "  " and " null " are both empty.
        return value != null && !"".equals(value.trim()) && !"null".equals(value.trim());
    }

    public static boolean hasItems(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }
    public static boolean hasBytes(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }

    public static boolean isNotZeroString(String value) {
        return isNotEmpty(value) && !isZeroValue(value);
    }

    /**
     * 判断是否为url
     * @param url
     * @return
     */
    public static boolean isHttpUrl(String url) {
        // Only the prefix is checked, so both http and https pass, as does any text starting with
        // "http".
        return TextFormatUtils.isNotEmpty(url) && url.startsWith("http");
    }

    /**
     * 双重判空判零
     * @param value
     * @return
     */
    public static boolean isNotEmptyAndNotZero(String value) {
        // Same test as isNotZeroString, with the emptiness check written out.
        return value != null && !"".equals(value.trim()) && !"null".equals(value.trim()) && !isZeroValue(value);
    }

    public static boolean isZeroValue(String value) {
        if (isNotEmpty(value)) {
            // Dots are removed and every remaining character must be '0': "0", "00" and "0.00"
            // count as zero, while "-0" or " 0" with a space count as non-zero.
            String valueHandle = value.replace(".", "");
            for (int i = 0; i < valueHandle.length(); i++) {
                if (valueHandle.charAt(i) != '0')
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 保留2位小数，加千分符
     * @param val
     * @return @NonNull
     */
    public static String formatWithThousands(double val) {
        String value = "" + val;
        // Two fixed decimals with grouping, rounded by DecimalFormat's default HALF_EVEN mode:
        // 1234.5 gives "1,234.50" with the default locale's separators.
        return formatNumber(value, "###,##0.00");
    }

    /**
     * 保留2位小数
     * @param val
     * @return
     */
    public static String formatTwoDecimals(double val) {
        String value = "" + val;
        // Same as formatWithThousands without grouping: 1234.5 gives "1234.50".
        return formatNumber(value, "####0.00");
    }

    /**
     * 相除后按指定格式取值
     * @param val
     * @return
     */
    public static double divideAndFormat(double val, int means,String format) {
        // An empty format or a zero divisor returns 0; with a zero divisor the division would
        // otherwise give infinity or NaN.
        if (!TextFormatUtils.isNotEmpty(format)) return 0d;
        try {
            double result = 0d;
            if(means != 0) {
                // Locale.US fixes '.' as the decimal separator, so parseDouble can read the
                // formatted text back.
                DecimalFormat df = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.US));
                String formatDouble = df.format(val / means);
                // The formatted text is parsed back, so grouping in the format makes parseDouble
                // throw and the result 0. E.g. 150 / 100 with "0.0" gives 1.5.
                result = Double.parseDouble(formatDouble);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return 0d;
        }
    }

    public static float parseFloatSafe(String value) {
        try {
            if (isNotEmpty(value)) {
                return Float.parseFloat(value);
            } else {
                return 0;
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
            // Empty input and unreadable input both return 0, so callers cannot tell them apart;
            // parse failures are also sent to CrashReporter.
            CrashReporter.reportTryCatchException(AppContextHolder.getContext(),e);
            return 0;
        }catch (Exception e){
            e.printStackTrace();
            CrashReporter.reportTryCatchException(AppContextHolder.getContext(),e);
            return 0;
        }
    }

    @Nullable
    public static String trimTrailingZeros(String strPrice) {
        // Null becomes "", so the method never returns null.
        if(strPrice == null) return "";
        try {
            // Zeros are cut only when there is a dot: "100" stays whole, "12.50" becomes "12.5",
            // and "12.00" becomes "12" once the bare dot is removed.
            if(strPrice.contains("."))
                strPrice = strPrice.replaceAll("0*$", "").replaceAll("\\.$", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strPrice;

    }


    /**
     * 保留一位小数（直接截断）
     * @param val 值
     * @return @NonNull
     */
    public static String toOneDecimalText(double val) {

        // Same truncation as roundOneDecimal: 9.99 gives "9.9".
        BigDecimal bd = new BigDecimal(val + "");
        bd = bd.setScale(1, BigDecimal.ROUND_DOWN);
        return bd.toString();
    }

    /**
     * 文本中的数值部分（数字和小数点）使用单独的文字大小
     * @param textView
     * @param text
     * @param textSize 文字大小
     * @param numberSize 数值部分文字大小
     */
    public static void setNumericSpanSize(TextView textView, String text, int textSize, int numberSize){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The size is set first, so empty text still changes the size but keeps the old text.
        if(!isNotEmpty(text)) return;
        SpannableString spannableString = new SpannableString(text);
        for(int i = 0; i < text.length(); i ++){
            char value = text.charAt(i);
            // Each digit or dot gets its own span, so in "共12.5件" the characters 1, 2, . and 5 use
            // numberSize and the rest use textSize.
            if((value >= '0' && value <='9') || value == '.')
                spannableString.setSpan(new AbsoluteSizeSpan(numberSize), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//参数都为px
        }
        textView.setText(spannableString);
    }

    /**
     * 设置背景的同时，保持原控件大小
     * @param textView
     * @param resId
     */
    public static void setBackgroundResourceKeepSize(TextView textView, int resId){
        textView.setBackground(null);
        // post defers reading the size to a later run on the UI thread, after the old background
        // has been removed.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int width = textView.getWidth();
                int height = textView.getHeight();
                textView.setBackgroundResource(resId);
                // The measured pixel size is written into the existing layout params so the new
                // drawable does not resize the view; the view must have layout params by then.
                ViewGroup.LayoutParams params = textView.getLayoutParams();
                params.width = width;
                params.height = height;
            }
        });
    }
}
