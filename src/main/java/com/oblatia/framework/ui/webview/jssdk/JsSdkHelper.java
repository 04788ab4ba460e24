/*
 * Keeps an in-memory registry mapping JS SDK method names to native callbacks, plus a separate map
 * from event types to JSON callback data. Each method-name entry point drops one leading slash
 * before matching, so "/share" and "share" name the same entry. Registering a name replaces any
 * earlier entry with that name, so getJssdkModelByMethodName finds at most one model per name. A
 * failure inside any method is printed and turned into a null, zero or no-op result instead of
 * being thrown.
 */
package com.oblatia.framework.ui.webview.jssdk;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * JS SDK 注册类，负责对JsSdk的方法和事件进行注册
 */
@Deprecated
public class JsSdkHelper {
        private final String TAG = "JsSdkHelper";
        // 注册成功的方法列表
        private List<JssdkModel> mRegistedList = new ArrayList<>();
        // 注册成功的事件列表
        private HashMap<String, JSONObject> mEventHashMap = new HashMap<String, JSONObject>();


    /**
     * 获取jssdk 请求 的 callbackId
     * @deprecated
     */
    @Deprecated
    public int getJssdkCallbackId(String originMethodName) {
        try {
            if (StringUtils.isNull(originMethodName)) {
                return 0;
            }
            String methodName = originMethodName;
            // Only one leading slash is removed: "/share" gives "share", but "//share" gives
            // "/share".
            if (methodName.startsWith("/")) {
                methodName = methodName.substring(methodName.indexOf("/") + 1);
            }
            JssdkModel jssdkModel = getJssdkModelByMethodName(methodName);
            if (jssdkModel != null) {
                // 0 is returned for a null or empty name, for an unknown name and after an
                // exception, so callers cannot tell these cases apart.
                return jssdkModel.getCallbackId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取已注册方法的回调
     */
    public IJsMethodCallBack getJsMethodCallBack(String originMethodName) {
        try {
            if (StringUtils.isNull(originMethodName)) {
                return null;
            }
            String methodName = originMethodName;
            if (methodName.startsWith("/")) {
                methodName = methodName.substring(methodName.indexOf("/") + 1);
            }
            JssdkModel jssdkModel = getJssdkModelByMethodName(methodName);
            if (jssdkModel != null) {
                return jssdkModel.getOnJsMethodCallBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 注册JSSDK的事件
     * @deprecated
     */
    @Deprecated
    public void registerEvent(String type, JSONObject callback) {
        try {
            // HashMap accepts a null type and a null callback, so both are stored as given.
            mEventHashMap.put(type, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除已注册的同名方法
     */
    private boolean removeMethodIfRegiested(String methodName) {
        try {
            if (mRegistedList == null || mRegistedList.size() == 0) {
                return false;
            }
            if (methodName.startsWith("/")) {
                methodName = methodName.substring(methodName.indexOf("/") + 1);
            }
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException; every entry with the name is
            // removed, not just the first.
            Iterator<JssdkModel> modles = mRegistedList.iterator();
            while (modles.hasNext()) {
                JssdkModel modle = modles.next();
                if (modle.getMethodName() != null && modle.getMethodName().equals(methodName)) {
                    modles.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path returns false, including after a removal, so the result says nothing about
        // whether an entry was removed.
        return false;
    }

    /**
     * 注册JSSDK的方法
     */
    public void registerMethodHandler(String methodName, IJsMethodCallBack callback) {
        try {
            // Empty names and null callbacks are ignored, leaving any existing registration for
            // that name in place.
            if (StringUtils.isNull(methodName) || callback == null) {
                return;
            }
            if (methodName.startsWith("/")) {
                methodName = methodName.substring(methodName.indexOf("/") + 1);
            }
            LogUtils.i(TAG,"注册JS方法："+methodName);
            // Removing first keeps names unique; otherwise the first-match scan would keep
            // returning the old callback and the new one would never be found.
            removeMethodIfRegiested(methodName);
            JssdkModel model = new JssdkModel();
            model.setMethodName(methodName);
            model.setOnJsMethodCallBack(callback);
            mRegistedList.add(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消注册的事件，移出注册缓存表
     * @deprecated
     */
    @Deprecated
    public void unRegisterEvent(String type) {
        try {
            mEventHashMap.remove(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 取消注册的方法，移出注册缓存表
     */
    public void unRegisterMethodHandler(String methondName) {
        try {
            if (StringUtils.isNull(methondName)) {
                return;
            }
            String methodName = methondName;
            if (methodName.startsWith("/")) {
                methodName = methodName.substring(methodName.indexOf("/") + 1);
            }
            // Removing a name that is not registered changes nothing.
            removeMethodIfRegiested(methodName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据方法名获取已注册的方法
     */
    public JssdkModel getJssdkModelByMethodName(String methodName) {
        try {
            // A null name gives null instead of throwing from startsWith.
            if (mRegistedList == null || mRegistedList.size() == 0 || methodName == null) {
                return null;
            }
            if (methodName.startsWith("/")) {
                methodName = methodName.substring(methodName.indexOf("/") + 1);
            }
            for (JssdkModel model : mRegistedList) {
                if (model.getMethodName() != null && model.getMethodName().equals(methodName)) {
                    return model;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 某个事件是否已经注册
     * @deprecated
     */
    @Deprecated
    public JSONObject isEventRegistered(String originType) {
        try {
            // Returns the stored callback JSON for the type, not a boolean; null means the type is
            // absent or was stored with a null value.
            if (originType == null) {
                return null;
            }
            return mEventHashMap.get(originType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
