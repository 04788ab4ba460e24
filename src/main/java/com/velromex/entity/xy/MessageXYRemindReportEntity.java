/*
 * Models the reply to reminder submissions. The BaseResponseInfo wrapper holds a DataBean under
 * "data", and its dataList holds one RemindMessageReportBean per item. Each item carries a success
 * flag, a failure message and a unique_identify value, the same key name the remind-message
 * request bean sends. All three classes are Serializable with fixed serialVersionUIDs and are
 * filled by Gson.
 */
package com.velromex.entity.xy;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessageXYRemindReportEntity extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = 1166325627656456770L;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 3513478176087901513L;
        /**
         * The JSON key is camelCase dataList, unlike the snake_case keys inside each item, and
         * Gson needs it spelled exactly this way. The list stays null if the key is absent.
         */
        @SerializedName("dataList")
        private List<RemindMessageReportBean> dataList;

        public List<RemindMessageReportBean> getDataList() {
            return dataList;
        }

        public void setDataList(
            List<RemindMessageReportBean> dataList) {
            this.dataList = dataList;
        }

        public static class RemindMessageReportBean implements Serializable {

            private static final long serialVersionUID = -622560323647916206L;
            /**
             * Nothing here ties failMsg to operationSuc, so either may be present regardless of
             * the other.
             */
            @SerializedName("fail_msg")
            private String failMsg;
            @SerializedName("operation_suc")
            private boolean operationSuc;
            @SerializedName("unique_identify")
            private String uniqueIdentify;


            public String getFailMsg() {
                return failMsg;
            }

            public String getUniqueIdentify() {
                return uniqueIdentify;
            }

            public boolean isOperationSuc() {
                return operationSuc;
            }

            public void setFailMsg(String failMsg) {
                this.failMsg = failMsg;
            }

            public void setOperationSuc(boolean operationSuc) {
                this.operationSuc = operationSuc;
            }

            public void setUniqueIdentify(String uniqueIdentify) {
                this.uniqueIdentify = uniqueIdentify;
            }
        }
    }
}
