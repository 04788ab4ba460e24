package com.qiyukf.nim.uikit.session.viewholder;

import android.view.View;

import com.qiyukf.nim.uikit.common.adapter.TViewHolder;
import com.qiyukf.nim.uikit.session.module.list.MsgAdapter;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

/**
 * The holder of one chat message: its layout is the content part that the subclass names, bound
 * again with each message.
 */
public abstract class MsgViewHolderBase extends TViewHolder {
    public IMMessage message;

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

    @Override
    protected int getResId() {
        return getContentResId();
    }

    @Override
    protected void inflate() {
        inflateContentView();
    }

    @Override
    protected void refresh(Object item) {
        message = (IMMessage) item;
        bindContentView();
    }

    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public MsgAdapter getAdapter() {
        return (MsgAdapter) adapter;
    }
}
