/*
 * Bridges requests from a web page to native features on the given Activity: adding calendar
 * reminders, checking and requesting runtime permissions, and showing toasts. Each result goes
 * back by loading a javascript: URL that calls a named page function with a Gson-serialised
 * entity. Results pass through commonWebCallback or initScheduleCallback, which post the call to
 * the view held in mWebView. setWebView must be called first; until then commonWebCallback hands
 * results to EventBus and initScheduleCallback drops them. A callback name is checked against
 * CALLBACK_NAME before it is put into any URL built here.
 */
package com.talvotix.webclient;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.WebView;

import com.talvotix.R;
import com.talvotix.entity.CalendarOperationResult;
import com.talvotix.entity.CommonH5Entity;
import com.talvotix.entity.H5Entity;
import com.talvotix.entity.PermissionsModel;
import com.talvotix.event.FhH5Event;
import com.talvotix.utils.CalendarRemindUtil;
import com.talvotix.utils.FhPermissionUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.dialog.GeneralDialog;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.google.gson.Gson;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FhJsInterfaceHelper {

    /**
     * Accepts a JavaScript identifier or a dotted path of identifiers, e.g. "cb" or
     * "app.bridge.onResult"; "cb()" or "a b" fails, so a name can never add calls or arguments to
     * the built javascript: URL.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private String TAG = "FhJsInterfaceHelper==>";
    private Activity mActivity;
    /**
     * Held as Object because either a CustomWebView or a plain WebView may be attached; the
     * callback methods test with instanceof, CustomWebView first. Null until setWebView runs.
     */
    private Object mWebView;

    public FhJsInterfaceHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * matches() needs the whole string to fit the pattern; null returns false, and callers then
     * skip the call entirely.
     */
    private static boolean isCallbackName(String callback) {
        return callback != null && CALLBACK_NAME.matcher(callback).matches();
    }

    /**
     * Adapter for the CalendarRemindUtil result listener: forwards msg and rt to
     * initScheduleCallback under the page's callback name.
     */
    private void relayScheduleCallback(String callback, CalendarOperationResult result, String msg, int rt) {
        initScheduleCallback(msg, rt, callback);
    }

    /**
     * Runs inside the task posted by commonWebCallback; the view parameter shadows the field, so
     * the view captured when the post was made is used. windData is inserted as raw JSON text, so
     * the page receives an object rather than a string.
     */
    private void runCustomWebCallback(String callback, String windData, CustomWebView mWebView) {
        LogUtil.d(TAG + "commonWebCallback callbackFunc:" + callback);
        LogUtil.d(TAG + "commonWebCallback encryptJson:" + windData);
        if (!isCallbackName(callback)) return;
        mWebView.loadUrl("javascript:" + callback + "(" + windData + ")");
    }

    /**
     * Same steps as runCustomWebCallback for a plain WebView; the two differ only in the view
     * type.
     */
    private void runWebViewCallback(String callback, String windData, WebView mWebView) {
        LogUtil.d(TAG + "commonWebCallback callbackFunc:" + callback);
        LogUtil.d(TAG + "commonWebCallback encryptJson:" + windData);
        if (!isCallbackName(callback)) return;
        mWebView.loadUrl("javascript:" + callback + "(" + windData + ")");
    }

    /**
     * Returns null when the object is null or the key is empty, and otherwise a non-null array: a
     * missing key, or a value that is not an array (getJSONArray throws and the catch keeps the
     * empty default), gives an empty array. E.g. {"permissions":"CAMERA"} yields [] while
     * {"permissions":["CAMERA"]} yields the one-entry array.
     */
    private JSONArray getJsonArray(JSONObject jsonObject, String elename) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (jsonObject != null) {
                if (TextUtils.isEmpty(elename)) return null;
                if (jsonObject.has(elename)) {
                    JSONArray array = jsonObject.getJSONArray(elename);
                    if (array != null) jsonArray = array;
                }
            } else return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    private void showShortToast(String msg) {
        // The "" + prefix turns a null message into the text "null" instead of passing null on.
        ToastUtil.getInstance(mActivity).showShort("" + msg);
    }

    private void showLongToast(String msg) {
        // Same null handling as showShortToast, with the long duration.
        ToastUtil.getInstance(mActivity).showLong("" + msg);
    }

    /**
     * 日历权限申请弹框
     *
     * @param beginTime 事件开始时间
     * @param endTime   事件结束时间
     * @param title     事件标题
     * @param content   事件内容
     * @param warnTime  提醒时间
     * @param rrule     提醒频率
     * @param callback  回调
     */
    private void requestCalendarPermission(final long beginTime, final long endTime, final String title, final String content, final int warnTime, final String rrule, final String callback) {
        try {
            // Without an Activity no dialog can be built, and the page gets no callback.
            if (mActivity == null) return;
            String appName = AppContextHolder.getContext().getResources().getString(R.string.talvotix_app_name);
            // Explains the calendar request before any system prompt: the left button answers the
            // page at once with rt 0 and "用户未授权", the right button starts the system request
            // through CalendarRemindUtil, whose result is relayed to the same callback name.
            GeneralDialog permission_dialog = new GeneralDialog.Builder(mActivity)
                    .setSubContent(AppContextHolder.getContext().getResources().getString(R.string.talvotix_request_calendar_permission_new))
                    .setContent(AppContextHolder.getContext().getResources().getString(R.string.talvotix_request_calendar_permission_new_title, appName))
                    .setLeftBtnText(AppContextHolder.getContext().getResources().getString(R.string.talvotix_request_calendar_permission_left_button))
                    .setRightBtnText(AppContextHolder.getContext().getResources().getString(R.string.talvotix_request_calendar_permission_right_button))
                    .setRightBtnTextColor(R.color.talvotix_common_main_color)
                    .setOnDialogListener(new OnDialogListener() {
                        @Override
                        public void onLeftClick(Dialog dialog, int resultCode) {
                            dialog.dismiss();
                            initScheduleCallback("用户未授权", 0, callback);
                        }

                        @Override
                        public void onRightClick(Dialog dialog, int resultCode) {
                            dialog.dismiss();
                            CalendarRemindUtil.requestCalendarPermission(mActivity, beginTime, endTime, title, content,
                                    warnTime, rrule, (result, msg, rt) -> relayScheduleCallback(callback, result, msg, rt));
                        }
                    }).build();
            // Shown only while the Activity is alive and the dialog is not already up, since
            // showing a dialog on a finished Activity throws.
            if (isActivityExist(mActivity) && permission_dialog != null && !permission_dialog.isShowing()) {
                permission_dialog.show();
            }
        } catch (Resources.NotFoundException exception) {
            // A missing string resource ends the flow with no dialog and no callback to the page.
            exception.printStackTrace();
        }
    }

    /**
     * 日历日程提醒
     *
     * @param beginTime 事件开始时间
     * @param endTime   事件结束时间
     * @param title     事件标题
     * @param content   事件内容
     * @param warnTime  提醒时间
     * @param rrule     提醒频率
     * @param callback  回调
     */
    public void addScheduleCalendar(final long beginTime, final long endTime, final String title, final String content, final int warnTime, final String rrule, final String callback) {
        try {
            LogUtil.d(TAG + "==>addScheduleCalendar beginTime:" + beginTime);
            LogUtil.d(TAG + "==>addScheduleCalendar endTime:" + endTime);
            LogUtil.d(TAG + "==>addScheduleCalendar title:" + title);
            LogUtil.d(TAG + "==>addScheduleCalendar content:" + content);
            LogUtil.d(TAG + "==>addScheduleCalendar warnTime:" + warnTime);
            LogUtil.d(TAG + "==>addScheduleCalendar callback:" + callback);
            // Both READ_CALENDAR and WRITE_CALENDAR must be granted to write the event; if either
            // is missing the explanatory dialog runs instead.
            RxPermissions rxPermissions = new RxPermissions(mActivity);
            boolean readCalendar = rxPermissions.isGranted(Manifest.permission.READ_CALENDAR);
            boolean writeCalendar = rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR);
            if (readCalendar && writeCalendar) {
                // The request counter is a static field on CalendarRemindUtil and is set back to 0
                // whenever both permissions are found granted, before the event is written.
                CalendarRemindUtil.calendarPermissionRequestCount = 0;
                CalendarRemindUtil.setCalendar(mActivity, beginTime, endTime, title, content, warnTime, rrule,
                        (result, msg, rt) -> relayScheduleCallback(callback, result, msg, rt));
            } else {
                requestCalendarPermission(beginTime, endTime, title, content, warnTime, rrule, callback);
            }
        } catch (Exception exception) {
            // Any failure here is only printed; the page gets no callback.
            exception.printStackTrace();
        }
    }

    /**
     * 检测权限
     *
     * @param permissions 权限
     * @param callback    回调
     */
    public void checkPermission(final String permissions, final String callback) {
        try {
            String resultJsonStr = "";
            // Expects an object such as
            // {"permissions":["Notification","android.permission.CAMERA"]}; text that is not a
            // JSON object throws here and no callback is sent.
            JSONObject json = new JSONObject(permissions);
            //获取权限数组
            JSONArray permissionArray = getJsonArray(json, "permissions");
            // A missing or empty array skips the loop, and the page still gets rt 1 with data as
            // an empty string.
            if (permissionArray != null && permissionArray.length() > 0) {
                PermissionsModel permissionsModel = new PermissionsModel();
                int len = permissionArray.length();
                List<PermissionsModel.PermissionItemModel> list = new ArrayList<>(len);
                //逐个判断权限
                for (int i = 0; i < len; i++) {
                    String text = permissionArray.optString(i);
                    // Empty entries are skipped, so the list can be shorter than the input array.
                    if (EmptyCheckUtil.isNotEmpty(text)) {
                        PermissionsModel.PermissionItemModel permissionItemModel = new PermissionsModel.PermissionItemModel();
                        // The pseudo name Notification is answered from the app's notification
                        // setting; every other name goes to FhPermissionUtil.hasPermission.
                        if ("Notification".equals(text)) {
                            permissionItemModel.setName(text);
                            permissionItemModel.setStatus(FhPermissionUtil.isAppNotificationEnabled());
                        } else {
                            //获取权限
                            boolean permission = FhPermissionUtil.hasPermission(text);
                            permissionItemModel.setName(text);
                            permissionItemModel.setStatus(permission);
                        }
                        list.add(permissionItemModel);
                    }
                }
                // 回调打包
                permissionsModel.setList(list);
                // One name/status item per non-empty entry, in input order, e.g. a granted camera
                // permission gives one item with status true.
                resultJsonStr = new Gson().toJson(permissionsModel);
            }
            // rt is 1 whenever parsing succeeds; the per-permission outcomes are carried in data,
            // not in rt.
            commonWebCallback(1, "成功", resultJsonStr, null, callback);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * webView 回调
     *
     * @param rt           函数执行结果
     * @param msg          函数执行结果说明
     * @param data         函数执行结果返回值
     * @param path         后端开发函数路径
     * @param callbackFunc 前端js函数名
     * @return 是否已回调到当前 WebView
     */
    public boolean commonWebCallback(final int rt, final String msg, final String data, final String path, final String callbackFunc) {
        boolean isRuned = false;
        try {
            try {
                final H5Entity entity = new H5Entity();
                entity.setRt(rt);
                entity.setMsg(msg);
                entity.setData(data);
                entity.setPath(path);
                final String windData = new Gson().toJson(entity);
                // Without an attached view or a live Activity, the result goes out on the default
                // EventBus as an FhH5Event with code 4097 for a subscriber to deliver, and false
                // is returned.
                if ((mWebView != null) && isActivityExist(mActivity)) {
                    // CustomWebView is tested first, so an instance of it never reaches the
                    // WebView branch.
                    if (mWebView instanceof CustomWebView) {
                        CustomWebView mWebView = (CustomWebView) this.mWebView;
                        // post queues the loadUrl on the view's own thread, as WebView calls must
                        // run there; the callback name is checked only when that task runs.
                        mWebView.post(() -> runCustomWebCallback(callbackFunc, windData, mWebView));
                    } else if (mWebView instanceof WebView) {
                        WebView mWebView = (WebView) this.mWebView;
                        mWebView.post(() -> runWebViewCallback(callbackFunc, windData, mWebView));
                    }
                    // true means the call was handed to the view's queue, not that the page has
                    // run it.
                    isRuned = true;
                } else {
                    EventBus.getDefault().post(new FhH5Event(4097, callbackFunc, windData));
                }
            } catch (Exception e) {
                // A serialisation failure is only printed, and isRuned stays false.
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            // The outer catch also takes Errors, which the inner Exception catch lets through, and
            // reports false.
            return false;
        }
        return isRuned;
    }


    /**
     * 弹框提示
     *
     * @param message 弹框信息
     * @param time    0 短，其它 长
     */
    public void showToastTips(final String message, final int time) {
        // Does nothing once the Activity is finishing or destroyed.
        if (isActivityExist(mActivity)) {
            // time 0 picks the short toast; any other value, negatives included, picks the long
            // one. Both run through runOnUiThread so callers on other threads can use this.
            if (time == 0) {
                mActivity.runOnUiThread(() -> showShortToast(message));
            } else {
                mActivity.runOnUiThread(() -> showLongToast(message));
            }
        }
    }

    /**
     * native通知js
     * 用于日历日程提醒回调js
     *
     * @param msg          结果说明
     * @param errorCode    结果码
     * @param callbackFunc 前端js函数名
     */
    public void initScheduleCallback(final String msg, final int errorCode, final String callbackFunc) {
        // Unlike commonWebCallback, the name is checked before posting, and with no view attached
        // nothing is sent and no EventBus fallback is used.
        if (!isCallbackName(callbackFunc)) return;
        if (mWebView != null && isActivityExist(mActivity)) {
            if (mWebView instanceof CustomWebView) {
                CustomWebView mWebView = (CustomWebView) this.mWebView;
                // The entity is built and serialised inside the posted task and carries msg and
                // rt, e.g. a left-button refusal gives msg "用户未授权" with rt 0.
                mWebView.post(() -> {
                    CommonH5Entity entity = new H5Entity();
                    entity.setMsg(msg);
                    entity.setRt(errorCode);
                    mWebView.loadUrl("javascript:" + callbackFunc + "(" + new Gson().toJson(entity) + ")");
                });
            } else if (mWebView instanceof WebView) {
                WebView mWebView = (WebView) this.mWebView;
                mWebView.post(() -> {
                    CommonH5Entity entity = new H5Entity();
                    entity.setMsg(msg);
                    entity.setRt(errorCode);
                    // This branch also fills ret with the same code as rt.
                    entity.setRet(errorCode);
                    mWebView.loadUrl("javascript:" + callbackFunc + "(" + new Gson().toJson(entity) + ")");
                });
            }
        }
    }

    /**
     * The parameter shadows the field, so callers pass the Activity to test; false for null,
     * finishing or destroyed, which guards the dialogs, toasts and page callbacks here.
     */
    public boolean isActivityExist(Activity mActivity) {
        return mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed();
    }

    /**
     * 动态申请权限
     *
     * @param permissions 权限
     * @param callback    回调
     */
    public void requestAppPermissions(String permissions, final String callback) {
        try {
            // Takes the same {"permissions":[...]} object as checkPermission.
            JSONObject jsonObject = new JSONObject(permissions);
            JSONArray jsonArray = getJsonArray(jsonObject, "permissions");
            if (jsonArray != null && jsonArray.length() > 0) {
                int length = jsonArray.length();
                String[] permissionStr = new String[length];
                // Entries keep their index; an empty or unreadable entry leaves a null slot in
                // permissionStr.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        String text = jsonArray.getString(i);
                        if (EmptyCheckUtil.isNotEmpty(text)) {
                            permissionStr[i] = text;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                PermissionsModel permissionsModel = new PermissionsModel();
                List<PermissionsModel.PermissionItemModel> list = new ArrayList<>(length);
                // The model objects are created up front so the asynchronous onGranted closure can
                // fill them in later.
                PermissionsModel.PermissionItemModel permissionItemModel = new PermissionsModel.PermissionItemModel();
                // 判断权限
                if ("Notification".equals(permissionStr[0])) {
                    FhPermissionUtil.jumpNotificationSetting(mActivity);
                } else {
                    // The system is asked only when at least one listed permission is missing; a
                    // denial opens the app's permission settings page with no page callback.
                    if (!FhPermissionUtil.hasAllPermission(mActivity, permissionStr)) {
                        PermissionManager.getInstance().requestPermissions(mActivity, permissionStr, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                // The reported list holds a single item, named after the first
                                // entry, with status true.
                                permissionItemModel.setName(permissionStr[0]);
                                permissionItemModel.setStatus(true);
                                list.add(permissionItemModel);
                                // 回调打包
                                permissionsModel.setList(list);
                                String resultJsonStr = new Gson().toJson(permissionsModel);
                                commonWebCallback(1, "成功", resultJsonStr, null, callback);
                            }

                            @Override
                            public void onDenied(String permission) {
                                FhPermissionUtil.jumpPermissionSetting(mActivity);
                            }
                        });
                    } else {
                        // Already granted: the same one-item success result is sent at once, with
                        // no prompt.
                        permissionItemModel.setName(permissionStr[0]);
                        permissionItemModel.setStatus(true);
                        list.add(permissionItemModel);
                        permissionsModel.setList(list);
                        commonWebCallback(1, "成功", new Gson().toJson(permissionsModel), null, callback);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Accepts a CustomWebView or a WebView; with null, commonWebCallback falls back to EventBus
     * and initScheduleCallback sends nothing.
     */
    public void setWebView(Object mWebView) {
        this.mWebView = mWebView;
    }

}
