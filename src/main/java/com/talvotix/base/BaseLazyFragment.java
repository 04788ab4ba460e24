/*
 * Base fragment that inflates getLayoutId() in onCreateView, runs initViews, then runs lazyInit.
 * It runs lazyInit at once, or, when isNeedLazyLoad is true, only when the fragment is created,
 * reported visible and not yet loaded. The hasLoaded, isCreated and isVisibleToUser flags
 * coordinate onCreateView and setUserVisibleHint, the two entry points. onDestroyView clears the
 * first two, so a rebuilt view loads again. The fragment also caches the attached activity and app
 * flavour flags, reports pause and resume to GaEventUtil under its class name, and sizes a
 * status-bar placeholder view.
 */
package com.talvotix.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotix.R;
import com.talvotix.common.GaEventUtil;
import com.talvotix.statusbar.ScreenUtils;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.statusbar.StatusBarUtil;

/**
 * Fragment基类
 *
 */
public abstract class BaseLazyFragment extends Fragment {

    String TAG = BaseLazyFragment.class.getSimpleName();


    protected Activity mActivity;


    private View view;


    //确保onCreate方法和setUserVisible都已经调用了
    private boolean hasLoaded = false;
    private boolean isCreated = false;
    private boolean isVisibleToUser = false;
    /**
     * Must be set before onCreateView; when false, lazyInit runs right after initViews, once per
     * created view.
     */
    protected boolean isNeedLazyLoad = false;
    protected boolean isFHApp;
    protected boolean isXyApp;
    protected boolean isYmApp;

    /**
     * 获取配置layout
     *
     * @return layout id
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     *
     * @param savedInstanceState Bundle
     */
    public abstract void initViews(View view, Bundle savedInstanceState);

    /**
     * 懒加载
     *
     * @param savedInstanceState Bundle
     */
    public abstract void lazyInit(View view, Bundle savedInstanceState);

    /**
     * 获取 fragment 名字
     */
    private String getFragmentName() {
        // The fallback name is used only if getSimpleName throws.
        String fragmentName = "AbsFragment";
        try {
            fragmentName = this.getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragmentName;
    }

    /**
     * Inflates with attachToRoot false, because the fragment manager adds the returned view to the
     * container itself.
     */
    private View getView(LayoutInflater inflater, int layoutId, ViewGroup container) {
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * Example in a pager: setUserVisibleHint(true) arrives before onCreateView, so isCreated is
     * false and it returns. init then sets isCreated, and lazyInit runs once. A later hint finds
     * hasLoaded true and skips.
     */
    private void lazyLoad(View view, Bundle savedInstanceState) {
        if (isNeedLazyLoad && (!isVisibleToUser || hasLoaded || !isCreated)) {
            return;
        }
        lazyInit(view, savedInstanceState);
        hasLoaded = true;
    }

    public void init(View view, Bundle savedInstanceState) {
        isCreated = true;
        this.view = view;
        initViews(view, savedInstanceState);
        lazyLoad(view, savedInstanceState);
    }

    /**
     * May come before the view exists; lazyLoad then returns because isCreated is still false.
     * When it does load from here, lazyInit gets a null Bundle.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isNeedLazyLoad) {
            lazyLoad(this.view, null);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach(Activity) stores the activity used later by setStatusBarFix.
        this.mActivity = activity;
        isFHApp = AppUtils.isQuasaliaApp();
        isXyApp = AppUtils.isMenstrualcycleApp();
        isYmApp = AppUtils.isSheepOnlineApp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(getView(inflater, getLayoutId(), container), savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes the next onCreateView run lazyInit again for the new view.
        isCreated = false;
        hasLoaded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        GaEventUtil.onPause(this.getFragmentName());
    }

    @Override
    public void onResume() {
        super.onResume();
        GaEventUtil.onResume(this.getFragmentName());
    }


    /**
     * 获取默认的 status bar 颜色
     */
    protected int getDefStatusBarColorRes() {
        // Subclasses override this to change the fallback colour used by setStatusBarFix.
        return R.color.talvotix_FAFAFA;
    }
    /**
     * 处理沉浸式状态栏前面留白
     */
    protected void setStatusBarFix(View statusBarView,  int color, boolean isTranslucent) {
        // Same rule as the activity version, but it uses mActivity, so it must run after onAttach.
        // The fallback colour comes from getDefStatusBarColorRes and the height from ScreenUtils.
        if (statusBarView == null) {
            return;
        }
        try {
            StatusBarUtil.setStatusBarTranslucent(mActivity, isTranslucent);
            statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mActivity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //小米、魅族及6.0以上使用传入的颜色，其他6.0以下机型使用默认背景色
                boolean isSetBackground = false;

                if (!StatusBarUtil.isXiaomi() && !StatusBarUtil.isMeizu()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
                        isSetBackground = true;
                    } else {//其他以下
                        isSetBackground = false;
                    }
                } else {
                    isSetBackground = true;
                }
                if (isSetBackground) {
                    statusBarView.setBackgroundColor(ContextCompat.getColor(mActivity, color));
                } else {//状态栏默认背景色
                    statusBarView.setBackgroundColor(ContextCompat.getColor(mActivity, getDefStatusBarColorRes()));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
