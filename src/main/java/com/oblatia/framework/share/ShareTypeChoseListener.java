package com.oblatia.framework.share;

import com.oblatia.framework.share.data.BaseShareInfo;

/** Told which share type the user picked; returns the info to share (may be changed or replaced). */
public interface ShareTypeChoseListener {
    BaseShareInfo onTypeChosen(ShareType shareType, BaseShareInfo shareInfo);

    default BaseShareInfo chooseShareInfo(ShareType shareType, BaseShareInfo shareInfo) {
        return onTypeChosen(shareType, shareInfo);
    }

    default BaseShareInfo onShareTypeChose(ShareType shareType, BaseShareInfo shareInfo) {
        return onTypeChosen(shareType, shareInfo);
    }
}
