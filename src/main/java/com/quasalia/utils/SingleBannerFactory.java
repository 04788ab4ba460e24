package com.quasalia.utils;

import android.app.Activity;
import android.view.View;

import com.quasalia.entity.Banner;

import java.util.List;

/** The super-rebate tab's strip of up to five banners in one row (BannerHeaderFactory's cells). */
public class SingleBannerFactory {

    public static View createSingleBanner(List<Banner> banners, Activity activity, UserPrefs prefs) {
        return BannerHeaderFactory.strip(banners, activity, prefs, banners.size());
    }
}
