/*
 * Turns task-page actions into network requests and sends the parsed results to the task view.
 * Every task request body comes from getParamData. It puts the user id, the notification state and
 * mTaskSourceType into a JSON datainfo, signs it with an uppercase MD5 over datainfo, timestamp
 * and task id, and Base64-encodes the whole envelope. mServerTime is state shared by all requests:
 * getTaskHomeData replaces it with the server's timeSpan, so later requests carry server time once
 * the home data has loaded. Each reply is parsed from JSON and checked for rt == 1, and each view
 * call first checks that the activity is alive and the view is set.
 */
package com.quasalia.ui.task.presenter;

import android.app.Activity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.base.BasePresenter;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.task.NativeAddTaskEntry;
import com.quasalia.entity.task.NativeTaskAmountBean;
import com.quasalia.entity.task.NativeTaskHomeEntry;
import com.quasalia.entity.task.NativeTaskItem;
import com.quasalia.entity.task.NativeTaskListEntry;
import com.quasalia.entity.task.NativeTaskModuleListEntry;
import com.quasalia.entity.task.NativeTaskReceiveJinBiEntry;
import com.quasalia.entity.task.NativeTaskRequestData;
import com.quasalia.entity.task.NativeTaskSignInEntry;
import com.quasalia.entity.task.NativeTaskSignInfoBean;
import com.quasalia.ui.task.contracts.NativeTaskContract;
import com.quasalia.ui.task.model.NativeTaskModelImpl;
import com.quasalia.utils.NotificationUtils;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.braribex.model.BannerModelImpl;
import com.braribex.view.IAdBannerView;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.RequestParams;
import com.oblatia.sdk.core.StringHelper;

import java.util.List;

/**
 * description ：两个Model，一个是任务列表数据Model，一个广告图Model
 */
@Deprecated
public class NativeTaskPresenterIml extends BasePresenter<NativeTaskContract.INativeTaskView> implements NativeTaskContract.INativeTakPresenter {

    /**
     * Unix seconds used as the request timestamp; 0 means not yet known, and getParamData then
     * fills it from the local clock.
     */
    private long mServerTime = 0; //服务器时间
    /**
     * Used for network checks, notification state and the liveness test that guards every view
     * callback.
     */
    private final Activity mActivity;
    /**
     * Created in the constructor from the activity; performs the actual task requests with the
     * body built by getParamData.
     */
    private NativeTaskContract.INativeTaskModel mNativeTaskModel;
    private NativeTaskContract.INativeTaskView mNativeTaskView;
    /**
     * Stays 0 until setTaskSourceType is called and is copied into every request's datainfo, so
     * set it before issuing requests.
     */
    private int mTaskSourceType;

    public NativeTaskPresenterIml(Activity mActivity, NativeTaskContract.INativeTaskView nativeTaskView) {
        this.mActivity = mActivity;
        this.mNativeTaskView = nativeTaskView;
        this.mNativeTaskModel = new NativeTaskModelImpl(mActivity);
    }

