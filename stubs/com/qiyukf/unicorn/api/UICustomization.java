// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): its chat service can't be
// reached here, so no chat opens and there are no messages.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class UICustomization implements Serializable {
    public int textMsgColorLeft;
    public int textMsgColorRight;
    public boolean titleCenter;
    public int robotBtnBack;
    public int robotBtnTextColor;
    public int msgListViewDividerHeight = -1;
    /** 1: a dark title bar, which takes light icons. */
    public int titleBarStyle;
    /** Bubble backgrounds of received and sent messages; 0 keeps the default. */
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
}
