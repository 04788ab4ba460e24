/*
 * Wraps a response based on BaseEntry with an error_code string and a SuperUserInfo payload that
 * holds issuper, remaintime and level.
 */
package com.quasalia.entity;

public class SuperInfo extends BaseEntry {

    private String error_code;

    private SuperUserInfo data;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public SuperUserInfo getData() {
        return data;
    }

    public void setData(
            SuperUserInfo data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so creating one in Java code needs an enclosing SuperInfo
     * instance, as in info.new SuperUserInfo().
     */
    public class SuperUserInfo {
        /**
         * issuper is an int rather than a boolean, and remaintime is text; neither is interpreted
         * here.
         */
        private int issuper;
        private String remaintime;
        private int level;

        public int getIssuper() {
            return issuper;
        }

        public void setIssuper(int issuper) {
            this.issuper = issuper;
        }

        public String getRemaintime() {
            return remaintime;
        }

        public void setRemaintime(String remaintime) {
            this.remaintime = remaintime;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
