/*
 * Builds RollBanner views for a product detail page: a picture banner, a picture-or-video banner
 * and a similar-products carousel, each placed into a caller's LinearLayout after clearing it.
 * createRollView stores the latest RollPagerView and image URL list in fields, and setCurrentItem2
 * and onClick then use them, so both act on the most recently bound banner. setCarouselHelper and
 * setLayoutType must be called before binding, because their values are read when the adapter is
 * created. The class is its own item-click listener for the picture banner: it forwards taps to an
 * optional external listener and opens an image preview.
 */
package com.quasalia.utils.banner;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbeno.view.RollBanner;
import com.quasalia.R;
import com.quasalia.adapter.NativeProductsDetailCarouselAdapter;
import com.quasalia.adapter.NativeProductsDetailSimilarAdapter;
import com.quasalia.entity.SimilarProductsData;
import com.quasalia.entity.Video;
import com.quasalia.view.banner.DefaultRollStyle;
import com.quasalia.view.video.listener.FhVideoViewEventListener;
import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.Session;
import com.syrora.searchresult.ReflectionConfig;
import com.library.util.EmptyCheckUtil;
import com.library.view.newrollviewpager.OnPageSelectListener;
import com.library.view.newrollviewpager.RollPagerView;
import com.library.view.newrollviewpager.hintview.ColorPointHintView;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.quasalia.ui.preview.util.ImagePreviewHelper;

import java.util.ArrayList;
import java.util.List;

public class NativeProductDetailBannerUtil implements OnItemClickListener {
    private Activity activity;
    private Resources resources;
    private OnItemClickListener itemClickListener;
    private Drawable defaultVideoIcon;
    private Drawable selectedVideoIcon;
    /**
     * Passed to the carousel adapter; the value 1 also turns off onClick handling.
     */
    private int layoutType;;
    private ReflectionConfig carouselHelper;
    /**
     * Pager of the latest banner built by createRollView; null until one is built.
     */
    private RollPagerView rollPagerView;// 视频轮播相关
    /**
     * Image list of the latest banner, used as the preview source in onClick.
     */
    private List<String> imageUrls;

    public NativeProductDetailBannerUtil(Activity activity) {
        this.activity = activity;
        resources = AppContextHolder.getApplication().getResources();
        // Bounds are set here because setCompoundDrawables draws with the drawable's own bounds;
        // without them the icons would not show.
        defaultVideoIcon = ContextCompat.getDrawable(FrameworkApplication.getContext(), R.drawable.ico_video_default);
        defaultVideoIcon.setBounds(0, 0, defaultVideoIcon.getMinimumWidth(), defaultVideoIcon.getMinimumHeight());
        selectedVideoIcon = ContextCompat.getDrawable(FrameworkApplication.getContext(), R.drawable.ico_video_selected);
        selectedVideoIcon.setBounds(0, 0, selectedVideoIcon.getMinimumWidth(), selectedVideoIcon.getMinimumHeight());
    }

    /**
     * Returns null for a null or empty list. Auto-play is on only when there is more than one
     * image, so a single image stays still.
     */
    private View createCarouselView(List<String> carouselImageUrlList) {
        View carouselBannerView = null;
        if (carouselImageUrlList != null) {
            int size = carouselImageUrlList.size();
            if (size > 0) {
                boolean isLoop = size > 1;
                carouselBannerView = new RollBanner.Builder(activity)
                        .setHintSize((int) resources.getDimension(R.dimen.px2dp_720))
                        .setPlayAutomatically(isLoop)
                        .setHintView(new ColorPointHintView(activity, ContextCompat.getColor(activity, R.color.banner_roll_indicator_selected),
                                ContextCompat.getColor(activity, R.color.banner_roll_indicator_normal)))
                        .setHintOffset((int) resources.getDimension(R.dimen.px2dp_14), (int) resources.getDimension(R.dimen.px2dp_14))
                        .setHintPadding((int) resources.getDimension(R.dimen.px2dp_8), 0, (int) resources.getDimension(R.dimen.px2dp_8),
                                (int) resources.getDimension(R.dimen.px2dp_20))
                        .setEventListener(new DefaultRollStyle())
                        .setAdapter(new NativeProductsDetailCarouselAdapter(activity, carouselImageUrlList, null, null, false))
                        .build()
                        .getBannerView();
            }
        }
        return carouselBannerView;
    }

