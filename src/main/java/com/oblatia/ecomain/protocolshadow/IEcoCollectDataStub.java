package com.oblatia.ecomain.protocolshadow;

import com.oblatia.framework.summer.ProtocolShadow;

/** The page that hosts the collected goods as a tab: it shows the title bar's edit button (and whether it reads edit). */
@ProtocolShadow("EcoCollectDataStub")
public interface IEcoCollectDataStub {
    void showTitleBarEdit(boolean show, boolean isEditVisible);
}
