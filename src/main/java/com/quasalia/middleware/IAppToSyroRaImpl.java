/*
 * Handles app-level protocol calls: a hot-start gift dialog check and a gift reward claim through
 * OutAppGiftUtils, a delete-order url lookup from QuasaliaApiUrls, and push messages passed to
 * PushManage with the application context. The two gift calls catch and log exceptions; the url
 * lookup and push handling let them reach the caller.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.receiver.PushManage;
import com.quasalia.utils.outapp.OutAppGiftUtils;
import com.talvotix.utils.kotlinext.CheckNullTransformExtKt;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.Protocol;

import java.util.HashMap;
import java.util.Map;

@Protocol("IAppToSyroRa")
public class IAppToSyroRaImpl {

    /**
     * 热启时检查站外礼包弹窗
     * @param activity
     */
    public void checkOutAppGiftDialogToHotStart(Activity activity){
        try {
            OutAppGiftUtils.Companion.getInstance().showGiftDialogIfReady(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取删除订单的链接
     *
     * @return
     */
    public String getGwWebQuasaLiaOrderDelHost() {
        return QuasaliaApiUrls.getInstance2().getDeleteOrderGwUrl();
    }

    /**
     * 推送处理的消息内容
     *
     * @param pushMsg
     */
    public void handleMspnPush(String pushMsg) {
        PushManage.getInstance(AppContextHolder.getContext()).handleMspnPush(pushMsg);
    }

    /**
     * 传递站外礼包信息
     *
     * @param data
     */
    public void postOutAppGiftInfo(Map<String, Object> data) {
        try {
            // A null or empty map skips the claim entirely.
            if (data != null && !data.isEmpty()) {
                // The cast succeeds only when transformNotNullMap returns a HashMap; otherwise the
                // ClassCastException is caught below and logged, and claimReward is not called.
                HashMap<String, Object> results = (HashMap<String, Object>) (CheckNullTransformExtKt.transformNotNullMap(data));
                OutAppGiftUtils.Companion.getInstance().claimReward(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
