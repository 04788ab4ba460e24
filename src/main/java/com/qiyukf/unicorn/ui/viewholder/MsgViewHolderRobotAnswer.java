/*
 * Binds a robot answer message in the chat list. It supplies header text, question entries and
 * footer text from the RobotAnswerAttachment to the clickable-list base class, and adds an
 * evaluation row with useful and useless buttons and a reason text. inflateContentView finds the
 * row's views, and bindContentView, which relies on them, shows the row only for an evaluable
 * answer in a live session and attaches the button listeners. A tap goes to onEvaluateBtnClick,
 * which sends the vote. After a successful "useless" vote, the reason dialog may open and send a
 * reason of its own. Tapping a listed question sends it back as a new message.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.model.RobotQuestion;
import com.qiyukf.unicorn.protocol.attach.notification.RobotAnswerAttachment;
import com.qiyukf.unicorn.protocol.attach.request.RobotEvaluateAttachment;
import com.qiyukf.unicorn.protocol.attach.request.RobotEvaluateContentAttachment;
import com.qiyukf.unicorn.protocol.attach.request.RobotQuestionAttachment;
import com.qiyukf.unicorn.session.SessionHelper;
import com.qiyukf.unicorn.session.SessionManager;
import com.qiyukf.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.uicustom.UIConfigUtil;
import com.qiyukf.unicorn.widget.dialog.InputEvaluationDialog;

import java.util.List;

/**
 * 机器人回答消息
 */
public class MsgViewHolderRobotAnswer extends MsgViewHolderClickableList<RobotQuestion> {

    /**
     * Evaluation code for a "useful" vote. It is sent to the server and compared with the
     * attachment's stored evaluation when binding.
     */
    private static final int EVALUATE_USEFUL = 2;

    /**
     * Evaluation code for a "useless" vote. Only this value can reveal the reason text and the
     * follow-up reason dialog.
     */
    private static final int EVALUATE_USELESS = 3;

    private TextView tvEvaluationContent;

    private View evaluateLayout;

    /**
     * Package-private so the click listener classes can read its selected state.
     */
    View evaluateUseful;

    View evaluateUseless;

    private TextView ysfRobotEvaluateUsefulText;

    private TextView ysfRobotEvaluateUselessText;


    /**
     * A session id of 0 always yields false. Otherwise the attachment's id must equal either the
     * current session id or the queued robot session id that SessionManager holds for this
     * message's session. For example, an attachment with session 57 is live while either lookup
     * returns 57, and stale once both return other ids.
     */
    final boolean isInSession(RobotAnswerAttachment attachment) {
        if (0 == attachment.getSessionId()) {
            return false;
        }
        String sessionId = message.getSessionId();
        return attachment.getSessionId() == SessionManager.getInstance().getSessionId(sessionId)
                || attachment.getSessionId() == SessionManager.getInstance().getInQueueRobotSessionId(sessionId);
    }

