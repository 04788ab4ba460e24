package com.oblatia.framework.share.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.oblatia.framework.share.sdk.util.BitmapUtils;
import com.oblatia.framework.share.sdk.util.ShareFileUtil;

import java.io.File;
import java.io.FileOutputStream;

/** An image to share: a url, a local path or file, a bitmap, bytes or a drawable resource. */
public class QuavolixImage extends MeetyouediaObject {
    private static final int THUMB_LIMIT = 32 * 1024;
    private final Context context;
    private File file;
    private Bitmap bitmap;
    private byte[] bytes;
    private int resId;

    public QuavolixImage(Context context, String urlOrPath) {
        super(urlOrPath);
        this.context = context;
        if (urlOrPath != null && !isUrlMedia()) file = new File(urlOrPath.startsWith("file://") ? urlOrPath.substring(7) : urlOrPath);
    }

    public QuavolixImage(Context context, File file) {
        super(file == null ? null : file.getAbsolutePath());
        this.context = context;
        this.file = file;
    }

    public QuavolixImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public QuavolixImage(Context context, byte[] bytes) {
        this.context = context;
        this.bytes = bytes;
    }

    public QuavolixImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public boolean isUrlImage() { return isUrlMedia(); }

    /** A local file the image was made from (not a url, bitmap, bytes or resource). */
    public boolean isFileImage() { return file != null; }

    public boolean isLocal() { return !isUrlMedia(); }

    /** The image as a local file; urls are downloaded and in-memory images written to the cache. */
    public File getFile() {
        if (file != null) return file;
        if (isUrlMedia()) {
            String p = BitmapUtils.getCachePath(url);
            return p == null ? null : new File(p);
        }
        byte[] data = toBytes();
        if (data == null) return null;
        File f = new File(ShareFileUtil.getDownloadDir(), "img_" + System.identityHashCode(this) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
            file = f;
        } catch (Exception e) {
            return null;
        }
        return f;
    }

    public File asFile() { return getFile(); }

    /** The encoded image bytes, or null when the image cannot be read. */
    public byte[] toBytes() {
        if (bytes != null) return bytes;
        Bitmap bmp = bitmap;
        if (bmp == null && resId != 0 && context != null) bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bmp != null) return BitmapUtils.bitmapToBytes(bmp, Bitmap.CompressFormat.JPEG, 0);
        File f = (file != null || isUrlMedia()) ? getFile() : null;
        return f == null ? null : com.oblatia.framework.share.sdk.util.ResponseParser.readBytes(f);
    }

    /** The bytes compressed to the 32KB thumbnail limit. */
    public byte[] toThumbBytes() { return BitmapUtils.compressBytes(toBytes(), THUMB_LIMIT); }
}
