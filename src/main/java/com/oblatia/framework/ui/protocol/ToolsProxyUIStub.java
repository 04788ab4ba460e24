package com.oblatia.framework.ui.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

/** The tools module's side of the web pages' tool AB test: the inner tool's AB value, as a number string. */
@ProtocolShadow("ToolsProxyUI")
public interface ToolsProxyUIStub {
    String getPeriodToolInnerABString();
}
