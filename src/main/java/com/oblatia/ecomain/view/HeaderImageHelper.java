package com.oblatia.ecomain.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecomain.R;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.List;

/** A sale's header pictures: one row per list, its pictures side by side, each tagged with its link. */
public class HeaderImageHelper {
    /** The view tag key under which each picture keeps its ImageTag. */
    public static final int TAG_KEY = R.id.layout_special_tab_header_img;

    /** A header picture's link. */
    public static class HeaderTag {
        public String redirectUrl;
    }

    public static class ImageTag extends HeaderTag {
        public String pictureUrl;
    }

    public static void addHeaderImages(Activity activity, List<List<HeadPicModel>> rows, LinearLayout container, View.OnClickListener listener) {
        if (activity == null || rows == null || container == null) return;
        int width = ScreenUtils.getScreenWidth(activity);
        for (List<HeadPicModel> row : rows) {
            if (row == null || row.isEmpty()) continue;
            LinearLayout line = new LinearLayout(activity);
            line.setOrientation(LinearLayout.HORIZONTAL);
            int height = width / Math.max(2, row.size());
            for (HeadPicModel pic : row) {
                LoaderImageView image = new LoaderImageView(activity);
                ImageTag tag = new ImageTag();
                tag.redirectUrl = pic.redirect_url;
                tag.pictureUrl = pic.picture;
                image.setTag(TAG_KEY, tag);
                image.setOnClickListener(listener);
                line.addView(image, new LinearLayout.LayoutParams(0, height, 1));
                ImageDisplayOptions options = new ImageDisplayOptions();
                options.scaleType = ImageView.ScaleType.FIT_XY;
                ImageLoader2.getInstance().displayImage(activity, image, pic.picture, options, null);
            }
            container.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
    }
}
