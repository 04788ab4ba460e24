// Stand-in for the ad SDK's splash ad (the SDK is a stand-in that reaches no ad network, so no splash ad loads):
// every load ends as "no ad", and the start goes on to the main screen.
package com.quasalia.fhad.third.csj;

import com.quasalia.fhad.config.model.FhAdConfigModel;
import com.quasalia.fhad.listener.FhAdSplashGoToMainListener;
import com.quasalia.fhad.listener.param.LoadSplashCallbackParam;
import com.quasalia.fhad.listener.param.LoadSplashParam;
import com.quasalia.fhad.listener.param.ShowSplashParam;

/**
 * One splash ad request: the code id from the ad config, the load and its result.
 */
public class CsjAdController {

    /** The code the load reports when no ad came. */
    private static final int NO_AD = -1;
    private final LoadSplashParam param;
    private ShowSplashParam showParam;
    private boolean loaded;
    private boolean muted;

    public CsjAdController(LoadSplashParam param) {
        this.param = param;
    }

    public String getAdCodeId() {
        FhAdConfigModel config = param == null ? null : param.getConfigModel();
        return config == null || config.getData() == null ? null : config.getData().getAppCodeId();
    }

    public void startLoad() {
        loaded = false;
        if (param == null) {
            return;
        }
        if (param.getFhLoadSplashAdListener() != null) {
            param.getFhLoadSplashAdListener().onSplashAdLoad(new LoadSplashCallbackParam(NO_AD, "no ad"));
            param.getFhLoadSplashAdListener().onSplashAdCached(false);
        }
        FhAdSplashGoToMainListener goToMain = param.getGoToMainListener();
        if (goToMain != null) {
            goToMain.runOnce();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isReady() {
        return loaded;
    }

    public void setEventListener(ShowSplashParam showParam) {
        this.showParam = showParam;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** Shows the loaded ad in the param's container; without one the splash page closes. */
    public void showAd(ShowSplashParam showParam) {
        if (!loaded && showParam != null && showParam.getSplashActivity() != null) {
            showParam.getSplashActivity().finish();
        }
    }
}
