package com.qiyukf.nim.uikit.session.viewholder;

import com.qiyukf.nim.uikit.common.adapter.TViewHolder;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.protocol.attach.bot.notification.ActionListTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.ActivityTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.BubbleNodeListTmp;
import com.qiyukf.unicorn.protocol.attach.bot.notification.CardTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.FormNotifyTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.HorizontalSlidingListTmp;
import com.qiyukf.unicorn.protocol.attach.bot.notification.LogisticTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.MixTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.OrderDetailTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.OrderListTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.OrderStatusTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.notification.RefundTemplate;
import com.qiyukf.unicorn.api2.msg.attachment.bot.notification.MixReplyTemplate;
import com.qiyukf.unicorn.protocol.attach.notification.EvaluationBubbleAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.InQueueAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.RobotAnswerAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionCloseAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.StaffGroupAttachment;
import com.qiyukf.unicorn.protocol.attach.request.EvaluationAttachment;
import com.qiyukf.unicorn.ui.viewholder.MsgViewHolderEvaluationBubble;
import com.qiyukf.unicorn.ui.viewholder.MsgViewHolderEventEvaluator;
import com.qiyukf.unicorn.ui.viewholder.MsgViewHolderEventInQueue;
import com.qiyukf.unicorn.ui.viewholder.MsgViewHolderRobotAnswer;
import com.qiyukf.unicorn.ui.viewholder.MsgViewHolderStaffGroup;
import com.qiyukf.unicorn.ui.viewholder.MsgViewholderEventCloseSession;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderActionList;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderActivity;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderBubbleNode;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderCard;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderFormNotify;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderHorizontalList;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderLogistic;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderMix;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderMixReply;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderOrderDetail;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderOrderList;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderOrderStatus;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderRefund;

import java.util.HashMap;
import java.util.Map;

/**
 * The holder of each kind of message, by its attachment's class; text and other messages show as text.
 */
public class MsgViewHolderFactory {
    private static final Map<Class<?>, Class<? extends TViewHolder>> HOLDERS = new HashMap<>();

    static {
        HOLDERS.put(EvaluationBubbleAttachment.class, MsgViewHolderEvaluationBubble.class);
        HOLDERS.put(EvaluationAttachment.class, MsgViewHolderEventEvaluator.class);
        HOLDERS.put(InQueueAttachment.class, MsgViewHolderEventInQueue.class);
        HOLDERS.put(RobotAnswerAttachment.class, MsgViewHolderRobotAnswer.class);
        HOLDERS.put(StaffGroupAttachment.class, MsgViewHolderStaffGroup.class);
        HOLDERS.put(SessionCloseAttachment.class, MsgViewholderEventCloseSession.class);
        HOLDERS.put(ActionListTemplate.class, TemplateHolderActionList.class);
        HOLDERS.put(ActivityTemplate.class, TemplateHolderActivity.class);
        HOLDERS.put(BubbleNodeListTmp.class, TemplateHolderBubbleNode.class);
        HOLDERS.put(CardTemplate.class, TemplateHolderCard.class);
        HOLDERS.put(FormNotifyTemplate.class, TemplateHolderFormNotify.class);
        HOLDERS.put(HorizontalSlidingListTmp.class, TemplateHolderHorizontalList.class);
        HOLDERS.put(LogisticTemplate.class, TemplateHolderLogistic.class);
        HOLDERS.put(MixTemplate.class, TemplateHolderMix.class);
        HOLDERS.put(MixReplyTemplate.class, TemplateHolderMixReply.class);
        HOLDERS.put(OrderDetailTemplate.class, TemplateHolderOrderDetail.class);
        HOLDERS.put(OrderListTemplate.class, TemplateHolderOrderList.class);
        HOLDERS.put(OrderStatusTemplate.class, TemplateHolderOrderStatus.class);
        HOLDERS.put(RefundTemplate.class, TemplateHolderRefund.class);
    }

    /** One type for each holder above and one for text. */
    public static int getViewTypeCount() {
        return HOLDERS.size() + 1;
    }

    public static Class<? extends TViewHolder> getViewHolderByType(IMMessage message) {
        Class<? extends TViewHolder> holder = message.getAttachment() == null ? null : HOLDERS.get(message.getAttachment().getClass());
        return holder == null ? MsgViewHolderText.class : holder;
    }
}
