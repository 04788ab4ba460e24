/*
 * Loads the native task screen's data over the network and hands each result to a view. Each
 * request method checks connectivity and, for most calls, builds a Base64-encoded signed payload
 * with getParamData. It passes that payload to the model with a callback, parses the JSON reply
 * into an entry, and forwards it only while the activity is alive and the view is set. mServerTime
 * is filled from the home response and reused as the payload timestamp, and mTaskSourceType is
 * copied into every payload. Tab requests mark their tab visited on TaskMainController so the
 * loading status can wait until the required tabs are done.
 */
package com.quasalia.task.newcommon.presenter.fh;

import android.app.Activity;

import com.quasalia.task.controller.TaskMainController;
import com.quasalia.task.newcommon.model.common.netmodel.NetExchangeRedEnvelopModel;
import com.quasalia.task.newcommon.model.common.netmodel.NetGoodsListModel;
import com.quasalia.task.newcommon.model.common.netmodel.NetRedPacketListModel;
import com.quasalia.task.newcommon.model.fh.NativeAddTaskEntry;
import com.quasalia.task.newcommon.model.fh.NativeTaskAmountBean;
import com.quasalia.task.newcommon.model.fh.NativeTaskHomeEntry;
import com.quasalia.task.newcommon.model.fh.NativeTaskItem;
import com.quasalia.task.newcommon.model.fh.NativeTaskListEntry;
import com.quasalia.task.newcommon.model.fh.NativeTaskModuleListEntry;
import com.quasalia.task.newcommon.model.fh.NativeTaskReceiveJinBiEntry;
import com.quasalia.task.newcommon.model.fh.NativeTaskRequestData;
import com.quasalia.task.newcommon.model.fh.NativeTaskSignInEntry;
import com.quasalia.task.newcommon.model.fh.NativeTaskSignInfoBean;
import com.quasalia.task.newcommon.presenter.common.ITaskMainPresenter;
import com.quasalia.task.protocol.ITaskRouterToFhApp;
import com.quasalia.task.base.NotificationsUtils;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.braribex.model.BannerModelImpl;
import com.braribex.view.IAdBannerView;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.NetUtil;
import com.library.util.JsonUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.StringHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeTaskPresenterIml extends BasePresenter<NativeTaskContract.INativeTaskView> implements
        NativeTaskContract.INativeTakPresenter, ITaskMainPresenter {
    private NativeTaskContract.INativeTaskView mNativeTaskView;
    private final Activity mActivity;
    private NativeTaskContract.INativeTaskModel mNativeTaskModel;
    /**
     * Seconds, not milliseconds; 0 means unset, in which case getParamData falls back to the
     * device clock and keeps that value.
     */
    private long mServerTime = 0;
    /**
     * Copied into each getParamData payload, so set it before issuing requests; it stays 0 until
     * setTaskSourceType is called.
     */
    private int mTaskSourceType;
    
    public NativeTaskPresenterIml(final Activity activity, NativeTaskContract.INativeTaskView nativeTaskView) {
        mActivity = activity;
        mNativeTaskView = nativeTaskView;
        // The model is built from the same activity this presenter uses for its connectivity and
        // liveness checks.
        mNativeTaskModel = new NativeTaskModelImpl(mActivity);
    }
    
    public void setTaskSourceType(int type) {
        mTaskSourceType = type;
    }

    public int getTaskSourceType() {
        return mTaskSourceType;
    }
    
    /**
     * Builds a JSON object holding timeStamp, a data object with user_id and exchange_code, and a
     * sign, then returns it Base64-encoded. A logged-out user is sent as "0", and null is returned
     * if JSON assembly throws.
     */
    private String getParamDataToexchangeRedEnvelop(String exchangeCode) {
        String param = null;
        try {
            JSONObject jsonObject = new JSONObject();
            
            //组装data对象
            JSONObject dataJson = new JSONObject();
            String userId = "0";
            if (Session.getInstance().isLogin()) {
                userId = Session.getInstance().getUserId();
            }
            dataJson.put("user_id", userId);
            dataJson.put("exchange_code", exchangeCode);
            
            //组装时间戳
            long time = System.currentTimeMillis() / 1000;
            jsonObject.put("timeStamp", time);
            jsonObject.put("data", dataJson);
            
            //组装sign
            StringBuffer stringBuffer = new StringBuffer();
            // The sign covers the same user id, code and time placed in the JSON, joined as
            // name=value pairs with the key field last. Changing the order or any value breaks the
            // match between sign and body.
            stringBuffer.append("user_id=").append(userId).append("&").append("exchange_code=").append(exchangeCode).append("&").append("time_stamp=").append(time).append("&").append("key=").append("");
            String sign = BaseMD5Util.getMD5(stringBuffer.toString().trim()).toUpperCase();
            jsonObject.put("sign", sign);
            // The whole JSON string, sign included, becomes the single Base64 request parameter.
            param = StringUtils.getBase64(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return param;
    }
    
    @Override
    public void getTaskHomeData() {

        // When offline, the tab is marked visited and status 0 is shown at once, without waiting
        // for the other tabs.
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.HOME_TAB);
            setLoadingViewStatus(0, false);
            return;
        }

        mNativeTaskModel.getTaskHomeAction(getParamData(""), new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Marking happens before parsing, so every reply, good or bad, counts toward
                // isRequiredTabsDone.
                TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.HOME_TAB);
                if (!JsonUtil.isValidJson(result)) {
                    setLoadingViewStatus(1, true);
                    return;
                }
                NativeTaskHomeEntry nativeTaskHomeEntry = JsonUtil.fromJson(result, NativeTaskHomeEntry.class);
                // A reply that parses but carries an rt other than 1 is handled like a failure and
                // gets status 1.
                if (nativeTaskHomeEntry == null || nativeTaskHomeEntry.getRt() != 1) {
                    setLoadingViewStatus(1, true);
                    return;
                }
                NativeTaskHomeEntry.DataBean dataBean = nativeTaskHomeEntry.getData();
                if (dataBean != null) {
                    ProtocolInterpreter.getDefault().create(ITaskRouterToFhApp.class).setBindTbStatus(dataBean.isIsBindTbId());
                    ProtocolInterpreter.getDefault().create(ITaskRouterToFhApp.class).setUseFhRelation(dataBean.isIsUseFhRelation());
                    // Later getParamData calls sign with this server time instead of the device
                    // clock.
                    mServerTime = dataBean.getTimeSpan();
                    NativeTaskAmountBean amountBean = dataBean.getAmount();
                    NativeTaskSignInfoBean signInfoBean = dataBean.getSignInfo();
                    // Only sign status 2 is stored as 1; any other value, or missing sign info,
                    // stores 0.
                    Session.getInstance().setSignStaus((signInfoBean != null && signInfoBean.getSignStaus() == 2) ? 1 : 0);
                } else {
                    if (isCanPresenterToView(mActivity)) {
                        setLoadingViewStatus(1, true);
                    }
                    return;
                }
                if (isCanPresenterToView(mActivity)) {
                    // Status 2 marks success and is shown before the amount, sign-in and charge
                    // sections are filled.
                    setLoadingViewStatus(2, true);
                    mNativeTaskView.showAmountView(dataBean.getAmount(), dataBean.getMostCanEarn());
                    mNativeTaskView.showSignInView(dataBean.getSignInfo());
                    mNativeTaskView.showTelephoneCharge(dataBean.getAmount());
                }
            }

            @Override
            public void onFail() {
                TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.HOME_TAB);
                setLoadingViewStatus(1, true);
            }
        });
    }
    
    /**
     * Callers pass 0 when offline, 1 on failure and 2 on success. With calculateStatus set, a
     * result that arrives before the controller reports the required tabs done is dropped. In that
     * case the call that completes the set decides what the view shows.
     */
    private void setLoadingViewStatus(int status, boolean calculateStatus) {
        if (isCanPresenterToView(mActivity)) {
            if (calculateStatus) {
                if (TaskMainController.Companion.getLazyInstance().isRequiredTabsDone()) {
                    mNativeTaskView.showHttpResultView(status);
                }
            } else {
                mNativeTaskView.showHttpResultView(status);
            }
        }
    }
    
    @Override
    public void addNativeTaskData() {
        // Failures here are silent: offline, invalid JSON, rt other than 1 and onFail all leave
        // the view untouched.
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            isCanPresenterToView(mActivity);
            return;
        }
        mNativeTaskModel.addNativeTaskAction(getParamData(""), new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                if (!JsonUtil.isValidJson(result)) {
                    return;
                }
                NativeAddTaskEntry addTaskEntry = JsonUtil.fromJson(result, NativeAddTaskEntry.class);
                if (addTaskEntry == null || addTaskEntry.getRt() != 1) {
                    return;
                }
                if (isCanPresenterToView(mActivity)){
                    mNativeTaskView.addTaskSucceedView(addTaskEntry.getData());
                }
            }
            
            @Override
            public void onFail() {
                
            }
        });
    }
    
    /**
     * Returns the same payload addNativeTaskData sends. It gives an empty string if building it
     * throws, for example when a non-numeric session user id fails Integer.parseInt.
     */
    public String getAddTaskParams() {
        try {
            return getParamData("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    @Override
    public void receiveJinBiData() {
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            isCanPresenterToView(mActivity);
            return;
        }
        mNativeTaskModel.receiveJinBiAction(getParamData(""), new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                if (!JsonUtil.isValidJson(result)) {
                    if (isCanPresenterToView(mActivity)) {
                        mNativeTaskView.receiveJinBiView(null);
                    }
                    return;
                }
                NativeTaskReceiveJinBiEntry receiveJinBiEntry = JsonUtil.fromJson(result, NativeTaskReceiveJinBiEntry.class);
                if (receiveJinBiEntry == null || receiveJinBiEntry.getRt() != 1) {
                    if (isCanPresenterToView(mActivity)) {
                        mNativeTaskView.receiveJinBiView(null);
                    }
                    return;
                }
                if (isCanPresenterToView(mActivity)) {
                    mNativeTaskView.receiveJinBiView(receiveJinBiEntry.getData());
                }
            }
    
            @Override
            public void onFail() {
                if (isCanPresenterToView(mActivity)) {
                    mNativeTaskView.receiveJinBiView(null);
                }
            }
        });
    }

    @Override
    public String getParamData(String taskKey) {
        
        NativeTaskRequestData.DataInfo dataInfo = new NativeTaskRequestData.DataInfo();
        // An empty session user id leaves the user id unset rather than sending a parsed value.
        if (StringHelper.isNotEmpty(Session.getInstance().getUserId())) {
            dataInfo.setUserId(Integer.parseInt(Session.getInstance().getUserId()));
        }
        // Notifications enabled map to 2 and disabled to 1, so 0 never appears here.
        dataInfo.setNotificationStatus(NotificationsUtils.isNotificationEnabled(mActivity) ? 2 : 1);
        dataInfo.setTaskSourceType(mTaskSourceType);
        if (AppUtils.isQuasaliaApp()) {
            dataInfo.setIsShowVideo(ProtocolInterpreter.getDefault().create(ITaskRouterToFhApp.class).isShowRewardVideoAd() ? 1 :0);
        }
        String dataInfoEncode = JsonUtil.toJson(dataInfo);
        NativeTaskRequestData nativeTaskRequestData = new NativeTaskRequestData();
        // The fallback is taken once; later calls reuse the same value until a home response
        // overwrites it.
        if (mServerTime == 0) {
            mServerTime = System.currentTimeMillis() / 1000;
        }
        nativeTaskRequestData.setTs(mServerTime);
        nativeTaskRequestData.setDatainfo(dataInfoEncode);
        StringBuffer stringBuffer = new StringBuffer();
        // taskKey is appended right after the timestamp with no separator. For example, ts 1000
        // and taskKey "abc" give "datainfo=<json>&ts=1000abc" before hashing, and the uppercase
        // MD5 of that becomes the sign.
        stringBuffer.append("datainfo=").append(dataInfoEncode).append("&").append("ts=").append(mServerTime).append(taskKey);
        String sign = BaseMD5Util.getMD5(stringBuffer.toString().trim()).toUpperCase();
        nativeTaskRequestData.setSign(sign);
        String jsonStr = JsonUtil.toJson(nativeTaskRequestData);
        return StringUtils.getBase64(jsonStr);
    }

    @Override
    public void refreshNetData() {
        getTaskHomeData();
        getExchangeRedPacketList();
        getTaskList();
    }

    @Override
    public void requestAllNetData() {
        // Resetting first keeps visited marks from an earlier round from satisfying
        // isRequiredTabsDone for this one.
        TaskMainController.Companion.getLazyInstance().resetAll();

        getTaskHomeData();
        getExchangeRedPacketList();
        getTaskList();
        // Goods start at the page the view reports, ten items per page.
        queryOnlyGoldBeanExchangeItemList(mNativeTaskView.getGoodsListPage(), 10);
        getTaskAdBannerData(mActivity, mNativeTaskView);
    }

    @Override
    public void getTaskList() {
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.TASK_TAB);
            setLoadingViewStatus(0, false);
            return;
        }

        mNativeTaskModel.getTaskList(getParamData(""), new RequestCallBack() {
            @Override
            public void onSuccess(String s) {
                TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.TASK_TAB);
                if (!JsonUtil.isValidJson(s)) {
                    setLoadingViewStatus(1, true);
                    return;
                }

                NativeTaskListEntry nativeTaskListEntry = JsonUtil.fromJson(s, NativeTaskListEntry.class);
                // A null data block counts as failure, while a present data block with a null
                // module list still reaches the view below, with status 1.
                if (nativeTaskListEntry == null || nativeTaskListEntry.getRt() != 1 || nativeTaskListEntry.getData() == null) {
                    setLoadingViewStatus(1, true);
                } else {
                    List<NativeTaskModuleListEntry> moduleList = nativeTaskListEntry.getData().getModuleList();
                    if (isCanPresenterToView(mActivity)) {
                        setLoadingViewStatus(moduleList != null ? 2 : 1, true);
                        mNativeTaskView.showTaskListView(moduleList);
                    }
                }
                // The red point check runs after any reply that is valid JSON, including rt
                // failures, but not after invalid JSON or onFail.
                FhTaskRedPointController.getInstance().isHaveToReceiveReward();
            }

            @Override
            public void onFail() {
                TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.TASK_TAB);
                setLoadingViewStatus(1, true);

            }
        });
    }

    @Override
    public void getExchangeRedPacketList() {
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.REDPACKET_TAB);
            isCanPresenterToView(mActivity);
            return;
        }
        // No signed payload is sent, and no loading status is set for this tab on any path.
        mNativeTaskModel.getExchangeRedPacketList("", new RequestCallBack() {
            @Override
            public void onSuccess(String s) {
                TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.REDPACKET_TAB);
                if (!JsonUtil.isValidJson(s)) {
                    isCanPresenterToView(mActivity);
                    return;
                }
                NetRedPacketListModel netRedPacketListModel = JsonUtil.fromJson(s, NetRedPacketListModel.class);
                if (isCanPresenterToView(mActivity)) {
                    // The parsed model goes to the view without an rt check and may be null if
                    // parsing failed.
                    mNativeTaskView.showRedPacket(netRedPacketListModel);
                }
            }
            
            
            @Override
            public void onFail() {
                TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.REDPACKET_TAB);
                isCanPresenterToView(mActivity);
            }
        });
    }
    
    
    @Override
    public void exchangeRedEnvelop(String code) {
        // Offline with a live view sets footer state 3 and stops; the result is later passed
        // through without an rt check, and failures are silent.
        if (!NetUtil.isNetworkAvailable(mActivity) && isCanPresenterToView(mActivity)) {
            mNativeTaskView.updateFooter(3);
            return;
        }
        String param = getParamDataToexchangeRedEnvelop(code);
        mNativeTaskModel.exchangeRedEnvelop(param, new RequestCallBack() {
    
            @Override
            public void onSuccess(String s) {
                if (!JsonUtil.isValidJson(s)) {
                    return;
                }
                
                NetExchangeRedEnvelopModel netExchangeRedEnvelopModel = JsonUtil.fromJson(s, NetExchangeRedEnvelopModel.class);
                if (isCanPresenterToView(mActivity)) {
                    mNativeTaskView.exchangeRedEnvelop(netExchangeRedEnvelopModel);
                }
            }
            
            @Override
            public void onFail() {
            }
        });
    }

    /**
     * True only for a non-null activity that is neither finishing nor destroyed.
     */
    private boolean isActivityExist(Activity activity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void getTaskAdBannerData(final Activity activity, final IAdBannerView bannerView) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("key", "");
        requestParams.put("positionKeys", "TaskTab");
        requestParams.put("category", 7);
        BannerModelImpl bannerModel = new BannerModelImpl();
        bannerModel.loadBanner(activity, new RequestCallBack() {

            @Override
            public void onSuccess(String s) {
                HomeBanners homeBanners;
                try {
                    homeBanners = JsonUtil.fromJson(s, HomeBanners.class);
                    HomeBanner homeBanner = null;
                    // Only rt 1 yields a banner; any other reply passes null, which tells the view
                    // there is no ad.
                    if (homeBanners != null && homeBanners.getRt() == 1) {
                        homeBanner = homeBanners.getResult();
                    }
                    if (isActivityExist(activity) && bannerView != null) {
                        bannerView.updateSortAd(homeBanner, true);
                    }
                } catch (Exception e) {
                    if (isActivityExist(activity) && bannerView != null) {
                        bannerView.updateSortAd(null, true);
                    }
                    if (isActivityExist(activity)) {
                        CrashReporter.reportTryCatchException(activity, e);
                    }
                }
            }

            @Override
            public void onFail() {
                if (isActivityExist(activity) && bannerView != null) {
                    bannerView.updateSortAd(null, true);
                }
            }
        }, requestParams);
    }

    @Override
    public boolean isConditional(NativeTaskItem taskItem) {
        if (taskItem == null) {
            return false;
        }

        String url = taskItem.getRedirectUrl();

        return taskItem.getOpenNativeType() == 4 && (
                url.contains("/openApp/taobao") || url.contains("/openApp/thirdparty"));
    }

    @Override
    public void queryOnlyGoldBeanExchangeItemList(final int pageNo, final int pageSize) {
        if (!NetUtil.isNetworkAvailable(mActivity) && isCanPresenterToView(mActivity)) {
            mNativeTaskView.updateFooter(3);
            TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.GOODS_TAB);
            return;
        }

        mNativeTaskModel.queryOnlyGoldBeanExchangeItemList(pageNo, pageSize, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.GOODS_TAB);

                if (!JsonUtil.isValidJson(result)) {
                    if (isCanPresenterToView(mActivity)) {
                        mNativeTaskView.updateFooter(3);
                    }
                    return;
                }

                NetGoodsListModel netGoodsListModel = JsonUtil.fromJson(result, NetGoodsListModel.class);

                if (isCanPresenterToView(mActivity)) {
                    // Page number and size go along so the view can tell a first page from an
                    // appended one.
                    mNativeTaskView.showGoodsItem(netGoodsListModel, pageNo, pageSize);
                }
            }

            @Override
            public void onFail() {
                TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.GOODS_TAB);
                if (isCanPresenterToView(mActivity)) {
                    mNativeTaskView.updateFooter(3);
                }
            }
        });
    }
    
    /**
     * Guards every view call, since callbacks can arrive after the activity has finished or been
     * destroyed.
     */
    private boolean isCanPresenterToView(Activity activity) {
        return isActivityExist(activity) && mNativeTaskView != null;
    }
    
    /**
     * Returns 0 until a home response or the first getParamData call sets it.
     */
    public long getServerTime(){
        return mServerTime;
    }
    
    @Override
    public void getTaskSignInData() {
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.SIGN_TAB);
            isCanPresenterToView(mActivity);
            return;
        }
        // A logged-out user gets no request; the tab is still marked so it does not block
        // isRequiredTabsDone.
        if (!Session.getInstance().isLogin()) {
            TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.SIGN_TAB);
            return;
        }
        mNativeTaskModel.getTaskSignInAction(getParamData(""), new RequestCallBack() {
            @Override
            public void onSuccess(String s) {
                TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.SIGN_TAB);
                if (!JsonUtil.isValidJson(s)) {
                    if (isCanPresenterToView(mActivity)) {
                        mNativeTaskView.showSignSucceedView(null);
                    }
                    return;
                }
                NativeTaskSignInEntry nativeTaskSignInEntry = JsonUtil.fromJson(s, NativeTaskSignInEntry.class);
                // There is no rt check here, so any parsed entry is treated as a result.
                if (nativeTaskSignInEntry == null) {
                    if (isCanPresenterToView(mActivity)) {
                        mNativeTaskView.showSignSucceedView(null);
                    }
                    return;
                } else {
                    NativeTaskSignInfoBean signInfoBean = nativeTaskSignInEntry.getData();
                    int signStatus = 0;
                    if (signInfoBean != null) {
                        signStatus = signInfoBean.getSignStaus();
                    }
                    // Unlike the home response, status 1 and status 2 both store 1 here; anything
                    // else, or missing data, stores 0.
                    Session.getInstance().setSignStaus((signStatus == 2 || signStatus == 1) ? 1 : 0);
                    if (isCanPresenterToView(mActivity)) {
                        mNativeTaskView.showSignSucceedView(signInfoBean);
                    }
                }
            }
    
            @Override
            public void onFail() {
                TaskMainController.Companion.getLazyInstance().markVisited(TaskMainController.SIGN_TAB);
                if (isCanPresenterToView(mActivity)) {
                    mNativeTaskView.showSignSucceedView(null);
                }
            }
        });
    }
}
