/*
 * Runs share requests through two static chains of interceptors around a platform controller.
 * startShareInternal checks the network and lets each ShareInterceptor rewrite the BaseShareInfo.
 * If any ShareSyncInterceptor is registered, the sync chain then runs on an IO task and only
 * afterwards is the controller configured and started; otherwise this happens at once.
 * afterExecute and syncAfterExecute apply the same chaining to results. The singleton instance
 * separately holds an enabled flag and a list of activity names for which filterShareTypes returns
 * the input unchanged.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.common.apm.util.NetworkUtil;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareControllerRegistry;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareInterceptorManager {
    /**
     * Interceptors run in registration order. The lists are static, so registrations outlive any
     * instance.
     */
    private static List<ShareInterceptor> interceptors = new ArrayList<ShareInterceptor>();
    private static List<ShareSyncInterceptor> syncInterceptors = new ArrayList<ShareSyncInterceptor>();
    /**
     * Names are compared with Activity.getLocalClassName, so entries must use that form.
     */
    private ArrayList<String> excludedActivities = new ArrayList<>();
    private boolean enabled = false;

    /**
     * @param shareInterceptor 增加分享拦截器，
     */
    public static void addShareInterceptor(ShareInterceptor shareInterceptor) {
        addInterceptor(shareInterceptor);
    }

    public static boolean removeShareInterceptor(ShareInterceptor shareInterceptor) {
        return removeInterceptor(shareInterceptor);
    }

    /**
     * Duplicates are allowed, so the same interceptor added twice runs twice.
     */
    public static void addInterceptor(ShareInterceptor shareInterceptor) {
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        }
        interceptors.add(shareInterceptor);
    }

    /**
     * @param shareInterceptor 增加分享拦截器，
     */
    public static void addSyncInterceptor(ShareSyncInterceptor shareInterceptor) {
        if (syncInterceptors == null) {
            syncInterceptors = new ArrayList<>();
        }
        syncInterceptors.add(shareInterceptor);
    }

    /**
     * 单例
     */
    public static ShareInterceptorManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        static ShareInterceptorManager instance = new ShareInterceptorManager();
    }

    /**
     * 分享类型选择浮层显示
     */
    public static void showShare(Activity activity, BaseShareInfo info) {
        // An exception from one interceptor is swallowed and skips every interceptor after it.
        try {
            for (ShareInterceptor shareInterceptor : interceptors) {
                shareInterceptor.showShare(activity, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享内容设置前
     */
    public static BaseShareInfo beforeExecute(Activity activity, ShareType type, BaseShareInfo shareInfo) {
        // Each interceptor receives the info produced so far; a non-null return replaces it and
        // null keeps it. For example, if A returns X and B returns null, the result is X. Any
        // exception makes the whole call return null.
        try {
            for (ShareInterceptor shareInterceptor : interceptors) {
                BaseShareInfo info = shareInterceptor.beforeExecute(activity, type, shareInfo);
                if (info != null) {
                    shareInfo = info;
                }
            }
            return shareInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same chaining as beforeExecute, applied to the sync interceptors. startShareInternal calls
     * it from an IO task rather than inline.
     */
    public static BaseShareInfo syncBeforeExecute(Activity activity, ShareType type, BaseShareInfo shareInfo) {
        try {
            for (ShareSyncInterceptor shareInterceptor : syncInterceptors) {
                BaseShareInfo info = shareInterceptor.beforeExecuteSync(activity, type, shareInfo);
                if (info != null) {
                    shareInfo = info;
                }
            }
            return shareInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ShareItemController startShare(Activity activity, ShareType type, BaseShareInfo shareInfo) {
        return startShareInternal(activity, type, shareInfo, null);
    }

    /**
     * 分享内容设置后
     */
    public static BaseShareInfo afterExecute(ShareType type, BaseShareInfo shareInfo, ShareResult result) {
        try {
            for (ShareInterceptor shareInterceptor : interceptors) {
                BaseShareInfo info = shareInterceptor.afterExecute(type, shareInfo, result);
                if (info != null) {
                    shareInfo = info;
                }
            }
            return shareInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BaseShareInfo syncAfterExecute(ShareType type, BaseShareInfo shareInfo, ShareResult result) {
        try {
            for (ShareSyncInterceptor shareInterceptor : syncInterceptors) {
                BaseShareInfo info = shareInterceptor.afterExecuteSync(type, shareInfo, result);
                if (info != null) {
                    shareInfo = info;
                }
            }
            return shareInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 移除分享拦截器
     */
    public static boolean removeInterceptor(ShareInterceptor shareInterceptor) {
        // Removes only the first equal occurrence and returns whether one was found.
        try {
            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            return interceptors.remove(shareInterceptor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean removeSyncInterceptor(ShareSyncInterceptor shareInterceptor) {
        try {
            if (syncInterceptors == null) {
                syncInterceptors = new ArrayList<>();
            }
            return syncInterceptors.remove(shareInterceptor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void addExcludedActivity(String shareActivity) {
        if (!excludedActivities.contains(shareActivity)) {
            excludedActivities.add(shareActivity);
        }
    }

    /**
     * Only stored here; no method in this class reads it.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static ShareItemController startShareInternal(final Activity activity, final ShareType type, BaseShareInfo shareInfo, ShareResultCallback callback) {
        // Without a network connection, a toast is shown and null is returned, so no controller is
        // created and no callback fires.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showToastResSafely(activity, R.string.network_error_no_network);
            return null;
        }
        try {
            BaseShareInfo beforeInfo = beforeExecute(activity, type, shareInfo);
            // beforeExecute returns null when an interceptor throws, and the original info is then
            // used.
            if (beforeInfo == null) {
                beforeInfo = shareInfo;
            }
            final BaseShareInfo info = beforeInfo;
            ShareItemController shareController;

            // With sync interceptors, the controller is returned before it has its info or
            // callback and before it has shared. Those steps run in onFinish once
            // syncBeforeExecute completes. A null result from that chain falls back to the
            // pre-chain info.
            if (syncInterceptors.size() > 0) {
                final ShareItemController controller = ShareControllerRegistry.createController(type, activity);
                shareController = controller;
                final ShareResultCallback shareResultCallback = callback;
                ThreadUtil.addOtherIoTask(activity, false, "", new ThreadUtil.ITasker() {
                    @Override
                    public Object onExcute() {
                        return syncBeforeExecute(activity, type, info);
                    }

                    @Override
                    public void onFinish(Object o) {
                        BaseShareInfo shareInfo = o != null ? (BaseShareInfo) o : info;
                        controller.updateShareInfo(shareInfo);
                        if (shareResultCallback != null && controller != null) {
                            controller.addShareCallback(shareResultCallback);
                        }
                        if (controller != null) {
                            controller.performShare();
                        }
                    }
                });
            } else {
                // Without sync interceptors, the controller is configured and started before this
                // method returns. The callback is registered before performShare runs.
                shareController = ShareControllerRegistry.createController(type, activity);
                shareController.updateShareInfo(info);

                if (callback != null && shareController != null) {
                    shareController.addShareCallback(callback);
                }
                if (shareController != null) {
                    shareController.performShare();
                }
            }
            return shareController;
        } catch (Exception e) {
            // Any exception, including one thrown while creating the controller, leads to a null
            // return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按固定顺序保留输入中包含的分享类型
     */
    public ShareType[] filterShareTypes(Activity activity, ShareType[] input) {
        try {
            // Activities listed through addExcludedActivity get the input back unchanged.
            String activityName = activity.getLocalClassName();
            if (excludedActivities.contains(activityName)) {
                return input;
            }
            // Fixed display order; input types absent from this list are dropped.
            ShareType[] shareTypes = {ShareType.WX_FRIENDS, ShareType.WX_CIRCLES, ShareType.XHS, ShareType.DOUYIN, ShareType.QQ_FRIENDS, ShareType.QQ_ZONE, ShareType.SINA, ShareType.SHARE_TALK, ShareType.DING_TALK, ShareType.SAVE_IMAGE, ShareType.SMS, ShareType.REFRESH_URL, ShareType.FAVORITE_TIP, ShareType.FAVORITED_TIP, ShareType.REPORT_ERROR, ShareType.COPY_URL, ShareType.REPORT_URL, ShareType.FEED_BACK};
            ArrayList<ShareType> filterdTypes = new ArrayList<>();
            // For each type in the fixed order, every input entry with the same getShareType value
            // adds it once. So input [SINA, WX_FRIENDS] returns [WX_FRIENDS, SINA], and a type
            // listed twice in the input appears twice.
            for (int i = 0, length = shareTypes.length; i < length; i++) {
                ShareType shareType = shareTypes[i];
                for (ShareType newShareType : input) {
                    if (shareType.getShareType() == newShareType.getShareType()) {
                        filterdTypes.add(shareType);
                    }
                }
            }
            ShareType[] result = new ShareType[filterdTypes.size()];
            return filterdTypes.toArray(result);
        } catch (Exception e) {
            // On any failure, the input is returned as given.
            e.printStackTrace();
        }
        return input;
    }
}
