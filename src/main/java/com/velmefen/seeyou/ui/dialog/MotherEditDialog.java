/*
 * Shows a bottom dialog where the user types one baby measurement (height, weight or head size),
 * filters each keystroke to a per-type digit pattern, and checks the value's range when OK is
 * pressed. The shared inputType field drives the digit limits, the range check and the error text.
 * OK can move it from height to weight to head, refilling the field with nextText or nextNextText
 * while the dialog stays open. The listener gets each accepted text, each confirmed step,
 * keyboard-shown events, and, on dismiss, the current type with resultCode. The keyboard is
 * requested 50 ms after show(), and the dialog closes itself when the field drops back down as the
 * keyboard hides.
 */
package com.velmefen.seeyou.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.LogUtils;

public class MotherEditDialog extends BaseBottomDialog implements View.OnClickListener {

    //0--未操作，1--取消，2--确认
    public static final int RESULT_NONE = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_OK = 2;

    // 输入类型
    public static final int TYPE_HEIGHT = 0;
    public static final int TYPE_WEIGHT = 1;
    public static final int TYPE_HEAD = 2;

    /**
     * Only the two buttons change this, so closing by back key, home key or keyboard hide reports
     * RESULT_NONE to onDismissed.
     */
    private int resultCode = RESULT_NONE;
    /**
     * Overwritten by params[1] in initData and by setInputType as OK moves through the steps, so
     * onDismissed reports the step reached, not the starting one.
     */
    private int inputType = TYPE_HEIGHT;

    private OnInputListener inputListener;

    private View rootView;
    private TextView cancelButton;
    private TextView okButton;

    private String prefillText;
    /**
     * Put into the field when height is confirmed and the step moves on; its length is read right
     * away, so it must be non-null when stepping is enabled.
     */
    private String nextText;
    private String nextNextText;
    /**
     * nextStepEnabled alone allows height to weight; weight to head needs secondaryEnabled as
     * well.
     */
    private boolean nextStepEnabled;
    private boolean secondaryEnabled;

    private EditText editText;
    private Handler handler = new Handler();
    /**
     * Screen y of the field at the last accepted layout change; zero means no baseline has been
     * taken yet.
     */
    private int lastKeyboardY;
    /**
     * Last text that passed the filter; a keystroke that breaks the digit limits puts this text
     * back.
     */
    private String lastText = "";

    public MotherEditDialog(Context context, Object... params) {
        super(R.style.TransparentDialogStyle, context, params);
    }

    public int getInputType() {
        return inputType;
    }

    public void setDefaultValues(boolean nextStepEnabled, String prefillText, String nextText, String nextNextText) {
        this.nextStepEnabled = nextStepEnabled;
        this.prefillText = prefillText;
        this.nextText = nextText;
        this.nextNextText = nextNextText;
    }

    public void setSecondaryEnabled(boolean secondaryEnabled) {
        this.secondaryEnabled = secondaryEnabled;
    }

