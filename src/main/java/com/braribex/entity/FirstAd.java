/*
 * Serializable second-level banner record holding a colour, a component type, a current index,
 * size strings and the SecondAd list shown inside it. Equality compares every field, checking
 * CurrentIndex first, then BackgroundColor, Height, Width, ComponentType and SecondAds. hashCode
 * mixes the same six fields, so equal objects hash alike. Height and Width are kept as strings,
 * not numbers, so "100" and "100.0" are unequal.
 */
package com.braribex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 第二层纬度
 */
public class FirstAd implements Serializable {
    private static final long serialVersionUID = -6103820442695577345L;
    private String BackgroundColor;
    private String ComponentType;
    /**
     * CurrentIndex is a primitive, so it is 0 when never set.
     */
    private int CurrentIndex;
    private String Height;
    private List<SecondAd> SecondAds;
    private String Width;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            FirstAd firstAd = (FirstAd) o;
            // The primitive index is compared first because it needs no null handling and fails
            // fast.
            if (this.CurrentIndex != firstAd.CurrentIndex) {
                return false;
            } else {
                // Each labelled block breaks out when the field matches, meaning both are null or
                // equal by String.equals; any other outcome falls through to return false.
                label87:
                {
                    if (this.BackgroundColor != null) {
                        if (this.BackgroundColor.equals(firstAd.BackgroundColor)) {
                            break label87;
                        }
                    } else if (firstAd.BackgroundColor == null) {
                        break label87;
                    }

                    return false;
                }

                label80:
                {
                    if (this.Height != null) {
                        if (this.Height.equals(firstAd.Height)) {
                            break label80;
                        }
                    } else if (firstAd.Height == null) {
                        break label80;
                    }

                    return false;
                }

                label73:
                {
                    if (this.Width != null) {
                        if (this.Width.equals(firstAd.Width)) {
                            break label73;
                        }
                    } else if (firstAd.Width == null) {
                        break label73;
                    }

                    return false;
                }

                // The last string field has no block: on a match the result comes straight from
                // the SecondAds comparison, which uses List.equals and so each SecondAd's equals
                // in order.
                if (this.ComponentType != null) {
                    if (this.ComponentType.equals(firstAd.ComponentType)) {
                        return this.SecondAds != null ? this.SecondAds.equals(firstAd.SecondAds) : firstAd.SecondAds == null;
                    }
                } else if (firstAd.ComponentType == null) {
                    return this.SecondAds != null ? this.SecondAds.equals(firstAd.SecondAds) : firstAd.SecondAds == null;
                }

                return false;
            }
        } else {
            return false;
        }
    }

    public String getBackgroundColor() {
        return this.BackgroundColor;
    }

    public String getComponentType() {
        return this.ComponentType;
    }

    public int getCurrentIndex() {
        return this.CurrentIndex;
    }

    public String getHeight() {
        return this.Height;
    }

    /**
     * Returns the stored list itself, so edits to it change this object's equality and hash.
     */
    public List<SecondAd> getSecondAds() {
        return this.SecondAds;
    }

    public String getWidth() {
        return this.Width;
    }

    @Override
    public int hashCode() {
        // Folds BackgroundColor, Height, Width, CurrentIndex, ComponentType and SecondAds in that
        // order, multiplying by 31 between steps and counting null fields as 0.
        int hashCode;
        if (this.BackgroundColor != null) {
            hashCode = this.BackgroundColor.hashCode();
        } else {
            hashCode = 0;
        }

        hashCode *= 31;
        int hashCode1;
        if (this.Height != null) {
            hashCode1 = this.Height.hashCode();
        } else {
            hashCode1 = 0;
        }

        hashCode = (hashCode + hashCode1) * 31;
        int hashCode2;
        if (this.Width != null) {
            hashCode2 = this.Width.hashCode();
        } else {
            hashCode2 = 0;
        }

        // Example: all references null and CurrentIndex 2 give 0 so far, then 2 here, 62 at the
        // next step and 1922 returned.
        hashCode2 = (hashCode + hashCode2) * 31 + this.CurrentIndex;
        int hashCode3;
        if (this.ComponentType != null) {
            hashCode3 = this.ComponentType.hashCode();
        } else {
            hashCode3 = 0;
        }

        hashCode3 = hashCode2 * 31 + hashCode3;
        int hashCode4;
        if (this.SecondAds != null) {
            hashCode4 = this.SecondAds.hashCode();
        } else {
            hashCode4 = 0;
        }

        return hashCode3 * 31 + hashCode4;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.BackgroundColor = backgroundColor;
    }

    public void setComponentType(String componentType) {
        this.ComponentType = componentType;
    }

    public void setCurrentIndex(int currentIndex) {
        this.CurrentIndex = currentIndex;
    }

    public void setHeight(String height) {
        this.Height = height;
    }

    public void setSecondAds(List<SecondAd> secondAds) {
        this.SecondAds = secondAds;
    }

    public void setWidth(String width) {
        this.Width = width;
    }
}
