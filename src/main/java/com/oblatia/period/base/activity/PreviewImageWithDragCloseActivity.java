package com.oblatia.period.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.PreviewUiConfig;

/**
 * The picture preview that a downward drag closes: a drag down over a fifth of the screen, mostly
 * vertical, finishes it; anything else pages and zooms as the plain preview does.
 */
public class PreviewImageWithDragCloseActivity extends PreviewImageActivity {
    private float downX;
    private float downY;
    /** The opening page's vertical offset; none unless a caller sets one. */
    private float initTransY;

    public static void enterActivity(Context context, PreviewUiConfig config) {
        pending = config;
        Intent intent = new Intent(context, PreviewImageWithDragCloseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > getResources().getDisplayMetrics().heightPixels / 5f && dy > 2 * Math.abs(ev.getX() - downX)) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getmFirstPosition() {
        return startPosition();
    }

    public int getmCurrentPosition() {
        return pager.getCurrentItem();
    }

    public float getInitTransY() {
        return initTransY;
    }

    /** The rect on screen of the view the preview opened from: left, top, width, height, all 0 without one. */
    private int[] sourceRect() {
        int[] r = new int[4];
        View v = config == null ? null : config.sourceView;
        if (v != null) {
            v.getLocationOnScreen(r);
            r[2] = v.getWidth();
            r[3] = v.getHeight();
        }
        return r;
    }

    public int getLeft() {
        return sourceRect()[0];
    }

    public int getTop() {
        return sourceRect()[1];
    }

    public int getWidth() {
        return sourceRect()[2];
    }

    public int getHeight() {
        return sourceRect()[3];
    }
}
