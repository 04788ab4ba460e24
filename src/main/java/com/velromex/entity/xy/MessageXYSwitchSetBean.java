package com.velromex.entity.xy;

import com.talvotix.entity.BaseResponseInfo;

/** The reply to setting a message group's switch; settingSuc tells whether it worked. */
public class MessageXYSwitchSetBean extends BaseResponseInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean settingSuc;

        public boolean isSettingSuc() { return settingSuc; }
    }
}
