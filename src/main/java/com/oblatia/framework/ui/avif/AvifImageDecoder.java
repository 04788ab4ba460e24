package com.oblatia.framework.ui.avif;

import com.bumptech.glide.util.ByteBufferUtil;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import java.nio.ByteBuffer;

import org.aomedia.avif.android.AvifDecoder;

/**
 * The decoder that AvifInterceptorManager sets on AVIF requests. The served Fresco leaves an AVIF
 * image's size unknown (its parse-meta hook, EncodedImageMeta, is never called), so the size is
 * read here from the AVIF header before AvifFrescoDecoder decodes.
 */
public class AvifImageDecoder extends AvifFrescoDecoder {
    @Override
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
        if (encodedImage.getWidth() <= 0 || encodedImage.getHeight() <= 0) {
            try {
                ByteBuffer buffer = ByteBufferUtil.fromStream(encodedImage.getInputStream());
                AvifDecoder.Info info = new AvifDecoder.Info();
                if (AvifDecoder.getInfo(buffer, buffer.remaining(), info)) {
                    encodedImage.setWidth(info.width);
                    encodedImage.setHeight(info.height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.decode(encodedImage, length, qualityInfo, options);
    }
}
