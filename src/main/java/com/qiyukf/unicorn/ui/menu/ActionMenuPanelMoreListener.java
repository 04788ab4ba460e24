/*
 * Click handler for the "more" icon: it drops the popup below the panel's row, 30dp left and 10dp
 * down, and dims the activity window to half opacity.
 */
package com.qiyukf.unicorn.ui.menu;

import android.view.View;

import com.qiyukf.basesdk.utils.system.ScreenUtils;

class ActionMenuPanelMoreListener implements View.OnClickListener {

    private final ActionMenuPanel panel;

    ActionMenuPanelMoreListener(ActionMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.popupWindow != null) {
            panel.popupWindow.showAsDropDown(panel.innerContainer,
                    -ScreenUtils.dp2px(30),
                    ScreenUtils.dp2px(10));
            //设置透明度
            panel.setBackgroundAlpha(0.5f);
        }

        // The listener gets a fresh DROP_DOWN item on every click, even when no popup exists.
        if (panel.onMenuItemClickListener != null) {
            panel.onMenuItemClickListener.onMenuItemClick(new MenuItem(MenuItem.MenuId.DROP_DOWN));
        }

    }

}
