/*
 * Sets up a paged panel of input actions: init binds an ActionsPagerAdapter over the given actions
 * to the root's ViewPager, then draws a row of dot indicators and redraws them on each page
 * selection. The dots are rebuilt from scratch every time, one ImageView per page, with a
 * different drawable for the selected page. Their 2dp side margins are obtained through an
 * aspect's around advice, using static join-point descriptors that the static initializer builds
 * before any indicator is drawn.
 */
package com.qiyukf.nim.uikit.session.module.input;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.customization.action.BaseAction;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ActionsPanel {
    /**
     * Static descriptors of the two dp2px call sites; they are null until initJoinPoints runs, and
     * each indicator redraw passes them to Factory.makeJP.
     */
    private static JoinPoint.StaticPart dp2pxFirstJoinPoint = null;
    private static JoinPoint.StaticPart dp2pxSecondJoinPoint = null;

    /**
     * Reached through the first closure's run when the advice proceeds; converts dpValue with
     * ScreenUtils.dp2px.
     */
    static final int dp2pxFirst(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    /**
     * Same conversion for the second call site, so that each closure maps to its own method.
     */
    static final int dp2pxSecond(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static {
        // Builds the descriptors at class load, before setIndicator can hand them to makeJP.
        initJoinPoints();
    }

    /**
     * root must contain views with ids viewPager and actions_page_indicator; if either is missing,
     * a null is used in the calls below.
     */
    public static void init(View root, List<BaseAction> actions) {
        ViewPager actionsPager = (ViewPager) root.findViewById(R.id.viewPager);
        ViewGroup actionsIndicator = (ViewGroup) root.findViewById(R.id.actions_page_indicator);
        ActionsPagerAdapter pagerAdapter = new ActionsPagerAdapter(actionsPager, actions);
        actionsPager.setAdapter(pagerAdapter);
        // The page count is read once and captured by the listener, so a later change in the
        // adapter's count does not change the number of dots.
        initPageListener(actionsIndicator, pagerAdapter.getCount(), actionsPager);
        pagerAdapter.notifyDataSetChanged();
    }

    private static void initPageListener(final ViewGroup indicator, final int count, ViewPager viewPager) {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ActionsPanel.setIndicator(indicator, count, position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener only reacts to later selections, so the first row of dots is drawn here
        // with page 0 selected.
        setIndicator(indicator, count, 0);
    }

    private static void setIndicator(ViewGroup indicator, int count, int selected) {
        try {
            // With zero or one page the row is just cleared, so a single page shows no dot.
            if (count <= 1) {
                indicator.removeAllViews();
                return;
            }
            indicator.removeAllViews();
            // One LayoutParams object is shared by every dot, so all dots get the same
            // wrap-content size and margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // dp2px calls are routed through the around advice of the aspect
            JoinPoint firstJoinPoint = Factory.makeJP(dp2pxFirstJoinPoint, null, null, Conversions.floatObject(2.0f));
            // The advice gets a join point linked to a closure that would call dp2pxFirst(2.0f);
            // the object it returns is unboxed into the left margin.
            int leftMargin = Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(
                    new ActionsPanel$Dp2pxFirstClosure(new Object[]{Conversions.floatObject(2.0f), firstJoinPoint})
                            .linkClosureAndJoinPoint(0)));
            JoinPoint secondJoinPoint = Factory.makeJP(dp2pxSecondJoinPoint, null, null, Conversions.floatObject(2.0f));
            // The right margin follows the same path with the second call site's descriptor and
            // closure.
            int rightMargin = Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(
                    new ActionsPanel$Dp2pxSecondClosure(new Object[]{Conversions.floatObject(2.0f), secondJoinPoint})
                            .linkClosureAndJoinPoint(0)));
            params.setMargins(leftMargin, 0, rightMargin, 0);
            for (int i = 0; i < count; i++) {
                ImageView view = new ImageView(indicator.getContext());
                // Each dot's id is its page index, from 0 to count-1.
                view.setId(i);
                // For example, count 3 and selected 1 give unselected, selected, unselected; if
                // selected is out of range, no dot is marked.
                if (i == selected) {
                    view.setBackgroundResource(R.drawable.ysf_moon_page_selected);
                } else {
                    view.setBackgroundResource(R.drawable.ysf_moon_page_unselected);
                }
                indicator.addView(view, params);
            }
        } catch (Throwable thrown) {
            // Any Throwable from the block, including a checked one from the advice call, is
            // rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ActionsPanel.java", ActionsPanel.class);
        // Both descriptors describe a call to ScreenUtils.dp2px(float dpValue) returning int, kept
        // as two separate call sites.
        dp2pxFirstJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 64);
        dp2pxSecondJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 64);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the cast is erased and the
        // original throwable propagates; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
