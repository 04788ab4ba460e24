/*
 * Decodes AVIF data for the Fresco image pipeline. decode reads the encoded stream into a buffer
 * and has the native AVIF decoder fill a full-size ARGB_8888 bitmap. When the pipeline asks for a
 * sample size above 1, decodeSampled shrinks that bitmap by round-tripping it through PNG bytes
 * from toPngBytes, so BitmapFactory can apply inSampleSize. The chosen bitmap is wrapped in a
 * CloseableStaticBitmap carrying the encoded image's rotation and EXIF orientation, and any
 * failure gives null.
 */
package com.oblatia.framework.ui.avif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.util.ByteBufferUtil;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.oblatia.sdk.core.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.aomedia.avif.android.AvifDecoder;

/**
 * description: fresco avif解码器，实现了avif的缩放功能。
 *
 */

public class AvifFrescoDecoder implements ImageDecoder {
    private static final String TAG = "QuavoLixFrescoAvifDecoder";

    /**
     * Encodes the whole bitmap into an in-memory PNG; PNG is lossless, so the quality value of 80
     * does not change the output.
     */
    private static byte[] toPngBytes(Bitmap bitmap){
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
        byte[] bytes = os.toByteArray();
        return  bytes;
    }

    /* 按照所需要的尺寸压缩图片 */
    public static Bitmap decodeSampled(Bitmap bitmap, int PicSampleSize){
        // The bounds-only pass fills the size fields of options and returns no bitmap; the second
        // pass decodes the pixels with inSampleSize, so a 1000x800 source with sample size 2 comes
        // back about 500x400. Each pass compresses the bitmap to PNG again.
        BitmapFactory.Options options = new BitmapFactory.Options();

        //只读尺寸，不读像素，并且不写入
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new ByteArrayInputStream(toPngBytes(bitmap)),null, options);
        // BitmapFactory rounds inSampleSize down to a power of two, so a sample size of 3 scales
        // like 2.
        options.inSampleSize = PicSampleSize;

        //释放只读边框的锁定，读入像素，写入
        options.inJustDecodeBounds = false;
        Bitmap bitmapScale = BitmapFactory.decodeStream(new ByteArrayInputStream(toPngBytes(bitmap)),null, options);
        return bitmapScale;
    }


    @Override
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
        try {
            // The target bitmap below is sized from these values, and Bitmap.createBitmap rejects
            // a zero width or height, so such images are turned away first.
            if (encodedImage.getWidth() == 0 || encodedImage.getHeight() == 0){
                LogUtils.error(TAG, "encodedImage 宽高为0，不符合，return null");
                return null;
            }

            //先读取avif原图bitmap
            ByteBuffer in = ByteBufferUtil.fromStream(encodedImage.getInputStream());
            // The native decoder writes its pixels into this preallocated bitmap, so its size must
            // match the encoded dimensions; the final argument 4 is the thread count.
            Bitmap sourceBitmap = Bitmap.createBitmap(encodedImage.getWidth(), encodedImage.getHeight(), Bitmap.Config.ARGB_8888);  //使用4线程并行解码
            // remaining() gives the byte count from the buffer's position to its limit, which is
            // the data length the decoder reads.
            if (!AvifDecoder.decode(in, in.remaining(), sourceBitmap, 4)){
                LogUtils.error(TAG, "解码avif失败，return null");
                return null; //解码失败，返回空
            }
            LogUtils.debug(TAG, "解码avif成功，宽高：" + sourceBitmap.getWidth() + ":" + sourceBitmap.getHeight() + " sampleSize:" + encodedImage.getSampleSize());

            // A sample size of 1 or less means no downscaling, so the else branch hands over the
            // full-size bitmap.
            if (encodedImage.getSampleSize() > 1) {
                //表示需要缩放
                Bitmap bitmapScale = decodeSampled(sourceBitmap, encodedImage.getSampleSize());    //压缩图片
                CloseableStaticBitmap closeableStaticBitmap =
                        new CloseableStaticBitmap(
                                bitmapScale,
                                SimpleBitmapReleaser.getInstance(),
                                qualityInfo,
                                encodedImage.getRotationAngle(),
                                encodedImage.getExifOrientation());
                LogUtils.debug(TAG, "压缩avif成功，返回");
                // The full-size bitmap is recycled only after decodeSampled has read its pixels
                // into the scaled copy.
                sourceBitmap.recycle();

                return closeableStaticBitmap;
            }else {
                // Ownership of sourceBitmap passes to the wrapper, whose SimpleBitmapReleaser
                // frees it when the image is closed, so it is not recycled here.
                CloseableStaticBitmap closeableStaticBitmap =
                        new CloseableStaticBitmap(
                                sourceBitmap,
                                SimpleBitmapReleaser.getInstance(),
                                qualityInfo,
                                encodedImage.getRotationAngle(),
                                encodedImage.getExifOrientation());
                LogUtils.debug(TAG, "不必压缩，直接返回");

                return closeableStaticBitmap;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
