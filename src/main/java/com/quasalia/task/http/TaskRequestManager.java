/*
 * Builds calls from TaskApi and dispatches them through the inherited request machinery, adapting
 * the base class's ResponseCallBack to the caller's RequestCallBack. Each public method creates
 * the service for a base URL, fills a parameter map where needed, and passes the call to
 * sendRequest or sendRequestWithLogin. The two helpers differ only in which inherited method sends
 * the call: request or requestWithLogin. The instance holds no per-request state, so its methods
 * can be called in any order on the lazily created singleton. Most endpoints use the inherited
 * API_BASE_URL_SEE_YOU; the two red-packet calls use the gateway URL from ApiManage.
 */
package com.quasalia.task.http;

import com.quasalia.task.newcommon.presenter.fh.ApiManage;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.http.BaseRequestManager;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;

import java.util.HashMap;

public class TaskRequestManager extends BaseRequestManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static TaskRequestManager instance;

    private TaskRequestManager() {
    }

    public static TaskRequestManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (TaskRequestManager.class) {
                if (instance == null) {
                    instance = new TaskRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 对Call做二次封装方便外层使用
     */
    private void sendRequest(Call<HttpResponse> call, final RequestCallBack callback){
        request(call, new ResponseCallBack() {
            @Override
            public void onFailure(int action, String message, Throwable throwable) {
                // Failures reach the caller without the message or throwable; a null callback is
                // tolerated here and on success.
                if(callback != null) callback.onFail();
            }

            @Override
            public void onSuccess(int action, String eventParam) {
                // Only action 200 is forwarded; a success callback with any other action reaches
                // neither onSuccess nor onFail of the caller.
                if(action == 200){
                    if(callback != null) callback.onSuccess(eventParam);
                }
            }
        });
    }

    private void sendRequestWithLogin(Call<HttpResponse> call, final RequestCallBack callback){
        // Adapts callbacks the same way as sendRequest, but sends through requestWithLogin from
        // the base class.
        requestWithLogin(call, new ResponseCallBack() {
            @Override
            public void onFailure(int action, String message, Throwable throwable) {
                if(callback != null) callback.onFail();
            }

            @Override
            public void onSuccess(int action, String eventParam) {
                if(action == 200){
                    if(callback != null) callback.onSuccess(eventParam);
                }
            }
        });
    }

    /**
     * 获取任务简单信息
     */
    public void getTaskSimpleInfo(RequestCallBack callBack) {
        // A service is obtained from HttpManager for the base URL on every call; this class caches
        // nothing.
        TaskApi mTaskApi = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(TaskApi.class);
        Call<HttpResponse> call = mTaskApi.getTaskSimpleInfo();
        sendRequestWithLogin(call, callBack);
    }

    /**
     * 获取用户金豆，爱心值信息
     */
    public void getUserGoldCoinsAndLove(RequestCallBack callback) {
        TaskApi mTaskApi = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(TaskApi.class);
        Call<HttpResponse> call = mTaskApi.getUserGoldCoinsAndLove();
        sendRequestWithLogin(call, callback);
    }

    /**
     * 签到
     */
    public void userSignIn(RequestCallBack callback) {
        TaskApi mTaskApi = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(TaskApi.class);
        Call<HttpResponse> call = mTaskApi.userSignIn();
        sendRequestWithLogin(call, callback);
    }

    /**
     * 领取某个任务的奖励
     *
     * @param param 用户任务id
     */
    public void receiveTaskReward(long param, RequestCallBack callBack) {
        TaskApi taskService = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(TaskApi.class);
        HashMap<String, Object> params = new HashMap<>();
        // The id is boxed as a Long and sent in the request body under user_task_id.
        params.put("user_task_id", param);
        Call<HttpResponse> call = taskService.receiveTaskReward(params);
        sendRequestWithLogin(call, callBack);
    }

    /**
     * 获取待领取的任务奖励信息
     */
    public void getWaitReceiveTaskRewardInfo(RequestCallBack callBack) {
        TaskApi taskService = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(TaskApi.class);
        Call<HttpResponse> call = taskService.getWaitReceiveTaskRewardInfo();
        sendRequestWithLogin(call, callBack);
    }

    /**
     * 获取任务列表
     */
    public void getTaskList2(RequestCallBack callback) {
        TaskApi taskService = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(TaskApi.class);
        Call<HttpResponse> call = taskService.getTaskList();
        // Unlike the neighbouring task calls, the task list goes through sendRequest rather than
        // the login variant.
        sendRequest(call, callback);
    }

    /**
     * 获取用户当前签到信息
     */
    public void getUserSignInInfo(RequestCallBack callback) {
        TaskApi mTaskApi = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(TaskApi.class);
        Call<HttpResponse> call = mTaskApi.getUserSignInInfo();
        sendRequestWithLogin(call, callback);
    }

    /**
     * 处理用户任务
     */
    public void doUserTask(String from, RequestCallBack callback) {
        TaskApi mTaskApi = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(TaskApi.class);
        HashMap<String, Object> map = new HashMap<>();
        // The caller's string is sent unchanged as the body field data.
        map.put("data", from);
        Call<HttpResponse> call = mTaskApi.doUserTask(map);
        sendRequestWithLogin(call, callback);
    }

    /**
     * 兑换红包
     */
    public void exchangeRedEnvelop(String from, RequestCallBack callback) {
        // Any exception thrown while building or dispatching the call is printed and swallowed, so
        // the callback is not invoked in that case.
        try {
            // Uses the gateway base URL from ApiManage instead of API_BASE_URL_SEE_YOU.
            TaskApi taskService = HttpManager.create2(ApiManage.getInstance().getBaseGwWebUrl()).getService(TaskApi.class);
            HashMap<String, Object> map = new HashMap<>();
            map.put("data", from);
            Call<HttpResponse> call = taskService.exchangeRedEnvelop(map);
            sendRequest(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取可兑换红包列表
     *
     * @param from       作为查询参数from传递
     * @param userTaskId 作为请求体data传递
     */
    public void getExchangeRedPacketList(String from,String userTaskId, RequestCallBack callback) {
        try {
            TaskApi mTaskApi = HttpManager.create2(ApiManage.getInstance().getBaseGwWebUrl()).getService(TaskApi.class);
            HashMap<String, Object> map = new HashMap<>();
            map.put("from", from);
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("data", userTaskId);
            Call<HttpResponse> call = mTaskApi.getExchangeRedPacketList(map, dataMap);
            sendRequest(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 金豆兑换页面获取兑换道具列表（分页）
     *
     * @param goodsType 页码
     * @param param     每页条数
     */
    public void getExchangeItemList(int goodsType, int param, RequestCallBack callback) {
        try {
            TaskApi taskService = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(TaskApi.class);
            HashMap<String, Object> params = new HashMap<>();
            // Both values are autoboxed Integers placed in the query map.
            params.put("page", goodsType);
            params.put("limit", param);
            Call<HttpResponse> call = taskService.queryOnlyGoldBeanExchangeItemList(params);
            sendRequest(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Content and type go into the query map and are sent through the login variant.
     */
    public void submitFeedback(String content, int type, RequestCallBack callback) {
        TaskApi mTaskApi = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(TaskApi.class);
        HashMap<String, Object> args = new HashMap<>();
        args.put("feedback_content", content);
        args.put("feedback_type", type);
        Call<HttpResponse> call = mTaskApi.submitFeedback(args);
        sendRequestWithLogin(call, callback);
    }
}
