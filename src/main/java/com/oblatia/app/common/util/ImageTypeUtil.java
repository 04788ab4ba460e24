package com.oblatia.app.common.util;

import java.io.File;
import java.io.FileInputStream;

/** Finds an image file's type from its first bytes. */
public class ImageTypeUtil {
    public interface GetExtensionCallback {
        /** The extension without its dot, null when the type is unknown. */
        void onGetExtension(String extension);
    }

    public static void getExtension(File file, GetExtensionCallback callback) {
        String ext = getExtension(file);
        if (callback != null) callback.onGetExtension(ext);
    }

    /** "jpg", "png", "gif", "webp" or "bmp", null when unknown or unreadable. */
    public static String getExtension(File file) {
        byte[] b = new byte[12];
        try (FileInputStream in = new FileInputStream(file)) {
            if (in.read(b) < 12) return null;
        } catch (Exception e) {
            return null;
        }
        if ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        if ((b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        if (b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "webp";
        if (b[0] == 'B' && b[1] == 'M') return "bmp";
        return null;
    }
}
