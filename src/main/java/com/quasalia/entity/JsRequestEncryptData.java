/*
 * Holds a request envelope of datainfo text, a long ts and a sign string, plus a nested DataInfo
 * with a Data string and an int Uid.
 */
package com.quasalia.entity;

public class JsRequestEncryptData {

    /**
     * datainfo is a String rather than a DataInfo, so turning a DataInfo into this text, or back,
     * happens outside these classes.
     */
    private String datainfo;
    private long ts;
    private String sign;

    public String getDatainfo() {
        return datainfo;
    }

    public long getTs() {
        return ts;
    }

    public String getSign() {
        return sign;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public static class DataInfo {

        private String Data;
        private int Uid;

        public String getData() {
            return Data;
        }

        public int getUid() {
            return Uid;
        }

        public void setData(String Data) {
            this.Data = Data;
        }

        public void setUid(int Uid) {
            this.Uid = Uid;
        }
    }
}
