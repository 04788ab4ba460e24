/*
 * Holds one tab's image and target links, an int Type, a content string and several counters and
 * flags as Serializable fields. Each field has a getter and setter, with no logic between them.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class MyTab implements Serializable {


    /**
     * ImgUrl :
     * TargetUrl :
     * Type : 1
     * RedNum : 0
     * Content : 期待收益￥--
     */

    private static final long serialVersionUID = 4117352462239338714L;
    private String ImgUrl;
    private String TargetUrl;
    private int Type;
    /**
     * RedNum, redTip and redTipNum are separate ints that the class never relates to each other or
     * to the boolean flags.
     */
    private int RedNum;
    private String Content;
    /**
     * Fields are declared among the accessors: redTipNum, isNewRedPic, isReadRedPic and
     * isNewGeneralRedTip appear further down, so the full field set is spread through the class.
     */
    private int redTip;

    public int getRedTip() {
        return redTip;
    }

    public void setRedTip(int redTip) {
        this.redTip = redTip;
    }
    private int redTipNum;
    public int getRedTipNum() {
        return redTipNum;
    }

    public void setRedTipNum(int redTipNum) {
        this.redTipNum = redTipNum;
    }
    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String TargetUrl) {
        this.TargetUrl = TargetUrl;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getRedNum() {
        return RedNum;
    }

    public void setRedNum(int RedNum) {
        this.RedNum = RedNum;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * The boolean fields already start with is, so their accessors use the bare name. Field
     * isNewRedPic is read by isNewRedPic() and written by setNewRedPic, and isReadRedPic and
     * isNewGeneralRedTip follow the same pattern. All three start false.
     */
    public boolean isNewRedPic() {
        return isNewRedPic;
    }

    public void setNewRedPic(boolean newRedPic) {
        isNewRedPic = newRedPic;
    }

    private boolean isNewRedPic;
    private boolean isReadRedPic;

    public boolean isNewGeneralRedTip() {
        return isNewGeneralRedTip;
    }

    public void setNewGeneralRedTip(boolean newGeneralRedTip) {
        isNewGeneralRedTip = newGeneralRedTip;
    }

    private boolean isNewGeneralRedTip;

    public boolean isReadRedPic() {
        return isReadRedPic;
    }

    public void setReadRedPic(boolean readRedPic) {
        isReadRedPic = readRedPic;
    }
}
