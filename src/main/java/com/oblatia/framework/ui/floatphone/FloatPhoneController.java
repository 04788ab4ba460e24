/*
 * Shows an incoming-call overlay window and drives the ring, permission and view helpers behind it
 * from one process-wide instance. show checks overlay permission, adds the shared FloatPhoneView
 * to the FloatWindowManager, fills it from a FloatPhoneInfo and starts ringing. It then installs a
 * listener that stops the ring and removes the window before passing any click on to the caller.
 * Each helper is created lazily on first use and then reused, so the view and window manager keep
 * the Context from the first call that built them. Every public method catches and prints its own
 * exceptions instead of throwing.
 */
package com.oblatia.framework.ui.floatphone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.ui.floatphone.FloatPhoneView.FloatViewClickListener;
import com.oblatia.framework.ui.utils.PermissionUtils;
import com.oblatia.sdk.core.LogUtils;

public class FloatPhoneController {

    private static final String TAG = "FloatPhoneController";

    private static FloatPhoneController instance;

    /**
     * Synchronized so that two threads calling at once cannot each build an instance; after the
     * first call the same object is always returned.
     */
    public static synchronized FloatPhoneController getInstance() {
        if (instance == null) {
            instance = new FloatPhoneController();
        }
        return instance;
    }

    private boolean visible = false;
    private FloatPhoneView phoneView;
    private FloatWindowManager windowManager;
    private FloatPhonePermissionManager permissionManager;
    private FloatPhoneRingManager ringManager;
    private MediaActionRequest actionRequest;

    private MediaActionRequest getActionRequest() {
        if(actionRequest == null) {
            actionRequest = new MediaActionRequest();
        }
        return actionRequest;
    }

    private FloatPhonePermissionManager getPermissionManager() {
        if (permissionManager == null) {
            permissionManager = new FloatPhonePermissionManager();
        }
        return permissionManager;
    }

    private FloatPhoneRingManager getRingManager() {
        if (ringManager == null) {
            ringManager = new FloatPhoneRingManager();
        }
        return ringManager;
    }

    /**
     * Built once with the first Context passed in. Later calls ignore their context and return the
     * same view, so only one overlay view exists.
     */
    private FloatPhoneView getPhoneView(Context context) {
        if (phoneView == null) {
            phoneView = new FloatPhoneView(context);
        }
        return phoneView;
    }

    private FloatWindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = new FloatWindowManager(context);
        }
        return windowManager;
    }

    /**
     * Gets the view through getPhoneView, which builds it if none exists, then asks the window
     * manager to remove it. Any exception from removeView is printed and swallowed.
     */
    public void hideFloatView(Context context, boolean isNoClick) {
        try {
            FloatPhoneView view = getPhoneView(context);
            FloatWindowManager windowManager = getWindowManager(context);
            if (view!= null) {
                windowManager.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestPermissions(Context context, CommomCallBack callback) {
        try {
            getPermissionManager().requestPermissions2(context, callback);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    public void show(Context context, FloatPhoneInfo info, FloatViewClickListener clickListener) {
        try {
            // Without overlay permission the window cannot be added, so any window still shown is
            // taken down and the call ends before ringing starts.
            if (!PermissionUtils.canDrawOverlays(context)) {
                LogUtils.m(TAG, "没有悬浮窗权限，无法弹窗");
                hideFloatView(context, false);
                return;
            }
            FloatPhoneView view = getPhoneView(context);
            FloatWindowManager windowManager = getWindowManager(context);
            // Placed at offset 0,0 with full width and content height, whatever FloatPhoneInfo
            // holds.
            windowManager.addView(view, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.fill(context, info);
            // FloatPhoneView reads its listener field only at click time, so setting the listener
            // after fill and ringing still catches every click.
            getRingManager().startRinging(context);
                // Each handler follows the same order: stop the ring, remove the window, then
                // forward to the caller's listener if one was given. The caller therefore sees the
                // click after the overlay is gone.
                view.setListener(new FloatViewClickListener() {
                @Override
                public void onPhotoClick(View clickedView) {
                    super.onPhotoClick(clickedView);
                    getRingManager().stopRinging(context);
                    hideFloatView(context, false);
                    if (clickListener != null) {
                        clickListener.onPhotoClick(clickedView);
                    }
                }

                @Override
                public void onNoClick(View clickedView) {
                    super.onNoClick(clickedView);
                    getRingManager().stopRinging(context);
                    hideFloatView(context, true);
                    if (clickListener != null) {
                        clickListener.onNoClick(clickedView);
                    }
                }

                    @Override
                    public void onRootClick(View clickedView) {
                        super.onRootClick(clickedView);
                        getRingManager().stopRinging(context);
                        hideFloatView(context, false);
                        if (clickListener != null) {
                            clickListener.onRootClick(clickedView);
                        }
                    }

                    @Override
                public void onYesClick(View clickedView) {
                    super.onYesClick(clickedView);
                    getRingManager().stopRinging(context);
                    hideFloatView(context, false);
                    if (clickListener != null) {
                        clickListener.onYesClick(clickedView);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startRinging(Context context) {
        getRingManager().startRinging(context);
    }

    public void stopRinging(Context context) {
        getRingManager().stopRinging(context);
    }
}
