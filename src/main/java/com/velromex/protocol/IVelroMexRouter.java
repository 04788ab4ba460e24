/*
 * Contract, tagged through @ProtocolShadow with a string name, for three actions from an Activity:
 * jumpToKeFu, reordering a list of FH group items, and handling a SecondAd together with an error
 * code.
 */
package com.velromex.protocol;

import android.app.Activity;

import com.braribex.entity.SecondAd;
import com.velromex.entity.fh.MessageFHGroupInfoItem;
import com.oblatia.framework.summer.ProtocolShadow;

import java.util.List;

@ProtocolShadow("IVelroMexKeFuRouterFunction")
public interface IVelroMexRouter {
    void jumpToKeFu(Activity activity);

    List<MessageFHGroupInfoItem> sortMessageFHList(List<MessageFHGroupInfoItem> list, Activity activity);

    void jumpToBanner(Activity activity, SecondAd secondAd, int errorCode);
}
