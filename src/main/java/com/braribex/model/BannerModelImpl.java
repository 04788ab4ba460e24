/*
 * Sends banner requests through the shared HTTP client: a signed POST that records a
 * preview-banner reminder, and a GET that loads the home banners. The reminder path shows a toast,
 * reads and writes the session's reminded-banner value, and reports failures as "remind_fail"
 * events. Results arrive later on AsyncHttpResponseHandler callbacks, not as return values.
 */
package com.braribex.model;

import android.content.Context;

import com.braribex.protocol.IAdBanner;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.entity.BaseEntry;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.braribex.url.BannerApiUrls;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import org.apache.http.Header;

public class BannerModelImpl implements IAdBannerModel {

    /**
     * 提醒过后存储
     */
    public static void remindPreviewBanner(final Context context, final int rId, final int type) {
        try {
            ToastUtil.getInstance().showPreviewBannerRemindToast(context);
            final Session session = Session.getInstance();
            String remindedBanner = session.getBannerRemindId();
            // The toast above has already been shown either way. A stored value that contains this
            // id followed by ';' ends the call with no request, and contains is a substring test,
            // so a stored "12;" also matches id 2.
            if (EmptyCheckUtil.isNotEmpty(remindedBanner) && remindedBanner.contains(rId + ";")) {
                return;
            }
            String uId = session.getUserId();
            // A missing user id is sent and signed as "0".
            uId = EmptyCheckUtil.isNotEmpty(uId) ? uId : "0";
            String device_id = session.getDeviceId();

            /**
             * 小米推送注册标示
             */
            String pushRegId = ProtocolInterpreter.getDefault().create(IAdBanner.class).getRegId();
            // A null or empty registration id becomes "", so the AndXiaoMiRegId parameter is never
            // null.
            String mipushRegId = EmptyCheckUtil.isNotEmpty(pushRegId) ? pushRegId : "";

            /**
             * 淘宝推送注册标示
             */
            String mhtTaobaoRegId = "";

            // With the Taobao id fixed at "", the first branch is never taken and needRegId equals
            // mipushRegId.
            String needRegId = (EmptyCheckUtil.isNotEmpty(mipushRegId) && EmptyCheckUtil.isNotEmpty(mhtTaobaoRegId))
                    ? mipushRegId + "," : (EmptyCheckUtil.isNotEmpty(mipushRegId)
                    ? mipushRegId : "");
            // For rId 12, user "0", device "abc" and no registration id, the signed string is
            // "12&0&abc&&lg510"; a null device id is appended as "null".
            StringBuffer sb = new StringBuffer();
            sb.append(rId);
            sb.append("&" + uId);
            sb.append("&" + device_id);
            sb.append("&" + needRegId);
            sb.append("&lg510");

            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("RId", rId);
            params.put("Type", type);
            // 用户ID
            params.put("Unid", uId);
            // 用户推送注册标示，传到后端
            params.put("AndXiaoMiRegId", mipushRegId);
            params.put("AndTaoBaoRegId", mhtTaobaoRegId);
            // The MD5 of the string built above becomes Sign, so any change to its parts or their
            // order changes the Sign value.
            params.put("Sign", BaseMD5Util.getMD5(sb.toString()));
            HttpClientUtil.getInstance().post(context, BannerApiUrls.getInstance().getPreviewRemindUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (bytes != null) {
                        String result = new String(bytes);
                        if (EmptyCheckUtil.isNotEmpty(result)) {
                            BaseEntry baseEntry = JsonUtil.fromJson(result, BaseEntry.class);
                            if (baseEntry != null) {
                                // Only Rt == 1 counts as success. This id and ';' are appended to
                                // the stored value, so earlier ids are kept. Any other Rt reports
                                // remind_fail. A null, empty or unparsable body is ignored
                                // silently.
                                if (baseEntry.getRt() == 1) {
                                    // Stores the id as a plain decimal string, for example 12
                                    // becomes "12", in place of whatever value the session held.
                                    String newRemindedBanner = rId + "";
                                    session.setBannerRemindId(newRemindedBanner);
                                } else {
                                    CrashReporter.onEvent(context, "remind_fail");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // The session is left unchanged here, so a later call sends the request again.
                    CrashReporter.onEvent(context, "remind_fail");
                    LogUtil.debug("setPreviewBannerRemind onFail");
                }
            });

        } catch (Exception E) {
            // Covers only the synchronous steps; an exception thrown later inside the response
            // callbacks is not caught here. The method then returns normally.
            E.printStackTrace();
            CrashReporter.reportTryCatchException(AppContextHolder.getContext(), E);
        }
    }


    @Override
    public void loadBanner(final Context context, final RequestCallBack callBack, RequestParams params) {
        // With no network, onFail is called at once and no request is sent; otherwise the result
        // arrives later through the handler.
        if (NetUtil.isNetworkAvailable(context)) {
            HttpClientUtil.getInstance().get(context, BannerApiUrls.getInstance().getHomeBannersUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callBack.onFail();
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // A successful response with a null body calls neither onSuccess nor onFail.
                    if (bytes != null) {
                        // The body is decoded with the platform's default charset and passed on
                        // unparsed.
                        callBack.onSuccess(new String(bytes));
                    }
                }
            });
        } else {
            callBack.onFail();
        }
    }

}