    /**
     * The buttons' selected state and the reason text change at once, before the server replies.
     * The callback then decides what happens to the stored attachment.
     */
    final void onEvaluateBtnClick(final int evaluation) {
        evaluateUseful.setSelected(evaluation == EVALUATE_USEFUL);
        evaluateUseless.setSelected(evaluation == EVALUATE_USELESS);
        final RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        RobotEvaluateAttachment robotEvaluateAttachment = new RobotEvaluateAttachment();
        robotEvaluateAttachment.setMsgIdClient(message.getUuid());
        robotEvaluateAttachment.setEvaluation(evaluation);
        SessionHelper.sendCustomNotification(robotEvaluateAttachment, message.getSessionId(), false).setCallback(
                new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // Only code 200 updates and persists the attachment. Any other code just
                        // shows the network error toast, and the selection set above is left as it
                        // is.
                        if (code == 200) {
                            // 更新evaluation
                            attachment.setEvaluation(evaluation);
                            // A useful vote drops any reason saved from an earlier useless vote,
                            // so that stale reason is not persisted with the new evaluation.
                            if (evaluation == EVALUATE_USEFUL) {
                                // 清除评价理由
                                attachment.setEvaluationContent(null);
                            }
                            // Persists the changed attachment so that a later bind restores the
                            // same selection.
                            NIMClient.getService(MsgService.class).updateIMMessageStatus(message, false);
                            if (evaluation == EVALUATE_USEFUL) {
                                return;
                            }
                            // The session is checked again because it may have ended while the
                            // notification was in flight. A stale session gets no reason prompt.
                            if (!isInSession(attachment)) {
                                return;
                            }
                            // When the attachment disallows a typed reason, an empty reason is
                            // sent right away instead of opening the dialog.
                            if (attachment.canInputEvaluateReason()) {
                                showEvaluationContentDialog();
                            } else {
                                RobotEvaluateContentAttachment contentAttachment = new RobotEvaluateContentAttachment();
                                contentAttachment.setMsgIdClient(message.getUuid());
                                contentAttachment.setEvaluationContent("");
                                SessionHelper.sendCustomNotification(contentAttachment, message.getSessionId(), false);
                            }
                        } else {
                            ToastUtil.showToast(R.string.ysf_network_error);
                        }
                    }
                });
        // Runs synchronously, so the reason text appears or hides before the server answers.
        showEvaluationContent(evaluation);
        if (evaluation == EVALUATE_USELESS) {
            // A useless vote can make the row taller by adding the reason text, so the list is
            // asked to scroll to the bottom if needed.
            getAdapter().getEventListener().scrollToBottomIfNeed();
        }
    }

    /**
     * The reason text shows only for evaluation 3 when the attachment allows a reason. Every other
     * case hides it, including evaluation 2 and evaluation 3 with reasons disallowed. The hint
     * shows the evaluation guide only while the text is empty: an empty saved reason shows the
     * guide, and a non-empty one clears the hint.
     */
    private void showEvaluationContent(int evaluation) {
        final RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        if (evaluation == EVALUATE_USELESS && attachment.canInputEvaluateReason()) {
            tvEvaluationContent.setVisibility(View.VISIBLE);
            tvEvaluationContent.setText(attachment.getEvaluationContent());
            tvEvaluationContent.setHint(tvEvaluationContent.length() == 0 ? attachment.getEvaluation_guide(context) : null);
            // A fresh listener is set on each call, capturing this bind's attachment.
            tvEvaluationContent.setOnClickListener(new MsgViewHolderRobotAnswer$4(this, attachment));
        } else {
            tvEvaluationContent.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog opens prefilled with the saved reason and the guide.
     */
    final void showEvaluationContentDialog() {
        final RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        new InputEvaluationDialog(context)
                .setContent(attachment.getEvaluationContent(), attachment.getEvaluation_guide(context))
                .setOnCompleteListener(new InputEvaluationDialog.OnCompleteListener() {
                    @Override
                    public void onCloseDialog() {
                        // Closing the dialog without completing it still sends an empty reason
                        // while the session is live.
                        if (isInSession(attachment)) {
                            RobotEvaluateContentAttachment contentAttachment = new RobotEvaluateContentAttachment();
                            contentAttachment.setMsgIdClient(message.getUuid());
                            contentAttachment.setEvaluationContent("");
                            SessionHelper.sendCustomNotification(contentAttachment, message.getSessionId(), false);
                        } else {
                            ToastUtil.showToast(R.string.ysf_robot_evaluate_disable);
                        }
                    }

                    @Override
                    public void onComplete(final String content) {
                        if (isInSession(attachment)) {
                            // The reason text is updated before the send succeeds, and the
                            // attachment stores the reason only after code 200.
                            tvEvaluationContent.setText(content);
                            tvEvaluationContent
                                    .setHint(tvEvaluationContent.length() == 0 ? attachment.getEvaluation_guide(context) : null);

                            // 发送评价信息
                            RobotEvaluateContentAttachment contentAttachment = new RobotEvaluateContentAttachment();
                            final String evaluationContent = content;
                            contentAttachment.setMsgIdClient(message.getUuid());
                            contentAttachment.setEvaluationContent(evaluationContent);
                            SessionHelper.sendCustomNotification(contentAttachment, message.getSessionId(), false).setCallback(
                                    new RequestCallbackWrapper<Void>() {
                                        @Override
                                        public void onResult(int code, Void result, Throwable exception) {
                                            if (code == 200) {
                                                ToastUtil.showToast("感谢您的反馈");
                                                attachment.setEvaluationContent(evaluationContent);
                                                // Unlike the vote callback, this update passes true
                                                // as the second argument.
                                                NIMClient.getService(MsgService.class).updateIMMessageStatus(message, true);
                                            } else {
                                                ToastUtil.showToast(R.string.ysf_network_error);
                                            }
                                        }
                                    });
                        } else {
                            ToastUtil.showToast(R.string.ysf_robot_evaluate_disable);
                        }
                    }
                })
                .show();
    }

    @Override
    protected void bindContentView() {
        super.bindContentView();
        RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        // An evaluation of 0 or less means the answer cannot be rated, so the row is hidden. Any
        // positive value other than 2 or 3 shows the row with neither button selected.
        boolean canEvaluation = attachment.getEvaluation() > 0;
        if (!canEvaluation || !isInSession(attachment)) {
            evaluateLayout.setVisibility(View.GONE);
            return;
        }

        evaluateLayout.setVisibility(View.VISIBLE);
        evaluateUseful.setSelected(attachment.getEvaluation() == EVALUATE_USEFUL);
        evaluateUseless.setSelected(attachment.getEvaluation() == EVALUATE_USELESS);
        showEvaluationContent(attachment.getEvaluation());

        // With custom UI on, both labels take the company dialog color, with grey 666666 as the
        // second color, and a left drawable built from the same color. The final true or false
        // picks the useful or useless variant.
        if (UIConfigManager.getInstance().isOpenUICustom()) {
            ysfRobotEvaluateUsefulText.setTextColor(UIConfigUtil.getCustomColorList(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(), content.getResources().getColor(R.color.ysf_grey_666666)));
            ysfRobotEvaluateUsefulText.setCompoundDrawables(UIConfigUtil.getRobotAnswerResultOptionBack(context,UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(),true),null,null,null);

            ysfRobotEvaluateUselessText.setTextColor(UIConfigUtil.getCustomColorList(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(), content.getResources().getColor(R.color.ysf_grey_666666)));
            ysfRobotEvaluateUselessText.setCompoundDrawables(UIConfigUtil.getRobotAnswerResultOptionBack(context,UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(),false),null,null,null);

        }

        // Listeners are replaced on every bind so that they capture this message's attachment.
        evaluateUseful.setOnClickListener(new MsgViewHolderRobotAnswer$1(this, attachment));
        evaluateUseless.setOnClickListener(new MsgViewHolderRobotAnswer$2(this, attachment));
    }

    @Override
    protected List<RobotQuestion> getEntryList() {
        // A single answered question with no answer label returns null, because getHeaderString
        // then shows that answer as the header. For example, an empty label with one question
        // whose answer is "X" gives a header of "X" and no entries.
        RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        List<RobotQuestion> questionList = attachment.getQuestionList();
        if (TextUtils.isEmpty(attachment.getAnswerLabel())
                && questionList != null
                && questionList.size() == 1
                && !TextUtils.isEmpty(questionList.get(0).answer)) {
            return null;
        } else {
            return questionList;
        }
    }

    @Override
    protected String getFooterString() {
        RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        return attachment.getOperatorHint();
    }

    @Override
    protected String getHeaderString() {
        RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        List<RobotQuestion> questionList = attachment.getQuestionList();
        if (TextUtils.isEmpty(attachment.getAnswerLabel())
                && questionList != null
                && questionList.size() == 1
                && !TextUtils.isEmpty(questionList.get(0).answer)) {
            return questionList.get(0).answer;
        } else if (!TextUtils.isEmpty(attachment.getAnswerLabel())) {
            return attachment.getAnswerLabel();
        } else {
            return null;
        }
    }

    @Override
    protected void inflateContentView() {
        super.inflateContentView();

        // The row is inflated with attachToRoot false so that it can be appended explicitly after
        // the base class's content views.
        evaluateLayout = LayoutInflater.from(context).inflate(R.layout.ysf_message_item_robot_evaluation, content, false);
        evaluateUseful = evaluateLayout.findViewById(R.id.ysf_robot_evaluate_useful);
        ysfRobotEvaluateUsefulText = evaluateLayout.findViewById(R.id.ysf_robot_evaluate_useful_text);
        ysfRobotEvaluateUselessText = evaluateLayout.findViewById(R.id.ysf_robot_evaluate_useless_text);
        evaluateUseless = evaluateLayout.findViewById(R.id.ysf_robot_evaluate_useless);
        tvEvaluationContent = evaluateLayout.findViewById(R.id.ysf_robot_evaluation_content);

        content.addView(evaluateLayout);
    }

    @Override
    protected boolean isFooterRichText() {
        RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        return attachment.isHintRichText();
    }

    @Override
    protected boolean isHeaderRichText() {
        RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        return attachment.isAnswerRichText();
    }

    @Override
    protected void onItemClick(RobotQuestion item) {
        // When the base class's flag reports that the message can no longer be clicked, the tap
        // only shows the "message invalid" toast.
        if (!isTmpBtnIsClick()) {
            ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
            return;
        }

        // With staff type 1, the question is sent as a custom message carrying its id and the
        // answer message's uuid. Any other staff type sends the question as plain text, already
        // marked as success.
        if (SessionManager.getInstance().getStaffType(message.getSessionId()) == 1) {
            RobotQuestionAttachment attachment = new RobotQuestionAttachment();
            attachment.setQuestionId(item.id);
            attachment.setQuestion(item.question);
            attachment.setQuestionMsgidClient(message.getUuid());
            IMMessage robotMessage = MessageBuilder.createCustomMessage(message.getSessionId(),
                    message.getSessionType(), attachment);
            getAdapter().getEventListener().sendMessage(robotMessage);
        } else {
            IMMessage robotMessage = MessageBuilder.createTextMessage(message.getSessionId(),
                    message.getSessionType(), item.question);
            robotMessage.setStatus(MsgStatusEnum.success);
            getAdapter().getEventListener().sendMessage(robotMessage);
        }
    }

    @Override
    protected void setItemText(TextView tv, RobotQuestion item) {
        // List rows show only the question text. The answer, if any, appears in the header.
        tv.setText(item.question);
    }
}
