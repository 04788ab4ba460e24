/*
 * Null-tolerant text and number checks, decimal formatting helpers and span-based styling of
 * TextViews. isValidText is the base rule that most checks and the styling methods reuse: null,
 * blank text and the literal "null" count as empty. parseFloatSafe and divideAndFormat fall back
 * to zero instead of throwing.
 */
package com.quasalia.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringCheckUtil {

    static Pattern signedIntegerPattern = Pattern.compile("^[-\\+]?[\\d]*$");

    /**
     * Because the digit part uses *, an empty string and a lone sign also match. "+12" matches and
     * "1.5" does not. A null input throws inside matcher, which is caught and gives false.
     */
    public static boolean isSignedInteger(String s){
        try {
            return signedIntegerPattern.matcher(s).matches();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isCollectionNotEmpty(Collection<?> col) {
        return col != null && col.size() > 0;
    }

    public static boolean isHttpUrl(String url) {
        return StringCheckUtil.isValidText(url) && url.startsWith("http");
    }

    public static boolean isBytesNotEmpty(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }

    /**
     * 字节流数组不为空的情况下将之转换为字符串并打印出来日志
     */
    public static void logBytes(String tag, byte[] responseBytes) {
        if (isBytesNotEmpty(responseBytes)) {
            String logStr = new String(responseBytes);
            if (isValidText(logStr)) {
                LogUtil.d(tag + ":" + logStr);
            }
        }
    }

    /**
     * Trims before comparing, so "  null " is also rejected.
     */
    public static boolean isValidText(String text) {
        return text != null && !"".equals(text.trim()) && !"null".equals(text.trim());
    }

    public static boolean isValidNonZeroText(String text) {
        return text != null && !"".equals(text.trim()) && !"null".equals(text.trim())
                && !isZeroValue(text);
    }

    public static boolean isNonZeroValue(String number) {
        return isValidText(number) && !isZeroValue(number);
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, which is then truncated toward zero to
     * one decimal. For example, 0.05 becomes 0.0 and gives false, 0.1 stays 0.1 and gives true,
     * and -0.09 gives false.
     */
    public static boolean isNonZeroAfterRounding(double discount) {
        BigDecimal bigDecimal = new BigDecimal(discount);
        String scale = bigDecimal.setScale(1, BigDecimal.ROUND_DOWN).toString();
        double pointFive = Double.valueOf(scale) / 1.0;
        return pointFive != 0;
    }

    /**
     * After every dot is stripped, all remaining characters must be '0'. "0.00" gives true, while
     * "-0", "0,0" and "abc" give false. "." gives true because nothing is left to check.
     */
    public static boolean isZeroValue(String numberText) {
        if (isValidText(numberText)) {
            boolean isAllZero = true;
            String numberCopy = numberText.replace(".", "");
            for (int i = 0; i < numberCopy.length(); i++) {
                if (numberCopy.charAt(i) != '0') {
                    isAllZero = false;
                    break;
                }
            }
            return isAllZero;
        }
        return false;
    }


    public static void setPriceText(TextView tv, String price) {
        Context context = QuasaliaApplication.getInstance().getApp();
        setPriceTextWithSizes(tv, price, (int) context.getResources().getDimension(R.dimen.px2dp_24),
                (int) context.getResources().getDimension(R.dimen.px2dp_28),
                (int) context.getResources().getDimension(R.dimen.px2dp_36),
                (int) context.getResources().getDimension(R.dimen.px2dp_24));
    }

    public static void setPriceTextWithSizes(TextView tv, String price, int RMBSymbolSize,
                                             int periodSize
            , int priceTextSize, int cellTextSize) {
        setPriceTextWithFormat(tv, price, RMBSymbolSize, periodSize, priceTextSize, cellTextSize,
                QuasaliaApplication.getInstance().getApp().getResources().getString(R.string
                        .last_price));
    }

    /**
     * The format is applied to price before sizing. A leading ¥ gets RMBSymbolSize, the text up to
     * the first dot gets priceTextSize, and the dot gets periodSize; the decimals keep
     * cellTextSize. For "¥12.50" the spans are [0,1), [1,3) and [3,4), and "50" stays unchanged.
     * An invalid price hides the view with INVISIBLE, which keeps its space, and leaves the old
     * text.
     */
    public static void setPriceTextWithFormat(TextView tv, String price, int RMBSymbolSize, int periodSize
            , int priceTextSize, int cellTextSize, String format) {
        int offset = 0;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize);// 因为在Activity界面定义的是像素单位,但是这里的TextView的SetTextSize方法所给的数值却是以SP为单位
        if (isValidText(price)) {
            tv.setVisibility(View.VISIBLE);
            if (isValidText(format)) {
                price = String.format(format, price);
            }
            Spannable spannable = new SpannableString(price);
            if (price.startsWith("¥")) {
                // offset++ supplies start 0 and then end 1, so later spans begin after the symbol.
                spannable.setSpan(new AbsoluteSizeSpan(RMBSymbolSize), offset++, offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (price.contains(".")) {
                int dotIndex = price.indexOf(".");
                spannable.setSpan(new AbsoluteSizeSpan(priceTextSize), offset, dotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(periodSize), dotIndex, ++dotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannable);
            } else {
                spannable.setSpan(new AbsoluteSizeSpan(priceTextSize), offset, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannable);
            }
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Throws NumberFormatException for unparseable input. DecimalFormat uses the default locale's
     * symbols and HALF_EVEN rounding, so formatMoneyWithComma(1234.5) gives "1,234.50" in a US
     * locale.
     */
    public static String formatWithPattern(String number, String pattern) {
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(Double.valueOf(number));
    }

    public static String formatOneDecimal(double value) {
        // The BigDecimal is built from the double's string form, so truncation acts on the printed
        // digits: 2.99 gives "2.9" and -2.99 gives "-2.9".
        BigDecimal bd = new BigDecimal(value + "");
        bd = bd.setScale(1, BigDecimal.ROUND_DOWN);
        return bd.toString();
    }

    public static String roundToOneDecimal(double value) {
        BigDecimal bd = new BigDecimal(value + "");
        bd = bd.setScale(1, BigDecimal.ROUND_DOWN);
        return bd.toString();
    }

    public static String formatMoney(double value) {
        return formatWithPattern(String.valueOf(value), "####0.00");
    }

    public static String formatMoneyWithComma(double value) {
        return formatWithPattern(String.valueOf(value), "###,##0.00");
    }

    public static String truncateDecimal(double value) {
        // Cuts the string form to at most one decimal: 2.56 gives "2.5", while 3.05 and 3.0 give
        // "3". NaN and infinities have no dot and give the empty string.
        String[] truncated = String.valueOf(value).split("\\.");
        String result = "";
        if (truncated != null && truncated.length > 1) {
            if (truncated[1] != null && truncated[1].length() > 0) {
                if (truncated[1].startsWith("0")) {
                    result = truncated[0];
                } else {
                    result = truncated[0] + "." + truncated[1].substring(0, 1);
                }
            } else {
                result = truncated[0];
            }
        }
        return result;
    }

    /**
     * 将给定的文本中符合正则表达式的部分子串全部且仅进行颜色变换
     *
     * @param rawText    原本的文本
     * @param regex      符合规则的正则表达式
     * @param colorValue 颜色值
     */
    public static SpannableStringBuilder colorMatches(String rawText, String regex, int colorValue) {
        // Each non-overlapping match gets its own span, and an invalid regex throws
        // PatternSyntaxException.
        SpannableStringBuilder builder = new SpannableStringBuilder(rawText);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(rawText);
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(colorValue), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * US symbols keep the separator a dot so parseDouble can read the formatted text back; 7 / 2
     * with "0.0" gives 3.5. A zero divide or an invalid pattern gives 0.0. A grouping pattern that
     * produces "1,234.5" fails to parse and also gives 0.0.
     */
    public static double divideAndFormat(double value, int divide, String pattern) {
        if (!isValidText(pattern)) {
            return 0.0;
        }
        double result = 0.0;
        if (divide != 0) {
            try {
                DecimalFormat decimalFormat = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
                String formatString = decimalFormat.format(value / divide);
                result = Double.parseDouble(formatString);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Invalid text returns 0 without reporting. Text that fails to parse is reported to
     * CrashReporter and also returns 0.
     */
    public static float parseFloatSafe(String floatNumber) {
        if (!isValidText(floatNumber)) {
            return 0.0f;
        }
        float value = 0.0f;
        try {
            value = Float.parseFloat(floatNumber);
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), ne);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }
        return value;
    }

    /**
     * @param tv        被修改大小的文字
     * @param digitSize 数字的大小
     * @param textSize  文字的大小
     */
    public static void setDigitSize(TextView tv, String text, int textSize, int digitSize) {
        // Digits and dots get digitSize and all other characters keep textSize; for "12 items"
        // only "12" is enlarged. Invalid text still changes the size but keeps the old text.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);// 因为在Activity界面定义的是像素单位,但是这里的TextView的SetTextSize方法所给的数值却是以SP为单位
        if (isValidText(text)) {
            Spannable spannable = new SpannableString(text);
            for (int i = 0; i < text.length(); i++) {
                char singleChar = text.charAt(i);
                if ((singleChar >= '0' && singleChar <= '9') || singleChar == '.') {
                    spannable.setSpan(new AbsoluteSizeSpan(digitSize), i, i + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tv.setText(spannable);
        }
    }

    public static void setHintWithSize(EditText editText, String hint, int res) {
        // The true flag makes res a size in dip rather than pixels, applied across the whole hint.
        SpannableString styledString = new SpannableString(hint);
        styledString.setSpan(new AbsoluteSizeSpan(res, true), 0, styledString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(styledString));
    }

    /**
     * Clears the background, then posts the rest to run after pending work on the view's thread.
     * That part reads the current width and height, sets the new background, and writes the old
     * size into the layout params, so the drawable does not resize the view.
     */
    public static void setBackgroundKeepSize(final TextView textView, final int bgRes) {
        textView.setBackground(null);
        textView.post(new Runnable() {
            @Override
            public void run() {
                int w = textView.getWidth();
                int h = textView.getHeight();
                textView.setBackgroundResource(bgRes);
                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                lp.width = w;
                lp.height = h;
            }
        });
    }

}
