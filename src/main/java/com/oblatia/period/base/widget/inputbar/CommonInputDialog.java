/*
 * Shows a bottom-anchored, full-width input dialog with a text field, submit button and emoji
 * panel, and reports when the keyboard or panel area collapses. The constructor inflates the
 * layout, configures the window and wires the views; callers then open it through
 * showKeyboardWithHint or showEmojiWithHint, which pick the soft input mode and night mask before
 * calling show. While it is shown, a layout listener tracks the input container's screen top
 * through computeYDelta. Application activity lifecycle callbacks are also registered, so pausing
 * the owning activity dismisses the dialog and destroying it calls release. Dismissal resets the
 * tracked position, unregisters the callbacks and forwards to the caller's dismiss listener.
 */
package com.oblatia.period.base.widget.inputbar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.base.VelmefenDialog;
import com.oblatia.framework.ui.widgets.emoji.EmojiLayout;
import com.oblatia.framework.ui.widgets.expression.ExpressionManager;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;

/**
 * The dialog is its own dismiss and show listener, so callers who need dismissal events must use
 * setDismissListener; calling setOnDismissListener directly would replace the internal cleanup in
 * onDismiss.
 */
public class CommonInputDialog extends VelmefenDialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener // 社区输入框
{
    private static final String TAG = CommonInputDialog.class.getSimpleName();
    /**
     * Owning activity, compared by identity in the lifecycle callbacks and set to null by release.
     */
    private Activity activity;
    private EditText mEditText;  //文本输入框
    private Button mSubmitButton;  //提交按钮
    private DialogInterface.OnDismissListener mOnDismisslistener;

    private EmojiLayout mEmojiLayout; //表情
    private ImageView mEmojiToggleImv; // 切换到表情输入的按钮

    private View mNightMaskView;
    private LinearLayout mActionLayout; //收起、显示的View布局
    private FrameLayout mPanelLayout; //显示的View布局

    /**
     * Last seen screen top of the input container; -1 means there is no baseline yet, so the next
     * layout only records it. Reset on every dismiss.
     */
    private int mLastScreenY = -1;
    /**
     * Set when a touch suggests a switch between keyboard and emoji panel; cleared on the next
     * downward shift of the container.
     */
    private boolean mIsClickEmojiBtn = false;
    private boolean mKeepInputOnLayout = true;
    /**
     * When true, a touch-down above the input container dismisses the dialog in
     * dispatchTouchEvent; defaults to false.
     */
    private boolean dismissOnTouchOutside;

    public CommonInputDialog(Context context) {
        super(context);

        // The context must be an Activity; any other context throws ClassCastException here.
        this.activity = (Activity) context;

        setContentView(R.layout.layout_common_edit_dialog);

        // Both listeners are this dialog, set before the window and views are prepared; onShow and
        // onDismiss handle registering and unregistering the activity watcher.
        setOnDismissListener(this);
        setOnShowListener(this);

        setupWindow();

        initViews();
    }

