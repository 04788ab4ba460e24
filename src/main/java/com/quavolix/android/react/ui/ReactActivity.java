/*
 * Hosts a React fragment inside a title-bar activity, with its settings held in fields tagged with
 * launch protocol keys such as moduleName, url and localBundle. onCreate sets the layout and title
 * bar, then adds a ReactFragment that receives all intent extras as arguments unless one is
 * already in the container. Afterwards the activity mostly forwards: resume, stop and destroy go
 * to the fragment, right-button taps go to fragment.onRightButtonClick with the button's key,
 * render failures go to processException, and entering the web view finishes the activity.
 */
package com.quavolix.android.react.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.quavolix.android.react.R;
import com.quavolix.android.react.adapter.ReactAdapter;
import com.quavolix.android.react.debug.ReactDebugHelper;
import com.quavolix.android.react.view.ReactView;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

public class ReactActivity extends VelmefenReactActivity {
    @ActivityProtocolExtra("source")
    public           String         mSource;
    @ActivityProtocolExtra("url")
    public           String         mH5Source;
    @ActivityProtocolExtra("moduleName")
    public           String         mModule;
    @ActivityProtocolExtra("params")
    public           String         mExtra;
    @ActivityProtocolExtra("cool")
    public           boolean           mCool;
    @ActivityProtocolExtra("title")
    public           String         mUiTitle;
    @ActivityProtocolExtra("convertKey")
    public           String         mCoverKey;
    @ActivityProtocolExtra("navBarStyle")
    public           String         mNavBarStytle;
    @ActivityProtocolExtra("hideNavBarBottomLine")
    public           int            mShowBootomLine;
    @ActivityProtocolExtra("localBundle")
    public           String         mLocalAssets;
    @ActivityProtocolExtra("showLoadingView")
    public boolean mShowLoadingView = true;
    @ActivityProtocolExtra("debugMode")
    public           boolean        mIsDebugMode   = false;
    private          ReactFragment  fragment;
    private          ReactDebugHelper
                                    debugHelper    = new ReactDebugHelper();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 全局通信
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        sendBroadcast(intent);
    }

    @Override
    public HashMap<String, Object> buildGaExtra() {
        HashMap<String, Object> extras = super.buildGaExtra();
        // The map built by the base class is extended in place, so the returned extras carry the
        // module name as well.
        extras.put("moduleName", mModule);
        return extras;
    }

    @Override
    public void onRenderFail(ReactAdapter reactConfig) {
        if (fragment != null) {
            // A render failure reported to the activity is handed to the fragment's
            // processException; nothing happens before the fragment exists.
            fragment.processException();
        }
    }

    @Override
    public void setTitleBarTitle(String title) {
        if (titleBarCommon != null) {
            titleBarCommon.setTitle(title);
        }
    }

    @Override
    public void setRightBtnTextColor(int color) {
        if (titleBarCommon != null) {
            titleBarCommon.setRightTextColor(color);
        }
    }

    @Override
    public void setRightBtnTextEnable(boolean enable) {
        if (titleBarCommon != null) {
            titleBarCommon.setRightTextEnable(enable);
        }
    }

    @Override
    public void setRightBtn(String rightBtnText, String rightBtnImgUrl, String convertKey) {
        if (titleBarCommon != null) {
            // An image URL, when given, is shown instead of the text; both the text and image
            // listeners are set anyway, so a tap on either reaches onRightButtonClick with the
            // same convertKey.
            if (!StringUtils.isEmpty(rightBtnImgUrl)) {
                titleBarCommon.setRightImageUrl(rightBtnImgUrl);
            } else {
                titleBarCommon.setRightText(rightBtnText);
            }
            titleBarCommon.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClick(v, convertKey);
                }
            });

            titleBarCommon.setRightImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClick(v, convertKey);
                }
            });
        }
    }

    public void onRightButtonClick(View v, String convertKey) {
        if (fragment != null) {
            // Clicks that arrive before the fragment exists are dropped.
            fragment.onRightButtonClick(v, convertKey);
        }
    }


    @Override
    public String getLocalAssets() {
        return mLocalAssets;
    }


    protected boolean isShowLoadingView() {
        return mShowLoadingView;
    }

    @Override
    public void onRenderFinish(ReactView reactView) {
        super.onRenderFinish(reactView);
    }

    @Override
    public void setRightBtnOnClickListener(final String buttonId) {
        if (titleBarCommon != null) {
            // Like setRightBtn but only rebinds the listeners, keeping the current text or image,
            // and passes buttonId as the key.
            titleBarCommon.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClick(v, buttonId);
                }
            });

            titleBarCommon.setRightImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClick(v, buttonId);
                }
            });
        }
    }

    @Override
    public void onRenderStart(ReactView reactView) {
        super.onRenderStart(reactView);

    }

    @NonNull
    @Override
    public LayoutInflater getLayoutInflater() {
        return getWindow().getLayoutInflater();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Each setup step below is timed and its elapsed milliseconds logged under the tag
        // test-time.
        long start = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        Logger.log("test-time", "super.concreate() time:" + (System.currentTimeMillis() - start));

        start = System.currentTimeMillis();
        // The container layout is set before the fragment lookup, which needs the react_container
        // view from this layout.
        setContentView(R.layout.activity_react_container);
        Logger.log("test-time", "setcontent() time:" + (System.currentTimeMillis() - start));

        start = System.currentTimeMillis();
        setupTitleBar();
        Logger.log("test-time", "setupActivityUI() time:" + (System.currentTimeMillis() - start));

        // A new fragment is added unless one was restored, and gets all intent extras as its arguments;
        // commitAllowingStateLoss keeps the commit from throwing if state was already saved.
        fragment = (ReactFragment) getSupportFragmentManager().findFragmentById(R.id.react_container);
        if (fragment == null) {
            fragment = new ReactFragment();
            fragment.setArguments(getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.react_container, fragment);
            transaction.commitAllowingStateLoss();
        }
        // Set on new and restored fragments alike, so the flag holds after the fragment is
        // recreated from saved state.
        fragment.isReactActivity = true;
    }

    public boolean onInterceptViewDidChange() {
        // 返回 true 时 onResume/onStop 不再通知 ReactFragment
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment is notified only when it exists and onInterceptViewDidChange returns false.
        if (fragment != null && !onInterceptViewDidChange()) {
            fragment.viewOnResume(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (fragment != null && !onInterceptViewDidChange()) {
            fragment.viewOnStop(this);
        }
    }

    @Override
    protected String getSwipeName() {
        return getModule();
    }

    private void showDevMenu() {
        if (fragment != null) {
            fragment.showDev();
        }
    }

    private void setupTitleBar() {
        // Cool mode hides the whole title bar, while hideNavBarBottomLine equal to 1 hides only
        // its bottom line; any other value leaves the line visible.
        if (mCool == true) {
            titleBarCommon.setVisibility(View.GONE);
        }
        if (mShowBootomLine == 1) {
            titleBarCommon.getViewBottomLine().setVisibility(View.GONE);
        }
        // In debug mode a tap on the title shows a toast and then opens the developer menu through
        // the fragment.
        if (isDebugMode()) {
            titleBarCommon.getTvTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(
                            ReactActivity.this, "将弹出开发者设置,如果是MIUI请设置弹窗权限");
                    showDevMenu();
                }
            });
        }
        // The title comes from the title extra and goes through setTitleBarTitle, which checks the
        // bar for null.
        setTitleBarTitle(getUITitle());
    }

    @Override
    public String getUITitle() {
        return mUiTitle;
    }


    public String getAssetsName() {
        return mLocalAssets;
    }


    @Override
    public boolean isCool() {
        return mCool;
    }

    @Override
    public String getH5Source() {
        return mH5Source;
    }

    @Override
    protected void onDestroy() {
        if(fragment!=null){
            // The fragment's onDestroy is called directly, before the activity's own teardown.
            fragment.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getSource() {
        return mSource;
    }

    @Override
    public String getModule() {
        return mModule;
    }


    @Override
    public void onEnterWebView() {
        super.onEnterWebView();
        // Entering the web view fallback finishes this activity, so the web page replaces the
        // React screen instead of sitting above it.
        finish();
    }

    @Override
    public void setRightBtnImageUrl(String imageUrl) {
        // The base class is told first, then the visible bar is updated if present.
        super.setRightBtnImageUrl(imageUrl);
        if (titleBarCommon != null) {
            titleBarCommon.setRightImageUrl(imageUrl);
        }
    }

    @Override
    public void setRightBtnText(String text) {
        super.setRightBtnText(text);
        if (titleBarCommon != null) {
            titleBarCommon.setRightText(text);
        }
    }
}
