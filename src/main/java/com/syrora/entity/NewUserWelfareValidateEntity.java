package com.syrora.entity;

import com.talvotix.entity.BaseResponseInfo;

/** Whether the user may take the new-user welfare, and where to go. */
public class NewUserWelfareValidateEntity extends BaseResponseInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean validate;
        private String redirectUrl;

        public boolean isValidate() { return validate; }

        public String getRedirectUrl() { return redirectUrl; }
    }
}
