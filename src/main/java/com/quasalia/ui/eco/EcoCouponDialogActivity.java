/*
 * Shows a bottom-sheet style coupon page as a transparent activity: a WebView sized from stored
 * preferences, with close, buy and refresh controls plus a title row. Page loads go through
 * onUrlLoading, which sends item, redirect and login URLs to routing, jumps or Taobao login, and
 * lets other URLs fall to the base class. Each time the WebView returns to the coupon URL,
 * onPageChange injects a click script and a coupon script. The coupon script comes from a static
 * cache, or is downloaded once and stored in that cache for later dialogs. Back navigation first
 * walks the WebView history. Once a back step lands on the coupon page again, the dialog closes.
 */
package com.quasalia.ui.eco;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.quasalia.R;
import com.talvotix.utils.TaobaoUtil;
import com.oblatia.ecobase.constants.CouponScripts;
import com.oblatia.ecobase.constants.EcoConstants;
import com.oblatia.ecobase.entitys.EcoWebConpouVO;
import com.oblatia.ecobase.proxy.model.TaeItemDetailProxyDo;
import com.oblatia.ecobase.proxy.model.TaeWebProxyDo;
import com.oblatia.ecobase.statistics.EcoTaePageEnum;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseWebActivity;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.utils.EcoUrlUtil;
import com.oblatia.ecobase.utils.WindowStyleUtil;
import com.oblatia.ecobase.webview.EcoWebChromeClient;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.ScreenUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Parameterised with the coupon VO that the base web activity works on; every flow here reads that
 * VO through getVO.
 */
public class EcoCouponDialogActivity extends EcoBaseWebActivity<EcoWebConpouVO> {

    private View transparentView;
    private RelativeLayout titleLayout;
    private RelativeLayout contentLayout;
    // 是否点击过返回按钮
    private boolean backNavigated;

    // 淘宝返利，优惠券的脚本
    private static String taoQuanScript;
    // 粉丝福利，优惠券的脚本
    private static String fansScript;