    private View createRollView(List<String> imagePathList, LinearLayout picCountLayout, Video video, int hintSize, FhVideoViewEventListener videoViewEventListener, OnItemClickListener onItemClickListener) {
        // Auto-play is off; the adapter receives the video, carouselHelper, both listeners and
        // layoutType as they are at this moment.
        View rollView = new RollBanner.Builder(activity)
                .setHintSize(hintSize)
                .setPlayAutomatically(false)
                .setEventListener(new DefaultRollStyle())
                .setAdapter(new NativeProductsDetailCarouselAdapter(activity, imagePathList, video, null, false, carouselHelper).setVideoViewEventListener(videoViewEventListener).setOnItemClickListener(onItemClickListener).setLayoutType(layoutType))
                .build()
                .getBannerView();
        if (rollView != null && rollView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rollView;
            if (viewGroup.getChildCount() > 0) {
                View childView = viewGroup.getChildAt(0);
                // imageUrls is replaced whenever the banner has a child, even if that child is not
                // a RollPagerView.
                imageUrls = imagePathList;
                if (childView != null && childView instanceof RollPagerView) {
                    RollPagerView rollPagerView = (RollPagerView) childView;
                    this.rollPagerView = rollPagerView;
                    if (rollPagerView != null && picCountLayout != null) {
                        final int count = rollPagerView.getCount();
                        // The counter is hidden for zero or one page; the total it shows is the
                        // count read at build time.
                        picCountLayout.setVisibility(count <= 1 ? View.GONE : View.VISIBLE);
                        final TextView pictureButton = (TextView) picCountLayout.findViewById(R.id.tvPicBtn);
                        pictureButton.setText("1/" + count);
                        rollPagerView.setOnPageSelectListener(new OnPageSelectListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Pages are zero-based, so with 5 pages, selecting index 2 shows
                                // "3/5".
                                pictureButton.setText((position + 1) + "/" + count);
                            }
                        });
                    }
                }
            }
        }
        return rollView;
    }

    /**
     * selectedType 1 styles the video button as selected and labels the picture button "图片". Any
     * other value selects the picture button and shows selectedIndex/count as given, so the caller
     * supplies the number to display.
     */
    private void updateSwitchButtons(TextView videoButton, TextView pictureButton, int selectedIndex, int count, int selectedType) {
        if (selectedType == 1) {
            videoButton.setBackgroundResource(R.drawable.video_btn_selected_bg);
            videoButton.setCompoundDrawables(selectedVideoIcon, null, null, null);
            videoButton.setTextColor(ContextCompat.getColor(FrameworkApplication.getContext(), R.color.white));
            pictureButton.setBackgroundResource(R.drawable.pic_btn_normal_bg);
            pictureButton.setTextColor(ContextCompat.getColor(FrameworkApplication.getContext(), R.color.native_product_detail_roll_video_btn_normal_font_color));
            pictureButton.setText("图片");
        } else {
            pictureButton.setBackgroundResource(R.drawable.pic_btn_selected_bg);
            pictureButton.setTextColor(ContextCompat.getColor(FrameworkApplication.getContext(), R.color.white));
            pictureButton.setText(selectedIndex + "/" + count);
            videoButton.setBackgroundResource(R.drawable.video_btn_normal_bg);
            videoButton.setCompoundDrawables(defaultVideoIcon, null, null, null);
            videoButton.setTextColor(ContextCompat.getColor(FrameworkApplication.getContext(), R.color.native_product_detail_roll_video_btn_normal_font_color));
        }
    }

    /**
     * Returns the given layout, which is null when null was passed; hintSize comes from the
     * caller.
     */
    public View bindPictureBanner(LinearLayout layout, LinearLayout picCountLayout, List<String> imagePathList, int hintSize) {
        if (layout != null) {
            try {
                layout.removeAllViews();
                // Passes this class as the item-click listener, so taps reach onClick; there is no
                // video and no video listener.
                View rollView = createRollView(imagePathList, picCountLayout, null, hintSize, null, this);
                if (rollView != null) {
                    layout.addView(rollView);
                }
            } catch (Exception e) {
                // Any failure is only printed; the layout is returned already cleared and possibly
                // empty.
                e.printStackTrace();
            }
        }
        return layout;
    }

    public View bindVideoBanner(LinearLayout layout, LinearLayout picCountLayout, List<String> imagePathList, Video video, final FhVideoViewEventListener videoViewEventListener) {
        if (layout != null) {
            layout.removeAllViews();
            View rollView;
            // The hint size is the device width from Session.
            int hintSize = Session.getInstance().getDevWidth();
            // The video is handed to the adapter only when it has a non-empty URL; otherwise the
            // banner is built from the pictures alone.
            if (video != null && EmptyCheckUtil.isStringNotEmpty(video.getUrl())) {
                // Unlike bindPictureBanner, no item-click listener is passed and exceptions are
                // not caught here.
                rollView = createRollView(imagePathList, picCountLayout, video, hintSize, videoViewEventListener, null);
            } else {
                rollView = createRollView(imagePathList, picCountLayout, null, hintSize, videoViewEventListener, null);
            }
            if (rollView != null)
                layout.addView(rollView);
        }
        return layout;
    }

    /**
     * Returns the given layout; similar items use their own adapter, which receives pageType and
     * thrPageId.
     */
    public View bindSimilarProducts(LinearLayout linearLayout, List<SimilarProductsData.ResultBean> similarProductsList, int count, int pageType, String thrPageId) {
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            // count, not the list size, decides whether a banner is built and whether it
            // auto-plays: 0 leaves the layout empty, 1 builds a still banner, and 2 or more
            // auto-play.
            if (count > 0) {
                boolean isLoop = count > 1;
                View rollView = new RollBanner.Builder(activity)
                        .setHintSize((int) resources.getDimension(R.dimen.px2dp_408))
                        .setPlayAutomatically(isLoop)
                        .setHintPadding((int) resources.getDimension(R.dimen.px2dp_8), (int) resources.getDimension(R.dimen.px2dp_20), (int) resources.getDimension(R.dimen.px2dp_8),
                                (int) resources.getDimension(R.dimen.px2dp_30))
                        .setHintOffset((int) resources.getDimension(R.dimen.px2dp_10), (int) resources.getDimension(R.dimen.px2dp_10))
                        .setHintView(new ColorPointHintView(activity, ContextCompat.getColor(activity, R.color.banner_roll_indicator_selected),
                                ContextCompat.getColor(activity, R.color.banner_roll_indicator_normal)))
                        .setAdapter(new NativeProductsDetailSimilarAdapter(activity, similarProductsList, null, pageType, thrPageId, false))
                        .setEventListener(new DefaultRollStyle())
                        .setHintStyle(0)
                        .build()
                        .getBannerView();
                if (rollView != null)
                    linearLayout.addView(rollView);
            }
        }
        return linearLayout;
    }

    /**
     * Optional listener that onClick notifies before opening the preview.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Moves the latest banner's pager to the given page. Does nothing before a banner is built,
     * and exceptions are only printed.
     */
    public void setCurrentItem2(int currentPosition) {
        try {
            if (rollPagerView != null) {
                rollPagerView.getViewPager().setCurrentItem(currentPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be set before binding a banner, since createRollView hands it to the adapter.
     */
    public void setCarouselHelper(ReflectionConfig carouselHelper) {
        this.carouselHelper = carouselHelper;
    }

    @Override
    public void onClick(View view, Object o, int i) {
        // layoutType 1 turns off all tap handling.
        if (null == view || layoutType == 1) {
            return;
        }
        if (view instanceof ImageView) {
            // Only String items on an ImageView count, and only after a banner has set a non-empty
            // imageUrls.
            if (null != o && o instanceof String && EmptyCheckUtil.isListNotEmpty(imageUrls)) {
                if (itemClickListener != null) {
                    // The external listener runs first, then the preview opens in any case.
                    itemClickListener.onClick(view, o, i);
                }
                List<ImageView> views = new ArrayList<>();
                views.add((ImageView) view);
                // The preview gets only the tapped view and starts at index i; imageUrls must be
                // an ArrayList because of this cast.
                ImagePreviewHelper.startPreview(activity, (ArrayList<String>) imageUrls, views, i);
            }
        }
    }
}
