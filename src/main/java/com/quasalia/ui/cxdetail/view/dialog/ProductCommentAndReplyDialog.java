/*
 * Bottom-anchored dialog for writing a comment or a reply and passing the trimmed text to an
 * IPublishCommentOrReplyContent callback. The constructor binds the views. setupViews then
 * restores a draft kept by PromotionDetailActivity, or sets a hint chosen by inputType. Only after
 * that does bindListeners attach the text watcher, the editor-action listener and the throttled
 * publish click. While the user types, the draft and its line count are written back to the
 * activity, the publish button's look and enabled state follow the text, and the input grows up to
 * four lines.
 */
package com.quasalia.ui.cxdetail.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.ui.cxdetail.activity.PromotionDetailActivity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentUserInfoBean;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.SoftInputUtils;
import com.talvotix.interfaces.IPublishCommentOrReplyContent;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;

import java.util.concurrent.TimeUnit;

public class ProductCommentAndReplyDialog extends Dialog
        implements TextWatcher, TextView.OnEditorActionListener {
    private Activity activity;
    @BindView(R.id.rlContentLayout)
    RelativeLayout rlContentLayout;
    @BindView(R.id.etCommentAndReply)
    EditText etCommentAndReply;
    @BindView(R.id.tvPublish)
    TextView tvPublish;
    /**
     * Chooses the hint: 2001 uses a fixed string, 2002 and 2003 build one from the comment's
     * author, and any other value keeps the layout's hint.
     */
    public int inputType;
    private IPublishCommentOrReplyContent publishCallback;
    private PromotionCommentItem comment;

    public ProductCommentAndReplyDialog(@NonNull Activity activity, PromotionCommentItem comment, int inputType, IPublishCommentOrReplyContent callback) {
        super(activity, R.style.Theme_Dialog_Bottom);
        this.activity = activity;
        this.publishCallback = callback;
        this.inputType = inputType;
        this.comment = comment;
        // Must come before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity, R.layout.dialog_free_product_comment_reply, null);
        setContentView(view);
        // Binding has to happen before setupViews and bindListeners, since both use the bound
        // views.
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(true);

        // setupViews runs before the watcher is added, so restoring the draft with setText does
        // not fire afterTextChanged; the stored line count is applied directly instead.
        setupViews();
        bindListeners();
    }

    private void setupViews() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.anim_bottom_to_top_1);
        if (TextUtils.isEmpty(getHistoryInput())) {
            switch (inputType) {
                case 2001:
                    etCommentAndReply.setHint(activity.getResources().getString(R.string.speak_two_lines));
                    break;
                case 2002:
                case 2003:
                    // comment must be non-null for these input types, because getUserInfo is
                    // called on it without a check. The hint is 回复 followed by the nickname and
                    // title with no separator, so name N and title T give 回复 NT. With no user
                    // info, no hint is set.
                    PromotionCommentUserInfoBean userInfoBean = comment.getUserInfo();
                    if (userInfoBean != null) {
                        String name = userInfoBean.getNickName();
                        String identity = userInfoBean.getNickNameTitle();
                        StringBuffer sb = new StringBuffer();
                        sb.append("回复 ");
                        if (EmptyCheckUtil.isNotEmpty(name)) {
                            sb.append(name);
                        }
                        if (EmptyCheckUtil.isNotEmpty(identity)) {
                            sb.append(identity);
                        }
                        etCommentAndReply.setHint(sb);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Puts the cursor at the end of the restored text.
            etCommentAndReply.setText(getHistoryInput());
            etCommentAndReply.setSelection(getHistoryInput().length());
            adjustLayoutForLines(getInputLineCount3());
        }
        etCommentAndReply.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput3(activity, etCommentAndReply);
            }
        }, 50);
        // Sets the button's first state from the trimmed text, so a restored draft of only spaces
        // starts disabled.
        this.updatePublishButton(etCommentAndReply.getText().toString().trim());
    }

    private void bindListeners() {
        // Attached only after setupViews, so restoring the draft is not echoed back into the
        // activity. The publish click below keeps only the first tap in each 500 ms window, so a
        // quick double tap sends once.
        etCommentAndReply.addTextChangedListener(this);
        etCommentAndReply.setOnEditorActionListener(this);

        // 发送按钮点击
        RxView.clicks(tvPublish)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onPublishClick);
    }

    /**
     * 发送按钮点击处理
     */
    private void onPublishClick(Void v) {
        submitContent();
    }

    /**
     * 提交内容
     */
    private void submitContent() {
        // The trimmed text is what gets sent; empty or whitespace-only input is dropped without
        // feedback.
        String value = etCommentAndReply.getText().toString().trim();
        if (TextUtils.isEmpty(value))
            return;

        // After the hand-off the button stays disabled until something outside calls
        // setPublishEnabled(true). With no callback, nothing is sent and the button keeps its
        // state.
        if (publishCallback != null) {
            publishCallback.setPublishContent(value);
            setPublishEnabled(false);
        }
    }

    private String getHistoryInput() {
        // Drafts live on PromotionDetailActivity; any other host returns an empty string, so the
        // hint path is taken.
        if (activity instanceof PromotionDetailActivity) {
            String userInput = ((PromotionDetailActivity) activity).getUserHistoryInput();
            return userInput;
        }
        return "";
    }

    private int getInputLineCount3() {
        // Other hosts default to one line for the first layout.
        if (activity instanceof PromotionDetailActivity) {
            int userInputCount3 = ((PromotionDetailActivity) activity).getInputLineCount();
            return userInputCount3;
        }
        return 1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passes the untrimmed text, so whitespace alone enables the button here, while
        // submitContent still rejects it.
        updatePublishButton(s.toString());
    }

    private void updatePublishButton(String value) {
        if (EmptyCheckUtil.isNotEmpty(value)) {
            tvPublish.setBackgroundResource(R.drawable.bg_red_publish);
            tvPublish.setTextColor(activity.getResources().getColor(R.color.white));
            tvPublish.setEnabled(true);
        } else {
            tvPublish.setBackgroundResource(R.drawable.bg_red_publish_to_gray);
            tvPublish.setTextColor(activity.getResources().getColor(R.color.color_999));
            tvPublish.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Saves the draft and its line count on every edit, so reopening the dialog restores both.
        if (activity instanceof PromotionDetailActivity) {
            ((PromotionDetailActivity) activity).setUserHistoryInput(s.toString(), etCommentAndReply.getLineCount());
        }
        adjustLayoutForLines(etCommentAndReply.getLineCount());
    }

    private void adjustLayoutForLines(int lineCount) {
        int height = 0;
        //顶部 底部
        int topAndBottom = DensityUtil.dip2px(activity, 10f);
        //左右
        int leftAndRight = DensityUtil.dip2px(activity, 15f);
        RelativeLayout.LayoutParams inputLp = (RelativeLayout.LayoutParams) etCommentAndReply.getLayoutParams();
        RelativeLayout.LayoutParams layoutLp = (RelativeLayout.LayoutParams) rlContentLayout.getLayoutParams();
        // Up to four lines, the input is 20 dp per line, centred, with 10 dp padding above and
        // below, and the container is 20 dp taller; three lines give 60 dp and 80 dp. Beyond four
        // lines, the input is fixed at 90 dp inside a 100 dp container with no top padding, so
        // further lines scroll inside it.
        if (lineCount <= 4) {
            int lineHeight = DensityUtil.dip2px(activity, 20f);
            height = lineHeight * lineCount;
            inputLp.addRule(RelativeLayout.CENTER_VERTICAL);
            rlContentLayout.setPadding(leftAndRight, topAndBottom, leftAndRight, topAndBottom);
            inputLp.height = height;
            layoutLp.height = inputLp.height + DensityUtil.dip2px(activity, 2 * 10f);
        } else {
            inputLp.removeRule(RelativeLayout.CENTER_VERTICAL);
            rlContentLayout.setPadding(leftAndRight, 0, leftAndRight, topAndBottom);
            inputLp.height = DensityUtil.dip2px(activity, 90f);//约4.5行
            layoutLp.height = DensityUtil.dip2px(activity, 100f);
        }
        etCommentAndReply.requestLayout();
        rlContentLayout.requestLayout();
    }

    /**
     * Public way to bring the keyboard back, using the same 50 ms delayed post as setupViews.
     */
    public void showKeyboard() {
        etCommentAndReply.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput3(activity, etCommentAndReply);
            }
        }, 50);
    }

    public void setPublishEnabled(boolean enabled) {
        if (tvPublish != null) {
            tvPublish.setEnabled(enabled);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            // Only the Done action submits and is reported as handled; other actions return false
            // and get default handling.
            case EditorInfo.IME_ACTION_DONE:
                submitContent();
                handled = true;
                break;
        }
        return handled;
    }
}
