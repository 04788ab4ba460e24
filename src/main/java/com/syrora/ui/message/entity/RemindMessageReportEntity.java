package com.syrora.ui.message.entity;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RemindMessageReportEntity extends BaseResponseInfo implements Serializable {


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
         * The key is "dataList" in camel case, unlike the snake_case keys elsewhere in this
         * package. Renaming it here drops the list to null.
         */
        @SerializedName("dataList")
        private List<RemindMessageReportBean> dataList;

        public List<RemindMessageReportBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<RemindMessageReportBean> dataList) {
            this.dataList = dataList;
        }
        /**
         * Outcome for one reported item. It uses the same unique_identify key as
         * RemindMessageEncodeBean.
         */
        public static class RemindMessageReportBean implements Serializable {


            private static final long serialVersionUID = -622560323647916206L;
            @SerializedName("fail_msg")
            private String failMsg;
            /**
             * A missing key leaves this false, so absent data reads as failure.
             */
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
