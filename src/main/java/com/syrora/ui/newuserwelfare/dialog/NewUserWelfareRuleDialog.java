/*
 * Shows a rule text in a dialog that cannot be cancelled and is closed only by its close icon. The
 * constructor stores the text, inflates the layout and binds the views before filling the content
 * and attaching the listener. Both later steps need the bound views. getFormattedContent turns
 * each literal backslash-n sequence into <br>. It then parses the result as HTML and keeps only
 * the plain string, so tags are dropped and line breaks become newline characters.
 */
package com.syrora.ui.newuserwelfare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R;
import com.syrora.R2;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;

import java.util.concurrent.TimeUnit;

/**
 * Description 新人福利活动规则弹窗
 */

public class NewUserWelfareRuleDialog extends Dialog {

    @BindView(R2.id.tvContent)
    TextView tvContent;
    @BindView(R2.id.ivClose)
    ImageView ivClose;
    private String ruleText;

    public NewUserWelfareRuleDialog(@NonNull Activity context, String rule) {
        super(context, R.style.fh_main_Theme_Dialog);
        this.ruleText = rule;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View v = View.inflate(context, R.layout.fh_main_new_user_welfare_dialog_rule, null);
        setContentView(v);
        ButterKnife.bind(this, v);

        showContent();
        setCloseListener();
    }

    private void setCloseListener() {
        // Clicks are throttled to the first in each 500 ms window before dismissing.
        RxView.clicks(ivClose).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onCloseClicked(aVoid));
    }

    private void showContent() {
        // When the formatted text is null or empty, the text from the layout is left as it is.
        if (EmptyCheckUtil.isNotEmpty(getFormattedContent())) {
            tvContent.setText(getFormattedContent());
        }
    }

    private void onCloseClicked(Void aVoid) {
        dismiss();
    }

    private String getFormattedContent() {

        String text = null;

        try {
            if (EmptyCheckUtil.isNotEmpty(ruleText)) {

                // This matches the two characters backslash and n, not a real newline; "a\nb"
                // written that way becomes "a<br>b" and then "a", a newline, "b".
                text = ruleText.replace("\\n", "<br>");

                if (EmptyCheckUtil.isNotEmpty(text)) {
                    Spanned spanned = Html.fromHtml(text);
                    text = spanned.toString();
                }

            }
        } catch (Exception e) {
            // If an exception occurs, whatever text held at that moment is returned, possibly
            // null.
            e.printStackTrace();
        }


        return text;

    }


}
