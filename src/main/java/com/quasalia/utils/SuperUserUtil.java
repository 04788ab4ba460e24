/*
 * Asks the backend whether the logged-in user is a super user and stores the answer on the
 * application object. requestSuperUser gets the POST body from buildRequestData: a signed,
 * Base64-encoded JSON payload sent as the "data" form field. The response updates the flag only
 * when rt is 1 and error_code is "0": true if the returned level is 1, false otherwise. Nothing is
 * sent when no user is logged in, and other responses leave the flag unchanged.
 */
package com.quasalia.utils;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.SuperInfo;
import com.quasalia.entity.SuperUserReuqestData;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.sdk.core.StringHelper;

import org.apache.http.Header;

/**
 * 功能:超级用户工具类
 */
public class SuperUserUtil {

    /**
     * The payload is a DataInfo serialized as the datainfo string, plus ts in whole seconds. For
     * example, 1234567 ms becomes ts 1234.
     */
    private static String buildRequestData()
    {

        SuperUserReuqestData.DataInfo dataInfo=new SuperUserReuqestData.DataInfo();
        // The uid is set only when the session has a user id, and is parsed as an Integer.
        if(StringHelper.isNotEmpty(Session.getInstance().getUserId()))
        {
            dataInfo.setUid(Integer.valueOf(Session.getInstance().getUserId()));
        }

        String datainfo=JsonUtil.toJson(dataInfo);
        long ts=System.currentTimeMillis()/1000;
        SuperUserReuqestData reuqestData=new SuperUserReuqestData();
        reuqestData.setTs(ts);
        reuqestData.setDatainfo(datainfo);

        // 签名: datainfo与ts拼接密钥后取MD5并转大写
        StringBuffer sb=new StringBuffer();
        sb.append("datainfo=").append(datainfo).append("&").append("ts=").append(ts).append("SIGN_SECRET_PLACEHOLDER");

        // The string is trimmed, hashed with MD5 and then upper-cased, so the sign is the
        // upper-case hex form of the digest.
        String sign= BaseMD5Util.getMD5(sb.toString().trim()).toUpperCase();

        reuqestData.setSign(sign);
        LogUtil.d("==SuperUserUtil===sign MD5 before:"+"datainfo="+datainfo+"&ts="+ts);

        // The whole request object (ts, datainfo, sign) is serialized to JSON and then
        // Base64-encoded. That string is what is posted.
        String data=JsonUtil.toJson(reuqestData);
        LogUtil.d("==SuperUserUtil===data:"+data);

        data=StringUtils.getBase64(data);
        LogUtil.d("==SuperUserUtil===data base64:"+data);
        return data;
    }

    public static void requestSuperUser()
    {
        // With no logged-in user, no request is made and the super-user flag keeps its previous
        // value.
        if(!Session.getInstance().isLogin())
        {
            return;
        }

        RequestParams params=new RequestParams();
        params.put("data",buildRequestData());
        HttpClientUtil.getInstance().post(FrameworkApplication.getContext(), QuasaliaApiUrls.getInstance2().getSuperUserInfo(),params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try{
                    boolean isSuper=false;
                    if(EmptyCheckUtil.isNotEmpty(responseBody))
                    {
                        String response=new String(responseBody);
                        LogUtil.d("==SuperUserUtil===response:"+response);
                        if(JsonUtil.isJson(response))
                        {

                            SuperInfo superInfo=JsonUtil.fromJson(response,SuperInfo.class);
                            if(null!=superInfo)
                            {
                                // The flag is updated only for rt 1 with error_code "0" and a
                                // non-null data block. Level 1 sets it to true and any other level
                                // sets it to false.
                                if(superInfo.getRt()==1&&"0".equals(superInfo.getError_code()))
                                {
                                    SuperInfo.SuperUserInfo info=superInfo.getData();
                                    if(null!=info)
                                    {
                                        if(info.getLevel()==1)
                                        {
                                            isSuper=true;
                                        }else
                                        {
                                            isSuper=false;
                                        }

                                        QuasaliaApplication.getInstance().setIsRealSuperUser(isSuper);

                                        LogUtil.d("==SuperUserUtil===isSuper:"+isSuper);
                                    }
                                }
                            }


                        }
                    }
                }
                catch (Exception e){
                    // Parse or processing errors are printed and sent to CrashReporter. The flag
                    // is not changed.
                    e.printStackTrace();
                    CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance(),e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport or HTTP failures are only logged. The flag keeps its previous value.
                LogUtil.d("==SuperUserUtil==error:"+error+",statusCode:"+statusCode);
            }
        });


    }

}
