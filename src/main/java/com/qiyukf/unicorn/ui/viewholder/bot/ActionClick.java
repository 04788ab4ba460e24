package com.qiyukf.unicorn.ui.viewholder.bot;

import com.qiyukf.unicorn.protocol.attach.bot.notification.BotTemplates;

/**
 * Runs a template action by its type: "url" opens its address, "float" and "popup" show more of the
 * template, any other asks the bot for what the action names.
 */
public class ActionClick {
    public static void onClick(BotTemplates.Action action, TemplateHolderBase holder) {
        if (action == null) {
            return;
        }
        if ("url".equals(action.getType())) {
            holder.onClickUrl(action.getUrl().isEmpty() ? action.getTarget() : action.getUrl());
        } else if ("float".equals(action.getType())) {
            holder.onActionFloat();
        } else if ("popup".equals(action.getType())) {
            holder.onActionPopup(action.getTarget(), action.getParams());
        } else {
            holder.sendCustomTextMessage(action.getTarget(), action.getParams(), action.getLabel());
        }
    }
}
