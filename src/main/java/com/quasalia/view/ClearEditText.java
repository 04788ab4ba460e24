package com.quasalia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text field with a clear button at its end, shown while the field has focus and text; a tap
 * on the button empties the field.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    private Drawable clearDrawable;
    private IClipCallback clipCallback;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setOnClipCallback(IClipCallback clipCallback) {
        this.clipCallback = clipCallback;
    }

    /** Tells the callback of a cut, copy or paste from the text menu before the field does it. */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (clipCallback != null) {
            if (id == android.R.id.cut) {
                clipCallback.onCut();
            } else if (id == android.R.id.copy) {
                clipCallback.onCopy();
            } else if (id == android.R.id.paste) {
                clipCallback.onPaste();
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public interface IClipCallback {
        void onCut();

        void onCopy();

        void onPaste();
    }
}
