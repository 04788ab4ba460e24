package com.oblatia.framework.ui.photo;

import android.text.TextUtils;

import com.oblatia.app.common.util.ImageUrlBuilder;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.sdk.core.StringUtils;

public class ImageSizeUtil {

    /**
     * 获取图片的宽高，先尝试从图片地址解析，解析不到时再读取本地图片。
     * @param imagePath 图片地址或本地路径，"?"及其后的参数会被去掉
     * @return 图片宽高；地址为空或出错时返回int[0,0]
     */
    public static int[] getImageSize(String imagePath) {
        int[] imageSize = new int[]{0, 0};
        try {
            if (TextUtils.isEmpty(imagePath))
                return imageSize;

            // Query parameters are dropped first, so /p/a.jpg?w=1 is looked up as /p/a.jpg.
            int cutter = imagePath.indexOf("?");
            if (cutter != -1) {
                imagePath = imagePath.substring(0, cutter);
            }

            imageSize = ImageUrlBuilder.getImageSizeFromUrl(imagePath);
            if(imageSize == null){
                imageSize = BitmapUtil.getLocalImageSize(imagePath);
            }

            return imageSize;

        } catch (Exception e) {
        }

        return imageSize;
    }

    /**
     * This check is case-sensitive, unlike GifUrlUtil, so a.GIF returns false.
     */
    public static boolean isGifPath(String path) {
        return StringUtils.isNotEmpty(path) && path.endsWith(".gif");
    }

    public static boolean isLargeImage(String imagePath) {
        int[] arrSize = ImageSizeUtil.getImageSize(imagePath);
        return BitmapUtil.isLargeSize(arrSize);
    }
}
