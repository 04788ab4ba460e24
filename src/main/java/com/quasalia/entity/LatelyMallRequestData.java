/*
 * Extends BaseRequestData with a public KEY constant and a nested DataInfo that holds a long
 * timeStamp and an int type, both 0 until set.
 */
package com.quasalia.entity;

public class LatelyMallRequestData extends BaseRequestData {

    public static final String KEY = "MTk5MTRFRjA3NkRGMDc5MTFGRDZFMUI2RjcxOUMzOEM=";

    public static class DataInfo {
        private long timeStamp;
        private int type;

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
