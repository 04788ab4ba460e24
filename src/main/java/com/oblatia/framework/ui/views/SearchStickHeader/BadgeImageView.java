package com.oblatia.framework.ui.views.SearchStickHeader;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small image laid over a target view (a video, GIF or long-picture mark on a thumbnail). The
 * target is wrapped in a FrameLayout at its place; the badge starts hidden. Positions: 1 top
 * left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
 */
public class BadgeImageView extends AppCompatImageView {
    private int position = 2;

    public BadgeImageView(Context context, View target) {
        super(context);
        setVisibility(GONE);
        ViewGroup parent = target.getParent() instanceof ViewGroup ? (ViewGroup) target.getParent() : null;
        if (parent == null) return;
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(container, index, params);
        applyPosition();
    }

    public void setBadgePosition(int position) {
        this.position = position;
        applyPosition();
    }

    private void applyPosition() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (position) {
            case 1: lp.gravity = Gravity.TOP | Gravity.START; break;
            case 3: lp.gravity = Gravity.BOTTOM | Gravity.START; break;
            case 4: lp.gravity = Gravity.BOTTOM | Gravity.END; break;
            case 5: lp.gravity = Gravity.CENTER; break;
            default: lp.gravity = Gravity.TOP | Gravity.END; break;
        }
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