    /*
     * 检测Activity是否存在
     */
    private boolean isActivityExist(Activity activity) {
        // A finishing or destroyed activity counts as gone, so callbacks that arrive after the
        // page closes do not touch its views.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        } else {
            return true;
        }
    }

    /*
    * 是否能模块传递信息到View模块
    * */
    private boolean isCanPresenterToView(Activity activity){
        // Both conditions are needed because async callbacks may fire after the activity dies or
        // with no view attached.
        return isActivityExist(activity) && mNativeTaskView != null;
    }

    /*
    * 添加任务数据
    * */
    @Override
    public void addNativeTaskData() {
        // Without network the view gets result code 2 and no request is sent.
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            if(isCanPresenterToView(mActivity)){
                mNativeTaskView.showHttpResultView(2);
            }
            return;
        }
        mNativeTaskModel.addNativeTaskAction(getParamData(""), new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                if (JsonUtil.isJson(response)) {
                    NativeAddTaskEntry nativeAddTaskEntry = JsonUtil.fromJson(response, NativeAddTaskEntry.class);
                    // Only a parsed reply with rt == 1 reaches the view; a non-JSON reply, another
                    // rt or onFail produces no view call at all.
                    if (nativeAddTaskEntry != null && nativeAddTaskEntry.getRt() == 1) {
                        if(isCanPresenterToView(mActivity)){
                            mNativeTaskView.addTaskSucceedView(nativeAddTaskEntry.getData());
                        }
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /*
    * 获取添加任务的参数
    * */
    public String getAddTaskParams() {
        // A non-numeric stored user id makes Integer.parseInt in getParamData throw
        // NumberFormatException; here any such exception is caught and an empty string is returned
        // instead.
        try {
            return getParamData("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
   * 获取请求接口所需要的参数post.body
   * */
    @Override
    public String getParamData(String tkId) {
        //data中的信息
        NativeTaskRequestData.DataInfo datainfo = new NativeTaskRequestData.DataInfo();
        // The user id is sent only when one is stored, and it must parse as an int.
        if (StringHelper.isNotEmpty(Session.getInstance().getUserId())) {
            datainfo.setUserId(Integer.parseInt(Session.getInstance().getUserId()));
        }
        // Enabled notifications are sent as 2, disabled as 1.
        datainfo.setNotificationStatus(NotificationUtils.areNotificationsEnabled(mActivity) ? 2 : 1);
        datainfo.setTaskSourceType(mTaskSourceType);
        String datainfoStr = JsonUtil.toJson(datainfo);
        //data中的信息结束

        //MD5加密
        NativeTaskRequestData nativeTaskRequestData = new NativeTaskRequestData();
        // The local clock is used only while no timestamp is known: for example 12345678 ms
        // becomes 12345 s. That value is then kept and reused until getTaskHomeData replaces it.
        if (0 == mServerTime) {
            mServerTime = System.currentTimeMillis() / 1000;
        }
        nativeTaskRequestData.setTs(mServerTime);
        nativeTaskRequestData.setDatainfo(datainfoStr);
        // The signed text is the literal "datainfo=", the datainfo JSON, "&", the timestamp and
        // tkId joined in that order; the server must rebuild the same text for the MD5 to match.
        StringBuffer sign = new StringBuffer();
        sign.append("datainfo=");
        sign.append(datainfoStr);
        sign.append("&");
        sign.append("");
        sign.append(mServerTime);
        sign.append(tkId);
        StringBuffer checkSecret = sign.append("");

        // The string is trimmed before hashing and the hex digest is uppercased, so both steps are
        // part of the signature format.
        String md5SignUpper = BaseMD5Util.getMD5(checkSecret.toString().trim()).toUpperCase();
        nativeTaskRequestData.setSign(md5SignUpper);

        // The envelope holds ts, datainfo and sign, and its JSON is passed through
        // StringUtils.getBase64 to form the final request body.
        String requestData = JsonUtil.toJson(nativeTaskRequestData);
        requestData = StringUtils.getBase64(requestData);
        return requestData;
    }

    /*
   * 获取请求接口需要的时间戳
   * */
    public long getServerTime() {
        // Returns 0 until a request has been built or the home data has supplied the server time.
        return mServerTime;
    }

    /*
     * 获取任务页广告图
     * */
    @Override
    public void getTaskAdBannerData(final Activity activity, final IAdBannerView adBannerView) {
        // Unlike the task requests, no network returns silently without notifying the banner view.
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
            public void onSuccess(String response) {
                try {
                    HomeBanners homeBanner = JsonUtil.fromJson(response, HomeBanners.class);
                    HomeBanner bean = null;
                    // When rt is not 1, bean stays null and the view is still updated, so the view
                    // must accept a null banner.
                    if (homeBanner != null && homeBanner.getRt() == 1) {
                        bean = homeBanner.getResult();
                    }
                    if (isActivityExist(activity) && adBannerView != null) {
                        adBannerView.updateSortAd(bean, true);
                    }
                } catch (Exception e) {
                    // A parse exception also ends in updateSortAd(null, true), so the banner view
                    // is updated on every path after a request is sent while the activity lives;
                    // the exception is reported only while the activity exists.
                    if (isActivityExist(activity) && adBannerView != null) {
                        adBannerView.updateSortAd(null, true);
                    }
                    if(isActivityExist(activity)){
                        CrashReporter.reportTryCatchException(activity,e);
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed request clears the banner through the same null update.
                if (isActivityExist(activity) && adBannerView != null) {
                    adBannerView.updateSortAd(null, true);
                }
            }

        }, requestParams);
    }

    /*
     * 获取首页数据
     * */
    @Override
    public void getTaskHomeData() {
        // Result codes as used here: 2 for no network, 1 for any failed or unusable reply, 0 after
        // the page data has been shown.
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            if(isCanPresenterToView(mActivity)){
                mNativeTaskView.showHttpResultView(2);
            }
            return;
        }
        mNativeTaskModel.getTaskHomeAction(getParamData(""), new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                if (JsonUtil.isJson(response)) {
                    NativeTaskHomeEntry nativeTaskHomeEntry = JsonUtil.fromJson(response, NativeTaskHomeEntry.class);
                    if (nativeTaskHomeEntry != null && nativeTaskHomeEntry.getRt() == 1) {
                        NativeTaskHomeEntry.DataBean homeEntryData = nativeTaskHomeEntry.getData();
                        if (homeEntryData != null) {
                            // Side effects on the application singleton come before the view
                            // checks, so they apply even if the page has already closed.
                            QuasaliaApplication.getInstance().setBindTbId(homeEntryData.isIsBindTbId());
                            QuasaliaApplication.getInstance().setUseFhRelation(homeEntryData.isIsUseFhRelation());
                            // Replacing the timestamp with the server's value makes every later
                            // getParamData sign with server time instead of the local clock.
                            mServerTime = homeEntryData.getTimeSpan();
                            NativeTaskAmountBean nativeTaskAmountBean = homeEntryData.getAmount();
                            List<NativeTaskModuleListEntry> nativeTaskListEntryList = homeEntryData.getModuleList();
                            NativeTaskSignInfoBean nativeTaskSignInfoBean = homeEntryData.getSignInfo();
                            //更新签到和界面和显示界面
                            if(isCanPresenterToView(mActivity)){
                                mNativeTaskView.showAmountView(nativeTaskAmountBean, homeEntryData.getMostCanEarn());
                                mNativeTaskView.showTaskListView(nativeTaskListEntryList);
                                mNativeTaskView.showSignInView(nativeTaskSignInfoBean);
                                mNativeTaskView.showHttpResultView(0);
                            }
                        } else {
                            // A reply with rt 1 but no data body is treated like a failed request.
                            if(isCanPresenterToView(mActivity)){
                                mNativeTaskView.showHttpResultView(1);
                            }
                        }
                    } else {
                        if(isCanPresenterToView(mActivity)){
                            mNativeTaskView.showHttpResultView(1);
                        }
                    }
                } else {
                    if(isCanPresenterToView(mActivity)){
                        mNativeTaskView.showHttpResultView(1);
                    }
                }
            }

            @Override
            public void onFail() {
                if(isCanPresenterToView(mActivity)){
                    mNativeTaskView.showHttpResultView(1);
                }
            }
        });
    }

    /*
     * 获取NativeTaskList数据
     * */
    @Override
    public void getTaskListData() {
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            if(isCanPresenterToView(mActivity)){
                mNativeTaskView.showHttpResultView(2);
            }
            return;
        }
        mNativeTaskModel.getTaskListAction(getParamData(""), new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // Task-list refresh fails silently: a non-JSON reply, rt other than 1, missing
                // data, an empty module list and onFail leave the current list unchanged.
                if (!JsonUtil.isJson(response)) {
                    return;
                }
                NativeTaskListEntry nativeTaskListEntry = JsonUtil.fromJson(response, NativeTaskListEntry.class);
                if (nativeTaskListEntry != null && nativeTaskListEntry.getRt() == 1 && nativeTaskListEntry.getData() != null) {
                    List<NativeTaskModuleListEntry> nativeTaskModuleListEntryList = nativeTaskListEntry.getData().getModuleList();
                    if (nativeTaskModuleListEntryList != null && nativeTaskModuleListEntryList.size() != 0) {
                        if(isCanPresenterToView(mActivity)){
                            mNativeTaskView.showTaskListView(nativeTaskModuleListEntryList);
                        }
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /*
     * 获取任务签到数据
     * */
    @Override
    public void getTaskSignInData() {
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            if(isCanPresenterToView(mActivity)){
                mNativeTaskView.showHttpResultView(2);
            }
            return;
        }
        // Without a login the method returns with no request and no view callback, so automatic
        // sign-in is skipped.
        if (!Session.getInstance().isLogin()){
            return;//未登录不进行签到自动签到
        }
        mNativeTaskModel.getTaskSignInAction(getParamData(""), new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // Every failure path calls showSignSucceedView(null), so the view tells success
                // from failure by a null argument.
                if (!JsonUtil.isJson(response)) {
                    if(isCanPresenterToView(mActivity)){
                        mNativeTaskView.showSignSucceedView(null);
                    }
                    return;
                }
                NativeTaskSignInEntry nativeTaskSignInEntry = JsonUtil.fromJson(response, NativeTaskSignInEntry.class);
                NativeTaskSignInfoBean nativeTaskSignInfoBean = null;
                // Any parsed entry passes its data to the view whatever its rt value; only an
                // unparsable reply or a failed request yields null.
                if (nativeTaskSignInEntry != null) {
                    nativeTaskSignInfoBean = nativeTaskSignInEntry.getData();
                    if(isCanPresenterToView(mActivity)){
                        mNativeTaskView.showSignSucceedView(nativeTaskSignInfoBean);
                    }
                } else {
                    if(isCanPresenterToView(mActivity)){
                        mNativeTaskView.showSignSucceedView(null);
                    }
                }
            }

            @Override
            public void onFail() {
                if(isCanPresenterToView(mActivity)){
                    mNativeTaskView.showSignSucceedView(null);
                }
            }
        });
    }


    /*
   * 领取金币数据
   * */
    @Override
    public void receiveJinBiData() {
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            if(isCanPresenterToView(mActivity)){
                mNativeTaskView.showHttpResultView(2);
            }
            return;
        }
        mNativeTaskModel.receiveJinBiAction(getParamData(""), new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // As with sign-in, null is passed to receiveJinBiView on every failure: non-JSON,
                // rt other than 1, or onFail.
                if (!JsonUtil.isJson(response)) {
                    if(isCanPresenterToView(mActivity)){
                        mNativeTaskView.receiveJinBiView(null);
                    }
                    return;
                }
                NativeTaskReceiveJinBiEntry nativeTaskReceiveJinBiEntry = JsonUtil.fromJson(response, NativeTaskReceiveJinBiEntry.class);
                if (nativeTaskReceiveJinBiEntry != null && nativeTaskReceiveJinBiEntry.getRt() == 1) {
                    if(isCanPresenterToView(mActivity)){
                        mNativeTaskView.receiveJinBiView(nativeTaskReceiveJinBiEntry.getData());
                    }
                } else {
                    if(isCanPresenterToView(mActivity)){
                        mNativeTaskView.receiveJinBiView(null);
                    }
                }
            }

            @Override
            public void onFail() {
                if(isCanPresenterToView(mActivity)){
                    mNativeTaskView.receiveJinBiView(null);
                }
            }
        });
    }

    @Override
    public boolean isConditional(NativeTaskItem nativeTaskItem) {
        // A null item is never conditional.
        if (nativeTaskItem == null) {
            return false;
        }
        String redirectUrl = nativeTaskItem.getRedirectUrl();
        // True only when openNativeType is 4 and the redirect URL passes the contains checks, one
        // of them for the "/openApp/thirdparty" path.
        boolean isRebateOrder = nativeTaskItem.getOpenNativeType() == 4
                && (redirectUrl.contains("")
                || redirectUrl.contains("/openApp/thirdparty"));
        return isRebateOrder;
    }

    /**
     * Affects only requests built after this call, because getParamData reads the field each time
     * it runs.
     */
    public void setTaskSourceType(int source_type) {
        mTaskSourceType = source_type;
    }

    /*
    * 任务标题埋点
    * */
    public void uploadClickEventWithLabel(final String label) {
        // Labels that EmptyCheckUtil treats as empty are not tracked; otherwise one click event is
        // sent under the "task" category with the label.
        if (!EmptyCheckUtil.isNotEmpty(label)) {
            return;
        }
        //埋点:任务标题
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "task", label);
    }
}
