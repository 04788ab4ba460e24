/*
 * Describes one welfare item with four strings and compares it by value. equals and hashCode both
 * use Icon, Text, Price and Code, so equal objects hash alike, and null fields are allowed.
 */
package com.talvotix.entity;

import java.io.Serializable;
import java.util.Objects;

public class WelfareInfo implements Serializable {
    private static final long serialVersionUID = -2250141514364460224L;


    /**
     * Text : 红包
     * Price : 1元
     * Code : DuiYuanPaHotMall0
     */

    private String Icon;
    private String Text;
    private String Price;
    private String Code;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Using instanceof instead of a class check lets a subclass instance compare equal; a null
        // argument fails this test and returns false.
        if (!(o instanceof WelfareInfo)) return false;

        WelfareInfo that = (WelfareInfo) o;

        return Objects.equals(getIcon(), that.getIcon())
                && Objects.equals(getText(), that.getText())
                && Objects.equals(getPrice(), that.getPrice())
                && Objects.equals(getCode(), that.getCode());
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }


    /**
     * The setters change the hashed fields, so altering an object held in a HashSet or used as a
     * HashMap key makes it unfindable there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getIcon(), getText(), getPrice(), getCode());
    }
}
