/*
 * Runnable posted with a delay that optionally empties its fragment's buffered exposure list, then
 * runs a reporting exposure upload on that fragment.
 */
package com.quasalia.ui.assistant;

/**
 * 延迟上传曝光任务
 */
class ExposureUploadTask implements  Runnable {
    final StoreFhFragment fragment;
    final boolean clearTemp;

    ExposureUploadTask(StoreFhFragment fragment, boolean clearTemp){
        this.fragment=fragment;
        this.clearTemp=clearTemp;
    }

    @Override
    public void run() {
        if(clearTemp){
            fragment.mTempExposureEntities.clear();
        }
        fragment.uploadStoreExposure(true);
    }
}
