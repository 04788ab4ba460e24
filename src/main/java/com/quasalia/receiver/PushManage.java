/*
 * Connects the push SDK to the app's screens, counters and server. startMiPush creates the
 * handlers, registers a TCP-channel callback, initialises PushSDK with keys from AppSettingUtil
 * and then installs the IPushCallback. Incoming PushMsgModel objects take one of two paths. Clicks
 * are rebuilt as a MiPushMessage with a "url" extra and posted with what 2. Pass-through payloads
 * carry their URL-decoded extension JSON as content and are posted with what 1. MiPushHandler then
 * bumps per-tab counters in Session, shows a notification or opens MainActivity. Both registration
 * paths store the reg id and upload it with the device id. handleMspnPush feeds Base64 JSON into
 * the same path, marked pushChange 8.
 */
package com.quasalia.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.widget.Toast;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.manager.AppStateManager;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.message.activity.MsqnPushActivity;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.NotificationUtil;
import com.quasalia.utils.PushClickReporter;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.entity.Result;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.cobub.DeviceInfo;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.pushsdk.PushSDK;
import com.oblatia.pushsdk.PushSDKInitParams;
import com.oblatia.pushsdk.callback.IAllTCPChannelCallBack;
import com.oblatia.pushsdk.callback.IPushCallback;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManage {
    /**
     * Context given to the first getInstance call; the handlers and submitDeviceId use only its
     * application context.
     */
    private Context mContext;
    private int pushType;
    /**
     * Set from the pushType reported by onSetAliasSuccess; stays 0 until an alias is bound or the
     * setter is called.
     */
    private int curPushClientType;
    /**
     * Last registration id, from either the TCP callback or onRegSuccess.
     */
    private String pushRegId;
    private String INTENT_URI = "intent_uri";
    /**
     * Created lazily in startMiPush; sendCommandMessageByHandler drops messages while it is null.
     */
    private MiReceiverHandler mMiReceiverHandler;
    /**
     * Created lazily in startMiPush and shared by message dispatch, report uploads and the delayed
     * post-registration work. Until it exists, sendMessageByHandler drops messages, and
     * handlePushUpload and handleOnRegSuccess throw and catch, so nothing runs.
     */
    private MiPushHandler mMiPushHandler;
    /**
     * Becomes true only in IPushCallback.onRegSuccess; a registration reported through the
     * TCP-channel callback leaves it false.
     */
    private boolean isThirdPushSdkInitSuccess=false;

    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";


    public static final String ALI_APP_KEY = "YOUR_ALI_APP_KEY";
    public static final String ALI_APP_SECRET = "YOUR_ALI_APP_SECRET";
    public static final String TAG = "com.quasalia";
    /**
     * 创建默认频道的id
     */
    public static final String CHANNELID = "subscribe";
    /**
     * 创建约定频道的名称
     */
    public static final String CHANNELNAME = "订阅消息";

    /**
     * Volatile so that a thread reading a non-null reference also sees the constructor's writes to
     * mContext.
     */
    private static volatile PushManage uniqueInstance;

    /**
     * Only the first successful call creates the instance and fixes its context; later calls
     * return it and ignore their argument.
     */
    public static PushManage getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (PushManage.class) {
                uniqueInstance = new PushManage(context);
            }
        }
        return uniqueInstance;
    }

    private PushManage(Context context) {
        this.mContext = context;
    }

    /**
     * Parses the route by default; see the two-argument form.
     */
    public static void setJumpActivityName(String activityname) {
        setJumpActivityName(activityname, true);
    }

    /**
     * Records the target screen for statistics. With isParse, the route is resolved through
     * QuavolixDilutions and the component's class name is stored. If it has no component and
     * contains "/open/h5Page", the name "BrowerActivity" is stored; any other unresolved route
     * stores nothing. Without isParse the string is stored as given. Empty names return at once,
     * and resolution errors are caught and printed.
     */
    public static void setJumpActivityName(String activityname, boolean isParse) {
        try {
            if (com.oblatia.sdk.core.StringUtils.isEmpty(activityname)) {
                return;
            }
            if (isParse) {
                Intent intent = QuavolixDilutions.getInstance().resolve(activityname).getIntent();
                if (intent != null && intent.getComponent() != null) {
                    GaConstant.setJumpActivity(intent.getComponent().getClassName());
                } else if (activityname.contains("/open/h5Page")) {// 这个地址会跳转到BrowerActivity
                    GaConstant.setJumpActivity("BrowerActivity");
                }
            } else {
                GaConstant.setJumpActivity(activityname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记当前用户是通过Push打开的，用于统计
     */
    public static void setFromIsPush(String process) {
        // Sets both the client type and the entry type to 1 along with the process name.
        GaConstant.setPushProcess(process);
        GaConstant.setPushClientType(1);
        GaConstant.setPushEntryType(1);
    }

    /**
     * Must run on a thread with a Looper. Both handlers use Handler's no-argument constructor,
     * which binds to the calling thread's Looper. All exceptions are caught and printed, so a
     * failure leaves the SDK partly set up without telling the caller.
     */
    public void startMiPush() {
        try {
            if (mMiPushHandler==null){
                mMiPushHandler=new MiPushHandler(mContext.getApplicationContext());
            }
            if (mMiReceiverHandler == null) {
                mMiReceiverHandler = new MiReceiverHandler(mContext.getApplicationContext());
            }
            // Registered before init. A registration finishing on the TCP channel reaches
            // handlerRegSuccess with true, so its upload runs with no delay.
            PushSDK.getInstance().addTCPChannelRegistedCallBack(new IAllTCPChannelCallBack() {
                @Override
                public void onFinished(String mRegId) {
                    handlerRegSuccess(mRegId, true);
                }
            });
            // Reads the Mi app id and key and the Oppo key and secret from AppSettingUtil; the
            // static key constants in this class are not used here.
            PushSDK.getInstance().init(PushSDKInitParams.newBuilder().
                    withXiaomiAppId(AppSettingUtil.getInstance().getMiPushId()).
                    withXiaomiAppKey(AppSettingUtil.getInstance().getMiPushAppKey())
                    .withOppoAppKey(AppSettingUtil.getInstance().getOppoAppKey())
                    .withOppoAppSecret(AppSettingUtil.getInstance().getOppoAppSecret())
                    .build());
            // Installs the message callback and starts the SDK receiver only after init has
            // returned.
            initPushCallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the SDK to put a PushMsgModel under the "socket_data" extra. A null Intent or a
     * wrong extra type is caught, and a missing extra leaves the model null, so nothing happens.
     * pushType is not used.
     */
    private void handleMessageDataDetail(int pushType, Intent data) {
        try {
            PushMsgModel pushMsgModel = (PushMsgModel)data.getSerializableExtra("socket_data");
            handleMessageDataDetailByModel(pushMsgModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on isClick. Clicks are reported with type 1 and then routed to the URL-opening path,
     * while pass-through messages go straight to handleMessageDataDetailThrough without a report
     * here.
     */
    private void handleMessageDataDetailByModel(PushMsgModel pushMsgModel){
        if (pushMsgModel != null) {
            // The holder keeps the original model so later steps can attach it to the launched
            // Intent and choose the target activity.
            PushMessageHolder holder=new PushMessageHolder();
            holder.pushMsgModel=pushMsgModel;
            LogUtil.d("PushManage==>handleMessageDataDetail isClick:"+pushMsgModel.isClick());
            if (pushMsgModel.isClick()){// 点击通知
                String jsonstring = pushMsgModel.getJsonString();// 所有json数据
                LogUtil.d("PushManage==>handleMessageDataDetail JsonString:"+jsonstring);
                handlePushUpload(1, pushMsgModel);
                handleMessageDataDetailNotify(jsonstring, holder);
            } else {// 透传
                // 自己内部消息处理中心
                String messageContent = (String) pushMsgModel.getJsonString();
                LogUtil.d("PushManage==>handleMessageDataDetail:"+messageContent);
                handleMessageDataDetailThrough(messageContent, holder);
            }
        }
    }

    /**
     * Runs the report on mMiPushHandler's thread. Type 1 calls reportPushReceived and any other
     * value calls reportPushMessage. If startMiPush has not yet created the handler, the call
     * throws inside the try and nothing is reported.
     */
    private void handlePushUpload(int type,PushMsgModel pushMsgModel){
        try {
            mMiPushHandler.post(()->{
                if (type==1){
                    PushStateManager.getInstance().reportPushReceived(pushMsgModel);
                }else {
                    PushStateManager.getInstance().reportPushMessage(pushMsgModel);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initPushCallback() {
        try {
            PushSDK.getInstance().setIPushCallback(new IPushCallback() {
                @Override
                public void handleMessageData(int pushType, Intent data) {
                    LogUtil.d("PushManage==>handleMessageData pushClientType:"+pushType);
                    handleMessageDataDetail(pushType, data);
                }

                @Override
                public void onPushArrived(int pushType, PushMsgModel pushMsgModel) {
                    LogUtil.d("PushManage==>onPushArrived pushClientType:"+pushType);
                    if (pushMsgModel!=null){
                        LogUtil.d("PushManage==>onPushArrived getJsonString:"+pushMsgModel.getJsonString());
                        LogUtil.d("PushManage==>onPushArrived getJsonStringBase64:"+pushMsgModel.getJsonStringBase64());
                    }
                    PushManage.this.handlePushUpload(0, pushMsgModel);
                }

                @Override
                public void onRegSuccess(String regId) {
                    isThirdPushSdkInitSuccess=true;
                    PushManage.this.handlerRegSuccess(regId,false);
                }

                @Override
                public void onSetAliasSuccess(int pushType, String alias) {
                    // Remembers which push client bound the alias and forwards both values to
                    // PushStateManager.
                    curPushClientType=pushType;
                    LogUtil.d("PushManage==>onSetAliasSuccess pushClientType:"+pushType);
                    LogUtil.d("PushManage==>onSetAliasSuccess alias:"+alias);
                    PushStateManager.getInstance().bindAlias(pushType,alias);
                }
            });
            // Called after setIPushCallback so the callback is in place when the receiver starts
            // delivering.
            PushSDK.getInstance().initPushReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by both registration paths. The reg id is stored in PushStateManager before the
     * upload is scheduled because submitDeviceId reads it back through getRegIdJson.
     */
    private void handlerRegSuccess(String regId,boolean isInitPushTypeSuccessed){
        pushRegId =regId;
        LogUtil.d("MYPUSH-XiaomiReceiver==>onRegSuccess regId:" + regId);
        PushStateManager.getInstance().setRegIdJson(regId);
        PushManage.this.handleOnRegSuccess(regId,isInitPushTypeSuccessed);
    }

    private void handleOnRegSuccess(String regId, boolean isInitPushTypeSuccessed) {
        try {
            LogUtil.d("MYPUSH-XiaomiReceiver ==>onRegSuccess regId:" + regId);
            // The delay is 0 ms for the TCP-channel path and 100 ms for onRegSuccess. The order
            // matters: the device id and reg id are submitted first, then the current user is
            // registered, then the cid collection is uploaded.
            mMiPushHandler.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             submitDeviceId();
                                             PushStateManager.getInstance().registerCurrentUser();
                                             PushStateManager.getInstance().uploadCidCollect();
                                         }
                                     }, isInitPushTypeSuccessed ? 0 : 100
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches on msg.what: 1 for pass-through content, 2 for a clicked notification and 3 for a
     * notification that reached the device. Other values do nothing.
     */
    private class MiPushHandler extends Handler {
        private Context context;

        public MiPushHandler(Context context) {
            this.context = context;
        }


        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a PushMessageHolder, which sendMessageByHandler guarantees; holders
            // without a MiPushMessage are dropped.
            PushMessageHolder msgHolder = (PushMessageHolder)msg.obj;
            if (msgHolder == null) {
                return;
            }
            MiPushMessage miPushMessage = (MiPushMessage) msgHolder.miPushMessage;
            if (miPushMessage == null) {
                return;
            }
            LogUtil.d("PushManage==>Message:"+miPushMessage.toString());
            LogUtil.d("PushManage==>what:"+msg.what);
            switch (msg.what) {
                // Any content containing the text "module" is treated as a counter update. For
                // example, {"module":"Nav_9K9"} goes to processPassThroughMessage, while
                // {"notificationTitle":"A","notificationContent":"B"} is shown as a notification.
                case 1:// 透传
                    String messageContent =  miPushMessage.getContent();
                    LogUtil.d("PushManage==>透传:"+messageContent);
                    if (TextFormatUtils.isValidText(messageContent)) {
                        if (messageContent.contains("module")) {
                            processPassThroughMessage(context, messageContent);
                        } else {
                            processNotificationMessage(context, messageContent, msgHolder.pushMsgModel);
                        }
                    }
                    break;
                case 2:// 点击通知内容
                    // Holders arriving here are built by handleMessageDataDetailNotify with a
                    // single "url" extra.
                    openClickedUrl(msgHolder);
                    break;
                case 3:
                    // 通知到达客户端
                    if (miPushMessage == null) {
                        return;
                    }
                    // A notification is shown only when the extras carry a valid "url"; the title
                    // and description are shown, and the payload content is read but not shown.
                    long _id = miPushMessage.getNotifyId();
                    int notifyType = miPushMessage.getNotifyType();
                    Map<String, String> extra = miPushMessage.getExtra();
                    String intentUri = extra.get("url");
                    LogUtil.d("PushManage==>通知到达客户端 extra:" + extra.toString());
                    LogUtil.d("PushManage==>通知到达客户端 intentUri:" + intentUri);
                    if (TextFormatUtils.isValidText(intentUri)) {
                        String description = miPushMessage.getDescription();
                        String title = miPushMessage.getTitle();
                        String messageContent1 = miPushMessage.getContent();
                        processNotificationMessage(context, title, description, intentUri, msgHolder.pushMsgModel);
                    }
                    break;
            }

        }

        /**
         * A valid url starts MainActivity with the url under "push_notification_content". The
         * FLAG_ACTIVITY_NEW_TASK set by getMainIntent lets it launch from the application context.
         * With no url, only a generic click is reported.
         */
        private void openClickedUrl(PushMessageHolder holder){
            Map<String, String> extra1 = holder.miPushMessage.getExtra();
            String intentUri1 = extra1.get("url");
            LogUtil.d("PushManage==>点击通知 extra1:" + extra1.toString());
            LogUtil.d("PushManage==>点击通知 url:" + intentUri1);
            if (TextFormatUtils.isValidText(intentUri1)) {
                Intent intent = getMainIntent(holder.pushMsgModel);
                intent.putExtra("push_notification_content", intentUri1);
                context.startActivity(intent);
            }else {
                PushClickReporter.reportPushClick();
            }
        }
    }

    private class MiReceiverHandler extends Handler {
        private Context context;

        public MiReceiverHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) msg.obj;
            if (commandMessage == null) {
                return;
            }
        }
    }

    /**
     * 处理透传消息
     **/
    private void processPassThroughMessage(Context context, String messageContent) {
        boolean ispush = false;
        Session session = Session.newInstance(context.getApplicationContext());
        try {
            int plan = 0;
            JSONObject jsonObject = new JSONObject(messageContent);
            String module = jsonObject.optString("module");
            String value = jsonObject.optString("value");
            if (TextFormatUtils.isValidText(module)) {
                // Nav_CGF and Nav_HAOJIA increment the same ChaoGaoFan counter. Nav_CGF counts
                // only when the home plan is 2, and Nav_HAOJIA only when it is 0 or 1, so one of
                // them is ignored under any given plan.
                if ("Nav_CGF".equals(module)) {
                    plan = session.getHomePlan();
                    LogUtil.d("MIPUSH:Nav_CGF:plan:" + plan);
                    if (plan == 2) {// 超高返
                        ispush = true;
                        if (TextFormatUtils.isValidText(session.getUserId())) {
                            session.setChaoGaoFanNews(session.getUserId(), session.getChaoGaoFanNews(session.getUserId()) + 1);
                        } else {
                            session.setChaoGaoFanNews("947", session.getChaoGaoFanNews("947") + 1);
                        }
                    }
                } else if ("Nav_9K9".equals(module)) {// 9k9
                    ispush = true;
                    if (TextFormatUtils.isValidText(session.getUserId())) {
                        session.setNinePointNineNews(session.getUserId(), session.getNinePointNineNews(session.getUserId()) + 1);
                    } else {
                        session.setNinePointNineNews("947", session.getNinePointNineNews("947") + 1);
                    }
                } else if ("Nav_BrandSale".equals(module)) {
                    ispush = true;
                    if (TextFormatUtils.isValidText(session.getUserId())) {
                        session.setBrandSaleNews(session.getUserId(), session.getBrandSaleNews(session.getUserId()) + 1);
                    } else {
                        session.setBrandSaleNews("947", session.getBrandSaleNews("947") + 1);
                    }
                } else if ("Nav_Common".equals(module)) {
                    ispush = true;
                    if (TextFormatUtils.isValidText(session.getUserId())) {
                        session.setTabCommonNews(session.getUserId(), session.getTabCommonNews(session.getUserId()) + 1);
                    } else {
                        session.setTabCommonNews("947", session.getTabCommonNews("947") + 1);
                    }
                } else if ("SuperGoodsCache".equals(module)) {
                    if (TextFormatUtils.isValidText(value)) {
                        JSONObject json = new JSONObject(value);
                        String showtime = json.optString("ShowTime");
                        String version = json.optString("Version");
                    }
                } else if ("Nav_TEMAI".equals(module)) {
                    ispush = true;
                    if (TextFormatUtils.isValidText(session.getUserId())) {
                        session.setEcoSaleNews(session.getUserId(), session.getEcoSaleNews(session.getUserId()) + 1);
                    } else {
                        session.setEcoSaleNews("947", session.getEcoSaleNews("947") + 1);
                    }
                } else if ("MyPushMessage".equals(module)) {
                    if (TextFormatUtils.isValidText(value)) {
                        JSONObject json = new JSONObject(value);
                        int type = json.optInt("Type");
                    }
                } else if ("Nav_HAOJIA".equals(module)) {
                    plan = session.getHomePlan();
                    LogUtil.d("MIPUSH:Nav_HAOJIA:plan:" + plan);
                    if (plan == 0 || plan == 1) {// 好价
                        ispush = true;
                        if (TextFormatUtils.isValidText(session.getUserId())) {
                            session.setChaoGaoFanNews(session.getUserId(), session.getChaoGaoFanNews(session.getUserId()) + 1);
                        } else {
                            session.setChaoGaoFanNews("947", session.getChaoGaoFanNews("947") + 1);
                        }
                    }
                } else if ("Nav_My".equals(module)) {// 我的
                } else if ("Nav_Store".equals(module)) {// 工具箱
                    if (TextFormatUtils.isValidText(session.getUserId())) {
                        session.setShowStoreGeneralRedTip(session.getUserId(), session.getShowStoreGeneralRedTip(session.getUserId()) + 1);
                    } else {
                        session.setShowStoreGeneralRedTip("947", session.getShowStoreGeneralRedTip("947") + 1);
                    }
                    EventBusHelper2.getInstance().postFlag("event_bus_store_page");
                }
            }
            // Each child must be a JSON object; a non-object element throws a ClassCastException,
            // which the catch below turns into an early return.
            JSONArray jsonArray = jsonObject.optJSONArray("children");// 子节点
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject arrayObj = (JSONObject) jsonArray.get(i);
                    String modulem = arrayObj.optString("module");
                    String value1 = arrayObj.optString("value");
                    if (TextFormatUtils.isValidText(modulem)) {
                        if ("Order".equals(modulem)) { // 返利订单
                        } else if ("RedBag".equals(modulem)) {// 红包
                        } else if ("YaoQing".equals(modulem)) { // 邀请
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception returns before notifyNewsChanged, even if a counter was already
            // incremented earlier in the same message.
            e.printStackTrace();
            return;
        }
        if (ispush)
            AppStateManager.getInstance().notifyNewsChanged(context);
    }

    /**
     * 处理通知栏消息
     */
    private void processNotificationMessage(Context context, String messageContent, PushMsgModel pushMsgModel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            openNotificationChannelSettings(context);
        }
        try {
            JSONObject jsonObject = new JSONObject(messageContent);
            String notificationTitle = jsonObject.optString("notificationTitle");
            String notificationContent = jsonObject.optString("notificationContent");
            String image = null;
            if (jsonObject.has("image_push")) {
                image = jsonObject.optString("image_push");
            }
            dealMessage(jsonObject);
            sendNotification(context, messageContent, notificationTitle, notificationContent, image, pushMsgModel);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

    }

    /**
     * 处理通知栏消息，点击查看后有详情页面媛出
     */
    private static void processNotificationMessage(Context context, String title, String content, String intentjson, PushMsgModel pushMsgModel) {
        Intent intent = getMainIntent(pushMsgModel);
        intent.putExtra("push_notification_content", intentjson);
        Session.newInstance(context).setSilentMode(false);
        Session.newInstance(context).setAvoidMode(false);
        Session.newInstance(context).setIsOpenNotificationSound(true);
        NotificationUtil.get(context).showPushMsg(content, title, QuasaliaApplication.notificationId++, null, intent);

    }

    /**
     * Returns message.extension, or null when either level is missing or not an object. For
     * example, {"message":{"extension":{"urlString":"x"}}} yields {"urlString":"x"}.
     */
    private JSONObject getExtentionObj(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        try {
            JSONObject messageObj = jsonObject.optJSONObject("message");
            if (messageObj == null)
                return null;
            return messageObj.optJSONObject("extension");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public int getCurPushClientType() {
        return curPushClientType;
    }

    public void setCurPushClientType(int curPushClientType) {
        this.curPushClientType = curPushClientType;
    }

    public String getPushRegId() {
        return pushRegId;
    }

    public void setPushRegId(String pushRegId) {
        this.pushRegId = pushRegId;
    }

    /**
     * Drops the message when startMiPush has not created the handler. Message.obtain takes a
     * message from Android's pool rather than allocating one each time.
     */
    public void sendMessageByHandler(int what, PushMessageHolder obj) {
        if (mMiPushHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            mMiPushHandler.sendMessage(msg);
        }
    }

    /**
     * Sends with what left at 0; the message is dropped if mMiReceiverHandler has not been
     * created.
     */
    public void sendCommandMessageByHandler(MiPushCommandMessage obj) {
        if (mMiReceiverHandler != null) {
            Message msg = Message.obtain();
            msg.obj = obj;
            mMiReceiverHandler.sendMessage(msg);
        }
    }

    /**
     * pushMsgModel is read without a null check and must be set on the holder. pushChange 8 marks
     * messages built by handleSingleMsg; they open MsqnPushActivity and pass false as
     * showPushMsg's last argument, while all others open MainActivity and pass true. The raw
     * payload goes with the Intent under "push_msg".
     */
    private void sendNotification(Context context, String messageContent, String notificationTitle, String notificationContent, String imgUrl, PushMsgModel pushMsgModel) {
        boolean isMSQNPush = pushMsgModel.pushChange == 8;
        Intent intent = isMSQNPush ? getMsqnIntent(pushMsgModel) : getMainIntent(pushMsgModel);
        intent.putExtra("push_msg", messageContent);
        Session.newInstance(context).setSilentMode(false);//不处于沉默
        Session.newInstance(context).setAvoidMode(false);//不处于免打扰
        Session.newInstance(context).setIsOpenNotificationSound(true);//声音状态为打开
        NotificationUtil.get(context).showPushMsg(notificationContent, notificationTitle, QuasaliaApplication.notificationId++, imgUrl, intent, !isMSQNPush);
    }

    /**
     * Acts only when the "subscribe" channel exists and its importance is IMPORTANCE_NONE. It then
     * opens the system settings for that channel in a new task and shows a toast. A missing
     * channel or a failed lookup does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void openNotificationChannelSettings(Context context) {
        try {
            NotificationManager notificationManager = null;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNELID);
            if (notificationChannel != null) {
                if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
                    context.startActivity(intent);
                    ToastUtil.getInstance(context).show("请手动将通知打开", Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean dealMessage(JSONObject jsonObject) {
        if (jsonObject != null) {
            String messageType = jsonObject.optString("messageType");
            if ("2".equals(messageType)) {
            }
        }
        return false;
    }

    @NotNull
    private static Intent getMainIntent(PushMsgModel pushMsgModel) {
        Intent intent = new Intent(AppContextHolder.getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (pushMsgModel!=null && pushMsgModel.jsonStringBase64!=null){// 注意不能获取string
            intent.putExtra("push_ga_from_type", pushMsgModel.jsonStringBase64);
        }

        return intent;
    }


    @NotNull
    private static Intent getMsqnIntent(PushMsgModel pushMsgModel) {
        Intent intent = new Intent(AppContextHolder.getContext(), MsqnPushActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (pushMsgModel!=null && pushMsgModel.jsonStringBase64!=null){// 注意不能获取string
            intent.putExtra("push_ga_from_type", pushMsgModel.jsonStringBase64);
        }
        return intent;
    }

    private String Base64Decode(String content)
    {
        try {
            if (!TextFormatUtils.isValidText(content)){
                return "";
            }
            return new String(android.util.Base64.decode(content.getBytes(), android.util.Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Handles the click path. A missing extension or an invalid urlString reports a generic click
     * and stops. Otherwise the URL-decoded urlString is put into a new MiPushMessage as its "url"
     * extra and posted with what 2, so openClickedUrl runs on the handler thread. For example, a
     * urlString of "a%2Fb" becomes the url "a/b".
     */
    public void handleMessageDataDetailNotify(String jsonstring,PushMessageHolder holder) {
        try {
            LogUtil.d("PushManage==>handleMessageDataDetail:"+jsonstring);
            JSONObject jsonObject=new JSONObject(jsonstring);
            JSONObject extentionObj = getExtentionObj(jsonObject);
            if (extentionObj == null) {
                PushClickReporter.reportPushClick();
                return;
            }
            String urlStr = extentionObj.optString("urlString");
            LogUtil.d("PushManage==>handleMessageDataDetail url:"+urlStr);
            if (!TextFormatUtils.isValidText(urlStr)){
                PushClickReporter.reportPushClick();
                return;
            }
            String urlDecode = StringUtils.URLDecode(urlStr);
            LogUtil.d("PushManage==>handleMessageDataDetail url decode:"+urlDecode);
            MiPushMessage miPushMessage=new MiPushMessage();
            HashMap<String,String> map=new HashMap<>();
            map.put("url", urlDecode);
            miPushMessage.setExtra(map);
            if (holder==null){
                holder=new PushMessageHolder();
            }
            holder.miPushMessage=miPushMessage;
            sendMessageByHandler(2,holder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the pass-through path. notificationTitle, notificationContent and urlString in the
     * extension are URL-decoded in place when present. The whole rewritten extension becomes the
     * MiPushMessage content and is posted with what 1, where MiPushHandler routes it by whether it
     * contains "module". A payload without message.extension is ignored.
     */
    public void handleMessageDataDetailThrough(String jsonStr,PushMessageHolder holder) {
        try {
            JSONObject mainObj=new JSONObject(jsonStr);
            JSONObject extentionObj = getExtentionObj(mainObj);
            if (extentionObj != null) {
                String title = extentionObj.optString("notificationTitle");
                if (TextFormatUtils.isValidText(title)) {
                    String titleDecode = StringUtils.URLDecode(title);
                    extentionObj.put("notificationTitle",titleDecode);
                }
                String content = extentionObj.optString("notificationContent");
                if (TextFormatUtils.isValidText(content)) {
                    String contentDecode = StringUtils.URLDecode(content);
                    extentionObj.put("notificationContent",contentDecode);
                }
                String urlStr = extentionObj.optString("urlString");
                if (TextFormatUtils.isValidText(urlStr)) {
                    String urlDecode = StringUtils.URLDecode(urlStr);
                    extentionObj.put("urlString",urlDecode);
                }
                MiPushMessage miPushMessage=new MiPushMessage();
                miPushMessage.setContent(extentionObj.toString());
                if (holder==null){
                    holder=new PushMessageHolder();
                }
                holder.miPushMessage=miPushMessage;
                sendMessageByHandler(1,holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds one item as a PushMsgModel from its "data" string plus the NO_WRAP Base64 of that
     * string. The model is marked pushChange 8 so sendNotification opens MsqnPushActivity, and
     * "id" is kept as msg_id. It is routed first and then reported with type 0, like an SDK
     * arrival.
     */
    private void handleSingleMsg(JSONObject jsonObject) {
        try {
            String data = jsonObject.optString("data");
            PushMsgModel pushMsgModel = new PushMsgModel(data, new String(Base64.encode(data.getBytes(), Base64.NO_WRAP)));
            pushMsgModel.pushChange = 8;
            pushMsgModel.msg_id = jsonObject.optString("id");
            handleMessageDataDetailByModel(pushMsgModel);
            handlePushUpload(0, pushMsgModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * content is Base64 of UTF-8 JSON. It is either an object with a "msgs" array, where each
     * object element is handled in order and non-object elements are skipped, or a single message
     * object. The channel check runs before parsing. Every Throwable, including bad Base64 or
     * JSON, is swallowed, so a broken payload leaves no trace.
     */
    public void handleMspnPush(String content) {
        try {
            Context context = AppContextHolder.getContext();
            String json = new String(com.oblatia.sdk.core.Base64.decode(content.getBytes(StandardCharsets.UTF_8), 0),
                    StandardCharsets.UTF_8);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                openNotificationChannelSettings(context);
            }
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("msgs")) {
                JSONArray msgs = jsonObject.optJSONArray("msgs");
                if (msgs == null || msgs.length() == 0) {
                    return;
                }
                for (int i = 0; i < msgs.length(); i++) {
                    JSONObject item = msgs.optJSONObject(i);
                    if (item != null) {
                        handleSingleMsg(item);
                    }
                }
            } else {
                handleSingleMsg(jsonObject);
            }
        } catch (Throwable e) {
            // 解析失败时忽略
        }
    }

    /**
     * Runs only for a logged-in user with a network available. The session device id is used,
     * falling back to DeviceInfo, and is Base64-encoded when valid. It is posted as DeviceToken
     * with the session token, and RegistrationId is added only when a reg id is stored. The
     * server's reply is only logged, with no retry on failure.
     */
    public void submitDeviceId() {
        try{
            if (!Session.getInstance().isLogin()){
                return;
            }
            if (NetUtil.isNetworkAvailable(mContext.getApplicationContext(), true)) {
                String deviceId = Session.getInstance().getDeviceId();
                if (!TextFormatUtils.isValidText(deviceId)) {
                    deviceId = DeviceInfo.getDeviceId();
                }
                if (TextFormatUtils.isValidText(deviceId)) {
                    deviceId = StringUtils.getBase64Encode(deviceId);
                }
                String strToken = Session.newInstance(mContext.getApplicationContext()).getToken();
                RequestParams params = new RequestParams();
                params.put("DeviceToken", deviceId);

                String regIdJson = PushStateManager.getInstance().getRegIdJson();
                if (EmptyCheckUtil.isNotEmpty(regIdJson)) {
                    params.put("RegistrationId", regIdJson);
                }
                LogUtil.d("小米推送注册Id："+regIdJson);
                HttpClientUtil.getInstance().post(mContext, QuasaliaApiUrls.getInstance2().getPushid(), params, strToken, new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        TextFormatUtils.logBytes("onFailure:", responseBody);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                            String strResponseBody = new String(responseBody);
                            if (TextFormatUtils.isValidText(strResponseBody)) {
                                LogUtil.d("onSuccess:" + strResponseBody);
                                Result<String> sign = (Result<String>) JsonUtil.fromJson(strResponseBody, Result.class);
                                if (sign != null) {
                                    int rt = sign.getRt();
                                    LogUtil.d("发送小米推送注册id返回结果:"+sign.getMsg());
                                }
                            }
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopPush() {
        // Unregisters through PushSDK; the stored reg id, flags and handlers are left as they are.
        PushSDK.getInstance().unRegister();
    }

    public boolean isThirdPushSdkInitSuccess() {
        // Reflects only the IPushCallback registration; see the field.
        return isThirdPushSdkInitSuccess;
    }

    /** Plain bodies of the wrapped getSystemService and PushSDK.init calls (GetSystemServiceClosure, PushManageInitClosure). */
    static final Object getSystemService_aroundBody2(Context context, String name, org.aspectj.lang.JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    /**
     * Passes params straight to sdk.init; manage and joinPoint are not used here.
     */
    static final void init_aroundBody0(PushManage manage, PushSDK sdk, PushSDKInitParams params, org.aspectj.lang.JoinPoint joinPoint) {
        sdk.init(params);
    }
}
