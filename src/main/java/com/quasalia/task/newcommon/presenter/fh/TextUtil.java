/*
 * Static helpers that check strings, arrays and collections for content, turn prices and doubles
 * into display strings, and size or color parts of text with spans. Most string checks build on
 * isValidate(String): isZero, isValidatePrice and isValidateUrl call it first. moneyFormat and
 * moneyCommaFormat pass fixed patterns to formatFloat. The only shared state is the compiled
 * pattern that isInteger reads; every other method works on its arguments alone.
 */
package com.quasalia.task.newcommon.presenter.fh;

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

import com.library.util.LogUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    /**
     * An optional leading sign followed by any number of digits, including none, so "", "+" and
     * "-" also match; it is compiled once and reused by isInteger.
     */
    static Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");

    /**
     * 判断是否是全零
     *
     * @param str
     * @return
     */
    public static boolean isZero(String str) {
        // Blank, null and "null" strings are not zero. String.replace is literal here, so every
        // dot is dropped before the digit scan: "0.00" becomes "000" and returns true, "-0" fails
        // on the sign, and "." becomes empty and returns true.
        if (isValidate(str)) {
            str = str.replace(".", "");
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != '0') {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 判断是否可用
     *
     * @param str
     * @return
     */
    public static boolean isValidate(String str) {
        // Trimming is done only for the comparisons, so "  null " counts as unusable.
        return null != str && !"".equals(str.trim()) && !"null".equals(str.trim());
    }

    /**
     * 判断是否可用
     *
     * @param data
     * @return
     */
    public static boolean isValidate(byte[] data) {
        return null != data && data.length > 0;
    }

    /**
     * 判断不是空集合
     *
     * @param collection
     * @return
     */
    public static boolean isValidate(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    /**
     * 判断是否是有效且不为零的价格
     *
     * @param str
     * @return
     */
    public static boolean isValidatePrice(String str) {
        return isValidate(str) && !isZero(str);
    }

    public static boolean isValidateUrl(String str) {
        return isValidate(str) && str.startsWith("http");
    }

    public static boolean isValidateWithoutZero(String str) {
        // Inlines the isValidate checks and then rejects all-zero strings like "0.00", giving the
        // same result as isValidatePrice.
        return (str != null && !"".equals(str.trim()) && !"null".equals(str.trim()) && !isZero(str));
    }

    public static void setHintTextSize(EditText editText, String hint, int dimenSize) {
        SpannableString ss = new SpannableString(hint);
        // The true flag makes the size density-independent pixels, unlike the pixel sizes used in
        // the price and coupon methods.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(dimenSize, true);
        // The span covers the whole hint, so only the hint is resized, not the text the user
        // types.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    /**
     * 改变单价格字体大小
     *
     * @param textView
     * @param price
     * @param symbolSize  人民币符号字体大小
     * @param surplusSize 小数点字体大小
     */
    public static void changeLastPriceTextSize(TextView textView, String price, int symbolSize, int surplusSize,
                                               int intergalSize, int defaultSize, String format) {

        // The whole view is set to defaultSize in pixels first. The spans below override only the
        // symbol, the integer part and the dot, so digits after the dot keep this size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
        if (isValidate(price)) {
            textView.setVisibility(View.VISIBLE);
            if (isValidate(format)) {
                // The format must take one string argument, for example "¥%s"; a blank format
                // leaves price as given.
                price = String.format(format, price);
            }
            Spannable span = new SpannableString(price);
            int start = 0;
            // Only a leading yuan sign gets symbolSize; a sign anywhere else is sized with the
            // integer part.
            if (price.startsWith("¥")) {
                start = 1;
                span.setSpan(new AbsoluteSizeSpan(symbolSize), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (price.contains(".")) {
                // indexOf finds the first dot. For "¥12.50" the symbol span is [0,1), the integer
                // span [1,3) covers "12", the surplus span [3,4) covers only the dot, and "50"
                // stays at defaultSize.
                int position = price.indexOf(".");
                span.setSpan(new AbsoluteSizeSpan(intergalSize), start, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(surplusSize), position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(span);
            } else {
                span.setSpan(new AbsoluteSizeSpan(intergalSize), start, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(span);
            }

        } else {
            // 不可用
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 改变优惠券文字中数字的字体大小
     *
     * @param textView
     * @param coupon
     * @param defaultSize 总的字体大小
     * @param numberSize  数字和小数点字体大小
     */
    public static void setCouponString(TextView textView, String coupon, int defaultSize, int numberSize) {
        // Non-digit text keeps defaultSize in pixels. An unusable coupon leaves the old text and
        // visibility untouched.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
        if (isValidate(coupon)) {
            Spannable span = new SpannableString(coupon);

            for (int i = 0; i < coupon.length(); i++) {
                char c = coupon.charAt(i);
                // Each digit or dot gets its own span, so "Get 12.5 off" receives four separate
                // numberSize spans.
                if (c >= '0' && c <= '9' || c == '.') {
                    span.setSpan(new AbsoluteSizeSpan(numberSize), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(span);
        }
    }

    /**
     * 格式化float
     *
     * @param f
     * @param oderBy
     * @return
     */
    public static String formatFloat(String f, String oderBy) {
        // Double.valueOf throws NumberFormatException for non-numeric text. DecimalFormat uses the
        // default locale's symbols and half-even rounding, so "2.345" with "0.00" gives "2.34",
        // and the decimal mark may be a comma in some locales.
        return new DecimalFormat(oderBy).format(Double.valueOf(f));
    }

    public static void checkResponseBody(String url, byte[] result) {
        if (null != result && result.length > 0) {
            // The bytes are decoded with the platform default charset. The body is logged as
            // "url:body" only when it is not blank and not the text "null".
            String jsonString = new String(result);
            if (TextUtil.isValidate(jsonString)) {
                LogUtil.d(url
                        + ":"
                        + jsonString);
            }
        }
    }

    /**
     * 高亮显示
     *
     * @param text  全部文字
     * @param regex 正则式 时间 "(\\d{2}\\:\\d{2})"
     * @return
     */
    public static SpannableStringBuilder highlight(String text, String regex, int foregroundColor) {
        // The builder copies text, and every non-overlapping match gets its own
        // ForegroundColorSpan; with no match the text comes back unstyled. An invalid regex makes
        // compile throw PatternSyntaxException.
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // 创建正则表达式对应的Pattern对象
        Pattern p = Pattern.compile(regex);
        // 获取正则表达式匹配器
        Matcher m = p.matcher(text);
        // 查找所有匹配的子串,并设置颜色。
        while (m.find()) {
            ForegroundColorSpan span = new ForegroundColorSpan(foregroundColor);
            sb.setSpan(span, m.start(),
                    m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return sb;
    }

    /**
     * 判断保留一位小数后是否不为 0
     *
     * @param price
     * @return
     */
    public static boolean isDigits(double price) {

        // new BigDecimal(double) keeps the exact binary value, and ROUND_DOWN cuts toward zero at
        // one decimal: 0.09 gives 0.0 and false, 0.15 gives 0.1 and true, and -0.05 gives 0.0 and
        // false.
        double value = Double.valueOf(new BigDecimal(price).setScale(1, BigDecimal.ROUND_DOWN).toString());
        return value / 1.0 != 0;
    }

    /**
     * 返回 0.0 数字
     *
     * @param price
     * @return
     */
    public static String returnPrice(double price) {
        // Building from price + "" uses the double's shortest decimal text, which is then
        // truncated toward zero to one decimal: 2.99 gives "2.9", -1.25 gives "-1.2" and 3.0 gives
        // "3.0".
        return new BigDecimal(price + "").setScale(1, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 返回 0.0 数字
     *
     * @param price
     * @return
     */
    public static String formatReturnPrice(double price) {
        // Same truncation as returnPrice, so 7.86 gives "7.8".
        return new BigDecimal(price + "").setScale(1, BigDecimal.ROUND_DOWN).toString();
    }

    public static boolean isInteger(String str) {
        try {
            // A null str makes matcher throw NullPointerException, which the catch turns into
            // false.
            Matcher isNum = pattern.matcher(str);
            return isNum.matches();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * double 小数点后保留一位  dP.00 只显示dp. 保留1为小数就显示
     *
     * @param price
     * @return
     */
    public static String formatDouble(double price) {
        // String.valueOf writes a dot for ordinary finite doubles, so the split yields integer and
        // fraction text. NaN and Infinity have no dot and fall through to "".
        String[] value = String.valueOf(price).split("\\.");
        if (value != null && value.length > 1) {
            if (value[1] != null && value[1].length() > 0) {
                // Only the first fraction digit is kept, by truncation: 2.0 gives "2", 3.25 gives
                // "3.2", and a fraction starting with 0, like 3.05, gives "3".
                return value[1].startsWith("0") ? value[0] : value[0] + "." + value[1].substring(0, 1);
            } else {
                return value[0];
            }
        }
        return "";
    }

    public static double parseDouble(double value, int divide, String oderBy) {
        // A blank or null pattern, a zero divisor, or a formatting or parse failure all yield 0.
        if (!isValidate(oderBy)) {
            return 0;
        }
        double resut = 0;
        if (divide != 0) {
            try {
                // Locale.US fixes the dot as decimal separator so Double.parseDouble can read the
                // text back. With value 1234, divide 100 and pattern "0.0", the quotient 12.34 is
                // formatted as "12.3" and 12.3 is returned. A grouping pattern can produce text
                // like "1,234.5", which parseDouble rejects, leaving 0.
                resut = Double.parseDouble(new DecimalFormat(oderBy, DecimalFormatSymbols.getInstance(Locale.US)).format(value / divide));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resut;
    }

    /**
     * double 金额form
     *
     * @param value
     * @return
     */
    public static String moneyFormat(double value) {
        String price = "";
        // Always two decimals and no grouping: 5 gives "5.00" and 1234.5 gives "1234.50".
        price = formatFloat(String.valueOf(value), "####0.00");
        return price;
    }

    /**
     * double 金额form
     *
     * @param value
     * @return
     */
    public static String moneyCommaFormat(double value) {
        String price = "";
        // Same as moneyFormat but with thousands grouping: 1234.5 gives "1,234.50" under a locale
        // that uses comma and dot.
        price = formatFloat(String.valueOf(value), "###,##0.00");
        return price;
    }

    /**
     * 设置自适应大小
     *
     * @param view
     * @param drawableId
     */
    public static void setWrapContentOfText(TextView view, int drawableId) {
        // The background is cleared first, so the size read later comes from the text and not from
        // the drawable.
        view.setBackground(null);
        view.post(new Runnable() {
            @Override
            public void run() {
                // post runs this later on the UI thread, so width and height are the sizes the
                // view has then, measured without a background. They are copied into the existing
                // layout params after the drawable is set.
                int width = view.getWidth();
                int height = view.getHeight();
                view.setBackgroundResource(drawableId);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = width;
                params.height = height;
            }
        });
    }

}
