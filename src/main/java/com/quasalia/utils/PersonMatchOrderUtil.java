/*
 * Reports a product click to the tracking endpoint. reportClick and reportRecommandClick pass a
 * Recommand or BottomTip to buildMatchOrderParams. That method gathers the product id, product
 * type, a user id taken from the item's URL, the channel, pid and record ID, fills blank ids with
 * "0", and encrypts them into one trace string. trackClick then POSTs that string as the "cinfo"
 * form field. Results are only logged and nothing is returned to the caller.
 */
package com.quasalia.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * @desc 用户点击商品时上报点击信息
 */

public class PersonMatchOrderUtil {

    /**
     * Returns null for a null object or when an exception occurs. trackClick then treats null as
     * nothing to send.
     */
    private static String buildMatchOrderParams(Object object)
    {
        if(null==object)
        {
            return null;
        }
        try {

            String productID = null;
            String productType = null;
            String taobaoUserID = null;
            String pid = null;
            String channel = null;
            String ID = null;

            // A Recommand supplies its product id and promotion URL directly. Its pid is resolved
            // using its own module type.
            if (object instanceof Recommand)
            {
                Recommand recommand = (Recommand) object;
                productID = recommand.getMallProductID();
                productType = recommand.getProductType();
                taobaoUserID = TaobaoUserIdUtil.getTaobaoUserId(recommand.getAppPromotionUrl());
                channel = getChannel(object);
                pid = getTaobaoPid(recommand.getModuleType(), recommand.getPid());
                ID = recommand.getID();
            } else if (object instanceof BottomTip)
            {
                // A BottomTip uses tbid as its product id. It chooses the URL by data source:
                // appPromotionUrl for new-source items, link for the rest. Its pid is always
                // resolved with module type 5.
                BottomTip bottomTip = (BottomTip) object;
                productID = bottomTip.getTbid();
                productType = bottomTip.getProductType();
                String tempUrl = null;
                if (bottomTip.getNewDataSource())
                {
                    tempUrl = bottomTip.getAppPromotionUrl();
                } else
                {
                    tempUrl = bottomTip.getLink();
                }
                taobaoUserID = TaobaoUserIdUtil.getTaobaoUserId(tempUrl);
                channel = getChannel(object);
                pid = getTaobaoPid(5, bottomTip.getPid());
                ID = bottomTip.getID();
            }

            // A missing product id becomes "0", so a trace is still built. An object of any other
            // type therefore yields "0" with null channel, pid and type.
            if (!(TextFormatUtils.isValidText(productID)))
            {
                productID = "0";
            }


            if (TextFormatUtils.isValidText(productID))
            {

                // A blank user id or record ID is sent as "0" rather than left empty.
                if (!TextFormatUtils.isValidText(taobaoUserID))
                {
                    taobaoUserID = "0";
                }

                if (!TextFormatUtils.isValidText(ID))
                {
                    ID = "0";
                }

                LogUtil.d("PersonMatchOrderUtil pid:" + pid);

                LogUtil.d("PersonMatchOrderUtil channel:" + channel);

                LogUtil.d("PersonMatchOrderUtil ID:" + ID);

                LogUtil.d("PersonMatchOrderUtil producId:" + productID);

                LogUtil.d("PersonMatchOrderUtil productType:" + productType);

                // Any productType containing "lingquanjian" is reduced to exactly "lingquanjian",
                // e.g. "xx_lingquanjian" becomes "lingquanjian". Other types pass through
                // unchanged, possibly null. A blank channel is sent as an empty string.
                String params = ParamEncryptUtil.encryptTraceParams(productID, taobaoUserID, TextFormatUtils.isValidText(channel) ? channel : "", pid, (TextFormatUtils.isValidText(productType)&&productType.contains("lingquanjian")) ? "lingquanjian" : productType, ID);

                return params;
            }
        }catch (Exception e)
        {
            // Any exception while reading fields or encrypting ends in the null return below, so
            // that click is not reported.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A Recommand returns its channel code. A BottomTip uses its own channel, and only when that
     * is blank derives an H5 channel code from the same URL choice buildMatchOrderParams makes.
     * Other types or an exception give null.
     */
    private static String getChannel(Object object)
    {
        try {
            if (object instanceof Recommand)
            {
                return ((Recommand) object).getChannelCode();
            } else if (object instanceof BottomTip)
            {
                BottomTip bottomTip = (BottomTip) object;
                String tempUrl = null;
                if (bottomTip.getNewDataSource())
                {
                    tempUrl = bottomTip.getAppPromotionUrl();
                } else
                {
                    tempUrl = bottomTip.getLink();
                }

                String tempChannel = bottomTip.getChannel();

                if (!TextFormatUtils.isValidText(tempChannel))
                {
                    tempChannel = GendanManager.getH5ChannelCode(tempUrl);
                }

                return tempChannel;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    //获取正确的PID
    private static String getTaobaoPid(int moduleType, String pid)
    {
        // Pid resolution by module type is delegated entirely to the shared helper's getPid.
        return TaobaoUtil.getInstance().getPid(moduleType, pid);
    }


    private static void trackClick( @NonNull Context context, String cinfo)
    {

        // A blank cinfo, including null from a failed build, means no request is made.
        if (!(TextFormatUtils.isValidText(cinfo)))
        {
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("cinfo", cinfo);
        HttpClientUtil.getInstance().post(context, QuasaliaApiUrls.getInstance2().getTrackClick(), requestParams, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                String response = null;
                if (responseBody != null)
                {
                    response = new String(responseBody);
                    if (!TextFormatUtils.isValidText(response))
                    {
                        return;
                    }
                    BaseEntry baseEntry = null;
                    baseEntry = JsonUtil.fromJson(response, BaseEntry.class);
                    if (baseEntry == null)
                    {
                        return;
                    }
                    // rt 1 is logged as success and rt 0 as failure. Any other rt is logged with
                    // the server's msg.
                    if (baseEntry.getRt() == 1)
                    {
                        LogUtil.log("PersonMatchOrderUtil", "成功");
                    } else if (baseEntry.getRt() == 0)
                    {
                        LogUtil.log("PersonMatchOrderUtil", "失败");
                    } else
                    {
                        LogUtil.log("PersonMatchOrderUtil", "rt" + baseEntry.getRt() + ",msg:" + baseEntry.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // Network or HTTP failures are only logged. The click is not retried.
                LogUtil.log("PersonMatchOrderUtil", "onFailure statusCode" + statusCode + ",error:" + (error == null ? null : error));
            }
        });

    }

    /**
     * Any exception in building or sending is reported to CrashReporter and printed, so it never
     * propagates to the click handler.
     */
    public static void reportClick(@NonNull  Context context,Object object)
    {
        try {
            String cinfo=PersonMatchOrderUtil.buildMatchOrderParams(object);

            PersonMatchOrderUtil.trackClick(context,cinfo);
        }catch (Exception e){
            CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(),e);
            e.printStackTrace();
        }
    }


    /**
     * Builds a temporary Recommand from loose values, setting only the non-blank ones, then takes
     * the same build-and-send path as reportClick.
     */
    public static void reportRecommandClick(@NonNull Context context, String pid, String productID, String appPromotionUrl, String ID)
    {
        try {
            Recommand recommand = new Recommand();
            if (TextFormatUtils.isValidText(pid))
            {
                recommand.setPid(pid);
            }
            if (TextFormatUtils.isValidText(productID))
            {
                recommand.setMallProductID(productID);
            }

            if (TextFormatUtils.isValidText(appPromotionUrl))
            {
                recommand.setMallIdentifier(appPromotionUrl);
            }

            if (TextFormatUtils.isValidText(ID))
            {
                recommand.setID(ID);
            }

            String cinfo=PersonMatchOrderUtil.buildMatchOrderParams(recommand);

            PersonMatchOrderUtil.trackClick(context,cinfo);
        }catch (Exception e){
            CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(),e);
            e.printStackTrace();
        }
    }
}
