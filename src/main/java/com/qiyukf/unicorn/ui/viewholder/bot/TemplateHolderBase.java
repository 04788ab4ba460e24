package com.qiyukf.unicorn.ui.viewholder.bot;

import android.text.TextUtils;

import com.qiyukf.nim.uikit.session.module.list.MsgAdapter;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api2.msg.attachment.bot.BotRequestAttachment;

/**
 * The holder of a bot template message: binds the template through bindContent, and tells whether its
 * buttons still act (only while the message belongs to the list's latest session).
 */
public abstract class TemplateHolderBase extends MsgViewHolderBase {
    /** Shows the template of the current message. */
    protected abstract void bindContent();

    @Override
    protected void bindContentView() {
        bindContent();
    }

    /** A "float" action: shows the template's full list over the chat; templates without one ignore it. */
    public void onActionFloat() {
    }

    /** A "popup" action: opens the page of the target and params; templates without one ignore it. */
    public void onActionPopup(String target, String params) {
    }

    /** Hands an address that a template opens to the app's message click listener. */
    protected void onClickUrl(String url) {
        YSFOptions options = UnicornImpl.getOptions();
        if (options != null && options.onMessageItemClickListener != null && !TextUtils.isEmpty(url)) {
            options.onMessageItemClickListener.onURLClicked(context, url);
        }
    }

    /** Asks the bot what a button names: a request to this message's session, sent when the page allows. */
    protected void sendCustomTextMessage(String target, String params, String label) {
        MsgAdapter.ViewHolderEventListener listener = getAdapter().getEventListener();
        if (listener == null || !listener.isAllowSendMessage()) return;
        BotRequestAttachment attachment = new BotRequestAttachment();
        attachment.setTarget(target);
        attachment.setParams(params);
        attachment.setLabel(label);
        listener.sendMessage(MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.Ysf, attachment));
    }
}
