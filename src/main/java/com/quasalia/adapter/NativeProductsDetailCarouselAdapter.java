package com.quasalia.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.library.util.glide.BaseGlideUtil;
import com.library.view.newrollviewpager.RollPagerView;
import com.oblatia.framework.ui.glide.GlideApp;
import com.quasalia.R;
import com.quasalia.entity.Video;
import com.quasalia.view.video.FhVideoView;
import com.quasalia.view.video.listener.FhVideoViewEventListener;
import com.syrora.searchresult.ReflectionConfig;
import com.syrora.searchresult.ReflectionUtil;
import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.Session;

import java.util.List;

/**
 * The product detail's picture banner: one page per image, and with a video a first page that
 * plays it. A tap on an image goes to the item click listener with the image's url and its index
 * among the images. With a reflection config that is enabled, each image is drawn with its
 * reflection under it.
 */
public class NativeProductsDetailCarouselAdapter extends BaseRollPagerViewBannerAdapter<String> {
    private final List<String> imageUrls;
    private final Video video;
    private final ReflectionConfig reflectionConfig;
    private FhVideoViewEventListener videoViewEventListener;
    private OnItemClickListener onItemClickListener;
    private int layoutType;

    public NativeProductsDetailCarouselAdapter(Activity activity, List<String> imageUrls, Video video, RollPagerView rollPagerView, boolean isCrop) {
        this(activity, imageUrls, video, rollPagerView, isCrop, null);
    }

    public NativeProductsDetailCarouselAdapter(Activity activity, List<String> imageUrls, Video video, RollPagerView rollPagerView, boolean isCrop, ReflectionConfig reflectionConfig) {
        super(activity, imageUrls, rollPagerView, true, isCrop);
        this.imageUrls = imageUrls;
        this.video = video;
        this.reflectionConfig = reflectionConfig;
        setPlaceholderRes(R.drawable.image_default_tuwen);
    }

    public NativeProductsDetailCarouselAdapter setVideoViewEventListener(FhVideoViewEventListener listener) {
        videoViewEventListener = listener;
        return this;
    }

    public NativeProductsDetailCarouselAdapter setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /** The layout type of the page that holds the banner. */
    public NativeProductsDetailCarouselAdapter setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return this;
    }

    private int videoPages() {
        return video != null && video.getUrl() != null && !video.getUrl().isEmpty() ? 1 : 0;
    }

    @Override
    public int getRealCount() {
        return (imageUrls == null ? 0 : imageUrls.size()) + videoPages();
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        if (position < videoPages()) {
            FhVideoView videoView = new FhVideoView(activity);
            int size = Session.getInstance().getDevWidth();
            videoView.setVideoPicUrl(video.getThumbnailUrl(), size, size);
            videoView.setPlaySource(video.getUrl());
            videoView.setFhVideoViewEventListener(videoViewEventListener);
            return videoView;
        }
        return super.createItemView(container, position - videoPages());
    }

    @Override
    protected void loadBannerImage(String imageUrl, ImageView imageView) {
        if (reflectionConfig != null && reflectionConfig.enabled) {
            GlideApp.with(activity).load(imageUrl).placeholder(placeholderRes)
                    .transform(new ReflectionUtil.ReflectionTransformation(reflectionConfig)).into(imageView);
        } else {
            BaseGlideUtil.loadImage(activity, imageUrl, imageView, placeholderRes);
        }
    }

    @Override
    protected void setRecyclerViewAdapter(RecyclerView recyclerView, int position) {
        // Every page is an image or the video, never a list.
    }

    @Override
    public String getImageUrl(String url) {
        return url;
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(view, data, position);
        }
    }
}
