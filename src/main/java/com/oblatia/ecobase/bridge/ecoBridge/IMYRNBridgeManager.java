/*
 * A React Native native module, exposed to JavaScript under the name returned by getName, whose
 * methods forward to routing, networking, preference, payment, analytics, user-info and toast
 * helpers. Two methods store a callback and answer it later. bridge_onResume's callback is fired
 * by the lifecycle listener on a later resume of a host whose class name contains
 * CommonReactActivity. bridge_callContacts's callback is answered by the activity-result listener
 * once the contacts picker returns. Both listeners are registered on the react context in the
 * constructor. Closing a page and dismissing a dialog are posted as EventBus events instead of
 * being done here.
 */
package com.oblatia.ecobase.bridge.ecoBridge;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.oblatia.app.common.util.AppConfig;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.event.DismissEvent;
import com.oblatia.ecobase.event.PopEvent;
import com.oblatia.ecobase.helper.UserInfoHelper;
import com.oblatia.ecobase.payment.PaymentHelper;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.app.common.context.ContextHolder;
import com.oblatia.ecobase.manager.LinkJumpManager;
import com.oblatia.ecobase.manager.NetworkRequester;
import com.oblatia.ecobase.protocolshadow.IEcoAliTaeStub;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.utils.BundleFileUtils;
import com.oblatia.ecobase.utils.EcoUrlUtils;
import com.oblatia.ecobase.utils.ParamConverter;
import com.oblatia.ecobase.view.base.BaseViewCallback;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.Logger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class IMYRNBridgeManager extends ReactContextBaseJavaModule {

    /**
     * React context used for network calls, preferences, toasts, login checks and link jumps.
     */
    private ReactApplicationContext mContext;
    /**
     * Host activity given at construction; used for routing, payment, the contacts picker and the
     * resume class-name check.
     */
    private Activity mActivity;

    public IMYRNBridgeManager(ReactApplicationContext reactContext, Activity mActivity) {
        super(reactContext);
        this.mActivity = mActivity;
        this.mContext = reactContext;
        // The shared ContextHolder is only pointed at this context when BundleFileUtils accepts
        // the activity.
        if (BundleFileUtils.isValidActivity(mActivity)) {
            ContextHolder.getInstance().setContext(reactContext);
        }
        // Field initializers run before this constructor body, so both listener fields are already
        // built even though they are declared further down.
        reactContext.addActivityEventListener(mActivityEventListener);
        reactContext.addLifecycleEventListener(mListener);
    }

    /**
     * Counts resumes of a CommonReactActivity host; while it is 0 no resume has happened yet.
     */
    private int first;

    private LifecycleEventListener mListener = new LifecycleEventListener() {

        @Override
        public void onHostResume() {
            // Trace: on open, first is 0, so the callback is skipped and first becomes 1; on
            // returning from another screen, the stored callback runs once and is cleared, so
            // JavaScript must call bridge_onResume again to hear the next resume.
            if (mActivity.getLocalClassName().contains("CommonReactActivity")) {
                // 首次 resume 不回调
                if (mResumeCallback != null && first != 0) {
                    mResumeCallback.invoke();
                    mResumeCallback = null;
                }
                first++;
            }
        }

        @Override
        public void onHostPause() {

        }

        @Override
        public void onHostDestroy() {

        }
    };
    /**
     * View callback handed to PaymentHelper; it only overrides clone to call the base version.
     */
    BaseViewCallback iBaseView = new BaseViewCallback() {
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    };
    @Override
    public String getName() {
        return "IMYRNBridgeManager";
    }

    /**
     * 点击按钮跳转（普通跳转）
     */
    @ReactMethod
    public void bridge_runActionWithStr(String linkURL) {
        EcoRouter.open(mActivity, linkURL);
    }

    /**
     * 点击按钮跳转
     *
     * @param type 跳转类型
     */
    @ReactMethod
    public void bridge_mineNormalItemDidClickWithType(int type, String linkUrl) {
        // Passes the react context rather than the activity, with the remaining jump arguments
        // fixed at null or 0.
        LinkJumpManager.getInstance().jump(mContext, type, linkUrl, null, 0, null, 0);
    }

    /**
     * 版本是否为DEBUG版本
     */
    @ReactMethod
    public void bridge_isDebug(Callback callback) {
        callback.invoke(AppConfig.DEBUG);
    }

    /**
     * 关闭当前界面
     *
     * @param animated 是否需要动画
     */
    @ReactMethod
    public void bridge_pop(boolean animated) {
        // Closing is left to whatever subscribes to PopEvent on the default EventBus.
        EventBus.getDefault().post(new PopEvent());
    }

    /**
     * 网络请求
     */
    @ReactMethod
    public void bridge_fetchUrl(String method, String url, ReadableMap parameters, Callback successBlock, Callback filureBlock) {
        // The JavaScript map is turned into a JSON string first, and url and method are passed in
        // the reverse of the order JavaScript sends them; NetworkRequester receives both callbacks
        // unchanged.
        NetworkRequester.fetchUrl(mContext, url, method, ParamConverter.toJson(parameters), successBlock, filureBlock);
    }

    @ReactMethod
    public void bridge_fetchUrlWithStringParams(String method, String url, String parameters, Callback successBlock, Callback filureBlock) {
        // Same request path, but the parameter string is passed as given with no conversion.
        NetworkRequester.fetchUrl(mContext, url, method, parameters, successBlock, filureBlock);
    }

    /**
     * Pending contacts-picker callback; null when no pick is waiting.
     */
    private Callback mCallback;
    /**
     * One-shot resume callback, cleared after it fires.
     */
    private Callback mResumeCallback;

    /**
     * 页面重新回到前台时回调
     */
    @ReactMethod
    public void bridge_onResume(Callback mResumeCallback) {
        // Replaces any earlier callback that has not fired yet.
        this.mResumeCallback = mResumeCallback;
    }

    @ReactMethod
    public void bridge_setGoodCategoryTopRightButton() {
    }

    /**
     * 判断是否登录
     */
    @ReactMethod
    public void bridge_isLoginWithCallback(Callback callback) {
        callback.invoke(LinkJumpManager.getInstance().isLogin());
    }

    /**
     * 获取本地保存值
     */
    @ReactMethod
    public void bridge_switchWithKey(String key, Callback booleanBlock) {
        // A key that was never saved reads as false.
        Boolean isSwitch = PreferenceUtils.getBoolean(mContext, key, false);
        booleanBlock.invoke(isSwitch);
    }

    /**
     * 支付流程
     */
    @ReactMethod
    public void bridge_callPayment(ReadableMap params) {
        Logger.i(getClass().getSimpleName(), "bridge_callPayment: params = " + params);
        // Null params skip payment entirely; otherwise the map's string form is what PaymentHelper
        // receives.
        if (params != null)
            new PaymentHelper(mActivity, iBaseView).pay(mContext,params.toString());
    }

    /**
     * 选择通讯录
     */
    @ReactMethod
    public void bridge_callContacts(Callback successBlock) {
        // Kept until the pick result arrives or the next call replaces it. The result listener
        // ignores results while this is null.
        mCallback = successBlock;
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 0 must match the check in onActivityResult, or the result is ignored.
            mActivity.startActivityForResult(intent, 0);
        } catch (Exception e) {

        }
    }

    private ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

            // Results with another request code, or arriving when no pick is pending, are left
            // alone, so other activity results on the same host do not reach the JavaScript
            // callback.
            if (mCallback == null || requestCode != 0)
                return;
            Callback callback = mCallback;
            // Cleared before handling so the callback is invoked at most once; when the result is
            // not RESULT_OK it is dropped without being invoked.
            mCallback = null;

            if (resultCode == Activity.RESULT_OK) {
                ContentResolver contentResolver = activity.getContentResolver();
                Cursor cursor = activity.managedQuery(data.getData(), null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    //得到手机号码
                    String number = "";
                    // Phone rows are selected by the picked contact's id; the loop keeps
                    // overwriting, so a contact with two numbers yields the second and one with
                    // none yields the empty string.
                    Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    while (phones.moveToNext()) {
                        number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    //关闭游标
                    phones.close();
                    // JavaScript receives a map with the keys name and number.
                    WritableMap contactMap = Arguments.createMap();
                    contactMap.putString("name", name);
                    contactMap.putString("number", number);
                    callback.invoke(contactMap);
                } else {
                    // When the picked contact cannot be read, a toast from read_contacts_notify is
                    // shown and this app's details screen in system settings is opened.
                    if (activity.getResources() != null)
                        ToastUtils.show(activity, activity.getResources().getString(R.string.read_contacts_notify));
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + activity.getPackageName())); // 根据包名打开对应的设置界面
                    activity.startActivity(intent);
                }
            }
        }
    };

    /**
     * Text信息
     */
    @ReactMethod
    public void bridge_showTextHUD(String text) {
        ToastUtils.show(mContext, text);
    }

    /**
     * 关闭弹框
     */
    @ReactMethod
    public void bridge_dismiss(boolean animated, String strCallback, ReadableMap readableMap) {
        // The dismiss payload travels inside the DismissEvent to its EventBus subscribers.
        EventBus.getDefault().post(new DismissEvent(readableMap));
    }

    /**
     * TaoBaoNickName
     */
    @ReactMethod
    public void bridge_getTaoBaoNickName(Callback callback) {
        // The nickname comes from the IEcoAliTaeStub implementation found through
        // ProtocolInterpreter and is wrapped by EcoUrlUtils under the key user_nick.
        callback.invoke(EcoUrlUtils.buildKeyValue("user_nick", ProtocolInterpreter.getDefault().create(IEcoAliTaeStub.class).getAlibcUserNick()));
    }


    @ReactMethod
    public void bridge_event(String eventId, ReadableMap readableMap) {
        Logger.i(getClass().getSimpleName(), "bridge_event: eventName = " + eventId + " params = " + readableMap);
        Map<String, Object> map = null;
        if (readableMap != null) {
            try {
                // If the cast or conversion throws, the trace is printed and map stays null, so
                // the event is still sent with empty parameters.
                map = ((ReadableNativeMap) readableMap).toHashMap();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            if (map == null)
                map = new HashMap<>();
            //由于mobclick的onEvent方法，需要传递Map<String,String>类型，故做此操作
            Map<String, String> params = new HashMap<>();
            if (map != null) {
                if (map.size() > 0) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        // MobclickAgent takes string values, so each value goes through
                        // String.valueOf; a null value becomes the text "null".
                        params.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            // Appending "" turns a null eventId into the text "null" instead of passing null.
            MobclickAgent.onEvent(getReactApplicationContext(), eventId + "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @ReactMethod
    public void bridge_setMobPathWithSource(int cataType, int type, int position, ReadableMap readableMap, boolean isHome) {
        Logger.i(getClass().getSimpleName(), "bridge_setMobPathWithSource: source = " + cataType + " model = " + type + " position = " + position + " params = " + readableMap);
        HashMap<String, Object> hashMap = null;
        if (readableMap != null) {
            // When JavaScript sends no map, null is passed on to StatisticsManager.
            hashMap = ((ReadableNativeMap) readableMap).toHashMap();
        }
        StatisticsManager.getInstance().setMobPath(cataType, type, position, hashMap, isHome);
    }

    @ReactMethod
    public void bridge_getUserInfo(Callback callback) {
        // UserInfoHelper is responsible for invoking the callback with the user data.
        UserInfoHelper.getUserInfo(mContext, callback);
    }
}
