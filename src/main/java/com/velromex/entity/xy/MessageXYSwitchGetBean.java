package com.velromex.entity.xy;

import com.talvotix.entity.BaseResponseInfo;

/** The state of a message group's switch. */
public class MessageXYSwitchGetBean extends BaseResponseInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int switchStatus;

        public int getSwitchStatus() { return switchStatus; }
    }
}
