/*
 * Binds an order-detail template message: label, status, recipient and address text, plus one row
 * per date under the order number when an order number exists. Each row's top margin is converted
 * from 2dp through a shared aspect's advice, which receives a closure that calls dp2px, so the
 * advice's return value becomes the margin. The static join-point part that describes the
 * ScreenUtils.dp2px call is built once at class load. The whole detail area gets a click listener
 * that passes the template's URL on.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.bot.notification.OrderDetailTemplate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TemplateHolderOrderDetail extends TemplateHolderBase {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    private TextView tvLabel;
    private TextView tvState;
    private TextView tvPerson;
    private TextView tvAddress;
    private View orderContainer;
    private TextView tvOrder;
    private LinearLayout llOrder;
    private LinearLayout llMessageItemDetailParent;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TemplateHolderOrderDetail.java", TemplateHolderOrderDetail.class);
        joinPointStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 70);
    }

    /**
     * Target that the dp2px closure calls; holder and joinPoint are ignored, and only dpValue is
     * converted.
     */
    static final int dp2px(TemplateHolderOrderDetail holder, float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_order_detail;
    }

    @Override
    protected void inflateContentView() {
        tvLabel = (TextView) findViewById(R.id.ysf_tv_order_detail_label);
        tvState = (TextView) findViewById(R.id.ysf_tv_order_detail_status);
        tvPerson = (TextView) findViewById(R.id.ysf_tv_order_detail_person);
        tvAddress = (TextView) findViewById(R.id.ysf_tv_order_detail_address);
        orderContainer = findViewById(R.id.ysf_ll_order_detail_order_container);
        tvOrder = (TextView) findViewById(R.id.ysf_tv_order_detail_order);
        llOrder = (LinearLayout) findViewById(R.id.ysf_ll_order_detail_order_item_container);
        llMessageItemDetailParent = (LinearLayout) findViewById(R.id.ll_message_item_detail_parent);
    }

    @Override
    protected void bindContent() {
        try {
            final OrderDetailTemplate template = (OrderDetailTemplate) this.message.getAttachment();
            // A message with no attachment returns before any view or listener is updated.
            if (template == null) {
                return;
            }

            tvLabel.setText(template.getLabel());
            tvState.setText(template.getStatus());
            tvPerson.setText(template.getUser_name());
            tvAddress.setText(template.getAddress());

            // With no order number, the whole order block is hidden and its date rows are left
            // untouched.
            if (!TextUtils.isEmpty(template.getOrderNo())) {
                orderContainer.setVisibility(View.VISIBLE);
                tvOrder.setText(template.getOrderNo());
                // Rows from an earlier bind are cleared, so rebinding the same holder does not
                // stack the dates twice.
                llOrder.removeAllViews();

                for (String date : template.getDateList()) {
                    // Inflating with llOrder as the parent but without attaching gives
                    // LinearLayout layout params, which the cast below relies on.
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(
                        R.layout.ysf_message_item_bot_text, llOrder, false);
                    textView.setTextSize(14);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.ysf_grey_666666));
                    textView.setText(date);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    // The dp2px call is routed through the app's around advice
                    JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, null, Conversions.floatObject(2.0F));
                    AspectJFix aspect = AspectJFix.getInstance();
                    Object[] closureState = {this, Conversions.floatObject(2.0F), joinPoint};
                    // The 2dp top margin is whatever guardScreenUtils returns, so the advice decides
                    // the final pixel value.
                    params.topMargin = Conversions.intValue(aspect.guardScreenUtils(
                        new TemplateHolderOrderDetail$AjcClosure1(closureState).linkClosureAndJoinPoint(4096)));
                    // For example, three dates give three rows, each with the advised 2dp gap
                    // above it.
                    llOrder.addView(textView, params);
                }
            } else {
                orderContainer.setVisibility(View.GONE);
            }
            // The listener is set on every bind that has a template, even when the order block is
            // hidden, and it captures this template.
            llMessageItemDetailParent.setOnClickListener(new TemplateHolderOrderDetail$1(this, template));
        } catch (Throwable throwable) {
            // Any failure during binding, including throwables from the advice, propagates
            // unchanged.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable leave unwrapped.
        throw (T) thrown;
    }
}
