/*
 * Colors and sizes the text inside a custom tag during Html parsing, and allows several opening
 * tags before one closing tag. Each matching tag has its attributes read by reflection into
 * parallel colors and sizes lists. Each opening tag pushes its output offset onto spanStarts. A
 * closing tag appends the end offset and gives each segment between neighbouring offsets the color
 * and size at the same index. It then clears all three lists.
 */
package com.quasalia.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.library.util.EmptyCheckUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

/**
 * 标签处理
 * <pre>
 * 获取标签内字符，并设置颜色和字体大小
 * </pre>
 */
public class ColorSizeTagHandler implements Html.TagHandler {

    private Context context;
    private String tagName;
    /**
     * Fallbacks for segments whose tag had no color or size. The only constructor replaces both
     * initial values.
     */
    private String defaultSize = "18";
    private String defaultColor = "#FFFF3444";
    /**
     * Offsets that cut the output into segments: segment i runs from spanStarts[i] to
     * spanStarts[i+1] and uses colors[i] and sizes[i].
     */
    private List<Integer> spanStarts = new ArrayList<>();
    private List<String> colors = new ArrayList<>();
    private List<String> sizes = new ArrayList<>();

    /**
     * 构造方法
     * @param context context
     * @param tag 标签名字
     * @param size 默认大小
     * @param color 默认颜色
     */
    public ColorSizeTagHandler(Context context, String tag, String size, String color){
        this.context = context;
        this.tagName = tag;
        this.defaultSize = size;
        this.defaultColor = color;
    }

    /**
     * 读取标签属性
     */
    private void readAttributes(XMLReader reader){
        try {
            Class<?> elementClz = reader.getClass();
            Field elementField = elementClz.getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(reader);
            Class<?> attrClz = element.getClass();
            Field attrField = attrClz.getDeclaredField("theAtts");
            attrField.setAccessible(true);
            Object attributes = attrField.get(element);

            Class<?> attClz = attributes.getClass();
            // attribution value
            Field dataField = attClz.getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(attributes);
            // attribution length
            Field lengthField = attClz.getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (int)lengthField.get(attributes);

            for (int i = 0; i < len; i++) {
                // Uses the same five-slot layout of the data array: name at 1 + 5i, value at 4 +
                // 5i. Only color and size are kept, and other attributes are dropped.
                if ("color".equals(data[1 + 5 * i])) {
                    colors.add(data[4 + 5 * i]);
                } else if ("size".equals(data[1 + 5 * i])) {
                    sizes.add(data[4 + 5 * i]);
                }
            }
            // Pads the shorter list by one default so the indexes keep lining up. For example, a
            // tag with only size=14 leaves colors one short, so defaultColor is appended. Only one
            // entry is added per call.
            if (colors.size()<sizes.size()){
                colors.add(defaultColor);
            }else if(colors.size()>sizes.size()){
                sizes.add(defaultSize);
            }

        }catch (Exception e){
        }
    }

    /**
     * sp转像素
     */
    public static int spToPx(Context context,float sp){
        return (int)(sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 设置颜色和字体大小
     */
    public void applySpans(String tag, Editable output, XMLReader xmlReader) {
        // Trace with an empty output: the opening tag with color and size leaves spanStarts as
        // [0]. After two characters, the closing tag appends 2, so len is 2 and the loop runs for
        // i = 0 only, spanning 0 to 2.
        if (output != null) {
            spanStarts.add(output.length());
        }
        int len = spanStarts.size();
        if (spanStarts == null || len == 0) {
            return;
        }


        // The loop stops at len - 1 because the last offset only closes the segment before it.
        // Missing list entries fall back to the defaults, and a px suffix is cut off, so 20px
        // becomes 20 sp.
        for (int i=0;i<len-1;i++){
            String color = i < colors.size() ? colors.get(i) : defaultColor;
            String size = (i < sizes.size() ? sizes.get(i) : defaultSize).split("px")[0];
            int from = spanStarts.get(i);
            int to;
            if (len==1){
                to = output.length();
            }else{
                to = spanStarts.get(i+1);
            }
            if (EmptyCheckUtil.isNotNull(color)) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
                output.setSpan(foregroundColorSpan, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (EmptyCheckUtil.isNotEmpty(size)) {
                output.setSpan(new AbsoluteSizeSpan(spToPx(context, Float.parseFloat(size))), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (len==1){
                spanStarts = new ArrayList<>();
                return;
            }
        }

        // The offsets, colors and sizes lists are all cleared after a closing tag.
        spanStarts = new ArrayList<>();
        colors = new ArrayList<>();
        sizes = new ArrayList<>();
    }

    /**
     * Records the opening offset, which pairs with the attributes readAttributes has just appended
     * for the same tag.
     */
    public void recordStart(String tag, Editable output, XMLReader xmlReader) {
        spanStarts.add(output.length());
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(tagName)) {
            readAttributes(xmlReader);
            if (opening) {
                recordStart(tag, output, xmlReader);
            } else {
                applySpans(tag, output, xmlReader);
            }
        }

    }


}
