/*
 * Runs a feedback screen with a text box, a live character counter, a submit button and a back
 * icon. Each edit reaches onTextChanged, which enables the button only while the trimmed text is
 * non-empty. A throttled button click or the keyboard's Done action goes through submitFeedback,
 * which rejects empty text and anything over 200 characters before passing it to
 * TaskFeedBackPresenter. The presenter's answer comes back through showCommitCommentResult. On
 * success, that method reports the user task for the task type taken from the arguments and closes
 * the activity. initViews must run first: it binds the views and creates the presenter that the
 * listeners use.
 */
package com.quasalia.task.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasalia.task.R;
import com.quasalia.task.base.SoftInputUtils;
import com.quasalia.task.controller.EncryptCenter;
import com.quasalia.task.controller.TaskDialogController;
import com.quasalia.task.http.TaskRequestManager;
import com.quasalia.task.presenter.TaskFeedBackPresenter;
import com.quasalia.task.protocol.IFhTaskRouter;
import com.quasalia.task.report.TaskReportManager;
import com.quasalia.task.ui.entity.TaskDoTask;
import com.quasalia.task.ui.entity.TaskFeedBackEntry;
import com.quasalia.task.ui.view.ITaskFeedBackView;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.concurrent.TimeUnit;

public class TaskFeedBackFragment extends BaseLazyFragment implements ITaskFeedBackView, TextWatcher,
        TextView.OnEditorActionListener {

    /**
     * Argument key written by newInstance and read back in initViews.
     */
    private static final String TASK_TYPE = "task_type";

    /**
     * The same type value is sent with every submission.
     */
    private static final int FEED_BACK_TYPE = 1;

    private static final String SUBMIT_FAIL = "提交失败，请稍后再试";

    private static final String SUBMIT_SUCCESS = "反馈成功";

    private static final String SUBMIT_LIMIT = "字数超出限制";

    @BindView(R.id.ivFeedBack)
    ImageView ivFeedBack;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.tvTextNumChange)
    TextView tvTextNumChange;

    @BindView(R.id.tvCommit)
    TextView tvCommit;
    private TaskFeedBackPresenter mPresenter;

    private Unbinder unbinder;
    /**
     * Stays 0 when no argument is supplied, and 0 makes reportDoUserTask send nothing.
     */
    private int mTaskType;

    @Override
    public int getLayoutId() {
        return R.layout.fh_task_fragment_native_task_feed_back;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Views must be bound before anything below touches etInput or the buttons.
        unbinder = ButterKnife.bind(this, view);
        setSheepStatusBar(false);
        Bundle data = getArguments();
        if (data != null) {
            mTaskType = data.getInt(TASK_TYPE);
        }
        // The keyboard request is posted to run 50 ms later rather than inside this method.
        etInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput2(mActivity, etInput);
            }
        }, 50);
        TaskReportManager.getInstance().reportFeedbackUvExposure();
        // The presenter is created before initListener, because the click and Done paths call
        // mPresenter.
        mPresenter = new TaskFeedBackPresenter(mActivity, this);
        initListener();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    /**
     * The task type travels in the arguments Bundle so that initViews can read it from
     * getArguments.
     */
    public static TaskFeedBackFragment newInstance(int taskType) {
        Bundle args = new Bundle();
        args.putInt(TASK_TYPE, taskType);
        TaskFeedBackFragment homeFragment = new TaskFeedBackFragment();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    private void submitFeedback() {
        String txt = etInput.getText().toString();
        // The length check counts the raw text, spaces included; for example, 201 characters give
        // the limit toast and no request is sent.
        if (!EmptyCheckUtil.isNotEmpty(txt)) {
            return;
        }
        if (txt.length() > 200) {
            ToastUtil.getInstance().showShort(SUBMIT_LIMIT);
            return;
        }
        mPresenter.commitComment(txt, FEED_BACK_TYPE);
        // The click report is sent only for text that passed both checks.
        TaskReportManager.getInstance().reportFeedbackSubmitClick();
    }


    /**
     * 改变发布按钮背景颜色和是否可点击
     */
    private void changePublishBgAndColor(String txt) {
        // Trimming means whitespace-only text leaves the button disabled at half alpha, yet the
        // counter still shows the untrimmed length: "  ab " enables the button and displays 5.
        if (EmptyCheckUtil.isNotEmpty(txt.trim())) {
            tvCommit.setAlpha(1f);
            tvCommit.setEnabled(true);
        } else {
            tvCommit.setAlpha(0.5f);
            tvCommit.setEnabled(false);
        }
        tvTextNumChange.setText(String.valueOf(txt.length()));
    }


    private void initListener() {
        // throttleFirst lets through only the first click in each 500 ms window, so a double tap
        // cannot finish or submit twice.
        RxView.clicks(ivFeedBack)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onBackClick(aVoid));

        etInput.addTextChangedListener(this);

        etInput.setOnEditorActionListener(this);

        RxView.clicks(tvCommit)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onCommitClick(aVoid));
    }

    private void onCommitClick(Void aVoid) {
        submitFeedback();
    }

    private void onBackClick(Void aVoid) {
        // With no activity attached, nothing happens at all, not even the return report.
        if (mActivity != null) {
            TaskReportManager.getInstance().reportFeedbackReturnClick();
            mActivity.finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on every edit, so button state and counter always follow the current text.
        changePublishBgAndColor(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        // True consumes the Done action; any other action returns false so the default handling
        // still runs.
        if (i == EditorInfo.IME_ACTION_DONE) {
            submitFeedback();
            return true;
        }
        return false;
    }

    public void reportDoUserTask() {
        // A missing task type, which reads as 0, skips the request entirely.
        if (mTaskType == 0) {
            return;
        }
        String encryptParam = EncryptCenter.getInstance().buildEncryptParam(mTaskType);
        TaskRequestManager.getInstance().doUserTask(encryptParam, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Only a JSON response whose data has status true marks the task dialog as shown;
                // any other response and onFail change nothing.
                if (JsonUtil.isJson(result)) {
                    TaskDoTask taskDoTask = JsonUtil.fromJson(result, TaskDoTask.class);
                    if (taskDoTask != null) {
                        TaskDoTask.DataBean dataBean = taskDoTask.getData();
                        if (dataBean != null) {
                            if (dataBean.isStatus()) {
                                TaskDialogController.getInstance().setShown(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void showCommitCommentResult(TaskFeedBackEntry entry) {
        // A null entry or null data both show the failure toast. A false result also shows it but
        // keeps the screen open, so the text can be resubmitted.
        if (entry == null) {
            ToastUtil.getInstance().showShort(SUBMIT_FAIL);
            return;
        }
        TaskFeedBackEntry.DataBean dataBean = entry.getData();
        if (dataBean != null) {
            boolean isResult = dataBean.isResult();
            ToastUtil.getInstance().showShort(isResult ? SUBMIT_SUCCESS : SUBMIT_FAIL);
            if (isResult) {
                reportDoUserTask();
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        } else {
            ToastUtil.getInstance().showShort(SUBMIT_FAIL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden only if it is still active for etInput.
        if (SoftInputUtils.isSoftInputActive(mActivity, etInput)) {
            SoftInputUtils.hideSoftInput(mActivity);
        }
        // The null check covers destruction before initViews has bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void setSheepStatusBar(boolean isWhite) {
        // The status bar call goes through the IFhTaskRouter created by ProtocolInterpreter, and
        // only when AppUtils.isSheepOnlineApp is true; initViews passes false.
        if (AppUtils.isSheepOnlineApp()) {
            ProtocolInterpreter.getDefault().create(IFhTaskRouter.class).setTaskStatusBar(mActivity, isWhite);
        }
    }
}
