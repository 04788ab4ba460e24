// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): its chat service can't be
// reached here, so no chat opens and there are no messages.
package com.qiyukf.unicorn.api.customization.title_bar;

public class TitleBarConfig {
    /** The right-hand menu text colour; 0 keeps the default. */
    public int titleBarRightTextColor;
}
