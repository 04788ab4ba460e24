/*
 * Serializable record of one mall banner: id, number, title, image and link URLs, remark, status,
 * a Sticked flag with its time, and a login flag. Each field is read and written through plain
 * accessors with no checks. toString, unless a patch supplies the result, prints every field in
 * declaration order.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class BannerMall implements Serializable {
    /**
     * Static, so not serialized with the object; read by the PatchProxy call in toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fixed UID keeps older serialized streams readable after fields are added; new fields
     * come back at their defaults.
     */
    private static final long serialVersionUID = 1L;

    private int Id;
    private int No;
    private String Title;
    private String ImgUrl;
    private String Url;
    private String Remark;
    private int Status;
    /**
     * Sticked is an int and StickedDateTime a string, and the two are set separately.
     */
    private int Sticked;
    private String StickedDateTime;
    /**
     * An int here, whereas Banner holds NeedLogin as a String, so code handling both must convert
     * one of them.
     */
    private int IsNeedLogin;

    public int getId() {
        return Id;
    }

    /**
     * Parameters share the field names, so every setter needs this. to reach the field.
     */
    public void setId(int Id) {
        this.Id = Id;
    }

    public int getNo() {
        return No;
    }

    public void setNo(int No) {
        this.No = No;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getSticked() {
        return Sticked;
    }

    public void setSticked(int Sticked) {
        this.Sticked = Sticked;
    }

    public String getStickedDateTime() {
        return StickedDateTime;
    }

    public void setStickedDateTime(String StickedDateTime) {
        this.StickedDateTime = StickedDateTime;
    }

    public int getIsNeedLogin() {
        return IsNeedLogin;
    }

    public void setIsNeedLogin(int IsNeedLogin) {
        this.IsNeedLogin = IsNeedLogin;
    }

    @Override
    public String toString() {

        // Returns the patch's string when one is supported.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1176, new Class[]{}, String.class);if (patchProxyResult.isSupported) {return (String)patchProxyResult.result;}
        return "BannerMall{" +
                "Id=" + Id +
                ", No=" + No +
                ", Title='" + Title + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", Url='" + Url + '\'' +
                ", Remark='" + Remark + '\'' +
                ", Status=" + Status +
                ", Sticked=" + Sticked +
                ", StickedDateTime='" + StickedDateTime + '\'' +
                ", IsNeedLogin=" + IsNeedLogin +
                '}';
    }
}
