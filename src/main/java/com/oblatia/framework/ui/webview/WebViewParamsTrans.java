package com.oblatia.framework.ui.webview;

import java.io.Serializable;

/** Layout of a web page shown as a bottom sheet: title bar, closing by pan or by tapping outside, and height. */
public class WebViewParamsTrans implements Serializable {
    public int topbarHidden;
    public int panClose;
    public int blankClose;
    /** Height as a share of the screen (used when heightPixel is 0). */
    public double heightRatio;
    public int heightPixel;
}
