package com.qiyukf.nim.uikit.session.helper;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.qiyukf.basesdk.utils.string.StringUtil;
import com.qiyukf.nim.uikit.common.fragment.TFragment;
import com.qiyukf.nimlib.SDKCache;
import com.qiyukf.nimlib.util.storage.NimStorageType;
import com.qiyukf.nimlib.util.storage.NimStorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks pictures and videos with the system's picker, and hands a picked video on as a file of this app.
 */
public class PickImageAndVideoHelper {
    public interface VideoMessageHelperListener {
        void onVideoPicked(File videoFile, String path);
    }

    /**
     * Opens the system's picker of pictures (and videos when withVideo) for the fragment, answering
     * requestCode. outPath is kept for a photo taken instead; only the gallery is offered here.
     */
    public static void showSelector(TFragment fragment, int requestCode, boolean multiSelect, String outPath, boolean withVideo) {
        pick(fragment, requestCode, multiSelect, withVideo);
    }

    static void pick(Fragment fragment, int requestCode, boolean multiSelect, boolean withVideo) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(withVideo ? "*/*" : "image/*")
                .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        if (withVideo) intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void onCaptureVideoResult(Intent data, VideoMessageHelperListener listener) {
        onSelectLocalVideoResult(data, listener);
    }

    public static void onSelectLocalVideoResult(Intent data, VideoMessageHelperListener listener) {
        File file = data == null || data.getData() == null ? null : toFile(data.getData(), ".mp4");
        if (file != null && listener != null) listener.onVideoPicked(file, file.getPath());
    }

    /** The file of a picked item: a file Uri's own, else a copy in the temp folder (null when unreadable). */
    static File toFile(Uri uri, String suffix) {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        File out = new File(NimStorageUtil.getWritePath(StringUtil.get32UUID() + suffix, NimStorageType.TYPE_TEMP));
        try (InputStream in = SDKCache.getContext().getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
            return out;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
