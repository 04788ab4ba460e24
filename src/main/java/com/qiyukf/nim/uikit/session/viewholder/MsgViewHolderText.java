package com.qiyukf.nim.uikit.session.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;

/**
 * The holder of a text message, and of any message without its own holder: its text, on the sender's side.
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        textView = new TextView(context);
        int padding = ScreenUtils.dp2px(10);
        textView.setPadding(padding, padding, padding, padding);
        view = textView;
        inflate();
        return view;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        textView.setText(message.getAttachment() == null ? message.getContent() : message.getAttachment().getContent(context));
        textView.setGravity(isReceivedMessage() ? Gravity.START : Gravity.END);
    }
}
