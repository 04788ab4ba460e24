/*
 * Static helpers that answer permission queries and requests, each given a JSON params string and
 * the name of a JavaScript callback function. queryPermissions and requestPermissions parse
 * params, pull its "permissions" array through getJsonArray, check or request each entry through
 * FhPermissionUtil and PermissionManager, and serialise a PermissionsModel with Gson. Every reply
 * goes through sendCallback, which wraps it in an H5Entity. When a live activity and a web view
 * are available, sendCallback runs the named function in that view; otherwise it posts the reply
 * on the event bus.
 */
package com.syrora.webclient;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.talvotix.entity.H5Entity;
import com.talvotix.entity.PermissionsModel;
import com.talvotix.event.FhH5Event;
import com.talvotix.utils.FhPermissionUtil;
import com.syrora.utils.eventbus.EventBusHelper;
import com.google.gson.Gson;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class JsInterfaceHelper {

    /**
     * Prefix for the debug log lines written each time a callback is dispatched to a web view.
     */
    private static String TAG = "JsInterfaceHelper==>";

    /**
     * 查询app系统设置权限状态
     *
     * @param callbackFunc
     */
    public static void queryPermissions(final Activity mActivity, final Object object, String params, final String callbackFunc) {
        // Any exception, including invalid JSON in params, is caught here, and then no callback is
        // sent at all.
        try {
            // Stays empty when the array is missing or has no entries, so the page then receives
            // rt 1 with empty data.
            String data = "";
            JSONObject jsonObject = new JSONObject(params);
            JSONArray jsonArray = JsInterfaceHelper.getJsonArray(jsonObject, "permissions");
            // getJsonArray returns null only for a null object or an empty key; an absent key
            // yields an empty array, and both cases skip building the model.
            if (null != jsonArray && jsonArray.length() > 0) {
                PermissionsModel permissionsModel = new PermissionsModel();
                int size = jsonArray.length();
                final List<PermissionsModel.PermissionItemModel> list = new ArrayList<PermissionsModel.PermissionItemModel>(size);

                for (int i = 0; i < size; i++) {
                    final String permission = jsonArray.optString(i);
                    // Blank entries are skipped, so the result list can be shorter than the input
                    // array.
                    if (EmptyCheckUtil.isNotEmpty(permission)) {
                        PermissionsModel.PermissionItemModel permissionItemModel = new PermissionsModel.PermissionItemModel();
                        // "Notification" is matched by name, and its status comes from whether app
                        // notifications are enabled; every other entry is checked as a permission
                        // string.
                        if ("Notification".equals(permission)) {
                            permissionItemModel.setName(permission);
                            permissionItemModel.setStatus(FhPermissionUtil.isAppNotificationEnabled());
                        } else {
                            boolean status = FhPermissionUtil.hasPermission(permission);
                            permissionItemModel.setName(permission);
                            permissionItemModel.setStatus(status);
                        }
                        list.add(permissionItemModel);
                    }

                }
                permissionsModel.setList(list);
                // Example: the input ["Notification"] with notifications enabled serialises one
                // item with that name and status true.
                data = new Gson().toJson(permissionsModel);
            }
            // The reply is sent with rt 1 and the success message even when data stayed empty.
            sendCallback(mActivity, object, 1, "成功", data, callbackFunc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps rt, msg and data in an H5Entity and serialises it once with Gson before choosing a
     * delivery path; exceptions are printed and swallowed, so callers get no failure signal.
     */
    public static void sendCallback(final Activity mActivity, final Object object, int rt, String msg, String data, final String callbackFunc) {
        try {
            H5Entity entity = new H5Entity();
            entity.setRt(rt);
            entity.setMsg(msg);
            entity.setData(data);
            final String encryptJson = new Gson().toJson(entity);

            // Direct delivery needs both a live activity and a non-null target; otherwise the same
            // payload goes to the event bus.
            if (null != mActivity && !mActivity.isFinishing() && null != object) {
                // Only CustomWebView and WebView targets are handled, and any other non-null
                // object receives nothing.
                if (object instanceof CustomWebView) {
                    final CustomWebView webView = (CustomWebView) object;
                    // post queues the work on the view's UI thread, so loadUrl runs there
                    // whichever thread called sendCallback.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG + "commonWebCallback callbackFunc:" + callbackFunc);
                            LogUtil.d(TAG + "commonWebCallback encryptJson:" + encryptJson);
                            // Builds a javascript: URL such as javascript:cb({...}), so the page
                            // function receives the JSON object as its argument.
                            webView.loadUrl("javascript:" + callbackFunc + "(" + encryptJson + ")");
                        }
                    });

                } else if (object instanceof WebView) {
                    final WebView webView = (WebView) object;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG + "commonWebCallback callbackFunc:" + callbackFunc);
                            LogUtil.d(TAG + "commonWebCallback encryptJson:" + encryptJson);
                            webView.loadUrl("javascript:" + callbackFunc + "(" + encryptJson + ")");
                        }
                    });
                }
            } else {
                // Fallback path: the callback name and JSON travel in an FhH5Event with code 4097
                // to whichever event-bus subscriber handles that code.
                EventBusHelper.getInstance().post(new FhH5Event(4097, callbackFunc, encryptJson));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null object or an empty key. It returns an empty array when the key is
     * missing or when getJSONArray throws because the value is not an array. Otherwise it returns
     * the stored array.
     */
    public static JSONArray getJsonArray(JSONObject jsonObject, String code) {
        // Preset to an empty array, so the missing-key and exception paths still return a non-null
        // value.
        JSONArray jsonArray = new JSONArray();
        try {
            if (null == jsonObject) {
                return null;
            }
            if (TextUtils.isEmpty(code)) {
                return null;
            }

            if (jsonObject.has(code)) {
                JSONArray temp = jsonObject.getJSONArray(code);
                if (null != temp) {
                    jsonArray = temp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * @Title: requestPermissions
     * @Description: app系统设置请求权限
     * @param: mActivity
     * @param: params  含permissions权限数组的json
     * @param: callbackFunc
     * @return: void
     */
    public static void requestPermissions(final Activity mActivity, final Object object, String params, final String callbackFunc) {
        // Exceptions from parsing or requesting are printed and swallowed, and an empty or missing
        // array sends nothing either; in both cases no callback reaches the page.
        try {
            JSONObject jsonObject = new JSONObject(params);
            JSONArray jsonArray = JsInterfaceHelper.getJsonArray(jsonObject, "permissions");
            if (null != jsonArray && jsonArray.length() > 0) {
                int size = jsonArray.length();
                // Entries that are blank or that getString rejects stay null at their index, so
                // the array keeps the input length.
                final String[] permissions = new String[size];
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        String permission = jsonArray.getString(i);
                        if (EmptyCheckUtil.isNotEmpty(permission)) {
                            permissions[i] = permission;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                final PermissionsModel permissionsModel = new PermissionsModel();
                final List<PermissionsModel.PermissionItemModel> list = new ArrayList<PermissionsModel.PermissionItemModel>(size);
                final PermissionsModel.PermissionItemModel permissionItemModel = new PermissionsModel.PermissionItemModel();
                // Only the first entry decides the branch: when it is "Notification", the user is
                // sent to the notification settings and no callback is sent from here.
                if ("Notification".equals(permissions[0])) {
                    FhPermissionUtil.jumpNotificationSetting(mActivity);
                } else {
                    // All listed permissions are checked together; when every one is already
                    // granted, the reply goes out at once without a prompt.
                    boolean hasAllPermission = FhPermissionUtil.hasAllPermission(mActivity, permissions);
                    if (!hasAllPermission) {
                        // The reply is sent from onGranted after the user answers the prompt; a
                        // denial calls FhPermissionUtil.jumpPermissionSetting instead and sends no
                        // callback.
                        PermissionManager.getInstance().requestPermissions(mActivity, permissions, new PermissionsResultAction() {

                            @Override
                            public void onGranted() {
                                // The reply carries a single item: permissions[0] with status
                                // true.
                                permissionItemModel.setName(permissions[0]);
                                permissionItemModel.setStatus(true);
                                list.add(permissionItemModel);
                                permissionsModel.setList(list);
                                String data = new Gson().toJson(permissionsModel);
                                sendCallback(mActivity, object, 1, "成功", data, callbackFunc);
                            }

                            @Override
                            public void onDenied(String permission) {
                                FhPermissionUtil.jumpPermissionSetting(mActivity);
                            }
                        });
                    } else {
                        // Same single-item reply as onGranted, built without prompting because
                        // every permission is already held.
                        permissionItemModel.setName(permissions[0]);
                        permissionItemModel.setStatus(true);
                        list.add(permissionItemModel);
                        permissionsModel.setList(list);
                        sendCallback(mActivity, object, 1, "成功", new Gson().toJson(permissionsModel), callbackFunc);
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
