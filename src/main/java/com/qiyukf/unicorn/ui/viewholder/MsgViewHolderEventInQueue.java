/*
 * Binds a queue notice message. It shows the attachment's content as HTML within a width from
 * dp2px(202), a call that goes through the aspect's guardScreenUtils via Dp2pxClosure, and then
 * sets up the cancel-queue button. A cancelled attachment gets a disabled grey button; otherwise
 * the button is enabled and given a listener that leaves the queue.
 */
package com.qiyukf.unicorn.ui.viewholder;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.notification.InQueueAttachment;
import com.qiyukf.unicorn.util.HtmlEx;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

// 排队
public class MsgViewHolderEventInQueue extends MsgViewHolderEventBase {

    /**
     * Filled by the static initializer; every bind uses it to build the dp2px join point.
     */
    private static JoinPoint.StaticPart dp2pxStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MsgViewHolderEventInQueue.java", MsgViewHolderEventInQueue.class);
        dp2pxStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 22);
    }

    /**
     * Target of Dp2pxClosure.run; this is where the dp value is actually converted.
     */
    static final int dp2pxBody(MsgViewHolderEventInQueue viewHolder, float dpValue, JoinPoint thisJoinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    @Override
    protected void bindContentView() {
        try {
            super.bindContentView();
            InQueueAttachment inQueueAttachment = (InQueueAttachment)message.getAttachment();
            // dp2px(202) runs through the aspect around the call
            JoinPoint thisJoinPoint = Factory.makeJP(dp2pxStaticPart, this, null, Conversions.floatObject(202.0F));
            AspectJFix aspectJFix = AspectJFix.getInstance();
            Object[] argsArr = new Object[]{this, Conversions.floatObject(202.0F), thisJoinPoint};
            // The aspect's Object result is unboxed here into the pixel width limit for the HTML
            // text.
            int maxWidth = Conversions.intValue(aspectJFix.guardScreenUtils(new MsgViewHolderEventInQueue$Dp2pxClosure(argsArr).linkClosureAndJoinPoint(4096)));
            HtmlEx.displayHtmlText(ysfTvMsgEventBaseTitle, inQueueAttachment.getContent(), maxWidth, message.getSessionId());
            ysfBtnMsgEventBase.setText(inQueueAttachment.getContent());
            // isCancel is set by the leave-queue listener, so once it fires and the message is
            // saved, later binds land here with the button disabled.
            if (inQueueAttachment.isCancel()) {
                ysfBtnMsgEventBase.setEnabled(false);
                ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_999999));
                ysfBtnMsgEventBase.setText(context.getString(R.string.ysf_cancel_in_queue));
            } else {
                ysfBtnMsgEventBase.setEnabled(true);
                ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_666666));
                ysfBtnMsgEventBase.setText(context.getString(R.string.ysf_cancel_in_queue));
                ysfBtnMsgEventBase.setOnClickListener(new MsgViewHolderEventInQueue$1(this, inQueueAttachment));
            }
        } catch (Throwable throwable) {
            // Rethrows checked and unchecked throwables unchanged without declaring them.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