    public void setOnInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard while the window token is still valid; hideKeyboard also cancels the
        // pending show request from show().
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mother_edit_picker;
    }

    @Override
    public void initData(Object... params) {
        rootView = getContentView().findViewById(R.id.id_edit_root);
        cancelButton = getContentView().findViewById(R.id.dialog_btnCancel);
        okButton = getContentView().findViewById(R.id.dialog_btnOk);
        editText = getContentView().findViewById(R.id.id_et);

        // When params are given, index 0 is read as the prefill String and index 1 as the Integer
        // input type, so callers must pass both.
        if (params.length > 0) {
            String prefillText = (String) params[0];
            LogUtils.debug("MotherEditDialog", "===== data = " + prefillText);
            editText.setText(prefillText);
            if (!TextUtils.isEmpty(prefillText)) {
                editText.setSelection(prefillText.length());
            }
            lastText = prefillText;
            inputType = (int) params[1];
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus must be on this field for the delayed showSoftInput in show() to open the keyboard
        // for it.
        editText.requestFocus();

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideKeyboard();
                if (inputListener != null) {
                    inputListener.onDismissed(getInputType(), resultCode);
                }
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dismisses without setting resultCode; returning false still lets the system
                // handle the key.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                    dismiss();
                }
                return false;
            }
        });
        listenKeyboardVisibility();
        watchInputText();
    }

    private void listenKeyboardVisibility() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                editText.getLocationOnScreen(location);
                int mainY = location[1];

                LogUtils.debug("MotherEditDialog", "===== x = " + location[0]);
                LogUtils.debug("MotherEditDialog", "===== y = " + location[1]);

                // The first layout pass only records the baseline, normally with the keyboard
                // still hidden.
                if (lastKeyboardY == 0) {
                    lastKeyboardY = mainY;
                    return;
                }

                if (lastKeyboardY == mainY) {
                    return;
                }

                // Shifts of 200 px or less are ignored and leave the baseline as is. Example:
                // baseline 1800, keyboard lifts the field to 1100, 700 > 200 so it counts as shown
                // and the baseline becomes 1100; when the field returns to 1800, 700 > 200 again
                // and the dialog dismisses.
                if (lastKeyboardY - mainY > 200) {
                    //展示键盘,由下到上
                    LogUtils.debug("MotherEditDialog", "===== 展示键盘 =====");
                    lastKeyboardY = mainY;
                    if (inputListener != null) {
                        inputListener.onKeyboardShown(location[1]);
                    }
                } else if (mainY - lastKeyboardY > 200) {
                    //键盘消失
                    LogUtils.debug("MotherEditDialog", "===== 键盘消失 =====");
                    lastKeyboardY = mainY;
                    dismiss();
                }

            }
        });
    }

    private void watchInputText() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.debug("MotherEditDialog", "====== afterTextChanged =====");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.debug("MotherEditDialog", "====== beforeTextChanged ===== " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example for height: "123.4" passes, "123.45" has two fraction digits and "1234"
                // has four whole digits, so both revert. Weight allows "12.34". A trailing dot
                // such as "12." is kept while typing.
                LogUtils.debug("MotherEditDialog", "====== onTextChanged ===== " + s);
                String cacheText = s.toString();
                String fliterText = cacheText;
                if (cacheText.contains(".")) {
                    if (!cacheText.endsWith(".")) {
                        // Only temp[0] and temp[1] are checked, so any further dot-separated parts
                        // are not measured.
                        String[] temp = cacheText.split("\\.");
                        //身高--3位整数，1位小数；体重--2位整数，2位小数；头围--2位整数，1位小数
                        boolean lessMaxLength = temp[0].length() <= (getInputType() == TYPE_HEIGHT ? 3 : 2)
                                && temp[1].length() <= (getInputType() == TYPE_WEIGHT ? 2 : 1);
                        if (!lessMaxLength) {
                            fliterText = null;
                        }
                    }
                } else {
                    if (cacheText.length() > (getInputType() == TYPE_HEIGHT ? 3 : 2)) {
                        fliterText = null;
                    }
                }

                if (fliterText == null) {
                    fliterText = lastText;
                    // setText calls onTextChanged again with lastText, which passes the filter on
                    // that nested call.
                    editText.setText(fliterText);
                    editText.setSelection(fliterText.length());

                }

                if (fliterText.startsWith("0") || fliterText.startsWith(".")) {
                    // Leading zeros and dots are removed repeatedly, so "0.5" becomes "5" and
                    // "007" becomes "7".
                    fliterText = stripLeadingZeros(fliterText);
                    editText.setText(fliterText);
                    editText.setSelection(fliterText.length());
                }

                if (inputListener != null) {
                    // Records the text as the new revert target and sends it to the listener with
                    // the current type.
                    lastText = fliterText;
                    inputListener.onTextChanged2(getInputType(), fliterText);
                }

            }
        });

    }

    @Override
    public void initView(Object... params) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_btnCancel) {
            resultCode = RESULT_CANCEL;
            dismiss();
        } else if (v.getId() == R.id.dialog_btnOk) {
            // Removes any "|" characters before parsing.
            String text = editText.getText().toString().replace("|", "");
            if (text.endsWith(".")) {
                ToastUtils.showToast(context, getErrorMessage());
                return;
            }
            // Empty input becomes 0, which fails every range below because all the minimums are
            // positive.
            float intValue = TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text);
            if (getInputType() == TYPE_HEIGHT) {
                // Height must be 40 to 150 inclusive.
                if (intValue > 150 || intValue < 40) {
                    ToastUtils.showToast(context, getErrorMessage());
                    return;
                }

                // Reports height as confirmed, switches to weight and refills the field; setText
                // runs the filter under the weight limits, and the dialog stays open.
                if (nextStepEnabled) {
                    if (inputListener != null) {
                        inputListener.onValueConfirmed(getInputType());
                    }
                    setInputType(TYPE_WEIGHT);
                    editText.setText(nextText);
                    editText.setSelection(nextText.length());
                    return;
                }

            } else if (getInputType() == TYPE_WEIGHT) {
                // Weight must be 1.5 to 50 inclusive.
                if (intValue > 50 || intValue < 1.5) {
                    ToastUtils.showToast(context, getErrorMessage());
                    return;
                }

                if (secondaryEnabled && nextStepEnabled) {
                    if (inputListener != null) {
                        inputListener.onValueConfirmed(getInputType());
                    }
                    setInputType(TYPE_HEAD);
                    editText.setText(nextNextText);
                    editText.setSelection(nextNextText.length());
                    return;
                }

            } else if (getInputType() == TYPE_HEAD) {
                // Head size must be 30 to 60 inclusive.
                if (intValue > 60 || intValue < 30) {
                    ToastUtils.showToast(context, getErrorMessage());
                    return;
                }
            }
            // Reached after the last enabled step passes its range check.
            resultCode = RESULT_OK;
            dismiss();
        }
    }

    /**
     * Any type other than weight or head gets the height message.
     */
    private String getErrorMessage() {
        return getInputType() == TYPE_WEIGHT ?
                "请输入宝宝正确的体重信息~"
                : getInputType() == TYPE_HEAD ?
                "请输入宝宝正确的头围信息~"
                : "请输入宝宝正确的身高信息~";
    }

    /**
     * Strips one leading '.' or '0' per call: "00.7" goes to "0.7", then ".7", then "7", while
     * "000" ends as the empty string, which is returned unchanged.
     */
    public static String stripLeadingZeros(String value) {
        if (!TextUtils.isEmpty(value) && (value.startsWith(".") || value.startsWith("0"))) {
            return stripLeadingZeros(value.substring(1));
        } else {
            return value;
        }
    }

    public void hideKeyboard() {
        // Cancels the delayed keyboard request so a dismiss within 50 ms of show() does not reopen
        // it.
        handler.removeCallbacksAndMessages(null);
        if (editText != null && editText.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            LogUtils.error("MotherEditDialog","==== getWindowToken 报错 =====");
        }
    }

    @Override
    public void show() {
        super.show();
        // The 50 ms delay gives the newly shown window time to attach before the keyboard is
        // requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 50);
    }

    public interface OnInputListener {
        void onDismissed(int type, int result);

        void onKeyboardShown(int totalY);

        void onValueConfirmed(int type);

        void onTextChanged2(int type, String text);
    }
}
