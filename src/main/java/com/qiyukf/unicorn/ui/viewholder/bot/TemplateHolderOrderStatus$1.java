/*
 * Click listener for one action button of an order-status message. onClick wraps itself, the view
 * and a join point in a closure and passes it to a shared aspect's click advice, which decides
 * whether handleClick runs. handleClick either opens the action's URL through the app's
 * message-item listener or, while the holder still accepts button presses, sends the action back
 * as a custom text message; otherwise it shows an invalid-message toast. The join-point static
 * part is built once at class load.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.text.TextUtils;
import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.protocol.attach.bot.notification.OrderStatusTemplate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TemplateHolderOrderStatus$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    private static void initJoinPoints() { Factory factory = new Factory("TemplateHolderOrderStatus.java", TemplateHolderOrderStatus$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderOrderStatus$1", "android.view.View", "v", "", "void"), 73); }
    final TemplateHolderOrderStatus holder; final OrderStatusTemplate.Action action;
    static { initJoinPoints(); }

    final static void handleClick(TemplateHolderOrderStatus$1 listener, View view, JoinPoint joinPoint) {
        // Only type "url" with a non-empty target takes the URL path. For example, type "url" with
        // an empty target falls to the else branch, where the holder's button flag chooses between
        // the toast and sending the target, params and valid operation.
        if ("url".equals(listener.action.getType()) && !TextUtils.isEmpty(listener.action.getTarget())) {
            OnMessageItemClickListener messageItemClickListener = UnicornImpl.getOptions().onMessageItemClickListener;
            // With no registered listener, a URL action does nothing.
            if (messageItemClickListener != null) messageItemClickListener.onURLClicked(listener.holder.context, listener.action.getTarget());
        } else { if (!listener.holder.isTmpBtnIsClick()) { ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
        } else listener.holder.sendCustomTextMessage(listener.action.getTarget(), listener.action.getParams(), listener.action.getValid_operation()); } }
    TemplateHolderOrderStatus$1(TemplateHolderOrderStatus holder, OrderStatusTemplate.Action action) { this.holder = holder; this.action = action; }

    // The click is routed through the app's advice
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.getInstance();
            Object[] closureState = {this, v, joinPoint};
            // handleClick runs only if the advice proceeds, and the state order must match what
            // the closure's run unpacks.
            aspect.fixAliBcPrivacyClick(new TemplateHolderOrderStatus$1$AjcClosure1(closureState).linkClosureAndJoinPoint(69648)); }
        catch (Throwable throwable) { throw rethrowUnchecked(throwable); } }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable leave unwrapped.
        throw (T) thrown;
    }
}
