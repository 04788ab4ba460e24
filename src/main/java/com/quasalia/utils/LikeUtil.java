package com.quasalia.utils;

import android.app.Activity;

/** ShowOrderFavUtil under the name the feeds list uses: a like of a show-off post. */
public class LikeUtil extends ShowOrderFavUtil {
    public static void like(Activity activity, String relId, String title, String type, String img) {
        addOrCancelFav(activity, relId, title, type, img);
    }
}
