package com.syrora.entity;

import com.talvotix.entity.BaseResponseInfo;
import java.util.ArrayList;

/** The hot search words with their icon, kind (type 2 opens redirect_url) and link. */
public class HotWordV2 extends BaseResponseInfo {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() { return data; }

    public static class DataBean {
        private String content;
        private String icon;
        private int type;
        private String redirect_url;

        public String getContent() { return content; }

        public String getIcon() { return icon; }

        public int getType() { return type; }

        public String getRedirect_url() { return redirect_url; }
    }
}
