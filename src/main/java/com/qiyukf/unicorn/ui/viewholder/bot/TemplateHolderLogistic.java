/*
 * Renders a bot logistics message as a card with a label, a title, a vertical timeline of
 * transport entries and an optional footer action. inflateContentView looks up the views and
 * registers the holder as the click listener of the more layout. bindContent then fills the views
 * from the message's LogisticTemplate and shows at most three entries until the template is marked
 * showComplete. A click on the more layout goes from onClick through an OnClickClosure and
 * AspectJFix to onClickBody, which sets showComplete on the shared template and redraws every
 * entry. The two dp conversions in showItems likewise run through DpFirstClosure and
 * DpSecondClosure under AspectJFix.guardScreenUtils.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.bot.notification.LogisticTemplate;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TemplateHolderLogistic extends TemplateHolderBase implements View.OnClickListener {

    /**
     * Collapsed limit: with 5 entries and showComplete false, rows 0 to 2 render and vMore is
     * visible.
     */
    private static final int MAX_SHOW_ITEM = 3;

    private TextView tvLabel;

    private TextView tvTitle;

    private LinearLayout llLogisticInfo;

    private View vMore;

    private View actionContainer;
    private TextView tvAction;

    @Override
    protected void inflateContentView() {
        tvLabel = (TextView) findViewById(R.id.ysf_tv_logistic_label);
        tvTitle = (TextView) findViewById(R.id.ysf_tv_logistic_title);
        llLogisticInfo = (LinearLayout) findViewById(R.id.ysf_logistic_transport_info);

        vMore = findViewById(R.id.ysf_logistic_more_layout);
        actionContainer = findViewById(R.id.ysf_bot_footer_layout);
        tvAction = (TextView) findViewById(R.id.ysf_bot_footer_text);

        // Only vMore uses the holder as its listener; the footer text gets a fresh listener in
        // each bindContent.
        vMore.setOnClickListener(this);
    }

    @Override
    protected void bindContent() {
        final LogisticTemplate template = (LogisticTemplate) message.getAttachment();
        tvLabel.setText(template.getLabel());
        tvTitle.setText(template.getTitle().getLabel());
        // The test is strictly greater, so exactly 3 entries all render and no more layout
        // appears. showComplete lives on the template, so binding the same message again after
        // expansion keeps the full list.
        if (template.getLogisticList().size() > MAX_SHOW_ITEM && !template.isShowComplete()) {
            vMore.setVisibility(View.VISIBLE);
            showItems(template.getLogisticList(), MAX_SHOW_ITEM);
        } else {
            vMore.setVisibility(View.GONE);
            showItems(template.getLogisticList(), template.getLogisticList().size());
        }

        // action
        if (template.getAction() != null) {
            actionContainer.setVisibility(View.VISIBLE);
            tvAction.setText(template.getAction().getP_name());
            // Replacing the listener on each bind means a reused holder's action click uses the
            // current template.
            tvAction.setOnClickListener(new TemplateHolderLogistic$1(this, template));
        } else {
            actionContainer.setVisibility(View.GONE);
        }
    }

    private void showItems(List<LogisticTemplate.Logistic> logistics, int itemCount) {
        try {
            // Clearing first lets the expand click call this again without appending duplicate
            // rows.
            llLogisticInfo.removeAllViews();
            // itemCount is clamped into 0..list size; for example, itemCount 3 with 2 entries
            // renders 2 rows, and -1 renders none.
            int max = Math.max(0, itemCount);
            int size = Math.min(logistics.size(), max);
            for (int i = 0; i < size; i++) {
                LogisticTemplate.Logistic logistic = logistics.get(i);
                View itemView = LayoutInflater.from(context).inflate(R.layout.ysf_message_item_logistic_item, llLogisticInfo, false);
                View ivLogisticIcon = itemView.findViewById(R.id.ysf_iv_logistic_icon);
                View lineView = itemView.findViewById(R.id.ysf_logistic_line);
                TextView tvTransportMsg = (TextView) itemView.findViewById(R.id.ysf_tv_logistic_transport_message);
                TextView tvTransportTime = (TextView) itemView.findViewById(R.id.ysf_tv_logistic_transport_time);
                tvTransportMsg.setText(logistic.getLogistic());
                tvTransportTime.setText(logistic.getTimestamp());
                // Only the first row is selected: its icon and both texts get the selected state.
                boolean first = i == 0;
                ivLogisticIcon.setSelected(first);
                // The last rendered row's line gets a fixed height; with 3 of 5 shown this is
                // index 2, and after expansion it becomes index 4 because the rows are rebuilt.
                if (i == size - 1) {
                    // 最后一项的连线设置固定高度
                    JoinPoint heightJoinPoint = Factory.makeJP(ajc$tjp_1, this, null, Conversions.floatObject(20f));
                    // The 20dp conversion runs inside DpFirstClosure, which calls
                    // ScreenUtils.dp2px; the boxed int that comes back is unboxed here.
                    int lineHeight = Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new TemplateHolderLogistic$DpFirstClosure(new Object[]{this, Conversions.floatObject(20f), heightJoinPoint}).linkClosureAndJoinPoint(4096)));
                    lineView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, lineHeight, Gravity.CENTER_HORIZONTAL));
                }
                // Padding is set on every row, so rows after the first have their line's top
                // padding reset to 0 and only the first row's line starts 16dp down.
                int topPadding = 0;
                if (first) {
                    JoinPoint paddingJoinPoint = Factory.makeJP(ajc$tjp_2, this, null, Conversions.floatObject(16f));
                    topPadding = Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(new TemplateHolderLogistic$DpSecondClosure(new Object[]{this, Conversions.floatObject(16f), paddingJoinPoint}).linkClosureAndJoinPoint(4096)));
                }
                lineView.setPadding(0, topPadding, 0, 0);
                tvTransportMsg.setSelected(first);
                tvTransportTime.setSelected(first);
                llLogisticInfo.addView(itemView);
            }
        } catch (Throwable throwable) {
            // Failures while inflating or from the guarded conversions are passed on unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_logistic;
    }

    /**
     * Static join point parts for onClick execution and for the two dp2px calls; the static
     * initializer fills them before any instance builds a join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("TemplateHolderLogistic.java", TemplateHolderLogistic.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderLogistic", "android.view.View", "v", "", "void"), 78);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 109);
        ajc$tjp_2 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 111);
    }

    static {
        ajc$preClinit();
    }

    static final void onClickBody(TemplateHolderLogistic vThis, View v, JoinPoint joinPoint) {
        // Clicks from views other than vMore do nothing.
        if (v == vThis.vMore) {
            // When isTmpBtnIsClick returns false, a toast is shown and the list stays collapsed.
            if (!vThis.isTmpBtnIsClick()) {
                ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                return;
            }
            LogisticTemplate template = (LogisticTemplate) vThis.message.getAttachment();
            // The flag is set on the shared template before redrawing, so later binds of this
            // message skip the three-entry limit.
            template.setShowComplete(true);
            vThis.vMore.setVisibility(View.GONE);
            // 显示剩余的内容
            vThis.showItems(template.getLogisticList(), template.getLogisticList().size());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint aspectJ = Factory.makeJP(ajc$tjp_0, this, this, v);
            // The click is packed into an OnClickClosure and run through AspectJFix, so the expand
            // logic runs only when the closure reaches onClickBody.
            AspectJFix.getInstance().fixAliBcPrivacyClick(new TemplateHolderLogistic$OnClickClosure(new Object[]{this, v, aspectJ}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * dp2pxFirst and dp2pxSecond return identical results; they differ only in which closure calls
     * them.
     */
    static final int dp2pxFirst(TemplateHolderLogistic vThis, float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2pxSecond(TemplateHolderLogistic vThis, float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T lets checked exceptions pass without a throws clause; the return type only
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
