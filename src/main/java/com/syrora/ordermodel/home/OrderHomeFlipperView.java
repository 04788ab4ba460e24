/*
 * A ViewFlipper that cycles through a list of child views given by the caller, flipping every 3000
 * ms unless setInterval changes it. Both constructors run initView, which sets the interval and
 * loads the in and out animations from resources. Each time an incoming view's animation ends,
 * QuavolixBiAgent.updateTouchTime is called. setViews replaces the children but does not start
 * flipping, since a ViewFlipper only cycles after startFlipping is called or with autoStart set.
 */
package com.syrora.ordermodel.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.syrora.R;
import com.quavolix.wukong.analytics.QuavolixBiAgent;

import java.util.List;

public class OrderHomeFlipperView extends ViewFlipper {

    /**
     * Milliseconds between flips. initView applies this default, and setInterval keeps the field
     * and the flipper in step.
     */
    private int interval = 3000;
    private Context context;
    private OnItemClickListener itemClickListener;

    public OrderHomeFlipperView(Context context) {
        super(context);
        initView(context);
    }

    public OrderHomeFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.fh_main_order_home_in);
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Any exception from the analytics call is printed and swallowed, so it cannot
                // escape the animation callback.
                try {
                    QuavolixBiAgent.updateTouchTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        setInAnimation(animIn);
        setOutAnimation(context, R.anim.fh_main_order_home_out);
    }

    public void setInterval(int interval) {
        this.interval = interval;
        setFlipInterval(interval);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null or empty list returns early and leaves the current children showing. Otherwise the
     * old children are removed and the new ones are added in list order. Each view must have no
     * parent yet, or addView throws IllegalStateException.
     */
    public void setViews(List<View> views) {
        if (views == null || views.size() == 0) {
            return;
        }
        removeAllViews();
        // 设置循环展示的views集合,即每个循环的view
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            addView(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
