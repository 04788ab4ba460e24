package com.quavolix.android.react.supportlibs.LinearGradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * A view filled with a linear gradient: colours at their stops (0 to 1, evenly spread when none
 * are given), from the start point to the end point, both as fractions of the view's size
 * (top to bottom unless set).
 */
public class LinearGradientView extends ReactViewGroup {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors;
    private float[] locations;
    private float[] start = {0f, 0f};
    private float[] end = {0f, 1f};

    public LinearGradientView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setColors(ReadableArray array) {
        colors = new int[array == null ? 0 : array.size()];
        for (int i = 0; i < colors.length; i++) colors[i] = array.getInt(i);
        invalidate();
    }

    public void setLocations(ReadableArray array) {
        locations = array == null ? null : floats(array);
        invalidate();
    }

    public void setStartPosition(ReadableArray array) {
        if (array != null && array.size() == 2) start = floats(array);
        invalidate();
    }

    public void setEndPosition(ReadableArray array) {
        if (array != null && array.size() == 2) end = floats(array);
        invalidate();
    }

    private static float[] floats(ReadableArray array) {
        float[] out = new float[array.size()];
        for (int i = 0; i < out.length; i++) out[i] = (float) array.getDouble(i);
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors != null && colors.length >= 2 && getWidth() > 0 && getHeight() > 0) {
            float[] stops = locations != null && locations.length == colors.length ? locations : null;
            paint.setShader(new LinearGradient(start[0] * getWidth(), start[1] * getHeight(),
                    end[0] * getWidth(), end[1] * getHeight(), colors, stops, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
