/*
 * Click listener for an image item in a mix message: a tap opens a preview of that one image.
 * onClick does not run the body directly. It packs itself, the view and a join point into
 * TemplateHolderMix$1$AjcClosure1 and hands that to AspectJFix.fixAliBcPrivacyClick, so the body
 * runs only when that closure is run. The join-point descriptor it uses is built once, when the
 * class loads.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.unicorn.protocol.attach.bot.notification.MixTemplate;
import com.qiyukf.unicorn.ui.activity.UrlImagePreviewActivity;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TemplateHolderMix$1 implements View.OnClickListener {
    final TemplateHolderMix holder;
    final MixTemplate.MixItem mixItem;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    TemplateHolderMix$1(TemplateHolderMix templateHolderMix, MixTemplate.MixItem mixItem) {
        this.holder = templateHolderMix;
        this.mixItem = mixItem;
    }

    /**
     * Real click body: wraps the item's image in a one-element list and opens the preview at index
     * 0, the only entry.
     */
    static final void onClick_aroundBody0(TemplateHolderMix$1 listener, View view, JoinPoint joinPoint) {
        ArrayList<String> arrayList = new ArrayList<>(1);
        arrayList.add(listener.mixItem.getImage());
        UrlImagePreviewActivity.start(listener.holder.context, arrayList, 0);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new TemplateHolderMix$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static {
        // Builds the onClick method-execution descriptor that every click's join point reuses, so
        // it exists before any click.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TemplateHolderMix.java", TemplateHolderMix$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderMix$1", "android.view.View", "v", "", "void"), 54);
    }

    /**
     * Throws any Throwable unchecked through an erased generic cast, so checked exceptions from
     * the advice leave onClick unwrapped; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
