/*
 * Restyles the framework loading view after its parent's setStatus has run: the loading code
 * re-centres the content block, and the no-network code moves the block down, adds a tip line and
 * restyles the picture, second line and refresh button. Two fields are shared state. The centre
 * layout is looked up lazily and cached. The tip TextView is created once, inserted into that
 * layout, hidden on every setStatus and shown again when a tip is set. super.setStatus must run
 * first, so these settings override the parent's for the same status.
 */
package com.talvotix.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvotix.R;
import com.talvotix.common.webview.utils.FhCWebViewViewUtil;
import com.oblatia.app.common.util.StringCheckUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.DensityUtil;

/**
 * 类描述:用作Fh的webView页面配置的LoadingView
 */

public class FhWebLoadingView extends com.oblatia.framework.ui.views.LoadingView {

    /**
     * Null until the first successful setFirstLineTip; after that it is reused rather than added
     * again.
     */
    private TextView mFirstLineTipTextView;
    /**
     * Cached by getCenterLinearLayout; both layout helpers read the field directly after calling
     * it.
     */
    private LinearLayout mCenterLinearLayout;

    public FhWebLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取中间的内容的布局
     */
    private LinearLayout getCenterLinearLayout() {
        // A failed lookup leaves the field null, so the next call searches again.
        if (mCenterLinearLayout == null) {
            mCenterLinearLayout = (LinearLayout) findViewById(R.id.loading_view_centerLinearLayout);
        }
        return mCenterLinearLayout;
    }

    private void setCenterLinearLayoutMarginTop(int topMargin) {
        // Called only to fill mCenterLinearLayout; the field is read below.
        getCenterLinearLayout();
        // The rule changes apply only when the block sits in a RelativeLayout; otherwise nothing
        // changes.
        if (mCenterLinearLayout != null && mCenterLinearLayout.getLayoutParams() != null && mCenterLinearLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCenterLinearLayout.getLayoutParams();
            // remove center_in_parent
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            // -1 is RelativeLayout.TRUE. Centred horizontally, the block now hangs from the top
            // margin instead of sitting in the middle. For example, 100 becomes
            // DensityUtil.dp2px(100) pixels.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            layoutParams.topMargin = DensityUtil.dp2px(topMargin);
            // Setting the params again requests a layout with the changed rules.
            mCenterLinearLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置第一行的头部的文字
     *
     * @param tip
     * @return false 表示没有设置成功
     */
    private boolean setFirstLineTip(String tip) {
        try {
            // When StringCheckUtil.isNull accepts the tip, false is returned and no view is
            // created or shown.
            if (StringCheckUtil.isNull(tip)) {
                return false;
            }
            // Creation happens once. Later calls only make the view visible again, because
            // setStatus hides it on every status change.
            if (mFirstLineTipTextView == null) {
                LinearLayout centerLinearLayout = getCenterLinearLayout();
                if (centerLinearLayout == null || !(centerLinearLayout instanceof LinearLayout)) {
                    return false;
                }
                mFirstLineTipTextView = new TextView(getContext());
                mFirstLineTipTextView.setTextSize(18);
                mFirstLineTipTextView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.talvotix_333333));
                mFirstLineTipTextView.setIncludeFontPadding(false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = DensityUtil.dp2px(9.0F);
                // Index 1 makes it the second child of the centre layout. If the layout has no
                // children, addView throws, and the catch below returns false.
                centerLinearLayout.addView(mFirstLineTipTextView, 1, layoutParams);
            } else {
                // The view was hidden by the previous setStatus, so it has to be shown before the
                // text is updated.
                FhCWebViewViewUtil.showHideView(mFirstLineTipTextView, true);
            }
            // 设置值
            mFirstLineTipTextView.setText(tip);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setStatus(int status, String text) {
        // The parent applies its own look first, and the code below overrides parts of it.
        super.setStatus(status, text);
        // 只要外部调用了这个接口，就设置隐藏掉第一行的tip
        FhCWebViewViewUtil.showHideView(mFirstLineTipTextView, false);

        // Only these two codes get extra styling. Every other code keeps the parent's look, with
        // the tip line hidden.
        switch (status) {
            case 111101:
                // 加载中：升级为默认的loading样式
                setLoading();
                break;
            case 30300001:
                // 无网络
                setNoNetWork();
                break;
        }
    }

    /**
     * 设置没有网络时的提示页面
     */
    private void setNoNetWork() {
        // Steps run in this order: margin, picture, tip, second line, button. An exception at any
        // step skips the rest but keeps what was already done.
        try {
            // 设置对应的参数
            setCenterLinearLayoutMarginTop(100);
            // 设置图片及其margin
            ImageView imageView = getImageView();
            if (imageView != null) {
                imageView.setBackgroundResource(R.drawable.talvotix_error_nonetwork);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // The gap below the picture is set to 24dp only when the picture sits in a
                // LinearLayout.
                if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).bottomMargin = DensityUtil.dp2px(24.0F);
                }
            }
            // 设置第一行的tip
            setFirstLineTip(AppContextHolder.getContext().getString(R.string.talvotix_load_no_network));

            // 设置第二行的文字
            TextView resultTextView = getResultTextView();
            if (resultTextView != null) {
                resultTextView.setText(AppContextHolder.getContext().getString(R.string.talvotix_load_no_network_second_tip));
                resultTextView.setTextSize(14);
                resultTextView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.talvotix_999999));
                resultTextView.setPadding(0,0,0,0);
                resultTextView.setIncludeFontPadding(false);
                if (resultTextView.getLayoutParams() != null && resultTextView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    // Fresh wrap-content params replace the old ones, so any margins or weight the
                    // parent set are dropped.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    resultTextView.setLayoutParams(layoutParams);
                }
            }
            // 第三行的刷新按钮
            TextView noNetButton = getNoNetButton();
            if (noNetButton != null) {
                noNetButton.setBackgroundResource(R.drawable.talvotix_refresh_btn_selector);
                noNetButton.setText("点击刷新");
                noNetButton.setTypeface(null, Typeface.BOLD);
                noNetButton.setTextSize(16);
                noNetButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.white));

                // The button is fixed at 120×40dp with an 18dp gap above it, changed in place on
                // the existing params.
                if (noNetButton.getLayoutParams() != null && noNetButton.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noNetButton.getLayoutParams();
                    layoutParams.width = DensityUtil.dp2px(120.0F);
                    layoutParams.height = DensityUtil.dp2px(40.0F);
                    layoutParams.topMargin = DensityUtil.dp2px(18.0F);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置为默认的loading
    private void setLoading() {
        try {
            // If this throws, the re-centring below is skipped and the exception is only printed.
            getTextView().setVisibility(GONE);
            // 设置图片居中显示
            getCenterLinearLayout();
            // Undoes setCenterLinearLayoutMarginTop's horizontal rule and puts the block back in
            // the middle of the parent.
            if (mCenterLinearLayout != null && mCenterLinearLayout.getLayoutParams() != null && mCenterLinearLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCenterLinearLayout.getLayoutParams();
                // remove addRule CENTER_HORIZONTAL
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
