/*
 * Reads a JSON file from app-private storage on a background task and forwards its umid field as
 * an event through GaController. The singleton is created lazily through a holder class.
 */
package com.oblatia.framework.statistics;

import android.content.Context;

import com.oblatia.framework.base.FrameworkController;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class UmidReporter extends FrameworkController {
    private static final String EXID_FILE_NAME = "exid.dat";

    /**
     * Returns the whole file decoded with the platform default charset, or an empty string if the
     * file is missing or any read fails.
     */
    public static String readFileToString(Context context, String fileName) {

        try {
            FileInputStream fis = context.openFileInput(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            int len;
            byte[] buff;
            // Copies in 1 KB chunks until read returns -1; the loop body is empty because the
            // write sits in the update clause.
            for (buff = new byte[1024]; (len = fis.read(buff)) != -1; bos.write(buff, 0, len)) {
                ;
            }

            fis.close();
            buff = bos.toByteArray();
            return new String(buff);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static UmidReporter getInstance() {
        return UmidReporter.SingletonHolder.INSTANCE;
    }

    public void reportUmid(final Context context) {
        submitLocalTask("postUmidGa", new HttpRunnable() {
            @Override
            public void run() {
                try {
                    // Reads the file named by EXID_FILE_NAME; an empty result, as from a missing
                    // file, skips the event.
                    String content = UmidReporter.readFileToString(context, "exid.dat");
                    if (StringUtils.isNotEmpty(content)) {
                        // optString yields an empty string when umid is absent, so the event is
                        // still sent; malformed JSON throws and is only printed.
                        String umid = (new JSONObject(content)).optString("umid");
                        HashMap params = new HashMap();
                        params.put("umid", umid);
                        GaController.getInstance(context).onEvent("/umeng_umid", params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private UmidReporter() {
    }

    private static class SingletonHolder {
        /**
         * Built on the first getInstance call, with class initialization keeping construction to
         * one thread.
         */
        public static final UmidReporter INSTANCE = new UmidReporter();
    }

}
