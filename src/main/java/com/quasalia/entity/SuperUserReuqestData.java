/*
 * Holds a request body of datainfo, sign and ts, plus a nested Serializable DataInfo that carries
 * an int Uid. Nothing here builds datainfo from a DataInfo or computes sign, so both values must
 * be prepared before the setters are called.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class SuperUserReuqestData implements Serializable{

    /**
     * Both classes declare explicit UIDs; changing either one stops previously written objects of
     * that class from being read back.
     */
    private static final long serialVersionUID = -4855078286168031677L;

    /**
     * Datainfo
     */
    private String datainfo;

    /**
     * Sign
     */
    private String sign;

    /**
     * Ts
     */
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

    public static class DataInfo implements Serializable{


        private static final long serialVersionUID = 6971812819620847912L;
        /**
         * Uid
         */
        private int Uid;

        public int getUid() {
            return Uid;
        }

        public void setUid(int uid) {
            Uid = uid;
        }
    }
}