    /**
     * Null context or VO starts nothing. FLAG_ACTIVITY_NEW_TASK lets callers that are not
     * activities start the dialog, and the VO travels under the same extra key that getVO reads.
     */
    public static void entry(Context context, EcoWebConpouVO webConpouVO) {
        if (context == null || webConpouVO == null) {
            return;
        }

        Intent intent = new Intent(context, EcoCouponDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webview_vo", webConpouVO);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_eco_coupon_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this has to come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bUseCustomAnimation = true;
        // The custom-animation flag is set before the base setup runs, so it is already in place
        // during that setup.
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    public EcoWebConpouVO getVO() {
        EcoWebConpouVO vo = null;
        if (getIntent() != null) {
            // The extra is read again on each call rather than cached, so a missing intent or
            // extra gives null to every caller.
            vo = getIntent().getParcelableExtra("webview_vo");
        }

        return vo;
    }

    @Override
    public void initView() {
        super.initView();
        WindowStyleUtil.apply(this);

        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getTitleBar().setCustomTitleBar(-1);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Stretches the window to the full screen width; the height is left to the layout sized in
        // createJoinPoints.
        params.width = ScreenUtils.getScreenWidth(getApplicationContext());
        getWindow().setAttributes(params);
        // 修改webView的父控件背景色
        getParentView().setBackgroundResource(R.color.transparent);

        contentLayout = findViewById(R.id.rl_content);
        titleLayout = findViewById(R.id.rl_title);

        // The VO is checked only after the views are found; createJoinPoints and the click
        // handlers both read getVO, so without a VO the dialog finishes here before reaching them.
        if (getVO() == null) {
            finish();
            return;
        }

        // 计算内容区域及WebView高度
        createJoinPoints();
        // 绑定点击相关控件
        bindClickListeners();
    }

    @Override
    public void initWebPagePage() {
        super.initWebPagePage();
        if (null == getVO()) {
            return;
        }
        setTitle(getVO().getCustomTitle());

        chromeClient = new EcoWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webViewClient = getWebViewClient();
        webView.setWebViewClient(webViewClient);
        // Loading goes through TaobaoUtil with the clients set just above, so URL callbacks reach
        // onUrlLoading and onPageChange in this class.
        TaobaoUtil.getInstance().showH5Page(this, webView, webViewClient, chromeClient, getVO().getUrl(), null, 0, "eco");
    }

    /**
     * 判断当前页面的原始URL是否包含优惠券页面的URL，原始URL为空时视为包含。
     * @return 是否是优惠券页面
     */
    private boolean loadWebPage() {
        // Defaults to true, so a WebView with no original URL yet counts as being on the coupon
        // page.
        boolean state = true;
        String url = this.webView.getOriginalUrl();
        if (!TextUtils.isEmpty(url)) {
            // Substring test: an original URL that is the VO URL plus extra query parameters still
            // counts as the coupon page.
            state = url.contains(this.getVO().getUrl());
        }

        return state;
    }

    /**
     * 计算内容区域与WebView的高度
     */
    private void createJoinPoints() {
        ViewGroup.LayoutParams contentlp = contentLayout.getLayoutParams();
        ViewGroup.LayoutParams webViewlp = webView.getLayoutParams();

        // 默认：淘宝返利用户 266dp 粉丝福利用户 240dp
        int height;
        if (getVO().isTaoQuan()) {
            // The preference holds a dp value, converted to pixels next; for example 266 dp at
            // density 2 gives 532 px.
            height = PreferenceUtils.getInt("item_detail_coupontao", context, 266);
            height = ScreenUtils.dip2px(this, height);
        } else {
            height = PreferenceUtils.getInt("item_detail_couponfans", context, 240);
            height = ScreenUtils.dip2px(this, height);
        }

        // measure(0, 0) passes UNSPECIFIED specs on both axes, so the title reports its natural
        // height before layout has run.
        titleLayout.measure(0, 0);
        int titleHeight = titleLayout.getMeasuredHeight();
        // The content area holds the title row plus the WebView; with 532 px for the page and a
        // 100 px title it becomes 632 px, while the WebView keeps 532 px.
        contentlp.height = height + titleHeight;
        // 设置内容高度
        contentLayout.setLayoutParams(contentlp);
        // 设置WebView高度
        webViewlp.height = height;
        webView.setLayoutParams(webViewlp);
    }

    /**
     * 绑定点击控件相关
     */
    private void bindClickListeners() {
        // 关闭对话框
        findViewById(R.id.translant_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String item_id = getVO() != null ? getVO().getItem_id() : "";
                Map<String, Object> map = new HashMap();
                map.put("item_id", item_id);
                StatisticsManager.getInstance().setPageCode("007");
                StatisticsManager.getInstance().trackEvent("007", "005000", 4, map);
                // Closing goes through onBackPressed, so a tap on the dimmed area first steps back
                // in WebView history when there is any.
                EcoCouponDialogActivity.this.onBackPressed();
            }
        });

        // 购买
        findViewById(R.id.tae_coupon_buy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EcoWebConpouVO vo = EcoCouponDialogActivity.this.getVO();
                if (null != vo) {
                    Map<String, Object> map = new HashMap();
                    map.put("item_id", vo.getItem_id());
                    StatisticsManager.getInstance().setPageCode("007");
                    StatisticsManager.getInstance().trackPageEvent("005000", 1, map);
                    String redirect_url = vo.getRedirect_url();
                    if (TextUtils.isEmpty(redirect_url)) {
                        // With no redirect URL, routes to the item detail page and passes the
                        // coupon type as "1" for Taobao rebate and "2" for fan welfare; both
                        // item_id and open_id take the VO's item id.
                        TaeItemDetailProxyDo taeItemVO = new TaeItemDetailProxyDo();
                        taeItemVO.item_id = vo.getItem_id();
                        taeItemVO.open_id = vo.getItem_id();
                        taeItemVO.pid = TextUtils.isEmpty(vo.mPid)?"TAOBAO_PID_PLACEHOLDER":vo.mPid;
                        taeItemVO.coupon_redirect_type = vo.isTaoQuan()?"1":"2";
                        taeItemVO.channel = vo.channel;
                        taeItemVO.ProductType = vo.productType;
                        EcoRouter.getInstance().navigate(EcoCouponDialogActivity.this, "/tae/item/detail", taeItemVO);
                    } else {
                        com.oblatia.ecobase.jump.EcoUriJumper.jump(EcoCouponDialogActivity.this, redirect_url);
                    }
                }

                // Runs even when the VO is null, so a tap on buy always leaves or steps back.
                EcoCouponDialogActivity.this.onBackPressed();
            }
        });

        // 刷新
        findViewById(R.id.tae_coupon_refresh).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String item_id = getVO() != null ? getVO().getItem_id() : "";
                Map<String, Object> map = new HashMap();
                map.put("item_id", item_id);
                StatisticsManager.getInstance().setPageCode("007");
                StatisticsManager.getInstance().trackEvent("007", "005000", 2, map);
                // Reloading changes the page, so onPageChange runs again and re-injects the
                // scripts.
                EcoCouponDialogActivity.this.webView.reload();
            }
        });

        // 拦截内容区域的点击
        findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            // A clickable content area takes taps itself, so they do not reach the close view
            // behind it.
            @Override
            public void onClick(View view) {
            }

        });
    }

    /**
     * 关闭时设置退出动画
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the dialog's own animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.anim_activity_coupon_in, R.anim.anim_dialog_bottom_out);
    }

    @Override
    public boolean onUrlLoading(String url) {
        // 如果是淘宝返利，并且url中包含跳转关键字，则跳转后关闭
        if (url.contains(EcoConstants.COUPON_REDIRECT_KEYWORD)) {
            EcoWebConpouVO vo = getVO();
            if (null != vo && vo.isTaoQuan()) {
                com.oblatia.ecobase.jump.EcoUriJumper.jump(this, vo.getRedirect_url());
                finish();
                return true;
            }
        } else if (EcoUrlUtil.isItemUrl(url) || EcoUrlUtil.isDetailUrl(url)) {
            EcoWebConpouVO vo = getVO();
            if (null != vo) {
                // The coupon counts as claimed only when the item page's id query parameter equals
                // mNumIID; the statistics action is 0 for a match and 5 otherwise.
                boolean bCouponSuccess = matchesItemId(vo.mNumIID, url);
                if (bCouponSuccess) {
                    reportCouponStat(vo.mNumIID, 0);
                } else {
                    reportCouponStat(vo.mNumIID, 5);
                }

                // Opens the item in the Taobao web page for rebate coupons, for an id mismatch, or
                // when no redirect URL exists; only a matched fan coupon with a redirect URL jumps
                // directly.
                if (vo.isTaoQuan() || !bCouponSuccess || TextUtils.isEmpty(vo.getRedirect_url())) {
                    TaeWebProxyDo taeWebProxyDo = new TaeWebProxyDo(url);
                    taeWebProxyDo.item_id = getVO().getItem_id();
                    taeWebProxyDo.channel = getVO().channel;
                    taeWebProxyDo.ProductType = getVO().productType;
                    taeWebProxyDo.coupon_redirect_type = getVO().isTaoQuan()?"1":"2";
                    // Navigation uses the application context rather than this activity.
                    Context context = AppContextHolder.getContext();
                    EcoRouter.getInstance().navigate(context, "/tae/stopen", taeWebProxyDo);
                }else{
                    com.oblatia.ecobase.jump.EcoUriJumper.jump(this, vo.getRedirect_url());
                }

                return true;
            }
        }
        // 拉起淘宝APP的url，拦截处理
        else if (url.contains(EcoTaePageEnum.OPEN_TB_APP.getPath())) {
            // The app-launch URL is always swallowed. Login is triggered only when the WebView has
            // moved away from the coupon page.
            if (!loadWebPage()) {
                loginTaobao();
            }
            return true;
        }
        // 淘宝登录
        else if (url.contains(EcoTaePageEnum.TAE_TB_LOGIN.getPath()) ||
                url.contains(EcoTaePageEnum.TAE_TMALL_LOGIN.getPath())) {
            // Login pages are always blocked in the WebView, but the native Taobao login is
            // started only for fan-welfare coupons.
            if (!getVO().isTaoQuan()) {
                loginTaobao();
                return true;
            }

            return true;
        }
        return super.onUrlLoading(url);
    }

    /**
     * 拉起淘宝登录
     */
    private void loginTaobao() {
        TaobaoUtil.getInstance().login();
    }

    @Override
    public void onPageChange(String url) {
        super.onPageChange(url);

        boolean cachedPage = loadWebPage();
        // When history leads back to the coupon page after a back press, the dialog closes instead
        // of re-injecting.
        if (backNavigated && cachedPage) {
            super.closedWithRemovePathCode();
        }
        // 当前页面是优惠券页面，注入脚本
        else if (cachedPage) {
            if (getVO().isTaoQuan()) {
                injectScript(taoQuanScript, true);
            } else {
                injectScript(fansScript, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back in page history first. If that step leaves nothing more to go back to, the
        // dialog closes right away.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            this.backNavigated = true;
            if (!this.webView.canGoBack()) {
                super.closedWithRemovePathCode();
            }
        } else {
            super.closedWithRemovePathCode();
        }
    }


    /**
     * 优惠券领取结果统计
     *
     * @param item_id   商品id
     * @param action_id 统计动作
     */
    private void reportCouponStat(String item_id, int action_id) {
        // Shares page code and event id with the buy button, so only action_id tells claim results
        // apart in the statistics.
        Map<String, Object> map = new HashMap();
        map.put("item_id", item_id);
        StatisticsManager.getInstance().setPageCode("007");
        StatisticsManager.getInstance().trackPageEvent("005000", action_id, map);
    }

    /**
     * 判断url参数中的id是否与itemId相同
     * @param target_itemId 商品id
     * @param url           要检查的url
     * @return 是否匹配
     */
    private boolean matchesItemId(String target_itemId, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target_itemId)) {
            return false;
        }
        // postion > 0 rules out a URL that starts with "?".
        int postion = url.indexOf("?");
        if (postion > 0 && postion < url.length()) {
            String sub_url = url.substring(postion + 1);
            Logger.d("test", " coupon item sub url: " + sub_url);
            if (!TextUtils.isEmpty(sub_url)) {
                try {
                    String[] urls = sub_url.split("&");
                    if (urls != null) {
                        for (String url_temp : urls) {
                            if (!TextUtils.isEmpty(url_temp)) {
                                // For "item.htm?id=123&spm=a" the pairs are "id=123" and "spm=a";
                                // only the key "id" with value "123" matches. "id=" splits to one
                                // element and is skipped, and in "id=1=2" only "1" is compared.
                                String[] item_id_key = url_temp.split("=");
                                if (item_id_key != null && item_id_key.length > 1) {
                                    if ("id".equals(item_id_key[0])) {
                                        String key_value = item_id_key[1];
                                        if (!TextUtils.isEmpty(key_value) && key_value.equals(target_itemId)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * 注入点击优惠券获取脚本，如果缓存的脚本有值，直接注入；如果没有值，重新下载再注入。
     *
     * @param script    要注入的script
     * @param isTaoQuan 是否为淘宝返利
     */
    private void injectScript(String script, boolean isTaoQuan) {
        // 点击领取优惠券脚本
        String clickCouponUrl = CouponScripts.buildClickCouponScript(getVO().getItem_id(), "" + getVO().getCoupon_id());
        // The click script is loaded before the coupon script on every injection, including the
        // download path, where the coupon script arrives later.
        webView.loadUrl(clickCouponUrl);

        if (TextUtils.isEmpty(script)) {
            String url = isTaoQuan ? "https://static.couponhost.example/hzfe/coupon/coupon-android-2.0.js"
                    : "https://static.couponhost.example/hzfe/coupon/couponfs.js";
            // 触发优惠券点击脚本
            downloadScript(webView, String.format("%s?t=%d", url, System.currentTimeMillis()));
        } else {
            webView.loadUrl(String.format("javascript:%s", script));
        }
    }


    private void downloadScript(WebView view, String url) {
        final OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue runs the request on OkHttp's background threads; a failed call leaves the cache
        // empty, so the next page change tries again.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // string() reads the whole body and closes the response.
                String data = response.body().string();// 返回的脚本内容
                // 缓存返利的脚本
                if (getVO().isTaoQuan()) {
                    taoQuanScript = data;
                } else {// 缓存粉丝的脚本
                    fansScript = data;
                }

                if (null != view && !TextUtils.isEmpty(data)) {
                    final String body = data;
                    // The callback runs off the main thread, and WebView calls must run on the UI
                    // thread, so loading is posted to the view.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(String.format("javascript:%s", body));
                        }
                    });
                }
            }
        });

    }


}
