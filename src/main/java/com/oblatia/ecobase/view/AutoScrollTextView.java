/*
 * Draws one line of text that scrolls leftward in an endless loop. The first onDraw measures the
 * view and the text, places the text near the left edge and posts a delayed message. Until
 * delayHandler receives that message the text stays still; after it, each frame moves the text by
 * speed pixels and calls invalidate again, so drawing repeats for as long as scrolling is true.
 * setText replaces the string and its measured width, and startScroll and stopScroll switch
 * between the moving draw and a fixed draw at the left padding.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.R;

public class AutoScrollTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = AutoScrollTextView.class.getSimpleName();
    public static final float SPEED_SLOW = 1.0f;
    public static final float SPEED_MEDIUM = 2.5f;
    public static final float SPEED_FAST = 5.0f;
    private float textWidth = 0.0f;
    private float viewWidth = 0.0f;
    private float scrollX = 0.0f;
    private float textY = 0.0f;
    private float startX = 0.0f;
    private float resetX = 0.0f;
    private float loopLimit = 0.0f;

    public boolean scrolling = false;
    private Paint paint = null;
    private String text = "";
    private boolean firstDraw = true;
    private int textColor = getResources().getColor(R.color.white_a);
    private float speed = SPEED_MEDIUM;

    public AutoScrollTextView(Context context) {
        super(context);
        setFocusable(true);
        initPaint();
    }

    public void setSpeed(float speed) {
        // Floats are compared exactly, so only the three SPEED_ constants are kept; any other
        // value, for example 3.0f, falls back to SPEED_MEDIUM.
        if (speed == SPEED_FAST || speed == SPEED_MEDIUM || speed == SPEED_SLOW) {
            this.speed = speed;
        } else {
            this.speed = SPEED_MEDIUM;
        }
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        initPaint();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        setFocusable(true);
        initPaint();
    }

    private void initPaint() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9225, new Class[0], Void.TYPE).isSupported) {
            // The TextView's own paint is used, so its text size and typeface carry over, and the
            // color set here applies to what onDraw paints.
            paint = getPaint();
            paint.setColor(textColor);
        }
    }

    @Override
    public void setTextColor(int color) {
        if (!PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 9226, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            textColor = color;
            // paint is assigned only in initPaint, so a call before then only stores the color in
            // textColor.
            if (paint != null) {
                paint.setColor(color);
            }
        }
    }

    public void startScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9227, new Class[0], Void.TYPE).isSupported) {
            scrolling = true;
            invalidate();
        }
    }

    public void stopScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9228, new Class[0], Void.TYPE).isSupported) {
            scrolling = false;
            invalidate();
        }
    }

    // 为 true 时文字暂停不动，延时消息到达后置为 false 开始滚动
    boolean scrollEnabled = true;
    /**
     * The message is posted once, from the first onDraw, to arrive 3000 ms later; the Handler uses
     * the looper of the thread that constructs the view.
     */
    private final int MSG_START_SCROLL = 1008;
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START_SCROLL) {
                scrollEnabled = false;
            }
        }

    };

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9229, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // Sizes are measured once, on the first draw; later setText calls re-measure the
            // text width.
            if (firstDraw) {
                viewWidth = getWidth();
                textWidth = paint.measureText(text);
                if (textWidth > viewWidth) {
                    scrolling = true;
                } else {
                    scrolling = true;
                }

                scrollX = textWidth;
                resetX = viewWidth + textWidth;
                loopLimit = viewWidth + textWidth * 2.0f;
                // drawText takes a baseline y, not a top, so the baseline is set to the text size
                // plus top padding plus 2 px.
                textY = getTextSize() + getPaddingTop() + 2.0f;
                startX = getPaddingLeft();

                firstDraw = false;
                // This replaces the textWidth value set above so the first frame draws the text at
                // x = 10: with viewWidth 300 and textWidth 100, resetX is 400, loopLimit is 500
                // and scrollX starts at 390.
                scrollX = resetX - 10;
                delayHandler.sendEmptyMessageDelayed(MSG_START_SCROLL, 3000);
            }

            if (!scrolling) {
                canvas.drawText(text, startX, textY, paint);
            } else {
                // The text's x is resetX - scrollX, so a growing scrollX moves it left.
                canvas.drawText(text, resetX - scrollX, textY, paint);
                if (!scrollEnabled) {
                    scrollX += speed;
                    // Continuing the example: once scrollX passes 500, the text lies left of x =
                    // -100 and is fully off screen. Resetting scrollX to textWidth (100) puts it
                    // at x = 300, the right edge, so it re-enters from the right; at SPEED_MEDIUM
                    // one pass takes (500 - 100) / 2.5 = 160 frames.
                    if (scrollX > loopLimit) {
                        scrollX = textWidth;
                    }
                }
                // Requesting another draw from inside onDraw keeps the animation running;
                // stopScroll ends the loop by sending the next draw into the fixed branch.
                invalidate();
            }
        }
    }

    /**
     * Java picks this overload for String arguments. It only sets the string that onDraw paints
     * and leaves TextView's own text unchanged. Before the first draw only the string is stored,
     * because the first onDraw measures it anyway.
     */
    public void setText(String text) {
        this.text = text;
        if (!firstDraw) {
            textWidth = paint.measureText(text);
            resetX = viewWidth + textWidth;
            loopLimit = viewWidth + textWidth * 2.0f;
        }
    }
}
