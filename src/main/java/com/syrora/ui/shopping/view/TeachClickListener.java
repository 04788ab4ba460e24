/*
 * Handles taps on the guide's answer icon by routing each tap through two hooks before the guide
 * view shows its pop-up. AnnaReceiver is asked first and may take over the click. Otherwise an
 * AspectJ join point is built, and CheckAnnaAspect.aroundClick receives a closure that holds the
 * listener, the view and that join point.
 */
package com.syrora.ui.shopping.view;

import android.view.View;

import com.quasalia.aspect.CheckAnnaAspect;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//点击事件处理类
class TeachClickListener implements View.OnClickListener{
        /**
         * The guide view whose showTeachView runs for a click.
         */
        final OnlineShoppingGuideView guideView;
        TeachClickListener(OnlineShoppingGuideView guideView) {
            this.guideView = guideView;
        }
        /**
         * Static description of the onClick execution, filled once by the static initializer
         * before any click and shared by all instances.
         */
        private static JoinPoint.StaticPart staticPart = null;
        @Override
        public void onClick(View view) {
            try {
                // When this hook returns true, the click goes to onIntercept and ends here,
                // skipping both the aspect and onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.syrora.ui.shopping.view.OnlineShoppingGuideView$1", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.syrora.ui.shopping.view.OnlineShoppingGuideView$1", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                JoinPoint point = Factory.makeJP(staticPart, this, this, view);
                CheckAnnaAspect aspect = CheckAnnaAspect.aspectOf();
                Object[] args = new Object[]{ this,view,point };
                // The args array has the same order as onClickBody's parameters: listener, view,
                // then join point.
                aspect.aroundClick(new OnlineShoppingGuideClickClosure(args).linkClosureAndJoinPoint(69648));
                AnnaReceiver.onMethodExit("com.syrora.ui.shopping.view.OnlineShoppingGuideView$1", this, "onClick", new Object[]{view}, "V");
            } catch (Throwable throwable) {
                // Any Throwable, checked or not, leaves onClick unchanged; sneakyThrow always
                // throws, so the outer throw never completes.
                throw sneakyThrow(throwable);
            }
        }

        private static void initStaticPart() {
            Factory factory = new Factory("OnlineShoppingGuideView.java", TeachClickListener.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syrora.ui.shopping.view.OnlineShoppingGuideView$1", "android.view.View", "v", "", "void"), 101);
        }

        // 由切面闭包回调，执行真正的点击逻辑
        static final void onClickBody(TeachClickListener listener, View view, JoinPoint point) {
            listener.guideView.showTeachView();
        }

        // 不声明地重新抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static
        {
            initStaticPart();
        }
    }
