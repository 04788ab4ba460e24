/*
 * Shows one row of description images. Each URL is loaded into an image view of imageSize inside a
 * border view of borderSize. Tapping an image sends the URL list, the bound image views, the
 * tapped URL and its position to onClickScreenshot. imageViews remembers the bound views by
 * position, so the tap can hand them over in position order.
 */
package com.quasalia.ui.cxdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.ui.cxdetail.listener.OnClickCxDetailListener;
import com.quasalia.ui.cxdetail.viewholder.DescImgViewHolder;
import com.quasalia.utils.glide.GlideUtil;
import com.library.util.EmptyCheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionDescImgAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> imageUrls;

    private OnClickCxDetailListener listener;
    private int borderSize;// 边框尺寸
    private int imageSize;// 图片尺寸

    /**
     * Filled only as positions bind, and rebinding a position replaces its earlier entry.
     */
    private Map<Integer, ImageView> imageViews;

    public PromotionDescImgAdapter(Context context, List<String> imageUrls, int borderSize,
            int imageSize) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.borderSize = borderSize;
        this.imageSize = imageSize;
        inflater = LayoutInflater.from(context);
        imageViews = new HashMap<>();
        init();
    }

    private void init() {

    }

    public void setListener(OnClickCxDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.recycler_item_cx_desc_img, parent, false);
        return new DescImgViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hodler, int position) {
        // Cast without a check, because onCreateViewHolder produces only DescImgViewHolder.
        bindImage((DescImgViewHolder) hodler, position);
    }

    // 绑定图片
    private void bindImage(DescImgViewHolder hodler, int position) {
        String url = null;
        if (!EmptyCheckUtil.hasItems(imageUrls)) {
            return;
        }

        if (position < imageUrls.size()) {
            url = imageUrls.get(position);
        }
        // A blank or missing URL returns before any sizing, loading or click setup.
        if (!EmptyCheckUtil.hasText(url)) {
            return;
        }

        // Sizes are written straight into the existing layout params. The border view takes
        // borderSize, the parent's cell width, and the image takes the smaller imageSize, so the
        // stroke shows around the image.
        hodler.ivCxBorder.getLayoutParams().width = borderSize;
        hodler.ivCxBorder.getLayoutParams().height = borderSize;

        hodler.ivCxDescImg.getLayoutParams().width = imageSize;
        hodler.ivCxDescImg.getLayoutParams().height = imageSize;
        GlideUtil.loadImageOrGif(context, url, hodler.ivCxDescImg, R.drawable.cx_image_default);

        imageViews.put(position, hodler.ivCxDescImg);

        // 设置点击事件
        setImageClick(hodler.ivCxDescImg, url, position);
    }

    // 设置点击事件
    private void setImageClick(View v, final String url, final int position) {
        // The lambda captures the url and position of this bind.
        v.setOnClickListener(view -> onImageClick(url, position, view));
    }

    // 图片点击事件
    private void onImageClick(String url, int position, View v) {
        if (listener != null) {
            // With no listener set, taps do nothing.
            listener.onClickScreenshot(imageUrls, getImageViewList(), url, position);
        }
    }

    // ImageView 列表
    private List<ImageView> getImageViewList() {
        // Built fresh on each tap. Index j holds the view stored for position j, counting up to
        // the number of stored views.
        List<ImageView> list = new ArrayList<>();
        list.clear();
        int size = imageViews.size();
        for (int j = 0; j < size; j++) {
            ImageView iv = getImageView(j);
            list.add(iv);
        }
        return list;
    }

    //根据位置来获取 ImageView
    private ImageView getImageView(int position) {
        return imageViews.get(position);
    }
}
