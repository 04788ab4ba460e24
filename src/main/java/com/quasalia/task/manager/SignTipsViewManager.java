/*
 * Shows a short text tip with an arrow above an anchor view by adding an inflated layout directly
 * to the activity's decor view, and hides it after a delay or when a touch lands outside its
 * content. show captures the decor view, inflates the layout once, sets and measures the text,
 * then posts the positioning to the anchor, so margins are set before the view is added or made
 * visible again. dismiss and dismissIfOutside only hide the view; it stays attached to the decor
 * until a show from another activity removes it.
 */
package com.quasalia.task.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.task.R;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;

/**
 * Keeps one tips view for all calls. rootParent and tipsView are captured on the first show and
 * reused on later calls from the same activity; a show from another activity recreates them there.
 */
public class SignTipsViewManager {
    private ViewGroup rootParent;//父控件
    private LinearLayout contentLayout;//消息提示控件
    private View tipsView;//tips Layout
    private TextView tipsText;//tips Text
    private ImageView tipsArrow;//tips Arrow
    private static final long DISMISS_DELAY_MS = 2500;
    private View anchorView;
    /**
     * True once tipsView has been added to rootParent; it decides between calling addView and only
     * making the view visible again.
     */
    private boolean attached;

    /**
     * These two values pin the content to a screen edge; any other alignType centres the content
     * on the anchor.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_RIGHT = 6;

    private SignTipsViewManager() {
    }

    enum SingletonEnum {
        INSTANCE;
        private final SignTipsViewManager viewManager = new SignTipsViewManager();
    }

    public static SignTipsViewManager getInstance() {
        return SignTipsViewManager.SingletonEnum.INSTANCE.viewManager;
    }

    /**
     * Posted on the anchor after each show, and removed from the current anchor by dismiss.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * 点击处是否在指定view范围内
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // Bounds are in screen coordinates and inclusive at all four edges, so callers must pass
        // screen-relative x and y, such as raw touch positions.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y < top || y > bottom) {
            return false;
        }
        if (x < left || x > right) {
            return false;
        }
        return true;
    }

    /**
     * 点击处在提示内容范围外时消失
     */
    public void dismissIfOutside(int x, int y) {
        // A null contentLayout counts as outside, so a call before any show only runs dismiss,
        // which does nothing without a tips view.
        if (!isPointInView(contentLayout, x, y)) {
            dismiss();
        }
    }

    public void dismiss() {
        if (anchorView != null){
            anchorView.removeCallbacks(hideRunnable);
        }
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
    }

    public void show(final Activity activity, final View anchor, String text, int alignType) {
        if (activity == null || anchor == null || !EmptyCheckUtil.isNotEmpty(text)) {
            return;
        }
        this.anchorView = anchor;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // A different decor view means another activity: the old tip is detached from its previous
        // parent, and the layout is inflated again with the new activity.
        if (rootParent != decorView) {
            if (rootParent != null && tipsView != null && attached) {
                rootParent.removeView(tipsView);
            }
            tipsView = null;
            attached = false;
            rootParent = decorView;
        }
        if (tipsView == null) {
            tipsView = (View) View.inflate(activity, R.layout.fh_task_view_sign_tips, null);
            RelativeLayout rootLayout = tipsView.findViewById(R.id.rootLayout);
            contentLayout = tipsView.findViewById(R.id.llContent);
            tipsText = tipsView.findViewById(R.id.tvTips);
            tipsArrow = tipsView.findViewById(R.id.ivTips);
        }

        if (tipsText != null) {
            tipsText.setText(text);
            // Measuring with UNSPECIFIED gives the text its natural height, which is needed below
            // to place the tip above the anchor.
            int specSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tipsText.measure(specSize, specSize);
        }

        final int[] location = new int[2];
        // The anchor position is read now, in window coordinates, before the posted runnable runs.
        anchor.getLocationInWindow(location);
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // The cast requires llContent to sit inside a RelativeLayout in the inflated
                // layout.
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                // Places the tip above the anchor: anchor top 800 px, text height 40 px and
                // density 2 give 800 - 40 - 46 = 714.
                rlp.topMargin = location[1] - tipsText.getMeasuredHeight() - DensityUtil.dpToPx(activity, 23);
                switch (alignType) {
                    case ALIGN_LEFT:
                        rlp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        rlp.leftMargin = DensityUtil.dpToPx(activity, 12);
                        break;
                    case ALIGN_RIGHT:
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        rlp.rightMargin = DensityUtil.dpToPx(activity, 12);
                        break;
                    default:
                        rlp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        // The content's left edge sits 75dp left of the anchor's centre.
                        rlp.leftMargin = location[0] - DensityUtil.dpToPx(activity, 75) + anchor.getWidth() / 2;
                        break;
                }
                contentLayout.requestLayout();
                rlp = (RelativeLayout.LayoutParams) tipsArrow.getLayoutParams();
                // The arrow sits 5dp left of the anchor's centre: anchor x 200, width 100 and
                // density 2 give 200 - 10 + 50 = 240.
                rlp.leftMargin = location[0] - DensityUtil.dpToPx(activity, 5) + anchor.getWidth() / 2;
                tipsArrow.requestLayout();
                if (!attached) {
                    rootParent.addView(tipsView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    attached = true;
                } else if(tipsView != null){
                    tipsView.setVisibility(View.VISIBLE);
                }
                // Each show schedules another auto-dismiss 2.5 s later on the anchor.
                anchor.postDelayed(hideRunnable, DISMISS_DELAY_MS);
            }
        });

    }
}
