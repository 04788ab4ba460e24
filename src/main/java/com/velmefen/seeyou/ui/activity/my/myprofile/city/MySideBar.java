/*
 * Draws the 27 index letters ("#", then A to Z) in equal vertical slots and reports which letter
 * is under the finger. Touch-down and move events compute the slot from the touch y and call the
 * listener only when the slot changes; lifting the finger clears the highlight. choose holds the
 * highlighted slot, and onDraw paints that letter bold in a different color.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.skin.SkinManager;

public class MySideBar extends View {

    public static String[] LETTERS = new String[]{"#", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means that no letter is highlighted.
     */
    int choose = -1;
    private Paint paint = new Paint();

    private boolean touching;
    private Context context;

    public MySideBar(Context context) {
        super(context);
        initUI(context);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public MySideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            int action = event.getAction();
            float y = event.getY();
            int oldChoose = choose;
            float py = y / getHeight();
            // Example: with a height of 540, y = 110 gives 110/540*27 ≈ 5.5, truncated to 5, which
            // is "E". Touches above or below the bar give indexes outside 0..26, and those are
            // ignored.
            int c = (int) (py * LETTERS.length);
            // 点击y坐标所占总高度的比例*LETTERS.length然后得到LETTERS数组中点击的位置
            OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
            switch (action) {
                case MotionEvent.ACTION_UP: {
                    touching = false;
                    // Lifting the finger clears the highlight and redraws the bar.
                    choose = -1;
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    touching = true;
                    // Repeated events inside the same slot do not call the listener again.
                    if (oldChoose != c) {
                        // 触摸的是不同的选项时，再回调本身处理
                        if (listener != null && c >= 0 && c < LETTERS.length) {
                            listener.onTouchingLetterChanged(LETTERS[c]);
                            choose = c;
                            invalidate();
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (oldChoose != c) {
                        if (listener != null && c >= 0 && c < LETTERS.length) {
                            listener.onTouchingLetterChanged(LETTERS[c]);
                            choose = c;
                            invalidate();
                        }
                    }
                    break;
                }
            }
            // Every event is consumed, so the bar keeps receiving the move and up events of a
            // gesture.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void initUI(Context context) {
        this.context = context;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取到sidebar的总宽高
        float height = getHeight();
        float width = getWidth();
        // 获取每一个字母的高度
        float singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Color, bold and size are set on every pass because reset at the end of the loop
            // clears them.
            paint.setColor(SkinManager.getInstance().getColor(R.color.red_b));
            // 选中的状态
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // 13 scaled by screen density, which is 13 dp in pixels.
            paint.setTextSize(13 * context.getResources().getDisplayMetrics().density);
            // 获取字符的x坐标
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            paint.setAntiAlias(true);
            // 绘制字符
            canvas.drawText(LETTERS[i], xPos + 10, singleHeight * i + singleHeight - 5, paint);
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

}
