package com.quasalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasalia.entity.Banner;
import com.library.util.glide.BaseGlideUtil;
import com.talvotix.utils.BannerToTbUtil;

import java.util.List;

/**
 * One full-size image a banner; a tap opens the banner's link through the tracked jump, with position as the jump
 * type (where the banners stand: 1 the top banner, 3 and 4 the upper and lower groups, 5 the list footer).
 */
public class BannerPagerAdapter extends RollPagerAdapter {
    private final Context context;
    private final List<Banner> banners;
    private final int position;

    public BannerPagerAdapter(Context context, List<Banner> banners, int position) {
        this.context = context;
        this.banners = banners;
        this.position = position;
    }

    @Override
    public int getRealCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    protected View getView(ViewGroup container, int realPosition) {
        final Banner banner = banners.get(realPosition);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BaseGlideUtil.loadImage(context, banner.getImgUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    BannerToTbUtil.getInstance().gotoBannerGenDan((Activity) context, banner, "banner", position);
                }
            }
        });
        return imageView;
    }
}
