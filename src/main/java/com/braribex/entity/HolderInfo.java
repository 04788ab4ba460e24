/*
 * Serializable set of integer placement values: four edges, a type, a width and a height. Equality
 * requires all seven values to match, and hashCode folds the same seven with a multiplier of 31,
 * so equal instances hash alike.
 */
package com.braribex.entity;

import java.io.Serializable;

/**
 * 点位信息
 */
public class HolderInfo implements Serializable {
    private static final long serialVersionUID = -6773967489339510710L;
    private int Bottom;
    private int Height;
    private int Left;
    private int Right;
    private int Top;
    private int Type;
    private int Width;

    public int getBottom() {
        return this.Bottom;
    }

    public int getHeight() {
        return this.Height;
    }

    public int getLeft() {
        return this.Left;
    }

    public int getRight() {
        return this.Right;
    }

    public int getTop() {
        return this.Top;
    }

    public int getType() {
        return this.Type;
    }

    public int getWidth() {
        return this.Width;
    }

    @Override
    public int hashCode() {
        // The order is Left, Right, Top, Bottom, Type, Width, Height, so swapping two values
        // generally changes the hash. Example: Left 1 with the rest 0 gives 31 to the sixth power,
        // 887503681, while Height 5 alone gives 5; larger values can overflow int and wrap around.
        int hashCode = this.Left;
        hashCode = hashCode * 31 + this.Right;
        hashCode = hashCode * 31 + this.Top;
        hashCode = hashCode * 31 + this.Bottom;
        hashCode = hashCode * 31 + this.Type;
        hashCode = hashCode * 31 + this.Width;
        return hashCode * 31 + this.Height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass comparison rather than instanceof, so a subclass instance never equals a
        // HolderInfo.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HolderInfo other = (HolderInfo) obj;
        return this.Left == other.Left
                && this.Right == other.Right
                && this.Top == other.Top
                && this.Bottom == other.Bottom
                && this.Type == other.Type
                && this.Width == other.Width
                && this.Height == other.Height;
    }

    public void setBottom(int bottom) {
        this.Bottom = bottom;
    }

    public void setHeight(int height) {
        this.Height = height;
    }

    public void setLeft(int left) {
        this.Left = left;
    }

    public void setRight(int right) {
        this.Right = right;
    }

    public void setTop(int top) {
        this.Top = top;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public void setWidth(int width) {
        this.Width = width;
    }
}
