package com.syrora.view.verificationcode.listener;

/** Listeners of VerificationCodeView. */
public interface IVerificationActionListener {
    interface OnVerificationCodeChangedListener {
        /** Same as TextWatcher.onTextChanged. */
        void onCodeTextChanged(CharSequence s, int start, int before, int count);

        /** The whole code after each change. */
        void afterCodeTextChanged(CharSequence text);
    }
}
