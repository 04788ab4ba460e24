/*
 * A line-spaced TextView. When its text is not selectable, it passes a down or up touch to the
 * normal TextView handling only if the touch lands on a ClickableSpan, and reports all other
 * touches unhandled. When the text is selectable, or when the span lookup throws, the event goes
 * through safeTouchEvent, which calls the inherited handler and turns any exception into false.
 */
package com.quasalia.ui.cxdetail.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.library.view.LineSpaceExtraTextView;

public class CxLineSpaceExtraTextView extends LineSpaceExtraTextView{

    private boolean textSelectable;

    public CxLineSpaceExtraTextView(Context context) {
        this(context, null);
    }

    public CxLineSpaceExtraTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CxLineSpaceExtraTextView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRects();
    }

    private void initRects() {
    }

    /**
     * Returns false instead of letting an exception from the superclass handler escape.
     */
    private boolean safeTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            result = super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            int x;
            int y;
            textSelectable = isTextSelectable();
            if (!textSelectable) {
                //当前为非选择文字模式, 只有点击到链接时才处理事件
                CharSequence text = getText();
                if (text != null && text.length() > 0) {
                    if (text instanceof Spannable) {
                        int action = event.getAction();
                        if ((action == MotionEvent.ACTION_UP) ||
                                (action == MotionEvent.ACTION_DOWN)) {
                            Spannable buffer = (Spannable) text;
                            // Touch coordinates are moved into the layout's text space by
                            // subtracting the total padding and adding the scroll offset; for
                            // example, a tap at x=120 with 20 px left padding and 30 px horizontal
                            // scroll looks up x=130.
                            x = (int) event.getX();
                            y = (int) event.getY();
                            x -= getTotalPaddingLeft();//未设置文本开始的偏移量
                            y -= getTotalPaddingTop();

                            x += getScrollX();//与滑动有关
                            y += getScrollY();

                            Layout layout = getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);

                            ClickableSpan[] links = null;
                            // A negative offset or an empty buffer leaves links null, which leads
                            // to returning false below.
                            if (0 <= off && buffer != null && buffer.length() > 0) {
                                links = buffer.getSpans(off, off,
                                        ClickableSpan.class);
                            }
                            if (links != null && links.length != 0) {
                                return super.onTouchEvent(event);
                            }
                        }
                    }
                }
                // Move and cancel events, non-Spannable or empty text, and taps away from a link
                // all end here, so this view does not claim the gesture and its parents may handle
                // it.
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return safeTouchEvent(event);
        }
        return safeTouchEvent(event);
    }
}
