package com.quasalia.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasalia.entity.Banner;

import java.util.List;

/**
 * The super-rebate tab's banner strips of 6, 7 and 8 pictures, rows of equal cells; a tapped banner opens its
 * link (AdClickHandler), after the login when it needs one (request 303, which the tab replays).
 */
public class BannerHeaderFactory {

    /** Two rows of three. */
    public static View createSixBannerHeader(List<Banner> banners, Activity activity, UserPrefs prefs) {
        return strip(banners, activity, prefs, 3, 3);
    }

    /** One wide banner over two rows of three. */
    public static View createSevenBannerHeader(List<Banner> banners, Activity activity, UserPrefs prefs) {
        return strip(banners, activity, prefs, 1, 3, 3);
    }

    /** Two rows of four. */
    public static View createEightBannerHeader(List<Banner> banners, Activity activity, UserPrefs prefs) {
        return strip(banners, activity, prefs, 4, 4);
    }

    static View strip(List<Banner> banners, final Activity activity, final UserPrefs prefs, int... rowSizes) {
        LinearLayout strip = new LinearLayout(activity);
        strip.setOrientation(LinearLayout.VERTICAL);
        int next = 0;
        for (int size : rowSizes) {
            LinearLayout row = new LinearLayout(activity);
            for (int i = 0; i < size && next < banners.size(); i++) {
                final Banner banner = banners.get(next++);
                ImageView image = new ImageView(activity);
                image.setAdjustViewBounds(true);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.displayImage(banner.getImgUrl(), image, 3);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(banner.getNeedLogin()) && !prefs.isLoggedIn()) {
                            PageJumpUtil.openLoginForResult(activity, true, 303, "umeng_come_from", "超高返banner", banner, 2);
                        } else {
                            AdClickHandler.getInstance().handleClick(activity, banner, "超高返banner", 0);
                        }
                    }
                });
                row.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            strip.addView(row);
        }
        return strip;
    }
}
