/*
 * Renders a bot message whose attachment is an ActionListTemplate as a label above a vertical
 * column of buttons, one per action. getContentResId names the layout, inflateContentView looks up
 * the label and the container, and bindContent fills them from this.message, relying on the fields
 * inflateContentView set. Each button's click and each 15 dp margin conversion go through AspectJ
 * join points built from the static parts below, with the actual work held in closures handed to
 * AspectJFix.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.protocol.attach.bot.notification.ActionListTemplate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TemplateHolderActionList extends TemplateHolderBase {
    /**
     * Built once per class; every click makes a fresh JoinPoint from it, with the listener as both
     * this and target and the clicked view as the only argument.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    /**
     * Describes the static ScreenUtils.dp2px(float) call, so its join points get a null target.
     */
    private static JoinPoint.StaticPart dp2pxStaticPart;
    private LinearLayout llActionList;
    private TextView tvLabel;

    // Join point metadata for the woven dp2px call and the click handler.
    static {
        // Class initialisation runs this block first, so both static parts exist before
        // bindContent or any click can use them.
        Factory factory = new Factory("TemplateHolderActionList.java", TemplateHolderActionList.class);
        dp2pxStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 75);
        Factory clickFactory = new Factory("TemplateHolderActionList.java", TemplateHolderActionList.class);
        clickStaticPart = clickFactory.makeSJP("method-execution",
                clickFactory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderActionList$1",
                        "android.view.View", "v", "", "void"), 61);
    }

    public TemplateHolderActionList() {
    }

    @Override // com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderBase
    protected void inflateContentView() {
        this.tvLabel = (TextView) findViewById(R.id.ysf_tv_action_list_label);
        this.llActionList = (LinearLayout) findViewById(R.id.ysf_ll_action_list_action_container);
    }

    @Override // com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderBase
    protected void bindContent() {
        try {
            // Any other attachment type throws ClassCastException here, which the outer catch
            // rethrows unchanged.
            ActionListTemplate attachment = (ActionListTemplate) this.message.getAttachment();
            this.tvLabel.setText(attachment.getLabel());
            // Without this, binding the same holder a second time would append a new set of
            // buttons below the old ones.
            this.llActionList.removeAllViews();
            for (final ActionListTemplate.Action action : attachment.getActionList()) {
                // Passing the container with attachToRoot false gives the button layout params
                // generated by the LinearLayout without adding it yet, which the cast further down
                // depends on.
                TextView textView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.ysf_message_item_bot_button, this.llActionList, false);
                UICustomization uICustomization = UnicornImpl.getOptions().uiCustomization;
                // Zero counts as unset: a null customization or a color of 0 falls back to the
                // default blue, while any other value such as 0xFF000000 is applied as is.
                if (uICustomization == null || uICustomization.robotBtnTextColor == 0) {
                    textView.setTextColor(this.context.getResources().getColor(R.color.ysf_blue_5092e1));
                } else {
                    textView.setTextColor(uICustomization.robotBtnTextColor);
                }
                // Same rule for the background: a resource id of 0 falls back to the default
                // selector.
                if (uICustomization == null || uICustomization.robotBtnBack == 0) {
                    textView.setBackgroundResource(R.drawable.ysf_btn_white_blue_bg_selector);
                } else {
                    textView.setBackgroundResource(uICustomization.robotBtnBack);
                }
                textView.setText(action.getP_name());
                textView.setOnClickListener(new View.OnClickListener() {

                    // Body of onClick, run by the aspect around the click.
                    class ClickClosure extends AroundClosure {
                        public ClickClosure(Object[] state) {
                            super(state);
                        }

                        @Override // org.aspectj.runtime.internal.AroundClosure
                        public Object run(Object[] args) {
                            // A "url" action opens its target regardless of isTmpBtnIsClick; any
                            // other type sends target, params and p_name only while
                            // isTmpBtnIsClick is true and otherwise shows a toast.
                            if (TextUtils.equals("url", action.getType())) {
                                onClickUrl(action.getTarget());
                            } else if (!isTmpBtnIsClick()) {
                                ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                            } else {
                                sendCustomTextMessage(action.getTarget(), action.getParams(), action.getP_name());
                            }
                            // onClick is void, so the closure has nothing to return.
                            return null;
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        try {
                            // The state array passed next carries the same listener, view and join
                            // point, in that order.
                            JoinPoint joinPoint = Factory.makeJP(TemplateHolderActionList.clickStaticPart, this, this, view);
                            AspectJFix.getInstance().fixAliBcPrivacyClick(new ClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
                        } catch (Throwable throwable) {
                            // rethrow lets a checked throwable leave onClick unchanged without a
                            // throws clause.
                            throw rethrow(throwable);
                        }
                    }
                });
                // Reusing the inflated params keeps any width and gravity the button layout
                // declared; only the top margin is changed.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                JoinPoint joinPoint = Factory.makeJP(dp2pxStaticPart, this, null, Conversions.floatObject(15.0f));
                // The 15 dp gap above each button comes back boxed from guardScreenUtils and is
                // unboxed to int for topMargin.
                layoutParams.topMargin = Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new Dp2pxClosure(new Object[]{this, Conversions.floatObject(15.0f), joinPoint}).linkClosureAndJoinPoint(4096)));
                this.llActionList.addView(textView, layoutParams);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override // com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderBase
    protected int getContentResId() {
        return R.layout.ysf_message_item_action_list;
    }

    /**
     * Plain forward to ScreenUtils.dp2px; the holder and join point parameters only mirror the
     * closure's state layout.
     */
    static final int dp2pxAround(TemplateHolderActionList aroundActionList, float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    // The dp2px call, run by the aspect around it.
    public static class Dp2pxClosure extends AroundClosure {
        public Dp2pxClosure(Object[] state) {
            super(state);
        }

        @Override // org.aspectj.runtime.internal.AroundClosure
        public Object run(Object[] args) {
            // Indexes match the array built in bindContent: 0 the holder, 1 the boxed float, 2 the
            // join point; args is not read.
            Object[] state = this.state;
            return Conversions.intObject(dp2pxAround((TemplateHolderActionList) state[0], Conversions.floatValue(state[1]),
                    (JoinPoint) state[2]));
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // method never returns, and its return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
