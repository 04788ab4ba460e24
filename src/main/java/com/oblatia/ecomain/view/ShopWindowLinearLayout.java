/*
 * Horizontal row of activity images whose sizes come from the screen width and the first model's
 * image dimensions. setActivityModels stores the list, parses a width/height pair from the first
 * model's picture_url, and derives one shared item width and height. It then adds one
 * LoaderImageView per model through createActivityImage, which loads the picture through
 * ImageLoader2 at that size. The row's own measurement is left to LinearLayout.
 */
package com.oblatia.ecomain.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.ImageSizeParser;
import com.oblatia.ecobase.model.ShopWindowActivityModel;
import com.oblatia.ecomain.R;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.List;

/**
 * 橱窗活动LinearLayout容器
 *
 */
public class ShopWindowLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    private List<ShopWindowActivityModel> activityModels;

    /**
     * Read once, in the constructor.
     */
    private float screenWidth;
    /**
     * Computed in setActivityModels before any image is created; createActivityImage reads both
     * values.
     */
    private float itemWidth;
    private float itemHeight;

    public ShopWindowLinearLayout(Context context) {
        this(context, null);
    }

    public ShopWindowLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        screenWidth = ScreenUtils.getScreenWidth(getContext());
    }

    public void setActivityModels(List<ShopWindowActivityModel> mActivityModels) {
        if (PatchProxy.proxy(new Object[]{mActivityModels}, this, patchRedirect, false, 12174, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activityModels = mActivityModels;
        // Null and empty lists return before anything is added, and existing children are left as
        // they are.
        int size = activityModels == null ? 0 : activityModels.size();
        if (activityModels == null || size == 0) {
            return;
        }
        // Only the first model's picture decides the height of every item.
        ShopWindowActivityModel model = activityModels.get(0);
        //参数校验
        if (model == null) {
            return;
        }
        int[] wh = ImageSizeParser.parseWidthHeight(model.picture_url);

        // No views are added when the URL yields no usable width/height pair.
        if (wh == null || wh.length != 2) {
            return;
        }

        // Keeps the first image's aspect ratio at full screen width: a 750x300 image on a 1080 px
        // screen gives 1080*300/750 = 432.
        itemHeight = screenWidth * wh[1] / wh[0];
        // Splits the screen evenly, so three models on 1080 px get 360 each; a single model takes
        // the full width. The height above is not divided by the count.
        itemWidth = size > 1 ? screenWidth / size : screenWidth;

        //设置数据
        for (int i = 0; i < size; i++) {
            // Views are appended, so calling again adds another set after the current children.
            addView(createActivityImage(activityModels.get(i)));
        }
    }

    private LoaderImageView createActivityImage(ShopWindowActivityModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 12175, new Class[]{ShopWindowActivityModel.class}, LoaderImageView.class);
        if (result.isSupported) {
            return (LoaderImageView) result.result;
        }
        LoaderImageView imageView = new LoaderImageView(getContext());
        ImageDisplayOptions options = new ImageDisplayOptions();
        // One colour serves as the placeholder while loading, on failure and when empty.
        options.placeholderRes = R.color.black_f;
        options.failurePlaceholderRes = options.placeholderRes;
        options.emptyPlaceholderRes = options.placeholderRes;
        //如果只有一个活动的话，占用一行
        options.width = (int) (itemWidth == screenWidth ? screenWidth : itemWidth + 0.5);
        // Rounded the same way, e.g. 432.0 gives 432.
        options.height = (int) (itemHeight + 0.5);
        ImageLoader2.getInstance().displayImage(getContext().getApplicationContext(), imageView, model.picture_url, options, null);
        return imageView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 12176, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
