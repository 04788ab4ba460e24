package com.quasalia.utils;

import com.quasalia.common.QuasaliaApiUrls;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.LogUtil;

import java.util.HashMap;

/**
 * Reports a click on a promotion card to the server, with the card's info type and id.
 */
public class PromotionClickReporter {

    public static void reportPromotionClick(int infoType, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("infotype", infoType);
        params.put("id", id);
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getUploadPromotionClickUrl(), params, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                LogUtil.d("PromotionClickReporter==>reported:" + id);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogUtil.d("PromotionClickReporter==>failed:" + id);
            }
        });
    }
}
