/*
 * Reaches into private fields of two library views by reflection to restyle them: the no-data text
 * inside a LoadingView gets a height that follows its content, and the end-of-list text of a
 * recycler footer gets new wording, a gray color, a wrapped height and margins. Callers take the
 * one shared instance from getInstance and call fixLoadingViews, which runs both fixes in turn;
 * neither depends on the other. Any reflection or cast failure is printed, and the steps after it
 * are left undone.
 */
package com.syrora.ui.newuserwelfare.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvotix.view.LoadingView;
import com.talvotix.view.loadingview.controller.McLoadingViewController;
import com.talvotix.view.refresh.foot.BaseRecyclerFooterView;
import com.library.util.DensityUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.lang.reflect.Field;

public class LoadingViewReflectionController {

    // 通过反射修改列表底部“没有更多”文案及其布局
    private void updateFooterEndText(BaseRecyclerFooterView footerView) {
        if (footerView == null) {
            return;
        }
        try {
            // The field is looked up by name on BaseRecyclerFooterView itself, so a renamed field
            // throws NoSuchFieldException, which the catch below absorbs.
            Field tvYmEndField = Class.forName("com.talvotix.view.refresh.foot.BaseRecyclerFooterView")
                    .getDeclaredField("tvYmEnd");
            if (tvYmEndField != null) {
                tvYmEndField.setAccessible(true);
                Object tvYmEnd = tvYmEndField.get(footerView);
                if (tvYmEnd instanceof TextView) {
                    TextView tvYmEndTemp = (TextView) tvYmEnd;
                    // Only a visible end text is restyled; a hidden one keeps its library text and
                    // layout.
                    if (tvYmEndTemp.getVisibility() == View.VISIBLE) {
                        tvYmEndTemp.setText("没有更多商品了~");
                        tvYmEndTemp.setTextColor(Color.parseColor("#999999"));
                        ViewParent parent = tvYmEndTemp.getParent();
                        // The parent is set to full width and wrapped height only when it is a
                        // RelativeLayout; any other parent is left alone.
                        if (parent instanceof RelativeLayout) {
                            RelativeLayout rlRoot = (RelativeLayout) parent;
                            rlRoot.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                            rlRoot.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            rlRoot.requestLayout();
                        }
                        // This cast expects RelativeLayout params; any other kind throws
                        // ClassCastException after the text and color are already set, and the
                        // catch then leaves the change partial.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvYmEndTemp.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.topMargin = DensityUtil.dp2px(AppContextHolder.getContext(), 2.0f);
                        layoutParams.bottomMargin = DensityUtil.dp2px(AppContextHolder.getContext(), 50.0f);
                        tvYmEndTemp.requestLayout();
                    }
                }
                tvYmEndField.setAccessible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 通过反射让LoadingView的无数据提示文字高度自适应
    private void updateNoInformText(LoadingView loadingView) {
        if (loadingView == null) {
            //loadingView的实例无法拿到
            return;
        }
        try {
            // Two reflective hops: first the controller that LoadingView holds privately, then
            // that controller's own tvNoInform text view.
            Field mLoadigViewCtrlField = Class.forName("com.talvotix.view.LoadingView")
                    .getDeclaredField("mLoadigViewCtrl");
            if (mLoadigViewCtrlField != null) {
                mLoadigViewCtrlField.setAccessible(true);
                Object mLoadigViewCtrl = mLoadigViewCtrlField.get(loadingView);
                if (mLoadigViewCtrl instanceof McLoadingViewController) {
                    McLoadingViewController mcLoadingViewController = (McLoadingViewController) mLoadigViewCtrl;
                    // getDeclaredField searches only the controller's runtime class, so a subclass
                    // that merely inherits tvNoInform makes this throw and nothing changes.
                    Field tvNoInformField = mcLoadingViewController.getClass().getDeclaredField("tvNoInform");
                    if (tvNoInformField != null) {
                        tvNoInformField.setAccessible(true);
                        Object tvNoInform = tvNoInformField.get(mcLoadingViewController);
                        if (tvNoInform instanceof TextView) {
                            TextView tvNoInformTemp = (TextView) tvNoInform;
                            // Only the height changes, to wrap content, so the text view's height
                            // follows its text.
                            tvNoInformTemp.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            tvNoInformTemp.requestLayout();
                        }
                        tvNoInformField.setAccessible(false);
                    }
                }
                mLoadigViewCtrlField.setAccessible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for the single instance: INSTANCE and its controller are built when getInstance first
     * touches the enum, and JVM class initialization makes that happen once even across threads.
     */
    enum SingletonEnum {
        // 创建一个枚举对象，该对象天生为单例
        INSTANCE;
        // 创建一个LoadingViewReflectionController对象
        private final LoadingViewReflectionController reflectionController;

        // 私有化枚举的构造函数
        SingletonEnum() {
            reflectionController = new LoadingViewReflectionController();
        }

    }

    public static LoadingViewReflectionController getInstance() {
        return SingletonEnum.INSTANCE.reflectionController;
    }

    /**
     * Null arguments are allowed; each fix returns at once for a null view.
     */
    public void fixLoadingViews(LoadingView loadingView, BaseRecyclerFooterView footerView) {
        updateNoInformText(loadingView);
        updateFooterEndText(footerView);
    }

    /**
     * Private so the enum holder is the only source of instances.
     */
    private LoadingViewReflectionController() {
    }
}
