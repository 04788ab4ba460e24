/*
 * Requests a converted link from the backend and then opens the result as an app-protocol jump, a
 * deep link, an external app or an in-app web page. openByParam, openByUrl and openByShortUrl
 * first check the network, fetch through ConvertDataLoader and choose a target in their own loaded
 * handler. convertAndOpen, reached directly or through openWithPlatform, reads url_param and
 * platform from a map, calls getJdConvert itself and dispatches through openConvertEntity. Every
 * open ends in ProtocolManager.jump: either directly, when ProtocolUriManager recognizes an app
 * scheme, or wrapped as a Base64 JSON {"link": url} protocol URL. Failed conversions show the
 * load-failed toast.
 */
package com.syrora.utils.convert;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.talvotix.http.ResponseListener;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.uri.AppUriUtils;
import com.syrora.R;
import com.syrora.controller.ProtocolManager;
import com.syrora.entity.ConvertEntity;
import com.syrora.entity.ConvertInfo;
import com.syrora.http.FhApiRequestManager;
import com.quasalia.utils.KeplerUtil;
import com.library.util.NetUtil;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 转链跳转工作模型。
 *
 * <p>把“传入 HashMap 参数请求后端转链并根据 platform 跳转”的逻辑收口到这里，
 * 页面侧只需要传参即可完成跳转。
 *
 * <p>实际执行默认 3 步：
 * <ul>
 *     <li>组参数并请求统一转链接口。</li>
 *     <li>从 {@code ConvertEntity} 中解析 url/deeplink/gaRoute。</li>
 *     <li>按 {@code platform} 分发跳转策略。</li>
 * </ul>
 */
public class ConvertJumpHelper {

    /**
     * Volatile for the double-checked creation in getInstance; null until first requested.
     */
    public volatile static ConvertJumpHelper instance;

    private ConvertJumpHelper() {
    }

    /**
     * 统一参数 Key：原始链接。
     */
    public static final String URL_PARAM = "url_param";

    /**
     * 统一参数 Key：平台类型。
     */
    public static final String PLATFORM = "platform";

