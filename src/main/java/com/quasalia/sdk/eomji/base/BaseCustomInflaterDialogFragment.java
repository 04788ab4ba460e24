package com.quasalia.sdk.eomji.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quasalia.sdk.eomji.widget.SoftInputLayout;

/**
 * A full-screen dialog whose content sits at the bottom: the input row that setTextInputLayout
 * makes, and under it the emoji panel that setEmojiLayout makes, as tall as setEmojiViewHeight
 * says, taking the soft keyboard's place. A tap on the dimmed area above calls clickMask, except
 * while isStartToShowDialog is set, so the tap that opened the dialog does not close it.
 */
public abstract class BaseCustomInflaterDialogFragment extends DialogFragment {
    protected Activity mActivity;
    /** Set by show; the subclass clears it once the dialog has settled. */
    protected boolean isStartToShowDialog;
    private int emojiViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private SoftInputLayout softInputLayout;

    protected abstract View setTextInputLayout();

    protected abstract View setEmojiLayout();

    public abstract int getStyleRes();

    public float getDimAmount() {
        return 0.5f;
    }

    /** Hides the keyboard; subclasses close the dialog too. */
    public void clickMask() {
        if (softInputLayout != null) {
            softInputLayout.hideSoftInput();
        }
    }

    public void setEmojiViewHeight(int height) {
        emojiViewHeight = height;
    }

    public SoftInputLayout getSoftInputLayout() {
        return softInputLayout;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        isStartToShowDialog = true;
        super.show(manager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null && context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getStyleRes());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        softInputLayout = new SoftInputLayout(getContext());
        View mask = new View(getContext());
        mask.setOnClickListener(v -> {
            if (!isStartToShowDialog) {
                clickMask();
            }
        });
        softInputLayout.addView(mask, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        softInputLayout.addView(setTextInputLayout(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        softInputLayout.setEmojiView(setEmojiLayout(), emojiViewHeight);
        return softInputLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(getDimAmount());
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
