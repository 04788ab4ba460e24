/*
 * Click listener for the close-session event's retry-connect button. onClick builds a join point
 * from the static part prepared by the static initializer. It then hands an OnClickClosure to
 * AspectJFix.fixAliBcPrivacyClick, which drives onClick_aroundBody0. That body asks the adapter's
 * click listener to re-request, marks the attachment as re-requested and saves the message, so the
 * holder draws the button disabled on its next bind.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.unicorn.protocol.attach.notification.SessionCloseAttachment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MsgViewholderEventCloseSession$1 implements View.OnClickListener {
    /**
     * This describes the execution of onClick. ajc$preClinit fills it once at class load, before
     * any click can use it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MsgViewholderEventCloseSession this$0;
    final SessionCloseAttachment val$attachment;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsgViewholderEventCloseSession.java", MsgViewholderEventCloseSession$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.MsgViewholderEventCloseSession$1", "android.view.View", "v", "", "void"), 38);
    }

    MsgViewholderEventCloseSession$1(MsgViewholderEventCloseSession msgViewholderEventCloseSession, SessionCloseAttachment sessionCloseAttachment) {
        this.this$0 = msgViewholderEventCloseSession;
        this.val$attachment = sessionCloseAttachment;
    }

    static final void onClick_aroundBody0(MsgViewholderEventCloseSession$1 msgViewholderEventCloseSession$1, View view, JoinPoint joinPoint) {
        // Without an adapter click listener nothing happens, and the attachment stays unmarked, so
        // the button remains enabled.
        if (msgViewholderEventCloseSession$1.this$0.getAdapter().getViewHolderClickEventListener() != null) {
            msgViewholderEventCloseSession$1.this$0.getAdapter().getViewHolderClickEventListener().reRequestEvent();
            msgViewholderEventCloseSession$1.val$attachment.setClickReRequest(true);
            // Saving the message stores the clickReRequest flag, which the holder's
            // bindContentView reads to grey out the button.
            NIMClient.getService(MsgService.class).updateMessage(msgViewholderEventCloseSession$1.this$0.message, true);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            // The state order (listener, view, join point) must match the casts in
            // OnClickClosure.run.
            AspectJFix.getInstance().fixAliBcPrivacyClick(new MsgViewholderEventCloseSession$1$OnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect call is rethrown as it is, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
