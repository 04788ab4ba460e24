package com.qiyukf.nim.uikit.session.helper;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the pictures picked for the chat, each as a file of this app, through the callback.
 */
public class SendImageHelper {
    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    /** The picked pictures (one in data's Uri, several in its clip data) are sent one by one. */
    public static void onPickImageActivityResult(Fragment fragment, Intent data, int previewRequestCode, Callback callback) {
        for (Uri uri : uris(data)) {
            File file = PickImageAndVideoHelper.toFile(uri, ".jpg");
            if (file != null && callback != null) callback.sendImage(file, false);
        }
    }

    /** A preview's answer: its pictures are sent; one without any opens the picker again (pickRequestCode). */
    public static void onPreviewImageActivityResult(Fragment fragment, Intent data, int requestCode, int pickRequestCode,
                                                    Callback callback) {
        if (uris(data).isEmpty()) PickImageAndVideoHelper.pick(fragment, pickRequestCode, false, false);
        else onPickImageActivityResult(fragment, data, requestCode, callback);
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (uris.isEmpty() && data != null && data.getData() != null) uris.add(data.getData());
        return uris;
    }
}
