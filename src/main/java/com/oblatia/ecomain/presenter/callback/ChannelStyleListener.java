package com.oblatia.ecomain.presenter.callback;

/** A channel list whose style the list style switch or the user changes. */
public interface ChannelStyleListener {
    void onSwitchStyleChanged(int switchItemType, boolean newStatus, boolean switchListStyleSwitch);

    void onSysStyleChanged(boolean isGrid, boolean isChangedByUser);
}
