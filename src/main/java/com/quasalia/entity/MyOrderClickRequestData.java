/*
 * Holds a request envelope of datainfo text, a long ts and a sign string, plus a Serializable
 * nested DataInfo with a long timeStamp and an int type.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class MyOrderClickRequestData {

    /**
     * datainfo : {"timeStamp":1467789512317,"Type":1}
     * ts : 1467789512420
     * sign : c4eb2ad53aee88f2257416a002045b6290447429
     */

    public static final String KEY_MY_ORDER = "NDgzZjMzOWIwN2EwYmFjNTVmNmYxZjNjNzNmYmUwNTM=";
    /**
     * The three TYPE_ values are plain ints 1, 2 and 3. Nothing in this class ties them to
     * DataInfo.type, and setType stores any int.
     */
    public static final int TYPE_AWAIT_ORDER = 1 ;
    public static final int TYPE_RETURN_ORDER = 2 ;
    public static final int TYPE_RED_BAG = 3 ;
    private static final long serialVersionUID = -4855078286168032574L;

    /**
     * datainfo is a String, not a DataInfo, so converting between the two happens outside this
     * class.
     */
    private String datainfo;
    private long ts;
    private String sign;

    public String getDatainfo() {
        return datainfo;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }


    public static class DataInfo implements  Serializable{
        /**
         * DataInfo declares its own serialVersionUID because it implements Serializable. Changing
         * the value breaks reading back earlier serialized DataInfo objects.
         */
        private static final long serialVersionUID = 6971812819620987524L;
        /**
         * timeStamp : 1467789512317
         * Type : 1
         */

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
