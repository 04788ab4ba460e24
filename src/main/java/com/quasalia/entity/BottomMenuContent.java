/*
 * Carries the settings of one bottom menu entry as private fields, each read and written only
 * through its own getter and setter. The class holds no logic: setters store values as given, with
 * no range or null checks, and getters return them unchanged.
 */
package com.quasalia.entity;

public class BottomMenuContent{

    /**
     * Int fields start at 0 and string fields at null, so a getter returns those values for
     * anything whose setter has not run.
     */
    private int Id;
    private String Description;
    private String Url;
    private int FriendCircle;
    private int WxFriend;
    private int QqFriend;
    private int XlWeiBo;
    private int RewardRule;
    private int Refresh;
    private int Report;
    private int ShowNum;
    private String ShowName;

    /**
     * Parameter names match the capitalised field names, so this. is required for each assignment
     * to reach the field.
     */
    public void setId(int Id) {
        this.Id = Id;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public void setFriendCircle(int FriendCircle) {
        this.FriendCircle = FriendCircle;
    }

    public void setWxFriend(int WxFriend) {
        this.WxFriend = WxFriend;
    }

    public void setQqFriend(int QqFriend) {
        this.QqFriend = QqFriend;
    }

    public void setXlWeiBo(int XlWeiBo) {
        this.XlWeiBo = XlWeiBo;
    }

    public void setRewardRule(int RewardRule) {
        this.RewardRule = RewardRule;
    }

    public void setRefresh(int Refresh) {
        this.Refresh = Refresh;
    }

    public void setReport(int Report) {
        this.Report = Report;
    }

    public void setShowNum(int ShowNum) {
        this.ShowNum = ShowNum;
    }

    public void setShowName(String ShowName) {
        this.ShowName = ShowName;
    }

    public int getId() {
        return Id;
    }

    public String getDescription() {
        return Description;
    }

    public String getUrl() {
        return Url;
    }

    public int getFriendCircle() {
        return FriendCircle;
    }

    public int getWxFriend() {
        return WxFriend;
    }

    public int getQqFriend() {
        return QqFriend;
    }

    public int getXlWeiBo() {
        return XlWeiBo;
    }

    public int getRewardRule() {
        return RewardRule;
    }

    public int getRefresh() {
        return Refresh;
    }

    public int getReport() {
        return Report;
    }

    public int getShowNum() {
        return ShowNum;
    }

    public String getShowName() {
        return ShowName;
    }
}
