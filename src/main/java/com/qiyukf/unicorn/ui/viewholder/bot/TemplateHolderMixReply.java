/*
 * Renders a mix-reply message as a heading label plus one tappable text row per question in a
 * vertical container. Each row gets a TemplateHolderMixReply$1 listener that sends that question
 * back. Each row's top margin comes from ScreenUtils.dp2px(0), routed through
 * AspectJFix.guardScreenUtils and TemplateHolderMixReply$AjcClosure1, which calls back into
 * dp2px_aroundBody0.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api2.msg.attachment.bot.notification.MixReplyTemplate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TemplateHolderMixReply extends TemplateHolderBase {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private TextView ysfTvMixReplyLabel;
    private LinearLayout ysfLlMixReplyQuestionContainer;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_mix_reply;
    }

    @Override
    protected void inflateContentView() {
        ysfTvMixReplyLabel = (TextView) findViewById(R.id.ysf_tv_mix_reply_label);
        ysfLlMixReplyQuestionContainer = (LinearLayout) findViewById(R.id.ysf_ll_mix_reply_question_container);
    }

    @Override
    protected void bindContent() {
        try {
            MixReplyTemplate attachment = (MixReplyTemplate) message.getAttachment();
            ysfTvMixReplyLabel.setText(attachment.getLabel());
            // Clears the rows from any earlier bind on this holder; the label needs no clearing
            // because setText overwrites it.
            ysfLlMixReplyQuestionContainer.removeAllViews();
            // An empty question list leaves only the label; a null list throws
            // NullPointerException, which the catch block rethrows.
            for (final MixReplyTemplate.MixReplyQuestion question : attachment.getQuestions()) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_tv_mix_reply, ysfLlMixReplyQuestionContainer, false);
                textView.setText(question.getLabel());
                textView.setOnClickListener(new TemplateHolderMixReply$1(this, question));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // ScreenUtils.dp2px(0) routed through the aspect
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, null, Conversions.floatObject(0.0F));
                // Unlike TemplateHolderMix, every row, the first included, gets the same margin,
                // converted from 0dp.
                layoutParams.topMargin = Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(
                        new TemplateHolderMixReply$AjcClosure1(new Object[]{this, Conversions.floatObject(0.0F), joinPoint})
                                .linkClosureAndJoinPoint(4096)));
                // The adjusted params are passed to addView explicitly, so the new top margin
                // applies.
                ysfLlMixReplyQuestionContainer.addView(textView, layoutParams);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static {
        ajc$preClinit();
    }

    /**
     * Reached through TemplateHolderMixReply$AjcClosure1.run; it converts dp to pixels with
     * ScreenUtils.
     */
    static final int dp2px_aroundBody0(TemplateHolderMixReply templateHolderMixReply, float f, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(f);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TemplateHolderMixReply.java", TemplateHolderMixReply.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 73);
    }

    /**
     * Rethrows any Throwable unchecked, so bindContent needs no throws clause for checked
     * exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
