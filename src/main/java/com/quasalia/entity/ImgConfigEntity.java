/*
 * Holds image and display settings as plain mutable fields, each reached through a matching getter
 * and setter with no checks; unset fields read as Java's 0 or null.
 */
package com.quasalia.entity;

public class ImgConfigEntity {

    /**
     * ImgType : 9
     * VerSion : 1.6.3.3
     * Domain :
     * ShowDiscount : 1
     * ShowFreeShip : 1
     * ShowAmortizationRate : 1
     * ImgFormat : resize,y_30,
     * ImgSizeDes : 640
     * TagVersion : 2.0
     */

    private int ImgType;
    /**
     * The field and its accessors keep the mixed-case spelling VerSion, so callers must use
     * getVerSion and setVerSion exactly as written.
     */
    private String VerSion;
    private String Domain;
    /**
     * ShowDiscount, ShowFreeShip and ShowAmortizationRate are ints, not booleans. Any int is
     * stored as given, callers decide which values mean on, and an unset flag reads 0.
     */
    private int ShowDiscount;
    private int ShowFreeShip;
    private int ShowAmortizationRate;
    private String ImgFormat;
    /**
     * ImgSizeDes is a String even though it holds a size, so a caller that needs a number must
     * parse it and handle null or non-numeric text itself.
     */
    private String ImgSizeDes;
    private String TagVersion;

    public int getImgType() {
        return ImgType;
    }

    public void setImgType(int ImgType) {
        this.ImgType = ImgType;
    }

    public String getVerSion() {
        return VerSion;
    }

    public void setVerSion(String VerSion) {
        this.VerSion = VerSion;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }

    public int getShowDiscount() {
        return ShowDiscount;
    }

    public void setShowDiscount(int ShowDiscount) {
        this.ShowDiscount = ShowDiscount;
    }

    public int getShowFreeShip() {
        return ShowFreeShip;
    }

    public void setShowFreeShip(int ShowFreeShip) {
        this.ShowFreeShip = ShowFreeShip;
    }

    public int getShowAmortizationRate() {
        return ShowAmortizationRate;
    }

    public void setShowAmortizationRate(int ShowAmortizationRate) {
        this.ShowAmortizationRate = ShowAmortizationRate;
    }

    public String getImgFormat() {
        return ImgFormat;
    }

    public void setImgFormat(String ImgFormat) {
        this.ImgFormat = ImgFormat;
    }

    public String getImgSizeDes() {
        return ImgSizeDes;
    }

    public void setImgSizeDes(String ImgSizeDes) {
        this.ImgSizeDes = ImgSizeDes;
    }

    public String getTagVersion() {
        return TagVersion;
    }

    public void setTagVersion(String TagVersion) {
        this.TagVersion = TagVersion;
    }
}
