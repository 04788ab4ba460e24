/*
 * Renders a parsed promotion description as a list in which each HtmlEntity becomes either an HTML
 * text row or a row of images. The choice depends on whether the entity carries image sources.
 * Text rows go through HtmlUtil with the same placeholder icons and span listener as the parent
 * card. Image rows get a nested PromotionDescImgAdapter sized by the widths given to the
 * constructor. The setters should be called before binding, and lastViewType carries the type of
 * the most recently bound row into setTopMargin, so the spacing follows bind order.
 */
package com.quasalia.ui.cxdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.R;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.listener.OnClickCxDetailListener;
import com.quasalia.ui.cxdetail.viewholder.DescImgGroupViewHolder;
import com.quasalia.ui.cxdetail.viewholder.DescTextViewHolder;
import com.talvotix.entity.HtmlEntity;
import com.talvotix.utils.html.HtmlUtil;
import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.listener.OnClickSpanListener;
import com.library.util.EmptyCheckUtil;
import com.library.util.DensityUtil;

import java.util.List;

public class PromotionDescAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<HtmlEntity> descList;
    private int imageSize;
    private int imageWidth;


    private OnClickSpanListener spanListener;// 优惠说明点击事件
    private OnClickCxDetailListener listener;// 优惠说明图片点击事件
    private PromotionEntity promotionEntity;// 促销实体
    private boolean textSelectable;// Textview 文本是否可选择复制

    private final int textViewType = 1;// 文本类
    private final int imgGroupViewType = 2;// 图片类（一行三图）

    /**
     * Type of the row bound just before the current one. It is -1 until the first bind and is read
     * by setTopMargin.
     */
    private int lastViewType;

    /**
     * imageWidth is the square cell size and imageSize the inner image size. They are handed to
     * PromotionDescImgAdapter in that order, as the border size and the image size.
     */
    public PromotionDescAdapter(Context context, List<HtmlEntity> descList, int imageWidth,
                                int imageSize) {
        this.context = context;
        this.descList = descList;
        this.imageWidth = imageWidth;
        this.imageSize = imageSize;
        inflater = LayoutInflater.from(context);
        lastViewType = -1;
    }

    public void setListener(OnClickCxDetailListener listener) {
        this.listener = listener;
    }


    public void setSpanListener(OnClickSpanListener spanListener) {
        this.spanListener = spanListener;
    }

    public void setPromotionEntity(PromotionEntity promotionEntity) {
        this.promotionEntity = promotionEntity;
    }

    public void setTextSelectable(boolean textSelectable) {
        this.textSelectable = textSelectable;
    }

    @Override
    public int getItemCount() {
        return descList != null ? descList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and null entries count as text rows.
        HtmlEntity entity = descList != null && position < descList.size() ?
                descList.get(position) : null;

        return entity != null && EmptyCheckUtil.hasItems(entity.getTagImgSrcList()) ? imgGroupViewType :
                textViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        // 文本类
        if (viewType == textViewType) {
            v = inflater.inflate(R.layout.recycler_item_cx_desc_text, parent, false);
            return new DescTextViewHolder(v);
        }
        // 图片组类
        else if (viewType == imgGroupViewType) {
            v = inflater.inflate(R.layout.recycler_item_cx_desc_img_group, parent, false);
            return new DescImgGroupViewHolder(v);
        }
        // Unreachable with this adapter's own types, since getItemViewType returns only 1 or 2.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hodler, int position) {
        HtmlEntity entity = descList != null && position < descList.size() ?
                descList.get(position) : null;

        if (entity == null) {
            return;
        }

        // Text
        if (hodler instanceof DescTextViewHolder) {
            bindText((DescTextViewHolder) hodler, entity, position);
            // Recorded after binding, so setTopMargin inside bindText still sees the previous
            // row's type.
            lastViewType = textViewType;
        }
        // Image
        else if (hodler instanceof DescImgGroupViewHolder) {
            bindImgGroup((DescImgGroupViewHolder) hodler, entity);
            lastViewType = imgGroupViewType;
        }
    }

    // 绑定文案
    private void bindText(final DescTextViewHolder hodler,final HtmlEntity entity, int position) {
        String html = entity.getTagPContent();

        if (!EmptyCheckUtil.hasText(html)) {
            hodler.tvCxDesc.setVisibility(View.GONE);
            return;
        }

        // 最后一个 <p 标签，设置自定义的样式
        boolean last = descList.size() - 1 == position;
        String htmlCustomTmp = last ? HtmlUtil.insertLastPTag(html) : html;

        HtmlConfig cfg = new HtmlConfig()
                .setTextView(hodler.tvCxDesc)
                .setHtml(htmlCustomTmp)
                .addLocalImg("#cart#", R.drawable.icon_cart_yhrb)
                .addLocalImg("#coupon#", R.drawable.icon_quan_yhrb)
                .addLocalImg("#link#", R.drawable.icon_link_yhrb)
                .addOnClickSpanListener(spanListener);


        // 显示html
        hodler.tvCxDesc.setTextIsSelectable(textSelectable);
        // setTextIsSelectable installs its own movement method, so LinkMovementMethod has to be
        // set after it for span taps to work.
        hodler.tvCxDesc.setText(new HtmlUtil().fromHtml(cfg));

        // 设置 Textview 响应超贴链接
        hodler.tvCxDesc.setMovementMethod(LinkMovementMethod.getInstance());
        hodler.tvCxDesc.setVisibility(View.VISIBLE);

        if (promotionEntity != null) {
            // Stores the parent promotion on the text view under cx_goods_info, the same tag key
            // the parent adapter uses for its single-string mode.
            hodler.tvCxDesc.setTag(R.id.cx_goods_info, promotionEntity);
        }

        // Gives a 26 dp gap only when the previously bound row was an image group, and 0
        // otherwise.
        setTopMargin(hodler.itemView, 26);
    }

    // 绑定图片组
    private void bindImgGroup(DescImgGroupViewHolder hodler, HtmlEntity entity) {
        List<String> list = entity.getTagImgSrcList();
        if (!EmptyCheckUtil.hasItems(list)) {
            hodler.rvImgGroup.setVisibility(View.GONE);
            return;
        }
        // Each bind creates a fresh image adapter and copies the current screenshot listener into
        // it.
        PromotionDescImgAdapter adapter = new PromotionDescImgAdapter(context, list, imageWidth,
                imageSize);
        adapter.setListener(listener);
        hodler.rvImgGroup.setAdapter(adapter);
        hodler.rvImgGroup.setVisibility(View.VISIBLE);

        // Gives a 10 dp gap only when two image groups are bound one after the other.
        setTopMargin(hodler.itemView, 10);
    }

    private void setTopMargin(View v, int dp) {
        try {
            // If the previous bound row was an image group, the margin is dp converted to pixels;
            // any other case gives 0. A failed cast or null params is caught and logged, and the
            // margin is left as it was.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            lp.topMargin = lastViewType == imgGroupViewType ? DensityUtil.dip2px(context, dp) : 0;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
