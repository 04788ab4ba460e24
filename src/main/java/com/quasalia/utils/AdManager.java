package com.quasalia.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasalia.entity.AdModule;
import com.quasalia.entity.FirstAd;
import com.quasalia.entity.SecondAd;
import com.quasalia.utils.glide.GlideUtil;

/** Shows an ad module in a container: each ad's picture, screen-wide at its module's proportions, opening its link. */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** position and tag tell where the module shows; the pictures are the same everywhere. */
    public void showAdModule(final Context context, LinearLayout container, AdModule module, int position, String tag) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (module == null || module.getFirstAds() == null) {
            return;
        }
        int width = ScreenUtil.getScreenWidth(context);
        for (FirstAd firstAd : module.getFirstAds()) {
            if (firstAd == null || firstAd.getSecondAds() == null) {
                continue;
            }
            double ratio = ratio(firstAd.getHeight(), firstAd.getWidth());
            for (final SecondAd ad : firstAd.getSecondAds()) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int height = ratio > 0 ? (int) Math.round(width * ratio) : ViewGroup.LayoutParams.WRAP_CONTENT;
                container.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                GlideUtil.loadImage(ad.getImageUrl(), imageView);
                imageView.setOnClickListener(v -> {
                    if (EmptyUtils.isNotEmpty(ad.getRedirectUrl())) {
                        RouteUtil.openBrowser(context, ad.getRedirectUrl(), ad.getAdName());
                    }
                });
            }
        }
    }

    private static double ratio(String height, String width) {
        try {
            double w = Double.parseDouble(width);
            return w > 0 ? Double.parseDouble(height) / w : 0;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
