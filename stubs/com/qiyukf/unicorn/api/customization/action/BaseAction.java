// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): its chat service can't be
// reached here, so no chat opens and there are no messages.
package com.qiyukf.unicorn.api.customization.action;

/**
 * A button of the chat's "more" panel: its icon, its title and what a tap does.
 */
public abstract class BaseAction {
    private final int iconResId;
    private final int titleId;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public abstract void onClick();
}
