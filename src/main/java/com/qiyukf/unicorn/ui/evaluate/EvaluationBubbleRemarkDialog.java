/*
 * Shows a full-width, bottom-anchored dialog where the user types a remark, prefilled with the
 * remark passed to the constructor. The constructor does all of the view setup: it inflates the
 * layout, binds views and listeners, then fills in the text and counter. A text watcher keeps the
 * "n/200" counter in step with the input and turns the submit button on. Submit hands the text to
 * the registered DoneCallback and dismisses; close cancels instead.
 */
package com.qiyukf.unicorn.ui.evaluate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.uicustom.UIConfigManager;

public class EvaluationBubbleRemarkDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private ImageView ysfEvaluationBubbleRemarkClose;
    private TextView ysfTvEvaluatorRemarkWordCountBubble;
    private Button ysfEvaluationBubbleRemarkSubmit;

    private DoneCallback callback;

    private String remark;

    /**
     * Setup runs here rather than in onCreate, so the views exist as soon as the dialog is
     * constructed, before show() is called.
     */
    public EvaluationBubbleRemarkDialog(Context context, String remark) {
        super(context, R.style.ysf_popup_dialog_style);
        this.remark = remark;
        init();
    }

    private void findView() {
        ysfEvaluationBubbleRemarkClose = contentView.findViewById(R.id.ysf_evaluation_bubble_remark_close);
        ysfTvEvaluatorRemarkWordCountBubble = contentView.findViewById(R.id.ysf_tv_evaluator_remark_word_count_bubble);
        ysfEvaluationBubbleRemarkSubmit = contentView.findViewById(R.id.ysf_evaluation_bubble_remark_submit);
        ysfEvaluationBubbleRemarkSubmit.setOnClickListener(this);
        ysfEvaluationBubbleRemarkClose.setOnClickListener(this);
        UIConfigManager.getInstance().processStyleColor(ysfEvaluationBubbleRemarkSubmit);

        // The watcher field is already set here, because field initializers run before the rest of
        // the constructor body.
        getYsfEvaluationBubbleEtRemark().addTextChangedListener(watcher);
    }

    /**
     * The EditText is looked up again on each call instead of being kept in a field.
     */
    private EditText getYsfEvaluationBubbleEtRemark() {
        return contentView.findViewById(R.id.ysf_evaluation_bubble_et_remark);
    }

    private void init() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_evaluation_bubble_remark, null);
        setContentView(contentView);
        // With cancel disabled, back and outside touches do nothing, so the close button is the
        // only way to cancel.
        setCancelable(false);
        findView();
        initView();
    }

    private void initView() {
        setSubmitBtnEnabled(false);
        if (TextUtils.isEmpty(remark)) {
            ysfTvEvaluatorRemarkWordCountBubble.setText("0/200");
        } else {
            // An empty or null remark gives "0/200"; a 12-character remark gives "12/200".
            ysfTvEvaluatorRemarkWordCountBubble.setText(remark.length() + "/200");
        }
        getYsfEvaluationBubbleEtRemark().setText(remark);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ysf_evaluation_bubble_remark_submit) {
            // setDoneCallback must have been called before the user submits, otherwise this call
            // dereferences null.
            callback.onfillInDone(getYsfEvaluationBubbleEtRemark().getText().toString());
            dismiss();
        } else if (view.getId() == R.id.ysf_evaluation_bubble_remark_close) {
            // cancel() rather than dismiss(), so a cancel listener can tell closing apart from
            // submitting.
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width, height and gravity go on the window in onCreate, which runs when the dialog
        // is first shown.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    public void setDoneCallback(DoneCallback callback) {
        this.callback = callback;
    }

    public void setSubmitBtnEnabled(boolean enable) {
        // The button is bound during construction, so this check only matters for calls made
        // earlier.
        if (ysfEvaluationBubbleRemarkSubmit != null) {
            ysfEvaluationBubbleRemarkSubmit.setEnabled(enable);
        }
    }

    public interface DoneCallback {
        void onfillInDone(String input);
    }

    private TextWatcher watcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
            ysfTvEvaluatorRemarkWordCountBubble.setText(editable.length() + "/200");
            setSubmitBtnEnabled(true);
        }

        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence text, int start, int before, int count) {

        }
    };
}
