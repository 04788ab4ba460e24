package com.oblatia.framework.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.IFrameworkTitleBar;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.statusbar.StatusBarManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

public class TitleBarCommon extends RelativeLayout implements IFrameworkTitleBar {
    private static final String TAG = "TitleBarCommon";
    protected ImageView mIvLeft;
    protected ImageView mIvRight;
    protected Context context;
    protected TextView mTvLeft;
    protected TextView mTvRight;
    protected TextView mTvTitle;

    protected View mTitleContainer;
    protected View statusBar;
    protected RelativeLayout rlTitleBarBg;

    /**
     * 底部线条
     */
    protected View viewBottomLine;
    private LayoutInflater layoutInflater;

    public TitleBarCommon(Context context) {
        this(context, null);
    }

    public TitleBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LogUtils.s(TAG, "Cost TitleBarCommon 1111");
        mTitleContainer = ViewFactory.from(context).getLayoutInflater().inflate(getLayout(), this, true);
        LogUtils.s(TAG, "Cost TitleBarCommon 222");
        init();
    }

    public int getLayout() {
        return R.layout.layout_base_header_common;
    }

    /**
     * 标题栏背景
     */
    public RelativeLayout getTitleBarBg() {
        return rlTitleBarBg;
    }

    public View getStatusBar() {
        return statusBar;
    }

    /**
     * 获取标题栏高度
     */
    @Deprecated
    public int getTitleBarHeight() {
        return DeviceUtils.dpToPxScaled(context, 44);
    }

    public void requestLayoutHeight() {
    }

    @Cost
    public void init() {
        rlTitleBarBg = (RelativeLayout) mTitleContainer.findViewById(R.id.rlTitleBarBg);
        statusBar = mTitleContainer.findViewById(R.id.statusBar);
        mTvTitle = (TextView) mTitleContainer.findViewById(R.id.baselayout_tv_title);
        if (AppPackages.isPregnancyApp()) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_17));
        }
        mIvLeft = (ImageView) mTitleContainer.findViewById(R.id.baselayout_iv_left);
        mTvLeft = (TextView) mTitleContainer.findViewById(R.id.baselayout_tv_left);
        mIvRight = (ImageView) mTitleContainer.findViewById(R.id.baselayout_iv_right);
        mTvRight = (TextView) mTitleContainer.findViewById(R.id.baselayout_tv_right_yunqi);
        viewBottomLine = mTitleContainer.findViewById(R.id.baselayout_bottom_line);
        SkinManager.getInstance().setBackgroundColor(viewBottomLine, R.color.black_j);
        updateBottomLineVisibility();
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
            this.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    String currentPageName = PageWatcher.getInstance().getPageTracker().getCurrentPage().getClass().getSimpleName();
                    ToastUtils.showToast(AppContextHolder.getContext(), "当前页面名称是：" + currentPageName);
                    return false;
                }
            });
        }
    }

    /**
     * @param customTitleBar 标题栏视图
     */
    @Override
    public void setCustomTitleBar(View customTitleBar) {
        if (customTitleBar == null) {
            setVisibility(View.GONE);
            return;
        }
        removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        statusBar = new View(context);
        statusBar.setId(R.id.statusBar);
        addView(statusBar, layoutParams);
        statusBar.setVisibility(GONE);

        RelativeLayout.LayoutParams titleContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleContainerLayoutParams.addRule(BELOW, R.id.statusBar);
        RelativeLayout container = new RelativeLayout(context);
        addView(container, titleContainerLayoutParams);

        attachTitleBarViews(container, customTitleBar);
    }

    /**
     * @param customTitleBarId 标题栏的布局文件id
     */
    @Override
    public void setCustomTitleBar(int customTitleBarId) {
        try {
            if (customTitleBarId <= 0) {
                setVisibility(View.GONE);
                return;
            }
            removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            statusBar = new View(context);
            statusBar.setId(R.id.statusBar);
            addView(statusBar, layoutParams);
            statusBar.setVisibility(GONE);

            RelativeLayout.LayoutParams titleContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleContainerLayoutParams.addRule(BELOW, R.id.statusBar);
            RelativeLayout container = new RelativeLayout(context);
            addView(container, titleContainerLayoutParams);
            View customTitleBar = layoutInflater != null ? layoutInflater.inflate(customTitleBarId, null) : View.inflate(context, customTitleBarId, null);
            attachTitleBarViews(container, customTitleBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void attachTitleBarViews(RelativeLayout container, View customTitleBar) {
        mTitleContainer = customTitleBar;//替换掉默认的
        //标题栏背景
        RelativeLayout.LayoutParams titleBarBgLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlTitleBarBg = new RelativeLayout(context);
        container.addView(rlTitleBarBg, titleBarBgLp);
        //自定义titlebar容器
        RelativeLayout.LayoutParams titleContainerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(customTitleBar, titleContainerLp);
        //加下边界线
        viewBottomLine = new View(context);
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
        container.addView(viewBottomLine, lineLayoutParams);
        SkinManager.getInstance().setBackgroundColor(viewBottomLine, R.color.black_j);
        updateBottomLineVisibility();
    }

    @Override
    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    /**
     * 动态更新皮肤
     */
    @Deprecated
    public void updateSkin() {
        if (AppPackages.isMainApp()) {
            mTitleContainer.setBackgroundColor(SkinManager.getInstance().getColor(R.color.black_f));
        } else {
            mTitleContainer.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white_an));
        }
        mIvLeft.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.nav_btn_back_black));
        mTvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
        mTvRight.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
        mTvLeft.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));

    }

    @Deprecated
    public void hideBack() {
        mIvLeft.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title) {
        try {
            mTvTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TitleBarCommon setButtonListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        mIvLeft.setOnClickListener(leftListener);
        mIvRight.setOnClickListener(rightListener);
        return this;
    }

    @Override
    public TitleBarCommon setButtonResources(int leftRes, int rightRes) {
        if (leftRes != -1) {
            mIvLeft.setImageDrawable(SkinManager.getInstance().getDrawable(leftRes));
            mIvLeft.setVisibility(View.VISIBLE);
        } else {
            mIvLeft.setVisibility(View.GONE);
        }
        if (rightRes != -1) {
            mIvRight.setImageDrawable(SkinManager.getInstance().getDrawable(rightRes));
            mIvRight.setVisibility(View.VISIBLE);
        } else {
            mIvRight.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public TitleBarCommon setLeftButtonListener(View.OnClickListener listener) {
        mIvLeft.setOnClickListener(listener);
        return this;
    }

    @Override
    public TitleBarCommon setLeftButtonRes(int res) {
        if (res != -1) {
            mIvLeft.setVisibility(View.VISIBLE);
            mIvLeft.setImageDrawable(SkinManager.getInstance().getDrawable(res));
        } else {
            mIvLeft.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public TitleBarCommon setRightButtonListener(View.OnClickListener listener) {
        mIvRight.setOnClickListener(listener);
        return this;
    }

    @Override
    public TitleBarCommon setRightTextViewListener(View.OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
        return this;
    }

    /** The right image's click (setRightButtonListener under the name React screens use). */
    public TitleBarCommon setRightImageListener(View.OnClickListener listener) {
        return setRightButtonListener(listener);
    }

    public TitleBarCommon setRightTextListener(View.OnClickListener listener) {
        return setRightTextViewListener(listener);
    }

    /** Shows the image at the url on the right (setRightButtonRes(String) under the name React screens use). */
    public TitleBarCommon setRightImageUrl(String url) {
        return setRightButtonRes(url);
    }

    public TitleBarCommon setRightText(String text) {
        return setRightTextViewString(text);
    }

    @Override
    public TitleBarCommon setLeftTextViewListener(View.OnClickListener listener) {
        mTvLeft.setOnClickListener(listener);
        return this;
    }

    @Override
    public TitleBarCommon setRightButtonRes(String url) {
        if (!StringUtils.isNull(url)) {
            DisplayOptions hb = new DisplayOptions();
            ImageLoader2.getInstance().loadImage(this.getContext(), url, hb,
                    new AbstractImageLoader.onCallBack() {

                        @Override
                        public void onSuccess(ImageView iv, Bitmap bitmap, String url, Object... extend) {
                            if (bitmap != null) {
                                mIvRight.setImageBitmap(bitmap);
                                mIvRight.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onProgress(int index, int total) {
                        }

                        @Override
                        public void onFail(String url, Object... extend) {
                        }

                        @Override
                        public void onExtend(Object... extend) {
                        }
                    });
        } else {
            mIvRight.setVisibility(View.GONE);
        }
        mTvRight.setVisibility(View.GONE);
        return this;
    }

    @Override
    public TitleBarCommon setRightButtonRes(int res) {
        if (res != -1) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageDrawable(SkinManager.getInstance().getDrawable(res));
            mTvRight.setVisibility(View.GONE);
        } else {
            mIvRight.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public TitleBarCommon setRightTextViewString(int res) {
        if (res != -1) {
            mTvRight.setText(res);
            mTvRight.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setVisibility(View.GONE);
        }
        mIvRight.setVisibility(View.GONE);
        return this;
    }

    @Override
    public TitleBarCommon setRightTextViewString(String right) {
        if (!TextUtils.isEmpty(right)) {
            mTvRight.setText(right);
            mTvRight.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setVisibility(View.GONE);
        }
        mIvRight.setVisibility(View.GONE);
        return this;
    }

    public TitleBarCommon setRightTextColor(int color) {
        if (mTvRight != null) {
            mTvRight.setTextColor(color);
        }
        return this;
    }

    public TitleBarCommon setRightTextEnable(boolean result) {
        if (mTvRight != null) {
            mTvRight.setEnabled(result);
            mTvRight.setClickable(result);
            mIvRight.setEnabled(result);
            mIvRight.setClickable(result);
        }
        return this;
    }

    @Override
    public TitleBarCommon setLeftTextViewString(int res) {
        if (res != -1) {
            mTvLeft.setText(res);
            mTvLeft.setVisibility(View.VISIBLE);
        } else {
            mTvLeft.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public TitleBarCommon setTitleColor(int colorResid) {
        mTvTitle.setTextColor(colorResid);
        return this;
    }

    @Override
    public TitleBarCommon setTitleBarBackgroundColor(int colorResid) {
        // 0 (transparent) clears the background; every other colour, opaque white (-1) included, is painted.
        if (colorResid != 0)
            mTitleContainer.setBackgroundColor(colorResid);
        else
            mTitleContainer.setBackgroundDrawable(null);
        return this;
    }

    public TitleBarCommon setTitle(int res) {
        if (res != -1) {
            mTvTitle.setText(res);
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public void setStatusBarViewShow(Activity activity) {
        if (statusBar != null) {
            statusBar.setVisibility(View.VISIBLE);
            StatusBarManager.INSTANCE.setStatusBarHeight(activity, statusBar);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = activity.getResources().getDimensionPixelSize(R.dimen.title_height) + DeviceUtils.getStatusBarHeight(activity);
            setLayoutParams(lp);
        }
    }

    public View getViewBottomLine() {
        return viewBottomLine;
    }

    public void setViewBottomLine(View viewBottomLine) {
        this.viewBottomLine = viewBottomLine;
    }

    private void updateBottomLineVisibility() {
        if (AppPackages.isPregnancyApp() || AppPackages.isMainApp()) {
            if (viewBottomLine != null) {
                viewBottomLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    //=============================实现 IFrameworkTitleBar 中方法============================================

    @Override
    public void setTvTitle(TextView tvTitle) {
        mTvTitle = tvTitle;
    }

    @Override
    public void setIvLeft(ImageView ivLeft) {
        this.mIvLeft = ivLeft;
    }

    @Override
    public void setTvLeft(TextView tvLeft) {
        mTvLeft = tvLeft;
    }

    @Override
    public void setIvRight(ImageView ivRight) {
        mIvRight = ivRight;
    }

    @Override
    public void setTvRight(TextView tvRight) {
        mTvRight = tvRight;
    }

    @Override
    public void setTitleContainer(View titleContainer) {
        mTitleContainer = titleContainer;
    }

    @Override
    public TextView getTvTitle() {
        return mTvTitle;
    }

    @Override
    public ImageView getIvLeft() {
        return mIvLeft;
    }

    @Override
    public TextView getTvLeft() {
        return mTvLeft;
    }

    @Override
    public ImageView getIvRight() {
        return mIvRight;
    }

    @Override
    public TextView getTvRight() {
        return mTvRight;
    }

    @Override
    public View getTitleContainer() {
        return mTitleContainer;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.getVisibility() == View.VISIBLE) {
            ProtocolUIManager.getInstance().registerTitleBar(this);
            Log.d(TAG, "==>onAttachedToWindow");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "==>onDetachedFromWindow");
        ProtocolUIManager.getInstance().unRegisterTitleBar(this);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            ProtocolUIManager.getInstance().unRegisterTitleBar(this);
        }
    }

    @Override
    public String getTitleStr() {
        try {
            if (mTvTitle != null) {
                return String.valueOf(mTvTitle.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getTitle() {
        return mTvTitle.getText().toString();
    }

    @Override
    public View getTitleBar() {
        return mTitleContainer;
    }

    @Override
    public View getLeftButtonView() {
        return mIvLeft;
    }

    @Override
    public View getRightButtonView() {
        return mIvRight;
    }

    @Override
    public TextView getLeftTextView() {
        return mTvLeft;
    }

    @Override
    public TextView getRightTextView() {
        return mTvRight;
    }

}
