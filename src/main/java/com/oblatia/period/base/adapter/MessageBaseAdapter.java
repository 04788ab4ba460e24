package com.oblatia.period.base.adapter;

import android.content.Context;
import android.view.View;

import com.oblatia.period.base.model.MessageItem;

import java.util.List;

/**
 * MessageBaseAdapter作为消息列表必须继承的基类，进行一些必要的抽象方法和
 * <p>
 * 通用属性的定义.
 */
public abstract class MessageBaseAdapter {

    /**
     * 获取数据源.
     *
     * @return
     */
    public abstract List<MessageItem> getMessages();

    /**
     * 绑定view.
     *
     * @param context    adapter context.
     * @param convertvew view.
     * @param message    MessageItem.
     * @return
     */
    public abstract View bindView(Context context, View convertvew, MessageItem message, int position);

    /**
     * view点击事件.
     *
     * @param view       view
     * @param message    message
     * @param idx message的索引
     */
    public abstract void onItemClick(View view, MessageItem message, int idx);

    /**
     * 设置数据源.
     *
     * @param messages 消息源.
     */
    public abstract void setMessages(List<MessageItem> messages);

    public abstract void addMessage(MessageItem message);

    public abstract void removeMessage(MessageItem message);

    public abstract void appendMessages(List<MessageItem> messages);

    /**
     * Returns 0 for every item, so a subclass that needs more than one view type must override
     * this.
     */
    public int getItemViewType() {
        return 0;
    }

    /**
     * Empty hook; a subclass overrides it to react to position changes, and nothing here depends
     * on it.
     */
    public void onPositionChanged(int position) {

    }
}
