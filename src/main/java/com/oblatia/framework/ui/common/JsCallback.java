package com.oblatia.framework.ui.common;

/** Handed the result that a dispatched page action sends back (see OblaTiaJSBridgeUtil.registerCallBack). */
public interface JsCallback extends ResultCallback {
}
