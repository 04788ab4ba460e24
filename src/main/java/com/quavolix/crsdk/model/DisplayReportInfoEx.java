/*
 * Attaches a list position to a DisplayReportInfo and forwards the display check when one is set.
 */
package com.quavolix.crsdk.model;

public class DisplayReportInfoEx {
    public DisplayReportInfo mInfo;
    public int mPosition;
    public void checkReportDisplayArea() {
        if (mInfo!=null){
            mInfo.checkReportDisplayArea();
        }
    }
}
