/*
 * Shows a dialog that cannot be cancelled, built from a Builder. The constructor inflates the
 * layout, binds the views, sizes the window and copies the builder's texts and options onto them.
 * A view whose text is empty is hidden. Spanned content, with clickable links, wins over a plain
 * message. The builder reference is kept, so each click reads the listener and click code from it
 * at that moment, then dismisses the dialog.
 */
package com.syrora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvotix.view.dialog.listener.OnDialogListener;
import com.syrora.R;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.app.AppContextHolder;

public class FhCustomDialog extends Dialog {

    @BindView(R.id.scroll_container)
    ScrollView scrollContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvCotent;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;

    /**
     * Read again at click time for the listener and click code.
     */
    private Builder builder;

    public FhCustomDialog(Builder builder) {
        super(builder.context, R.style.fh_main_Theme_Dialog);
        this.builder = builder;
        initView();
    }

    private void initView() {
        // Any failure during setup is printed and ignored, leaving whatever was already applied.
        try {
            setContentView(LayoutInflater.from(builder.context).inflate(R.layout.fh_main_custom_dialog, null));
            // Must come after setContentView, since the binding looks up views in the window's
            // decor view.
            ButterKnife.bind(this);
            // The back key and touches outside do not close it.
            setCancelable(false);
            // Full width, with 30dp of decor padding on each side; on a 360dp-wide screen the
            // content gets 300dp.
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                attrs.width = dialogWidth;//设置Dialog窗口大小
                final int padding = DensityUtil.dp2px(AppContextHolder.getContext(), 30.0F);
                window.getDecorView().setPadding(padding, 0, padding, 0);
                window.setAttributes(attrs);
            }
            tvTitle.setText(builder.title);
            tvTitle.setVisibility(EmptyCheckUtil.isNotEmpty(builder.title) ? View.VISIBLE : View.GONE);
            // A value of 0 or below keeps the layout's margin; the cast requires the button's
            // parent to be a LinearLayout.
            if (builder.topMargin > 0) {
                ((LinearLayout.LayoutParams) btnAgree.getLayoutParams()).topMargin = builder.topMargin;
            }
            btnAgree.setText(builder.agreeText);
            btnAgree.setVisibility(EmptyCheckUtil.isNotEmpty(builder.agreeText) ? View.VISIBLE : View.GONE);
            tvDisagree.setText(builder.disagreeText);
            tvDisagree.setVisibility(EmptyCheckUtil.isNotEmpty(builder.disagreeText) ? View.VISIBLE : View.GONE);
            tvCotent.setVisibility(View.VISIBLE);
            // Content takes precedence over the message; when both are missing, the content view
            // is hidden.
            if (builder.content != null) {
                tvCotent.setText(builder.content);
                tvCotent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (EmptyCheckUtil.isNotEmpty(builder.message)) {
                tvCotent.setText(builder.message);
            } else {
                tvCotent.setVisibility(View.GONE);
            }
            // A gravity of 0 or below keeps the layout's own gravity.
            if (builder.gravity > 0) {
                tvCotent.setGravity(builder.gravity);
            }
            // A positive value fixes the scroll area's height in pixels; otherwise it wraps its
            // content. requestLayout applies the changed params.
            if (builder.scrollHeight > 0) {
                scrollContainer.getLayoutParams().height = builder.scrollHeight;
            } else {
                scrollContainer.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            scrollContainer.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener, if any, runs before the dismiss. The agree button maps to onLeftClick and the
     * disagree text to onRightClick.
     */
    @OnClick({R.id.btn_agree, R.id.tv_disagree})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.btn_agree) {
            if (builder.listener != null) {
                builder.listener.onLeftClick(this, builder.clickCode);
            }
            dismiss();
        } else if (id == R.id.tv_disagree) {
            if (builder.listener != null) {
                builder.listener.onRightClick(this, builder.clickCode);
            }
            dismiss();
        }
    }

    /**
     * Unset strings stay null, which hides their views. Unset ints stay 0, which turns their
     * options off.
     */
    public static class Builder {
        protected final Context context;
        protected String title;
        protected String message;
        protected Spanned content;
        protected String agreeText;
        protected String disagreeText;
        protected OnDialogListener listener;
        protected int clickCode;
        protected int gravity;
        protected int scrollHeight;
        protected int topMargin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContent(Spanned content) {
            this.content = content;
            return this;
        }

        public Builder setAgreeText(String agreeText) {
            this.agreeText = agreeText;
            return this;
        }

        public Builder setDisagreeText(String disagreeText) {
            this.disagreeText = disagreeText;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setScrollHeight(int scrollHeight) {
            this.scrollHeight = scrollHeight;
            return this;
        }

        public Builder setListener(OnDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setClickCode(int clickCode) {
            this.clickCode = clickCode;
            return this;
        }

        /**
         * Only constructs the dialog; the caller must show it.
         */
        public FhCustomDialog create() {
            return new FhCustomDialog(this);
        }
    }
}
