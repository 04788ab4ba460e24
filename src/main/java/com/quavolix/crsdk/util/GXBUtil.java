/*
 * Fills a URL template by replacing the key of each GXBParams constant with the value that
 * constant computes from the context and model, trimmed and URL-encoded; constants are applied one
 * after another, in the order values() returns them.
 */
package com.quavolix.crsdk.util;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.model.CRModel;
import com.oblatia.sdk.core.StringUtils;

import java.net.URLEncoder;

/**
 * 跟工信部对接的工具
 */
public class GXBUtil {

    private static final String TAG = "GXBUtil";

    /**
     * 用传入的值替之前定义好备忘的 KEY
     *
     * @param mContext
     * @param model
     * @param url
     */
    public static String getReplaceUrl(Context mContext, CRModel model, String url) {

        try {
            // A null or empty template is returned unchanged.
            if (StringUtils.isEmpty(url)) return url;

            GXBParams[] paramsList = GXBParams.values();
            for (int i = 0; i < paramsList.length; i++) {
                GXBParams params = paramsList[i];
                String value;
                try {
                    value = params.getValue(mContext, model);
                    if (StringUtils.isEmpty(value)) {
                        value = "";
                    } else {
                        value = value.trim();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    // A failing getter does not stop the loop: its key is replaced by the literal
                    // text exception.
                    value = "exception";
                }
                String encodeStr = URLEncoder.encode(value, "utf-8");
                // String.replace swaps every literal occurrence, so a key repeated in the URL gets
                // the same value each time.
                url = url.replace(params.getKey(), encodeStr);
            }
        } catch (Exception e) {
            // If encoding fails, the returned url keeps only the replacements made before the
            // failing constant.
            ThrowableExtension.printStackTrace(e);
        }
        return url;
    }

}
