/*
 * Handles taps on the float view's first menu button by toggling view mode in the WuKongManager
 * singleton. The mode is read fresh on each tap, and the button's icon, label and a toast are set
 * to match before the mode is switched. onClick builds a join point from the static part made in
 * the static initializer. It hands AspectJFix a closure holding the listener, view and join point,
 * whose run method unpacks them and calls onClickBody. A throwable coming out of that call is
 * rethrown unchecked.
 */
package com.quavolix.wukong.ui;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.plugin.AntiAnna;
import com.quavolix.wukong.R;
import com.quavolix.wukong.WuKongManager;
import com.oblatia.framework.summer.IFramework;
import com.oblatia.framework.summer.ProtocolInterpreter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class WuKongFloatView$1 implements View.OnClickListener {

    /**
     * The owning float view, whose menu_item and context onClickBody reads.
     */
    final WuKongFloatView this$0;

    WuKongFloatView$1(WuKongFloatView this$0) {
        this.this$0 = this$0;
    }

    /**
     * Set in the static initializer, which runs when the class is loaded and so before onClick can
     * use it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        WuKongFloatView$1.initJoinPoints();
    }

    @Override
    @AntiAnna
    public void onClick(View v) {
        try {
            // The click body runs through the click aspect
            JoinPoint joinPoint = Factory.makeJP(WuKongFloatView$1.onClickJoinPoint, this, this, v);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            // The order matters: run reads index 0 as the listener, 1 as the view and 2 as the
            // join point.
            Object[] objArray = new Object[]{this, v, joinPoint};
            aspectJFix.fixAliBcPrivacyClick(new AroundClosure(objArray){

                @Override
                public Object run(Object[] args) {
                    Object[] state = this.state;
                    // The casts match the array built in onClick, so changing that array's order
                    // breaks this line.
                    WuKongFloatView$1.onClickBody((WuKongFloatView$1)state[0], (View)state[1], (JoinPoint)state[2]);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // onClick declares no checked exceptions, so rethrow passes any throwable through
            // as-is; the throw keyword marks the path as ending, since rethrow itself never
            // returns.
            throw rethrow(throwable);
        }
    }

    static final void onClickBody(WuKongFloatView$1 listener, View v, JoinPoint joinPoint) {
        // The button shows the manager's actual mode, not a flag kept in this listener, so the
        // display follows the mode on every tap.
        if (!WuKongManager.getWuKongManager().isViewMode()) {
            listener.this$0.menu_item.setImageResource(R.mipmap.icon_gps);
            listener.this$0.menu_item.setLabelText("已开启");
            ProtocolInterpreter.getDefault().create(IFramework.class).showToastAction(listener.this$0.getContext(), "开启可视化");
            // UI and toast are set before the mode changes, so the mode switch is the final step
            // in each branch.
            WuKongManager.getWuKongManager().openViewMode();
        } else {
            listener.this$0.menu_item.setImageResource(R.mipmap.icon_setting);
            listener.this$0.menu_item.setLabelText("已关闭");
            ProtocolInterpreter.getDefault().create(IFramework.class).showToastAction(listener.this$0.getContext(), "关闭可视化");
            WuKongManager.getWuKongManager().closeViewMode();
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WuKongFloatView.java", WuKongFloatView$1.class);
        // The signature describes onClick with modifiers "1", one View parameter named v and a
        // void return.
        WuKongFloatView$1.onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quavolix.wukong.ui.WuKongFloatView$1", "android.view.View", "v", "", "void"), 78);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable object is thrown without
        // wrapping.
        throw (T) thrown;
    }
}
