/*
 * Handles calls from the identity-verification web page. A successful verification is forwarded to
 * SafeLoginController, which runs the task waiting on it. doQiyuFeedBack builds a JSON payload,
 * encodes it with ByteCodec and opens a chat route through QuavolixDilutions.
 */
package com.velmefen.seeyou.account.safe.control;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.oblatia.app.common.util.AppStringUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.util.ByteCodec;

/**
 * @Description Dna验证的webview回调处理
 */
@Keep
public class DnaH5CallBack {

    // DNA核身通过时的回调
    public void dnaVerifySuccess(String callbackData) {
        // SafeLoginController runs the stored success task at most once; if none is pending, this
        // call has no effect.
        SafeLoginController.getInstance().callbackSuccess(callbackData);
    }

    /**
     * 打开七鱼客服会话
     */
    public void doQiyuFeedBack() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", 480815878);

            // The uid is added only after SafeLoginController has stored one during its
            // token-verification branch; otherwise the payload carries only groupId.
            if (!AppStringUtils.isEmpty(SafeLoginController.currentUid)) {
                jsonObject.put("uid", AppStringUtils.toInt(SafeLoginController.currentUid));
            }
            // String.getBytes without an argument uses the platform's default charset.
            byte[] bytes = jsonObject.toJSONString().getBytes();
            byte[] encode = ByteCodec.encode(bytes);

            String realData = new String(encode);
            String url = "oblatia:///qiyu/chat?params=" + realData;
            QuavolixDilutions.getInstance().openPath(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
