package com.quavolix.crsdk.event;

/**
 * Posted to preload an ad's landing page.
 */
public class InmobiPreloadEvent {
    public String mLandingPageUrl;

    public InmobiPreloadEvent(String landingPageUrl) {
        mLandingPageUrl = landingPageUrl;
    }
}
