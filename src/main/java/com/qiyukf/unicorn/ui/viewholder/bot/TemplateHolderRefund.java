/*
 * Renders a bot refund notification inside a chat message. inflateContentView looks up the label,
 * state text, state icon and item container. bindContent then fills them from the message's
 * RefundTemplate attachment and adds one text row per extra string.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.bot.notification.RefundTemplate;

public class TemplateHolderRefund extends TemplateHolderBase {

    private TextView tvLabel;
    private TextView tvState;
    private ImageView ivState;
    private LinearLayout llItem;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_refund;
    }

    @Override
    protected void inflateContentView() {
        tvLabel = (TextView) findViewById(R.id.ysf_tv_refund_label);
        ivState = (ImageView) findViewById(R.id.ysf_iv_refund_state_icon);
        tvState = (TextView) findViewById(R.id.ysf_tv_refund_state);
        llItem = (LinearLayout) findViewById(R.id.ysf_ll_refund_item_container);
    }

    @Override
    protected void bindContent() {
        RefundTemplate refundTemplate = (RefundTemplate) message.getAttachment();
        tvLabel.setText(refundTemplate.getLabel());
        tvState.setText(refundTemplate.getState().getName());
        // TextUtils.equals handles null, so a missing state type leaves the icon unselected just
        // like any value other than "success".
        ivState.setSelected(TextUtils.equals(refundTemplate.getState().getType(), "success"));

        // Clearing first keeps rows from a previously bound message from piling up when the holder
        // is rebound.
        llItem.removeAllViews();
        for (String item : refundTemplate.getExtraList()) {
            // Passing the parent with attachToRoot false gives the row LinearLayout.LayoutParams
            // without attaching it. That makes the cast below valid and lets addView attach it
            // once.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_text,
                    llItem, false);
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(context, R.color.ysf_grey_666666));
            textView.setText(item);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Each row gets a 10 dp top gap converted to pixels, so rows are spaced from each
            // other and from the state line.
            params.topMargin = ScreenUtils.dp2px(10);
            llItem.addView(textView, params);
        }
    }
}
