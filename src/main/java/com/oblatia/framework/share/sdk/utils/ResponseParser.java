package com.oblatia.framework.share.sdk.utils;

import android.os.Bundle;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Turns platform responses (JSON, bundles, files) into maps and bytes. */
public class ResponseParser {
    /** The top-level keys of a JSON object as strings; empty for null or bad JSON. */
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, o.optString(k));
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    public static Map<String, String> bundleToMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String k : bundle.keySet()) {
                Object v = bundle.get(k);
                map.put(k, v == null ? null : v.toString());
            }
        }
        return map;
    }

    /** The whole file, or null when it is missing or unreadable. */
    public static byte[] readBytes(File file) {
        if (file == null || !file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
