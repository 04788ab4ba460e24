/*
 * Click listener for one question in a mix-reply message. While the holder still allows clicks, a
 * tap builds a MixReplyRequestTemplate. Its BotRequestAttachment copies the question's target,
 * params, label and type. The template is wrapped in a custom IM message for the same session and
 * handed to the adapter's event listener to send. Otherwise the tap shows the
 * ysf_robot_msg_invalid toast. onClick only builds a join point and closure for
 * AspectJFix.fixAliBcPrivacyClick; the body runs through that closure.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api2.msg.attachment.bot.BotRequestAttachment;
import com.qiyukf.unicorn.api2.msg.attachment.bot.notification.MixReplyTemplate;
import com.qiyukf.unicorn.protocol.attach.bot.request.MixReplyRequestTemplate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TemplateHolderMixReply$1 implements View.OnClickListener {
    final TemplateHolderMixReply holder;
    final MixReplyTemplate.MixReplyQuestion question;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    TemplateHolderMixReply$1(TemplateHolderMixReply templateHolderMixReply, MixReplyTemplate.MixReplyQuestion mixReplyQuestion) {
        this.holder = templateHolderMixReply;
        this.question = mixReplyQuestion;
    }

    static final void onClick_aroundBody0(TemplateHolderMixReply$1 listener, View view, JoinPoint joinPoint) {
        if (listener.holder.isTmpBtnIsClick()) {
            // The request template is filled first because its getTemplate value is copied into
            // the attachment; the attachment is linked back to it only after every field is set.
            MixReplyRequestTemplate mixReplyRequestTemplate = new MixReplyRequestTemplate();
            mixReplyRequestTemplate.setLabel(listener.question.getLabel());
            mixReplyRequestTemplate.setType(listener.question.getType());
            BotRequestAttachment botRequestAttachment = new BotRequestAttachment();
            // str doubles as the empty default, so a null target or null params becomes "". For
            // example, target "x" with null params gives target "x" and params "".
            String str = "";
            botRequestAttachment.setTarget(listener.question.getTarget() == null ? str : listener.question.getTarget());
            if (listener.question.getParams() != null) {
                str = listener.question.getParams();
            }
            botRequestAttachment.setParams(str);
            botRequestAttachment.setLabel(listener.question.getLabel());
            botRequestAttachment.setType(listener.question.getType());
            botRequestAttachment.setTemplate(mixReplyRequestTemplate.getTemplate());
            mixReplyRequestTemplate.setAttachment(botRequestAttachment);
            // Uses the displayed message's session id with session type Ysf, so the reply goes to
            // the conversation the question came from.
            IMMessage createCustomMessage = MessageBuilder.createCustomMessage(listener.holder.message.getSessionId(), SessionTypeEnum.Ysf, mixReplyRequestTemplate);
            listener.holder.getAdapter().getEventListener().sendMessage(createCustomMessage);
            return;
        }
        // Reached only when clicks are no longer allowed; the early return above stops a sent
        // reply from also showing this toast.
        ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new TemplateHolderMixReply$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TemplateHolderMixReply.java", TemplateHolderMixReply$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderMixReply$1", "android.view.View", "v", "", "void"), 52);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
