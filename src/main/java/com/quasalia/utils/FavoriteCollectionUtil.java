/*
 * Adds, removes and checks a product's favorite status through two POST requests. The public
 * toggleCollection and fetchCollectionStatus first check the network and the input. They then go
 * through private wrappers that pass an empty value into the post methods, which build a
 * "productId||value" string, encrypt it into the goodinfo parameter and parse the reply as a
 * BaseEntry. Only an rt of 1 hands the server's status string to the FavoriteCallBack. The public
 * methods forward that status to a FavoriteStatusCallBack, using an empty string to signal
 * failure, and toggleCollection also shows toasts and records analytics events.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.callback.FavoriteCallBack;
import com.quasalia.callback.FavoriteStatusCallBack;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.BaseEntry;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.AnalyticsAgent;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FavoriteCollectionUtil {


    /**
     * 添加或取消收藏
     *
     * @param isItemFavored  拼接在商品Id之后的值
     * @param productId  商品Id
     * @param callBack  结果回调
     */
    private static void postAddOrCancelCollection(String isItemFavored, String productId, final FavoriteCallBack callBack) {
        // Without a callback no request is sent, since the result would have nowhere to go.
        if (callBack == null) {
            return;
        }
        //参数格式: "商品Id||value"
        StringBuffer param = new StringBuffer();
        // With the empty value passed by addOrCancelCollection, a productId of "123" gives "123||"
        // before encryption.
        param.append(productId).append("||").append(isItemFavored);
        RequestParams params = new RequestParams();
        String goodInfo = ParamEncryptUtil.encryptParams(param.toString() );
        params.put("goodinfo", goodInfo);
        // The request runs asynchronously, so this method returns before callBack is invoked from
        // the handlers below.
        HttpClientUtil.getInstance().post(QuasaliaApplication.getInstance().getApp(), QuasaliaApiUrls.getInstance2().getNativeAddOrCancelCollection(), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        callBack.onFail();

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // onFail comes only from a transport failure or a parsed BaseEntry whose
                        // rt is not 1. An empty body, invalid text or JSON that parses to null
                        // reaches neither onSuccess nor onFail.
                        if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                            String response = new String(responseBody);
                            if (TextFormatUtils.isValidText(response)) {
                                BaseEntry baseEntry = JsonUtil.fromJson(response, BaseEntry.class);
                                if (baseEntry != null) {
                                    // An rt of 1 counts as success, and the server's status string
                                    // is passed on unchanged, even if it is empty.
                                    if (baseEntry.getRt() == 1) {
                                        String status = baseEntry.getStatus();
                                        callBack.onSuccess(status);
                                    } else {
                                        callBack.onFail();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 校驗是否已经添加收藏
     *
     * @param productId  商品ID
     * @param callBack  结果回调
     */
    private static void postCheckCollectionStatus(String isItemFavored, String productId, final FavoriteCallBack callBack) {
        // Builds its parameter exactly like postAddOrCancelCollection and parses the reply the
        // same way, but posts to the check-status URL.
        if (callBack == null) {
            return;
        }
        //参数格式: "商品Id||value"
        StringBuffer param = new StringBuffer();
        param.append(productId).append("||").append(isItemFavored);
        RequestParams params = new RequestParams();
        String goodInfo = ParamEncryptUtil.encryptParams(param.toString() );
        params.put("goodinfo", goodInfo);
        // The reply arrives asynchronously; callBack is invoked from the handler, not before this
        // method returns.
        HttpClientUtil.getInstance().post(QuasaliaApplication.getInstance().getApp(), QuasaliaApiUrls.getInstance2().getNativeCheckCollectionStatus(), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        callBack.onFail();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                            String response = new String(responseBody);
                            if (TextFormatUtils.isValidText(response)) {
                                BaseEntry baseEntry = JsonUtil.fromJson(response, BaseEntry.class);
                                if (baseEntry != null) {
                                    if (baseEntry.getRt() == 1) {
                                        String status = baseEntry.getStatus();
                                        callBack.onSuccess(status);
                                    } else {
                                        callBack.onFail();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 添加或取消收藏
     */
    public static void toggleCollection(Context context, String goodInfo, final FavoriteStatusCallBack callBack) {
        // With no network, only the failure toast appears and callBack is never called. With a
        // network but an invalid goodInfo, nothing happens at all.
        if (NetUtil.isNetworkAvailable(context)) {
            if (TextFormatUtils.isValidText(goodInfo)) {
                // Adapts the FavoriteCallBack result to the caller's FavoriteStatusCallBack and
                // adds user feedback on top.
                addOrCancelCollection(goodInfo, new FavoriteCallBack() {
                    @Override
                    public void onFail() {
                        if (null != callBack) {
                            // An empty status tells the caller that the toggle failed.
                            callBack.curStatus("");
                        }
                        ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection_fail));
                    }

                    @Override
                    public void onSuccess(String status) {
                        if (null != callBack) {
                            callBack.curStatus(status);
                        }
                        // A status of "-1" records the cancel event and shows the
                        // cancel_collection text. A status of "1" records the favorite event and
                        // shows add_collection. Any other status reaches callBack with no toast or
                        // event.
                        if ("-1".equals(status)) {
                            AnalyticsAgent.onEvent(context, StatEventUtil.SPXQ_QUXIAOSHOUCANG);
                            ToastUtil.getInstance(context).showShort(context.getString(R.string.cancel_collection));
                        } else if ("1".equals(status)) {
                            AnalyticsAgent.onEvent(context, StatEventUtil.SPXQ_SHOUCANG);
                            ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection));
                        }
                    }
                });
                // This is logged as soon as the request is queued, before any reply.
                LogUtil.d("productId:" + goodInfo);
            }
        } else {
            ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection_fail));
        }
    }

    /**
     * 通过接口加载收藏状态
     */
    public static void fetchCollectionStatus(Context context, String goodInfo, final FavoriteStatusCallBack callBack) {
        // Unlike toggleCollection, this shows no toast and leaves callBack uncalled when there is
        // no network or goodInfo is invalid.
        if (NetUtil.isNetworkAvailable(context)) {
            if (TextFormatUtils.isValidText(goodInfo)) {
                checkCollectionStatus(goodInfo, new FavoriteCallBack() {
                    @Override
                    public void onFail() {
                        if (null != callBack) {
                            // Failure is reported as an empty status, the same convention
                            // toggleCollection uses.
                            callBack.curStatus("");
                        }
                    }

                    @Override
                    public void onSuccess(String status) {
                        if (null != callBack) {
                            callBack.curStatus(status);
                        }
                    }
                });
                LogUtil.d("goodInfo:" + goodInfo);
            }
        }
    }


    /**
     * 校驗是否已经添加收藏
     *
     * @param goodInfo 商品信息
     * @param callBack 结果回调
     */
    private static void checkCollectionStatus(String goodInfo, final FavoriteCallBack callBack) {
        // The empty value makes the request string "goodInfo||" before encryption.
        String param = "";
        postCheckCollectionStatus(param, goodInfo, callBack);
    }

    /**
     * 添加或取消收藏
     *
     * @param goodInfo 商品信息
     * @param callBack 结果回调
     */
    private static void addOrCancelCollection(String goodInfo, final FavoriteCallBack callBack) {
        // The empty value makes the request string "goodInfo||" before encryption, the same shape
        // the status check sends.
        String status = "";
        postAddOrCancelCollection(status, goodInfo, callBack);
    }



}
