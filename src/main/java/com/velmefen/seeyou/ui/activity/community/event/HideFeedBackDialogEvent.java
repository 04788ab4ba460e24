/*
 * A serializable class with no fields or logic; an instance carries only its type.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import java.io.Serializable;

/**
 * 隐藏 举报 对话框事件
 * 
 */
public class HideFeedBackDialogEvent implements Serializable {

	public HideFeedBackDialogEvent() {
	}
}
