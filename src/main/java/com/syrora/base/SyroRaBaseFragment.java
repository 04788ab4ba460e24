/*
 * Base fragment that gives subclasses a shared status bar spacer, title bar and root background.
 * initViews binds ButterKnife views first. If the host activity exists, it then runs prepareData
 * before the three init methods, because they read the rootColor and mTitleBarH values that
 * prepareData sets. Subclasses supply the three views through the abstract getters, and returning
 * null skips that part. onDestroy releases the ButterKnife binding.
 */
package com.syrora.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotix.base.BaseLazyFragment;
import com.talvotix.utils.AppUtils;
import com.syrora.R;

public abstract class SyroRaBaseFragment extends BaseLazyFragment {
    /**
     * Filled by prepareData from AppUtils; both stay at the Java default false until initViews
     * runs with a non-null activity.
     */
    protected boolean isFannhuanApp;
    protected boolean isSheepApp;
    protected int mTitleBarH;
    /**
     * A color resource id, not a color value, because every use passes it to
     * setBackgroundResource.
     */
    protected int rootColor;

    private View mRootLayout;
    private View mStatusBarFix;
    private View mTitleBarLayout;

    private ImageView mIvBack;
    private TextView mTvtitle;

    private Unbinder mUnbinder;

    /**
     * 返回根布局View
     */
    public abstract View getRootLayout();

    /**
     * 返回状态栏View
     */
    public abstract View getStatusBarView();

    /**
     * 返回标题栏View
     */
    public abstract View getTitleBarLayout();

    protected void initRootLayout(){
        if ((mRootLayout = getRootLayout()) != null) {
            mRootLayout.setBackgroundResource(rootColor);
        }
    }

    //初始化状态栏
    protected void initStatusBar() {
        if ((mStatusBarFix = getStatusBarView()) != null) {
            setStatusBarFix(mStatusBarFix, rootColor, true);
        }
    }

    //初始化标题栏
    protected void initTitleBar() {
        if ((mTitleBarLayout = getTitleBarLayout()) == null) {
            return;
        }
        // The title bar must already have layout params and must contain iv_back and tv_title
        // views. The height is written into the existing params object rather than into a new one.
        ViewGroup.LayoutParams lp = mTitleBarLayout.getLayoutParams();
        lp.height = mTitleBarH;
        mIvBack = (ImageView) mTitleBarLayout.findViewById(R.id.iv_back);
        mTvtitle = (TextView) mTitleBarLayout.findViewById(R.id.tv_title);

        //设置颜色资源
        mIvBack.setImageResource(R.drawable.talvotix_btn_back);
        mTvtitle.setTextColor(ContextCompat.getColor(mActivity, R.color.talvotix_title_font_color));
        mTitleBarLayout.setBackgroundResource(rootColor);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mUnbinder = ButterKnife.bind(this, view);
        // Binding happens before this check, so onDestroy can still unbind even when the rest of
        // the setup was skipped.
        if (mActivity == null) {
            return;
        }
        prepareData();
        initStatusBar();
        initTitleBar();
        initRootLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    //准备应用类型、标题栏高度和颜色资源(使用颜色资源id)
    protected void prepareData(){
        isFannhuanApp = AppUtils.isQuasaliaApp();
        isSheepApp = AppUtils.isSheepOnlineApp();
        mTitleBarH = (int) mActivity.getResources().getDimension(R.dimen.talvotix_title_bar_h);
        rootColor = R.color.talvotix_root_bg;

    }

}
