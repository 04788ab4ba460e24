/*
 * Shows a list of SecondAd records in a RecyclerView, using three row layouts chosen from each
 * record's businessType. A type of 12 or 16 gives a reply row, 13 gives a title row, and anything
 * else, or a null record, gives a detail row. getItemViewType maps a position to a type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder
 * class to one of three bind methods. Reply and detail rows get a click handler that forwards the
 * record and position to the listener from setOnItemClickListener; title rows get none. setAds
 * replaces the list and appendAds extends or resets it, and both refresh the whole list.
 */
package com.quasalia.ui.message.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.ui.message.interfaces.OnMessageDetailItemClickListener;
import com.quasalia.ui.message.viewholder.MessageDetailReplyHolder;
import com.quasalia.ui.message.viewholder.MessageDetailTitleHolder;
import com.quasalia.ui.message.viewholder.MessageDetailViewHolder;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.glide.GlideUtil;
import com.braribex.entity.SecondAd;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;

public class MessageDetailAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<SecondAd> ads;
    private OnMessageDetailItemClickListener itemClickListener;
    /**
     * Corner radius in pixels for reply-row images, computed once in the constructor from 5dp.
     */
    int cornerRadius ;


    /**
     * 机器人回复
     */
    private static final int TYPE_REPLY = 1;

    /**
     * 分割标题
     */
    private static final int TYPE_TITLE = 2;

    /**
     * 消息详情
     */
    private static final int TYPE_DETAIL = 0;


    public MessageDetailAdapter(Activity activity, ArrayList<SecondAd> ads){
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        // A null argument becomes an empty list, so the adapter starts with a list it can index
        // and count.
        this.ads = (ads == null? new ArrayList<SecondAd>():ads);
        cornerRadius = DensityUtil.dip2px(AppContextHolder.getContext(),5.0F);
    }

    /**
     * 绑定聊天消息回复item
     */
    private void bindReplyHolder(final MessageDetailReplyHolder holder, int adapterPosition) {
        if (holder == null) return;
        if (ads==null||ads.size() == 0) return;

        // adapterPosition is used directly as the list index, so it must be below ads.size().
        SecondAd ad = ads.get(adapterPosition);
        if (ad == null) return;

        bindClickListener(holder.itemView, ad, adapterPosition);

        // 用户头像 adtionInfodata
        GlideUtil.loadUserAvatar( holder.mIvUserIcon, ad.getAdditionalInfoIcon());

        // 右边图片
        BaseGlideUtil.loadImageTransformed(QuasaliaApplication.getInstance().getApp(), ad.getImageUrl(), holder.mIvImg, R.drawable.image_default_commodity, cornerRadius);

        // 内容标题
        String title = ad.getTitle();
        if (TextFormatUtils.isValidText(title))
            holder.mTvReplyUser.setText(title);

        // 内容
        String content = ad.getContent();
        int contentStyle = ad.getContentStyle();
        // Style 1 hides the normal text and shows the flagged text view. With no valid content,
        // neither view shows the text of the row this holder bound before.
        if (contentStyle == 1){
            // 内容显示违规的样式
            holder.mTvReplyInfo.setVisibility(View.GONE);
            if (TextFormatUtils.isValidText(content)){
                holder.mTvReplyIllegal.setText(content);
                holder.mTvReplyIllegal.setVisibility(View.VISIBLE);
            }else {
                holder.mTvReplyIllegal.setVisibility(View.GONE);
            }
        }else {
            // 内容显示其他样式
            holder.mTvReplyInfo.setVisibility(View.VISIBLE);
            holder.mTvReplyIllegal.setVisibility(View.GONE);

            // Invalid content clears the normal text view instead of leaving it unchanged.
            holder.mTvReplyInfo.setText(TextFormatUtils.isValidText(content) ? content : "");
        }

        // 时间显示
        String timeDesc = ad.getTimeDesc();
        if (EmptyCheckUtil.isNotEmpty(timeDesc)){
            holder.mTvDate.setText(timeDesc);
        }

        // The divider shows unless this is the last row or the next row is a title. For example,
        // with business types [12, 13], position 0 gets no line, while with [12, 12] it does.
        holder.mIvLine.setVisibility(shouldShowLine(adapterPosition)?View.VISIBLE:View.GONE);
    }

    /**
     * 绑定分割标题item
     */
    private void bindTitleHolder(final MessageDetailTitleHolder holder, int adapterPosition) {
        if (holder == null) return;
        if (ads==null||ads.size() == 0) return;

        SecondAd ad = ads.get(adapterPosition);
        if (ad == null) return;

        // 内容
        String content = ad.getContent();
        if (TextFormatUtils.isValidText(content))
            holder.mTvTitle.setText(content);
    }


    /**
     * 绑定item
     */
    private void bindDetailHolder(final MessageDetailViewHolder holder, int adapterPosition) {
        if (holder == null) return;
        if (ads==null||ads.size() == 0) return;

        SecondAd ad = ads.get(adapterPosition);
        if (ad == null) return;

        bindClickListener(holder.itemView, ad, adapterPosition);

        // Unlike the reply row, which uses cornerRadius, the radius here is recomputed from the
        // activity on every bind.
        GlideUtil.loadGoodsImage(ad.getImageUrl(), holder.ivMessagePic, DensityUtil.dip2px(activity,5.0F));

        // 时间显示
        String timeDesc = ad.getTimeDesc();
        if (EmptyCheckUtil.isNotEmpty(timeDesc)){
            holder.tvTime.setText(timeDesc);
        }

        // 标题
        String title = ad.getTitle();
        if (EmptyCheckUtil.isNotEmpty(title)){
            holder.tvMessageTitle.setText(title);
        }

        // 是否显示需要箭头
        String redirectUrl = ad.getRedirectUrl();
        // The arrow shows only when the record has a redirect URL.
        holder.ivMessageArrow.setVisibility(EmptyCheckUtil.isNotEmpty(redirectUrl)?View.VISIBLE:View.GONE);

        // 子内容
        TextView tvMessageSubContent = holder.tvMessageSubContent;
        String subContent = ad.getSubContent();
        String subContentColor = ad.getSubContentColor();
        // Empty sub-content hides its view. Otherwise the text is shown and colored from
        // subContentColor, falling back to the default color.
        if (EmptyCheckUtil.isNotEmpty(subContent)){

            tvMessageSubContent.setText(subContent);
            tvMessageSubContent.setVisibility(View.VISIBLE);

            if (EmptyCheckUtil.isNotEmpty(subContentColor)){
                // Color.parseColor throws IllegalArgumentException for a color string it does not
                // recognise; the default color is used then.
                try {
                    tvMessageSubContent.setTextColor(Color.parseColor(subContentColor));
                } catch (IllegalArgumentException e) {
                    tvMessageSubContent.setTextColor(ContextCompat.getColor(activity,R.color.message_detail_content_text_color));
                }
            }else {
                tvMessageSubContent.setTextColor(ContextCompat.getColor(activity,R.color.message_detail_content_text_color));
            }
        }
        else{
            tvMessageSubContent.setVisibility(View.GONE);
        }

        // 内容
        String content = ad.getContent();
        TextView tvMessageContent = holder.tvMessageContent;

        // Content gets two lines when there is no sub-content and one line when sub-content is
        // shown. Empty content leaves the view's text untouched.
        if (EmptyCheckUtil.isNotEmpty(content)){

            // 设置显示 1/2 行
            if (!EmptyCheckUtil.isNotEmpty(subContent)){
                tvMessageContent.setMaxLines(2);
            }else{
                tvMessageContent.setMaxLines(1);
            }

            tvMessageContent.setText(content);
        }

    }

    /**
     * 获取当前应该显示的ViewType
     */
    private int resolveViewType(int adapterPosition){
        // A null or empty list, or a null record, falls back to the detail layout.
        if (ads == null) return TYPE_DETAIL;
        if (ads.size() == 0) return TYPE_DETAIL;

        SecondAd ad = ads.get(adapterPosition);
        if (ad == null) return TYPE_DETAIL;

        // 回复样式
        int businessType = ad.getBusinessType();
        // Types 12 and 16 share the reply layout; 13 is the title type that shouldShowLine also
        // checks for.
        if (businessType == 12 || businessType == 16) {
            return TYPE_REPLY;
        }

        // 标题样式
        if (businessType == 13) {
            return TYPE_TITLE;
        }

        return TYPE_DETAIL;
    }

    /**
     * Returns the record after adapterPosition, or null when there is none. For example, with size
     * 3 and position 2, position + 1 = 3 >= 3, so the result is null. An exception from the list,
     * such as for an index below zero, also yields null.
     */
    private SecondAd getNextAd(int adapterPosition){
        try {
            if (ads == null) return null;

            int size = ads.size();
            if (size == 0) return null;

            if (adapterPosition >= size) return null;
            if (adapterPosition+1 >= size) return null;

            return ads.get(adapterPosition+1);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decides the divider below a reply row, from the record that follows it.
     */
    private boolean shouldShowLine(int adapterPosition){
        SecondAd nextAd = getNextAd(adapterPosition);

        // 没有下一个,不显示
        if (nextAd == null) return false;
        // 下一个为标题样式, 不显示
        if (nextAd.getBusinessType() == 13) return false;

        // 显示
        return true;
    }

    /**
     * 绑定item事件
     */
    private void bindClickListener(View view, SecondAd data, int adapterPosition){
        // The lambda captures data and position at bind time, so a click reports the values from
        // the holder's last bind. The listener is read when the click happens, so one set later
        // still receives clicks.
        view.setOnClickListener(clickedView -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, data, adapterPosition);
            }
        });
    }

    /**
     * Null or empty input changes nothing and does not notify. With isClear, the list is emptied
     * and refilled from index 0; otherwise the new records go at the end, so 4 existing plus 3 new
     * land at indices 4 to 6.
     */
    public void appendAds(ArrayList<SecondAd> ads, boolean isClear) {

        if (this.ads == null) this.ads = new ArrayList<>();

        if (ads != null && ads.size()>0){
            int setIndex;
            if (isClear) {
                setIndex = 0;
                this.ads.clear();
            } else {
                setIndex = this.ads.size();
            }

            this.ads.addAll(setIndex, ads);

            notifyDataSetChanged();
        }
    }

    public void setAds(ArrayList<SecondAd> ads){
        // Keeps the given list itself. A null list is accepted and makes getItemCount return 0.
        this.ads = ads;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnMessageDetailItemClickListener listener) {
        itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // size() is never negative, so in practice only a null list returns 0 here.
        if (ads == null || ads.size()<0) return 0;
        return ads.size();
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    /**
     * Dispatch is by holder class, not by the position's view type. A holder of any other class is
     * left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageDetailViewHolder){
            bindDetailHolder((MessageDetailViewHolder)holder, position);
        }
        else if (holder instanceof MessageDetailReplyHolder){
            bindReplyHolder((MessageDetailReplyHolder) holder, position);
        }
        else if (holder instanceof MessageDetailTitleHolder){
            bindTitleHolder((MessageDetailTitleHolder) holder, position);
        }
    }

    /**
     * An unknown viewType returns null. resolveViewType only ever produces the three types handled
     * here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder resultHolder = null;
        switch (viewType) {
            case TYPE_DETAIL:
                resultHolder = new MessageDetailViewHolder(inflater.inflate(R.layout.message_detail_item_layout, parent, false));
                break;

            case TYPE_REPLY:
                resultHolder = new MessageDetailReplyHolder(inflater.inflate(R.layout.message_detail_reply_item_layout, parent, false));
                break;
            case TYPE_TITLE:
                resultHolder = new MessageDetailTitleHolder(inflater.inflate(R.layout.message_detail_title_item_layout, parent, false));
                break;

        }
        return resultHolder;
    }

}
