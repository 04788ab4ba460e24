package com.talvotix.utils.html.taghandler;

import android.text.Editable;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Helpers of the tag handlers: the attributes of the tag being handled, read from the parser that
 * android.text.Html drives (TagSoup keeps them in its new element's attribute list), and the
 * trimming of the line break that a preceding tag left.
 */
public class HtmlTextUtil {

    /** Puts each attribute of the current tag into attrs; a parser of another kind adds none. */
    public static void readTagAttributes(Map<String, String> attrs, XMLReader xmlReader) {
        try {
            Object element = field(xmlReader, "theNewElement");
            Object atts = field(element, "theAtts");
            String[] data = (String[]) field(atts, "data");
            int length = (Integer) field(atts, "length");
            // AttributesImpl keeps five strings per attribute: uri, local name, qName, type, value.
            for (int i = 0; i < length; i++) {
                attrs.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Removes one line break at the end of output, if there is one, and returns output. */
    public static Editable trimTrailingNewline(Editable output) {
        int length = output.length();
        if (length > 0 && output.charAt(length - 1) == '\n') {
            output.delete(length - 1, length);
        }
        return output;
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
