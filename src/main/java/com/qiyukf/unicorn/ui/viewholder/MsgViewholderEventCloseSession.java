/*
 * Binds the session-closed notice. The close text is shown as HTML in the title, and the
 * retry-connect button's enabled state and colour follow the attachment's clickReRequest flag. The
 * pixel width passed to displayHtmlText comes from ScreenUtils.dp2px, called through
 * AspectJFix.guardScreenUtils with a Dp2pxClosure, and its boxed result is unboxed back to an int.
 */
package com.qiyukf.unicorn.ui.viewholder;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.notification.SessionCloseAttachment;
import com.qiyukf.unicorn.util.HtmlEx;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 会话结束提醒
 */
public class MsgViewholderEventCloseSession extends MsgViewHolderEventBase {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsgViewholderEventCloseSession.java", MsgViewholderEventCloseSession.class);
        // This describes the call to ScreenUtils.dp2px. It is prepared once at class load, before
        // bindContentView needs it.
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 23);
    }

    static final int dp2px_aroundBody0(MsgViewholderEventCloseSession session, float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    @Override
    protected void bindContentView() {
        try {
            super.bindContentView();
            SessionCloseAttachment attachment = (SessionCloseAttachment) message.getAttachment();
            // The join point and the closure must carry the same boxed 202 dp argument. The
            // closure's state order (holder, value, join point) matches the casts in
            // Dp2pxClosure.run.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, null, Conversions.floatObject(202f));
            HtmlEx.displayHtmlText(ysfTvMsgEventBaseTitle, attachment.getCloseSessionText(), Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new MsgViewholderEventCloseSession$Dp2pxClosure(new Object[]{this, Conversions.floatObject(202f), joinPoint}).linkClosureAndJoinPoint(4096))), message.getSessionId());

            // Both branches set the enabled state and the colour explicitly, so a reused view does
            // not keep the look it had for an earlier message.
            if (attachment.isClickReRequest()) {
                ysfBtnMsgEventBase.setEnabled(false);
                ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_999999));
            } else {
                ysfBtnMsgEventBase.setEnabled(true);
                ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_666666));
            }

            ysfBtnMsgEventBase.setText(R.string.ysf_retry_connect);
            // A new listener is made on each bind so that it captures the attachment of the
            // message currently shown.
            ysfBtnMsgEventBase.setOnClickListener(new MsgViewholderEventCloseSession$1(this, attachment));
        } catch (Throwable throwable) {
            // Throwables from the guarded call are rethrown as they are, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
