/*
 * Adds two specialised layouts to the shared ad-banner helper. buildThumbnailLayout builds a
 * non-auto-playing RecyclerBanner with small margins and measures its natural height. It then
 * wraps the banner in a padded, centred LinearLayout whose background is the first item's image.
 * buildEvaluationListBanner sizes a half-screen banner for an evaluation list from a single
 * SecondAd's ratio, and returns the list itself unchanged when the ad has no image.
 */
package com.braribex.view.helper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.jalbeno.view.RecyclerBanner;
import com.braribex.R;
import com.braribex.entity.FirstAd;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.Session;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;

public class ThumbnailAdBannerViewHelper extends AdBannerViewHelper {

    public ThumbnailAdBannerViewHelper(Activity activity) {
        super(activity);
    }

    public View buildThumbnailLayout(FirstAd ad, RecyclerView recyclerView, BaseBannerAdapter adapter) {
        if (ad.getSecondAds() == null || ad.getSecondAds().size() <= 0) {
            return null;
        }

        // Only the first item is read here; it supplies the background image for the wrapper.
        SecondAd secondAd = ad.getSecondAds().get(0);

        if (secondAd == null) {
            return null;
        }

        // Half of 6dp, so 3dp on the left, right and bottom and none on top.
        int margin = DensityUtil.dip2px(AppContextHolder.getApplication(), 6.0F) / 2;
        ViewGroup recyclerBanner = new RecyclerBanner.Builder(activity)
                .setRecyclerView(recyclerView)
                .setAdapter(adapter)
                .setMargins(margin, 0, margin, margin)
                .setAutoPlay(false)
                .build().getRecyclerView();
        if (recyclerBanner != null) {
            // Measuring with UNSPECIFIED on both axes gives the banner's natural height, which the
            // wrapper then adopts as its fixed height.
            recyclerBanner.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int measuredHeight = recyclerBanner.getMeasuredHeight();
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, measuredHeight));
            int dp10 = DensityUtil.dip2px(AppContextHolder.getApplication(), 10.0F);
            linearLayout.setPadding(dp10, 0, dp10, 0);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Without an image URL the wrapper keeps no background image but is still returned.
            if (EmptyCheckUtil.isNotEmpty(secondAd.getImageUrl())) {
                BaseGlideUtil.loadBackgroundImage(activity, secondAd.getImageUrl(), linearLayout);
            }
            linearLayout.addView(recyclerBanner);
            return linearLayout;
        }
        return null;
    }

    public View buildEvaluationListBanner(SecondAd ad, RecyclerView listView, BaseBannerAdapter banneradapter) {
        // A missing ad or an empty image URL leaves the list as it is and hands it back, rather
        // than returning null.
        if (ad == null || !EmptyCheckUtil.isNotEmpty(ad.getSImageUrl())) {
            return listView;
        }

        int paddingLeft = (int) AppContextHolder.getApplication().getResources().getDimension(R.dimen.px2dp_10);
        int screenWidth = Session.getInstance().getDevWidth();

        // Integer division truncates before Math.round, so a screen width of 1081 gives 540.
        int imgWidth = Math.round(screenWidth / 2);
        // For example, screen 1080 and padding 20 give (1080 − 60) / 2 = 510. This leaves room for
        // padding on the left, in the middle and on the right of two columns.
        int bannerWidth = Math.round((screenWidth - 3 * paddingLeft) / 2);

        // The height follows the ad image's ratio against the padded column width, not against
        // imgWidth.
        int imgHeight = computeHeight(ad.getWidth(), ad.getHeight(), bannerWidth);
        View view = new RecyclerBanner.Builder(activity)
                .setRecyclerView(listView)
                .setBackground(imgHeight)
                .setBorderWidth(imgWidth)
                .setBackgroundRes(R.drawable.evaluation_list_ad_bg)
                .setAdapter(banneradapter)
                .build().getRecyclerView();

        return view;
    }
}
