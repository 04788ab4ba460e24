/*
 * Forces its height to the screen's height-to-width ratio times the measured width, so the layout
 * keeps the screen's proportions at any width.
 */
package com.quavolix.crsdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class AdPercentRelativeLayout extends RelativeLayout {
    public AdPercentRelativeLayout(Context context) {
        this(context, null);
    }

    public AdPercentRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdPercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Example: on a 1080x1920 screen the ratio is about 1.778, so a width of 540 gives a
        // height of 960. The screen size is read twice on each measure pass.
        float ratio = (float) getScreenSize(getContext()).y / (float) getScreenSize(getContext()).x;
        int newHeight = (int) (ratio * width);
        // EXACTLY makes children measure against this height, whatever height the parent offered.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }


    /**
     * 获取屏幕尺寸
     */
    @TargetApi(13)
    public static Point getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point point;
        // Below API 13, Display.getSize does not exist, so the older getWidth and getHeight calls
        // are used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            point = new Point(display.getWidth(), display.getHeight());
        } else {
            point = new Point();
            display.getSize(point);
        }
        return point;
    }
}
