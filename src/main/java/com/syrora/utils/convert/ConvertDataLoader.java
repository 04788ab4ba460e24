/*
 * Turns a raw parameter, a URL or a short URL into a converted link by calling one of three
 * FhApiRequestManager endpoints. Each call reduces the asynchronous response to exactly one
 * ICommonConvertCallBack.finish call carrying a success flag, url, deep link and route. The three
 * fetch methods differ only in the request-map key and the endpoint they call; their response
 * handling is identical. The single shared instance is created lazily by getInstance and holds no
 * state, so calls may overlap freely.
 */
package com.syrora.utils.convert;

import com.talvotix.callback.ICommonConvertCallBack;
import com.talvotix.http.ResponseListener;
import com.syrora.entity.ConvertEntity;
import com.syrora.entity.ConvertInfo;
import com.syrora.http.FhApiRequestManager;

import java.util.HashMap;

/**
 * 转链数据加载器。
 *
 * <p>统一承载“请求转链 -> 解析实体 -> 回调结果”的通用流程，
 * 业务层只通过 {@link ICommonConvertCallBack} 消费结果，不重复拼接口。
 */
public class ConvertDataLoader {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object. The field is public and stays null until getInstance first runs.
     */
    public volatile static ConvertDataLoader instance;

    private ConvertDataLoader() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static ConvertDataLoader getInstance() {
        if (null == instance) {
            // The lock is ConvertJumpHelper's class object, the same monitor
            // ConvertJumpHelper.getInstance uses, so the first creation of either singleton waits
            // on the other.
            synchronized (ConvertJumpHelper.class) {
                if (null == instance) {
                    instance = new ConvertDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 转链，传递 参数 param
     * usage.
     * <pre>{@code
     * ConvertDataLoader.getInstance().fetchByParam(params, callback);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * ConvertDataLoader.getInstance().fetchByParam(params, callback);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code ConvertDataLoader.java -> fetchByParam()}</p>
     */
    public void fetchByParam(String params, final ICommonConvertCallBack callBack) {
        // The request body has the single key "param" holding the caller's string as given, null
        // included.
        HashMap<String, Object> map = new HashMap<>();
        map.put("param", params);
        // The listener is invoked later by the request manager, so this method returns before any
        // result exists and the callback runs on whatever thread the manager uses.
        FhApiRequestManager.getSharedInstance().getConvertInfo(map, new ResponseListener<ConvertInfo>() {
            @Override
            public void onSuccess(ConvertInfo convertInfo) {
                // A null response body is treated the same as a transport failure.
                if (convertInfo == null) {
                    if (callBack != null) {
                        // Failure is always reported as false with three empty strings, so callers
                        // must test the flag before using the strings.
                        callBack.finish(false, "", "", "");
                    }
                    return;
                }
                // A response without a data payload is also a failure; only a non-null payload
                // reaches the success call.
                ConvertEntity convertEntity = convertInfo.getData();
                if (convertEntity == null) {
                    if (callBack != null) {
                        callBack.finish(false, "", "", "");
                    }
                    return;
                }
                if (callBack != null) {
                    // Only this line reports true, passing the payload's fields unchanged; any of
                    // them may still be empty or null, so receivers check each before use.
                    callBack.finish(true, convertEntity.getUrl(), convertEntity.getDeepLink(), convertEntity.getGaRoute());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // The error code and message are dropped; callers only learn that the call failed.
                if (callBack != null) {
                    callBack.finish(false, "", "", "");
                }
            }
        });
    }

    /**
     * 转链，传递链接 url
     * usage.
     * <pre>{@code
     * ConvertDataLoader.getInstance().fetchByUrl(url, callback);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * ConvertDataLoader.getInstance().fetchByUrl(url, callback);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code ConvertDataLoader.java -> fetchByUrl()}</p>
     */
    public void fetchByUrl(String url, final ICommonConvertCallBack callBack) {
        // Same flow as fetchByParam, but the map key is "url" and the request goes to a different
        // endpoint method.
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", url);
        FhApiRequestManager.getSharedInstance().getMeituanConvert(map, new ResponseListener<ConvertInfo>() {
            @Override
            public void onSuccess(ConvertInfo convertInfo) {
                if (convertInfo == null) {
                    if (callBack != null) {
                        callBack.finish(false, "", "", "");
                    }
                    return;
                }
                ConvertEntity convertEntity = convertInfo.getData();
                if (convertEntity == null) {
                    if (callBack != null) {
                        callBack.finish(false, "", "", "");
                    }
                    return;
                }
                if (callBack != null) {
                    callBack.finish(true, convertEntity.getUrl(), convertEntity.getDeepLink(), convertEntity.getGaRoute());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (callBack != null) {
                    callBack.finish(false, "", "", "");
                }
            }
        });
    }

    /**
     * 拼多多转链，传递链接 url
     * usage.
     * <pre>{@code
     * ConvertDataLoader.getInstance().fetchByShortUrl(shortUrl, callback);
     * }</pre>
     *
     * <p><strong>可直接复制：</strong></p>
     * <pre>{@code
     * ConvertDataLoader.getInstance().fetchByShortUrl(shortUrl, callback);
     * }</pre>
     *
     * <p><strong>代码来源：</strong></p>
     * <p>{@code ConvertDataLoader.java -> fetchByShortUrl()}</p>
     */
    public void fetchByShortUrl(String shortUrl, final ICommonConvertCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // Uses the same "url" key as fetchByUrl but a third endpoint, getPddConvert.
        map.put("url", shortUrl);
        FhApiRequestManager.getSharedInstance().getPddConvert(map, new ResponseListener<ConvertInfo>() {
            @Override
            public void onSuccess(ConvertInfo convertInfo) {
                if (convertInfo == null) {
                    if (callBack != null) {
                        callBack.finish(false, "", "", "");
                    }
                    return;
                }
                ConvertEntity convertEntity = convertInfo.getData();
                if (convertEntity == null) {
                    if (callBack != null) {
                        callBack.finish(false, "", "", "");
                    }
                    return;
                }
                if (callBack != null) {
                    callBack.finish(true, convertEntity.getUrl(), convertEntity.getDeepLink(), convertEntity.getGaRoute());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (callBack != null) {
                    callBack.finish(false, "", "", "");
                }
            }
        });
    }
}
