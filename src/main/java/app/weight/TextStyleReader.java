/*
 * Reads the textStyle that a TextView would get from its XML attributes or applied style. It looks
 * up, through reflection, the internal styleable array for TextView and the index of textStyle.
 * The array is resolved the first time styleableClass is null and kept in static fields for later
 * calls. The attributes are then obtained through that array, and the flag value is parsed from
 * its hex-prefixed string form. Any failure returns 0.
 */
package app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.reflect.Field;

/**
 * 通过反射读取style中TextView的textStyle属性
 */
public class TextStyleReader {
    private static final String TAG = "ReflectStyleUtil";
    static String styleableClassName = "com.android.internal.R$styleable";
    static Class styleableClass;
    static Field textViewField;
    static Field textStyleField;
    static int[] textViewStyleable;
    static int textStyleIndex;

    public static int readTextStyle(Context context, AttributeSet attrs) {
        int textStyle = 0;
        TypedArray a = null;
        try {
            if (styleableClass == null) {
                styleableClass = Class.forName(styleableClassName);
                textViewField = styleableClass.getDeclaredField("TextView");
                textStyleField = styleableClass.getDeclaredField("TextView_textStyle");

                textViewStyleable = (int[]) textViewField.get(null);
                textStyleIndex = textStyleField.getInt(null);
            }

            // obtainStyledAttributes resolves the XML attributes together with any style they
            // reference.
            a = context.obtainStyledAttributes(attrs, textViewStyleable, 0, 0);

            String value = a.getString(textStyleIndex);
            // A flag attribute read as a string looks like "0x2". Its first two characters are
            // dropped and the rest is parsed as decimal, giving 2.
            if (!StringUtils.isNull(value) && value.contains("0x")) {
                String v2 = value.substring(2);
                textStyle = Integer.parseInt(v2);
                LogUtils.i(TAG, "解析style里面的textStyle属性值： " + textStyle);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The TypedArray is recycled on every path, including after an exception.
            if (a != null) {
                a.recycle();
            }
        }


        return textStyle;
    }
}
