package com.oblatia.framework.ui.webview;

import java.io.Serializable;
import java.util.ArrayList;

/** Title bar of a mini-tool web page: title, colours, button style (1: white), menu entries, full screen. */
public class WebViewToolParams implements Serializable {
    public String toolTitle;
    public int titleColor = 0xFF000000;
    public int toolBackgroundColor = 0xFFFFFFFF;
    public int toolRightButtonStyle;
    public String closeKeyboard;
    public String shortcutIcon;
    public ArrayList<String> mores;
    public boolean isFullScreen;
}
