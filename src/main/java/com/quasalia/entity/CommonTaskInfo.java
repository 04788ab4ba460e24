/*
 * Holds one task response, an int result code rt and a CommonTask payload, serializable as a whole
 * through java.io serialization.
 */
package com.quasalia.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommonTaskInfo implements Serializable {
        /**
         * Fixed stream version; changing it makes instances serialized with the old value fail to
         * load with InvalidClassException.
         */
        private static final long serialVersionUID = -7571180447699494982L;
        private int rt;//	返回值	是	true	success
        private CommonTask data;//	返回数据	是	true	第三方数据原样返回

        public CommonTask getData() {
            return data;
        }

        public int getRt() {
            return rt;
        }

        public void setData(CommonTask data) {
            this.data = data;
        }

        public void setRt(int rt) {
            this.rt = rt;
        }
}
