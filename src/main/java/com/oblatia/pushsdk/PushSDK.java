/*
 * Singleton that picks a push channel, initializes the matching adapters and reports registration
 * ids. init stores the params, registers a local broadcast receiver and builds the storage, HTTP
 * and channel managers. It then chooses the channel: on first install a background task asks the
 * server through getServerPushWay and hands the result to initPush, and otherwise the locally
 * saved type goes straight to initPush. initPush and initBasePush look up adapters by change type
 * in PushSdkController's listener list and keep the initialized ones in mPushAdapterArrayList,
 * which registerUser and unRegister later iterate. Channel type 8 is the TCP channel, whose regId
 * is the user id and is reported through the single IAllTCPChannelCallBack.
 */
package com.oblatia.pushsdk;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.oblatia.app.common.door.DoorData;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.pushsdk.callback.IAllTCPChannelCallBack;
import com.oblatia.pushsdk.callback.IPushCallback;
import com.oblatia.pushsdk.callback.PushCallbackManager;
import com.oblatia.pushsdk.controller.PushSdkCallBackController;
import com.oblatia.pushsdk.controller.PushSdkController;
import com.oblatia.pushsdk.http.PushHttpManager;
import com.oblatia.pushsdk.manager.PushWayManager;
import com.oblatia.pushsdk.receiver.QuavolixPushReceiver;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSDK {
    public static final String TAG = "PushSDK";
    /**
     * Name of the MmkvStore file that holds the new-user flag; PUSH_NEW_USER_KEY is the key inside
     * it.
     */
    private final String PUSH_NEW_USER_SP = "push_new_user_sp";
    private final String PUSH_NEW_USER_KEY = "push_new_user_key";
    private PushSDKInitParams params;
    private IAllTCPChannelCallBack iTcpChannelCallBack;
    private Context mContext = null;
    /**
     * Adapters actually initialized by initPush or initBasePush, in order; cleared in initParams
     * and iterated by registerUser and unRegister.
     */
    private ArrayList<PushAdapter> mPushAdapterArrayList = null;
    /**
     * Counts calls to initPushWayStrategy, so the server strategy refresh can start at most once
     * per instance.
     */
    private int mCount;
    private MmkvStore mSharedPreferencesUtilEx = null;
    private PushHttpManager mPushHttpManager = null;
    private PushWayManager mPushWayManager = null;
    private PushSdkCallBackController mPushSdkCallBackController = null;
    /**
     * Guard so the local broadcast receiver is registered at most once, whether initPushReceiver
     * runs from init or is called directly.
     */
    private boolean isInitPushReceiver;
    /**
     * Set on the first init call; later calls return early, so the managers and adapters are not
     * rebuilt.
     */
    private boolean isInit;

    /**
     * Returns the lazily created singleton; the JVM's class initialization of Holder ensures it is
     * created once, even across threads.
     */
    public static PushSDK getInstance() {
        return Holder.instance;
    }

    /**
     * Forwards to the shared PushCallbackManager; whether that callback is set decides, in
     * initPush, if an all-TCP regId goes to onRegSuccess or to the TCP channel callback.
     */
    public void setIPushCallback(IPushCallback iPushCallback) {
        PushCallbackManager.getInstance().setIPushCallback(iPushCallback);
    }

    /**
     * 从服务端获取推送渠道类型
     */
    private Integer getServerPushWay() {
        // Asks the server for the current and base channel, saves both through mPushWayManager and
        // returns the current one; most failure paths set the first-install flag so the next init
        // asks the server again.
        try {
            HttpResult httpResult = mPushHttpManager.getPushChoose();
            // On a null or failed response the locally saved type is returned unchanged.
            if (httpResult == null || !httpResult.isSuccess()) {
                LogUtils.s(TAG, "获取网络推送类型失败");
                mPushWayManager.setFirstInstall(true);
                return mPushWayManager.getPushClientType();
            } else {
                // If getResult() is null the toString call throws, and the generic catch below
                // turns that into the fallback of 8.
                JSONObject jsonObject = new JSONObject(httpResult.getResult().toString());
                if (jsonObject.has("data")) {
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (jsonData != null) {

                        // optInt yields 0 when channel is missing or not a number, so that case
                        // ends in the final else branch and becomes 8.
                        int push_channel = jsonData
                                .optInt("channel");
                        LogUtils.s(TAG, "获取网络下发推送渠道值为 ：" + push_channel);
                        int current_push_clientId;
                        if (push_channel == 2) {
                            LogUtils.s(TAG, "获取网络推送类型为 " + "小米推送");
                            current_push_clientId = 2;
                        } else if (push_channel == 3) {
                            LogUtils.s(TAG, "获取网络推送类型为 " + "极光推送");
                            current_push_clientId = 3;
                        } else if (push_channel == 4) {
                            LogUtils.s(TAG, "获取网络推送类型为 " + "Oppo推送");
                            current_push_clientId = 4;
                        } else if (push_channel == 6) {
                            LogUtils.s(TAG, "获取网络推送类型为 " + "Vivo推送");
                            current_push_clientId = 6;
                        } else if (push_channel == 7) {
                            LogUtils.s(TAG, "获取网络推送类型为 " + "华为推送");
                            current_push_clientId = 7;
                        } else if (push_channel == 11) {
                            LogUtils.s(TAG, "获取网络推送类型为 " + "荣耀推送");
                            current_push_clientId = 11;
                        } else {
                            // 其余渠道值均按TCP处理
                            if (push_channel == 8) {
                                LogUtils.s(TAG, "获取网络推送类型为 " + "TCP推送");
                            }
                            current_push_clientId = 8;
                        }
                        // The saved type is what initPushWay passes to initPush on later launches.
                        mPushWayManager.savePushClientType(current_push_clientId);

                        int push_base_channel = jsonData
                                .optInt("base_channel");
                        LogUtils.s(TAG, "获取网络下发默认推送渠道值为 ：" + push_base_channel);
                        // Starts at 11, so a base_channel of 11 keeps it without reassignment; any
                        // unlisted value still falls to 8, e.g. base_channel 0 gives 8.
                        int current_default_push_clientId = 11;
                        if (push_base_channel == 2) {
                            LogUtils.s(TAG, "获取默认网络推送类型为 " + "小米推送");
                            current_default_push_clientId = 2;
                        } else if (push_base_channel == 3) {
                            LogUtils.s(TAG, "获取默认网络推送类型为 " + "极光推送");
                            current_default_push_clientId = 3;
                        } else if (push_base_channel == 4) {
                            LogUtils.s(TAG, "获取默认网络推送类型为 " + "Oppo推送");
                            current_default_push_clientId = 4;
                        } else if (push_base_channel == 6) {
                            LogUtils.s(TAG, "获取默认网络推送类型为 " + "Vivo推送");
                            current_default_push_clientId = 6;
                        } else if (push_base_channel == 7) {
                            LogUtils.s(TAG, "获取默认网络推送类型为 " + "华为推送");
                            current_default_push_clientId = 7;
                        } else if (push_base_channel == 11) {
                            LogUtils.s(TAG, "获取默认网络推送类型为 " + "荣耀推送");
                        } else {
                            if (push_base_channel == 8) {
                                LogUtils.s(TAG, "获取默认网络推送类型为 " + "TCP推送");
                            }
                            current_default_push_clientId = 8;
                        }
                        // The base type is the fallback that initPush and initBasePush use when
                        // the current channel yields no adapter.
                        mPushWayManager.savePushClientBaseType(current_default_push_clientId);
                        return current_push_clientId;
                    } else {
                        // A data key whose value is not an object returns 8 without saving either
                        // type or setting the first-install flag.
                        return 8;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the response has no data key or an exception was thrown: the next init will
        // query the server again, and this call reports TCP.
        mPushWayManager.setFirstInstall(true);
        return 8;
    }

    /**
     * Must run before initPushWay, which dereferences mPushWayManager and
     * mPushSdkCallBackController; clearing the list limits it to adapters created by this init.
     */
    private void initParams() {
        mSharedPreferencesUtilEx = new MmkvStore(mContext, PUSH_NEW_USER_SP, true);
        mPushHttpManager = new PushHttpManager(mContext);
        mPushWayManager = new PushWayManager(mContext);
        mPushSdkCallBackController = new PushSdkCallBackController(mPushWayManager);
        mPushAdapterArrayList.clear();
    }

    /**
     * Case order matters: if both types are TCP, only the regId is recorded and reported; if
     * either is TCP, the TCP regId is recorded and sent to the TCP callback; a TCP current type
     * then just starts the base channel; otherwise the first listener whose change type matches
     * gets the normal callback. For example type 2 with base 8 records and reports the TCP regId,
     * then initializes the type 2 adapter.
     */
    private void initPush(int type) {
        // Both objects are created in initParams; before that this method does nothing.
        if (mPushWayManager == null || mPushSdkCallBackController == null) {
            return;
        }
        int pushClientBaseType = mPushWayManager.getPushClientBaseType();

        // -1 表示没有渠道，改用备用渠道
        if (type == -1) {
            type = pushClientBaseType;
            // The replacement is saved, so later getPushClientType calls report the base type.
            mPushWayManager.savePushClientType(type);
        }
        // The TCP regId is the user id as text; it isn't checked here, so an id that isn't known
        // yet is stored as its numeric text as well.
        String userId = "" + FrameworkDocker.getInstance().getUserId();


        if (type == 8 && pushClientBaseType == 8) {
            mPushWayManager.addRegId(8, userId);
            String regId = mPushWayManager.getRegId();
            // With a registered IPushCallback the regId goes only to onRegSuccess; the TCP channel
            // callback is used only when no such callback is set.
            if (PushCallbackManager.getInstance().getIPushCallback() != null) {
                PushCallbackManager.getInstance().onRegSuccess(regId);
            } else {
                onTcpChannelCallBack(regId);
            }
            return;
        }

        if (type == 8 || pushClientBaseType == 8) {
            mPushWayManager.addRegId(8, userId);
            onTcpChannelCallBack(mPushWayManager.getRegId());
        }

        // A TCP current type has no adapter of its own here; only the base channel is started.
        if (type == 8) {
            initBasePush();
            return;
        }
        ArrayList<IPushAdapterListener> iPushAdapterListenerArrayList = PushSdkController
                .getInstance().getIPushAdapterListenerArrayList();
        // Only the first matching listener is used; the loop stops there even when its adapter is
        // null.
        for (IPushAdapterListener iPushAdapterListener : iPushAdapterListenerArrayList) {
            if (iPushAdapterListener.getChangeType() != type) {
                continue;
            }
            PushAdapter pushAdapter = iPushAdapterListener.getAdapter();
            if (pushAdapter != null) {
                LogUtils.s(TAG, "初始化渠道：" + iPushAdapterListener.getChangeType());
                pushAdapter.init(mPushSdkCallBackController.pushSdkCallback);
                mPushAdapterArrayList.add(pushAdapter);
            }
            break;
        }

        // Empty means no usable adapter was found for type, so the base type is saved as the
        // current type and the base channel is started instead.
        if (mPushAdapterArrayList.isEmpty()) {
            mPushWayManager.savePushClientType(pushClientBaseType);
            initBasePush();
        }
    }

    /**
     * 首次安装时从服务端获取推送渠道，否则使用本地保存的推送渠道
     */
    private void initPushWay() {
        initPushWayStrategy();
        // The flag is cleared before the request, so a failed request must set it again, which
        // getServerPushWay does.
        if (mPushWayManager.isFirstInstall()) {
            mPushWayManager.setFirstInstall(false);
            mPushWayManager.resetPushWayLimitTime();
            LogUtils.s(TAG, "第一次安装，将从服务端获取");
            ThreadUtil.addTask(mContext, new ThreadUtil.ITasker() {

                // Waits up to 50 polls of 100 ms, about 5 seconds, for a positive user id, then
                // asks the server whether or not one appeared.
                int retryCount = 0;
                int maxRetryCount = 50;

                @Override
                public Object onExcute() {
                    //确保获取到userid
                    try {
                        while (retryCount < maxRetryCount &&
                                FrameworkDocker.getInstance().getUserId() <= 0) {
                            retryCount++;
                            Thread.sleep(100L);
                        }
                    } catch (Throwable e) {

                    }
                    return getServerPushWay();
                }

                @Override
                public void onFinish(Object data) {
                    if (data == null) {
                        LogUtils.s(TAG, "error : initPush result is null");
                        return;
                    }
                    try {
                        // Converts the boxed channel type from getServerPushWay back to an int
                        // before handing it to initPush.
                        int pushType = Integer.parseInt(data.toString());
                        initPush(pushType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            int type = mPushWayManager.getPushClientType();
            LogUtils.s(TAG, "非第一次安装，获取本地推送类型：" + type);
            initPush(type);
        }
    }

    /**
     * 初始化推送信息
     */
    public synchronized void init(PushSDKInitParams params) {
        // The first call wins and params from later calls are ignored; the order receiver,
        // managers, channel choice is required because initPushWay needs the managers.
        if (isInit) {
            LogUtils.s(TAG, "已经初始化了！！");
            return;
        }
        isInit = true;
        LogUtils.i(TAG, "开始PushSDK init");
        this.params = params;
        this.initPushReceiver();
        this.initParams();
        this.initPushWay();
    }

    /**
     * Returns "" before init; otherwise the regId stored for that channel type.
     */
    public String getChannelRegId(int channelType) {
        if (mPushWayManager != null) {
            return mPushWayManager.getChannelRegId(channelType);
        }
        return "";
    }

    /**
     * Has no null guard, so calling it before init throws a NullPointerException; initPush passes
     * this value, not a per-channel one, to the callbacks.
     */
    public String getPushAllRegId() {
        return mPushWayManager.getRegId();
    }

    public String getPushChannelBaseRegId() {
        if (mPushWayManager != null) {
            int pushClientType = mPushWayManager.getPushClientBaseType();
            return mPushWayManager.getChannelRegId(pushClientType);
        }
        return "";
    }

    public String getPushChannelRegId() {
        if (mPushWayManager != null) {
            int pushClientType = mPushWayManager.getPushClientType();
            return mPushWayManager.getChannelRegId(pushClientType);
        }
        return "";
    }


    public int getPushClientType() {
        return mPushWayManager.getPushClientType();
    }


    public int getPushClientBaseType() {
        return mPushWayManager.getPushClientBaseType();
    }

    /**
     * 初始化基本渠道
     */
    public final void initBasePush() {
        // Same guard as initPush; the base adapter receives basePushSdkCallback instead of
        // pushSdkCallback.
        if (mPushWayManager == null || mPushSdkCallBackController == null) {
            return;
        }
        int pushClientBaseType = mPushWayManager.getPushClientBaseType();
        ArrayList<IPushAdapterListener> iPushAdapterListenerArrayList = PushSdkController
                .getInstance().getIPushAdapterListenerArrayList();
        // Only the first listener matching the base type is used, even if its adapter is null.
        for (IPushAdapterListener iPushAdapterListener : iPushAdapterListenerArrayList) {
            if (iPushAdapterListener.getChangeType() != pushClientBaseType) {
                continue;
            }
            PushAdapter pushAdapter = iPushAdapterListener.getAdapter();
            if (pushAdapter != null) {
                LogUtils.s(TAG, "初始化备用渠道：" + iPushAdapterListener.getChangeType());
                pushAdapter.init(mPushSdkCallBackController.basePushSdkCallback);
                mPushAdapterArrayList.add(pushAdapter);
            }
            break;
        }
        // Called even when no adapter matched, so an all-TCP setup still reports its regId.
        handleBothTcpChannel(pushClientBaseType);
    }

    private void initPushWayStrategy() {
        if (mCount == 0) {
            mCount++;
            // The refresh runs in the background and its result is only saved, since onFinish
            // ignores it; the new channel applies from the next launch that reads the local type.
            if (mPushWayManager.isOverPushWayLimitTime()) {
                LogUtils.s(TAG, "initPushWayStrategy 触发请求通讯通道策略");
                ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
                    @Override
                    public Object onExcute() {
                        try {
                            //开关打开且处于0点0分时，延迟后再请求
                            if (DoorData.getStatus(mContext, "is_push_way_strategy_delayed", true)) {
                                Calendar instance = Calendar.getInstance();
                                int hour = instance.get(Calendar.HOUR_OF_DAY);
                                int minute = instance.get(Calendar.MINUTE);
                                if (hour == 0 && minute == 0) {
                                    Random random = new Random();
                                    int randomValue = random.nextInt(20);
                                    Thread.sleep(randomValue * 1000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return getServerPushWay();
                    }

                    @Override
                    public void onFinish(Object data) {

                    }
                });
            }
        }
    }

    /**
     * 当前渠道与备用渠道都为TCP时，回调tcp的regId
     */
    public void handleBothTcpChannel(int pushClientBaseType) {
        // Reports getRegId to the TCP callback only when the saved current type and the given base
        // type are both 8; any throwable, such as one from a null mPushWayManager, is printed and
        // swallowed.
        try {
            int currentChannel = mPushWayManager.getPushClientType();
            if (currentChannel == 8 && pushClientBaseType == 8) {
                if (iTcpChannelCallBack != null) {
                    iTcpChannelCallBack.onFinished(mPushWayManager.getRegId());
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void onTcpChannelCallBack(String regid) {
        if (iTcpChannelCallBack != null) {
            iTcpChannelCallBack.onFinished(regid);
        }
    }

    /**
     * True if either the saved base type or the saved current type is TCP; needs init, since there
     * is no null guard.
     */
    public boolean hasPushChannelTcpRegId() {
        return mPushWayManager.getPushClientBaseType() == 8 ||
                mPushWayManager.getPushClientType() == 8;
    }

    /**
     * Holds one callback; a later call replaces it, and reports made while none was set are not
     * repeated, so it should be set before init.
     */
    public void addTCPChannelRegistedCallBack(IAllTCPChannelCallBack callBack) {
        iTcpChannelCallBack = callBack;
    }

    public void addIPushCallback(IPushCallback iPushCallback) {
        PushCallbackManager.getInstance().addIPushCallback(iPushCallback);
    }

    public void removeIPushCallback(IPushCallback iPushCallback) {

    }

    /**
     * Only adapters initialized by initPush or initBasePush are unregistered; before init the list
     * is empty and nothing happens.
     */
    public void unRegister() {
        for (PushAdapter adapter : mPushAdapterArrayList) {
            adapter.unRegister();
        }
    }

    /**
     * 注册推送服务端的用户ID
     */
    public void registerUser(Long userId, Boolean isTest) {
        // Forwards to each initialized adapter in the order they were added; with an empty list
        // nothing is sent.
        LogUtils.i(TAG, "registerUser userId = " + userId + " isTest = " + isTest);
        for (PushAdapter adapter : mPushAdapterArrayList) {
            adapter.registerUser(userId, isTest);
        }
    }

    /**
     * Runs once when Holder is loaded; the context is taken from AppContextHolder at that moment
     * and reused by every method.
     */
    private PushSDK() {
        mContext = AppContextHolder.getContext();
        mPushAdapterArrayList = new ArrayList<PushAdapter>();
    }

    public PushSDKInitParams getPushSDKInitParams() {
        return params;
    }

    /**
     * Acts on every registered listener with change type 2, whether or not its adapter was
     * initialized in this process.
     */
    public void unsetMiAlias(Context context, String alias, String topic) {
        ArrayList<IPushAdapterListener> pushAdapterListenerArrayList = PushSdkController
                            .getInstance().getIPushAdapterListenerArrayList();
        if (pushAdapterListenerArrayList != null) {
            for (IPushAdapterListener iPushAdapterListener : pushAdapterListenerArrayList) {
                if (iPushAdapterListener.getChangeType() == 2) {
                    iPushAdapterListener.unsetAlias(context, alias, topic);
                }
            }
        }
    }

    /**
     * Same filter as unsetMiAlias: only listeners whose change type is 2 receive the click report.
     */
    public void reportMiMessageClicked(Context context, String messageId) {
        ArrayList<IPushAdapterListener> pushAdapterListenerArrayList = PushSdkController
                    .getInstance().getIPushAdapterListenerArrayList();
        if (pushAdapterListenerArrayList != null) {
            for (IPushAdapterListener iPushAdapterListener : pushAdapterListenerArrayList) {
                if (iPushAdapterListener.getChangeType() == 2) {
                    iPushAdapterListener.reportMessageClicked(context, messageId);
                }
            }
        }
    }

    /**
     * tcp通道的regId与当前用户id不一致时，更新为当前用户id
     */
    public boolean updateTcpChannelUserId(final long userID) {
        // Returns true only when an existing TCP regId was replaced: e.g. stored "100" and userID
        // 200 saves "200", while userID 0, a matching id or no stored regId return false.
        if (mPushWayManager == null) {
            return false;
        }
        String regId = mPushWayManager.getChannelRegId(8);
        if (!StringUtils.isNull(regId) &&
                userID > 0 && //仅在userID有效时更新
                !regId.equals("" + userID)) {
            mPushWayManager.addRegId(8, "" + userID);
            return true;
        }
        return false;
    }


    /**
     * 处理新用户推送
     */
    public final synchronized void handleNewUserPush() {
        try {
            if (isXiyoudayimaApp()) {
                return;
            }
            // The flag is set before the request so a second call while it runs does nothing; a
            // failed request clears it again so the next call retries. Before init the store is
            // null and the exception is caught.
            boolean isPushNew = mSharedPreferencesUtilEx.getBoolean2(PUSH_NEW_USER_KEY, false);
            if (!isPushNew) {
                mSharedPreferencesUtilEx.putBoolean3(PUSH_NEW_USER_KEY, true);
                ThreadUtil.addTask(mContext, new ThreadUtil.ITasker() {
                    @Override
                    public Object onExcute() {
                        HttpResult httpResult = mPushHttpManager.postNewUserPush();
                        if (httpResult != null && httpResult.isSuccess()) {
                            mSharedPreferencesUtilEx.putBoolean3(PUSH_NEW_USER_KEY, true);
                        } else {
                            mSharedPreferencesUtilEx.putBoolean3(PUSH_NEW_USER_KEY, false);
                        }
                        return null;
                    }

                    @Override
                    public void onFinish(Object data) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送广播监听
     */
    public synchronized void initPushReceiver() {
        if (!isInitPushReceiver) {
            isInitPushReceiver = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_socket_data");
            // Registered with LocalBroadcastManager, so only in-process broadcasts with
            // action_socket_data reach QuavolixPushReceiver; nothing here unregisters it.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(new QuavolixPushReceiver(), filter);
        }
    }

    /**
     * Compares the app's package name with one fixed name; returns false while the app context is
     * still null.
     */
    public boolean isXiyoudayimaApp() {
        if (AppContextHolder.getContext() == null) {
            return false;
        }
        PackageInfo packageInfo = PackageUtil.getPackageInfo2(AppContextHolder.getContext());
        if (packageInfo.packageName.equals("com.menstrual.menstrualcycle")) {
            return true;
        }
        return false;
    }

    /**
     * Holder idiom: the instance is built on first access to Holder, not when PushSDK itself is
     * loaded.
     */
    private static class Holder {
        static PushSDK instance = new PushSDK();
    }
}
