package com.qiyukf.nim.uikit.session.helper;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch handling of a message text: a tap on a link runs it; other touches go on to the row, so the
 * text does not take the row's taps and long presses.
 */
public class ClickMovementMethod implements View.OnTouchListener {
    public static ClickMovementMethod newInstance() {
        return new ClickMovementMethod();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) return false;
        TextView textView = (TextView) v;
        Layout layout = textView.getLayout();
        if (layout == null) return false;
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = ((Spanned) textView.getText()).getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) spans[0].onClick(textView);
        return true;
    }
}
