package com.quasalia.ui.account.model;

/**
 * The entity UserInfo under the name the account screens use, with the avatar they show.
 */
public class UserInfo extends com.quasalia.entity.UserInfo {
    private String Avatar;
    /** 1 for a super member, whose badge (SuperInfo) the my page shows. */
    private int SuperStatus;
    private SuperUserInfo SuperInfo;
    private double WithdrawableMoney;

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getSuperStatus() {
        return SuperStatus;
    }

    public void setSuperStatus(int superStatus) {
        SuperStatus = superStatus;
    }

    public SuperUserInfo getSuperInfo() {
        return SuperInfo;
    }

    public void setSuperInfo(SuperUserInfo superInfo) {
        SuperInfo = superInfo;
    }

    public double getWithdrawableMoney() {
        return WithdrawableMoney;
    }

    public void setWithdrawableMoney(double withdrawableMoney) {
        WithdrawableMoney = withdrawableMoney;
    }

    /** The super member's badge: its image and the page it opens. */
    public static class SuperUserInfo implements java.io.Serializable {
        private String Img;
        private String Url;

        public String getImg() {
            return Img;
        }

        public void setImg(String img) {
            Img = img;
        }

        public String getUrl() {
            return Url;
        }
    }
}
