/*
 * Turns a product link into a jump target for one mall. openMeituanApp has GendanManager build a
 * link, fetches it with HttpClientUtil, and passes the body to onSuccessHandle, which reads an H5
 * URL, a deeplink and a ga_route from the JSON. A deeplink not starting with "http" is opened at
 * once through AppUriUtils. The ICommonConvertCallBack then gets whether that jump succeeded, plus
 * an H5 URL to fall back on. The failure paths shown report false, with the fetched link itself as
 * the URL.
 */
package com.talvotix.utils;

import android.app.Activity;

import com.talvotix.callback.ICommonConvertCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.uri.AppUriUtils;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;

import org.json.JSONObject;

public class MeituanConvertUtil {

    static String TAG = MeituanConvertUtil.class.getSimpleName()+"==>";

    /**
     * The test is a case-sensitive substring check, so a name written in capitals does not match.
     * A null or empty name gives false.
     */
    public   static boolean isMeituanMall(String mallName){
        if(EmptyCheckUtil.isNotEmpty(mallName) && mallName.contains("meituan")){
            return true;
        }
        return false;
    }

    private static void onSuccessHandle(Activity context,String baseGaUrl, String responseBody, ICommonConvertCallBack callBack) {
        try {
            if(EmptyCheckUtil.isNotEmpty(responseBody)){
                JSONObject jsonObject=new JSONObject(responseBody);
                String h5_url="";
                String deeplinkV="";
                String ga="";
                // Fields are read from the nested data object first. h5_url and deeplink fall back
                // to the top level when empty there, but ga_route is read only from data.
                if(jsonObject.has("data")){
                    JSONObject dataJsonObject=jsonObject.optJSONObject("data");
                    if(dataJsonObject!=null){
                        h5_url=dataJsonObject.optString("h5_url","");
                        deeplinkV=dataJsonObject.optString("deeplink","");
                        ga=dataJsonObject.optString("ga_route","");
                    }
                }
                if(!EmptyCheckUtil.isNotEmpty(h5_url)){
                    h5_url=jsonObject.optString("h5_url","");
                }
                if(!EmptyCheckUtil.isNotEmpty(deeplinkV)){
                    deeplinkV=jsonObject.optString("deeplink","");
                }
                //优先处理
                boolean isDeeplinkJump=false;
                // Values starting with "http" are web links and are left to the caller. Only
                // scheme-style deeplinks are tried here; otherwise isDeeplinkJump stays false.
                if(EmptyCheckUtil.isNotEmpty(deeplinkV) && !deeplinkV.startsWith("http")){
                    isDeeplinkJump=AppUriUtils.Companion.deepLinkJump(context,deeplinkV,ga);
                    LogUtil.d(TAG+"onSuccessHandle deepLinkJump:"+isDeeplinkJump);
                }
                if(callBack!=null){
                    // With no h5_url in the response, the requested link is passed back instead,
                    // e.g. an empty h5_url and link L give finish(flag, L, deeplink, ga). An empty
                    // body skips parsing and this call entirely.
                    callBack.finish(isDeeplinkJump, EmptyCheckUtil.isNotEmpty(h5_url)?h5_url:baseGaUrl,deeplinkV,ga);
                }
            }

        } catch (Exception e) {
            // Covers malformed JSON and errors thrown by the jump. The caller still gets a result,
            // carrying only the requested link.
            e.printStackTrace();
            if (callBack != null) {
                callBack.finish(false,baseGaUrl,"","");
            }
        }

    }


    public static void openMeituanApp( final Activity context, String sourceCode, String url, final ICommonConvertCallBack callBack){

        // A null or empty source code is replaced by a fixed default before the link is built.
        if(!EmptyCheckUtil.isNotEmpty(sourceCode)){
            sourceCode="41";
        }
        // The HTTP request starts only after GendanManager delivers the built link, so the
        // callback fires asynchronously after both steps.
        GendanManager.getInstance().dealGendangLink(context, url, sourceCode, gendangLink -> {
            try {
                HttpClientUtil.getInstance().get(gendangLink, null, new ResponseCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String responseBody) {
                        LogUtil.d(TAG+"responseBody:"+responseBody);
                        onSuccessHandle(context, gendangLink,responseBody,callBack);
                    }

                    @Override
                    public void onFailure(int statusCode, String responseBody, Throwable e) {
                        if (callBack != null) {
                            callBack.finish(false,gendangLink,"","");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.finish(false,gendangLink,"","");
                }
            }
        });



    }

}
