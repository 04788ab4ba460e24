/*
 * Converts a product id into a tracked link through a remote API and then opens that link, either
 * in an installed app through KeplerUtil or in the in-app browser activity. getInstance lazily
 * creates one shared instance using double-checked locking. convertToJdLink sends the request
 * parameters as a GET. The data field of the response is passed through
 * GendanManager.dealGendangLink, and the jump starts from the link that call hands back. When a
 * callback is given, finish(success, link, contentUri, gaRoute) reports false on each failure path
 * and true only after the jump has been started.
 */
package com.quasalia.utils.convert;

import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.ICommonConvertCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.common.BaseApiManage;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;

import org.json.JSONObject;

public class JdConvertUtil {
    /**
     * Declared volatile so that the unlocked null check in getInstance sees a fully constructed
     * object published by another thread.
     */
    public static volatile JdConvertUtil instance;

    private JdConvertUtil() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check under the class lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static JdConvertUtil getInstance() {
        if (instance == null) {
            synchronized (JdConvertUtil.class) {
                if (instance == null) {
                    instance = new JdConvertUtil();
                }
            }
        }
        return instance;
    }

    /**
     * openBrowser set to true forces the browser activity even when the app is installed. callBack
     * may be null, and every path checks it before calling finish.
     */
    public void convertToJdLink(final String productId, final String channelId, final String pid, final String couponUrl, final boolean openBrowser, final ICommonConvertCallBack callBack) {
        // Derived from channelId and the current session user id, and sent as ChannelUserId.
        String channelUserId = StringUtils.getQuasaliaChannelId(channelId, Session.getInstance().getUserId());
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("materialId", productId);
        map.put("channel", channelId);
        map.put("ChannelUserId", channelUserId);
        map.put("pid", pid);
        map.put("couponUrl", couponUrl);
        final String jdApiUrl = BaseApiManage.getInstance().getConverToLinkJDUrl();
        HttpClientUtil.getInstance().get(jdApiUrl, map, new ResponseCallBack() {
            @Override
            public void onSuccess(int i, String s) {
                // An empty or invalid body ends in failure with empty strings for the link,
                // contentUri and route.
                if (!TextFormatUtils.isValidText(s)) {
                    if (callBack != null) {
                        callBack.finish(false, "", "", "");
                    }
                    return;
                }
                try {
                    JSONObject object = new JSONObject(s);
                    final String tbkLink = object.optString("data");
                    final String gaRoute = object.optString("gaRoute");
                    // A missing data field still passes back the response's gaRoute, so the caller
                    // keeps the route even on failure.
                    if (!TextFormatUtils.isValidText(tbkLink)) {
                        if (callBack != null) {
                            callBack.finish(false, tbkLink, "", gaRoute);
                        }
                        return;
                    }
                    // dealGendangLink hands the resolved targetLink to the lambda. The success
                    // callback runs only inside that lambda, after a jump has been started, and it
                    // reports the unprocessed tbkLink rather than targetLink.
                    GendanManager.getInstance().dealGendangLink(AppContextHolder.getContext(),
                            tbkLink, channelId, targetLink -> {
                                    if(!openBrowser) {
                                        // The app route is taken only when the browser is not
                                        // forced, isFhHost is false for the target, and the app is
                                        // installed. Any other case falls back to the browser
                                        // activity.
                                        if (!StringUtils.isFhHost(targetLink) && KeplerUtil.getInstance().isJdAppInstalled()) {
                                            // The user id is read from Session again at callback
                                            // time, so it reflects the session when the response
                                            // arrives rather than when the request was sent.
                                            String channelUserId = StringUtils.getQuasaliaChannelId(channelId, Session.getInstance().getUserId());
                                            KeplerUtil.getInstance().openJdUrlInContext(AppContextHolder.getContext(), targetLink, channelUserId);
                                        } else {
                                            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(targetLink, "", null);
                                        }
                                    }else{
                                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(targetLink, "", null);
                                    }
                                    if (callBack != null) {
                                        callBack.finish(true, tbkLink, "", gaRoute);
                                    }
                            });
                } catch (Exception e) {
                    // Any JSON or jump error is logged and reported as a failure with all three
                    // values empty.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.finish(false, "", "", "");
                    }
                }
            }

            @Override
            public void onFailure(int i, String errorMsg, Throwable e) {
                if (callBack != null) {
                    callBack.finish(false, "", "", "");
                }
            }
        });
    }
}
