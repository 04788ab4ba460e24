/*
 * String formatting helpers for logs: human-readable byte sizes, indented JSON and XML, and
 * conversion from nanoseconds to milliseconds. prettyJson relies on the shared Gson from
 * GsonHolder, whose pretty printing supplies the indentation. Both pretty printers return their
 * input unchanged when parsing or transforming fails.
 */
package com.oblatia.common.apm.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

public class FormatUtils {

    /**
     * si picks 1000-based units (kB, MB) or 1024-based ones (KiB, MiB), and exp is the whole power
     * of the unit that fits in size. For 1536 with si false, exp is 1 and the text is "1.5 KiB".
     * Values below the unit, including negatives, print as "N B".
     */
    public static String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    public static String prettyJson(String json) {
        try {
            JsonElement je = new JsonParser().parse(json);
            return GsonHolder.getGson().toJson(je);
        } catch (Exception ignored) {
        }
        return json;
    }

    public static String prettyXml(String xml) {
        try {
            Transformer transformer = SAXTransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            // The text is encoded here, and decoded from the output bytes, with the platform
            // default charset.
            Source s = new SAXSource(new InputSource(new ByteArrayInputStream(xml.getBytes())));
            StreamResult writer = new StreamResult(new ByteArrayOutputStream());
            transformer.transform(s, writer);
            return new String(((ByteArrayOutputStream) writer.getOutputStream()).toByteArray());
        } catch (Exception ignored) {
        }
        return xml;
    }

    /**
     * Convert from nanoseconds to milliseconds.
     *
     * @param nanos value in nanoseconds
     * @return value in milliseconds
     */
    public static long nanosToMillis(long nanos) {
        // Truncates toward zero: 1,999,999 ns becomes 1 ms.
        return TimeUnit.MILLISECONDS.convert(nanos, TimeUnit.NANOSECONDS);
    }

    private static String nullToEmpty(String input) {
        return input == null ? "" : input;
    }
}
