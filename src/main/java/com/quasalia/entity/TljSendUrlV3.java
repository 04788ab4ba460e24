/*
 * Maps a server reply that holds an error code, an error message and a Data payload. The payload
 * carries a send URL and an integer status.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class TljSendUrlV3 extends com.talvotix.entity.BaseEntry{

    /**
     * data : {"SendUrl":" & t.url=http%3a%2f%2fm.taobao.com%2fitems%2f18271811934.htm","Status":1}
     * error_code : 0
     * error_msg :
     */

    private Data data;
    /**
     * In the sample reply above, 0 comes with a filled data object and an empty message.
     */
    private int error_code;
    private String error_msg;

    public Data getData() {
        return data;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    /**
     * Data is an inner class, so an instance built outside a TljSendUrlV3 needs the syntax
     * outer.new Data().
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * Not static, so each Data keeps a hidden reference to the enclosing reply, and Java
     * serialization writes that reply too.
     */
    public class Data implements Serializable {
        /**
         * SendUrl :  & t.url=http%3a%2f%2fm.taobao.com%2fitems%2f18271811934.htm
         * Status : 1
         */
        private static final long serialVersionUID = 639658052264436374L;
        /**
         * Per the sample, the URL arrives already percent-encoded, and this class stores it as
         * received without decoding.
         */
        private String SendUrl;
        private int Status;

        public String getSendUrl() {
            return SendUrl;
        }

        public int getStatus() {
            return Status;
        }

        public void setSendUrl(String SendUrl) {
            this.SendUrl = SendUrl;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}
