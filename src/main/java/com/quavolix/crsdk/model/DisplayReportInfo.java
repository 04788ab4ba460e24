/*
 * Pairs an ad with how much of its view is on screen and passes the visible fraction to the ad.
 */
package com.quavolix.crsdk.model;

public class DisplayReportInfo {
    public CRModel mData;
    public int mShowHeight;
    private final int mTotalHeight;

    public DisplayReportInfo(CRModel data,int showHeight,int totalHeight) {
        mData = data;
        mShowHeight = showHeight;
        mTotalHeight = totalHeight;
    }

    public void checkReportDisplayArea(){
        if(mData == null){
            return;
        }
        // A zero total reports 0.0 and avoids dividing by zero. Otherwise 150 of 300 pixels shown
        // gives 0.5.
        if(mTotalHeight == 0){
            mData.checkReportDisplayArea(0.0);
        }else{
            double rate = mShowHeight*1.0 / mTotalHeight;
            mData.checkReportDisplayArea(rate);
        }
    }
}
