/*
 * Lays out one content group of the mall detail as a nested list. Each item's content type picks a
 * title, image or HTML text row; any other type, or a null item, gets an empty placeholder view.
 * Binding fills the row, hides it when its content is empty, then sets its top margin from its own
 * type, from the previous item in the group, and (for the group's first item) from the parent type
 * passed in by PrivilegeDetailAdapter. The link listener is read at bind time and is attached only
 * to text rows.
 */
package com.syrora.ui.privilege.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotix.utils.Session;
import com.talvotix.utils.html.HtmlUtil;
import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.listener.OnClickLinkSpanListener;
import com.syrora.R;
import com.syrora.entity.MallDetailModelEntity;
import com.syrora.ui.privilege.viewholder.MallDetailViewHolder;
import com.library.util.EmptyCheckUtil;
import com.library.util.DensityUtil;
import com.library.util.glide.BaseGlideUtil;

import java.util.List;

public class PrivilegeDetailInfoAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<MallDetailModelEntity> entities;

    private LayoutInflater inflater;

    private final int typeTitle = 1;

    private final int typeImage = 2;

    private final int typeText = 3;

    /**
     * This is the content type that ended the previous group, or 0 when there is none. Only the
     * value 2 changes spacing, and only for a title with no non-empty item before it.
     */
    private int parentType;//-- 用于区分父item布局

    /**
     * Html里面的超链接事件
     */
    private OnClickLinkSpanListener linkSpanListener;


    public PrivilegeDetailInfoAdapter(Context context, List<MallDetailModelEntity> entities) {
        this.entities = entities;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The view type equals the item's content type, so it shares the numbering of typeTitle,
     * typeImage and typeText. A null item or an out-of-range position falls back to the adapter's
     * default type 0.
     */
    @Override
    public int getItemViewType(int position) {

        MallDetailModelEntity detailModelEntity = null;
        if (entities != null && position < entities.size()) {
            detailModelEntity = entities.get(position);
        }
        if (detailModelEntity != null) {
            return detailModelEntity.getContentType();
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case typeTitle:
                View title = inflater.inflate(R.layout.fh_main_privilege_detail_title, parent, false);
                holder = new MallDetailViewHolder.TitleViewHolder(title);
                break;
            case typeImage:
                View img = inflater.inflate(R.layout.fh_main_privilege_detail_img, parent, false);
                holder = new MallDetailViewHolder.ImgViewHolder(img);
                break;
            case typeText:
                View text = inflater.inflate(R.layout.fh_main_privilege_detail_text, parent, false);
                holder = new MallDetailViewHolder.TextViewHolder(text);
                break;
            // Any type other than 1 to 3, including 0, gets a bare View, so such items still have
            // a holder but show nothing.
            default:
                holder = new RecyclerView.ViewHolder(new View(context)) {
                };
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (entities == null) {
            return;
        }

        int size = entities.size();

        if (size == 0) {
            return;
        }
        MallDetailModelEntity detailModelEntity = null;

        if (position < size) {
            detailModelEntity = entities.get(position);
        }

        if (detailModelEntity == null) {
            return;
        }

        // The holder's class, not the entity's type, picks the bind method. Placeholder holders
        // match none of these and are left untouched, without a margin.
        if (holder instanceof MallDetailViewHolder.TitleViewHolder) {
            bindTitle((MallDetailViewHolder.TitleViewHolder) holder, detailModelEntity.getContent(), position);
        } else if (holder instanceof MallDetailViewHolder.ImgViewHolder) {
            bindImage((MallDetailViewHolder.ImgViewHolder) holder, detailModelEntity.getContent(), position);
        } else if (holder instanceof MallDetailViewHolder.TextViewHolder) {
            bindText((MallDetailViewHolder.TextViewHolder) holder, detailModelEntity.getContent(), position);
        }

    }


    private void bindTitle(MallDetailViewHolder.TitleViewHolder holder, String content, int position) {
        holder.tvMallDetailTitle.setText(content);
        // An empty title becomes GONE, and applyTopMargin then gives it a margin of 0, so it takes
        // no space.
        holder.tvMallDetailTitle.setVisibility(EmptyCheckUtil.isNotEmpty(content) ? View.VISIBLE : View.GONE);
        applyTopMargin(holder, position);
    }

    private void bindImage(MallDetailViewHolder.ImgViewHolder holder, String url, int position) {
        if (EmptyCheckUtil.isNotEmpty(url)) {

            // The width is getDevWidth() minus 20dp on each side. For example, if getDevWidth()
            // returns 1080 and 20dp converts to 60px, the image loads 960px wide.
            int imgWidth = Session.getInstance().getDevWidth() - 2 * DensityUtil.dip2px(context, 20);
            BaseGlideUtil.loadFitWidthImageAuto(context, url, holder.ivMallDetailImg, imgWidth, 0);
            holder.ivMallDetailImg.setVisibility(View.VISIBLE);
        } else {
            holder.ivMallDetailImg.setVisibility(View.GONE);
        }
        applyTopMargin(holder, position);
    }

    private void bindText(MallDetailViewHolder.TextViewHolder holder, String content, int position) {
        if (EmptyCheckUtil.isNotEmpty(content)) {

            HtmlConfig config = new HtmlConfig()
                    .setTextView(holder.tvMallDetailText)
                    .setHtml(content)
                    .setAutoFontSize(false)
                    .setAutoFontColor(false)
                    .addOnClickSpanListener(linkSpanListener);
            holder.tvMallDetailText.setText(new HtmlUtil().fromHtml(config));
            // LinkMovementMethod lets taps reach the clickable spans built from the HTML; without
            // it, the links would not respond.
            holder.tvMallDetailText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvMallDetailText.setVisibility(View.VISIBLE);

        } else {
            holder.tvMallDetailText.setVisibility(View.GONE);
        }
        applyTopMargin(holder, position);
    }

    /**
     * Computes the gap above an item in px. The gap is 0 when the item's content is empty. If the
     * previous item is absent or empty, only a title with parent type 2 gets 16dp. After a
     * non-empty title, an image or text gets 13dp; after a non-empty image or text, it gets 8dp. A
     * title after any non-empty item gets 16dp.
     */
    private void applyTopMargin(RecyclerView.ViewHolder holder, int position) {
        int topMargin = 0;
        MallDetailModelEntity currentEntity = entities.get(position);
        MallDetailModelEntity lastEntity = null;//-- 上一条数据
        if ((position - 1) >= 0) {
            lastEntity = entities.get(position - 1);
        }

        // Example: a group of title, text, image gives 0 above the title (16dp if the parent type
        // is 2), then 13dp above the text, then 8dp above the image.
        if (currentEntity != null && EmptyCheckUtil.isNotEmpty(currentEntity.getContent())) {//-- 当前数据为空时边距为0

            int currentType = currentEntity.getContentType();

            if (lastEntity == null || !EmptyCheckUtil.isNotEmpty(lastEntity.getContent())) {//-- 上一条数据为空
                if (currentType == typeTitle && parentType == 2) {
                    topMargin = DensityUtil.dip2px(context, 16F);
                }
            } else {//-- 上一条不为空
                int lastType = lastEntity.getContentType();

                if (currentType == typeImage || currentType == typeText) {//-- 当前是图片或文本

                    // A previous item of any other type leaves the margin at 0.
                    switch (lastType) {

                        case typeTitle: //-- 上一条是title
                            topMargin = DensityUtil.dip2px(context, 13F);
                            break;
                        case typeImage:
                        case typeText:
                            topMargin = DensityUtil.dip2px(context, 8f);
                            break;
                    }
                } else if (currentType == typeTitle) {//-- 当前是标题
                    topMargin = DensityUtil.dip2px(context, 16F);
                }
            }
        }

        // The margin goes into the existing layout params; these are RecyclerView.LayoutParams
        // because each row was inflated with the RecyclerView as parent. Always assigning the
        // value also clears any margin left over from a recycled row.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.topMargin = topMargin;

    }

    /**
     * PrivilegeDetailAdapter calls this before attaching the adapter, so the first bind already
     * sees the value.
     */
    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    /**
     * 设置点击超链接的回调
     *
     * @param listener
     */
    public void setOnClickLinkSpanListener(OnClickLinkSpanListener listener) {
        // Read in bindText, so the listener applies to text rows bound after this call.
        this.linkSpanListener = listener;
    }

}
