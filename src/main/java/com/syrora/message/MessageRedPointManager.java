package com.syrora.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotix.utils.AppUtils;
import com.syrora.R;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.syrora.utils.eventbus.EventBusHelper;
import com.syrora.utils.eventbus.event.SyroRaRefreshMessageEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息红点管理类
 * 
 *
 */
public class MessageRedPointManager {
    
    // 消息未读状态事件中使用的 key
    public static final String KEY_MESSAGE_HAVE_UN_READ = "message_have_un_read";//是否有未读消息
    public static final String KEY_UN_READ_ALL_COUNT = "message_un_read_all_count";//未读消息总数
    
    // 单例实例
    private static class SingletonHolder {
        private static final MessageRedPointManager INSTANCE = new MessageRedPointManager();
    }
    
    // 私有构造函数
    private MessageRedPointManager() {
    }
    
    /**
     * 获取单例实例
     *
     * @return MessageRedPointManager实例
     */
    public static MessageRedPointManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 同步更新角标数量
     *
     * @param messageCount 消息数量
     */
    private void applyBadgeCount(int messageCount) {
        if(!AppUtils.isMenstrualcycleApp()){
            return;
        }

        ShortcutBadger.applyCount(com.oblatia.framework.app.AppContextHolder.getContext(), messageCount);
    }
    
    /**
     * 重置消息红点
     * 
     */
    public void resetMessageRedPoint() {
        if(!AppUtils.isMenstrualcycleApp()){
            return;
        }

        // 1. 发送刷新消息事件
        postRefreshMessageEvent();
        // 2. 发送无未读、未读数为0的状态
        postMessageUnreadState(false, 0);
    }
    
    /**
     * 发送刷新消息EventBus事件
     *
     */
    public void postRefreshMessageEvent() {
        EventBusHelper.getInstance().post(new SyroRaRefreshMessageEvent(4103));
    }
    
    /**
     * 发送消息未读状态变化消息
     *
     * @param hasUnread 是否有新消息
     * @param unreadCount 未读消息总数
     */
    public void postMessageUnreadState(boolean hasUnread, int unreadCount) {
        if(!AppUtils.isMenstrualcycleApp()){
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put(KEY_MESSAGE_HAVE_UN_READ, hasUnread);
        map.put(KEY_UN_READ_ALL_COUNT, unreadCount);
        SyroRaRefreshMessageEvent event = new SyroRaRefreshMessageEvent(4101, map);
        EventBusHelper.getInstance().post(event);
    }
    
    /**
     * 发送消息已读事件
     *
     */
    public void postMessageReadEvent() {
        EventBusHelper.getInstance().post(new SyroRaRefreshMessageEvent(4102));
    }
    
    /**
     * 设置消息红点显示（如果badgeCount等于0则不显示）
     *
     */
    public void setBadgeViews(boolean messageHaveUnRead, int messageReadAllCount,
                              ImageView ivBadgeCount,                 // 有未读消息时显示的红点
                              TextView tvBadgeCount,                  // 多位数（大于等于10）
                              TextView tvBadgeCountSingle) {          // 单位数（小于10）
        if(!AppUtils.isMenstrualcycleApp()){
            return;
        }

        if (ivBadgeCount == null || tvBadgeCount == null || tvBadgeCountSingle == null) {
            return;
        }
        
        if (messageHaveUnRead) {
            // 有未读消息：如果messageReadAllCount等于0则不显示红点
            if (messageReadAllCount == 0) {
                ivBadgeCount.setVisibility(View.GONE);
            } else {
                ivBadgeCount.setVisibility(View.VISIBLE);
            }
            tvBadgeCount.setVisibility(View.GONE);
            tvBadgeCountSingle.setVisibility(View.GONE);
        } else {
            // 无未读消息：根据未读总数显示
            ivBadgeCount.setVisibility(View.GONE);
            if (messageReadAllCount == 0) {
                tvBadgeCount.setVisibility(View.GONE);
                tvBadgeCountSingle.setVisibility(View.GONE);
            } else if (messageReadAllCount > 0 && messageReadAllCount < 10) {
                // 单位数（1-9）
                tvBadgeCount.setVisibility(View.GONE);
                tvBadgeCountSingle.setText(String.valueOf(messageReadAllCount));
                tvBadgeCountSingle.setBackgroundResource(R.drawable.fh_main_message_red_circle_msg_tip_single);
                tvBadgeCountSingle.setVisibility(View.VISIBLE);
            } else {
                // 多位数（大于等于10）
                tvBadgeCountSingle.setVisibility(View.GONE);
                tvBadgeCount.setText(messageReadAllCount > 0 && messageReadAllCount <= 99 ? String.valueOf(messageReadAllCount) : "99+");
                tvBadgeCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置消息红点显示并同步更新角标
     *
     * @param messageHaveUnRead 是否有新消息
     * @param messageReadAllCount 未读消息总数
     * @param ivBadgeCount 未读红点图片（有未读消息时显示）
     * @param badgeCount 多位数（大于等于10）
     * @param singleBadgeCount 单位数（小于10）
     */
    public void setBadgeViewsAndShortcut(boolean messageHaveUnRead, int messageReadAllCount,
                                        ImageView ivBadgeCount,
                                        TextView badgeCount,
                                        TextView singleBadgeCount) {
        if(!AppUtils.isMenstrualcycleApp()){
            return;
        }

        // 角标同步更新为总未读数
        applyBadgeCount(messageReadAllCount);

        if (ivBadgeCount == null || badgeCount == null || singleBadgeCount == null) {
            return;
        }
        if (messageHaveUnRead) {
            // 有未读消息：如果messageReadAllCount等于0则显示红点，否则不显示
            if (messageReadAllCount == 0) {
                ivBadgeCount.setVisibility(View.VISIBLE);
                badgeCount.setVisibility(View.GONE);
                singleBadgeCount.setVisibility(View.GONE);
            } else {
                ivBadgeCount.setVisibility(View.GONE);
                // 根据未读数量显示不同样式
                if (messageReadAllCount > 0 && messageReadAllCount < 10) {
                    // 单位数（1-9）
                    badgeCount.setVisibility(View.GONE);
                    singleBadgeCount.setText(String.valueOf(messageReadAllCount));
                    singleBadgeCount.setBackgroundResource(R.drawable.fh_main_message_red_circle_msg_tip_single);
                    singleBadgeCount.setVisibility(View.VISIBLE);
                } else {
                    // 多位数（大于等于10）
                    singleBadgeCount.setVisibility(View.GONE);
                    // 10-99显示具体数字，其余显示99+
                    badgeCount.setText(messageReadAllCount > 0 && messageReadAllCount <= 99 ? String.valueOf(messageReadAllCount) : "99+");
                    badgeCount.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // 无未读消息：不显示未读红点，也不显示未读数量
            ivBadgeCount.setVisibility(View.GONE);
            badgeCount.setVisibility(View.GONE);
            singleBadgeCount.setVisibility(View.GONE);
        }
    }
}
