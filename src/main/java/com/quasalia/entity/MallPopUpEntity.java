/*
 * Holds three strings for one mall entry: MallCode, MallRate and MallIcon. MallRate is text, so a
 * caller that needs a number must parse it and handle null itself.
 */
package com.quasalia.entity;

public class MallPopUpEntity {
    private String MallCode;
    private String MallRate;
    private String MallIcon;

    public String getMallCode() {
        return MallCode;
    }

    public String getMallIcon() {
        return MallIcon;
    }

    public String getMallRate() {
        return MallRate;
    }

    public void setMallCode(String mallCode) {
        this.MallCode = mallCode;
    }

    public void setMallIcon(String mallIcon) {
        this.MallIcon = mallIcon;
    }

    public void setMallRate(String mallRate) {
        this.MallRate = mallRate;
    }
}
