/*
 * Hosts a web page inside a fragment container. The layout is inflated at construction, and
 * addWebView builds WebView parameters for an index.html file in the video download manager's
 * second-floor folder. Those parameters are passed to a new HomeADWebViewFragment, which is placed
 * into the container.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.video.core.VideoDownManager;
import com.quavolix.crsdk.view.tworefresh.HomeADWebViewFragment;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;

import java.io.File;

public class AdMainView extends RelativeLayout {

    private View view;
    HomeADWebViewFragment webViewFragment;

    public AdMainView(Context context) {
        super(context);
        initView(context);
    }


    public AdMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        view=   ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_layout_empty, this, true);
    }
    /**
     * Every call creates a new fragment that replaces the one already in fAdContainer, and then
     * brings the inflated layout to the front of its siblings.
     */
    public void addWebView(){
        initWebview();
        view.bringToFront();
    }

    private void initWebview() {
        // The page is loaded from local storage with no title bar, no web title, no night-mode
        // handling and no refresh.
        WebViewParams mParams = WebViewParams.newBuilder().withUrl("file:///" + VideoDownManager.getSecondFloorDir(AppContextHolder.getContext()) + File.separator + "index.html").withTitle("").
                withUseWebTitle(false).withIgnoreNight(true).withShowTitleBar(false).withRefresh(false).build();
        Intent it = WebViewActivity.getIntent(getContext(), mParams);
        // The intent is built only to get its extras, which then become the fragment's arguments.
        Bundle b = it.getExtras();
        webViewFragment = HomeADWebViewFragment.newInstance(b, null);
        webViewFragment.setCallBack(new HomeADWebViewFragment.CallBack() {
            @Override
            public void onPageFinished() {
                Handler h =new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                },500);
            }
        });
        // The host context must be a FragmentActivity, otherwise this cast throws a
        // ClassCastException.
        FragmentManager supportFragmentManager = ((FragmentActivity)getContext()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fAdContainer, webViewFragment);
        // commitAllowingStateLoss does not throw when it runs after the activity has saved its
        // state, but this transaction may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
