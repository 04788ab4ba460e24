/*
 * Holds one shared LoadingViewConfig whose loadingImg, when nonzero, McLoadingViewController uses
 * as its animated loading image.
 */
package com.talvotix.view.loadingview.config;

public class LoadingViewConfig {
    /** 加载状态动画imgid*/
    public int loadingImg;

    private LoadingViewConfig() {
    }

    public static LoadingViewConfig getInstance() {
        return ConfigHoler.INSTANCE;
    }

    public LoadingViewConfig setLoadingImg(int loadingImgId) {
        this.loadingImg = loadingImgId;
        return this;
    }

    /**
     * The holder class is initialized on the first getInstance() call, which is when the single
     * instance is created.
     */
    private static class ConfigHoler {
        private static LoadingViewConfig INSTANCE = new LoadingViewConfig();
    }
}
