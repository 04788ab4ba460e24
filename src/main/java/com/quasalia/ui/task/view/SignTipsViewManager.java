/*
 * Keeps one shared bubble that shows a day's tip text above an anchor view, by adding an inflated
 * layout directly to the activity's decor view. show reuses the inflated bubble while the window
 * stays the same and reinflates it when the decor view changes. In a runnable posted on the
 * anchor, it positions the content box and arrow from the anchor's window position, attaches the
 * bubble and schedules dismiss after 2.5 seconds. dismiss cancels that pending runnable on the
 * current anchor and removes the bubble; dismissIfOutside does the same only for touches outside
 * the content box.
 */
package com.quasalia.ui.task.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;

/**
 * 签到气泡提示，气泡的指针位置自定义计算
 */
public class SignTipsViewManager {
    /**
     * Compared with the align argument of show, which SignInView passes as the day index, so day 0
     * and day 6 hug the screen edges and other days center on their icon.
     */
    private static final int ALIGN_LEFT = 0; //签到气泡 左边顶齐
    private static final int ALIGN_RIGHT = 6; //签到气泡 右边顶齐
    private static final long DISMISS_DELAY_MS = 2500;
    /**
     * The decor view and the inflated bubble come from the latest show call's window and are reused
     * while later calls use the same window.
     */
    private ViewGroup decorView;
    private View tipsView;
    private View anchorView;
    private TextView tipsText;
    private ImageView tipsArrow;
    private LinearLayout contentLayout;

    private SignTipsViewManager(){

    }

    /**
     * Detaching first lets the same bubble be added again, because a view that already has a
     * parent cannot be added to another.
     */
    private void removeFromParent(View view) {
        if (view == null) return;
        try {
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    enum SingletonEnum {
        INSTANCE;

        private final SignTipsViewManager dataController;

        SingletonEnum() {
            this.dataController = new SignTipsViewManager();
        }
    }

    public static SignTipsViewManager getInstance(){
        return SingletonEnum.INSTANCE.dataController;
    }

    Runnable dismissRunnable = new Runnable() {
        @Override
            public void run() {
            try{
                dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Compares screen coordinates with the view's measured size, edges included; a null view
     * counts as outside.
     */
    private boolean isTouchInside(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int mLeft = location[0];
        int mTop = location[1];
        int mRight = mLeft + view.getMeasuredWidth();
        int mBottom = mTop + view.getMeasuredHeight();
        return !(y < mTop || y > mBottom ||
                x < mLeft || x > mRight);
    }

    /**
     * x and y must be screen coordinates to match getLocationOnScreen.
     */
    public void dismissIfOutside(int x,int y) {
        if(!isTouchInside(contentLayout,x,y)){
            dismiss();
        }
    }

    public void dismiss(){
        if(anchorView != null){
            anchorView.removeCallbacks(dismissRunnable);
        }
        if(decorView != null && tipsView != null){
            decorView.removeView(tipsView);
        }
    }
    public void show(final Activity activity, final View anchorView,String content,final int align){
        if(activity == null || anchorView == null || !EmptyCheckUtil.isNotEmpty(content)){
            return;
        }
        ViewGroup currentDecor = (ViewGroup) activity.getWindow().getDecorView();
        // A different window means the old bubble belongs elsewhere, so it is removed and dropped,
        // forcing a fresh inflate for this activity.
        if(decorView != currentDecor){
            dismiss();
            tipsView = null;
            decorView = currentDecor;
        }
        this.anchorView = anchorView;
        if(tipsView == null){
            tipsView = View.inflate(activity, R.layout.view_sign_tips, null);
            RelativeLayout rootLayout = tipsView.findViewById(R.id.rootLayout);
            contentLayout = tipsView.findViewById(R.id.llContent);
            tipsText = tipsView.findViewById(R.id.tvTips);
            tipsArrow = tipsView.findViewById(R.id.ivTips);
        }
        if(tipsText != null){
            tipsText.setText(content);
            // Measured now so that the posted runnable can use the text height for the top margin.
            tipsText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        final int[] location = new int[2];
        // 获取View在窗口中的位置
        anchorView.getLocationInWindow(location);
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                // Places the content box above the anchor: with the anchor at y 600 px, text 40 px
                // tall and density 3, the margin is 600 - 40 - 69 = 491 px.
                int topMargin = location[1] - tipsText.getMeasuredHeight() - DensityUtil.dp2px(activity,23);
                rootLayoutParams.topMargin = topMargin;
                switch (align){
                    case ALIGN_LEFT:
                        rootLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        rootLayoutParams.leftMargin = DensityUtil.dp2px(activity, 12);
                        break;
                    case ALIGN_RIGHT:
                        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        rootLayoutParams.rightMargin = DensityUtil.dp2px(activity,12);
                        break;
                    default:
                        rootLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        // Starts the box 75 dp to the left of the anchor's horizontal center.
                        rootLayoutParams.leftMargin = location[0] + anchorView.getWidth()/2 - DensityUtil.dp2px(activity,75);
                        break;
                }
                contentLayout.requestLayout();

                RelativeLayout.LayoutParams arrowLayoutParam = (RelativeLayout.LayoutParams) tipsArrow.getLayoutParams();
                // The arrow's left edge sits 5 dp left of the anchor's center: an anchor at x 300
                // px and 72 px wide, at density 3, gives 336 - 15 = 321 px.
                arrowLayoutParam.leftMargin = location[0] + anchorView.getWidth()/2 - DensityUtil.dp2px(activity,5);
                tipsArrow.requestLayout();

                try{
                    removeFromParent(tipsView);
                    decorView.addView(tipsView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Each show posts a new dismiss on its anchor, and dismiss removes it from the
                // anchor stored last.
                anchorView.postDelayed(dismissRunnable,DISMISS_DELAY_MS);
            }
        });
    }
}
