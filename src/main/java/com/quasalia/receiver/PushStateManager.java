/*
 * Keeps push state for the whole process in one shared instance. It registers the current user,
 * logged in or virtual, with the push SDK and keeps the registration-id JSON that uploadCidCollect
 * sends with device details. It also reports push arrival and click events and tracks two
 * notification switches. fetchOpenPushState copies the backend business switch into Session.
 * syncOpenPushState compares the system notification permission with the last value the server
 * accepted and posts an encrypted report only when the two differ or when forced. Network calls
 * are asynchronous, and their callbacks write Session flags and lastReportedEnabled.
 */
package com.quasalia.receiver;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import com.quasalia.controllers.EncryptRequestController;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.OpenPushEncodeData;
import com.quasalia.entity.OpenPushInfo;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.oblatia.app.common.event.EventController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.util.CalendarUtil;
import com.oblatia.pushsdk.PushSDK;
import com.oblatia.pushsdk.manager.PushWayManager;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class PushStateManager {
    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile PushStateManager manager;
    /**
     * Comma-joined history of "clientType:<type>,alias:<alias>" entries that bindAlias appends;
     * callers read it through getAliasList.
     */
    private String aliasList;
    private String lastAliasInfo;
    private int clientType;
    private String alias;
    /**
     * JSON text of push registration ids, stored by setRegIdJson or after a TCP user-id update,
     * and sent as the reg_id object in the device upload.
     */
    private String regIdJson;
    private String logTag = "PushManagerController";
    /**
     * Last notification state the server accepted with rt == 1. It starts false, so the first sync
     * while notifications are enabled always reports.
     */
    private boolean lastReportedEnabled;

    private PushStateManager() {}

    public String getAliasList() {
        return aliasList;
    }

    /**
     * The unlocked null check skips synchronization once the instance exists. The second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static PushStateManager getInstance() {
        if (manager == null) {
            synchronized (PushStateManager.class) {
                if (manager == null) {
                    manager = new PushStateManager();
                }
            }
        }
        return manager;
    }

    /**
     * 上报系统通知开关状态
     * 调用FanhuanApiUrls.getInstance2().getFMOpenPush()接口，传入设置开关信息
     */
    private void reportOpenPush(boolean enabled) {
        try {
            Context context = FrameworkApplication.getContext();
            // When offline, nothing is sent and Session records the report as unsuccessful.
            if (!NetUtil.isNetworkAvailable(context)) {
                Session.getInstance().setReportOpenPushResult(false);
                return;
            }

            String url = QuasaliaApiUrls.getInstance2().getFMOpenPush();
            HashMap<String, Object> params = new HashMap<>();
            // The server gets a single encrypted "data" parameter, which is null if encoding
            // threw.
            params.put("data", encodeOpenPushData(enabled));
            HttpClientUtil.getInstance().post(url, params, new ResponseCallBack() {
                 @Override
                public void onSuccess(int statusCode, String content) {
                    if (statusCode == 200) {
                        BaseEntry result = JsonUtil.fromJson(content, BaseEntry.class);
                        if (result != null) {
                            int state = result.getRt();
                            // Session is marked successful only for rt == 1. lastReportedEnabled
                            // moves only on success, so after a rejected or failed report
                            // syncOpenPushState still sees a difference and sends again on its
                            // next call.
                            Session.getInstance().setReportOpenPushResult(state == 1);
                            if (state == 1) {
                                lastReportedEnabled = enabled;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    // A failure clears the Session flag and leaves lastReportedEnabled as it was.
                    Session.getInstance().setReportOpenPushResult(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 封装OpenPush的加密参数
     */
    private String encodeOpenPushData(boolean isOpenPush) {
        try {
            OpenPushEncodeData openPushEncodeData = new OpenPushEncodeData();
            // Uses getUserId, the real or virtual id, and converts it to int through its string
            // form.
            openPushEncodeData.setMYUserId(Integer.parseInt(String.valueOf(getUserId())));
            openPushEncodeData.setOpenPush(isOpenPush);
            String mJson = JsonUtil.toJson(openPushEncodeData);
            // The JSON is encrypted with a fixed key through EncryptRequestController. Any
            // exception on this path returns null.
            return EncryptRequestController.getInstance().encryptData(mJson, "TkRnNU9EUXlOVVU0UVRnd05rRkROa05HT1RsR1F6YzJNekZGUXpKQk5URT0=");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void startPushService(Activity activityContext) {
        // Starts the device-id submission service through ServiceLauncher, with its extra command
        // and value, and uses the activity as the context.
        ServiceLauncher
                .startServiceWithExtra(activityContext, ServiceLauncher.typeSubmitDeviceId, ServiceLauncher.extraCommand, ServiceLauncher.typeExtra1);
    }

    /**
     * 上报device信息
     */
    public void uploadCidCollect() {
        // A non-positive id means there is neither a logged-in nor a virtual user, so nothing is
        // uploaded.
        if (getUserId() <= 0) {
            return;
        }

        try {
            String cidCollectJson = buildDeviceInfoJson();
            // Posts the JSON as a raw body. Both callbacks are empty, so the outcome is never
            // checked or retried, and an exception in building the JSON sends "".
            HttpClientUtil.getInstance().post(QuasaliaApiUrls.getInstance2().getFHMYCidCollect(), "application/json", cidCollectJson, new ResponseCallBack() {
                @Override
                public void onSuccess(int statusCode, String content) {
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the device upload body: user id, optional reg ids, token, time zone, manufacturer and
     * the two push channel types. Any exception returns "".
     */
    private String buildDeviceInfoJson() {
        try {
            JSONObject userObject = new JSONObject();
            userObject.put("userID", getUserId());
            String regIds = getRegIdJson();
            if (TextFormatUtils.isValidText(regIds)) {
                // regIdJson must parse as a JSON object. Otherwise the constructor throws and the
                // whole body becomes "".
                userObject.put("reg_id", new JSONObject(regIds));
            }

            // 第三方推送SDK未初始化成功时，通道类型固定为8
            boolean isPush = PushManage.getInstance(AppContextHolder.getContext()).isThirdPushSdkInitSuccess();
            int pushClient;
            if (isPush) {
                pushClient = new PushWayManager(AppContextHolder.getContext()).getPushClientType();
            } else {
                pushClient = 8;
            }

            int baseClient;
            if (isPush) {
                // Follows the same rule as the channel, so an uninitialized SDK yields channel 8
                // and base_channel 8.
                baseClient = new PushWayManager(AppContextHolder.getContext()).getPushClientBaseType();
            } else {
                baseClient = 8;
            }

            userObject.put("devicetoken", getUserToken());
            userObject.put("timeZone", CalendarUtil.getTimeZone());
            userObject.put("manufacturer", android.os.Build.MANUFACTURER);
            userObject.put("channel", pushClient);
            userObject.put("base_channel", baseClient);
            return userObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getRegIdJson() {
        return regIdJson;
    }

    /**
     * Returns the logged-in id, or else the virtual id. Callers treat zero or negative as no user.
     */
    public long getUserId() {
        Session session = Session.getInstance();
        if (session.isLogin()) {
            return session.getMYUserId();
        } else {
            return session.getMYVirtualUserId();
        }
    }

    /**
     * Matches getUserId: the authentication token when logged in, otherwise the virtual token.
     */
    public String getUserToken() {
        Session session = Session.getInstance();
        if (session.isLogin()) {
            return session.getMYAuthentication();
        } else {
            return session.getMYVirtualToken();
        }
    }

    public void setRegIdJson(String regIdJson) {
        this.regIdJson = regIdJson;
    }

    /**
     * Only the "innertest" channel records aliases. An entry already present in aliasList changes
     * nothing; otherwise the entry is appended and type and alias become the current pair.
     */
    public void bindAlias(int type, String alias) {
        try {
            if (!("innertest".equals(ChannelUtil.getChannel(AppContextHolder.getContext())))) {
                return;
            }

            //已绑定
            if (clientType == type && !TextFormatUtils.isValidText(this.alias) && this.alias.equals(alias)) {
                return;
            }
            String currentAliasInfo = "clientType:" + type + ",alias:" + alias;
            if (TextFormatUtils.isValidText(aliasList) && aliasList.contains(currentAliasInfo)) {
                return;
            }

            if (TextFormatUtils.isValidText(aliasList)) {
                // For example, after binding type 1 alias "a" and then type 2 alias "b", aliasList
                // is "clientType:1,alias:a,clientType:2,alias:b".
                aliasList = aliasList + ",clientType:" + type + ",alias:" + alias;
            } else {
                aliasList = "clientType:" + type + ",alias:" + alias;
            }
            lastAliasInfo = "clientType:" + type + ",alias:" + alias;
            clientType = type;
            this.alias = alias;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerCurrentUser() {
        long currentUserId = getUserId();
        if (currentUserId <= 0) {
            return;
        }
        // Registers whichever user getUserId returns. registerUser2 repeats the positive-id check
        // for callers that pass an id directly.
        registerUser2(currentUserId);
    }

    public void registerUser2(long userid) {
        if (userid <= 0) {
            return;
        }
        try {
            String channel = ChannelUtil.getChannel(AppContextHolder.getContext());
            if ("innertest".equals(channel)) {
                // On "innertest" the user is registered twice, once with ConfigManager's
                // test-environment flag and once with false. Other channels register once with
                // false.
                PushSDK.getInstance().registerUser(userid, ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnvironment());
                PushSDK.getInstance().registerUser(userid, Boolean.FALSE);
            } else {
                PushSDK.getInstance().registerUser(userid, Boolean.FALSE);
            }
            // 如果是tcp通道,更新tcp通道userid
            updateTcpUserId(userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTcpUserId(long userid) {
        // Only when the SDK reports that the TCP channel took the new id is regIdJson refreshed
        // from getPushAllRegId, so the next uploadCidCollect carries the current ids.
        boolean updated = PushSDK.getInstance().updateTcpChannelUserId(userid);
        if (updated) {
            setRegIdJson(PushSDK.getInstance().getPushAllRegId());
        }
    }

    /**
     * Builds the click event. With a message serial number it sends only sn and timestamp; without
     * one it sends type, topic, forum, data type and base64 data. Both forms add app_id and, when
     * available, reg_id before submitPushClickRaw.
     */
    public void reportPushReceived(PushMsgModel model) {
        if (model == null) { return; }
        try {
            JSONObject object = new JSONObject();
            boolean hasMsgSn = !StringUtils.isNull(model.getMsgSn());
            if (hasMsgSn) {
                object.put("sn", model.getMsgSn());
                object.put("timestamp", System.currentTimeMillis() + "");
            } else {
                // Null fields become "", so data_type and data are always present.
                String dataType = model.getDataType() == null ? "" : model.getDataType();
                String jsonStringBase64 = model.getJsonStringBase64() == null ? ""
                        : model.getJsonStringBase64();

                String jsonStr = model.getJsonString();
                // jsonString must be valid JSON. A null or malformed value throws into the catch,
                // and no event is submitted.
                JSONObject msgObject = new JSONObject(jsonStr);
                msgObject = msgObject.optJSONObject("message");
                // Both ids stay 0 when there is no "message" object, and optInt also yields 0 for
                // missing keys.
                int forumId = 0;
                int topicId = 0;
                if (msgObject != null) {
                    forumId = msgObject.optInt("forum_id");
                    topicId = msgObject.optInt("topic_id");
                }

                object.put("type", model.getPushType() + "");
                object.put("topic_id", topicId + "");
                object.put("forum_id", forumId + "");
                object.put("data_type", dataType + "");
                object.put("data", jsonStringBase64);
            }
            object.put("app_id", "19");

            // The registration id from channel -1 is added only when it is non-empty.
            String regId = PushSDK.getInstance().getChannelRegId(-1);
            if (StringUtils.isNotEmpty(regId)) {
                object.put("reg_id", regId);
            }
            EventController.getInstance().submitPushClickRaw(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报push，消息达到
     */
    public void reportPushMessage(PushMsgModel model) {
        // Builds the arrival event in the same two forms as reportPushReceived, but submits
        // through submitPushArrivedRaw and, without a serial number, also sends the channel.
        if (model == null) { return; }
        try {
            boolean hasMsgSn = TextFormatUtils.isValidText(model.getMsgSn());
            if (hasMsgSn) {
                JSONObject object = new JSONObject();
                object.put("sn", model.getMsgSn());
                object.put("timestamp", System.currentTimeMillis() + "");
                object.put("app_id", 19 + "");
                EventController.getInstance().submitPushArrivedRaw(object.toString());
                // A pushChange of 3 also records a statistics event, in both the serial-number and
                // the message branch.
                if (model.pushChange == 3) {
                    StatisticsAgent.onEvent(AppContextHolder.getContext(), "jghdtzsend");
                }
            } else {
                // Without a serial number, the arrival is reported only if jsonString holds a
                // "message" object; otherwise nothing is sent.
                String jsonStr = model.getJsonString();
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonObject = jsonObject.optJSONObject("message");
                if (jsonObject != null) {
                    int forumId = jsonObject.optInt("forum_id");
                    int topicId = jsonObject.optInt("topic_id");
                    JSONObject json = new JSONObject();
                    json.put("type", model.getPushType() + "");
                    json.put("topic_id", topicId + "");
                    json.put("forum_id", forumId + "");
                    json.put("data_type", model.getDataType());
                    json.put("data", model.getJsonStringBase64());
                    json.put("channel", model.pushChange);
                    json.put("app_id", 19 + "");
                    String regId = PushSDK.getInstance().getChannelRegId(-1);
                    if (StringUtils.isNotEmpty(regId)) {
                        json.put("reg_id", regId);
                    }
                    EventController.getInstance().submitPushArrivedRaw(json.toString());
                    if (model.pushChange == 3) {
                        StatisticsAgent.onEvent(AppContextHolder.getContext(), "jghdtzsend");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only HTTP 200 with rt == 1 and a non-null data block updates the business switch in Session.
     * Any other response, or a failure, keeps the previous value.
     */
    public void fetchOpenPushState() {
        try {
            String url = QuasaliaApiUrls.getInstance2().getFMPushInfo();
            HttpClientUtil.getInstance().get(url, null, new ResponseCallBack() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    if (statusCode == 200) {
                        OpenPushInfo openPushInfo = JsonUtil.fromJson(content, OpenPushInfo.class);
                        if (openPushInfo != null) {
                            int rt = openPushInfo.getRt();
                            if (rt == 1) {
                                OpenPushInfo.DataBean dataBean = openPushInfo.getData();
                                if (dataBean != null) {
                                    boolean switchState = dataBean.isIsOpenPush();
                                    Session.getInstance().setSettingNotificationState(switchState);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取后台推送配置状态，并可回调给调用者
     */
    public void fetchOpenPushStateWithCallback(final ResponseCallBack callBack) {
        // Parses the response as fetchOpenPushState does, then calls the caller's callback after
        // the Session update, so isSettingNotificationOn already returns the new value inside it.
        try {
            String url = QuasaliaApiUrls.getInstance2().getFMPushInfo();
            HttpClientUtil.getInstance().get(url, null, new ResponseCallBack() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    if (statusCode == 200) {
                        OpenPushInfo openPushInfo = JsonUtil.fromJson(content, OpenPushInfo.class);
                        if (openPushInfo != null) {
                            int rt = openPushInfo.getRt();
                            if (rt == 1) {
                                OpenPushInfo.DataBean dataBean = openPushInfo.getData();
                                if (dataBean != null) {
                                    boolean switchState = dataBean.isIsOpenPush();
                                    Session.getInstance().setSettingNotificationState(switchState);
                                }
                            }
                        }
                    }
                    if (callBack != null) {
                        callBack.onSuccess(statusCode, content);
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    if (callBack != null) {
                        callBack.onSuccess(statusCode, content);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 后台推送配置中的开关（业务开关）
     */
    public boolean isSettingNotificationOn() {
        return Session.getInstance().getSettingNotificationState();
    }

    /**
     * 系统通知是否被允许（系统开关）
     */
    public boolean isSystemNotificationEnabled() {
        Context context = FrameworkApplication.getContext();
        // Reads the app-level notification permission through the support library's
        // NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 同步系统通知开关状态：pushOpen 为 1 或系统通知权限与上次上报成功的状态不同时才上报
     *
     */
    public void syncOpenPushState(int pushOpen) {
        // For example, if the last accepted value is true and notifications are now off, pushOpen
        // 0 reports false. pushOpen 1 reports even when nothing changed. Because the report is
        // asynchronous, calls before a successful reply report again.
        final boolean currentEnabled = isSystemNotificationEnabled();
        boolean forceReport = (pushOpen == 1);
        boolean shouldReport = forceReport || lastReportedEnabled != currentEnabled;
        if (!shouldReport) {
            return;
        }
        reportOpenPush(currentEnabled);
    }
}