    /**
     * 获取单例。
     *
     * @return 转链跳转帮助器。
     */
    public static ConvertJumpHelper getInstance() {
        if (null == instance) {
            synchronized (ConvertJumpHelper.class) {
                if (null == instance) {
                    instance = new ConvertJumpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 从参数 Map 读取整型值，失败时返回 {@code 0}。
     */
    private int getIntParam(Map<String, Object> map, String key) {
        // Starts at 0 so a missing key, a null value (the unboxing throws) or an unconvertible
        // value all yield 0, which openConvertEntity handles in its final else branch.
        int value = 0;
        try {
            value = TypeUtils.castToInt(map.get(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 转链成功后按 platform 分发到不同跳转逻辑。
     *
     * @param activity      当前页面。
     * @param platform      平台类型。
     * @param urlParam      调用方入参 URL 兜底。
     * @param convertEntity 转链结果实体。
     */
    private void openConvertEntity(Activity activity, int platform, String urlParam, ConvertEntity convertEntity) {
        try {
            // A missing or finishing page gets no jump, because the response can arrive after the
            // user has left.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            String deepLink = convertEntity.getDeepLink();
            String url = convertEntity.getUrl();
            String gaRoute = convertEntity.getGaRoute();
            // Only platforms 1 and 2 are special-cased; every other value, including the 0
            // fallback from getIntParam, takes the deep-link branch.
            if (platform == 1) {
                // 阿里百川打开：优先转链结果，否则回落原始入参。
                if (EmptyCheckUtil.isNotEmpty(url) && url.startsWith("http")) {
                    openAlibcTrade(activity, url);
                } else {
                    openAlibcTrade(activity, urlParam);
                }
            } else if (platform == 2) {
                // 在主线程按协议/京东/站内顺序打开 url。
                openOnUiThread(activity, url, gaRoute);
            } else {
                // 优先 deeplink，否则回落 url。
                if (EmptyCheckUtil.isNotEmpty(deepLink) && !deepLink.startsWith("http")) {
                    // deeplink 跳不起来时回退 url。
                    if (!AppUriUtils.Companion.deepLinkJump(activity, deepLink, gaRoute)) {
                        // This fallback does not check that url is non-empty or http.
                        openInStation(activity, url, gaRoute);
                    }
                } else if (EmptyCheckUtil.isNotEmpty(url) && url.startsWith("http")) {
                    // If the deep link is empty or http and the url is not http, nothing opens and
                    // no toast appears.
                    openInStation(activity, url, gaRoute);
                }
            }
        } catch (Exception e) {
            // Any exception is swallowed here, so the user sees neither a jump nor an error
            // message.
            e.printStackTrace();
        }
    }

    /**
     * Only this path explicitly moves to the UI thread; the other open paths run on the thread
     * that delivers the callback.
     */
    private void openOnUiThread(Activity activity, String url, String gaRoute) {
        activity.runOnUiThread(() -> {
            // App 协议直接跳；否则在允许京东时优先京东 App 打开，未安装再站内打开。
            openAppSchemeOrJd(url, activity, gaRoute);
        });
    }

    /**
     * usage.
     * <pre>{@code
     * ConvertJumpHelper.getInstance().openByParam(activity, param, "");
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * ConvertJumpHelper.getInstance().openByParam(activity, param, "");
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code ConvertJumpHelper.java -> openByParam()}</p>
     */
    public void openByParam(Activity activity, String params, String urlParam) {
        // Without a network no request is made; the no-network toast replaces the later
        // load-failed one.
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtil.getInstance().showShort(AppContextHolder.getContext().getString(R.string.talvotix_mc_load_no_network));
            return;
        }
        // The lambda adapts the four-value callback to onConvertLoaded, capturing the page and
        // urlParam.
        ConvertDataLoader.getInstance().fetchByParam(params, (isSuccess, convertUrl, convertDeepLink, convertGaRoute) ->
                onConvertLoaded(urlParam, activity, isSuccess, convertUrl, convertDeepLink, convertGaRoute));
    }

    /**
     * This handler ignores the deep link entirely, and a success with an empty url ends silently.
     */
    private void onConvertLoaded(String urlParam, Activity activity, boolean isSuccess, String convertUrl, String convertDeepLink, String convertGaRoute) {
        if (isSuccess) {
            if (EmptyCheckUtil.isNotEmpty(convertUrl)) {
                // url 非空就跳，不看 deeplink。
                openOnUiThread(activity, convertUrl, com.oblatia.app.common.util.StringUtils.isEmpty(convertGaRoute) ? urlParam : convertGaRoute);
            }
        } else {
            // Reached for transport failures, null responses and missing payloads alike, since
            // ConvertDataLoader reports all of them as false.
            ToastUtil.getInstance().showShort(AppContextHolder.getContext().getString(R.string.talvotix_mc_load_failed));
        }
    }

    /**
     * usage.
     * <pre>{@code
     * ConvertJumpHelper.getInstance().openByUrl(activity, url, gaRoute);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * ConvertJumpHelper.getInstance().openByUrl(activity, url, gaRoute);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code ConvertJumpHelper.java -> openByUrl()}</p>
     */
    public void openByUrl(Activity activity, String url, String gaRoute) {
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtil.getInstance().showShort(AppContextHolder.getContext().getString(R.string.talvotix_mc_load_no_network));
            return;
        }
        // The caller's gaRoute is carried through to onDeepLinkLoaded as the fallback route.
        ConvertDataLoader.getInstance().fetchByUrl(url, (isSuccess, convertUrl, convertDeepLink, convertGaRoute) ->
                onDeepLinkLoaded(gaRoute, activity, isSuccess, convertUrl, convertDeepLink, convertGaRoute));
    }

    private void onDeepLinkLoaded(String gaRoute, Activity activity, boolean isSuccess, String convertUrl, String convertDeepLink, String convertGaRoute) {
        if (isSuccess) {
            // The route from the response wins when non-empty; for example, a returned "" with a
            // caller route of "home" gives "home".
            String outboundRoute = com.oblatia.app.common.util.StringUtils.isEmpty(convertGaRoute) ? gaRoute : convertGaRoute;
            // A deep link counts only if it is non-empty and does not start with "http"; an http
            // deep link is treated as absent and the url branch is used.
            if (EmptyCheckUtil.isNotEmpty(convertDeepLink) && !convertDeepLink.startsWith("http")) {
                if (!AppUriUtils.Companion.deepLinkJump(activity, convertDeepLink, outboundRoute)) {
                    // The url is not checked for http here, unlike in the else branch.
                    openInStation(activity, convertUrl, outboundRoute);
                }
            } else {
                // With no usable deep link and a non-http url, nothing opens.
                if (EmptyCheckUtil.isNotEmpty(convertUrl) && convertUrl.startsWith("http")) {
                    openInStation(activity, convertUrl, outboundRoute);
                }
            }
        } else {
            ToastUtil.getInstance().showShort(AppContextHolder.getContext().getString(R.string.talvotix_mc_load_failed));
        }
    }

    /**
     * usage.
     * <pre>{@code
     * ConvertJumpHelper.getInstance().openByShortUrl(activity, shortUrl, gaRoute);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * ConvertJumpHelper.getInstance().openByShortUrl(activity, shortUrl, gaRoute);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code ConvertJumpHelper.java -> openByShortUrl()}</p>
     */
    public void openByShortUrl(Activity activity, String shortUrl, String gaRoute) {
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtil.getInstance().showShort(AppContextHolder.getContext().getString(R.string.talvotix_mc_load_no_network));
            return;
        }
        // Same flow as openByUrl, but the fetch uses the short-URL endpoint and the result goes to
        // onPddLinkLoaded.
        ConvertDataLoader.getInstance().fetchByShortUrl(shortUrl, (isSuccess, convertUrl, convertDeepLink, convertGaRoute) ->
                onPddLinkLoaded(gaRoute, activity, isSuccess, convertUrl, convertDeepLink, convertGaRoute));
    }

    private void onPddLinkLoaded(String gaRoute, Activity activity, boolean isSuccess, String convertUrl, String convertDeepLink, String convertGaRoute) {
        if (isSuccess) {
            String outboundRoute = com.oblatia.app.common.util.StringUtils.isEmpty(convertGaRoute) ? gaRoute : convertGaRoute;
            // Differs from onDeepLinkLoaded only by also requiring isPddInstalled; when that app
            // is absent, even a valid deep link is skipped and the http url is opened in-app
            // instead.
            if (EmptyCheckUtil.isNotEmpty(convertDeepLink) && !convertDeepLink.startsWith("http") && isPddInstalled(activity)) {
                if (!AppUriUtils.Companion.deepLinkJump(activity, convertDeepLink, outboundRoute)) {
                    openInStation(activity, convertUrl, outboundRoute);
                }
            } else {
                if (EmptyCheckUtil.isNotEmpty(convertUrl) && convertUrl.startsWith("http")) {
                    openInStation(activity, convertUrl, outboundRoute);
                }
            }
        } else {
            ToastUtil.getInstance().showShort(AppContextHolder.getContext().getString(R.string.talvotix_mc_load_failed));
        }
    }

    /**
     * usage.
     * <pre>{@code
     * ConvertJumpHelper.getInstance().openAlibcTrade(activity, url);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * ConvertJumpHelper.getInstance().openAlibcTrade(activity, url);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code ConvertJumpHelper.java -> openAlibcTrade()}</p>
     */
    public void openAlibcTrade(Activity activity, String url) {
        // An app-scheme URL jumps directly; anything else is put into a one-entry JSON map,
        // Base64-encoded and appended as the params query. Unlike openInStation, no outbound
        // report is sent.
        if (ProtocolUriManager.getInstance().checkAppScheme(url)) {
            ProtocolManager.jump(activity, url);
        } else {
            Map<String, String> param = new HashMap<>(1);
            param.put("link", url);
            ProtocolManager.jump(activity, "xiyou:///tae/alibcTradeByUrl?params=" + StringUtils.getBase64(JSON.toJSONString(param)));
        }
    }

    /**
     * usage.
     * <pre>{@code
     * ConvertJumpHelper.getInstance().openWithPlatform(activity, url, platform);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * ConvertJumpHelper.getInstance().openWithPlatform(activity, url, platform);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code ConvertJumpHelper.java -> openWithPlatform()}</p>
     */
    public void openWithPlatform(Activity activity, String url, int platform) {
        // The request map holds exactly these two keys, so getJdConvert receives nothing else.
        HashMap<String, Object> param = new HashMap<>();
        param.put(ConvertJumpHelper.URL_PARAM, url);
        param.put(ConvertJumpHelper.PLATFORM, platform);
        convertAndOpen(activity, param);
    }

    /**
     * 接收 HashMap 参数，请求转链后按 platform 跳转。
     *
     * @param activity        当前页面。
     * @param reconvertParams 转链请求参数（从中读取 url_param/platform）。
     */
    /**
     * usage.
     * <pre>{@code
     * HashMap<String, Object> params = new HashMap<>();
     * params.put("url_param", url);
     * params.put("platform", platform);
     * ConvertJumpHelper.getInstance().convertAndOpen(activity, params);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * HashMap<String, Object> params = new HashMap<>();
     * params.put("url_param", url);
     * params.put("platform", platform);
     * ConvertJumpHelper.getInstance().convertAndOpen(activity, params);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code ConvertJumpHelper.java -> convertAndOpen()}</p>
     */
    public void convertAndOpen(Activity activity, HashMap<String, Object> reconvertParams) {
        // 仅用于读取参数，请求时仍传入调用方的原始参数
        HashMap<String, Object> readParams = reconvertParams;
        // A null map only yields empty reads; an absent url_param leaves urlParam null (not "")
        // and platform 0.
        if (readParams == null) {
            readParams = new HashMap<>();
        }
        String urlParam = "";
        int platform = 0;
        try {
            // A non-String url_param throws ClassCastException before platform is read, so both
            // keep their defaults of "" and 0.
            urlParam = (String) readParams.get(ConvertJumpHelper.URL_PARAM);
            platform = getIntParam(readParams, ConvertJumpHelper.PLATFORM);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Effectively-final copies, required for capture by the anonymous listener below.
        int finalPlatform = platform;
        String finalUrlParam = urlParam;
        // The caller's map goes to the request unchanged, even when it is null.
        FhApiRequestManager.getSharedInstance().getJdConvert(reconvertParams, new ResponseListener<ConvertInfo>() {
            @Override
            public void onSuccess(ConvertInfo convertInfo) {
                // A null body or missing payload stops with the failed toast and no jump.
                if (convertInfo == null) {
                    ToastUtil.getInstance().showShort(AppContextHolder.getContext().getString(R.string.talvotix_mc_load_failed));
                    return;
                }
                ConvertEntity convertEntity = convertInfo.getData();
                if (convertEntity == null) {
                    ToastUtil.getInstance().showShort(AppContextHolder.getContext().getString(R.string.talvotix_mc_load_failed));
                    return;
                }
                // Only a non-null payload reaches dispatch; the platform read earlier decides the
                // branch.
                openConvertEntity(activity, finalPlatform, finalUrlParam, convertEntity);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                ToastUtil.getInstance().showShort(AppContextHolder.getContext().getString(R.string.talvotix_mc_load_failed));
            }
        });
    }

    /**
     * 站内跳转工作模型：
     *
     * <p>1. App 协议链接直接走协议跳转。<br/>
     * 2. 其他链接封装为站内打开协议后跳转。<br/>
     * 3. 非协议场景统一补 outbound 统计。
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * ConvertJumpHelper.getInstance().openInStation(activity, url, gaRoute);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code ConvertJumpHelper.java -> openInStation()}</p>
     */
    public void openInStation(Activity activity, String url, String gaRoute) {
        // A direct app-scheme jump sends no outbound report; the wrapped in-app open jumps first
        // and then reports the url and route.
        if (ProtocolUriManager.getInstance().checkAppScheme(url)) {
            ProtocolManager.jump(activity, url);
        } else {
            Map<String, String> param = new HashMap<>(1);
            param.put("link", url);
            ProtocolManager.jump(activity, "xiyou:///open/url?params=" + StringUtils.getBase64(JSON.toJSONString(param)));
            OutboundUtil outboundUtil = new OutboundUtil();
            outboundUtil.postInfoOpenInTheStation(url, gaRoute);
        }
    }

    private void openAppSchemeOrJd(String fullUrl, Activity activity, String gaRoute) {
        // An empty url returns silently, which matters because openConvertEntity passes the url
        // here unchecked.
        if (!EmptyCheckUtil.isNotEmpty(fullUrl)) {
            return;
        }
        if (ProtocolUriManager.getInstance().checkAppScheme(fullUrl)) {
            ProtocolManager.jump(activity, fullUrl);
        } else {
            // When checkJd is false, a non-app-scheme url is not opened at all.
            if (AppUriUtils.Companion.checkJd()) {
                if (KeplerUtil.getInstance().isJdAppInstalled()) {
                    // Opens with the current session's user id, then sends postInfo with only the
                    // route; this is a different report from the in-app one.
                    KeplerUtil.getInstance().openJdUrl(activity, fullUrl, Session.getInstance().getUserId());
                    OutboundUtil outboundUtil = new OutboundUtil();
                    outboundUtil.postInfo(gaRoute);
                } else {
                    // The in-app fallback sends its own postInfoOpenInTheStation report instead.
                    openInStation(activity, fullUrl, gaRoute);
                }
            }
        }
    }

    public boolean isPddInstalled(Context context) {
        // Installation is detected by this fixed package name through AppUtils.
        return AppUtils.isAppInstalled(context, "com.valdanor.pinduoduo");
    }


}
