/*
 * Formats a float with one decimal digit for display.
 */
package app.weight;

import com.oblatia.sdk.core.StringUtils;

import java.text.DecimalFormat;

/**
 * Desc : 浮点数格式化工具类
 */
public class FloatFormatter {
    public static String format2(float value) {
        // Zero, including -0.0f since it compares equal, yields "0" instead of "0.0"; any other
        // value uses the pattern, so 2f gives "2.0".
        if (value == 0.0f) {
            return "0";
        }
        try {
            DecimalFormat df = new DecimalFormat("0.0");
            String string = df.format(value);

            return string;
        } catch (Exception e) {
            e.printStackTrace();
            return StringUtils.getString(value);
        }
    }
}
