/*
 * Hides a short byte string in the least significant bit of each pixel's red channel and reads it
 * back. A string hidden in a bundled drawable is used to check the app's signing certificate. The
 * first 8 red values hold the length, most significant bit first, and each content byte takes the
 * next 8 values. embedMessage and decodeMessage must therefore agree on bitsPerValue and on the
 * row-major pixel order from splitChannels. Loading the class also loads a native library backing
 * the declared native methods.
 */
package com.oblatia.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.core.R;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class AnonymityUtil {

    /**
     * 校验签名是否匹配
     */
    public static void verifySignature(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageInfo sign = PackageUtil.getPackageInfoWithSignatures(context);
                // The comparison value is the decimal text of the first signature's hashCode,
                // matched as a string against the hidden text.
                String information = String.valueOf(sign.signatures[0].hashCode());
                //加载png图片
                Resources r = context.getResources();
                // Builds an android.resource URI from the drawable's package, type and entry
                // names, so it can be opened through the ContentResolver like a file.
                Uri uri = Uri.parse("android.resource://" + r.getResourcePackageName(R.drawable.apk_all_danger_en_bg) +     "/" + r.getResourceTypeName(R.drawable.apk_all_danger_en_bg) + "/" + r.getResourceEntryName(R.drawable.apk_all_danger_en_bg));
                String assetKey = decodeMessageFromUri(context, uri);
                boolean equals = StringUtils.equals(information, assetKey);
                if (!equals) {
                    // On a mismatch, a task that never returns is posted to the main looper, so
                    // the main thread stops handling any later message.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            while (true) {

                            }
                        }
                    });
                }
            }
        }).start();
    }

    //实现的接口
    static {
        // Runs when the class is first initialized. Any use of this class, including its pure-Java
        // helpers, therefore needs the library to be present, or class initialization fails.
        System.loadLibrary("anonymous-g");
    }

    static public native void init(Context ctx);

    static public native boolean notBusiness(String activityName);

    static public native String getKey2(Context context);

    static public native String getKey3(Context context);

    public static native String getEncptKey(String[] encrpt1);

    /**
     * 解码方法
     *
     * @param context
     * @param uri
     * @return
     */
    public static String decodeMessageFromUri(Context context, Uri uri) {
        try {

            Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
            return decodeMessage(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A URI that cannot be opened yields an empty string. A stream that opens but does not
        // decode still reaches decodeMessage, which throws.
        return "";
    }

    //每个值采用8位编码
    static int bitsPerValue = 8;
    //最大字节长度255
    static int maxLength = 255;

    /**
     * 解码方法
     *
     * @param bitmap 解码的图片bitmap
     * @return
     */
    public static String decodeMessage(Bitmap bitmap) {
        if (bitmap == null)
            throw new RuntimeException("no bitmap");

        PixelChannels channels = splitChannels(bitmap);
        bitmap.recycle();//释放源图
        //开始解码长度 8bits >> 1byte
        int l = 0;
        // Rebuilds the length from the low bits of red[0] to red[7], most significant first. For
        // example, low bits 0,0,0,0,0,1,0,1 give 5.
        for (int i = 0; i < bitsPerValue; i++)
            l |= (channels.red[i] & 0b0000_0001) << ((bitsPerValue - 1) - i);

        //逐个字节开始解码 8bits >>1byte
        char ca[] = new char[l];
        // Byte m is read from red[8 + 8m] through red[15 + 8m], so the image needs at least 8 + 8
        // × length pixels. With length 5, that is red[8] to red[47].
        for (int m = 0, i = 0; m < l; m++) {
            int v = 0;
            for (int n = 0; n < bitsPerValue; n++) {
                v |= (channels.red[i * bitsPerValue + bitsPerValue + n] & 0b0000_0001) << (bitsPerValue - n - 1);
            }
            i++;
            // Each value from 0 to 255 becomes one char directly, so the result matches the
            // embedded text only for single-byte characters.
            ca[m] = (char) v;
        }

        return String.valueOf(ca);
    }

    public static String decodeMessageFromFile(String path) {
        //这里解码一下
        return decodeMessage(BitmapFactory.decodeFile(path));
    }

    private static class PixelChannels {
        public int[] argb;
        public int[] red;
        public int[] green;
        public int[] blue;
    }
    /**
     * Splits each ARGB pixel into red, green and blue arrays indexed y × w + x. Alpha is kept only
     * in argb.
     */
    private static PixelChannels splitChannels( Bitmap bitmap) {
        PixelChannels channel = new PixelChannels();

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        channel.argb = new int[w * h];
        bitmap.getPixels(channel.argb, 0, w, 0, 0, w, h);

        //RGB分离
        channel.red = new int[w * h];
        channel.green = new int[w * h];
        channel.blue = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                // Masking with 0x00FF0000 before shifting gives 0 to 255 even when the alpha byte
                // makes the int negative.
                channel.red[y * w + x] = (0b0000_0000_1111_1111_0000_0000_0000_0000 & channel.argb[y * w + x]) >> 16;
                channel.green[y * w + x] = (0b0000_0000_0000_0000_1111_1111_0000_0000 & channel.argb[y * w + x]) >> 8;
                channel.blue[y * w + x] = (0b0000_0000_0000_0000_0000_0000_1111_1111 & channel.argb[y * w + x]);
            }
        return channel;
    }
    /**
     * Deletes any existing file first, then writes PNG. Its lossless compression keeps the red low
     * bits intact, and the quality argument 100 has no effect for PNG.
     */
    private static boolean saveAsPng(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        File file = new File(path);
        boolean delete = file.delete();
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
    public static void embedMessage( String msg,  String iPath, String oPath) {
        //string转为字节
        byte[] bytes = msg.getBytes();


        int msgLen = bytes.length;
        // The length header is 8 bits, so 255 bytes is the most it can express.
        if (msgLen > maxLength)
            throw new RuntimeException("too long string!!");
        //获取编码头 (字节长度) 大小固定为8bits
        int[] head = new int[bitsPerValue];

        // Writes the length most significant bit first. For example, msgLen 5 gives head
        // 0,0,0,0,0,1,0,1, which decodeMessage reads back as 5.
        for (int i = 0; i < bitsPerValue; i++)
            head[bitsPerValue - i - 1] = (msgLen >> i) & 0b0000_0001;

        //读取源文件
        Bitmap bitmap = BitmapFactory.decodeFile(iPath);
        if (bitmap == null)
            throw new RuntimeException("no bitmap");

        // Each red value's low bit is cleared with >> 1 << 1 and then OR-ed with one message bit,
        // so each channel changes by at most 1. A byte of 65 sets the low bits of red[8] to
        // red[15] to 0,1,0,0,0,0,0,1.
        PixelChannels channels = splitChannels(bitmap);

        //编码头
        for (int i = 0; i < bitsPerValue; i++)
            channels.red[i] = (channels.red[i] >> 1 << 1) | head[i];

        //内容编码写入红色通道最低位
        for (int i = 0; i < bytes.length; i++)
            for (int j = 0; j < bitsPerValue; j++)
                channels.red[i * bitsPerValue + bitsPerValue + j] = (channels.red[i * bitsPerValue + bitsPerValue + j] >> 1 << 1) | ((bytes[i] >> (bitsPerValue - j - 1)) & 0b0000_0001);

        //RGB重新合并
        for (int i = 0; i < channels.argb.length; i++)
            channels.argb[i] = (255 << 24) | (channels.red[i] << 16) | (channels.green[i] << 8) | (channels.blue[i]);

        // The rebuilt argb array sets alpha 255 on every pixel, so transparency in the source
        // image is not carried into the output.
        bitmap.recycle();//释放原图
        //生成密码图
        Bitmap encodeBitmap = Bitmap.createBitmap(channels.argb, 0, bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        //保存
        boolean b = saveAsPng(encodeBitmap, oPath);
    }


    /**
     * Reads the per-entry attributes of the APK's JAR manifest and returns the SHA1-Digest
     * recorded for the named entry. An unknown entry yields an empty string, and any exception,
     * such as a missing manifest, yields null.
     */
    public static String getApkSha1Digest(Context ctx, String apkName) {
        //获取Manifest
        String apkPath = ctx.getApplicationInfo().sourceDir;
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(apkPath);
            Manifest manifest = jarFile.getManifest();
            Map<String, Attributes> attributesMap = manifest.getEntries();
            Attributes bv = attributesMap.get(apkName);
            jarFile.close();
            if (bv == null) {
                return "";
            }
            //提取SHA1摘要
            return bv.getValue("SHA1-Digest");
        } catch (Exception e) {
            e.printStackTrace();
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
    }

}
