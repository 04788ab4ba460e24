/*
 * Click handler for one menu entry: it closes the panel's popup if open, then passes its MenuItem
 * to the panel listener when one is set.
 */
package com.qiyukf.unicorn.ui.menu;

import android.view.View;

class ActionMenuPanelItemListener implements View.OnClickListener {
    final ActionMenuPanel panel;
    final MenuItem menuItem;

    ActionMenuPanelItemListener(ActionMenuPanel panel, MenuItem menuItem) {
        this.panel = panel;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        panel.dismissPopupMenu();
        if (panel.onMenuItemClickListener != null) {
            panel.onMenuItemClickListener.onMenuItemClick(menuItem);
        }
    }

}
