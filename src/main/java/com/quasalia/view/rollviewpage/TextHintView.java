/*
 * Shows the current page as 1-based white text such as 3/5. initView stores the total and the
 * gravity, then shows the first page. setCurrent rewrites the text from the index and that stored
 * total.
 */
package com.quasalia.view.rollviewpage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.library.view.newrollviewpager.HintView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 数字提示
 */

public class TextHintView extends TextView implements HintView {

    /**
     * Total shown after the slash, set by initView.
     */
    private int count;

    public TextHintView(Context context) {
        super(context);
    }

    public TextHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ChangeQuickRedirect patchRedirect;

    /**
     * @param currentIndex 当前是哪一个
     */
    @Override
    public void setCurrent(int currentIndex) {
        if(PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, this, patchRedirect, false, 6168, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The index is neither checked nor wrapped: index 2 with count 5 shows 3/5, index 6 would
        // show 7/5, and before initView the total is 0.
        setText((currentIndex+1) + "/" + count);
    }

    /**
     * @param size 总共有多少个item
     * @param gravity 位置
     */
    @Override
    public void initView(int size, int gravity) {
        if(PatchProxy.proxy(new Object[]{new Integer(size), new Integer(gravity)}, this, patchRedirect, false, 6167, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The total is stored before setCurrent(0), so the first text reads 1/size.
        this.count = size;
        setTextColor(Color.WHITE);
        // Any other gravity value keeps the view's current gravity.
        switch (gravity){
            case RollPagerView.GRAVITY_LEFT:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case RollPagerView.GRAVITY_CENTER:
                setGravity(Gravity.CENTER);
                break;
            case RollPagerView.GRAVITY_RIGHT:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
        }
        setCurrent(0);
    }
}
