package com.velmefen.seeyou.community.ui.protocolshadow;

import android.content.Context;

import com.oblatia.framework.summer.Callback;
import com.oblatia.framework.summer.ProtocolShadow;

/** What the community asks of the pregnancy tools, under the protocol name "Community2PregnancyTools". */
@ProtocolShadow("Community2PregnancyTools")
public interface Community2PregnancyToolsStub {
    /** Opens the user's expectant package; the callback gets the text (and an image url) to reply with. */
    void jumpToMyExpectantPackage(Context context, Callback callback);
}
