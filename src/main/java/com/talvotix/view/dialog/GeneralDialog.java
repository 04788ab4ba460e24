/*
 * Shows a full-window, non-cancelable message dialog configured entirely through its Builder. The
 * constructor inflates the layout and binds the views with ButterKnife. It then applies the
 * container padding, the main and sub text, and the button setup, in that order, from the
 * builder's values. Button clicks are passed to the builder's listeners along with its dialogType.
 * show() and dismiss() only act when the builder's context is an Activity that is not finishing.
 */
package com.talvotix.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvotix.R;
import com.talvotix.R2;
import com.talvotix.view.dialog.listener.OnClickCenterBtnListener;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;

public class GeneralDialog extends Dialog {
    /**
     * The builder is kept after construction. Listeners and dialogType are read from it again on
     * every click, so changing the builder after build() changes how clicks are routed.
     */
    private Builder mBuilder;

    public GeneralDialog(@NonNull Builder builder) {
        super(builder.context, R.style.talvotix_Theme_Dialog);
        this.mBuilder = builder;
        initView();
    }

    /**
     * These fields are filled by ButterKnife.bind in initView and stay null if inflation fails
     * before binding.
     */
    @BindView(R2.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R2.id.tv_dialog_sub_content)
    TextView tvDialogSubContent;
    @BindView(R2.id.tv_left_btn)
    TextView leftBtn;
    @BindView(R2.id.tv_right_btn)
    TextView rightBtn;
    @BindView(R2.id.rl_two_btn_container)
    RelativeLayout rlTwoBtnContainer;
    @BindView(R2.id.tv_center_btn)
    TextView tvCenterBtn;
    @BindView(R2.id.ll_divider)
    LinearLayout llDivider;
    @BindView(R2.id.ll_container)
    LinearLayout llContainer;

    /**
     * recycle just calls the guarded dismiss, so it does nothing when the context is not an
     * Activity.
     */
    public void recycle() {
        dismiss();
    }

