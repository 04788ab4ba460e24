/*
 * Encodes text as a QR code with ZXing and copies the resulting module matrix into an ARGB_8888
 * bitmap, opaque black for set modules and opaque white for the rest. Empty input returns null,
 * while encoding failures reach the caller as WriterException.
 */
package com.oblatia.framework.ui.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.oblatia.sdk.core.StringUtils;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * 设置二维码的颜色
     */
    private static final int COLOR_BLACK = 0xFF000000;

    /**
     * 生成二维码
     * @param data
     * @param width
     * @param height
     * @return
     * @throws WriterException
     */
    public static Bitmap createQrCode(String data, int width, int height)
            throws WriterException {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        Hashtable<EncodeHintType, String> hintMap = new Hashtable<EncodeHintType, String>();
        // The character-set hint makes non-ASCII text encode as UTF-8 bytes.
        hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(data, BarcodeFormat.QR_CODE, width,
                height, hintMap);
        // Sizes come from the matrix rather than the requested arguments, keeping the pixel array
        // and bitmap consistent with what was encoded.
        int qrWidth = matrix.getWidth();
        int qrHeight = matrix.getHeight();
        int pixels[] = new int[qrWidth * qrHeight];
        for (int y = 0; y < qrHeight; y++) {
            for (int x = 0; x < qrWidth; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: with qrWidth 200, module (5, 2) lands at 2*200+5 = 405,
                    // matching the stride passed to setPixels.
                    pixels[y * qrWidth + x] = COLOR_BLACK;
                } else {
                    pixels[y * qrWidth + x] = 0xFFFFFFFF;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
        return bitmap;
    }

}
