/*
 * Bundles an HTTP result, the BlockModel it concerns and a message into three public fields set by
 * the constructor. The @Event annotation labels the class with the name CircleAddEvent.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.velmefen.seeyou.community.ui.model.BlockModel;
import com.oblatia.framework.summer.Event;
import com.oblatia.sdk.common.http.HttpResult;

@Event("CircleAddEvent")
public class CircleAddEvent {
	public HttpResult result;
	public BlockModel block;
	public String message;
	
	public CircleAddEvent(HttpResult result, BlockModel block, String message) {
		this.result = result;
		this.message = message;
		this.block = block;
	}
}
