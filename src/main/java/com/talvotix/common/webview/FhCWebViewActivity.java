/*
 * A web view screen built on WebViewActivity. Its static getIntent and enterActivity overloads put
 * WebViewParams and routing extras into an explicit Intent. onCreate sets up the status bar, then
 * parseParams reads the "uri-call-param" extra and reports its ga_route. onActivityResult and
 * onDestroy pass their real work to the AspectJFix aspect as closures, and those closures reach
 * the superclass through the static aroundBody methods and the superOn helpers. onResume hides the
 * soft keyboard, and back presses are handed to the web view fragment when it exists.
 */
package com.talvotix.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.quasalia.aspect.AspectJFix;
import com.talvotix.R;
import com.talvotix.ad_dialog.model.AdDialogCheckToTequanShangjia;
import com.talvotix.common.webview.utils.FhCWebEcoStatusBarController;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.kotlinext.HttpParamUtilsExtKtKt;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewFragment;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc <p> 浏览器 WebViewActivity
 */
public class FhCWebViewActivity extends WebViewActivity implements AdDialogCheckToTequanShangjia {
    /**
     * Extra key for the final string argument p2 of the six-argument enterActivity.
     */
    private static final String THIRD_PAGENAME = "third_pagename";
    // AspectJ join point static parts
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Describes the execution of onDestroy. ajc$tjp_2 below describes onActivityResult with its
     * int, int and Intent parameters.
     */
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * Assigned in generateWebViewFragment and null before that runs, which is why onDestroy and
     * onBackPressed check it.
     */
    protected WebViewFragment mEcoWebViewFragment;

