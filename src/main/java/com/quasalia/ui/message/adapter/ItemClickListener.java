/*
 * Handles a click on one message row. onClick first asks AnnaReceiver.onMethodEnter whether to
 * intercept, and if it returns true it reports onIntercept and stops. Otherwise it wraps the click
 * in an AspectJ join point, built from the static part made in the class initializer, and passes
 * it to handleClickAspect, then reports onMethodExit. handleClickAspect opens a browser page
 * through the IActivityJump proxy when the clicked view has the id top_open_auth_see_more_btn. For
 * any other view it forwards the stored view, data and position to the adapter's
 * itemClickListener.
 */
package com.quasalia.ui.message.adapter;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.ui.message.entity.MessageInfoEntity;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {

    /**
     * The row being clicked is captured here at construction. invokeItemClick passes these stored
     * values on, not the view that onClick receives.
     */
    final MessageAdapter adapter;
    final View view;
    final MessageInfoEntity.Data data;
    final int position;

    ItemClickListener(MessageAdapter adapter,
                             View view,
                             MessageInfoEntity.Data data,
                             int position){
            this.adapter = adapter;
            this.view = view;
            this.data = data;
            this.position = position;
        }

        private static JoinPoint.StaticPart clickJoinPoint = null;

        /**
         * This must run before any onClick, because onClick builds each join point from
         * clickJoinPoint. The static block below makes sure of that.
         */
        private static void initJoinPoints(){
            Factory factory = new Factory("MessageAdapter.java", ItemClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.message.adapter.MessageAdapter$1", "android.view.View", "v", "", "void"), 57);
        }

        ///////////////////////////////////// Aop 代码start /////////////////////////////////////////

        static {

            initJoinPoints();
        }

        private static final void invokeItemClick(ItemClickListener itemClickListener, View view, JoinPoint joinPoint) {
            // If the adapter has no listener set, the click does nothing.
            if (itemClickListener.adapter.itemClickListener != null){
                itemClickListener.adapter.itemClickListener.onItemClick(itemClickListener.view, itemClickListener.data, itemClickListener.position);
            }

        }

        /**
         * Reads the clicked view from the join point's first argument, not from the view
         * parameter. If that view is null, the id check is skipped and the item callback runs.
         * Returns null on every path.
         */
        private static final Object handleClickAspect(ItemClickListener itemClickListener, View view, JoinPoint linkClickJoinPoint, AspectJFix aspectJFix, ProceedingJoinPoint joinPoint) {
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:"+joinPoint.toString());

            View clickView = (View) joinPoint.getArgs()[0];

            LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:"+joinPoint.getSignature().getName());

            // 判断阿里安全点击
            if (clickView != null){

                int clickViewId = clickView.getId();
                LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:"+clickViewId);

                if (R.id.top_open_auth_see_more_btn == clickViewId){
                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");

                    return null;
                }
            }

            invokeItemClick(itemClickListener, view, joinPoint);

            return null;
        }

        @Override
        public void onClick(View v) {

            /** aop 代码start **/
            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.message.adapter.MessageAdapter$1", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.quasalia.ui.message.adapter.MessageAdapter$1", this, "onClick", new Object[]{v}, "V");
                return;
            }
            // The same join point object is cast to ProceedingJoinPoint for handleClickAspect.
            // onMethodExit is reached only when the call was not intercepted.
            JoinPoint linkClickJoinPoint = Factory.makeJP(clickJoinPoint,  this,this, v);
            handleClickAspect(this,v, linkClickJoinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) linkClickJoinPoint);
            AnnaReceiver.onMethodExit("com.quasalia.ui.message.adapter.MessageAdapter$1", this, "onClick", new Object[]{v}, "V");

            /** aop 代码End **/
        }
}
