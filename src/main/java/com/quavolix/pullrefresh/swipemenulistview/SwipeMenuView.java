package com.quavolix.pullrefresh.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

/** A row of swipe menu buttons, one per SwipeMenuItem; a tap tells the listener the button's index. */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, int index);
    }

    private static JoinPoint.StaticPart ajc$tjp_0;
    private OnSwipeItemClickListener listener;

    static {
        Factory factory = new Factory("SwipeMenuView.java", SwipeMenuView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quavolix.pullrefresh.swipemenulistview.SwipeMenuView", "android.view.View", "v", "", "void"), 0);
    }

    public SwipeMenuView(Context context, List<SwipeMenuItem> items) {
        super(context);
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(context);
            button.setId(i);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) button.setTextSize(item.getTitleSize());
            button.setBackground(item.getBackground());
            button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            button.setOnClickListener(this);
            addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        this.listener = listener;
    }

    static final void onClick_aroundBody0(SwipeMenuView view, View v, JoinPoint joinPoint) {
        if (view.listener != null) {
            view.listener.onItemClick(view, v.getId());
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            AspectJFix.getInstance().fixAliBcPrivacyClick(new SwipeMenuViewClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
