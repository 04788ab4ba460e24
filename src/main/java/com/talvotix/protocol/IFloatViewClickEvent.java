/*
 * Declares one call that submits a click event, given an Activity and a task id string.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("FloatViewClickEventFunction")
public interface IFloatViewClickEvent {
    void submitClickEvent(Activity mContext, String tobTaskId);
}
