package com.oblatia.framework.ui.safe;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/** GZIP compression of request bodies. */
public class GzipHelper {
    /** The gzip bytes of data; data itself when compressing fails. */
    public static byte[] compress(byte[] data) {
        if (data == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        } catch (Exception e) {
            return data;
        }
        return out.toByteArray();
    }
}
