/*
 * Keeps a user's product favorites in sync with the backend and shows the result on an
 * ImageButton. The public entry points check that the session's collection plan is "1" and that
 * the network is up. The URL variants also require one of three product-detail URL patterns and
 * read the "id" query parameter from the URL. Each request first fetches server time on an RxJava
 * io thread, falling back to DateUtils.getCurrentDateTime(). Back on the main thread, it encrypts
 * "productID||serverTime" and sends an async GET. A BaseEntry with rt 1 passes its status string
 * to FavoriteCallBack.onSuccess; any other rt calls onFail. The caller then turns "1", "-1" or "0"
 * into button state, toasts and stat events.
 */
package com.quasalia.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.callback.FavoriteCallBack;
import com.quasalia.callback.FavoriteStatusCallBack;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.ServerTime;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.http.Header;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Desc 收藏工具类
 */

public class FavoriteUtil
{

    /**
     * Asks the backend to add or cancel the favorite for productID. The server decides which one
     * happens, and its status string reports the outcome.
     */
    private static void requestToggleCollection(String serverTime, String productID, final FavoriteCallBack callBack)
    {

        // With no callback there is nowhere to deliver the result, so no request is sent at all.
        if (callBack == null)
        {
            return;
        }

        // The string to encrypt is the product id, a literal "||", then the server time, e.g.
        // "12345||<time>". ParamEncryptUtil.encryptParams turns it into the value that
        // getAddOrCancelCollection puts into the URL.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(productID);
        stringBuffer.append("||");
        stringBuffer.append(serverTime);
        String encryptParams = ParamEncryptUtil.encryptParams(stringBuffer.toString());

        HttpClientUtil.getInstance().get(QuasaliaApplication.getInstance().getApp(), QuasaliaApiUrls.getInstance2().getAddOrCancelCollection(encryptParams), new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {

                // An empty body, invalid text or a null parse result ends the handler at that
                // point without calling onSuccess or onFail.
                if (!TextFormatUtils.isBytesNotEmpty(responseBody))
                {
                    return;
                }
                String reponse = new String(responseBody);
                if (!TextFormatUtils.isValidText(reponse))
                {
                    return;
                }
                BaseEntry baseEntry = JsonUtil.fromJson(reponse, BaseEntry.class);
                if (baseEntry == null)
                {
                    return;
                }
                // On rt 1, the status is passed through unchanged; callers read "1" as added and
                // "-1" as cancelled. Any other rt counts as a failure.
                if (baseEntry.getRt() == 1)
                {
                    String status = baseEntry.getStatus();
                    callBack.onSuccess(status);
                } else
                {
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // Transport or HTTP errors go to the same onFail path as a rejected request.
                callBack.onFail();
            }
        });
    }


    /**
     * Builds the request and handles the response exactly like requestToggleCollection, but calls
     * the check-status endpoint. Callers read "1" as favorited and "0" as not favorited.
     */
    private static void requestCollectionStatus(String serverTime, String productID, final FavoriteCallBack callBack)
    {

        if (callBack == null)
        {
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(productID);
        stringBuffer.append("||");
        stringBuffer.append(serverTime);
        String encryptParams = ParamEncryptUtil.encryptParams(stringBuffer.toString());

        HttpClientUtil.getInstance().get(QuasaliaApplication.getInstance().getApp(), QuasaliaApiUrls.getInstance2().getCheckCollectionStatus(encryptParams), new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                if (!TextFormatUtils.isBytesNotEmpty(responseBody))
                {
                    return;
                }
                String reponse = new String(responseBody);
                if (!TextFormatUtils.isValidText(reponse))
                {
                    return;
                }
                BaseEntry baseEntry = JsonUtil.fromJson(reponse, BaseEntry.class);
                if (baseEntry == null)
                {
                    return;
                }
                if (baseEntry.getRt() == 1)
                {
                    String status = baseEntry.getStatus();
                    callBack.onSuccess(status);
                } else
                {
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                callBack.onFail();
            }
        });
    }


    /**
     * Same test as isCollectionPlanOn. Only the exact string "1" counts as on, so null or any
     * other value is off.
     */
    public static boolean isStatusOn(String planCurStatus)
    {
        return "1".equals(planCurStatus);
    }

