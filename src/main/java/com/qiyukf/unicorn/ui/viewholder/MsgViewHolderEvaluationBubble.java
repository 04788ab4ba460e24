/*
 * Shows a chat message carrying an EvaluationBubbleAttachment and lets the user pick a rating
 * icon, tags, a solved/unsolved answer and a remark, then submit them. inflateContentView looks up
 * the views and wires the listeners. For each bound message, bindContentView resets the state,
 * takes the EvaluationConfig from the attachment or the session's evaluation manager, allocates
 * one tag set per entry and calls initView, which builds the icons and restores saved choices.
 * User edits flow through onStarSelect, the tag listener, the text watcher and onClickAround8 into
 * updateMsg, which writes them onto the attachment and in some cases persists the message through
 * MsgService.updateMessage. All of these paths share selectStar and selectTagPosition.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOptionEntry;
import com.qiyukf.unicorn.cache.UnicornPreferences;
import com.qiyukf.unicorn.model.CompanySettingResponse;
import com.qiyukf.unicorn.protocol.attach.model.EvaluationConfig;
import com.qiyukf.unicorn.protocol.attach.notification.EvaluationBubbleAttachment;
import com.qiyukf.unicorn.session.SessionManager;
import com.qiyukf.unicorn.ui.evaluate.EvaluationBubbleRemarkDialog;
import com.qiyukf.unicorn.ui.evaluate.EvaluationItemInfo;
import com.qiyukf.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.uicustom.UIConfigUtil;
import com.qiyukf.unicorn.widget.flowlayout.FlowLayout;
import com.qiyukf.unicorn.widget.flowlayout.TagAdapter;
import com.qiyukf.unicorn.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MsgViewHolderEvaluationBubble extends MsgViewHolderBase implements View.OnClickListener {

    /**
     * Tapping this field opens EvaluationBubbleRemarkDialog. Every text change, including a
     * programmatic setText, runs the watcher and so updateMsg(2).
     */
    TextView etRemark;

    /**
     * Disabled while a submission is in flight and after a successful one. initView re-enables it
     * on the next bind unless the evaluation is complete.
     */
    Button btnSubmit;

    private TextView ysfTvEvaluatorSelectScore;

    private LinearLayout evaluationGroup;

    private LinearLayout ysfLlEvaluatorDialogSolveParent;

    private TextView ysfTvEvaluatorSolve;

    private TextView ysfTvEvaluatorUnsolve;

    private TextView ysfTvEvaluatorRemarkWordCount;

    private LinearLayout ysfLlEvaluationDialogRemarkParent;

    private RelativeLayout ysf_rl_evaluator_bubble_btn_parent;

    Button ysfBtnEvaluatorBubbleCancel;

    private TagFlowLayout tagLayout;

    /**
     * Holds one set per evaluation entry, indexed by entry index. Each set holds positions into
     * that entry's tag list. Because each entry keeps its own set, switching the rating away and
     * back restores the earlier tag picks.
     */
    private Set<Integer>[] selectTagPosition;

    /**
     * Besides the config, the attachment carries the user's in-progress choices (evaluation value,
     * remarks, tags, resolved code, cancel flag). updateMsg and returnStart write them.
     */
    EvaluationBubbleAttachment attachment;

    /**
     * An index into config's entry list, not an icon position. -1 makes updateMsg a no-op.
     */
    private int selectStar = -1; // 没有选择

    /**
     * Taken from the attachment. If that yields null or no entry list, it falls back to the
     * session's evaluation manager.
     */
    private EvaluationConfig config;

    private static final int SELECTED_NONE = -1;

    /**
     * tagAdapter is built on this list object, so it is always cleared and refilled in place.
     * Because field initializers run in textual order, it must stay declared before tagAdapter, or
     * the adapter would receive null.
     */
    private List<String> currTagList = new ArrayList<>();

    /**
     * Builds one icon per entry, restores the saved selection, remark, tags and resolved state,
     * and sets which rows and buttons show. Any exception, such as an entry list shorter than the
     * type needs, is rethrown unchanged.
     */
    private void initView() {
        try {
            if (attachment == null) {
                return;
            }
            int type = config.getType();
            List<EvaluationOptionEntry> evaluationEntryList = config.getEvaluationEntryList();
            List<EvaluationItemInfo> evaluationItemInfoList = new ArrayList<>();
            // The type picks the icon count: 2 gives up/down hand icons, 3 or 4 give that many
            // stars, and any other value gives 5 stars. Entries are read by position, so the list
            // needs at least that many items.
            if (type == 2) {
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_sorce_up_hand));
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_score_down_hand));
            } else if (type == 3) {
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
            } else if (type == 4) {
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(3).getName(), R.drawable.ysf_back_evaluator_star));
            } else {
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(3).getName(), R.drawable.ysf_back_evaluator_star));
                evaluationItemInfoList.add(new EvaluationItemInfo(evaluationEntryList.get(4).getName(), R.drawable.ysf_back_evaluator_star));
            }
            // This clear runs while selectStar is still -1, so the watcher's updateMsg(2) does
            // nothing. The saved remark on the attachment survives until it is restored below.
            etRemark.setText("");
            // The holder is rebound for other messages, so icons from the previous bind must be
            // removed before new ones are added.
            evaluationGroup.removeAllViews();
            int defaultSelect = SELECTED_NONE;
            for (EvaluationItemInfo evaluationItemInfo : evaluationItemInfoList) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(evaluationItemInfo.getImage());
                final int index = evaluationItemInfoList.indexOf(evaluationItemInfo);
                // Width and height both come from dp2px(35) and the side margins from dp2px(6).
                // The four blocks differ only in which join point and closure class they use.
                imageView.setOnClickListener(new MsgViewHolderEvaluationBubble$1(this, index));
                // ScreenUtils.dp2px calls routed through the woven aspect
                JoinPoint widthJoinPoint = Factory.makeJP(dp2pxJoinPoint0, this, null, Conversions.floatObject(35.0F));
                AspectJFix widthAspect = AspectJFix.getInstance();
                Object[] widthState = {this, Conversions.floatObject(35.0F), widthJoinPoint};
                int width = Conversions.intValue(widthAspect.guardScreenUtils(new MsgViewHolderEvaluationBubble$Dp2pxClosure0(widthState)
                        .linkClosureAndJoinPoint(4096)));
                JoinPoint heightJoinPoint = Factory.makeJP(dp2pxJoinPoint1, this, null, Conversions.floatObject(35.0F));
                AspectJFix heightAspect = AspectJFix.getInstance();
                Object[] heightState = {this, Conversions.floatObject(35.0F), heightJoinPoint};
                int height = Conversions.intValue(heightAspect.guardScreenUtils(new MsgViewHolderEvaluationBubble$Dp2pxClosure2(heightState)
                        .linkClosureAndJoinPoint(4096)));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                JoinPoint leftJoinPoint = Factory.makeJP(dp2pxJoinPoint2, this, null, Conversions.floatObject(6.0F));
                AspectJFix leftAspect = AspectJFix.getInstance();
                Object[] leftState = {this, Conversions.floatObject(6.0F), leftJoinPoint};
                int leftMargin = Conversions.intValue(leftAspect.guardScreenUtils(new MsgViewHolderEvaluationBubble$Dp2pxClosure4(leftState)
                        .linkClosureAndJoinPoint(4096)));
                JoinPoint rightJoinPoint = Factory.makeJP(dp2pxJoinPoint3, this, null, Conversions.floatObject(6.0F));
                AspectJFix rightAspect = AspectJFix.getInstance();
                Object[] rightState = {this, Conversions.floatObject(6.0F), rightJoinPoint};
                int rightMargin = Conversions.intValue(rightAspect.guardScreenUtils(new MsgViewHolderEvaluationBubble$Dp2pxClosure6(rightState)
                        .linkClosureAndJoinPoint(4096)));
                layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
                evaluationGroup.addView(imageView, layoutParams);
                // The saved evaluation value is compared with the entry at the icon's own
                // position, so defaultSelect ends up as an entry index; -1 means no saved value.
                if (attachment != null && attachment.getEvaluation() != -1 && attachment.getEvaluation() == evaluationEntryList.get(index).getValue()) {
                    defaultSelect = index;
                }
            }
            // With nothing saved and no prior cancel, this preselects the last icon, or the first
            // for type 2. Example: type 3 gives display 2, which processSelectPostion maps to
            // 2-2=0, so entry 0 is chosen for every type. onStarSelect then stores that entry's
            // value on the attachment.
            if (attachment != null && defaultSelect == SELECTED_NONE && !attachment.isClickCancel()) {
                int select = 0;
                if (config.getType() == 2) {
                    select = 0;
                } else if (config.getType() == 3) {
                    select = 2;
                } else if (config.getType() == 4) {
                    select = 3;
                } else {
                    select = 4;
                }
                onStarSelect(select);
            } else if (defaultSelect != SELECTED_NONE) {
                // onStarSelect takes a display position, so the entry index is mapped back first.
                // Reversal is its own inverse: for type 5, entry 1 becomes display 3, and
                // onStarSelect turns 3 back into entry 1.
                onStarSelect(processSelectPostion(defaultSelect));
            }
            // Now that selectStar is set, this setText makes the watcher write the same remark
            // back. updateMsg only persists when the text differs, so nothing is saved here.
            if (!TextUtils.isEmpty(this.attachment.getRemarks())) {
                etRemark.setText(this.attachment.getRemarks());
            } else {
                etRemark.setText("");
            }
            if (this.attachment.getEvaluation() == -1) {
                ysfTvEvaluatorSelectScore.setText("");
            }
            // After the automatic preselection the attachment already holds a value, so these
            // branches see -1 only when nothing is selected, for example after a cancel.
            if (this.attachment.getEvaluation() == -1) {
                ysfLlEvaluationDialogRemarkParent.setVisibility(View.GONE);
                ysfLlEvaluatorDialogSolveParent.setVisibility(View.GONE);
                ysf_rl_evaluator_bubble_btn_parent.setVisibility(View.GONE);
            } else {
                ysfLlEvaluationDialogRemarkParent.setVisibility(View.VISIBLE);
                ysf_rl_evaluator_bubble_btn_parent.setVisibility(View.VISIBLE);
                if (config.getResolvedEnabled() == 1) {
                    ysfLlEvaluatorDialogSolveParent.setVisibility(View.VISIBLE);
                } else {
                    ysfLlEvaluatorDialogSolveParent.setVisibility(View.GONE);
                }
            }
            // Restores saved tag names as positions in the selected entry's tag list. Names absent
            // from that list are dropped, and a duplicated name maps to its first position.
            if (selectStar != -1) {
                List<String> tagList = attachment.getTagList();
                EvaluationOptionEntry evaluationOptionEntry = config.getEvaluationEntryList().get(selectStar);
                if (tagList != null) {
                    for (String tag : tagList) {
                        if (evaluationOptionEntry.getTagList().contains(tag)) {
                            selectTagPosition[selectStar].add(evaluationOptionEntry.getTagList().indexOf(tag));
                        }
                    }
                    tagAdapter.notifyDataChanged();
                }
            }
            if (TextUtils.isEmpty(this.attachment.getRemarks())) {
                // The counter shows length out of 200 as text only; this code enforces no limit.
                ysfTvEvaluatorRemarkWordCount.setText("0/200");
            } else {
                ysfTvEvaluatorRemarkWordCount.setText(this.attachment.getRemarks().length() + "/200");
            }

            // Resolved codes are 1 for solved and 2 for unsolved, and anything else selects
            // neither. updateMsg(3) and submit use the same codes.
            if (this.attachment.getEvaluation_resolved() == 1) {
                ysfTvEvaluatorSolve.setSelected(true);
                ysfTvEvaluatorUnsolve.setSelected(false);
            } else if (this.attachment.getEvaluation_resolved() == 2) {
                ysfTvEvaluatorUnsolve.setSelected(true);
                ysfTvEvaluatorSolve.setSelected(false);
            } else {
                ysfTvEvaluatorSolve.setSelected(false);
                ysfTvEvaluatorUnsolve.setSelected(false);
            }

            if (this.attachment.isClickEvaluator()) {
                ysfBtnEvaluatorBubbleCancel.setVisibility(View.GONE);
                btnSubmit.setEnabled(false);
                btnSubmit.setText(R.string.ysf_evaluation_complete);
            } else {
                ysfBtnEvaluatorBubbleCancel.setVisibility(View.VISIBLE);
                btnSubmit.setEnabled(true);
                btnSubmit.setText(R.string.ysf_evaluation_bubble_btn_submit);
            }

            // With the restart flag set, only the rating icons stay visible; the tags and every
            // lower row are hidden.
            if (this.attachment.isClickReStart()) {
                ysfLlEvaluationDialogRemarkParent.setVisibility(View.GONE);
                ysfLlEvaluatorDialogSolveParent.setVisibility(View.GONE);
                ysf_rl_evaluator_bubble_btn_parent.setVisibility(View.GONE);
                tagLayout.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.VISIBLE);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns false and shows a toast once the session's stored evaluation time plus the
     * configured timeout in minutes has passed. A stored time of 0 always passes. Example: a
     * timeout of 30 expires 1,800,000 ms after the stored time. The long literals keep the product
     * in long arithmetic.
     */
    private boolean isInEvaluationTime() {
        long time = UnicornPreferences.getMultiEvaluationTime(String.valueOf(attachment.getSessionId()));
        if (time != 0 && System.currentTimeMillis() >= time + config.getEvaluationTimeout() * 60L * 1000L) {
            ToastUtil.showToast(R.string.ysf_evaluation_time_out);
            return false;
        }
        return true;
    }

    @Override
    protected void bindContentView() {
        // The container background is set here from leftBgResId or rightBgResId, depending on
        // message direction.
        contentContainer.setBackgroundResource(isReceivedMessage() ? leftBgResId() : rightBgResId());
        // Resetting before anything touches the remark field keeps the watcher's updateMsg from
        // writing into the new attachment until a rating is selected.
        selectStar = SELECTED_NONE;
        currTagList.clear();
        tagAdapter.notifyDataChanged();
        attachment = (EvaluationBubbleAttachment) message.getAttachment();
        if (attachment != null) {
            config = attachment.getEvaluationConfig();
        }
        if (config == null || config.getEvaluationEntryList() == null) {
            config = SessionManager.getInstance().getEvaluationManager().getEvaluationConfig(message.getSessionId());
        }
        // Java cannot create a generic array directly, so a raw Set array is filled with empty
        // sets. This must happen before initView, because onStarSelect and the tag adapter index
        // into it.
        selectTagPosition = new Set[config.getEvaluationEntryList().size()];
        for (int i = 0; i < selectTagPosition.length; i++) {
            selectTagPosition[i] = new HashSet<>();
        }
        initView();
    }

    @Override
    protected void inflateContentView() {
        // The remark field, submit, cancel, solve and unsolve all route to this class's onClick.
        // Tags go to tagClickListener, and remark edits also go to the watcher.
        etRemark = (TextView) findViewById(R.id.ysf_evaluation_bubble_et_remark);
        btnSubmit = (Button) findViewById(R.id.ysf_btn_evaluator_bubble_submit);
        ysfTvEvaluatorSelectScore = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_select_score);
        evaluationGroup = (LinearLayout) findViewById(R.id.ysf_evaluation_bubble_radio_group);
        ysfTvEvaluatorSolve = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_solve);
        ysfTvEvaluatorUnsolve = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_unsolve);
        ysfTvEvaluatorRemarkWordCount = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_remark_word_count);
        ysfLlEvaluationDialogRemarkParent = (LinearLayout) findViewById(R.id.ysf_ll_evaluation_bubble_remark_parent);
        ysfLlEvaluatorDialogSolveParent = (LinearLayout) findViewById(R.id.ysf_ll_evaluator_bubble_solve_parent);
        ysfBtnEvaluatorBubbleCancel = (Button) findViewById(R.id.ysf_btn_evaluator_bubble_cancel);
        ysf_rl_evaluator_bubble_btn_parent = (RelativeLayout) findViewById(R.id.ysf_rl_evaluator_bubble_btn_parent);
        tagLayout = (TagFlowLayout) findViewById(R.id.ysf_evaluation_bubble_tag_layout);
        etRemark.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(tagClickListener);
        ysfBtnEvaluatorBubbleCancel.setOnClickListener(this);
        etRemark.addTextChangedListener(watcher);
        ysfTvEvaluatorSolve.setOnClickListener(this);
        ysfTvEvaluatorUnsolve.setOnClickListener(this);

        // When UI customization is on, the submit button, the solve/unsolve text colours and the
        // backgrounds all derive from the company setting's dialog colour. Otherwise only the
        // submit button gets the default drawable.
        if (UIConfigManager.getInstance().isOpenUICustom()) {
            CompanySettingResponse companySetting = UIConfigManager.getInstance().getCompanySettingResponse();
            btnSubmit.setBackgroundDrawable(UIConfigUtil.getThemeBtnBack(companySetting.getDialogColor()));
            ysfTvEvaluatorSolve.setTextColor(UIConfigUtil.getCustomColorList(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(), context.getResources().getColor(R.color.ysf_grey_999999)));
            ysfTvEvaluatorUnsolve.setTextColor(UIConfigUtil.getCustomColorList(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(), context.getResources().getColor(R.color.ysf_grey_999999)));
            ysfTvEvaluatorSolve.setBackgroundDrawable(UIConfigUtil.getStrokeEvaluatorResolueBtnBack(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
            ysfTvEvaluatorUnsolve.setBackgroundDrawable(UIConfigUtil.getStrokeEvaluatorResolueBtnBack(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
        } else {
            btnSubmit.setBackgroundResource(R.drawable.ysf_evaluator_btn_first_bg);
        }
    }

    /**
     * Only afterTextChanged acts. It refreshes the length counter and stores the remark through
     * updateMsg(2). It also runs for programmatic setText calls.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            ysfTvEvaluatorRemarkWordCount.setText(s.length() + "/200");
            updateMsg(2);
        }
    };

    /**
     * index is a display position. The icons are lit from it, and the tags, label and stored value
     * come from the converted entry index.
     */
    final void onStarSelect(int index) {
        //下标转化
        selectStar = processSelectPostion(index);
        // With two icons (up/down hands) only the tapped one is selected. Otherwise every icon up
        // to and including it is lit: tapping display 2 of 5 lights 0, 1 and 2 and selects entry
        // 4-2=2.
        for (int i = 0; i < evaluationGroup.getChildCount(); i++) {
            //两个星等特殊处理
            if (evaluationGroup.getChildCount() == 2) {
                View childAt = evaluationGroup.getChildAt(i);
                childAt.setSelected(i == index);
            } else {
                View childAt = evaluationGroup.getChildAt(i);
                childAt.setSelected(i <= index);
            }
        }

        // The tag list is copied into currTagList in place. The adapter then redraws using this
        // entry's saved tag positions.
        List<String> tagList = config.getEvaluationEntryList().get(selectStar).getTagList();
        currTagList.clear();
        currTagList.addAll(tagList);
        tagAdapter.notifyDataChanged();
        ysfTvEvaluatorSelectScore.setText(config.getEvaluationEntryList().get(selectStar).getName());
        ysfLlEvaluationDialogRemarkParent.setVisibility(View.VISIBLE);
        // The solved/unsolved row appears only when resolution is enabled. This method never hides
        // it.
        if (config.getResolvedEnabled() == 1) {
            ysfLlEvaluatorDialogSolveParent.setVisibility(View.VISIBLE);
        }
        ysf_rl_evaluator_bubble_btn_parent.setVisibility(View.VISIBLE);
        updateMsg(0);
    }

    /**
     * Type 2 keeps icon order. Types 3 and 4 and any other type reverse it as n-1-index, with n =
     * 3, 4 or 5 to match initView's icon counts. Example for type 4: display 0 becomes entry 3 and
     * display 3 becomes entry 0.
     */
    private int processSelectPostion(int index) {
        int selectStar = index;
        if (config.getType() == 2) {
            selectStar = index;
        } else if (config.getType() == 3) {
            selectStar = 2 - index;
        } else if (config.getType() == 4) {
            selectStar = 3 - index;
        } else {
            selectStar = 4 - index;
        }
        return selectStar;
    }

    /**
     * Decides whether the solved/unsolved question blocks submission. It passes when the feature
     * is off or not required. Otherwise exactly one of the two must be selected, or a toast is
     * shown and false is returned.
     */
    private boolean resolveIsNeed() {
        if (config.getResolvedEnabled() == 0) {
            return true;
        }
        if (config.getResolvedRequired() == 0) {
            // 非必填
            return true;
        }
        if (!ysfTvEvaluatorSolve.isSelected() && !ysfTvEvaluatorUnsolve.isSelected()) {
            ToastUtil.showToast("请选择本次问题是否解决");
            return false;
        }
        return true;
    }

    /**
     * Handles cancel. It clears the icons, tags and label, resets the attachment's evaluation to
     * -1 and its tags to null, hides the lower rows and sets clickCancel so the next initView
     * skips automatic preselection. It then persists the message. selectStar and the per-entry tag
     * sets are left as they were.
     */
    private void returnStart() {
        for (int i = 0; i < evaluationGroup.getChildCount(); i++) {
            evaluationGroup.getChildAt(i).setSelected(false);
        }
        currTagList.clear();
        tagAdapter.notifyDataChanged();
        ysfTvEvaluatorSelectScore.setText("");
        attachment.setEvaluation(-1);
        attachment.setTagList(null);
        ysfLlEvaluationDialogRemarkParent.setVisibility(View.GONE);
        ysfLlEvaluatorDialogSolveParent.setVisibility(View.GONE);
        ysf_rl_evaluator_bubble_btn_parent.setVisibility(View.GONE);
        attachment.setClickCancel(true);
        NIMClient.getService(MsgService.class).updateMessage(message, true);
    }

    /**
     * flg selects what to copy onto the attachment: 0 is the entry value, 1 the tags, 2 the remark
     * and 3 the resolved code. Nothing happens without a valid selectStar. Only remark and
     * resolved changes call updateMessage; 0 and 1 change just the in-memory attachment here.
     */
    void updateMsg(int flg) {
        if (selectStar != SELECTED_NONE && selectStar <= config.getEvaluationEntryList().size() - 1) {
            EvaluationOptionEntry evaluationOptionEntry = config.getEvaluationEntryList().get(selectStar);
            boolean fixMessageFlg = false;
            if (flg == 0) {
                int score = evaluationOptionEntry.getValue();
                attachment.setEvaluation(score);
            } else if (flg == 2) {//修改备注
                // The comparison runs before setRemarks, so it sees the old remark. Clearing the
                // remark to empty updates the attachment but does not persist it.
                if (!TextUtils.isEmpty(etRemark.getText().toString())
                        && !etRemark.getText().toString().equals(attachment.getRemarks())) {
                    fixMessageFlg = true;
                }
                attachment.setRemarks(etRemark.getText().toString());
            } else if (flg == 3) {//是否解决
                // Unsolve overrides solve if both are selected, although the click handlers keep
                // at most one selected. Persistence happens only when the code actually changes.
                int isResolved = 0;
                if (ysfTvEvaluatorSolve.isSelected()) {
                    isResolved = 1;
                }
                if (ysfTvEvaluatorUnsolve.isSelected()) {
                    isResolved = 2;
                }
                if (attachment.getEvaluation_resolved() != isResolved) {
                    fixMessageFlg = true;
                } else {
                    fixMessageFlg = false;
                }
                attachment.setEvaluation_resolved(isResolved);
            } else if (flg == 1) {//评价标签
                // Positions are turned into names in the HashSet's iteration order, which need not
                // match display order.
                Set<Integer> selectedTagsPosition = selectTagPosition[selectStar];
                List<String> selectedTags = new ArrayList<>(selectedTagsPosition.size());
                for (Integer position : selectedTagsPosition) {
                    selectedTags.add(evaluationOptionEntry.getTagList().get(position));
                }
                attachment.setTagList(selectedTags);
            }
            if (fixMessageFlg) {
                NIMClient.getService(MsgService.class).updateMessage(message, true);
            }
        }
    }

    /**
     * Each tag view's selected state comes from the current entry's set. selectStar must therefore
     * be valid whenever currTagList is non-empty, which holds because only onStarSelect fills the
     * list, after setting selectStar.
     */
    private TagAdapter<String> tagAdapter = new TagAdapter<String>(currTagList) {
        @Override
        public View getView(FlowLayout parent, int position, String s) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_evaluation_tag_item, parent, false);
            TextView tagText = (TextView) view.findViewById(R.id.ysf_tag_text);
            tagText.setText(s);
            tagText.setSelected(selectTagPosition[selectStar].contains(position));
            if (UIConfigManager.getInstance().isOpenUICustom()) {
                tagText.setTextColor(UIConfigUtil.getCustomColorList(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(), context.getResources().getColor(R.color.ysf_grey_999999)));
                tagText.setBackgroundDrawable(UIConfigUtil.getStrokeEvaluatorTagBtnBack(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
            }
            return view;
        }
    };

    /**
     * Taps are consumed and ignored after submission. Otherwise the tap toggles the view and its
     * position in the current entry's set, then stores the tag names through updateMsg(1).
     */
    private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            if (attachment.isClickEvaluator()) {
                return true;
            }
            TextView tagText = (TextView) view.findViewById(R.id.ysf_tag_text);
            if (!tagText.isSelected()) {
                tagText.setSelected(true);
                selectTagPosition[selectStar].add(position);
            } else {
                tagText.setSelected(false);
                // position autoboxes, so Set.remove drops the value. Moving this to a List would
                // make it remove by index.
                selectTagPosition[selectStar].remove(position);
            }
            updateMsg(1);
            return true;
        }
    };

    /**
     * These static parts are built once by initJoinPoints in the static block, before any instance
     * exists. The four dp2px parts pair in order with the four dp2px blocks in initView.
     */
    private static JoinPoint.StaticPart dp2pxJoinPoint0;

    private static JoinPoint.StaticPart dp2pxJoinPoint1;

    private static JoinPoint.StaticPart dp2pxJoinPoint2;

    private static JoinPoint.StaticPart dp2pxJoinPoint3;

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    // AspectJ join point metadata for the woven dp2px calls and onClick execution
    private static void initJoinPoints() {
        Factory factory = new Factory("MsgViewHolderEvaluationBubble.java", MsgViewHolderEvaluationBubble.class);
        dp2pxJoinPoint0 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 208);
        dp2pxJoinPoint1 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 208);
        dp2pxJoinPoint2 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 209);
        dp2pxJoinPoint3 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 209);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.MsgViewHolderEvaluationBubble", "android.view.View", "view", "", "void"), 322);
    }

    /**
     * This method and the three below are the bodies the Dp2pxClosure classes call. They ignore
     * the holder and join point and return ScreenUtils.dp2px of the value.
     */
    static final int dp2pxAround0(MsgViewHolderEvaluationBubble bubble, float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2pxAround2(MsgViewHolderEvaluationBubble bubble, float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2pxAround4(MsgViewHolderEvaluationBubble bubble, float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2pxAround6(MsgViewHolderEvaluationBubble bubble, float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    /**
     * This is the click body behind onClick, dispatched by view id. Every tap is ignored once the
     * evaluation is complete.
     */
    static final void onClickAround8(final MsgViewHolderEvaluationBubble bubble, View view, JoinPoint joinPoint) {
        if (bubble.attachment.isClickEvaluator()) {
            return;
        }
        if (view.getId() == R.id.ysf_btn_evaluator_bubble_cancel) {
            bubble.returnStart();
        } else if (view.getId() == R.id.ysf_btn_evaluator_bubble_submit) {
            // Submission needs a selected entry, a satisfied resolved rule and an open time
            // window, checked in that order so later checks do not run once one fails. The submit
            // button is disabled at this point, and the callback's onFailed re-enables it.
            if (bubble.selectStar != -1 && bubble.resolveIsNeed() && bubble.isInEvaluationTime()) {
                bubble.btnSubmit.setEnabled(false);
                EvaluationOptionEntry evaluationOptionEntry = bubble.config.getEvaluationEntryList().get(bubble.selectStar);
                int value = evaluationOptionEntry.getValue();
                String name = evaluationOptionEntry.getName();
                Set<Integer> set = bubble.selectTagPosition[bubble.selectStar];
                List<String> selectedTags = new ArrayList<>(set.size());
                for (Integer position : set) {
                    selectedTags.add(evaluationOptionEntry.getTagList().get(position));
                }
                // The resolved code follows the same 1/2/0 scheme as updateMsg(3). The remark is
                // trimmed, so whitespace alone counts as empty for the comment requirement.
                int resolved = bubble.ysfTvEvaluatorSolve.isSelected() ? 1 : 0;
                if (bubble.ysfTvEvaluatorUnsolve.isSelected()) {
                    resolved = 2;
                }
                String remark = bubble.etRemark.getText().toString().trim();
                // The entry's own flags decide what is required. A missing required tag takes
                // priority over a missing required comment, and only one toast is shown.
                if (evaluationOptionEntry.getTagRequired() == 1 && selectedTags.size() == 0) {
                    ToastUtil.showLongToast(R.string.ysf_evaluation_empty_label);
                } else if (evaluationOptionEntry.getCommentRequired() == 1 && TextUtils.isEmpty(remark)) {
                    ToastUtil.showLongToast(R.string.ysf_evaluation_empty_remark);
                } else {
                    SessionManager.getInstance().getEvaluationManager().doEvaluate(bubble.message, value, remark, selectedTags, name, resolved, new RequestCallbackWrapper<String>() {
                        @Override
                        public void onResult(int code, String result, Throwable exception) {
                            // Only code 200 switches the bubble to the completed look. onFailed
                            // restores both buttons so the user can retry.
                            if (code == 200) {
                                bubble.ysfBtnEvaluatorBubbleCancel.setVisibility(View.GONE);
                                bubble.btnSubmit.setEnabled(false);
                                bubble.btnSubmit.setText(R.string.ysf_evaluation_complete);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            super.onFailed(code);
                            bubble.ysfBtnEvaluatorBubbleCancel.setVisibility(View.VISIBLE);
                            bubble.btnSubmit.setEnabled(true);
                            bubble.btnSubmit.setText(R.string.ysf_evaluation_bubble_btn_submit);
                        }
                    });
                }
            }
        } else if (view.getId() == R.id.ysf_tv_evaluator_bubble_unsolve) {
            // Each solve/unsolve tap toggles its own view and always clears the other, so at most
            // one stays selected before updateMsg(3) records the code.
            if (bubble.ysfTvEvaluatorUnsolve.isSelected()) {
                bubble.ysfTvEvaluatorUnsolve.setSelected(false);
            } else {
                bubble.ysfTvEvaluatorUnsolve.setSelected(true);
            }
            bubble.ysfTvEvaluatorSolve.setSelected(false);
            bubble.updateMsg(3);
        } else if (view.getId() == R.id.ysf_tv_evaluator_bubble_solve) {
            if (bubble.ysfTvEvaluatorSolve.isSelected()) {
                bubble.ysfTvEvaluatorSolve.setSelected(false);
            } else {
                bubble.ysfTvEvaluatorSolve.setSelected(true);
            }
            bubble.ysfTvEvaluatorUnsolve.setSelected(false);
            bubble.updateMsg(3);
        } else if (view.getId() == R.id.ysf_evaluation_bubble_et_remark) {
            // The dialog starts with the current remark text, and its done callback is bound to
            // this holder.
            EvaluationBubbleRemarkDialog evaluationBubbleRemarkDialog = new EvaluationBubbleRemarkDialog(bubble.context, bubble.etRemark.getText().toString());
            evaluationBubbleRemarkDialog.setDoneCallback(new MsgViewHolderEvaluationBubble$3(bubble));
            evaluationBubbleRemarkDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point is built as in the icon listener. OnClickClosure8's run passes the
            // state {this, view, joinPoint} on to onClickAround8.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            Object[] state = {this, view, joinPoint};
            aspectJFix.fixAliBcPrivacyClick(new MsgViewHolderEvaluationBubble$OnClickClosure8(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    protected int leftBgResId() {
        int i = R.drawable.ysf_msg_back_left_selector;
        UICustomization uICustomization = UnicornImpl.getOptions().uiCustomization;
        // A UICustomization left background is used only when it is set and positive. Otherwise
        // the default selector is used, for example when msgItemBackgroundLeft is 0.
        return (uICustomization == null || uICustomization.msgItemBackgroundLeft <= 0) ? i : uICustomization.msgItemBackgroundLeft;
    }

    protected int rightBgResId() {
        int i = R.drawable.ysf_msg_blue_back_rigth_selector;
        UICustomization uICustomization = UnicornImpl.getOptions().uiCustomization;
        // This mirrors leftBgResId, using the right-side customization and default.
        return (uICustomization == null || uICustomization.msgItemBackgroundRight <= 0) ? i : uICustomization.msgItemBackgroundRight;
    }

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_evaluation;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable unchanged. The return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
