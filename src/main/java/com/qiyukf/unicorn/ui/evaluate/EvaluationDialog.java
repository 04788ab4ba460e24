/*
 * Shows a bottom-anchored rating dialog where the user picks a score, optional tags, a solved or
 * unsolved choice and a remark, then hands them to a registered listener. The constructor loads an
 * EvaluationConfig from the attachment or from the session's evaluation manager, inflates the
 * layout, binds views in findView and builds the score icons in initView, restoring any stored
 * evaluation. Icons are laid out by position, and processSelectPostion maps positions to and from
 * entry indexes. selectStar and the per-entry tag sets in selectTagPosition decide what tagAdapter
 * draws and what submit sends. Showing and cancelling register and clear the dialog with the
 * session's evaluation manager.
 */
package com.qiyukf.unicorn.ui.evaluate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOptionEntry;
import com.qiyukf.unicorn.model.CompanySettingResponse;
import com.qiyukf.unicorn.protocol.attach.model.EvaluationConfig;
import com.qiyukf.unicorn.protocol.attach.request.EvaluationAttachment;
import com.qiyukf.unicorn.session.SessionManager;
import com.qiyukf.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.uicustom.UIConfigUtil;
import com.qiyukf.unicorn.util.KeyboardUtils;
import com.qiyukf.unicorn.widget.dialog.UnicornDialog;
import com.qiyukf.unicorn.widget.flowlayout.FlowLayout;
import com.qiyukf.unicorn.widget.flowlayout.TagAdapter;
import com.qiyukf.unicorn.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EvaluationDialog extends Dialog implements View.OnClickListener,
        DialogInterface.OnShowListener, DialogInterface.OnCancelListener {
    /**
     * Marker for "no score chosen". While selectStar holds it, submit does nothing and typing a
     * remark does not enable the button.
     */
    private static final int SELECTED_NONE = -1;
    private ScrollView scrollView;
    Context context;
    private EvaluationConfig config;
    private EvaluationAttachment attachment;
    private OnEvaluationDialogListener mEvaluationDialogListener;
    /**
     * Index into the config's entry list, not the icon position. Only onStarSelect sets it.
     */
    private int selectStar = SELECTED_NONE;
    /**
     * One set of chosen tag indexes per entry, sized in init. Tags picked under one score are kept
     * when the user switches to another score and back.
     */
    private Set<Integer>[] selectTagPosition;
    /**
     * The list instance passed to tagAdapter's constructor. onStarSelect refills it in place with
     * the current entry's tags.
     */
    private List<String> currTagList = new ArrayList<>();
    private String lastRemark;
    private int lastSource;

    /**
     * Key used to fetch the config from the evaluation manager when the attachment supplies none.
     */
    private String exchange;

    private LinearLayout evaluationGroup;
    View contentView;
    EditText etRemark;
    private Button btnSubmit;
    private ImageView ivClose;
    private LinearLayout ysfLlEvaluatorDialogSolveParent;
    private TextView ysfTvEvaluatorSelectScore;
    private LinearLayout ysfLlEvaluationDialogRemarkParent;
    private TextView ysfTvEvaluatorSolve;
    private TextView ysfTvEvaluatorUnsolve;
    private TextView ysfTvEvaluatorRemarkWordCount;
    ScrollView ysfSlEvaluatorDialogParent;
    private View ysfViewEvaluatorShadow;
    private TagFlowLayout tagLayout;


    /**
     * Starts a fresh evaluation with no attachment, so nothing is restored and the config comes
     * from the evaluation manager by exchange.
     */
    public EvaluationDialog(Context context, String exchange) {
        super(context, R.style.ysf_popup_dialog_style);
        this.context = context;
        this.exchange = exchange;
        init();
    }

    /**
     * Reopens a stored evaluation. The attachment must be non-null, since its remark and score are
     * read before init.
     */
    public EvaluationDialog(Context context, EvaluationAttachment attachment) {
        super(context, R.style.ysf_popup_dialog_style);
        this.context = context;
        this.attachment = attachment;
        this.lastRemark = attachment.getRemarks();
        this.lastSource = attachment.getEvaluation();
        init();
    }

    /**
     * Returns false so the EditText still handles the touch itself. The delayed task then forces
     * focus, opens the soft keyboard and scrolls the dialog to the bottom so the remark box stays
     * in view.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //给editText设置焦点，获取焦点时软键盘弹出
                etRemark.requestFocus();
                // The 300 ms delay lets the touch finish before focus and the keyboard are
                // requested again.
                etRemark.postDelayed(new Runnable() {
                    public void run() {
                        etRemark.setFocusable(true);
                        etRemark.setFocusableInTouchMode(true);
                        etRemark.requestFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etRemark, 0);
                        ysfSlEvaluatorDialogParent.fullScroll(View.FOCUS_DOWN);
                    }
                }, 300);
            }
            return false;
        }
    };

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Updates only the counter text; nothing here enforces the 200 limit. A remark edit
            // enables submit only once a score exists.
            ysfTvEvaluatorRemarkWordCount.setText(s.length() + "/200");
            if (selectStar != SELECTED_NONE) {
                setSubmitBtnEnabled(true);
            }
        }
    };


    /**
     * Needs contentView already inflated, so init calls it right after setContentView. Wires the
     * click, touch, text and tag listeners to this dialog.
     */
    private void findView() {
        ivClose = contentView.findViewById(R.id.ysf_evaluation_dialog_close);
        scrollView = contentView.findViewById(R.id.scroll_view);
        etRemark = contentView.findViewById(R.id.ysf_evaluation_dialog_et_remark);
        btnSubmit = contentView.findViewById(R.id.ysf_btn_submit);
        ysfSlEvaluatorDialogParent = contentView.findViewById(R.id.ysf_sl_evaluator_dialog_parent);
        ysfTvEvaluatorSelectScore = contentView.findViewById(R.id.ysf_tv_evaluator_select_score);
        evaluationGroup = contentView.findViewById(R.id.ysf_evaluation_dialog_radio_group);
        ysfTvEvaluatorSolve = contentView.findViewById(R.id.ysf_tv_evaluator_solve);
        ysfTvEvaluatorUnsolve = contentView.findViewById(R.id.ysf_tv_evaluator_unsolve);
        ysfTvEvaluatorRemarkWordCount = contentView.findViewById(R.id.ysf_tv_evaluator_remark_word_count);
        ysfLlEvaluationDialogRemarkParent = contentView.findViewById(R.id.ysf_ll_evaluation_dialog_remark_parent);
        ysfLlEvaluatorDialogSolveParent = contentView.findViewById(R.id.ysf_ll_evaluator_dialog_solve_parent);
        ysfViewEvaluatorShadow = contentView.findViewById(R.id.ysf_view_evaluator_shadow);
        tagLayout = contentView.findViewById(R.id.ysf_evaluation_tag_layout);

        ivClose.setOnClickListener(this);
        etRemark.setOnTouchListener(onTouchListener);
        btnSubmit.setOnClickListener(this);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(tagClickListener);
        etRemark.addTextChangedListener(watcher);
        ysfTvEvaluatorSolve.setOnClickListener(this);
        ysfTvEvaluatorUnsolve.setOnClickListener(this);
        // With custom UI on, the submit and solved/unsolved buttons are tinted from the company's
        // dialog color, with a fixed grey passed as the second color of the text color list.
        if (UIConfigManager.getInstance().isOpenUICustom()) {
            CompanySettingResponse companySettingResponse = UIConfigManager.getInstance().getCompanySettingResponse();

            //提交按钮背景色
            btnSubmit.setBackgroundDrawable(UIConfigUtil.getThemeBtnBack(companySettingResponse.getDialogColor()));
            //是否解决按钮color
            ysfTvEvaluatorSolve.setTextColor(UIConfigUtil.getCustomColorList(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(), context.getResources().getColor(R.color.ysf_grey_999999)));
            ysfTvEvaluatorUnsolve.setTextColor(UIConfigUtil.getCustomColorList(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(), context.getResources().getColor(R.color.ysf_grey_999999)));
            ysfTvEvaluatorSolve.setBackgroundDrawable(UIConfigUtil.getStrokeEvaluatorResolueBtnBack(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
            ysfTvEvaluatorUnsolve.setBackgroundDrawable(UIConfigUtil.getStrokeEvaluatorResolueBtnBack(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
        } else {
            btnSubmit.setBackgroundResource(R.drawable.ysf_evaluation_dialog_btn_submit_bg_selector);
        }


        UIConfigManager.getInstance().processStyleColor(btnSubmit);
    }

    /**
     * Order matters: the config must be resolved before the tag sets are sized, and the sets must
     * exist before initView refreshes tagAdapter, which reads selectTagPosition[selectStar].
     * tagAdapter and the listeners are field initializers, so they already exist when a
     * constructor calls init.
     */
    private void init() {
        if (attachment != null) {
            config = attachment.getEvaluationConfig();
        }
        // Falls back to the manager's config when the attachment has none or its entry list is
        // null. The resolved config must carry a non-null entry list, since the next step reads
        // its size.
        if (config == null || config.getEvaluationEntryList() == null) {
            config = SessionManager.getInstance().getEvaluationManager().getEvaluationConfig(exchange);
        }

        selectTagPosition = new Set[config.getEvaluationEntryList().size()];
        for (int i = 0; i < selectTagPosition.length; i++) {
            selectTagPosition[i] = new HashSet<>();
        }

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_evaluation, null);
        setContentView(contentView);
        // Back press and outside touches do not cancel. The close icon is the path that calls
        // cancel().
        setCancelable(false);
        setOnShowListener(this);
        setOnCancelListener(this);
        findView();
        initView();
    }

    /**
     * 初始化星星、solveText和UnsolveText
     */
    private void initView() {
        // Precondition: the entry list holds at least as many entries as the type has levels (2,
        // 3, 4, or 5 for any other type), or get() throws. Each icon takes the entry at the same
        // list index; only type 2 uses different drawables.
        int type = config.getType();
        List<EvaluationOptionEntry> evaluationEntryList = config.getEvaluationEntryList();
        List<EvaluationItemInfo> infoList = new ArrayList<>();
        // type：2 为两级（赞/踩），3、4 为三级、四级，其余为五级
        if (type == 2) {
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_sorce_up_hand));
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_score_down_hand));
        } else if (type == 3) {
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
        } else if (type == 4) {
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(3).getName(), R.drawable.ysf_back_evaluator_star));

        } else {
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(3).getName(), R.drawable.ysf_back_evaluator_star));
            infoList.add(new EvaluationItemInfo(evaluationEntryList.get(4).getName(), R.drawable.ysf_back_evaluator_star));
        }

        // 添加星星视图，并找出已有评价对应的星星
        int checkStar = SELECTED_NONE;
        for (EvaluationItemInfo evaluationItemInfo : infoList) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(evaluationItemInfo.getImage());
            // Position of this item in infoList. It matches the child position in evaluationGroup
            // because views are added in the same order, and the click passes it on as an icon
            // position.
            final int index = infoList.indexOf(evaluationItemInfo);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onStarSelect(index);
                    setSubmitBtnEnabled(true);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(40), ScreenUtils.dp2px(40));
            params.setMargins(ScreenUtils.dp2px(9), 0, ScreenUtils.dp2px(9), 0);
            evaluationGroup.addView(imageView, params);
            // A stored score of 0 counts as no score and never matches. Otherwise the icon whose
            // entry value equals the stored score is converted to its icon position.
            if (attachment != null && attachment.getEvaluation() != 0 && attachment.getEvaluation() == evaluationEntryList.get(index).getValue()) {
                checkStar = processSelectPostion(index);

            }
        }

        // A restored score wins over the default. With default satisfied on, the last icon
        // position is chosen, which processSelectPostion maps to entry 0. For type 5, position 4
        // gives entry 4 - 4 = 0 and lights all five stars.
        if (checkStar != SELECTED_NONE) {
            onStarSelect(checkStar);
        } else if (config.getDefaultSatisfied() == 1) {
            int defSelectStar;
            if (config.getType() == 2) {
                defSelectStar = 0;
            } else if (config.getType() == 3) {
                defSelectStar = 2;
            } else if (config.getType() == 4) {
                defSelectStar = 3;
            } else {
                defSelectStar = 4;
            }
            onStarSelect(defSelectStar);
        }

        // 根据后台返回config判断是否显示 是否解决模块
        if (config.getResolvedEnabled() == 1) {
            ysfLlEvaluatorDialogSolveParent.setVisibility(View.VISIBLE);
        } else {
            ysfLlEvaluatorDialogSolveParent.setVisibility(View.GONE);
        }

        // 配置是否解决item
        if (attachment != null && attachment.getEvaluation_resolved() == 1) {
            ysfTvEvaluatorSolve.setSelected(true);
            ysfTvEvaluatorUnsolve.setSelected(false);
        } else if (attachment != null && attachment.getEvaluation_resolved() == 2) {
            ysfTvEvaluatorUnsolve.setSelected(true);
            ysfTvEvaluatorSolve.setSelected(false);
        } else {
            ysfTvEvaluatorSolve.setSelected(false);
            ysfTvEvaluatorUnsolve.setSelected(false);
        }

        if (attachment != null && !TextUtils.isEmpty(attachment.getRemarks())) {
            ysfTvEvaluatorRemarkWordCount.setText(attachment.getRemarks().length() + "/200");
        } else {
            ysfTvEvaluatorRemarkWordCount.setText("0/200");
        }

        // Without an attachment there is no remark or tag selection to restore.
        if (attachment == null) {
            return;
        }

        // Only a non-empty stored remark is put into the field. setText also runs the watcher,
        // which updates the counter.
        if (!(TextUtils.isEmpty(attachment.getRemarks()) && attachment.getEvaluation() == 0)) {
            if (!TextUtils.isEmpty(attachment.getRemarks())) {
                etRemark.setText(attachment.getRemarks());
            }
        }

        // Restores stored tags only for the restored score. Tags missing from that entry's current
        // tag list are dropped, and positions come from indexOf, so the first duplicate wins.
        if (checkStar != SELECTED_NONE) {
            List<String> tagList = attachment.getTagList();
            // processSelectPostion turns the icon position back into the entry index, the same
            // value onStarSelect stored in selectStar.
            EvaluationOptionEntry evaluationOptionEntry = config.getEvaluationEntryList().get(processSelectPostion(checkStar));
            if (tagList == null) {
                return;
            }
            for (String tag : tagList) {
                if (evaluationOptionEntry.getTagList().contains(tag)) {
                    selectTagPosition[processSelectPostion(checkStar)].add(evaluationOptionEntry.getTagList().indexOf(tag));
                }
            }
            tagAdapter.notifyDataChanged();
        }
    }

    /**
     * 星星在界面上的位置与评价选项下标互相转换：两级评价时不变，其余按级数倒序
     */
    private int processSelectPostion(int selectStar) {
        // The mapping is its own inverse, so it converts both ways. With type 4, position 1 maps
        // to entry 3 - 1 = 2, and entry 2 maps back to position 1. Type 2 keeps the order, and any
        // unknown type is treated as five levels.
        return config.getType() == 2 ? selectStar : config.getType() == 3 ? 2 - selectStar : config.getType() == 4 ? 3 - selectStar : 4 - selectStar;
    }

    // 星星点击事件
    final void onStarSelect(int selectStar) {
        this.selectStar = processSelectPostion(selectStar);
        setSubmitBtnEnabled(true);
        // Type 2 lights only the tapped icon. Star types light every icon up to and including the
        // tapped one, so position 2 lights the first three.
        if (config.getType() == 2) {
            for (int i = 0; i < evaluationGroup.getChildCount(); i++) {
                evaluationGroup.getChildAt(i).setSelected(i == selectStar);
            }

        } else {
            for (int i = 0; i < evaluationGroup.getChildCount(); i++) {
                evaluationGroup.getChildAt(i).setSelected(i <= selectStar);
            }
        }

        // selectStar must be set before this line and before notifyDataChanged, since the adapter
        // reads the current entry's tag set.
        List<String> tagList = config.getEvaluationEntryList().get(this.selectStar).getTagList();
        currTagList.clear();

        ysfViewEvaluatorShadow.setVisibility(View.GONE);
        // The tag area height steps with the tag count: 1–2 tags get 41 dp, 3–4 get 79 dp, 5–6 get
        // 117 dp, 7 or more get 155 dp, and none get 0 dp. Above 8 the shadow view is shown as
        // well. For example, 5 tags take the "> 4" branch and get 117 dp.
        if (tagList.size() > 8) {
            ysfViewEvaluatorShadow.setVisibility(View.VISIBLE);
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(155)));
        } else if (tagList.size() > 6) {
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(155)));
        } else if (tagList.size() > 4) {
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(117)));
        } else if (tagList.size() > 2) {
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(79)));
        } else if (tagList.size() > 0) {
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(41)));
        } else {
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        currTagList.addAll(tagList);
        tagAdapter.notifyDataChanged();

        EvaluationOptionEntry evaluationOptionEntry = config.getEvaluationEntryList().get(this.selectStar);
        // This name is also what submit sends as source.
        ysfTvEvaluatorSelectScore.setText(evaluationOptionEntry.getName());

        ysfLlEvaluationDialogRemarkParent.setVisibility(View.VISIBLE);

        if (config.getResolvedEnabled() == 1) {
            ysfLlEvaluatorDialogSolveParent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Receives the submitted evaluation: cmdId is the chosen entry's value, source is its name,
     * remark is the trimmed text, and evaluation_resolved is 0 (none), 1 (solved) or 2 (unsolved).
     */
    public interface OnEvaluationDialogListener {
        void onSubmit(int cmdId, List<String> labels, String remark, String source, int evaluation_resolved);
    }

    /**
     * Draws currTagList and marks a tag selected when its position is in the current entry's set.
     * It relies on selectStar being a valid entry index whenever currTagList is non-empty, which
     * holds because only onStarSelect fills the list.
     */
    private TagAdapter<String> tagAdapter = new TagAdapter<String>(currTagList) {
        @Override
        public View getView(FlowLayout parent, int position, String s) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_evaluation_tag_item, parent, false);
            TextView tv = (TextView) view.findViewById(R.id.ysf_tag_text);
            tv.setText(s);
            tv.setSelected(selectTagPosition[selectStar].contains(position));
            if (UIConfigManager.getInstance().isOpenUICustom()) {
                tv.setTextColor(UIConfigUtil.getCustomColorList(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(), context.getResources().getColor(R.color.ysf_grey_999999)));
                tv.setBackgroundDrawable(UIConfigUtil.getStrokeEvaluatorTagBtnBack(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
            }
            return view;
        }
    };

    /**
     * Toggles a tag's selected state and mirrors it into the current entry's set. Returning true
     * marks the click as handled.
     */
    private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            TextView tv = (TextView) view.findViewById(R.id.ysf_tag_text);
            if (!tv.isSelected()) {
                tv.setSelected(true);
                selectTagPosition[selectStar].add(position);
            } else {
                tv.setSelected(false);
                // The int is boxed, so this removes that value from the set.
                selectTagPosition[selectStar].remove(position);
            }
            setSubmitBtnEnabled(true);
            return true;
        }
    };

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first for every click handled here.
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        if (v == ivClose) {
            // An empty remark closes at once. Otherwise the content is hidden behind a two-button
            // confirmation whose text depends on whether repeated evaluations are allowed.
            if (etRemark.length() == 0) {
                cancel();
            } else {
                contentView.setVisibility(View.GONE);
                String msg;
                if (config.isEnableEvaluationMuttimes()) {
                    msg = context.getString(R.string.ysf_evaluation_dialog_message_multi);
                } else {
                    msg = context.getString(R.string.ysf_evaluation_dialog_message);
                }
                UnicornDialog.showDoubleBtnDialog(context, null, msg, context.getString(R.string.ysf_yes), context.getString(R.string.ysf_no), false, new UnicornDialog.OnClickListener() {
                    @Override
                    public void onClick(int value) {
                        // A value of 0 cancels the dialog, which also clears the manager's
                        // reference through onCancel. Any other value brings the content back.
                        if (value == 0) {
                            EvaluationDialog.this.cancel();
                        } else {
                            contentView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

        } else if (v.getId() == R.id.ysf_btn_submit) {
            // Submission needs a listener and a chosen score; both checks return silently.
            if (mEvaluationDialogListener == null) {
                return;
            }
            if (selectStar == SELECTED_NONE) {
                return;
            }
            if (resolveIsNeed()) {
                EvaluationOptionEntry evaluationOptionEntry = config.getEvaluationEntryList().get(selectStar);
                int cmdId = evaluationOptionEntry.getValue();
                String source = evaluationOptionEntry.getName();
                // HashSet iteration order is not insertion order, so labels may not follow the
                // on-screen tag order.
                Set<Integer> positionList = selectTagPosition[selectStar];
                List<String> labels = new ArrayList<>(positionList.size());
                for (Integer position : positionList) {
                    labels.add(evaluationOptionEntry.getTagList().get(position));
                }
                // 0：未选择，1：已解决，2：未解决
                int evaluation_resolved = 0;
                if (ysfTvEvaluatorSolve.isSelected()) {
                    evaluation_resolved = 1;
                }

                if (ysfTvEvaluatorUnsolve.isSelected()) {
                    evaluation_resolved = 2;
                }


                String remarks = etRemark.getText().toString().trim();
                // Required tags are checked before a required remark, so one tap shows at most one
                // toast. Submitting does not dismiss the dialog itself.
                if (evaluationOptionEntry.getTagRequired() == 1 && labels.size() == 0) {
                    ToastUtil.showLongToast(R.string.ysf_evaluation_empty_label);
                } else if (evaluationOptionEntry.getCommentRequired() == 1 && TextUtils.isEmpty(remarks)) {
                    ToastUtil.showLongToast(R.string.ysf_evaluation_empty_remark);
                } else {
                    mEvaluationDialogListener.onSubmit(cmdId, labels, remarks, source, evaluation_resolved);
                }
            }
        } else if (v.getId() == R.id.ysf_tv_evaluator_unsolve) {
            // The two resolved buttons act as an optional single choice. Tapping one toggles it
            // and always clears the other, so both may end up unselected.
            if (ysfTvEvaluatorUnsolve.isSelected()) {
                ysfTvEvaluatorUnsolve.setSelected(false);
            } else {
                ysfTvEvaluatorUnsolve.setSelected(true);
            }
            ysfTvEvaluatorSolve.setSelected(false);
            setSubmitBtnEnabled(true);
        } else if (v.getId() == R.id.ysf_tv_evaluator_solve) {
            if (ysfTvEvaluatorSolve.isSelected()) {
                ysfTvEvaluatorSolve.setSelected(false);
            } else {
                ysfTvEvaluatorSolve.setSelected(true);
            }
            ysfTvEvaluatorUnsolve.setSelected(false);
            setSubmitBtnEnabled(true);
        }

    }

    /**
     * 配置是否需要解决
     */
    private boolean resolveIsNeed() {
        // Returns false, after a toast, only when the resolved section is enabled, required, and
        // neither button is selected. A disabled or optional section never blocks submission.
        if (config.getResolvedEnabled() == 0) {
            return true;
        }

        if (config.getResolvedRequired() == 0) {
            return true;
        }

        if (!ysfTvEvaluatorSolve.isSelected() && !ysfTvEvaluatorUnsolve.isSelected()) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u672c\u6b21\u95ee\u9898\u662f\u5426\u89e3\u51b3");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to full width with content height and pins it to the bottom of the
        // screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Registers this dialog as the current one with the evaluation manager while it is shown.
        SessionManager.getInstance().getEvaluationManager().setEvaluationDialog(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Clears the registration. Only cancel() reaches this listener; a plain dismiss() does
        // not.
        SessionManager.getInstance().getEvaluationManager().setEvaluationDialog(null);
    }

    /**
     * Swaps the button text between the submitting and submit labels without changing its enabled
     * state.
     */
    public void setIsSubmitting(boolean isSubmitting) {
        if (btnSubmit != null) {
            btnSubmit.setText(isSubmitting ? R.string.ysf_evaluation_btn_submitting : R.string.ysf_evaluation_btn_submit);
        }
    }

    public void setOnEvaluationDialogListener(OnEvaluationDialogListener onEvaluationDialogListener) {
        mEvaluationDialogListener = onEvaluationDialogListener;
    }

    /**
     * Called after every score, tag, resolved or remark change. No call in this class passes
     * false.
     */
    public void setSubmitBtnEnabled(boolean enabled) {
        if (btnSubmit != null) {
            btnSubmit.setEnabled(enabled);
        }
    }


}
