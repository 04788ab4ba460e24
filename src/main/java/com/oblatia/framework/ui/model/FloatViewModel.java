package com.oblatia.framework.ui.model;

/** What the floating bar shows: its left and right texts, the arrow's text, and for how long (ms). */
public class FloatViewModel {
    private String leftTxt;
    private String rightTxt;
    private String arrowLeftTxt;
    private int localControlDuring;

    public String getLeftTxt() {
        return leftTxt;
    }

    public void setLeftTxt(String leftTxt) {
        this.leftTxt = leftTxt;
    }

    public String getRightTxt() {
        return rightTxt;
    }

    public void setRightTxt(String rightTxt) {
        this.rightTxt = rightTxt;
    }

    public String getArrowLeftTxt() {
        return arrowLeftTxt;
    }

    public void setArrowLeftTxt(String arrowLeftTxt) {
        this.arrowLeftTxt = arrowLeftTxt;
    }

    public int getLocalControlDuring() {
        return localControlDuring;
    }

    public void setLocalControlDuring(int localControlDuring) {
        this.localControlDuring = localControlDuring;
    }
}
