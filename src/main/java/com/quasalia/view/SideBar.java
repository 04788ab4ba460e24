/*
 * Draws a vertical strip of index entries and turns touches on it into entry selections. onDraw
 * splits the height evenly among the entries of letters, 26 letters plus "#", and bolds the one
 * stored in selectedIndex. dispatchTouchEvent maps the touch y to an entry, updates selectedIndex,
 * notifies the listener and shows the entry in an optional TextView. Lifting the finger clears the
 * selection and hides that TextView.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SideBar extends View {
	/**
	 * Same PatchProxy hook as the other views: a supported result makes onDraw and
	 * dispatchTouchEvent return early.
	 */
	public static ChangeQuickRedirect patchRedirect;
    // 触摸事件
    private OnTouchingLetterChangedListener listener;
    // 26个字母
    public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#" };
    /**
     * -1 means nothing is selected. Otherwise it is an index into letters, set only when a touch
     * lands on a new in-range entry.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();

    /**
     * Optional view that shows the entry under the finger. It may stay null, since every use
     * checks for it.
     */
    private TextView textView;


    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists from API 16 and older versions use setBackgroundDrawable. Each
            // constructor installs the same fully transparent background.
            setBackground(new ColorDrawable(0x00FFFFFF));
        } else {
            setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        }
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(new ColorDrawable(0x00FFFFFF));
        } else {
            setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        }
    }

    public SideBar(Context context) {
        super(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(new ColorDrawable(0x00FFFFFF));
        } else {
            setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        }
    }

    public void setTextView(TextView mTextDialog) {
        this.textView = mTextDialog;
    }

    @Override
    public void onDraw(Canvas canvas) { // 重写onDraw方法
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 5741, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // 高度
        int height = getHeight();
        // 宽度
        int width = getWidth();
        // 根据items数量平均划分高度
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#3aaeff"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // The paint is reset at the end of each pass, so color, typeface, anti-aliasing and
            // size are set again for every entry.
            paint.setTextSize(getResources().getDimension(R.dimen.px2sp_30));
            // 选中的字母加粗
            if (i == selectedIndex) {
                paint.setFakeBoldText(true);
            }
            // x坐标直接把文字的宽度减掉然后除以
            float x = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of the entry's slot. With height 540, each slot is
            // 20 pixels and index 2 is drawn at y 60.
            canvas.drawText(letters[i], x, singleHeight * i + singleHeight, paint);
            // Clears fake bold so that only the selected entry keeps it.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 5742, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldSelectedIndex = selectedIndex;
        // The listener is read once into a local before the switch.
        final OnTouchingLetterChangedListener lsitener = listener;
        // 点击y坐标所占总高度的比例*letters数组的长度就等于点击letters数组的第几位
        final int selectedLetterIndex = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                // 触摸后依然为透明
                setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
                // ACTION_UP resets to no selection, so the next touch on the same entry fires
                // again.
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            // Every other action, including ACTION_DOWN and ACTION_MOVE, shows the pressed
            // background.
            default:
                setBackgroundResource(R.drawable.sidebar_background); // 按下的背景
                // The listener and TextView update only when the finger enters a different entry;
                // moving within one slot changes nothing else.
                if (oldSelectedIndex != selectedLetterIndex) {
                    // Out-of-range indices leave selectedIndex and the TextView as they were.
                    if (selectedLetterIndex >= 0
                            && selectedLetterIndex < letters.length) {
                        if (lsitener != null) {
                            lsitener.onLetterChanged(letters[selectedLetterIndex]);
                        }
                        if (textView != null) {
                            textView.setText(letters[selectedLetterIndex]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = selectedLetterIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    // 监听 字母改变了
    public interface OnTouchingLetterChangedListener {
        /**
         * Receives the entry of letters the finger moved onto, such as "A" or "#".
         */
        public void onLetterChanged(String s);
    }

}
