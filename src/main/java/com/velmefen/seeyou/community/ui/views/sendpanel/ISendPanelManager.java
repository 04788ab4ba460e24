/*
 * Contract that a send panel host gives its modules: the shared edit text, activity, panel config,
 * callback and panel height, plus panel switching and an int state, with six STATE constants
 * declared alongside.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.widget.EditText;

import com.oblatia.framework.ui.base.VelmefenActivity;

public interface ISendPanelManager
{
    int STATE_0 = 0;
    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
    int STATE_4 = 4;
    int STATE_5 = 5;

    SendPanelConfig getPanel();

    EditText getEditText();

    int getPanelHeight();

    boolean isPanelShown();

    SendPanelCallback getCallback();

    void switchPanel(int targetPanel, boolean enforce, boolean showKeyboard);

    VelmefenActivity getActivity();

    int getState();

    void setState(int state);
}
