package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.base.VelmefenActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The page that shows a web page: it hosts a WebViewFragment (subclasses supply their own, and
 * may put a layout of theirs above it) and hands it the WebViewParams given as intent extras.
 */
public class WebViewActivity extends VelmefenActivity {
    public WebViewFragment webViewFragment;
    private String leftButtonCallbackId;
    private boolean finishIfClickBack;
    private static final String KEY_CONTAINER_ID = "webViewContainerId";
    private int containerId = View.NO_ID;

    public static Intent getIntent(Context context, WebViewParams params) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(params.getExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void enterActivity(Context context, WebViewParams params) {
        context.startActivity(getIntent(context, params));
    }

    /** Opens a web page by its URL with the default options. */
    public static void enterActivity(Context context, String url) {
        enterActivity(context, WebViewParams.newBuilder().withUrl(url).build());
    }

    public static void enterActivity(Context context, WebViewParams params, boolean checkRN) {
        enterActivity(context, params);
    }

    public static void enterActivityWithoutRNCheck(Context context, WebViewParams params) {
        enterActivity(context, params);
    }

    /** Opens the URL in another app (such as the browser); false when none takes it. */
    public static boolean enterActivityOutsideBoolean(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void enterActivityOutside(Context context, String url) {
        enterActivityOutsideBoolean(context, url);
    }

    /** The page's own layout shown above the web page; 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    protected WebViewFragment generateWebViewFragment() {
        return new WebViewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getLayoutId() != 0) {
            root.addView(LayoutInflater.from(this).inflate(getLayoutId(), root, false));
        }
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState != null ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (getSupportFragmentManager().findFragmentById(containerId) instanceof WebViewFragment) {
            webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(containerId);
            return;
        }
        webViewFragment = generateWebViewFragment();
        webViewFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(container.getId(), webViewFragment).commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    public void onBackPressed() {
        if (finishIfClickBack) {
            finish();
        } else if (webViewFragment != null) {
            webViewFragment.handleClickBack();
        } else {
            super.onBackPressed();
        }
    }

    /** The URL the page was opened with. */
    public String getStartUrl() {
        return getIntent() == null ? null : getIntent().getStringExtra(WebViewFragment.URL);
    }

    public String getLeftButtonCallbackId() {
        return leftButtonCallbackId;
    }

    public void setLeftButtonCallbackId(String callbackId) {
        leftButtonCallbackId = callbackId;
    }

    public void setBackButtonHidden(boolean hidden) {
        if (webViewFragment != null) {
            webViewFragment.setBackButtonHidden(hidden);
        }
    }

    /** When set, back closes the page instead of going back in the web history. */
    public void setFinishIfClickBack(boolean finish) {
        finishIfClickBack = finish;
    }

    public void updateMiniToolMore(ArrayList<String> mores) {
        if (webViewFragment != null) {
            webViewFragment.updateMiniToolMore(mores);
        }
    }

    public void updateMiniToolTopbar(HashMap<String, String> params) {
        if (webViewFragment != null) {
            webViewFragment.updateMiniToolTopbar(params);
        }
    }
}
