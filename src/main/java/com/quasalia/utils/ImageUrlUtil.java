/*
 * Builds display URLs for the pictures in recommendation lists, and maps mall names and fixed UI
 * slots to drawable resources. buildImageUrls rewrites each item's picture in place, taking the
 * domain, format, size suffix and version from the image config. It calls isImageUrl to decide
 * whether the stored path already has an extension. The drawable constants and getMallIconRes are
 * separate lookups with no shared state.
 */
package com.quasalia.utils;

import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.Recommand;
import com.library.util.EmptyCheckUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 设置图片地址大小工具类
 * </pre>
 */
public class ImageUrlUtil {

    /**
     * 拼装图片链接
     */
    public static <T extends Recommand> ArrayList<T> buildImageUrls(ImgConfigEntity entity, ArrayList<T> list) {
        // The config is read before the list checks, so entity must be non-null even when list is
        // null or empty.
        String domain = entity.getDomain();
        String imgFormat = entity.getImgFormat();
        String imgSize = entity.getImgSizeDes();
        String verSion = entity.getVerSion();
        T item = null;
        String url = "";
        StringBuffer imageUrl = null;
        // A null list gives null and an empty list is returned unchanged. Otherwise the same list
        // is returned with its items changed in place.
        if (list == null) return null;
        if (list.size() == 0) return list;
        for (int i = 0; i < list.size(); i++) {
            item = list.get(i);
            // Items without a picture are skipped and keep whatever new URL they already had.
            if (item == null || item.getPicture() == null) {
                continue;
            }
            url = item.getPicture().getPictureUrl();
            // Pictures of type 2 use their stored URL unchanged, with no domain, format, size or
            // version added.
            if (item.getPicture().getType() == 2) {
                item.getPicture().setNewPictureUrl(url);
                continue;
            }
            String urlLast = "";
            if (entity.getImgType() == 1) {
                urlLast = "_b";
            }
            // Trace for imgType 1, path a/b, format jpg, size suffix S and version 3. The path has
            // no dot, so _b.jpg is appended, then S because it is not a GIF, then ?ver=3. The
            // result is the protocol, the domain, /a/b_b.jpg, S and ?ver=3.
            imageUrl = new StringBuffer();
            imageUrl.append(QuasaliaApiUrls.getInstance2().getHttpProtocal()).append(domain).append("/").append(url);
            boolean isImgAddr = false;
            boolean isGif = false;
            if (EmptyCheckUtil.isNotEmpty(url)) {
                // A path with no dot counts as neither an image file nor a GIF, so it gets both
                // the format and the size suffix.
                if (url.contains(".")) {
                    isImgAddr = isImageUrl(url);
                    // GIF detection is a case-sensitive substring check on the original path. A
                    // GIF keeps its own extension and gets no size suffix.
                    isGif = url.contains(".GIF") || url.contains(".gif");
                }
            }
            if (!isImgAddr) {
                imageUrl.append(urlLast).append(".").append(imgFormat);
            }
            if (!isGif) {
                imageUrl.append(imgSize);
            }
            imageUrl.append("?ver=").append(verSion);
            item.getPicture().setNewPictureUrl(imageUrl.toString());
        }
        return list;
    }

    /**
     * Drawable ids kept as constants so other code can refer to default images and tab bar icons
     * through this class.
     */
    public final static int defaultUserImage = R.drawable.image_user_default;
    public final static int defaultHome = R.drawable.home_default;
    public final static int cgfRen = R.drawable.cgf_ren;
    public final static int specialDefault = R.drawable.special_default;
    /**气泡图片默认图片*/
    public final static int tabbarBubbleDefault = R.drawable.tabbar_bubble_default;
    public final static int category9k9DefaultBg =R.drawable.category_9k9_default_bg;
    public final static int tabbarFxNormal = R.drawable.tabbar_fx_normal;
    public final static int icoTbfhTabbarNormal = R.drawable.ico_tbfh_tabbar_normal;
    public final static int tabbarFxSelected = R.drawable.tabbar_fx_selected;
    public final static int icoTbfhTabbarPressed = R.drawable.ico_tbfh_tabbar_pressed;
    public final static int tabbarCartNormal = R.drawable.tabbar_cart_normal;
    public final static int tabbarCartPress = R.drawable.tabbar_cart_press;
    public final static int icoHomeTabbarNormal = R.drawable.ico_home_tabbar_normal;
    public final static int icoHomeTabbarPressed = R.drawable.ico_home_tabbar_pressed;
    public final static int icoSaleTabbarNormal = R.drawable.ico_sale_tabbar_normal;
    public final static int icoSaleTabbarPressed = R.drawable.ico_sale_tabbar_pressed;
    public final static int icoScfhTabbarNormal = R.drawable.ico_scfh_tabbar_normal;
    public final static int icoScfhTabbarPressed = R.drawable.ico_scfh_tabbar_pressed;
    public final static int icoMyTabbarNormal = R.drawable.ico_my_tabbar_normal;
    public final static int icoMyTabbarPressed = R.drawable.ico_my_tabbar_pressed;
    public final static int icoCartTabbarNormal = R.drawable.ico_cart_tabbar_normal;
    public final static int icoCartTabbarPressed = R.drawable.ico_cart_tabbar_pressed;
    public final static int icoTaskTabbarNormal = R.drawable.ico_task_tabbar_normal;
    public final static int icoTaskTabbarPressed = R.drawable.ico_task_tabbar_pressed;

    /**
     * 判断链接是否以图片后缀结尾
     */
    private static boolean isImageUrl(String url) {
        try {
            if (EmptyCheckUtil.isNotEmpty(url)) {
                // Matching runs on the lowercased URL, so either letter case of an extension
                // matches. The $ anchor requires the extension at the very end, so a query string
                // after it makes the check return false.
                String regx =
                        ".+(.JPEG|.jpeg|.JPG|.jpg|.GIF|.gif|.BMP|.bmp|.PNG|.png)$";
                Pattern urlPattern = Pattern.compile(regx);
                Matcher matcher = urlPattern.matcher(url.toLowerCase());
                return matcher.find();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public static int getMallIconRes(String mallName) {
        int resId = 0;
        // The empty check comes first because a switch on a null String throws
        // NullPointerException. Names must match exactly, case included. Any other name returns 0,
        // which is not a valid resource id.
        if (EmptyCheckUtil.isNotEmpty(mallName)) {
            switch (mallName) {
                case "taobao":
                case "淘宝":
                    resId = R.drawable.ico_taobao;
                    break;
                case "天猫":
                case "tmall":
                    resId = R.drawable.ico_tianmao;
                    break;
                case "京东":
                    resId = R.drawable.ico_jd;
                    break;
                case "京东自营":
                    resId = R.drawable.icon_jdziying;
                    break;
                case "vip":
                case "唯品会":
                    resId = R.drawable.ico_wph;
                    break;
            }
        } else {
            resId = 0;
        }
        return resId;
    }
}
