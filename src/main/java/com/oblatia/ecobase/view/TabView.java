/*
 * A tab item with a title and an icon that is set from a resource or loaded from a URL. Titles and
 * colours are applied only when non-empty, so an empty title hides the text instead of clearing
 * it. loadIcon sizes the icon view before loading: the height is fixed by the 20dp dimension, the
 * width follows the scale, and a failed load can be retried once.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.R;
import com.oblatia.ecobase.utils.ColorUtils;
import com.oblatia.ecobase.utils.UrlUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loader.AbstractImageLoader;

public class TabView extends LinearLayout {

    private TextView titleText;
    private LoaderImageView iconView;
    int defaultIconWidth;
    int iconHeight;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_stuk_top, this);
        initViews();
    }

    private void initViews() {
        // Width and height start equal, so the icon is square whenever loadIcon gets no positive
        // scale.
        defaultIconWidth = iconHeight = getResources().getDimensionPixelSize(R.dimen.dp_value_20);
        titleText = (TextView) findViewById(R.id.tab_text);
        iconView = (LoaderImageView) findViewById(R.id.tab_icon);
    }

    public void setTitleVisible(boolean visible) {
        ViewUtils.setTextVisible(titleText, visible);
    }

    public void setIconVisible(boolean visible) {
        ViewUtils.setImageVisible(iconView, visible);
    }

    /**
     * An empty title hides the title; a later non-empty title sets the text and shows it again.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            setTitleVisible(false);
        } else {
            setTitleVisible(true);
            titleText.setText(title);
        }
    }

    public void setTextColor(String color) {
        if (TextUtils.isEmpty(color))
            return;

        // ColorUtils.parseColor is given the white_a resource colour as its fallback.
        titleText.setTextColor(ColorUtils.parseColor(color, getResources().getColor(R.color.white_a)));
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }

    public void setIconAlpha(int alpha) {
    }

    public void loadIcon(final String imageUrl, final float scale, final boolean retry) {
        //是否展示
        if (TextUtils.isEmpty(imageUrl)) {
            setIconVisible(false);
            return;
        }

        // A string that UrlUtils does not accept as a URL also hides the icon and skips the load.
        if (TextUtils.isEmpty(imageUrl) || !UrlUtils.isUrl(imageUrl)) {
            setIconVisible(false);
            return;
        }

        setIconVisible(true);
        //适配图片宽高，避免过大最终影响高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        // A positive scale is a width-to-height ratio: with iconHeight at 60 px and scale 1.5 the
        // width is 90 px, while 0 or a negative scale uses the default width, which equals the
        // height.
        int w = scale > 0 ? (int) (iconHeight * scale) : defaultIconWidth;
        layoutParams.width = w;
        layoutParams.height = iconHeight;
        iconView.setLayoutParams(layoutParams);
        // There are no placeholder, failure or loading images and no fade, and the requested width
        // and height match the layout size set above.
        ImageDisplayOptions mImageDisplayOptions = new ImageDisplayOptions();
        mImageDisplayOptions.defaultResId = 0;
        mImageDisplayOptions.failResId = 0;
        mImageDisplayOptions.loadingResId = 0;
        mImageDisplayOptions.fadeIn = false;
        mImageDisplayOptions.scaleType = ImageView.ScaleType.FIT_CENTER;
        mImageDisplayOptions.width = w;
        mImageDisplayOptions.height = iconHeight;
        // photoUrl is set only when PhotoUrlChecker recognises the URL; otherwise it keeps its
        // default.
        if (PhotoUrlChecker.isPhotoUrl(imageUrl)) {
            mImageDisplayOptions.photoUrl = true;
        }
        ImageLoader2.getInstance().displayImage(getContext(), iconView, imageUrl, mImageDisplayOptions, new AbstractImageLoader.ImageLoadListener() {
            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... args) {
            }

            @Override
            public void onProgress(int progress, int total) {

            }

            @Override
            public void onFail(String failingUrl, Object... args) {
                // The retry passes false, so each outside call to loadIcon tries the URL at most
                // twice.
                if (retry) {
                    loadIcon(imageUrl, scale, false);
                }
            }

            @Override
            public void onExtend(Object... args) {

            }
        });
    }
}
