/*
 * Feeds a RecyclerView of message-detail rows from one of three item lists, chosen once in the
 * constructor by AppUtils flags: the Quasalia flag selects fhItems (SecondAd), the Menstrualcycle
 * flag selects xyItems, and otherwise ymItems is used. Callers append or replace rows through the
 * matching update method, which also sends the RecyclerView change notice. getItemViewType
 * classifies each row, onCreateViewHolder inflates the layout for that type, and onBindViewHolder
 * passes the holder to a per-kind bind method that fills the views and wires a throttled click to
 * the matching listener. For fh rows, binding also reports an exposure event, and content clicks
 * report a click event through InAppMessageGaController.
 */
package com.velromex.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.braribex.entity.SecondAd;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.ga.controller.InAppMessageGaController;
import com.talvotix.utils.ga.model.InAppMessageGaModel;
import com.velromex.R;
import com.velromex.entity.xy.MessageXYRecordItem;
import com.velromex.ui.viewholder.fh.MessageFHDetailContentViewHolder;
import com.velromex.ui.viewholder.fh.MessageFHDetailHistoryViewHolder;
import com.velromex.ui.viewholder.fh.MessageFHDetailReplyViewHolder;
import com.velromex.ui.viewholder.xy.MessageXYDetailContentViewHolder;
import com.velromex.ui.viewholder.xy.MessageXYDetailHistoryViewHolder;
import com.velromex.ui.viewholder.ym.MessageYMDetailContentViewHolder;
import com.velromex.ui.viewholder.ym.MessageYMDetailHistoryViewHolder;
import com.velromex.utils.TextFormatUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.DensityUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageDetailAdapter extends RecyclerView.Adapter {

    /**
     * The fh types use 0, 1 and 2. The xy and ym types reuse 1 and 2, because the app flags let
     * only one family be active in an instance. For xy and ym rows, the view type is the parsed
     * messageRecordType, so these constants must match those record values.
     */
    private static final int TYPE_FH_CONTENT = 0;
    private static final int TYPE_FH_REPLY = 1;
    private static final int TYPE_FH_HISTORY = 2;
    private static final int TYPE_XY_CONTENT = 1;
    private static final int TYPE_XY_HISTORY = 2;
    private static final int TYPE_YM_CONTENT = 1;
    private static final int TYPE_YM_HISTORY = 2;
    /**
     * Used as the context for inflating layouts, loading images, converting dp values and
     * reporting exposure.
     */
    private final Activity activity;
    /**
     * The three flags are read once in the constructor and never change. A flag change needs a new
     * adapter instance.
     */
    private final boolean isQuasaliaApp;
    private final boolean isMenstrualcycleApp;
    private final boolean isSheepOnlineApp;
    /**
     * The listeners are public and also have setters. Each one is checked for null before use, so
     * a missing listener only drops clicks.
     */
    public IMessageXYDetailItemClick xyItemClickListener;
    public IMessageYMDetailItemClick ymItemClickListener;
    private List<SecondAd> fhItems = new ArrayList<>();
    private List<MessageXYRecordItem> xyItems = new ArrayList<>();
    private List<MessageXYRecordItem> ymItems = new ArrayList<>();
    public IMessageFHDetailItemClick fhItemClickListener;

    public MessageDetailAdapter(Activity activity) {
        this.activity = activity;
        isQuasaliaApp = AppUtils.isQuasaliaApp();
        isMenstrualcycleApp = AppUtils.isMenstrualcycleApp();
        isSheepOnlineApp = AppUtils.isSheepOnlineApp();
    }

    /**
     * Appends a page of fh rows, or replaces all rows first when isRefresh is true. originalSize
     * is measured after the optional clear, so a refresh always takes the notifyDataSetChanged
     * path. For example, with 10 rows and 5 new ones, it calls notifyItemRangeInserted(10, 5). A
     * null or empty list adds nothing but still sends a notice, which has a count of 0 when rows
     * already exist.
     */
    public void updateFhItems(List<SecondAd> items, boolean isRefresh) {
        if (isRefresh) {
            fhItems.clear();
        }
        int originalSize = fhItems.size();
        int addCount = 0;
        if (items != null && items.size() > 0) {
            fhItems.addAll(items);
            addCount = items.size();
        }
        if (originalSize > 0) {
            notifyItemRangeInserted(originalSize, addCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Same append-or-replace logic as updateFhItems, applied to xyItems.
     */
    public void updateXyItems(List<MessageXYRecordItem> items, boolean isRefresh) {
        if (isRefresh) {
            xyItems.clear();
        }
        int originalSize = xyItems.size();
        int addCount = 0;
        if (items != null && items.size() > 0) {
            xyItems.addAll(items);
            addCount = items.size();
        }
        if (originalSize > 0) {
            notifyItemRangeInserted(originalSize, addCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Same append-or-replace logic as updateFhItems, applied to ymItems.
     */
    public void updateYmItems(List<MessageXYRecordItem> items, boolean isRefresh) {
        if (isRefresh) {
            ymItems.clear();
        }
        int originalSize = ymItems.size();
        int addCount = 0;
        if (items != null && items.size() > 0) {
            ymItems.addAll(items);
            addCount = items.size();
        }
        if (originalSize > 0) {
            notifyItemRangeInserted(originalSize, addCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setFhItemClickListener(IMessageFHDetailItemClick listener) {
        this.fhItemClickListener = listener;
    }

    public void setXyItemClickListener(IMessageXYDetailItemClick listener) {
        this.xyItemClickListener = listener;
    }

    public void setYmItemClickListener(IMessageYMDetailItemClick listener) {
        this.ymItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (isQuasaliaApp) {
            return EmptyCheckUtil.hasItems(fhItems) ? fhItems.size() : 0;
        } else if (isMenstrualcycleApp) {
            return EmptyCheckUtil.hasItems(xyItems) ? xyItems.size() : 0;
        } else {
            return EmptyCheckUtil.hasItems(ymItems) ? ymItems.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isQuasaliaApp) {
            if (EmptyCheckUtil.hasItems(fhItems)) {
                int type = fhItems.get(position).getBusinessType();
                if (type == 13) {
                    return TYPE_FH_HISTORY;
                }
                if (type == 12 || type == 16) {
                    return TYPE_FH_REPLY;
                }
                return TYPE_FH_CONTENT;
            }
            // Reached only with an empty fh list. getItemCount then reports 0, so RecyclerView
            // would not normally ask for a type here.
            return TYPE_FH_HISTORY;
        } else if (isMenstrualcycleApp) {
            return EmptyCheckUtil.hasItems(xyItems) ? Integer.parseInt(xyItems.get(position).getMessageRecordType()) : 0;
        } else {
            return EmptyCheckUtil.hasItems(ymItems) ? Integer.parseInt(ymItems.get(position).getMessageRecordType()) : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (isQuasaliaApp) {
            if (holder instanceof MessageFHDetailContentViewHolder) {
                bindFhContent((MessageFHDetailContentViewHolder) holder, position);
            } else if (holder instanceof MessageFHDetailReplyViewHolder) {
                bindFhReply((MessageFHDetailReplyViewHolder) holder, position);
            } else if (holder instanceof MessageFHDetailHistoryViewHolder) {
                bindFhHistory((MessageFHDetailHistoryViewHolder) holder, position);
            }
            // Runs for every fh row after binding, whatever its type, so history and reply rows
            // also report exposure.
            trackExposure(holder, position);
        } else if (isMenstrualcycleApp) {
            if (holder instanceof MessageXYDetailContentViewHolder) {
                bindXyContent((MessageXYDetailContentViewHolder) holder, position);
            } else if (holder instanceof MessageXYDetailHistoryViewHolder) {
                bindXyHistory((MessageXYDetailHistoryViewHolder) holder, position);
            }
        } else if (isSheepOnlineApp) {
            if (holder instanceof MessageYMDetailContentViewHolder) {
                bindYmContent((MessageYMDetailContentViewHolder) holder, position);
            } else if (holder instanceof MessageYMDetailHistoryViewHolder) {
                bindYmHistory((MessageYMDetailHistoryViewHolder) holder, position);
            }
        }
    }

    /**
     * Fills a content row from a SecondAd. A null entry returns before any view is touched, so the
     * recycled holder keeps the views it showed before.
     */
    private void bindFhContent(MessageFHDetailContentViewHolder holder, int position) {
        SecondAd item = fhItems.get(position);
        if (item == null) {
            return;
        }
        final String timeDes = item.getTimeDesc();
        final String businessIcon = item.getBusinessIcon();
        final String businessName = item.getBusinessName();
        final String title = item.getTitle();
        final String content = item.getContent();
        final String imageUrl = item.getImageUrl();
        final String redirectText = item.getRedirectText();
        holder.tvTime.setText(timeDes);
        // The header row is shown only when there is a business name. The icon load and the name
        // view below are handled separately.
        holder.topLayout.setVisibility(EmptyCheckUtil.hasText(businessName) ? View.VISIBLE : View.GONE);
        // When there is no icon URL, no image load is started for the icon view.
        if (EmptyCheckUtil.hasText(businessIcon)) {
            BaseGlideUtil.loadImageWithTransition(activity, businessIcon, holder.ivBusinessIcon, R.drawable.fh_message_image_default_commodity);
        }
        if (EmptyCheckUtil.hasText(businessName)) {
            holder.tvBusinessName.setText(businessName);
            holder.tvBusinessName.setVisibility(View.VISIBLE);
        } else {
            holder.tvBusinessName.setVisibility(View.GONE);
        }
        if (EmptyCheckUtil.hasText(title)) {
            holder.tvTitle.setText(title);
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        if (EmptyCheckUtil.hasText(content)) {
            holder.tvContent.setText(content);
            holder.tvContent.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }
        // The text block's right margin is 20dp when an image sits beside it and 0 when it does
        // not. requestLayout then applies the changed params.
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) holder.llTextLayout.getLayoutParams();
        if (EmptyCheckUtil.hasText(imageUrl)) {
            BaseGlideUtil.loadImageWithTransition(activity, imageUrl, holder.ivImg, R.drawable.fh_message_image_default_commodity);
            holder.ivImg.setVisibility(View.VISIBLE);
            linearLayoutParams.rightMargin = DensityUtil.dp2px(activity, 20.0f);
        } else {
            holder.ivImg.setVisibility(View.GONE);
            linearLayoutParams.rightMargin = DensityUtil.dp2px(activity, 0.0f);
        }
        holder.llTextLayout.requestLayout();
        // The divider line, the jump title and the arrow show or hide together, based on whether
        // redirectText has text.
        if (EmptyCheckUtil.hasText(redirectText)) {
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.tvJumpTitle.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvJumpTitle.setText(redirectText);
        } else {
            holder.viewLine.setVisibility(View.GONE);
            holder.tvJumpTitle.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
        }
        // Clicks are throttled with throttleFirst, so after the first click any others within 500
        // ms are dropped. The lambda captures the item and position from this bind.
        RxView.clicks(holder.itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onFhContentClick(item, position, aVoid);
        });
    }

    /**
     * Fills a reply row. The user icon loads at high priority, and the image loads with a
     * transform that takes 5dp converted to pixels through the application context. Each image
     * loads only when its URL has text.
     */
    private void bindFhReply(MessageFHDetailReplyViewHolder holder, int position) {
        SecondAd item = fhItems.get(position);
        if (item == null) {
            return;
        }
        final String additionalInfoIcon = item.getAdditionalInfoIcon();
        final String imageUrl = item.getImageUrl();
        final String title = item.getTitle();
        final String content = item.getContent();
        final String date = item.getTimeDesc();
        if (EmptyCheckUtil.hasText(additionalInfoIcon)) {
            BaseGlideUtil.loadImageHighPriority(activity, additionalInfoIcon, holder.ivUserIcon);
        }
        if (EmptyCheckUtil.hasText(imageUrl)) {
            BaseGlideUtil.loadImageTransformed(activity, imageUrl, holder.ivImg, R.drawable.fh_message_image_default_commodity, DensityUtil.dp2px(AppContextHolder.getContext(), 5.0f));
        }
        // The title is set as given, with no emptiness check, unlike the title in the content
        // rows.
        holder.tvReplyUser.setText(title);
        // Content style 1 shows the text in tvReplyIllegal and hides tvReplyInfo. Any other style
        // shows it in tvReplyInfo. In both cases text that TextFormatUtils rejects is not
        // shown.
        if (item.getContentStyle() == 1) {
            holder.tvReplyInfo.setVisibility(View.GONE);
            if (TextFormatUtils.isValidText(content)) {
                holder.tvReplyIllegal.setText(content);
                holder.tvReplyIllegal.setVisibility(View.VISIBLE);
            } else {
                holder.tvReplyIllegal.setVisibility(View.GONE);
            }
        } else {
            holder.tvReplyInfo.setVisibility(View.VISIBLE);
            holder.tvReplyIllegal.setVisibility(View.GONE);
            if (TextFormatUtils.isValidText(content)) {
                holder.tvReplyInfo.setText(content);
            } else {
                holder.tvReplyInfo.setText("");
            }
        }
        holder.tvDate.setText(date);
        // The divider under a reply shows only when a following row exists and that row is not a
        // history row. See shouldShowDivider.
        holder.ivLine.setVisibility(shouldShowDivider(position) ? View.VISIBLE : View.GONE);
        RxView.clicks(holder.itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onFhReplyClick(item, position, aVoid);
        });
    }

    /**
     * A history row displays only its content text. When that text is empty, the whole item view
     * is set to GONE instead of leaving a blank row.
     */
    private void bindFhHistory(MessageFHDetailHistoryViewHolder holder, int position) {
        SecondAd item = fhItems.get(position);
        if (item == null) {
            return;
        }
        final String content = item.getContent();
        holder.tvMessageTxtHistory.setText(content);
        holder.itemView.setVisibility(EmptyCheckUtil.hasText(content) ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills an xy content row from a MessageXYRecordItem. The layout steps match the fh content
     * row, but the header fields are always set, not hidden.
     */
    private void bindXyContent(MessageXYDetailContentViewHolder holder, int position) {
        MessageXYRecordItem item = xyItems.get(position);
        if (item == null) {
            return;
        }
        final String groupImg = item.getGroupImg();
        final String groupName = item.getGroupName();
        final String timeDesc = item.getTimeDesc();
        final String messageTitle = item.getMessageTitle();
        final String messageTxt = item.getMessageTxt();
        final String messageImg = item.getMessageImg();
        final String jumpTitle = item.getJumpTitle();
        final String jumpUrl = item.getJumpUrl();

        // Must run on every bind, because the line's visibility depends on the previous row and
        // recycled holders keep their old state.
        updateBottomLine(holder.viewBottomLine, position);
        if (EmptyCheckUtil.hasText(groupImg)) {
            BaseGlideUtil.loadImageWithTransition(activity, groupImg, holder.ivGroupImg, R.drawable.fh_message_default_product_bg_xy);
        }
        holder.tvGroupName.setText(groupName);
        holder.tvTimeDesc.setText(timeDesc);
        if (EmptyCheckUtil.hasText(messageTitle)) {
            holder.tvMessageTitle.setText(messageTitle);
            holder.tvMessageTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvMessageTitle.setVisibility(View.GONE);
        }
        if (EmptyCheckUtil.hasText(messageTxt)) {
            holder.tvMessageTxt.setText(messageTxt);
            holder.tvMessageTxt.setVisibility(View.VISIBLE);
        } else {
            holder.tvMessageTxt.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) holder.llTextLayout.getLayoutParams();
        if (EmptyCheckUtil.hasText(messageImg)) {
            BaseGlideUtil.loadImageWithTransition(activity, messageImg, holder.ivMessageImg, R.drawable.fh_message_default_product_bg_xy);
            holder.ivMessageImg.setVisibility(View.VISIBLE);
            linearLayoutParams.rightMargin = DensityUtil.dp2px(activity, 20.0f);
        } else {
            holder.ivMessageImg.setVisibility(View.GONE);
            linearLayoutParams.rightMargin = DensityUtil.dp2px(activity, 0.0f);
        }
        holder.llTextLayout.requestLayout();
        // The jump title text is set even when jumpUrl is empty. Visibility follows jumpUrl, not
        // jumpTitle. When hidden, the divider becomes INVISIBLE, so it keeps its space, while the
        // title and arrow become GONE.
        holder.tvJumpTitle.setText(jumpTitle);
        if (EmptyCheckUtil.hasText(jumpUrl)) {
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.tvJumpTitle.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.INVISIBLE);
            holder.tvJumpTitle.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
        }
        RxView.clicks(holder.itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onXyContentClick(item, aVoid);
        });
    }

    private void bindXyHistory(MessageXYDetailHistoryViewHolder holder, int position) {
        MessageXYRecordItem item = xyItems.get(position);
        if (item == null) {
            return;
        }
        final String messageTxt = item.getMessageTxt();
        holder.tvMessageTxtHistory.setText(messageTxt);
        holder.itemView.setVisibility(EmptyCheckUtil.hasText(messageTxt) ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills a ym content row. It uses the fh content layout logic with xy-style fields. Here the
     * jump section's visibility follows jumpTitle, and the divider becomes INVISIBLE rather than
     * GONE.
     */
    private void bindYmContent(MessageYMDetailContentViewHolder holder, int position) {
        MessageXYRecordItem item = ymItems.get(position);
        if (item == null) {
            return;
        }
        final String groupImg = item.getGroupImg();
        final String groupName = item.getGroupName();
        final String timeDes = item.getTimeDesc();
        final String messageTitle = item.getMessageTitle();
        final String messageTxt = item.getMessageTxt();
        final String messageImg = item.getMessageImg();
        final String jumpTitle = item.getJumpTitle();
        final String jumpUrl = item.getJumpUrl();
        holder.tvTime.setText(timeDes);
        holder.topLayout.setVisibility(EmptyCheckUtil.hasText(groupName) ? View.VISIBLE : View.GONE);
        if (EmptyCheckUtil.hasText(groupImg)) {
            BaseGlideUtil.loadImageWithTransition(activity, groupImg, holder.ivBusinessIcon, R.drawable.fh_message_default_product_bg_ym);
        }
        if (EmptyCheckUtil.hasText(groupName)) {
            holder.tvBusinessName.setText(groupName);
            holder.tvBusinessName.setVisibility(View.VISIBLE);
        } else {
            holder.tvBusinessName.setVisibility(View.GONE);
        }
        if (EmptyCheckUtil.hasText(messageTitle)) {
            holder.tvTitle.setText(messageTitle);
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        if (EmptyCheckUtil.hasText(messageTxt)) {
            holder.tvContent.setText(messageTxt);
            holder.tvContent.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) holder.llTextLayout.getLayoutParams();
        if (EmptyCheckUtil.hasText(messageImg)) {
            BaseGlideUtil.loadImageWithTransition(activity, messageImg, holder.ivImg, R.drawable.fh_message_default_product_bg_ym);
            holder.ivImg.setVisibility(View.VISIBLE);
            linearLayoutParams.rightMargin = DensityUtil.dp2px(activity, 20.0f);
        } else {
            holder.ivImg.setVisibility(View.GONE);
            linearLayoutParams.rightMargin = DensityUtil.dp2px(activity, 0.0f);
        }
        holder.llTextLayout.requestLayout();
        if (EmptyCheckUtil.hasText(jumpTitle)) {
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.tvJumpTitle.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvJumpTitle.setText(jumpTitle);
        } else {
            holder.viewLine.setVisibility(View.INVISIBLE);
            holder.tvJumpTitle.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
        }
        RxView.clicks(holder.itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onYmContentClick(item, aVoid);
        });
    }

    /**
     * Same logic as bindFhHistory, reading messageTxt from ymItems.
     */
    private void bindYmHistory(MessageYMDetailHistoryViewHolder holder, int position) {
        MessageXYRecordItem item = ymItems.get(position);
        if (item == null) {
            return;
        }
        final String messageTxt = item.getMessageTxt();
        holder.tvMessageTxtHistory.setText(messageTxt);
        holder.itemView.setVisibility(EmptyCheckUtil.hasText(messageTxt) ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the analytics payload shared by exposure and click events. messageID is used both as
     * the exposure key and as mysn. messageType is converted to a string for the account key, and
     * the batch id becomes the push id. A null item gives null.
     */
    private InAppMessageGaModel buildGaModel(SecondAd item) {
        if (item == null) {
            return null;
        }
        InAppMessageGaModel model = new InAppMessageGaModel();
        model.setExposureKey(item.getMessageID());
        model.setMsg_account_key(String.valueOf(item.getMessageType()));
        model.setMysn(item.getMessageID());
        model.setMysn_push_id(item.getUserMessageBatchId());
        return model;
    }

    /**
     * Reports a level-one exposure for the bound fh row through the singleton controller. Any
     * exception, such as an out-of-range position, is caught and printed so that binding still
     * completes.
     */
    private void trackExposure(RecyclerView.ViewHolder holder, int position) {
        try {
            SecondAd item = fhItems.get(position);
            if (item == null || holder == null) {
                return;
            }
            InAppMessageGaModel model = buildGaModel(item);
            InAppMessageGaController.Companion.getInstance().exposureLevel1(holder.itemView, activity, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the fh row right after position, or null when there is none. For example, with 5
     * rows, position 2 returns row 3, while position 4 returns null because 5 is not less than 5.
     * Exceptions also yield null.
     */
    private SecondAd getNextAd(int position) {
        try {
            List<SecondAd> list = fhItems;
            if (list == null) {
                return null;
            }
            int size = list.size();
            if (size != 0) {
                if (position <= size) {
                    int nextPosition = position + 1;
                    if (nextPosition < size) {
                        return fhItems.get(nextPosition);
                    }
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when a next row exists and its businessType is not 13, the history type. A
     * reply followed by a history row or by nothing therefore shows no divider.
     */
    private boolean shouldShowDivider(int position) {
        SecondAd nextAd = getNextAd(position);
        if (nextAd == null) {
            return false;
        }
        return nextAd.getBusinessType() != 13;
    }

    /**
     * The listener is notified first, then a click event is sent. Both steps run only when a
     * listener is set, so without one no click is reported.
     */
    private void onFhContentClick(SecondAd item, int position, Void aVoid) {
        if (fhItemClickListener != null) {
            fhItemClickListener.onFhItemClick(item, position);
            InAppMessageGaController gaController = InAppMessageGaController.Companion.getInstance();
            gaController.click(buildGaModel(item));
        }
    }

    /**
     * Reply clicks notify the same fh listener as content clicks, but send no analytics event.
     */
    private void onFhReplyClick(SecondAd item, int position, Void aVoid) {
        if (fhItemClickListener != null) {
            fhItemClickListener.onFhItemClick(item, position);
        }
    }

    private void onXyContentClick(MessageXYRecordItem item, Void aVoid) {
        if (xyItemClickListener != null) {
            xyItemClickListener.onXyItemClick(item);
        }
    }

    private void onYmContentClick(MessageXYRecordItem item, Void aVoid) {
        if (ymItemClickListener != null) {
            ymItemClickListener.onYmItemClick(item);
        }
    }

    /**
     * Called only for xy content rows. The bottom line is hidden on the first row. On other rows,
     * it shows only when the previous xy row's record type parses to 1, the content type. A null
     * previous entry hides it.
     */
    private void updateBottomLine(View viewBottomLine, int position) {
        if (position == 0) {
            viewBottomLine.setVisibility(View.GONE);
        } else {
            MessageXYRecordItem item = xyItems.get(position - 1);
            if (item != null) {
                int messageRecordType = Integer.parseInt(item.getMessageRecordType());
                if (messageRecordType != 1) {
                    viewBottomLine.setVisibility(View.GONE);
                } else {
                    viewBottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                viewBottomLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isQuasaliaApp) {
            if (viewType == TYPE_FH_CONTENT) {
                return new MessageFHDetailContentViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.fh_message_fh_item_message_detail_content, parent, false));
            } else if (viewType == TYPE_FH_REPLY) {
                return new MessageFHDetailReplyViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.fh_message_fh_item_message_reply_item_layout, parent, false));
            } else {
                return new MessageFHDetailHistoryViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.fh_message_fh_item_message_history, parent, false));
            }
        } else if (isMenstrualcycleApp) {
            if (viewType == TYPE_XY_CONTENT) {
                return new MessageXYDetailContentViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.fh_message_xy_item_message_detail_content, parent, false));
            } else {
                return new MessageXYDetailHistoryViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.fh_message_xy_item_message_detail_history, parent, false));
            }
        } else {
            if (viewType == TYPE_YM_CONTENT) {
                return new MessageYMDetailContentViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.fh_message_ym_item_message_detail_content, parent, false));
            } else {
                return new MessageYMDetailHistoryViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.fh_message_ym_item_message_history, parent, false));
            }
        }
    }

    /**
     * Receives fh row clicks from content and reply rows, along with the adapter position captured
     * at bind time.
     */
    public interface IMessageFHDetailItemClick {
        void onFhItemClick(SecondAd item, int position);
    }

    /**
     * Receives xy content-row clicks. History rows register no click handler.
     */
    public interface IMessageXYDetailItemClick {
        void onXyItemClick(MessageXYRecordItem item);
    }

    /**
     * Receives ym content-row clicks. History rows register no click handler.
     */
    public interface IMessageYMDetailItemClick {
        void onYmItemClick(MessageXYRecordItem item);
    }
}