    @OnClick({R2.id.tv_left_btn, R2.id.tv_right_btn, R2.id.tv_center_btn})
    public void onClickView(View view) {
        try {
            int id = view.getId();
            // With no listener set, only the left button closes the dialog. The right and center
            // buttons then do nothing, and because the dialog is not cancelable it stays open. A
            // listener that is set must dismiss the dialog itself.
            if (id == R.id.tv_left_btn) {
                if (mBuilder.onDialogListener != null) {
                    mBuilder.onDialogListener.onLeftClick(this, mBuilder.dialogType);
                } else {
                    dismiss();
                }

            } else if (id == R.id.tv_right_btn) {
                if (mBuilder.onDialogListener != null) {
                    mBuilder.onDialogListener.onRightClick(this, mBuilder.dialogType);
                }

            } else if (id == R.id.tv_center_btn) {
                if (mBuilder.onClickCenterBtnListener != null) {
                    mBuilder.onClickCenterBtnListener.onCenterClick(this, mBuilder.dialogType);
                }

            }
        } catch (Exception e) {
            // Exceptions thrown by listener callbacks are caught and only printed.
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            View contentView = LayoutInflater.from(mBuilder.context).inflate(R.layout.talvotix_dialog_general, null);
            setContentView(contentView);
            // Binding must come after setContentView, because the generated binding searches the
            // window's decor view for the inflated ids.
            ButterKnife.bind(this);
            // The back key and outside touches are both ignored, so only the buttons or code can
            // close the dialog.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            Window win = getWindow();
            if (win != null) {
                setTranslucentStatus(win);
                win.getDecorView().setPadding(0, 0, 0, 0);
                //设置window属性
                WindowManager.LayoutParams lp = win.getAttributes();
                // The window fills the whole screen, so everything visible, including any
                // backdrop, comes from the inflated layout.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                win.setAttributes(lp);
            }


            // If an exception is thrown in any step, the remaining steps are skipped and the
            // dialog is left partly configured.
            setContainer();
            setContent();
            setBtn();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two-button row appears only when both the left and right texts are non-empty. The center
     * button is decided separately, so both can be shown at once. Non-zero text colors are treated
     * as color resource ids, and 0 keeps the layout's color.
     */
    private void setBtn() {
        if (EmptyCheckUtil.isNotEmpty(mBuilder.leftBtnText) && EmptyCheckUtil.isNotEmpty(mBuilder.rightBtnText)) {
            rlTwoBtnContainer.setVisibility(View.VISIBLE);
            leftBtn.setText(mBuilder.leftBtnText);
            rightBtn.setText(mBuilder.rightBtnText);
            if (mBuilder.rightBtnTextColor != 0) {
                rightBtn.setTextColor(ContextCompat.getColor(mBuilder.context, mBuilder.rightBtnTextColor));
            }
            if (mBuilder.leftBtnTextColor != 0) {
                leftBtn.setTextColor(ContextCompat.getColor(mBuilder.context, mBuilder.leftBtnTextColor));
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llDivider.getLayoutParams();
            // A negative btnMaginTop means use the default. For example, the builder's default of
            // -1 gives 20 dp, while 0 gives no margin.
            params.topMargin = DensityUtil.dip2px(mBuilder.context, mBuilder.btnMaginTop < 0 ? 20 : mBuilder.btnMaginTop);
        } else {
            rlTwoBtnContainer.setVisibility(View.GONE);
        }

        if (EmptyCheckUtil.isNotEmpty(mBuilder.centerBtnText)) {
            tvCenterBtn.setVisibility(View.VISIBLE);
            tvCenterBtn.setText(mBuilder.centerBtnText);
            // When both button styles are shown, this runs second, so its margin (27.8 dp by
            // default) overrides the two-button margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llDivider.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(mBuilder.context, mBuilder.btnMaginTop < 0 ? 27.8f : mBuilder.btnMaginTop);
        } else {
            tvCenterBtn.setVisibility(View.GONE);
        }


    }

    private void setContainer() {
        //设置padding
        int paddingTop = DensityUtil.dip2px(mBuilder.context, mBuilder.padingTop < 0 ? 20f : mBuilder.padingTop);
        int paddingBottom = DensityUtil.dip2px(mBuilder.context, mBuilder.padingBottom < 0 ? 0 : mBuilder.padingBottom);
        int paddingLeft = DensityUtil.dip2px(mBuilder.context, mBuilder.padingLeft < 0 ? 0 : mBuilder.padingLeft);
        int paddingRight = DensityUtil.dip2px(mBuilder.context, mBuilder.padingRight < 0 ? 0 : mBuilder.padingRight);
        llContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void setContent() {
        // The sub text gets a 10 dp top gap only when the main text is shown above it. Otherwise
        // its top margin is 0.
        int subContentMarginTop = 0;
        if (EmptyCheckUtil.isNotEmpty(mBuilder.dialogContent)) {
            tvDialogContent.setVisibility(View.VISIBLE);
            tvDialogContent.setText(mBuilder.dialogContent);
            if (mBuilder.dialogContentTextColor != 0) {
                tvDialogContent.setTextColor(ContextCompat.getColor(mBuilder.context, mBuilder.dialogContentTextColor));
            }
            subContentMarginTop = DensityUtil.dip2px(mBuilder.context, 10);
        } else {
            tvDialogContent.setVisibility(View.GONE);
        }

        if (EmptyCheckUtil.isNotEmpty(mBuilder.dialogSubContent)) {
            tvDialogSubContent.setText(mBuilder.dialogSubContent);
            if (mBuilder.dialogSubContentTextColor != 0) {
                tvDialogSubContent.setTextColor(ContextCompat.getColor(mBuilder.context, mBuilder.dialogSubContentTextColor));
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDialogSubContent.getLayoutParams();
            layoutParams.topMargin = subContentMarginTop;
            tvDialogSubContent.setVisibility(View.VISIBLE);
        } else {
            tvDialogSubContent.setVisibility(View.GONE);
        }
    }

    private void setTranslucentStatus(Window win) {
        if (win != null) {
            // From API 21, the layout extends under a transparent status bar. Older versions use
            // the translucent status flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.setStatusBarColor(Color.TRANSPARENT);
            } else {
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        }
    }


    //页面已finish时不再dismiss
    @Override
    public void dismiss() {

        // A context that is not an Activity never passes this check, so the dialog can never be
        // dismissed through this method in that case.
        if (mBuilder.context != null && mBuilder.context instanceof Activity) {
            if (!((Activity) mBuilder.context).isFinishing() && isShowing()) {
                super.dismiss();
            }
        }
    }

    //页面已finish或已显示时不再show
    @Override
    public void show() {
        // As with dismiss, a dialog built from a context that is not an Activity is never shown.
        if (mBuilder.context != null && mBuilder.context instanceof Activity) {
            if (!((Activity) mBuilder.context).isFinishing() && !isShowing()) {
                super.show();
            }
        }
    }

    /**
     * Holds every setting; the dialog reads these fields directly. Text color fields are color
     * resource ids, with 0 meaning unset. Dimension fields are in dp, with -1 meaning use the
     * dialog's default.
     */
    public static class Builder {
        protected final Context context;

        protected int dialogContentTextColor;
        protected int dialogSubContentTextColor;
        protected int leftBtnTextColor;
        protected int rightBtnTextColor;
        protected String dialogContent;
        protected String dialogSubContent;
        protected String centerBtnText;
        protected String leftBtnText;
        protected String rightBtnText;
        protected OnDialogListener onDialogListener;
        protected int dialogType;
        protected OnClickCenterBtnListener onClickCenterBtnListener;
        /**
         * -1 is the sentinel for "use default"; any negative value behaves the same.
         */
        protected float btnMaginTop = -1;
        protected float padingTop = -1;
        protected float padingBottom = -1;
        protected float padingLeft = -1;
        protected float padingRight = -1;


        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setBtnMaginTop(float btnMaginTop) {
            this.btnMaginTop = btnMaginTop;
            return this;
        }

        public Builder setCenterBtnText(String centerBtnText) {
            this.centerBtnText = centerBtnText;
            return this;
        }

        public Builder setContent(String dialogContent) {
            this.dialogContent = dialogContent;
            return this;
        }

        public Builder setContentTextColor(int dialogContentTextColor) {
            this.dialogContentTextColor = dialogContentTextColor;
            return this;
        }

        public Builder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Builder setLeftBtnText(String leftBtnText) {
            this.leftBtnText = leftBtnText;
            return this;
        }

        public Builder setLeftBtnTextColor(int leftBtnTextColor) {
            this.leftBtnTextColor = leftBtnTextColor;
            return this;
        }

        public Builder setOnClickDialogCenterBtnListener(OnClickCenterBtnListener onCenterBtnListener) {
            this.onClickCenterBtnListener = onCenterBtnListener;
            return this;
        }

        public Builder setOnDialogListener(OnDialogListener onDialogListener) {
            this.onDialogListener = onDialogListener;
            return this;
        }

        /**
         * The arguments are in View.setPadding order: left, top, right, bottom.
         */
        public Builder setPading(float paddingLeft, float paddingTop, float paddingRight, float paddingBottom) {
            padingLeft = paddingLeft;
            padingRight = paddingRight;
            padingTop = paddingTop;
            padingBottom = paddingBottom;
            return this;
        }

        public Builder setRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
            return this;
        }

        public Builder setRightBtnTextColor(int rightBtnTextColor) {
            this.rightBtnTextColor = rightBtnTextColor;
            return this;
        }

        public Builder setSubContent(String dialogSubContent) {
            this.dialogSubContent = dialogSubContent;
            return this;
        }

        public Builder setSubContentTextColor(int dialogSubContentTextColor) {
            this.dialogSubContentTextColor = dialogSubContentTextColor;
            return this;
        }


        /**
         * Each call creates and lays out a new dialog but does not show it. The caller must call
         * show().
         */
        public GeneralDialog build() {
            return new GeneralDialog(this);
        }


    }
}