    /**
     * Toggles the favorite for the product in a product-detail URL. The outcome goes to the
     * button, a toast, a stat event and the optional status callback.
     */
    public static void toggleCollectionByUrl(final Context context, String url, final ImageButton imgShould, final FavoriteStatusCallBack callBack)
    {
        // When the collection plan is not "1", the method returns with no toast, no button change
        // and no callback.
        String plan = Session.newInstance(context).getCollectionPlan();
        if (!isCollectionPlanOn(plan))
        {
            return;
        }
        // When offline, the else branch shows the failure toast and records a no-network event. No
        // callback is made.
        if (NetUtil.isNetworkAvailable(context))
        {
            // An empty URL, or one matching none of the three detail patterns, hides the button
            // instead of toggling.
            if (!TextFormatUtils.isValidText(url) || !(url.contains("taobao.com/app") || url.contains("taobao.com/awp/core/detail") || url.contains("detail.m.tmall.com/item")))
            {
                updateCollectButton(imgShould, false, false);
                return;
            }
            // If the URL has no usable "id" parameter, nothing further happens and the button
            // keeps its current state.
            String productId = GendanManager.getParaNameValue(url, "id");
            if (TextFormatUtils.isValidText(productId))
            {
                toggleCollectionStatus(productId, new FavoriteCallBack()
                {
                    @Override
                    public void onFail()
                    {
                        if (callBack != null)
                        {
                            // The empty string tells the status callback the request failed, as
                            // distinct from "1" or "-1".
                            callBack.curStatus("");
                        }

                        StatEventUtil.onEvent(context, StatEventUtil.SHOUCANG, StatEventUtil.LABEL_COLLECTION_FAIL);
                        ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection_fail));
                    }

                    @Override
                    public void onSuccess(String status)
                    {

                        if (callBack != null)
                        {
                            callBack.curStatus(status);
                        }
                        // "-1" means the favorite was removed, so the button stays visible and is
                        // unselected. "1" means it was added, so the button is selected. Any other
                        // status reaches only the callback.
                        if ("-1".equals(status))
                        {
                            StatEventUtil.onEvent(context, StatEventUtil.SHOUCANG, StatEventUtil.LABEL_CANCEL_COLLECT);
                            updateCollectButton(imgShould, true, false);
                            ToastUtil.getInstance(context).showShort(context.getString(R.string.cancel_collection));
                        } else if ("1".equals(status))
                        {
                            StatEventUtil.onEvent(context, StatEventUtil.SHOUCANG, StatEventUtil.LABEL_ADD_COLLECT);
                            ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection));
                            updateCollectButton(imgShould, true, true);
                        }
                    }
                });
                // This runs as soon as the asynchronous request is scheduled, so it logs before
                // any response arrives.
                LogUtil.d("productId:" + productId);
            }
        } else
        {
            ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection_fail));
            StatEventUtil.onEvent(context, StatEventUtil.SHOUCANG, StatEventUtil.LABEL_NO_NETWORK);
        }

    }


    /**
     * 刷新收藏状态
     *
     * @param url 淘宝/天猫商品详情链接
     */
    public static void refreshCollectionStatusByUrl(Context context, String url, final ImageButton imgShould, final FavoriteStatusCallBack callBack)
    {
        // Unlike the toggle, this read-only refresh checks the network first and returns silently,
        // without a toast, when offline.
        if (!NetUtil.isNetworkAvailable(context))
        {
            return;
        }

        String plan = Session.newInstance(context).getCollectionPlan();

        if (!isCollectionPlanOn(plan))
        {
            return;
        }
        // The same URL gate as toggleCollectionByUrl applies: an unrecognized URL hides the
        // button.
        if (!TextFormatUtils.isValidText(url) || !(url.contains("taobao.com/app") || url.contains("taobao.com/awp/core/detail") || url.contains("detail.m.tmall.com/item")))
        {
            updateCollectButton(imgShould, false, false);
            return;
        }

        String productId = GendanManager.getParaNameValue(url, "id");
        if (TextFormatUtils.isValidText(productId))
        {
            checkCollectionStatus(productId, new FavoriteCallBack()
            {
                @Override
                public void onSuccess(String status)
                {
                    // "0" shows an unselected visible button and "1" a selected one. Other values
                    // leave the button unchanged but are still passed to the callback.
                    if ("0".equals(status))
                    {
                        updateCollectButton(imgShould, true, false);
                    } else if ("1".equals(status))
                    {
                        updateCollectButton(imgShould, true, true);
                    }

                    if (callBack != null)
                    {
                        callBack.curStatus(status);
                    }
                }


                @Override
                public void onFail()
                {
                    if (callBack != null)
                    {
                        // The empty string marks a failed status lookup for the callback.
                        callBack.curStatus("");
                    }
                }
            });
            LogUtil.d("productId:" + productId);
        }
    }


    /**
     * 按商品ID切换收藏状态
     */
    public static void refreshCollectionStatus(Context context, String productId, final ImageButton imgShould, final FavoriteStatusCallBack callBack)
    {
        // Toggles using a bare product id, so there is no URL pattern check and no button hiding.
        // Outcomes are reported only through stat events, button state and the callback, with no
        // toast.
        String plan = Session.newInstance(context).getCollectionPlan();
        if (isCollectionPlanOn(plan))
        {
            if (!TextFormatUtils.isValidText(productId))
            {
                return;
            }

            // When offline, only the no-network stat event is recorded. No callback is made.
            if (NetUtil.isNetworkAvailable(context))
            {
                toggleCollectionStatus(productId, new FavoriteCallBack()
                {
                    @Override
                    public void onSuccess(String status)
                    {
                        if (callBack != null)
                        {
                            callBack.curStatus(status);
                        }
                        // The status mapping is the same as in toggleCollectionByUrl: "-1"
                        // unselects, "1" selects, and other values reach only the callback.
                        if ("-1".equals(status))
                        {
                            StatEventUtil.onEvent(context, StatEventUtil.SHOUCANG, StatEventUtil.LABEL_CANCEL_COLLECT);
                            updateCollectButton(imgShould, true, false);
                        } else if ("1".equals(status))
                        {
                            StatEventUtil.onEvent(context, StatEventUtil.SHOUCANG, StatEventUtil.LABEL_ADD_COLLECT);
                            updateCollectButton(imgShould, true, true);
                        }
                    }

                    @Override
                    public void onFail()
                    {
                        StatEventUtil.onEvent(context, StatEventUtil.SHOUCANG, StatEventUtil.LABEL_COLLECTION_FAIL);
                        if (callBack != null)
                        {
                            callBack.curStatus("");
                        }
                    }
                });
                LogUtil.d("productId:" + productId);
            } else
            {
                StatEventUtil.onEvent(context, StatEventUtil.SHOUCANG, StatEventUtil.LABEL_NO_NETWORK);
            }
        }
    }

    /**
     * 获取服务期时间
     */
    private static String fetchServerTime(String serverTimeUrl)
    {

        // The local time is computed up front so that every exit can return it instead of server
        // time. That covers a malformed URL, a protocol error, any I/O error including the
        // 8-second connect or read timeouts, and a null parse result.
        String defaultTime = DateUtils.getCurrentDateTime();
        try
        {
            // This HTTP call blocks. Both callers run it on Schedulers.io(), off the main thread.
            URL url = new URL(serverTimeUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(8 * 1000);
            connection.setReadTimeout(8 * 1000);
            InputStream inputStream = connection.getInputStream();
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(streamReader);
            StringBuffer response = new StringBuffer();
            String line = null;
            // Line breaks are dropped while reading. The joined text is then parsed as a single
            // ServerTime JSON object.
            while ((line = bufferedReader.readLine()) != null)
            {
                response.append(line);
            }
            LogUtil.d("serverTime:response:" + response.toString());

            ServerTime serverTime = JsonUtil.fromJson(response.toString(), ServerTime.class);

            // A parsed object returns its getTime() value as-is. A null parse result falls back to
            // defaultTime.
            if (serverTime != null)
            {
                return serverTime.getTime();
            }
            return defaultTime;
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
            return defaultTime;
        } catch (ProtocolException e)
        {
            e.printStackTrace();
            return defaultTime;
        } catch (IOException e)
        {
            e.printStackTrace();
            return defaultTime;
        }
    }

    /**
     * 检查是否已经添加为收藏
     */
    private static void checkCollectionStatus(final String productId, final FavoriteCallBack callBack)
    {
        // just emits the server-time URL, map fetches the time on an io thread, and the resulting
        // string is delivered on the main thread. There it starts the HTTP status request.
        Observable.just(QuasaliaApiUrls.getInstance2().getServerTime()).map(new Func1<String, String>()
        {
            @Override
            public String call(String s)
            {
                return fetchServerTime(s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>()
        {
            @Override
            public void call(String s)
            {
                requestCollectionStatus(s, productId, callBack);
            }
        });
    }

    /**
     * Uses the same io-then-main-thread hop as checkCollectionStatus, but is built with
     * Observable.create and reads the URL from getGetServerTime().
     */
    private static void toggleCollectionStatus(final String productId, final FavoriteCallBack callBack)
    {
        Observable.create(new Observable.OnSubscribe<String>()
        {
            @Override
            public void call(Subscriber<? super String> subscriber)
            {
                String serverTime = fetchServerTime(QuasaliaApiUrls.getInstance2().getGetServerTime());
                // Emits exactly one time string, which onNext passes straight to the toggle
                // request.
                subscriber.onNext(serverTime);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>()
        {
            @Override
            public void onNext(String s)
            {
                requestToggleCollection(s, productId, callBack);
            }

            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                // If the emission fails, the toggle is still sent, using the local time instead of
                // server time.
                String serverTime = DateUtils.getCurrentDateTime();
                requestToggleCollection(serverTime, productId, callBack);
            }
        });
    }

    /**
     * Gate for the favorites feature: only the exact plan value "1" enables it.
     */
    private static boolean isCollectionPlanOn(String planCurStatus)
    {
        return "1".equals(planCurStatus);
    }

    /**
     * Visibility and image are set independently. A hidden button (GONE, so it takes no layout
     * space) still gets its drawable updated.
     */
    public static void updateCollectButton(ImageButton imageButton, boolean isVisible, boolean isSelect)
    {
        imageButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        imageButton.getDrawable();
        // A selected button shows btn_collect_selected; otherwise it shows btn_collect_selector.
        imageButton.setImageResource(isSelect ? R.drawable.btn_collect_selected : R.drawable.btn_collect_selector);
    }

}
