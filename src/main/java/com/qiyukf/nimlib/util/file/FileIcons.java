package com.qiyukf.nimlib.util.file;

import java.util.Locale;

/**
 * The icon of a file by its name's extension: picture, audio, video or any other document. The icons
 * are the platform's own, the same for the small and the large form.
 */
public class FileIcons {
    public static int getIcon(String fileName, boolean large) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return android.R.drawable.ic_menu_gallery;
            case "mp3": case "wav": case "aac": case "amr": case "m4a":
                return android.R.drawable.ic_lock_silent_mode_off;
            case "mp4": case "3gp": case "mov": case "avi": case "mkv":
                return android.R.drawable.ic_media_play;
            default:
                return android.R.drawable.ic_menu_agenda;
        }
    }
}
