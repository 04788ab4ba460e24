package com.qiyukf.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.qiyukf.nim.uikit.common.adapter.TViewHolder;
import com.qiyukf.nim.uikit.session.module.list.MsgAdapter;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The holder of one chat message: its layout is the content part that the subclass names, bound
 * again with each message.
 */
public abstract class MsgViewHolderBase extends TViewHolder {
    public IMMessage message;
    /** The content's root, which carries the bubble background. */
    protected View contentContainer;

    /** The layout of the message's content. */
    protected abstract int getContentResId();

    /** Finds the content's views. */
    protected abstract void inflateContentView();

    /** Shows the current message in the content views. */
    protected abstract void bindContentView();

    /** Whether the content sits on the bubble background. */
    protected boolean shouldAddBg() {
        return true;
    }

    /** Whether the sender's avatar shows beside the content. */
    protected boolean showAvatar() {
        return true;
    }

    /** The bubble backgrounds of received and sent messages; 0 sets none. */
    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @Override
    protected int getResId() {
        return getContentResId();
    }

    @Override
    protected void inflate() {
        contentContainer = view;
        inflateContentView();
    }

    @Override
    protected void refresh(Object item) {
        message = (IMMessage) item;
        int background = isReceivedMessage() ? leftBackground() : rightBackground();
        if (shouldAddBg() && background != 0) {
            view.setBackgroundResource(background);
        }
        bindContentView();
    }

    /** Shows the current message again (its state or file changed). */
    public void refreshCurrentItem() {
        if (message != null) refresh(message);
    }

    public boolean isTmpBtnIsClick() {
        List<IMMessage> items = getAdapter().getItems();
        return items.isEmpty() || TextUtils.equals(items.get(items.size() - 1).getSessionId(), message.getSessionId());
    }

    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public MsgAdapter getAdapter() {
        return (MsgAdapter) adapter;
    }
}
