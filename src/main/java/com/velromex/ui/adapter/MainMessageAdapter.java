/*
 * Drives a RecyclerView of message groups in one of three row styles, FH, XY or YM, chosen once
 * from three app flags read at construction. Callers fill the per-style lists through the
 * set…GroupItems methods, which append or replace items and then notify the view. getItemCount,
 * onBindViewHolder and clearItems then use only the list picked by the first true flag, checked in
 * the order quasalia, menstrualcycle, sheepOnline. Each bind method fills text, icon, unread badge
 * and divider, and hooks a throttled click that reaches the matching listener; FH rows also report
 * exposure and click tracking.
 */
package com.velromex.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotix.presf.SharedPreferMagic;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.ga.controller.InAppMessageGaController;
import com.talvotix.utils.ga.model.InAppMessageGaModel;
import com.velromex.R;
import com.velromex.entity.fh.MessageFHGroupInfoItem;
import com.velromex.entity.xy.MessageXYGroupInfoItem;
import com.velromex.ui.viewholder.fh.MainMessageFHViewHolder;
import com.velromex.ui.viewholder.xy.MainMessageXYViewHolder;
import com.velromex.ui.viewholder.ym.MainMessageYMViewHolder;
import com.velromex.utils.redpoint.UnreadManager;
import com.velromex.view.BadgeView;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainMessageAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * These flags are fixed for the adapter's lifetime; when several are true, the earliest in the
     * order quasalia, menstrualcycle, sheepOnline wins in each dispatch below.
     */
    private final boolean quasaliaApp;
    private final boolean menstrualcycleApp;
    private final boolean sheepOnlineApp;

    public MainMessageAdapter(Activity activity) {
        this.activity = activity;
        quasaliaApp = AppUtils.isQuasaliaApp();
        menstrualcycleApp = AppUtils.isMenstrualcycleApp();
        sheepOnlineApp = AppUtils.isSheepOnlineApp();
    }

    /**
     * Each setter writes its own list whatever the flags are, but only the list chosen by the
     * flags is counted, bound and cleared, so filling another list has no visible effect.
     */
    private List<MessageFHGroupInfoItem> fhGroupItems = new ArrayList<>();
    private List<MessageXYGroupInfoItem> xyGroupItems = new ArrayList<>();
    private List<MessageXYGroupInfoItem> ymGroupItems = new ArrayList<>();

    /**
     * These are package-visible and may stay null; a click on a row whose listener is null does
     * nothing.
     */
    IMessageFHItemClick fhItemClickListener;
    IMessageXYItemClick xyItemClickListener;
    IMessageYMItemClick ymItemClickListener;

    /**
     * YM 消息分组
     */
    public void setYmGroupItems(List<MessageXYGroupInfoItem> items, boolean isClear) {
        // With isClear the list empties first, so positionStart below becomes 0 and the whole view
        // is refreshed.
        if (isClear) {
            ymGroupItems.clear();
        }
        // New items are appended after the existing ones: with 20 present and 10 new this gives
        // notifyItemRangeInserted(20, 10), while a null or empty list with 20 present notifies a
        // zero-length insert.
        int positionStart = ymGroupItems.size();
        int itemCount = 0;
        if (null != items && items.size() > 0) {
            ymGroupItems.addAll(items);
            itemCount = items.size();
        }
        // UI更新
        if (positionStart > 0) {
            this.notifyItemRangeInserted(positionStart, itemCount);
        } else {
            // A list that was empty before, or was just cleared, gets a full refresh instead of a
            // range insert.
            this.notifyDataSetChanged();
        }
    }

    /**
     * XY 消息分组
     */
    public void setXyGroupItems(List<MessageXYGroupInfoItem> items, boolean isClear) {
        // Uses the same append-or-replace and notify steps as setYmGroupItems, on the XY list.
        if (isClear) {
            xyGroupItems.clear();
        }
        int positionStart = xyGroupItems.size();
        int itemCount = 0;
        if (null != items && items.size() > 0) {
            xyGroupItems.addAll(items);
            itemCount = items.size();
        }
        // UI更新
        if (positionStart > 0) {
            this.notifyItemRangeInserted(positionStart, itemCount);
        } else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * FH 消息分组
     */
    public void setFhGroupItems(List<MessageFHGroupInfoItem> items, boolean isClear) {
        // Uses the same append-or-replace and notify steps as setYmGroupItems, on the FH list.
        if (isClear) {
            fhGroupItems.clear();
        }
        int positionStart = fhGroupItems.size();
        int itemCount = 0;
        if (null != items && items.size() > 0) {
            fhGroupItems.addAll(items);
            itemCount = items.size();
        }
        // UI更新
        if (positionStart > 0) {
            this.notifyItemRangeInserted(positionStart, itemCount);
        } else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * 清空数据
     */
    public void clearItems() {
        // Only the list picked by the flags is cleared; the other two keep their items.
        if (quasaliaApp) {
            if (EmptyCheckUtil.isNotEmptyList(fhGroupItems)) {
                fhGroupItems.clear();
            }
        } else if (menstrualcycleApp) {
            if (EmptyCheckUtil.isNotEmptyList(xyGroupItems)) {
                xyGroupItems.clear();
            }
        } else if (sheepOnlineApp) {
            if (EmptyCheckUtil.isNotEmptyList(ymGroupItems)) {
                ymGroupItems.clear();
            }
        }
        // The full refresh is sent even when nothing was cleared or no flag is set.
        this.notifyDataSetChanged();
    }

    public void setFhItemClickListener(IMessageFHItemClick itemClickListener) {
        this.fhItemClickListener = itemClickListener;
    }

    public void setXyItemClickListener(IMessageXYItemClick itemClickListener) {
        this.xyItemClickListener = itemClickListener;
    }

    public void setYmItemClickListener(IMessageYMItemClick itemClickListener) {
        this.ymItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Returns 0 when no flag is set or the chosen list is empty, so then no rows are shown.
        if (quasaliaApp) {
            if (EmptyCheckUtil.isNotEmptyList(fhGroupItems)) {
                count = fhGroupItems.size();
            }
        } else if (menstrualcycleApp) {
            if (EmptyCheckUtil.isNotEmptyList(xyGroupItems)) {
                count = xyGroupItems.size();
            }
        } else if (sheepOnlineApp) {
            if (EmptyCheckUtil.isNotEmptyList(ymGroupItems)) {
                count = ymGroupItems.size();
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the flag and the holder class must match; a holder of any other type is left
        // unbound.
        if (quasaliaApp && holder instanceof MainMessageFHViewHolder) {
            bindFhItem((MainMessageFHViewHolder) holder, position);
        } else if (menstrualcycleApp && holder instanceof MainMessageXYViewHolder) {
            bindXyItem((MainMessageXYViewHolder) holder, position);
        } else if (sheepOnlineApp && holder instanceof MainMessageYMViewHolder) {
            bindYmItem((MainMessageYMViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first two flags are tested here, so any other case, including no flag set,
        // inflates a YM row; getItemCount still reports 0 in that case unless sheepOnline is set.
        if (quasaliaApp) {
            View holderItem = LayoutInflater.from(activity).inflate(R.layout.fh_message_item_main_message_fh, parent, false);
            return new MainMessageFHViewHolder(holderItem);
        } else if (menstrualcycleApp) {
            View holderItem = LayoutInflater.from(activity).inflate(R.layout.fh_message_item_main_message_xy, parent, false);
            return new MainMessageXYViewHolder(holderItem);
        } else {
            View holderItem = LayoutInflater.from(activity).inflate(R.layout.fh_message_item_main_message_ym, parent, false);
            return new MainMessageYMViewHolder(holderItem);
        }
    }

    /**
     * Binds one YM row from ymGroupItems at position, and a null entry returns at once, leaving
     * the holder as it was last bound. The row click goes through throttleFirst, so only the first
     * click in each 500 ms window reaches onYmItemClick, with the item captured at bind time.
     */
    private void bindYmItem(MainMessageYMViewHolder holder, int position) {
        MessageXYGroupInfoItem item = ymGroupItems.get(position);
        if (null == item) {
            return;
        }
        int groupId = item.getGroupId();
        String groupName = item.getGroupName();
        String iconUrl = item.getGroupImg();
        String lastDesc = item.getLastDesc();
        String timeDesc = item.getTimeDesc();
        int unreadCount = item.getUnreadCount();
        int switchStatus = item.getSwitchStatus();
        boolean isNotDisturbSwitchOpen = false;
        // A switchStatus of 1 sets isNotDisturbSwitchOpen to false and any other value sets it to
        // true; below, true means the count is shown and the switch icon is hidden.
        if (switchStatus == 1) {
            isNotDisturbSwitchOpen = false;
        } else {
            isNotDisturbSwitchOpen = true;
        }
        // 客服永远都不可能免打扰
        boolean isCustomerService = "客服".equals(groupName);

        // 图标
        if (EmptyCheckUtil.isNotEmpty(iconUrl)) {
            // An empty icon URL skips the load, so the image view keeps whatever it showed before.
            BaseGlideUtil.loadImageWithTransition(activity, iconUrl, holder.ivIcon, R.drawable.fh_message_defalut_cicrle_bg_ym);
        }

        // 文本
        holder.tvTypeTextNoMessage.setText(groupName);
        // Both name views get the name; the visibility block below picks which one is seen.
        holder.tvTypeText.setText(groupName);
        holder.tvTitle.setText(lastDesc);
        holder.tvTimeDesc.setText(timeDesc);

        // 文本的显示
        if (EmptyCheckUtil.isNotEmpty(lastDesc)) {// 有消息
            // INVISIBLE rather than GONE keeps each hidden view's space, so the row layout does
            // not shift between the message and no-message cases.
            holder.tvTypeTextNoMessage.setVisibility(View.INVISIBLE);
            holder.tvTypeText.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {// 无消息
            holder.tvTypeTextNoMessage.setVisibility(View.VISIBLE);
            holder.tvTypeText.setVisibility(View.INVISIBLE);
            holder.tvTitle.setVisibility(View.INVISIBLE);
        }

        // 免打扰
        if (isNotDisturbSwitchOpen || isCustomerService) {
            holder.ivSwitchStatus.setVisibility(View.GONE);
        } else {
            holder.ivSwitchStatus.setVisibility(View.VISIBLE);
        }

        // 小红点
        if (isNotDisturbSwitchOpen || isCustomerService) {// 显示未读数
            // Count mode hides the plain dot, and a count of 0 or less hides both number views.
            holder.ivMessageTips.setVisibility(View.GONE);

            if (unreadCount <= 0) {
                holder.tvMessageCountSmall.setVisibility(View.GONE);
                holder.tvMessageCount.setVisibility(View.GONE);
            } else {
                //大于九显示底色不同小红点
                if (unreadCount >= 10) {
                    // Counts of 10 and up use the wider badge with capped text: 42 shows "42" and
                    // 150 shows "99+".
                    holder.tvMessageCountSmall.setVisibility(View.GONE);
                    holder.tvMessageCount.setVisibility(View.VISIBLE);
                    holder.tvMessageCount.setText(unreadCount <= 99 ? String.valueOf(unreadCount) : "99+");
                    holder.tvMessageCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    int sizeSmallPadding = DensityUtil.dip2px(activity, 3);
                    int sizeLargePadding = DensityUtil.dip2px(activity, 5);
                    // Two-digit counts get 5 dp side padding and the three-character "99+" gets 3
                    // dp, so 42 gets 5 dp and 150 gets 3 dp.
                    if (unreadCount <= 99) {
                        holder.tvMessageCount.setPadding(sizeLargePadding, 0, sizeLargePadding, 0);
                    } else {
                        holder.tvMessageCount.setPadding(sizeSmallPadding, 0, sizeSmallPadding, 0);
                    }
                } else {
                    // Counts from 1 to 9 use the small single-digit badge, so 7 shows "7".
                    holder.tvMessageCount.setVisibility(View.GONE);
                    holder.tvMessageCountSmall.setVisibility(View.VISIBLE);
                    holder.tvMessageCountSmall.setText(String.valueOf(unreadCount));
                    holder.tvMessageCountSmall.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        } else {// 只显示提示点
            // Status 1 on any group other than 客服 shows only the dot, visible when unreadCount is
            // above 0, and never a number.
            holder.ivMessageTips.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            holder.tvMessageCountSmall.setVisibility(View.GONE);
            holder.tvMessageCount.setVisibility(View.GONE);
        }

        // 线的显示和隐藏
        int itemCount = ymGroupItems.size();
        // Only the last row hides its divider: with 5 items, position 4 is INVISIBLE.
        boolean isEnd = (position == (itemCount - 1));
        holder.viewLine.setVisibility(isEnd ? View.INVISIBLE : View.VISIBLE);

        // 包裹在Item布局的Layout的点击事件
        RxView.clicks(holder.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(
                        aVoid -> onYmItemClick(item, aVoid)
                );
    }

    /**
     * Binds one XY row, and on every bind it also writes the group's switch state (status 1 as
     * true) into SharedPreferMagic under groupId. Badge views are handed to
     * UnreadManager.updateBadgeViews and then get their left margin from the count. Clicks are
     * throttled to the first in each 500 ms and passed to onXyItemClick.
     */
    private void bindXyItem(MainMessageXYViewHolder holder, int position) {
        MessageXYGroupInfoItem item = xyGroupItems.get(position);
        if (null == item) {
            return;
        }
        int groupId = item.getGroupId();
        String groupName = item.getGroupName();
        String groupImg = item.getGroupImg();
        String lastDesc = item.getLastDesc();
        String timeDesc = item.getTimeDesc();
        int unreadCount = item.getUnreadCount();
        int switchStatus = item.getSwitchStatus();
        // As in the other row styles, status 1 shows the switch icon; it lines up with lastDesc,
        // or with the no-message name when lastDesc is empty.
        updateSwitchStatusLayout(holder, (switchStatus == 1), lastDesc);// 远程免打扰开关

        // 免打扰
        SharedPreferMagic.getInstance().setOpenMessageXYNotDisturb(groupId, (1 == switchStatus));// 设置群组免打扰开关

        // 图标
        if (EmptyCheckUtil.isNotEmpty(groupImg)) {
            // As for YM rows, an empty groupImg leaves the previous image in place.
            BaseGlideUtil.loadImageWithTransition(activity, groupImg, holder.ivGroupImg, R.drawable.fh_message_defalut_cicrle_bg_xy);
        }

        // 处理小红点
        UnreadManager unreadManager = UnreadManager.getInstance();
        // The same status-1 test goes to UnreadManager, which decides between the dot and the
        // number views.
        boolean isGroupNotDisturbSwitchOpen = (switchStatus == 1);//免打扰
        ImageView ivMessageTips = holder.ivMessageTips;
        BadgeView tvMessageTipsNum = holder.tvMessageTipsNum;
        TextView tvRedNumJustSingle = holder.tvRedNumJustSingle;
        unreadManager.updateBadgeViews(isGroupNotDisturbSwitchOpen, unreadCount, ivMessageTips, tvMessageTipsNum, tvRedNumJustSingle);
        // This runs after the badge update and shifts both number views according to how wide the
        // count is.
        updateRedNumMargin(holder, unreadCount);

        // 文本
        holder.tvGroupName.setText(groupName);
        holder.tvGroupNameForNoMessage.setText(groupName);
        holder.tvLastDesc.setText(lastDesc);
        holder.tvTimeDesc.setText(timeDesc);

        // 线的显示和隐藏
        int itemCount = xyGroupItems.size();
        // As in the other styles, only the last row hides its divider.
        boolean isEnd = (position == (itemCount - 1));
        holder.viewLine.setVisibility(isEnd ? View.INVISIBLE : View.VISIBLE);

        // 文本的显示
        if (EmptyCheckUtil.isNotEmpty(lastDesc)) {// 有消息
            // Unlike YM rows, the time text is also hidden when there is no last message.
            holder.tvGroupNameForNoMessage.setVisibility(View.INVISIBLE);

            holder.tvGroupName.setVisibility(View.VISIBLE);
            holder.tvLastDesc.setVisibility(View.VISIBLE);
            holder.tvTimeDesc.setVisibility(View.VISIBLE);
        } else {// 无消息
            holder.tvGroupNameForNoMessage.setVisibility(View.VISIBLE);

            holder.tvGroupName.setVisibility(View.INVISIBLE);
            holder.tvLastDesc.setVisibility(View.INVISIBLE);
            holder.tvTimeDesc.setVisibility(View.INVISIBLE);
        }

        // 包裹在Item布局的Layout的点击事件
        RxView.clicks(holder.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(
                        aVoid -> onXyItemClick(item, aVoid)
                );
    }

    /**
     * Binds one FH row: the count is shown when isShowCountText is set or messageType is 6, and
     * otherwise the switch icon and a bare dot appear. Clicks are throttled to the first in each
     * 500 ms, and after binding the row is registered for exposure tracking with the model from
     * buildGaModel.
     */
    private void bindFhItem(MainMessageFHViewHolder holder, int position) {
        MessageFHGroupInfoItem item = fhGroupItems.get(position);
        if (null == item) {
            return;
        }
        String iconUrl = item.getIcon();
        String title = item.getTitle();
        int messageCount = item.getCount();
        String typeText = item.getTypeText();
        int messageType = item.getMessageType();
        boolean isShowCountText = item.isShowCountText();
        String timeDesc = item.getTimeDesc();

        // 图标
        if (EmptyCheckUtil.isNotEmpty(iconUrl)) {
            BaseGlideUtil.loadImageWithTransition(activity, iconUrl, holder.ivIcon, R.drawable.fh_message_native_save_money_assistant_default_mal_icon);
        }

        // 文本
        holder.tvTypeText.setText(typeText);
        holder.tvTitle.setText(title);
        holder.tvTimeDesc.setText(timeDesc);

        // 免打扰
        if (isShowCountText || messageType == 6) {// 打开状态下显示小红点，关闭状态下显示免打扰图标
            // The same condition drives the switch icon and the badge mode below, so a row is
            // either in icon mode or in count mode.
            holder.ivSwitchStatus.setVisibility(View.GONE);
        } else {
            holder.ivSwitchStatus.setVisibility(View.VISIBLE);
        }

        // 小红点
        if (isShowCountText || messageType == 6) {// 打开状态
            holder.ivMessageTips.setVisibility(View.GONE);

            if (messageCount <= 0) {
                holder.tvMessageCountSmall.setVisibility(View.GONE);
                holder.tvMessageCount.setVisibility(View.GONE);
            } else {// messageCount大于零，显示小红点
                if (messageCount >= 10) {
                    // The count thresholds match bindYmItem: 1 to 9 use the small badge, 10 to 99
                    // a number with 5 dp padding, and 100 and over "99+" with 3 dp.
                    holder.tvMessageCountSmall.setVisibility(View.GONE);
                    holder.tvMessageCount.setVisibility(View.VISIBLE);
                    holder.tvMessageCount.setText(messageCount <= 99 ? String.valueOf(messageCount) : "99+");
                    holder.tvMessageCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    int sizeSmallPadding = DensityUtil.dip2px(activity, 3);
                    int sizeLargePadding = DensityUtil.dip2px(activity, 5);
                    if (messageCount <= 99) {
                        holder.tvMessageCount.setPadding(sizeLargePadding, 0, sizeLargePadding, 0);
                    } else {
                        holder.tvMessageCount.setPadding(sizeSmallPadding, 0, sizeSmallPadding, 0);
                    }
                } else {
                    holder.tvMessageCount.setVisibility(View.GONE);
                    holder.tvMessageCountSmall.setVisibility(View.VISIBLE);
                    holder.tvMessageCountSmall.setText(String.valueOf(messageCount));
                    holder.tvMessageCountSmall.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        } else {// 关闭状态
            // The dot appears only when messageCount is above 0.
            holder.ivMessageTips.setVisibility(messageCount > 0 ? View.VISIBLE : View.GONE);

            holder.tvMessageCount.setVisibility(View.GONE);
            holder.tvMessageCountSmall.setVisibility(View.GONE);
        }

        // 线的显示和隐藏
        int itemCount = fhGroupItems.size();
        // With 3 items, position 2 hides its divider.
        boolean isEnd = (position == (itemCount - 1));
        holder.viewLine.setVisibility(isEnd ? View.INVISIBLE : View.VISIBLE);

        // 包裹在Item布局的Layout的点击事件
        RxView.clicks(holder.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(
                        aVoid -> onFhItemClick(item, aVoid)
                );

        // 埋点--曝光点
        InAppMessageGaController.Companion.getInstance().exposureLevel1(holder.itemView, activity, buildGaModel(item));
    }

    /**
     * Returns null for a null item; exposureLevel1 and click receive whatever this returns.
     */
    @Nullable
    private InAppMessageGaModel buildGaModel(MessageFHGroupInfoItem item) {
        if (null == item) {
            return null;
        }
        InAppMessageGaModel gaModel = new InAppMessageGaModel();
        String exposureKey = item.getTitle();
        gaModel.setExposureKey(exposureKey);// 曝光key

        int messageType = item.getMessageType();
        // The message type number becomes the account key as a string, so type 6 gives "6".
        gaModel.setMsg_account_key(String.valueOf(messageType));// 通道

        String userMessageBatchId = item.getUserMessageBatchId();
        // The batch id is handed on exactly as the item returns it.
        gaModel.setMysn_push_id(userMessageBatchId);// pushid
        return gaModel;
    }

    /**
     * FH，点击
     */
    private void onFhItemClick(MessageFHGroupInfoItem item, Void aVoid) {
        // 1.回调点击监听
        if (null != fhItemClickListener) {
            // The click tracking is sent only when a listener is set, right after the listener
            // runs.
            fhItemClickListener.onItemClick(item);
            // 2.埋点
            InAppMessageGaController.Companion.getInstance().click(buildGaModel(item));
        }
    }

    /**
     * XY，点击
     */
    private void onXyItemClick(MessageXYGroupInfoItem item, Void aVoid) {
        // XY clicks send no tracking, and a null listener drops the click.
        if (null != xyItemClickListener) {
            xyItemClickListener.onItemClick(item);
        }
    }

    /**
     * YM，点击
     */
    private void onYmItemClick(MessageXYGroupInfoItem item, Void aVoid) {
        // YM rows hand the listener a MessageXYGroupInfoItem, the same item type that XY rows use.
        if (null != ymItemClickListener) {
            ymItemClickListener.onItemClick(item);
        }
    }

    /**
     * 更新小红点的左margin
     */
    private void updateRedNumMargin(MainMessageXYViewHolder holder, int newCount) {
        // Both number views must carry ConstraintLayout params, or these casts throw.
        ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) holder.tvMessageTipsNum.getLayoutParams();
        ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) holder.tvRedNumJustSingle.getLayoutParams();
        int marginLeftValue;
        // The condition amounts to 1 to 99: 5 or 42 give 33 dp, while 0, a negative count or 150
        // give 24 dp.
        if ((newCount > 0 && newCount < 10) || (newCount >= 10 && newCount <= 99)) {// 33dp
            marginLeftValue = 33;
        } else {// 24dp
            marginLeftValue = 24;
        }
        // dip2px turns the dp value into pixels for this screen, and requestLayout makes the
        // changed margin take effect.
        lp1.leftMargin = DensityUtil.dip2px(activity, marginLeftValue);
        holder.tvMessageTipsNum.requestLayout();

        lp2.leftMargin = DensityUtil.dip2px(activity, marginLeftValue);
        holder.tvRedNumJustSingle.requestLayout();
    }

    /**
     * 更新开关状态控件的样式
     *
     * @param isOpen true--开关打开，false--开关关闭
     */
    private void updateSwitchStatusLayout(MainMessageXYViewHolder holder, boolean isOpen, String lastDesc) {
        // The icon's constraints are set again on every bind, since a recycled holder may still
        // carry the previous row's alignment.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.ivSwitchStatus.getLayoutParams();
        // 开关右对齐坐标控件
        lp.endToEnd = holder.tvTimeDesc.getId();
        // 相对父布局设置开关右边距
        lp.rightToRight = holder.constraintLayout.getId();

        // When open, the icon is constrained top and bottom to lastDesc if it has text, or else to
        // the no-message name, following whichever text is visible.
        if (isOpen) {// 显示免打扰开关
            // 开关垂直对齐：有消息对齐消息文本，无消息对齐群组名
            if (EmptyCheckUtil.isNotEmpty(lastDesc)) {// 有内容
                // 上对齐
                lp.topToTop = holder.tvLastDesc.getId();
                // 下对齐
                lp.bottomToBottom = holder.tvLastDesc.getId();
            } else {// 无内容
                // 上对齐
                lp.topToTop = holder.tvGroupNameForNoMessage.getId();
                // 下对齐
                lp.bottomToBottom = holder.tvGroupNameForNoMessage.getId();
            }
            // The new constraints need this layout pass to apply before the icon is shown.
            holder.ivSwitchStatus.requestLayout();

            holder.ivSwitchStatus.setVisibility(View.VISIBLE);
        } else {// 隐藏免打扰开关
            // Hiding the icon leaves its constraints as they were; they are set again the next
            // time it is shown.
            holder.ivSwitchStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener type receives the bound item of its own row style.
     */
    public interface IMessageXYItemClick {
        void onItemClick(MessageXYGroupInfoItem item);
    }

    public interface IMessageFHItemClick {
        void onItemClick(MessageFHGroupInfoItem item);
    }

    public interface IMessageYMItemClick {
        void onItemClick(MessageXYGroupInfoItem item);
    }
}
