/*
 * Holds a menu Type and two lists of BottomMenuLine entries, Line1 and Line2. The lists start as
 * null, not empty, and the setters keep the given list reference without copying.
 */
package com.quasalia.entity;

import java.util.List;

public class BottomMenu {

    private int Type;
    private List<BottomMenuLine> Line1;
    private List<BottomMenuLine> Line2;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public List<BottomMenuLine> getLine1() {
        return Line1;
    }

    public void setLine1(List<BottomMenuLine> Line1) {
        this.Line1 = Line1;
    }

    public List<BottomMenuLine> getLine2() {
        return Line2;
    }

    public void setLine2(List<BottomMenuLine> Line2) {
        this.Line2 = Line2;
    }
}
