package com.syrora.view.verificationcode;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.syrora.view.verificationcode.listener.IVerificationActionListener;

/** Input for an SMS code: digits only, at most CODE_LENGTH of them, changes reported to one listener. */
public class VerificationCodeView extends AppCompatEditText {
    public static final int CODE_LENGTH = 6;
    private IVerificationActionListener.OnVerificationCodeChangedListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onCodeTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.afterCodeTextChanged(s);
            }
        });
    }

    public void setOnVerificationCodeChangedListener(IVerificationActionListener.OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }
}
