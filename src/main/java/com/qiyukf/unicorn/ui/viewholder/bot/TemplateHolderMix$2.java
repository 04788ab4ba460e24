/*
 * Click listener for a button, link or phone item in a mix message. A button sends the item's
 * target, params and label back as a text message, but only while the holder still allows template
 * clicks; otherwise it shows the ysf_robot_msg_invalid toast. Any other item passes its target to
 * the holder's onClickUrl. As with the image listener, onClick routes through
 * AspectJFix.fixAliBcPrivacyClick and an around-closure before the body runs.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.bot.notification.MixTemplate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TemplateHolderMix$2 implements View.OnClickListener {
    final TemplateHolderMix holder;
    final MixTemplate.MixItem mixItem;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    TemplateHolderMix$2(TemplateHolderMix templateHolderMix, MixTemplate.MixItem mixItem) {
        this.holder = templateHolderMix;
        this.mixItem = mixItem;
    }

    static final void onClick_aroundBody0(TemplateHolderMix$2 listener, View view, JoinPoint joinPoint) {
        if (listener.mixItem.isButton()) {
            // The clickable flag is checked at tap time, not bind time, so a button bound while
            // enabled is still refused if the holder has since turned clicks off.
            if (listener.holder.isTmpBtnIsClick()) {
                listener.holder.sendCustomTextMessage(listener.mixItem.getTarget(), listener.mixItem.getParams(), listener.mixItem.getLabel());
            } else {
                ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
            }
        } else {
            // Links and phone items both land here; bindContent attaches this listener only to
            // button, link or phone items, so every non-button is sent to onClickUrl with its raw
            // target.
            listener.holder.onClickUrl(listener.mixItem.getTarget());
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new TemplateHolderMix$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TemplateHolderMix.java", TemplateHolderMix$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderMix$2", "android.view.View", "v", "", "void"), 83);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
