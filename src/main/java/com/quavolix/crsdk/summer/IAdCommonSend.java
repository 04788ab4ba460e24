/*
 * Declares the host-side ad actions the SDK calls out to: opening an ad's jump target,
 * fragment-change listener registration, the current location and video full-screen and
 * normal-screen notifications.
 */
package com.quavolix.crsdk.summer;

import android.content.Context;

import com.quavolix.crsdk.model.CRModel;
import com.oblatia.app.common.listener.FragmentChangeListener;
import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("IAdCommonFunction")
public interface IAdCommonSend {

    void handleADJump(Context context, CRModel adItem);
    void registerFragmentChange(FragmentChangeListener listener);
    void unRegisterFragmentChange(FragmentChangeListener listener);

    String[] getLocation();

    void onVideoFullScreen();

    void onVideoNormalScreen();
}
