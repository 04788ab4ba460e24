package com.qiyukf.nimlib.util.media;

/**
 * The sample size that BitmapFactory decodes a picture with: the largest power of two that keeps it
 * at least the requested size, then raised until each side fits a GPU texture.
 */
public class SampleSizeUtil {
    private static final int MAX_TEXTURE_SIZE = 4096;

    public static int calculateSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) return sampleSize;
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static int adjustSampleSizeWithTexture(int sampleSize, int width, int height) {
        int size = Math.max(sampleSize, 1);
        while (width / size > MAX_TEXTURE_SIZE || height / size > MAX_TEXTURE_SIZE) {
            size *= 2;
        }
        return size;
    }
}
