/*
 * Finds out whether the user has a task reward waiting and tells subscribed screens through the
 * event bus. A network query and a local product-scan shortcut both end in the same keyed event
 * post, so subscribers get one kind of update whichever path produced it.
 */
package com.quasalia.task.newcommon.presenter.fh;

import com.quasalia.task.event.EventBusHelper;
import com.quasalia.task.newcommon.model.fh.TaskRewardInfo;
import com.quasalia.task.protocol.ITaskRouterToFhApp;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import org.apache.http.Header;

/**
 **========================================================
 ** 描   述：葵花宝典红点计算控制，获取红点后直接通知到频道等界面更新
 **========================================================
 **/
public class FhTaskRedPointController {
    private FhTaskRedPointController() {

    }

    /**
     * 单例
     * @return
     */
    public static FhTaskRedPointController getInstance() {
        // The instance is created once, when the enum holder is first initialised.
        return FhTaskRedPointController.SingletonEnum.INSTANCE.dataController;
    }

    enum SingletonEnum {
        /**
         * 定义一个枚举的元素,它代表了Singleton的一个实例
         */
        INSTANCE;
        private final FhTaskRedPointController dataController;

        SingletonEnum() {
            dataController = new FhTaskRedPointController();
        }
    }

    /**
     * 是否有待领取的奖励
     */
    public void isHaveToReceiveReward() {
        // When offline or logged out, nothing is requested and no event is posted.
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }
        if (!Session.getInstance().isLogin()) {
            return;
        }
        RequestParams params = new RequestParams();
        // Only the Quasalia app sends isShowVideo, as 1 or 0 from the router's rewarded-video
        // check; other apps send no parameters.
        if (AppUtils.isQuasaliaApp()) {
            //激励视频广告是否可用
            boolean isShowVideo =  ProtocolInterpreter.getDefault().create(ITaskRouterToFhApp.class).isShowRewardVideoAd();
            params.put("isShowVideo", isShowVideo ? 1 : 0);
        }
        HttpClientUtil.getInstance().get(AppContextHolder.getContext(),
                ApiManage.getInstance().getTaskRewardInfo(),params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // An event is posted only if the body is non-empty, is valid JSON and
                        // parses to rt == 1 with a data object. Any other response, and any
                        // failure, reaches no subscriber.
                        if (!EmptyCheckUtil.isNotEmpty(responseBody)) {
                            return;
                        }
                        String rewardInfoStr = new String(responseBody);
                        if (!JsonUtil.isJson(rewardInfoStr)) {
                            return;
                        }
                        TaskRewardInfo taskRewardInfo = JsonUtil.fromJson(rewardInfoStr, TaskRewardInfo.class);
                        if (taskRewardInfo != null && taskRewardInfo.getRt() == 1) {
                            TaskRewardInfo.DataBean data = taskRewardInfo.getData();
                            if (data != null) {
                                refreshNativeTaskTabRedPoint(data);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {

                    }
                });
    }

    /**
     * 扫描商品也会影响红点
     */
    public void refreshNativeTaskRedPointByUserScanProduct() {
        // Builds the event locally, without a network call: a DataBean marked as having a reward
        // to receive for the "task" module goes through the same post as server results.
        TaskRewardInfo.DataBean dataBean = new TaskRewardInfo.DataBean();
        dataBean.setHaveToReceiveReward(true);
        dataBean.setToReceiveRewardEventModule("task");
        refreshNativeTaskTabRedPoint(dataBean);
    }

    /**
     * 更新葵花宝典Tab红点
     * @param dataBean
     */
    public void refreshNativeTaskTabRedPoint(TaskRewardInfo.DataBean dataBean) {
        // Subscribers must listen under this exact key to receive the DataBean, since both the
        // server path and the scan path post here.
        EventBusHelper.getInstance().postKeyValue("event_bus_key_native_task_red_point", dataBean);
    }
}
