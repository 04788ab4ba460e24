/*
 * Carries a skin's type, version and file path through plain getters and setters with no checks.
 * The numbers start at 0 and the path at null until set.
 */
package com.oblatia.framework.ui.rnskin;

public class RnSkinInfo {
    private int skinType;
    private int skinVersion;
    private String skinPath;

    public int getSkinType() {
        return skinType;
    }

    public int getSkinVersion() {
        return skinVersion;
    }

    public String getSkinPath() {
        return skinPath;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    public void setSkinVersion(int skinVersion) {
        this.skinVersion = skinVersion;
    }

    public void setSkinPath(String skinPath) {
        this.skinPath = skinPath;
    }
}
