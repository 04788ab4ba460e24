package com.quasalia.entity;

/**
 * What a web page asks to open in a shopping app: the mall, the link, the user and the cash-back rate.
 */
public class OpenAppEntity {
    private String mallCode;
    private String redirectMall;
    private String link;
    private String userId;
    private String yongjinRate;
    private String mallIcon;

    public String getMallCode() {
        return mallCode;
    }

    public void setMallCode(String mallCode) {
        this.mallCode = mallCode;
    }

    public String getRedirectMall() {
        return redirectMall;
    }

    public void setRedirectMall(String redirectMall) {
        this.redirectMall = redirectMall;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getYongjinRate() {
        return yongjinRate;
    }

    public void setYongjinRate(String yongjinRate) {
        this.yongjinRate = yongjinRate;
    }

    public String getMallIcon() {
        return mallIcon;
    }

    public void setMallIcon(String mallIcon) {
        this.mallIcon = mallIcon;
    }
}
