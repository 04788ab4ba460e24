/*
 * Carries five image string values as private fields with plain getters and setters and no other
 * logic. Nothing is checked or derived: each getter returns exactly what the matching setter last
 * stored, and every field stays null until it is set.
 */
package com.quasalia.entity;

public class APlanBGImg {

    private String AndroidBigImg;
    private String TitleImg;
    private String AndroidSmallImg;
    private String SmallImg;
    /**
     * FLKAndroidBigImg is a separate field from AndroidBigImg, and neither setter touches the
     * other.
     */
    private String FLKAndroidBigImg;

    public String getAndroidBigImg() {
        return AndroidBigImg;
    }

    public void setAndroidBigImg(String AndroidBigImg) {
        this.AndroidBigImg = AndroidBigImg;
    }

    public String getTitleImg() {
        return TitleImg;
    }

    public void setTitleImg(String TitleImg) {
        this.TitleImg = TitleImg;
    }

    public String getAndroidSmallImg() {
        return AndroidSmallImg;
    }

    public void setAndroidSmallImg(String AndroidSmallImg) {
        this.AndroidSmallImg = AndroidSmallImg;
    }

    public String getSmallImg() {
        return SmallImg;
    }

    public void setSmallImg(String SmallImg) {
        this.SmallImg = SmallImg;
    }

    public String getFLKAndroidBigImg() {
        return FLKAndroidBigImg;
    }

    public void setFLKAndroidBigImg(String FLKAndroidBigImg) {
        this.FLKAndroidBigImg = FLKAndroidBigImg;
    }
}
