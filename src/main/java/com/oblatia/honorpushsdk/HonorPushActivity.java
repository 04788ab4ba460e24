/*
 * Opened by a tap on a Honor notification, this activity shows no UI. onCreate reads the payload
 * from the "data" query parameter of the intent URI, or from a "data" string extra if that is
 * empty. The payload is decoded with DecodeUtils, read as UTF-8 and wrapped in a PushMsgModel
 * marked as a click. That model is then broadcast through PushSdkController with the Honor channel
 * type, and the activity finishes. onPause and onResume report to the statistics agent.
 */
package com.oblatia.honorpushsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.util.DecodeUtils;
import com.oblatia.honorpushsdk.adapter.HonorPushAdapterHelper;
import com.oblatia.pushsdk.controller.PushSdkController;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.nio.charset.Charset;

/**
 * 供荣耀push调用使用的activity
 */
public class HonorPushActivity extends Activity {

    private static final String TAG = "MYPUSH-HonorPushActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is attached, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LogUtils.s(TAG, "点击了荣耀通知栏");
        handleIntentData();
        // finish runs right after the data is handled, so the activity never stays on screen.
        finish();
    }

    /**
     * 处理从荣耀通知栏点击传来的data数据
     */
    private void handleIntentData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Without a data URI nothing is read, not even the string extra, and the tap is not
        // forwarded.
        if (uri != null) {
            LogUtils.s(TAG, "handleData uri:" + uri.toString());
            String uriData = intent.getData().getQueryParameter("data");
            if (StringUtils.isNull(uriData)) {
                uriData = intent.getStringExtra("data");
            }
            if (!StringUtils.isNull(uriData)) {
                LogUtils.s(TAG, "uri获取到data数据：" + uriData);
                byte[] bytes = DecodeUtils.decode(uriData);
                // If decoding gives null, the click is dropped without a log line.
                if (bytes != null) {
                    String data = new String(bytes, Charset.forName("UTF-8"));
                    // The model keeps both the decoded text and the still-encoded string.
                    BaseBizMsgModel pushMsgModel = new PushMsgModel(data, uriData);
                    pushMsgModel.setClick(true);
                    forwardPushModel(pushMsgModel);
                }
            } else {
                LogUtils.s(TAG, "uri里没有获取到data数据");
            }
        }
    }

    private void forwardPushModel(BaseBizMsgModel pushModel) {
        PushSdkController.getInstance().sendPushMsgBroadcast(pushModel, HonorPushAdapterHelper.getInstance().getPushChangeType());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
    }

}
