package com.oblatia.framework.imageuploader.result;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** An upload's outcome under this package's name: see model.UploadResult. */
public class UploadResult extends com.oblatia.framework.imageuploader.model.UploadResult {
    /** r itself when it already is one, else a copy of its fields. */
    public static UploadResult of(com.oblatia.framework.imageuploader.model.UploadResult r) {
        if (r == null || r instanceof UploadResult) return (UploadResult) r;
        UploadResult copy = new UploadResult();
        for (Field f : com.oblatia.framework.imageuploader.model.UploadResult.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.setAccessible(true);
                f.set(copy, f.get(r));
            } catch (Exception ignored) {
            }
        }
        return copy;
    }
}