    private void initViews() {

        mActionLayout = (LinearLayout) this.findViewById(R.id.common_edit_dialog_panel_action_layout);
        mPanelLayout = (FrameLayout) this.findViewById(R.id.common_edit_dialog_panel_layout);

        // Edittext
        mEditText = (EditText) findViewById(R.id.common_edit_dialog_edit_text);
        mSubmitButton = (Button) findViewById(R.id.common_edit_dialog_submit_btn);

        // 表情
        mEmojiLayout = (EmojiLayout) findViewById(R.id.common_edit_dialog_emoji_layout);
        mEmojiToggleImv = (ImageView) findViewById(R.id.common_edit_dialog_emoji_toggle_imv);

        // Hands the panel the edit field, the activity and the toggle icon it works with, with
        // animation and custom expressions turned off.
        mEmojiLayout.setEtContent(mEditText);
        mEmojiLayout.setActivity(activity);
        mEmojiLayout.setAnimation(false);
        mEmojiLayout.setShowCustomExpression(false);
        mEmojiLayout.setIbEmojiKeyboard(mEmojiToggleImv);

        // A touch-down on the field while the emoji panel is open sets the flag; returning false
        // lets the field still handle focus and cursor placement.
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                LogUtils.debug(TAG, "fkEditText event=" + event.getAction() + ",isEmojiViewShowing=" + mEmojiLayout.isEmojiViewShowing());

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mEmojiLayout.isEmojiViewShowing()) {
                        mIsClickEmojiBtn = true;
                    }
                }
                return false;
            }
        });

        // Sets the flag when the finger lifts on the toggle icon; returning false leaves normal
        // click handling to the view.
        mEmojiToggleImv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                LogUtils.debug(TAG, "mEmojiToggleImv...onTouch...action=" + event.getAction());

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mIsClickEmojiBtn = true;
                }
                return false;
            }
        });

        // 夜间模式的蒙层
        mNightMaskView = findViewById(R.id.common_edit_dialog_night_mask_view);

        final View rootView = findViewById(R.id.common_input_bar_container_layout);
        final int[] location = new int[2];
        // Runs after each layout of the container. A negative delta means its top moved down on
        // screen: last top 1200 and new top 1800 gives 1200 - 1800 = -600, which is reported as
        // closed.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                rootView.getLocationOnScreen(location);
                int state = computeYDelta(location[1]);
                LogUtils.debug(TAG, "onLayoutChange...isClickEmojiBtn=" + mIsClickEmojiBtn + ",state=" + state);

                if (state < 0) {
                    // 隐藏了键盘，收起了表情框
                    if (!mIsClickEmojiBtn && mKeepInputOnLayout) {
                    }
                    mIsClickEmojiBtn = false;
                    // Only the downward direction is reported; upward moves send nothing to the
                    // listener.
                    if (null != keyboardChangeListener) {
                        keyboardChangeListener.onKeyboardChanged(false);
                    }
                }
            }
        });
    }

    private void setupWindow() {
        // Get window
        Window dialogWindow = getWindow();
        // Without a window, none of the window setup below is applied.
        if (dialogWindow == null) return;

        // Default soft input mode: show the keyboard
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            dialogWindow.setElevation(0.f);
        }
        // Remove window flag: WindowManager.LayoutParams.FLAG_DIM_BEHIND (no dimmed background)
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Color 0 is fully transparent, so only the layout's own backgrounds show.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        dialogWindow.setGravity(Gravity.BOTTOM);

        // 根据分辨率调整布局大小
        WindowManager m = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sets the window width to the display width so the bar spans the screen; the height
        // attribute is left unchanged.
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 根据键盘起始位置,计算高度变量.
     */
    private int computeYDelta(int y) {
        // Negative positions are ignored and leave the baseline unchanged.
        if (y < 0) return 0;
        // The first reading after construction or a dismiss only stores the baseline and reports
        // no change.
        if (mLastScreenY < 0) {
            mLastScreenY = y;
            return 0;
        }
        // Positive when the top moved up (1800 to 1200 gives 600), negative when it moved down.
        int delta = mLastScreenY - y;
        mLastScreenY = y;
        return delta;
    }

    /**
     * 注销activity watcher
     */
    private void unregisterLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        if (null != callback) {
            try {
                Application app = (Application) getContext().getApplicationContext();
                app.unregisterActivityLifecycleCallbacks(callback);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 和EmojiLayout接合使用：此接口用来设置系统键盘展开与关闭的监听接口
     */
    public interface IKeybordChangeListener {
        void onKeyboardChanged(boolean isShow);
    }

    private IKeybordChangeListener keyboardChangeListener;

    public void setKeyboardChangeListener(IKeybordChangeListener listener) {
        keyboardChangeListener = listener;
    }

    /**
     * needInput picks the soft input state before show. The night mask visibility is re-read on
     * each open, so a mode change between opens takes effect.
     */
    private void showWithSoftInputMode(boolean needInput) {
        Window window = getWindow();
        // For showing keyboard, set the soft input mode
        if (window != null) {
            if (needInput) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }

        if (UserIdentifyHelper.getInstance().getIsNightMode(getContext())) {
            mNightMaskView.setVisibility(View.VISIBLE);
        } else {
            mNightMaskView.setVisibility(View.GONE);
        }

        show();
    }

    /**
     * 弹出输入键盘，并设置hint内容
     */
    public void showKeyboardWithHint(String hint) {
        mEditText.setHint(hint);
        mEditText.requestFocus();

        // 根据情况显示键盘(即弹出键盘时，处于键盘和表情布局显示态)
        boolean needInput = true;
        // If the emoji panel is still open, the keyboard stays hidden so the two are not shown
        // together.
        if (mEmojiLayout.isEmojiViewShowing()) {
            needInput = false;
        }
        showWithSoftInputMode(needInput);
    }

    /**
     * 弹出表情键盘，并设置hint内容
     */
    public void showEmojiWithHint(String hint) {
        mEditText.setHint(hint);

        // The panel is shown before the dialog opens, with the keyboard kept hidden.
        mEmojiLayout.show();

        showWithSoftInputMode(false);
    }

    public void showEmoji() {
        mEmojiLayout.show();
    }

    /**
     * 设置表情文本
     */
    public void setEmojiText(String txt) {
        // Builds a spannable from txt through ExpressionManager, passing 22 dp scaled to pixels as
        // both size arguments.
        SpannableString spann = ExpressionManager.getInstance().getExpressionString(AppContextHolder.getContext(),
                txt, DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 22.0F),
                DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 22.0F));
        mEditText.setText(spann);
        // Places the cursor at index txt.length(); a null txt fails here.
        mEditText.setSelection(txt.length());

    }

    @Override
    public void dismiss() {
        // Exceptions from dismissing are printed and not rethrown, so callers such as release and
        // the lifecycle callback need no guard.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        View llLayout = null;
        // Only touch-down is examined; later events of the gesture pass straight through.
        if (action == MotionEvent.ACTION_DOWN) {
            llLayout = findViewById(R.id.common_input_bar_container_layout);
            int[] location = new int[2];
            float y = ev.getRawY();
            if (llLayout != null) {
                llLayout.getLocationOnScreen(location);
                // A raw y above the container's top edge counts as outside, e.g. a tap at y 900
                // with the top at 1500. The event is still dispatched to super afterwards.
                if (location[1] > y) {
                    if (dismissOnTouchOutside) {
                        dismiss();
                    }
                }
                LogUtils.debug("ccm", "===y==" + y + "===location[1]==" + location[1]);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public EditText getEditText() {
        return mEditText;
    }

    public EmojiLayout getEmojiLayout() {
        return mEmojiLayout;
    }

    public ImageView getEmojiToggleImv() {
        return mEmojiToggleImv;
    }

    public LinearLayout getActionLayout() {
        return mActionLayout;
    }

    public FrameLayout getPanelLayout() {
        return mPanelLayout;
    }

    public Button getSubmitButton() {
        return mSubmitButton;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super only cancels a cancelable dialog, so this dismiss also closes a non-cancelable one
        // on back.
        dismiss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the emoji panel so the next open starts from the state chosen by the show method.
        if (mEmojiLayout != null) {
            mEmojiLayout.hideEmojiView();
        }
        // Clears the baseline so the next show measures positions afresh.
        mLastScreenY = -1;
        unregisterLifecycleCallbacks(this.lifecycleCallbacks);
        try {
            if (mOnDismisslistener != null) {
                mOnDismisslistener.onDismiss(dialog);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A null lifecycleCallbacks means release has run, so the caller's listener is dropped
        // after this final call.
        if (lifecycleCallbacks == null) {
            mOnDismisslistener = null;
        }
    }

    /**
     * Registers the activity watcher on each show; onDismiss unregisters it, pairing each show
     * with one dismiss.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        ((Application) this.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Only pause and destroy of the owning activity are handled; all other callbacks are empty.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity act, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity act) {

        }

        @Override
        public void onActivityResumed(Activity act) {

        }

        @Override
        public void onActivityPaused(Activity act) {
            // Pausing the owning activity closes the dialog; other activities are ignored.
            if (act == activity) {
                dismiss();
            }
        }

        @Override
        public void onActivityStopped(Activity act) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity act, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity act) {
            // Destroying the owning activity releases the dialog, dropping its reference to that
            // activity.
            if (act == activity) {
                release();
            }
        }
    };

    /**
     * Ends use of the dialog: it dismisses, unregisters the watcher, then drops the activity,
     * callbacks, emoji panel and dismiss listener. The show methods use mEmojiLayout, so the
     * dialog must not be shown again afterwards.
     */
    public void release() {
        dismiss();
        unregisterLifecycleCallbacks(this.lifecycleCallbacks);
        activity = null;
        lifecycleCallbacks = null;
        mEmojiLayout = null;
        mOnDismisslistener = null;
    }

    /**
     * Stored flag that only the layout listener reads.
     */
    public void setKeepInputOnLayout(boolean keepInputOnLayout) {
        this.mKeepInputOnLayout = keepInputOnLayout;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismisslistener = listener;
    }

    /**
     * Separate from setCanceledOnTouchOutside(true) in setupWindow; this flag controls only the
     * check in dispatchTouchEvent.
     */
    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

}
