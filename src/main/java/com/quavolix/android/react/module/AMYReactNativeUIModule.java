/*
 * Lets JS drive the title bar and the loading state of the activity and React view that host this
 * module. Each title-bar setter hops to the UI thread through uiThread and checks the activity
 * again inside the runnable, because the activity may be gone by the time the runnable runs.
 * setLoadingState and getLoadingState translate between JS states 0–5 and the view's numeric
 * status codes through two mirrored tables, so a change to one table needs the matching change in
 * the other. showToast uses the current activity directly, and requestLayout asks the UI manager
 * to finish a batch on the UI thread.
 */
package com.quavolix.android.react.module;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.MeetyouReactBridge;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.quavolix.android.react.view.ReactView;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.Logger;

@ReactModule(name = AMYReactNativeUIModule.REACT_CLASS)
public class AMYReactNativeUIModule extends BaseVelmefenReactModule {
    protected static final String REACT_CLASS = "AMYReactNativeUIModule";

    public AMYReactNativeUIModule(int id, ReactApplicationContext reactContext) {
        super(id, reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void setRightButtonText(final String title) {
        Logger.info(REACT_CLASS, "setRightButtonText");
        // The outer check skips posting when there is no activity; the check inside run covers the
        // activity going away before the runnable executes.
        if (getVelmefenActivity() != null) {
            uiThread(new Runnable() {
                @Override
                public void run() {
                    if (getVelmefenActivity() != null) {
                        getVelmefenActivity().setRightBtnText(title);
                    }
                }
            });
        }
    }

    @ReactMethod
    public void setRightButtonImageUrl(final String url) {
        Logger.info(REACT_CLASS, "setRightButtonImageUrl");
        if (getVelmefenActivity() != null) {
            uiThread(new Runnable() {
                @Override
                public void run() {
                    if (getVelmefenActivity() != null) {
                        getVelmefenActivity().setRightBtnImageUrl(url);
                    }
                }
            });
        }
    }

    /**
     * There is no outer check here, but uiThread still drops the runnable when no activity is
     * current.
     */
    @ReactMethod
    public void setRightButtonEnable(final boolean enable) {
        Logger.info(REACT_CLASS, "setRightBtnEnable");
        uiThread(new Runnable() {
            @Override
            public void run() {
                if (getVelmefenActivity() != null) {
                    getVelmefenActivity().setRightBtnTextEnable(enable);
                }
            }
        });
    }

    @ReactMethod
    public void setRightButtonOnClickListener(final String listenerName) {
        Logger.info(REACT_CLASS, "setRightBtn");
        if (getVelmefenActivity() != null) {
            uiThread(new Runnable() {
                @Override
                public void run() {
                    if (getVelmefenActivity() != null) {
                        getVelmefenActivity().setRightBtnOnClickListener(listenerName);
                    }
                }
            });
        }
    }

    @ReactMethod
    public void setRightButtonTextColor(final int color) {
        Logger.info(REACT_CLASS, "setRightButtonTextColor");
        uiThread(new Runnable() {
            @Override
            public void run() {
                if (getVelmefenActivity() != null) {
                    if (MeetyouReactBridge.getBridge().getListener() != null) {
                        // When a bridge listener exists, its stored "color" value wins and the JS
                        // argument serves only as the default that getInt returns.
                        getVelmefenActivity().setRightBtnTextColor(MeetyouReactBridge.getBridge().getListener().getInt("color", color));
                    } else {
                        getVelmefenActivity().setRightBtnTextColor(color);
                    }
                }
            }
        });
    }

    @ReactMethod
    public void setTitle(final String title) {
        Logger.info(REACT_CLASS, "setTitle");
        uiThread(new Runnable() {
            @Override
            public void run() {
                if (getVelmefenActivity() != null) {
                    getVelmefenActivity().setTitleBarTitle(title);
                }
            }
        });
    }

    /**
     * States outside 0–5 fall into the default case and get the same code as state 4. For example,
     * setLoadingState(9) stores 20200001, and getLoadingState then reports 4 rather than 9.
     */
    @ReactMethod
    public void setLoadingState(final int state) {
        Logger.info(REACT_CLASS, "setLoadingState");
        uiThread(new Runnable() {
            @Override
            public void run() {
                // The view is found by this module's id through getReactView; when it is missing,
                // the call does nothing.
                ReactView reactView = getReactView();
                if (reactView != null) {
                    // map the JS state to the view's loading status code
                    switch (state) {
                        case 0:
                            reactView.setLoadingStatus(0);
                            break;
                        case 1:
                            reactView.setLoadingStatus(30300001);
                            break;
                        case 2:
                            reactView.setLoadingStatus(111101);
                            break;
                        case 3:
                            reactView.setLoadingStatus(50500001);
                            break;
                        case 4:
                            reactView.setLoadingStatus(20200001);
                            break;
                        case 5:
                            reactView.setLoadingStatus(40400001);
                            break;
                        default:
                            reactView.setLoadingStatus(20200001);
                            break;
                    }
                }
            }
        });

    }

    /**
     * Reads the status directly on the calling thread, while setLoadingState applies its change
     * only when its posted runnable runs, so a read right after a set can still see the old
     * status.
     */
    @ReactMethod
    public void getLoadingState(Promise promise) {
        Logger.info(REACT_CLASS, "getLoadingState");
        ReactView reactView = getReactView();
        if (reactView != null) {
            int resultStatus = reactView.getLoadingStatus();
            // map the view's loading status code back to the JS state
            switch (resultStatus) {
                case 0:
                    resultStatus = 0;
                    break;
                case 30300001:
                    resultStatus = 1;
                    break;
                case 111101:
                    resultStatus = 2;
                    break;
                case 50500001:
                    resultStatus = 3;
                    break;
                case 20200001:
                    resultStatus = 4;
                    break;
                case 40400001:
                    resultStatus = 5;
                    break;
                default:
                    // Codes missing from the table resolve the promise with -1 instead of
                    // rejecting it.
                    resultStatus = -1;
                    break;
            }
            promiseSuccess(promise, resultStatus);
        } else {
            // Rejects only when no view matches this module's id.
            promiseFail(promise);
        }
    }

    @ReactMethod
    public void showToast(final String text) {
        Logger.info(REACT_CLASS, "showToast");
        // Runs on the calling thread with whatever activity is current, without the UI-thread hop
        // the setters use.
        ToastUtils.show(getCurrentActivity(), text);
    }

    @ReactMethod
    public void requestLayout() {
        uiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // assertNotNull throws if the context is null; that exception and any failure
                    // inside onBatchComplete are printed and not reported to JS.
                    Assertions.assertNotNull(getReactApplicationContext())
                            .getNativeModule(UIManagerModule.class)
                            .onBatchComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
