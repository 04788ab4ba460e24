/*
 * Carries a push request as a datainfo string, a sign string and a long ts, with plain accessors.
 * Nothing here computes, checks or parses any of them.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class PushRequestData implements Serializable {
    private static final long serialVersionUID = -8924416542207179343L;
    private String datainfo;
    private String sign;
    private long ts;

    public String getDatainfo() {
        return datainfo;
    }

    public String getSign() {
        return sign;
    }

    public long getTs() {
        return ts;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Static nested, so it can be built without a PushRequestData; it holds only a name.
     */
    public static class DataInfo implements Serializable {
        private static final long serialVersionUID = -6073584666146364010L;

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
