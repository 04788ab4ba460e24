/*
 * Binds an order-status template message: a label, a title line, then one button per action in the
 * action container. Each button's colour and background come from, in order of precedence, the
 * remote UI theme, then the app's UI customization options, then built-in resources. A button is
 * enabled only while the holder's button flag allows presses. Each button's 10dp top margin is
 * obtained through a shared aspect's advice that wraps a closure calling dp2px, and each button's
 * clicks go to a listener for its own action.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.protocol.attach.bot.notification.OrderStatusTemplate;
import com.qiyukf.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.uicustom.UIConfigUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TemplateHolderOrderStatus extends TemplateHolderBase {
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    private TextView tvLabel;
    private LinearLayout actionContainer;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TemplateHolderOrderStatus.java", TemplateHolderOrderStatus.class);
        joinPointStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 96);
    }

    /**
     * Target that the closure calls; holder and joinPoint are unused, and only dpValue is
     * converted.
     */
    static final int dp2px(TemplateHolderOrderStatus holder, float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_order_status;
    }

    @Override
    protected void inflateContentView() {
        tvLabel = (TextView) findViewById(R.id.ysf_tv_order_status_label);
        actionContainer = (LinearLayout) findViewById(R.id.ysf_order_status_action_container);
    }

    @Override
    protected void bindContent() {
        try {
            OrderStatusTemplate template = (OrderStatusTemplate) message.getAttachment();
            tvLabel.setText(template.getLabel());
            // Clearing first keeps a recycled holder from showing an old title and old buttons
            // alongside the new ones.
            actionContainer.removeAllViews();
            TextView title = (TextView) LayoutInflater.from(context).inflate(
                R.layout.ysf_message_item_bot_text, actionContainer, false);
            title.setTextSize(14);
            title.setTextColor(ContextCompat.getColor(context, R.color.ysf_grey_666666));
            title.setText(template.getTitle());
            // The title is added with its own inflated params and no extra margin, so it sits
            // first, above the buttons.
            actionContainer.addView(title);
            for (OrderStatusTemplate.Action action : template.getActionList()) {
                TextView actionView = (TextView) LayoutInflater.from(context).inflate(
                    R.layout.ysf_message_item_bot_button, actionContainer, false);
                // Read on each pass; a zero colour or background id in the customization counts as
                // unset.
                UICustomization customization = UnicornImpl.getOptions().uiCustomization;
                if (customization != null && customization.robotBtnTextColor != 0) {
                    actionView.setTextColor(customization.robotBtnTextColor);
                } else {
                    actionView.setTextColor(context.getResources().getColor(R.color.ysf_white));
                }

                // The theme background is applied only when the layout already gave the button a
                // background; otherwise the customization's drawable, or the default one, is used.
                if ((UIConfigManager.getInstance().isOpenUICustom()) && actionView.getBackground() != null) {
                    actionView.setBackgroundDrawable(UIConfigUtil.getThemeBtnBack(UIConfigManager.getInstance()
                            .getCompanySettingResponse().getDialogColor()));
                } else {

                    if (customization != null && customization.robotBtnBack != 0) {
                        actionView.setBackgroundResource(customization.robotBtnBack);
                    } else {
                        actionView.setBackgroundResource(R.drawable.ysf_evaluator_btn_first_bg);
                    }
                }

                actionView.setText(action.getValid_operation());
                // The listener captures this action; the text shown is the action's valid
                // operation, which is also sent when the button is clicked.
                actionView.setOnClickListener(new TemplateHolderOrderStatus$1(this, action));

                // Enabled mirrors the holder's flag, and the click handler checks the same flag
                // again before sending.
                if (isTmpBtnIsClick()) {
                    actionView.setEnabled(true);
                } else {
                    actionView.setEnabled(false);
                }


                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionView.getLayoutParams();
                // The dp2px call is routed through the app's around advice
                JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, null, Conversions.floatObject(10.0F));
                AspectJFix aspect = AspectJFix.getInstance();
                Object[] closureState = {this, Conversions.floatObject(10.0F), joinPoint};
                // The 10dp top margin is whatever guardScreenUtils returns.
                params.topMargin = Conversions.intValue(aspect.guardScreenUtils(
                    new TemplateHolderOrderStatus$AjcClosure1(closureState).linkClosureAndJoinPoint(4096)));
                // For example, two actions give the title followed by two buttons, each with the
                // advised 10dp gap above it.
                actionContainer.addView(actionView, params);
            }
        } catch (Throwable throwable) {
            // Any throwable from binding or from the advice propagates unchanged.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable leave unwrapped.
        throw (T) thrown;
    }
}
