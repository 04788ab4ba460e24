/*
 * Draws text as a CODE_128 barcode or a square QR code bitmap with ZXing, encoding the text as
 * UTF-8. Both paths encode to a BitMatrix, crop it through updateBit with a margin of 0, and draw
 * set bits as opaque black. The barcode path paints unset bits white. The QR path leaves them at
 * 0, which is fully transparent in ARGB_8888. Because of the crop, the bitmap can be smaller than
 * the size requested.
 */
package com.talvotix.utils

import android.graphics.Bitmap
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.util.Hashtable

class QrCodeUtils private constructor() {

    /**
     * In ARGB this is 0xFF000000, which is opaque black.
     */
    private val BLACK = -0x1000000

    /**
     * Encoding errors are printed and return null. The bitmap takes the size of the cropped
     * matrix, not width by height.
     */
    private fun barcodeFormatCodeZxing(str: String, width: Int, height: Int): Bitmap? {
        var mWidth = width
        //param:要转换内容，宽，高，显示图片大小
        val hist = Hashtable<EncodeHintType, Any>()
        hist[EncodeHintType.CHARACTER_SET] = "utf-8"
        val barcodeFormat = com.google.zxing.BarcodeFormat.CODE_128
        try {
            val bitMatrix = MultiFormatWriter().encode(str, barcodeFormat, mWidth, height, hist)
            val matrix = updateBit(bitMatrix, 0)
            return bitMatrix2Bitmap(matrix)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // 需要先把BitMatrix对象先生成一张图片
    private fun bitMatrix2Bitmap(matrix: BitMatrix): Bitmap {
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        // 按照二维点阵图的算法转换成一维的像素数组
        for (x in 0 until width) {
            for (y in 0 until height) {
                pixels[y * width + x] = if (matrix.get(x, y)) {
                    -0x1000000
                } else {
                    -0x1
                }
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * WIDTH_AND_HEIGHT 图片显示大小
     * @param str 要转换的内容
     * @return Bitmap  二维码图片
     * 使用的是ZXing库
     */
    private fun createQRCodeZxing(str: String, WIDTH_AND_HEIGHT: Int): Bitmap {
        //字符转码格式设置
        val hist = Hashtable<EncodeHintType, Any>()
        hist[EncodeHintType.CHARACTER_SET] = "utf-8"
        //生成二维矩阵,编码时指定大小

        val matrix = MultiFormatWriter().encode(str, com.google.zxing.BarcodeFormat.QR_CODE,
                 WIDTH_AND_HEIGHT, WIDTH_AND_HEIGHT, hist)
        // Unlike bitMatrix2Bitmap, only set bits are written, so the rest of the pixel array stays
        // 0. Encoding exceptions are not caught here; createQrCode catches them.
        val updateBit = updateBit(matrix,0)
        val width = updateBit.width//矩阵宽度
        val height = updateBit.height//矩阵高度
        val pixels = IntArray(width * height)
        for (y in 0 until  height) {
            for (x in 0 until  width) {
                if (updateBit[x, y]) {
                    pixels[y * width + x] = BLACK//黑色块像素设置
                }
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * The enclosing rectangle comes as [left, top, width, height]. The result is that box widened
     * by margin on each side, and its bit (i, j) copies input bit (i - margin + left, j - margin +
     * top). For example, with margin 0 and a box with left 20, top 20 and width 260, the result is
     * 260 wide and its bit (0, 0) is input bit (20, 20).
     */
    private fun updateBit(matrix: BitMatrix, margin: Int): BitMatrix {
        val tempM = margin * 2
        // 获取二维码图案的属性
        val rec = matrix.enclosingRectangle
        val resWidth = rec[2] + tempM
        val resHeight = rec[3] + tempM

        // 按照自定义边框生成新的BitMatrix
        val resMatrix = BitMatrix(resWidth, resHeight)
        resMatrix.clear()
        // 循环，将二维码图案绘制到新的bitMatrix中
        for (i in margin until resWidth - margin) {
            for (j in margin until resHeight - margin) {
                if (matrix.get(i - margin + rec[0], j - margin + rec[1])) {
                    // Kotlin compiles this index assignment to BitMatrix.set(i, j), which sets the
                    // single bit at column i, row j.
                    resMatrix[i] = j
                }
            }
        }
        return resMatrix
    }


    /**
     * Null or blank text returns null without calling ZXing.
     */
    fun createBarCode(str: String?,width: Int,height: Int): Bitmap? {
        if (str==null || str.isBlank()) {
            return null
        }
        try {
            return barcodeFormatCodeZxing(str,width,height)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * As in createBarCode, null or blank text returns null, and an encoding exception is printed
     * and turned into null.
     */
    fun createQrCode(str: String?,widthAndHeight: Int): Bitmap? {
        if (str==null || str.isBlank()) {
            return null
        }
        try {
            return createQRCodeZxing(str,widthAndHeight)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object {

        val instance : QrCodeUtils by lazy { QrCodeUtils() }
    }

}
