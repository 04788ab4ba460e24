/*
 * Pairs an HTTP result with the numeric id of the block it concerns; unlike the add event, it
 * carries no model or message.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.oblatia.framework.summer.Event;
import com.oblatia.sdk.common.http.HttpResult;

@Event("CircleRemoveEvent")
public class CircleRemoveEvent {
	public HttpResult result;
	public int blockId;
	
	public CircleRemoveEvent(HttpResult result, int blockId) {
		this.result = result;
		this.blockId = blockId;
	}
}
