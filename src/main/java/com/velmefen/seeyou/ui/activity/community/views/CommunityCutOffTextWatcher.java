package com.velmefen.seeyou.ui.activity.community.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.oblatia.framework.ui.utils.ToastUtils;

/**
 * Keeps an input within maxLength characters: what goes beyond is cut off, with the cut-off tip
 * shown when showTip is set. Each change is passed on to the listener.
 */
public class CommunityCutOffTextWatcher implements TextWatcher {

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    private final EditText editText;
    private final int maxLength;
    private final boolean showTip;
    private final OnTextChangeListener listener;
    private String cutOffTip;

    public CommunityCutOffTextWatcher(EditText editText, int maxLength, boolean showTip, OnTextChangeListener listener) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.showTip = showTip;
        this.listener = listener;
    }

    public void setCutOffTip(String cutOffTip) {
        this.cutOffTip = cutOffTip;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (maxLength > 0 && s.length() > maxLength) {
            s.delete(maxLength, s.length());
            if (showTip && cutOffTip != null) {
                ToastUtils.showToast(editText.getContext(), cutOffTip);
            }
        }
    }
}