    static {
        // Runs once when the class loads, so the static parts exist before any lifecycle method
        // builds a join point from them.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FhCWebViewActivity.java", FhCWebViewActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSystemService", "com.talvotix.common.webview.FhCWebViewActivity",
                        "java.lang.String", "name", "", "java.lang.Object"), 218);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.talvotix.common.webview.FhCWebViewActivity", "", "", "",
                        "void"), 249);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.talvotix.common.webview.FhCWebViewActivity",
                        "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 257);
    }

    /**
     * Uses the two-argument getIntent, so no "web_jjss" extra is set.
     */
    public static void enterActivity(Context context, WebViewParams params) {
        context.startActivity(getIntent(context, params));
    }

    /**
     * Returns def when StringUtils.isNull judges the text empty or missing, and the text itself
     * otherwise.
     */
    private static String getDef(String text,String def){
        if(StringUtils.isNull(text)){
            return  def;
        }
        return  text;
    }

    public static Intent getIntent(Context context, WebViewParams params) {
        return getIntent(context, params, null);
    }

    /**
     * Gives back only the inner "params" object. For example '{"params":{"ga_route":"r"}}' yields
     * {"ga_route":"r"}. A null argument becomes "{}", and it yields null, as do malformed JSON and
     * a "params" value that is not an object.
     */
    public static JSONObject getParamsJSONObject(String uriParams) {
        try {
            uriParams = getDef(uriParams,"{}");
            JSONObject obj = new JSONObject(uriParams);
            if (obj.has("params")) {
                return obj.getJSONObject("params");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The real body behind the wrapped getSystemService call: it simply asks the target activity
     * for the named service.
     */
    static final Object getSystemService_aroundBody0(FhCWebViewActivity activity, FhCWebViewActivity target,
            String name, JoinPoint joinPoint) {
        return target.getSystemService(name);
    }

    /**
     * The body of onActivityResult that the aspect runs through the closure. A static method
     * cannot call super directly, so it goes through superOnActivityResult.
     */
    static final void onActivityResult_aroundBody4(FhCWebViewActivity activity, int requestCode, int resultCode,
            Intent data, JoinPoint joinPoint) {
        activity.superOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets the superclass tear down first. It then unregisters the fragment from the default
     * EventBus only if the fragment exists and is still registered.
     */
    static final void onDestroy_aroundBody2(FhCWebViewActivity activity, JoinPoint joinPoint) {
        activity.superOnDestroy();
        if (activity.mEcoWebViewFragment != null && EventBus.getDefault().isRegistered(activity.mEcoWebViewFragment)) {
            EventBus.getDefault().unregister(activity.mEcoWebViewFragment);
        }
    }

    /**
     * Explicit intent to this activity. FLAG_ACTIVITY_NEW_TASK is needed when context is not an
     * Activity, for example the application context.
     */
    public static Intent getIntent(Context context, WebViewParams webViewParams, String w) {
        Intent intent = new Intent();
        String url=webViewParams.getUrl();
        intent.setClass(context, FhCWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", webViewParams.getUrl());
        // 单标题
        intent.putExtra("title", webViewParams.getTitle());
        intent.putExtra("title_use_web", webViewParams.isUseWebTitle());
        intent.putExtra("isIgnoreNight", webViewParams.isIgnoreNight());
        intent.putExtra("isfresh", webViewParams.isRefresh());
        intent.putExtra("is_show_title_bar", webViewParams.isShowTitleBar());
        intent.putExtra("navBarStyle", webViewParams.getNavBarStyle());
        intent.putExtra("SHARE_TITLE", webViewParams.getShareTitle());
        intent.putExtra("SHARE_CONTENT", webViewParams.getShareContent());
        intent.putExtra("SHARE_URL", webViewParams.getShareUrl());
        intent.putExtra("SHARE_IMAGE_URL", webViewParams.getShareImageUrl());
        intent.putExtra("BACK_FINISH", webViewParams.isSingleBackFinish());
        // Read as a public field of WebViewParams rather than through a getter.
        intent.putExtra("SHARE_PAGE_INFO", webViewParams.sharePageInfo);
        // 支持最外层动态禁用loading
        if(HttpParamUtilsExtKtKt.containsBoolean(url,"is_show_loading",true)){
            intent.putExtra("showloading",true);
        }
        // w is added under "web_jjss" only when it is non-empty, so an empty string and null
        // behave the same.
        if(!TextUtils.isEmpty(w)){
            intent.putExtra("web_jjss",w);
        }
        return intent;
    }

    /**
     * p is stored only when non-empty, but p2 is always stored under THIRD_PAGENAME, even when it
     * is null.
     */
    public static void enterActivity(Context context, WebViewParams webViewParams, String eid, String w,String p,String p2) {
        Intent intent = getIntent(context, webViewParams, w);
        if(!TextUtils.isEmpty(p)){
            intent.putExtra("interceptStr",p);
        }
        intent.putExtra("uri-call-path", eid);
        intent.putExtra(THIRD_PAGENAME, p2);
        context.startActivity(intent);
    }

    public static void enterActivity(Context context, WebViewParams webViewParams, String eid, String w, String p) {
        // Passes a fresh params object, so both URL parameter extras are present as empty strings.
        enterActivity(context, webViewParams, eid, w, p, new FhCWebViewActivityParams());
    }

    public static void enterActivity(Context context, WebViewParams webViewParams, String eid, String w, String p, FhCWebViewActivityParams fhCWebViewActivityParams) {
        Intent intent = getIntent(context, webViewParams, w);
        if(!TextUtils.isEmpty(p)){
            intent.putExtra("interceptStr",p);
        }
        // A null params object still writes empty strings, so readers find these keys set to empty
        // strings rather than missing.
        intent.putExtra(FhCWebViewActivityParams.URL_PARAMS_KEY, fhCWebViewActivityParams != null ? fhCWebViewActivityParams.urlParams : "");
        intent.putExtra("uri-call-param", fhCWebViewActivityParams != null ? fhCWebViewActivityParams.urlParamsExtra : "");
        intent.putExtra("uri-call-path", eid);
        context.startActivity(intent);
    }

    /**
     * Sets only the call path. No intercept string or URL parameter extras are added.
     */
    public static void enterActivity(Context context, WebViewParams webViewParams, String eid) {
        Intent intent = getIntent(context, webViewParams);
        intent.putExtra("uri-call-path", eid);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.talvotix_layout_common_webview;
    }

    @Override
    protected WebViewFragment generateWebViewFragment() {
        // The reference is kept so that back handling and destroy cleanup can reach the same
        // fragment the base class shows.
        mEcoWebViewFragment = new FhCWebViewFragment();
        return mEcoWebViewFragment;
    }

    @NonNull
    @Override
    public String getH5UrlToCheckDialog() {
        // The start URL from the base class is what the ad dialog check matches against.
        return getStartUrl();
    }

    /**
     * 普通广告页返回-1
     */
    @Override
    public int getMallIdToCheckDialog() {
        // -1 marks an ordinary page that is not tied to any mall.
        return -1;
    }

    /**
     * Values carried into the intent by the six-argument enterActivity. urlParamsExtra is the JSON
     * text that parseParams later reads from "uri-call-param".
     */
    public static final class FhCWebViewActivityParams {
        public static final String URL_PARAMS_KEY = "fh_uri_params";
        public String urlParams = "";
        public String urlParamsExtra = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Below API 23 the flag is set before super.onCreate, so it is already in place while the
        // base class runs its own setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mNoSetStatusColor = true;
        }
        super.onCreate(savedInstanceState);
        FhCWebEcoStatusBarController.setMiUIStatusBarWhiteColor(this);
        if(AppPackages.isQuasalia()){
            StatusBarUtil.setFullScreen(this);
        }
        // Runs after super.onCreate, so the start URL used by postGaRoute comes from the activity
        // that is already set up.
        parseParams();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Posts only when "ga_route" is non-empty. The GA model carries this page's start URL, and
     * failures are printed and not thrown.
     */
    private void postGaRoute(JSONObject uriParamsExtra) {
        if (uriParamsExtra == null) {
            return;
        }
        try {
            String ret_url = uriParamsExtra.optString("ga_route");
            if (StringUtils.isNotEmpty(ret_url)) {
                HomeGaModel homeGaModel = new HomeGaModel();
                homeGaModel.setUrl(getStartUrl());
                new OutboundUtil().postGa(ret_url, homeGaModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The join point records the boxed codes and the intent for the aspect.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this,
                    new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] state = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data,
                    joinPoint};
            // The aspect decides when to call the closure. The closure's run() leads to
            // onActivityResult_aroundBody4 and then to super.onActivityResult.
            aspect.fixActivityResult(new FhCWebViewActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any checked Throwable from the advice on without declaring it on this
            // override.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // Super is called first, so the base class resumes before the keyboard is handled.
            super.onResume();
            // With no focused view there is no window token, so the keyboard step is skipped.
            View view = getCurrentFocus();
            if (view != null) {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Context.INPUT_METHOD_SERVICE);
                AspectjUtil util = AspectjUtil.aspectOf();
                Object[] state = {this, this, Context.INPUT_METHOD_SERVICE, joinPoint};
                // The service lookup goes through the AspectjUtil advice with a closure, and its
                // result is cast to the input method manager.
                InputMethodManager imm = (InputMethodManager) util.location(
                        new FhCWebViewActivity$AjcClosure1(state).linkClosureAndJoinPoint(4112));
                // Flags 0 hides the keyboard without any special conditions.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void parseParams(){
        try{
            Intent intent = getIntent();
            // Intents without extras skip parsing, so postGaRoute never runs for them.
            if (intent != null && intent.getExtras() != null) {
                String uriCallParamStr = intent.getExtras().getString("uri-call-param");
                JSONObject uriParamsExtra = getParamsJSONObject(uriCallParamStr);
                postGaRoute(uriParamsExtra);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] state = {this, joinPoint};
            // The aspect gets a closure whose body is onDestroy_aroundBody2, so super.onDestroy
            // and the EventBus cleanup run inside the advice.
            aspect.fixActivityDestroy(new FhCWebViewActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before the default key handling, the back key is reported to the top web view as
        // "onSystemCancel" through the JS bridge.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // front web view call cancel
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(ProtocolUIManager.getInstance().getTopWebView(),
                    "onSystemCancel", "");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When the fragment exists it takes full control of back navigation, and
        // super.onBackPressed is not called.
        if (mEcoWebViewFragment != null) {
            mEcoWebViewFragment.handleClickBack();
        } else {
            super.onBackPressed();
        }
    }

    // Rethrows a throwable from the advice without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as it is. The
        // RuntimeException return type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    private void superOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the static onActivityResult body reach the superclass implementation.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void superOnDestroy() {
        // Lets the static onDestroy body reach the superclass implementation.
        super.onDestroy();
    }
}
