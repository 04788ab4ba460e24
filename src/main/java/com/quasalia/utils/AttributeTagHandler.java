/*
 * Applies a text color and size to the text inside one custom tag while Html parses markup.
 * handleTag gets each opening and closing tag with the configured name. On both it copies the
 * tag's attributes from the reader into a shared map by reflection. The opening tag records where
 * the tagged text starts in the output. The closing tag spans from there to the current end, using
 * the color and size attributes.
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
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * 标签处理
 * <pre>
 * 获取标签内字符，并设置颜色和字体大小
 * </pre>
 */
public class AttributeTagHandler implements Html.TagHandler {

    /**
     * Output offset where the tagged text starts, set by recordStart. Only one offset is held, so
     * a nested tag of the same name replaces the outer start.
     */
    private int startOffset = 0;
    private int endOffset = 0;
    private Context context;
    private String tagName;

    /**
     * Maps attribute name to value and is filled by readAttributes. Entries are added or
     * overwritten but never removed, so keys stay from earlier tags.
     */
    final HashMap<String, String> attributes = new HashMap<>();

    public AttributeTagHandler(Context context, String tag){
        this.context = context;
        this.tagName = tag;
    }

    /**
     * 读取标签属性
     */
    private void readAttributes(XMLReader reader){
        // Walks private fields of the reader: theNewElement, its theAtts, and that object's data
        // array and length. Each attribute takes five slots in data, with the name at slot 1 + 5i
        // and the value at 4 + 5i, so attribute 2 reads data[11] and data[14]. Any exception, such
        // as a missing field, is swallowed and leaves the map as it was.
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
                this.attributes.put(data[1 + 5 * i], data[4 + 5 * i]);
            }
        }catch (Exception e){
        }
    }

    /**
     * sp转像素
     */
    public static int spToPx(Context context,float sp){
        // Multiplies by the display's scaledDensity and adds 0.5 so the cast rounds: 15 sp at 1.5
        // gives 22.5 + 0.5 = 23 px.
        return (int)(sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 设置颜色和字体大小
     */
    public void applySpans(String tag, Editable output, XMLReader xmlReader) {

        // The span runs from the offset recorded at the opening tag to the text added up to this
        // closing tag. It is exclusive at both ends, so later insertions at either edge don't join
        // it.
        endOffset = output.length();
        String color = attributes.get("color");
        // The size attribute is optional. A "px" suffix is removed, so "16px" becomes 16, which is
        // treated as sp.
        String rawSize = attributes.get("size");
        String size = rawSize != null ? rawSize.split("px")[0] : "";
        if (EmptyCheckUtil.isNotNull(color)) {
            // Color.parseColor throws IllegalArgumentException for a value it can't parse, and
            // that exception leaves handleTag.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
            output.setSpan(foregroundColorSpan, startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (EmptyCheckUtil.isNotEmpty(size)) {
            output.setSpan(new AbsoluteSizeSpan(spToPx(this.context, Float.parseFloat(size))), startOffset, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void recordStart(String tag, Editable output, XMLReader xmlReader) {
        startOffset = output.length();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        // The name match ignores case, and other tags are left alone. Attributes are read again on
        // every matching tag, closing ones included.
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
