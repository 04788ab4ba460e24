/*
 * Binds an evaluation event message. It shows the attachment's display text as HTML, then styles
 * and labels the button by whether the message is already evaluated, has earlier evaluation rounds
 * or is new. It then attaches a click listener that carries the stored multi-evaluation time and
 * the evaluation config. generateEntry turns the attachment into the entry handed to an
 * EvaluationApi listener when the button is tapped.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.view.View;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOpenEntry;
import com.qiyukf.unicorn.cache.UnicornPreferences;
import com.qiyukf.unicorn.model.CompanySettingResponse;
import com.qiyukf.unicorn.protocol.attach.model.EvaluationConfig;
import com.qiyukf.unicorn.protocol.attach.request.EvaluationAttachment;
import com.qiyukf.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.uicustom.UIConfigUtil;
import com.qiyukf.unicorn.util.HtmlEx;

public class MsgViewHolderEventEvaluator extends MsgViewHolderEventBase {

    /**
     * Set on each bind and read by the click listener when it builds the entry.
     */
    EvaluationAttachment evaluationAttachment;

    /**
     * Copies the config's entry list, title, type and resolved flags, plus the attachment's last
     * remark, last evaluation and session id. The exchange comes from the message's session id,
     * not from the attachment.
     */
    final EvaluationOpenEntry generateEntry(EvaluationAttachment evaluationAttachment) {
        EvaluationOpenEntry evaluationOpenEntry = new EvaluationOpenEntry();
        evaluationOpenEntry.setEvaluationEntryList(evaluationAttachment.getEvaluationConfig().getEvaluationEntryList());
        evaluationOpenEntry.setExchange(message.getSessionId());
        evaluationOpenEntry.setLastRemark(evaluationAttachment.getRemarks());
        evaluationOpenEntry.setLastSource(evaluationAttachment.getEvaluation());
        evaluationOpenEntry.setSessionId(evaluationAttachment.getSessionId());
        evaluationOpenEntry.setTitle(evaluationAttachment.getEvaluationConfig().getTitle());
        evaluationOpenEntry.setType(evaluationAttachment.getEvaluationConfig().getType());
        evaluationOpenEntry.setResolvedEnabled(evaluationAttachment.getEvaluationConfig().getResolvedEnabled());
        evaluationOpenEntry.setResolvedRequired(evaluationAttachment.getEvaluationConfig().getResolvedRequired());
        return evaluationOpenEntry;
    }

    @Override
    protected void bindContentView() {
        super.bindContentView();
        evaluationAttachment = (EvaluationAttachment)message.getAttachment();
        final EvaluationConfig evaluationConfig = evaluationAttachment.getEvaluationConfig();

        // Width limit for the rendered HTML, taken from the rich-image max width dimension.
        int maxWidth = (int)context.getResources().getDimension(R.dimen.ysf_bubble_content_rich_image_max_width);
        HtmlEx.displayHtmlText(ysfTvMsgEventBaseTitle, evaluationAttachment.getDisplayText(context).toString(), maxWidth, message.getSessionId());

        // Both views are made visible first, so only the evaluated, single-round case below hides
        // them.
        ysfBtnMsgEventBase.setVisibility(View.VISIBLE);
        ysfDividerEvaluationEventLine.setVisibility(View.VISIBLE);
        // 已评价
        if (evaluationAttachment.isEvaluated()) {
            //不开启多轮评价的情况,直接去掉按钮和下方灰线
            if (!evaluationAttachment.isOpenMultiEvaluator()) {
                ysfBtnMsgEventBase.setVisibility(View.GONE);
                ysfDividerEvaluationEventLine.setVisibility(View.GONE);
            }

            ysfBtnMsgEventBase.setText("修改评价");
            ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_666666));
            ysfBtnMsgEventBase.setBackgroundResource(R.drawable.ysf_holder_event_btn_bg);
        } else if (evaluationAttachment.getEvaluationTimes() > 0) {
            //多轮评价
            ysfBtnMsgEventBase.setText("再次评价");
            ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_666666));
            ysfBtnMsgEventBase.setBackgroundResource(R.drawable.ysf_holder_event_btn_bg);
        } else {
            // For a first evaluation, the custom theme's dialog colour sets the background when UI
            // customization is on; otherwise the default first-evaluation drawable is used.
            if (UIConfigManager.getInstance().isOpenUICustom()) {
                CompanySettingResponse companySettingResponse = UIConfigManager.getInstance().getCompanySettingResponse();
                ysfBtnMsgEventBase.setBackgroundDrawable(UIConfigUtil.getThemeBtnBack(companySettingResponse.getDialogColor()));
            } else {
                ysfBtnMsgEventBase.setBackgroundResource(R.drawable.ysf_evaluator_btn_first_bg);
            }
            ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_white));
            ysfBtnMsgEventBase.setText("立即评价");
        }

        // This runs after the three-way styling, so a clicked evaluation overrides whichever label
        // and colour were set above and disables the button.
        if (evaluationAttachment.isClickEvaluator()) {
            ysfBtnMsgEventBase.setEnabled(false);
            ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_999999));
            ysfBtnMsgEventBase.setText("已评价");
        } else {
            ysfBtnMsgEventBase.setEnabled(true);
        }

        // Read on each bind from preferences keyed by the attachment's session id as a string. The
        // listener keeps this value, so later changes reach it only on the next bind.
        final long expiredTime = UnicornPreferences.getMultiEvaluationTime(String.valueOf(evaluationAttachment.getSessionId()));
        ysfBtnMsgEventBase.setOnClickListener(new MsgViewHolderEventEvaluator$1(this, expiredTime, evaluationConfig));
    }

}
