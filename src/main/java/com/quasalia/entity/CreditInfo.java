package com.quasalia.entity;

import java.util.List;

/**
 * The user's credit level entries, each a text with the page that explains it.
 */
public class CreditInfo {
    private int Rt;
    private List<ResultBean> Result;

    public int getRt() {
        return Rt;
    }

    public void setRt(int rt) {
        Rt = rt;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    public static class ResultBean {
        private String Content;
        private String TargetUrl;

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getTargetUrl() {
            return TargetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            TargetUrl = targetUrl;
        }
    }
}
