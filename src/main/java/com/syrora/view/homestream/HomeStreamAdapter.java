/*
 * Renders each row of banner data as one list item with one image slot per banner. It sizes the
 * images from a width and height embedded in each image file name, and reports exposure and clicks
 * for tracking. getItemViewType returns a row's banner count and onCreateViewHolder builds that
 * many slots, so bindBanners can fill slot i with banner i and rows with equal counts share
 * recycled holders. bindBanners stores each row's computed height in heights, and the image-load
 * callback later reads it to size the view. setData replaces the whole list and rebinds every row,
 * so setNeedExpose must come before binding to take effect.
 */
package com.syrora.view.homestream;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.talvotix.utils.ga.controller.FhSmGaController;
import com.talvotix.utils.ga.controller.LingganGaController;
import com.talvotix.utils.ga.model.GaModel;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.FhSmViewConfig;
import com.syrora.R;
import com.syrora.ui.search.constants.SearchTrackData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageLoader2Entry;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DeviceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HomeStreamAdapter extends RecyclerView.Adapter<HomeStreamAdapter.HomeStreamHolder> {

    private RecyclerView recyclerView;

    /**
     * The holder caches only the row's LinearLayout. Its children are the banner slots, which
     * bindBanners casts to LoaderImageView, so the child layout's root must be that type or the
     * cast throws and the row's bind is abandoned.
     */
    public class HomeStreamHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;

        public HomeStreamHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.linearContainer);
        }
    }

    private String position;

    private Activity activity;

    private List<HomeStreamModel.DataListBean> dataList;

    /**
     * Passed as playGif to every image load at bind time; HomeStreamLayout sets it only for
     * POSITION_HOME.
     */
    private boolean needExpose = false;

    /**
     * Layout height in pixels per adapter position. bindBanners writes it from the first banner's
     * size, and the load callback reads it.
     */
    private Map<Integer, Double> heights = new HashMap<>();

    private int marginPx;

    /**
     * activity stays null when the context is not an Activity. It is still passed to exposure
     * tracking.
     */
    public HomeStreamAdapter(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        dataList = new ArrayList<>();
        marginPx = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 60.0F);
    }

    /**
     * Binds row index into the holder's slots in order. The early returns leave the method rather
     * than the loop iteration, so a missing slot or an unchanged URL also skips the rest of the
     * row. A rebind with the same images therefore keeps the existing loads, click listeners and
     * exposure tracking.
     */
    private void bindBanners(HomeStreamAdapter.HomeStreamHolder holder, int index) {
        List<HomeStreamModel.DataListBean.BannerListBean> banner_list = dataList.get(index).getBanner_list();
        if (banner_list != null && banner_list.size() > 0) {
            double h = 0;
            for (int i = 0; i < banner_list.size(); i++) {
                final HomeStreamModel.DataListBean.BannerListBean bannerListBean = banner_list.get(i);
                // Every banner gets an equal share of the full display width; for example, 1080 px
                // across 3 banners gives 360 px each.
                int w = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) / banner_list.size();
                LoaderImageView imageView = (LoaderImageView) holder.container.getChildAt(i);
                if (imageView == null) return;
                // The URL tag records what a slot last loaded. It is set before loading and
                // cleared in onFail, so only a failed or different image is loaded again.
                String old_lazy_url = (String) imageView.getTag(R.id.fh_main_tag_home_goods_resource_img);
                if (StringUtils.isNotEmpty(old_lazy_url) && old_lazy_url.equals(bannerListBean.getPict_url()))
                    return;
                imageView.setTag(R.id.fh_main_tag_home_goods_resource_img, bannerListBean.getPict_url());
                double sw = 1;
                double sh = 1;
                // For a name like pic_750_300.jpg the split gives [pic, 750, 300], so sw = 750 and
                // sh = 300. A null URL, a name with no dot, fewer than three parts or non-numeric
                // parts throws here, and any value not yet parsed stays 1.
                try {
                    String[] imageSizes = splitImageSize(bannerListBean.getPict_url());
                    sw = Double.valueOf(imageSizes[1]);
                    sh = Double.valueOf(imageSizes[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the first banner sets the row height: with display width 1080 and two
                // banners, w = 540, and a first name ending _750_300 gives 300 / 750 * 540 = 216
                // px. h takes the first banner's source height, which later banners also use as
                // their request height.
                if (i == 0 && h == 0) {
                    double height = computeHeight(w, sw, sh);
                    heights.put(index, height);
                    h = sh;
                }

                DisplayOptions displayOptions = new DisplayOptions();
                displayOptions.useCustomSize = true;
                displayOptions.playGif = needExpose;
                // Each request uses this banner's own source width with the first banner's source
                // height, stretched with FIT_XY.
                displayOptions.width = (int) sw;
                displayOptions.height = (int) h;
                displayOptions.scaleType = ImageView.ScaleType.FIT_XY;

                ImageLoader2Entry.getInstance().displayImage(AppContextHolder.getContext(), imageView, bannerListBean.getPict_url(), displayOptions, new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onProgress(int current, int total) {

                    }

                    @Override
                    public void onFail(String error, Object... obj) {
                        // Clearing the tag lets the next bind retry this URL instead of skipping
                        // it.
                        imageView.setTag(R.id.fh_main_tag_home_goods_resource_img, "");
                    }

                    @Override
                    public void onExtend(Object... obj) {

                    }

                    @Override
                    public void onSuccess(ImageView view, Bitmap bitmap, String url, Object... obj) {
                        // Resizes the slot to the row height saved in heights. With no entry, it
                        // falls back to the view's current width, making the slot as tall as it is
                        // wide.
                        try {
                            if (!StringUtils.isNull(bannerListBean.getPict_url())) {
                                Double height = heights.get(index);
                                int h = height == null ? imageView.getWidth() : height.intValue();
                                ViewGroup.LayoutParams vl = imageView.getLayoutParams();
                                vl.height = h;
                                imageView.setLayoutParams(vl);
                                imageView.setTag(R.id.fh_main_tag_home_goods_resource_img, bannerListBean.getPict_url());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The tracking model is built once per bind and shared by the click listener and
                // the exposure call.
                HomeGaModel homeGaModel = buildGaModel(index, i, bannerListBean);

                imageView.setOnClickListener(v -> {
                    QuavolixDilutions.getInstance().openPath(bannerListBean.getRedirect_url());
                    trackClick(homeGaModel);
                });

                trackExposure(imageView, homeGaModel);
            }
        }
    }

    @NonNull
    private View createItemView(int viewType) {
        View view = ViewFactory.from(AppContextHolder.getContext()).getLayoutInflater().inflate(R.layout.fh_main_home_stream_item_layout, null);
        try {
            LinearLayout linearLayout = view.findViewById(R.id.linearContainer);
            LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mp.weight = -1;
            mp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(mp);
            for (int i = 0; i < viewType; i++) {
                View itemChild = ViewFactory.from(AppContextHolder.getContext()).getLayoutInflater().inflate(R.layout.fh_main_home_stream_child_layout, null);
                linearLayout.addView(itemChild, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 150.0F), 1.0F));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return view;
    }

    private void trackExposure(LoaderImageView view, HomeGaModel homeGaModel) {
        FhSmViewConfig.Companion.getInstance().exposureMarketing(view, activity, homeGaModel);
    }

    /**
     * height = sh / sw * w. If sw is 0 the division yields infinity or NaN, which BigDecimal
     * rejects, so the catch returns 0.
     */
    private double computeHeight(int w, double sw, double sh) {
        double height = 0;
        try {
            BigDecimal bigDecimal = new BigDecimal(sh / sw);
            height = (bigDecimal.doubleValue()) * w;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    private static void trackClick(HomeGaModel homeGaModel) {
        FhSmGaController.Companion.getInstance().clickMarketing(homeGaModel);
    }

    @NonNull
    private HomeGaModel buildGaModel(int parentIndex, int index, HomeStreamModel.DataListBean.BannerListBean bannerListBean) {
        HomeGaModel gaModel = new HomeGaModel();
        gaModel.setResources_id(StringUtils.isNull(bannerListBean.getResources_id()) ? "" : bannerListBean.getResources_id());
        gaModel.setMaterial_id(StringUtils.isNull(bannerListBean.getMaterial_id()) ? "" : bannerListBean.getMaterial_id());
        gaModel.setSkip_type(parseSkipType(bannerListBean));
        gaModel.setFloor(String.valueOf(parentIndex + 1));
        gaModel.setIndex(String.valueOf(index + 1));
        String position = "";
        if (!StringUtils.isNull(bannerListBean.getPid())) {
            position = bannerListBean.getPid();
        }
        gaModel.setPid(position);
        LingganGaController.Companion.getInstance().putGaInfo(gaModel, bannerListBean.getGaInfo());
        JsonObject jsonObject = null;
        JsonElement goodsMap = bannerListBean.getGoods_info();
        if (goodsMap instanceof JsonObject) {
            jsonObject = (JsonObject) goodsMap;
        }
        gaModel.setGoods_info(jsonObject);
        return gaModel;
    }

    @NonNull
    private SearchTrackData buildSearchGaModel(int parentIndex, int index, HomeStreamModel.DataListBean.BannerListBean bannerListBean) {
        SearchTrackData gaModel = null;
        try {
            gaModel = new SearchTrackData();
            gaModel.setResultId(StringUtils.isNull(bannerListBean.getMaterial_id()) ? "" : bannerListBean.getMaterial_id());
            gaModel.setIndex(index + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gaModel;
    }

    /**
     * Drops the text after the last dot and splits on underscores; the caller reads indexes 1 and
     * 2 as width and height. A null URL yields three null entries, which make Double.valueOf throw
     * in the caller.
     */
    private String[] splitImageSize(String pictUrl) {
        if (pictUrl == null) return new String[3];
        String bs = pictUrl.substring(0, pictUrl.lastIndexOf("."));
        String[] imageSizes = bs.split("_");
        return imageSizes;
    }

    private boolean isSearchPosition() {
        return Objects.equals(position, HomeStreamLayout.POSITION_SERACH);
    }

    /**
     * Returns GaModel's default int when skip_type is empty or not a parseable integer.
     */
    private int parseSkipType(HomeStreamModel.DataListBean.BannerListBean bannerListBean) {
        int skipType = new GaModel().getIntDefualt();
        try {
            if (StringUtils.isNotEmpty(bannerListBean.getSkip_type())) {
                skipType = Integer.parseInt(bannerListBean.getSkip_type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return skipType;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeStreamAdapter.HomeStreamHolder holder, int position) {
        try {
            bindBanners(holder, position);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @NonNull
    @Override
    public HomeStreamAdapter.HomeStreamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = createItemView(viewType);

        return new HomeStreamHolder(inflate);
    }

    public void setNeedExpose(boolean needExpose) {
        this.needExpose = needExpose;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            List<HomeStreamModel.DataListBean.BannerListBean> banner_list = dataList.get(position).getBanner_list();
            return banner_list.size();
        } catch (Throwable throwable) {

        }
        return 0;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are copied into the
     * adapter's own list and all of them are rebound.
     */
    public void setData(List<HomeStreamModel.DataListBean> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void resumeGif() {

    }

    public void pauseGif() {

    }
}
