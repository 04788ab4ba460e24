/*
 * Hooks the chat SDK's permission-request events so that, on Android 8.0 and above, the app shows
 * its own explanatory dialog. registerPermissionEvents installs an event factory on the options,
 * and that factory builds a handler only for event type 5. The handler turns the requested
 * permissions into display names and wraps them in a scene-specific sentence. It then shows a
 * two-button dialog on the current Activity. "继续" reports success through the SDK's callback,
 * while "关闭" or any exception intercepts the event.
 */
package com.calrovel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.core.LogUtils;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.RequestPermissionEventEntry;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 类描述:七鱼权限管理
 */
public class QiyuPermissionUtils {
    private static final String TAG = "QiyuRequestPermissionUtils";

    public static void registerPermissionEvents(YSFOptions ysfOptions) {
        // A null options object is ignored, and nothing is registered.
        if (ysfOptions == null) {
            return;
        }

        try {
            // On older systems the options are returned unchanged, with no factory installed.
            if (!isPermissionEventSupported()) {
                return;
            }
            // 注册需要申请权限的事件
            LogUtils.s(TAG, "监听七鱼权限事件");
            // Any SDKEvents object already set on the options is replaced by this new one.
            ysfOptions.sdkEvents = new SDKEvents();
            ysfOptions.sdkEvents.eventProcessFactory = new EventProcessFactory() {
                @Override
                public UnicornEventBase eventOf(int eventType) {
                    LogUtils.s(TAG, "收到 UnicornEventBase eventOf：" + eventType);
                    // Each type-5 event gets a new handler with its own name map. Every other
                    // event type yields null.
                    switch (eventType) {
                        case 5: {
                            // 权限申请事件
                            LogUtils.s(TAG, "创建七鱼权限回调处理类DemoRequestPermissionEvent");
                            return new QiyuPermissionUtils.PermissionEventHandler(AppContextHolder.getContext());
                        }
                        default:
                            return null;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 权限事件仅在 Android 8.0 及以上启用
     */
    private static boolean isPermissionEventSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Handles one permission-request event by asking the user through a dialog and reporting the
     * choice to the SDK callback.
     */
    private static class PermissionEventHandler implements UnicornEventBase<RequestPermissionEventEntry> {

        /**
         * Maps manifest permission strings to display names. Several permissions share a name, so
         * they collapse into one entry when joined.
         */
        private Map<String, String> permissionNames;

        public PermissionEventHandler(Context context) {
            permissionNames = new HashMap<>();
            permissionNames.put(Manifest.permission.RECORD_AUDIO, "麦克风");
            permissionNames.put(Manifest.permission.CAMERA, "相机");
            permissionNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
            permissionNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
            permissionNames.put("android.permission.READ_MEDIA_AUDIO", "多媒体文件");
            permissionNames.put("android.permission.READ_MEDIA_IMAGES", "多媒体文件");
            permissionNames.put("android.permission.READ_MEDIA_VIDEO", "多媒体文件");
        }



        /**
         * Combines a scene phrase with the joined permission names. For example, scene 8 with
         * [RECORD_AUDIO] gives "为保证您在线客服语音功能的正常使用，需要使用您的麦克风权限，拒绝或取消不影响使用其他服务". Scenes 0, 9 and any
         * unlisted value use the default phrase. An exception yields "".
         */
        private String buildPermissionMessage(
                int scenesType, List<String> permissions) {
            try {
                // When none of the permissions has a known name, data is "", and the sentence
                // reads "需要使用您的权限".
                String data = joinPermissionNames(permissions);
                String step = "";
                switch (scenesType) {
                    case 1:
                        step = "为保证您在线客服拍摄功能的正常使用";
                        break;
                    // Scenes 2 and 3 share the same save-media text.
                    case 2:
                    case 3:
                        step = "为保证您在线客服保存图片/视频功能的正常使用";
                        break;
                    case 4:
                        step = "为保证您在线客服上传视频功能的正常使用";
                        break;
                    case 5:
                        step = "为保证您在线客服上传图片/视频/文件功能的正常使用";
                        break;
                    case 6:
                        step = "为保证您在线客服上传图片功能的正常使用";
                        break;
                    case 7:
                        step = "为保证您在线客服拍照功能的正常使用";
                        break;
                    case 8://录音
                        step = "为保证您在线客服语音功能的正常使用";
                        break;
                    default:
                        step = "为保证您在线客服功能的正常使用";
                        break;
                }
                return step + "，需要使用您的" + data + "权限，拒绝或取消不影响使用其他服务";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Returns the distinct display names joined by "、", or "" for a null or empty list. For
         * example, [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA] reduces to {存储, 相机}.
         * Because a HashSet is iterated, the order of the names is not fixed, so the result may be
         * "存储、相机" or "相机、存储".
         */
        private String joinPermissionNames(List<String> permissions) {
            try {
                if (permissions == null || permissions.size() == 0) {
                    return "";
                }
                java.util.Set set = new HashSet();
                for (int i = 0; i < permissions.size(); i++) {
                    // A permission with no entry maps to null, which TextUtils.isEmpty treats as
                    // empty, so that permission is skipped.
                    if (!TextUtils.isEmpty(permissionNames.get(permissions.get(i)))) {
                        set.add(permissionNames.get(permissions.get(i)));
                    }
                }
                if (set.isEmpty()) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (Object value : set) {
                    sb.append(value).append("、");
                }

                // Drops the trailing "、". It is a single char, so one deletion removes it.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Only scene types 0 to 9 lead to a dialog. For any other type, and for a null entry, the
         * method returns without calling the callback.
         */
        @Override
        public void onEvent(final RequestPermissionEventEntry requestPermissionEventEntry, Context context, final EventCallback<RequestPermissionEventEntry> eventCallback) {
            try {
                if (requestPermissionEventEntry == null) {
                    LogUtils.s(TAG, "收到七鱼回调权限事件，但requestPermissionEventEntry为空");
                    return;
                }
                final int type = requestPermissionEventEntry.getScenesType();
                LogUtils.s(TAG, "收到七鱼回调权限事件type：" + type + " 权限名称：" + requestPermissionEventEntry.getPermissionList());
                if (type == 0
                        || type == 4
                        || type == 5
                        || type == 6
                        || type == 2
                        || type == 3
                        || type == 1
                        || type == 7
                        || type == 8
                        || type == 9) {
                    String content = buildPermissionMessage(type, requestPermissionEventEntry.getPermissionList());
                    // The dialog is attached to whatever Activity the page tracker reports as
                    // current.
                    Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                    XiuAlertDialog xiuAlertDialog = new XiuAlertDialog(activity, null, content);
                    // Touches outside the dialog do not close it.
                    xiuAlertDialog.setCanceledOnTouchOutside(false);//点击外部不关闭
                    xiuAlertDialog.setOkText("继续");
                    xiuAlertDialog.setCancelText("关闭");
                    xiuAlertDialog.setOnDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
                        @Override
                        public void onCancle() {
                            if (eventCallback != null) {
                                // Closing reports onInterceptEvent, the same outcome the catch
                                // block below gives on failure.
                                eventCallback.onInterceptEvent();//取消
                            }
                        }

                        @Override
                        public void onOk() {
                            if (eventCallback != null) {
                                // Continuing passes the original entry back unchanged through
                                // onProcessEventSuccess.
                                eventCallback.onProcessEventSuccess(requestPermissionEventEntry);
                            }
                        }
                    });
                    xiuAlertDialog.show();


                }
            } catch (Exception e) {
                e.printStackTrace();
                // If building or showing the dialog throws, the event is intercepted rather than
                // left without a reply.
                if (eventCallback != null) {
                    eventCallback.onInterceptEvent();
                }
            }
        }

    }

}
