/*
 * A serializable class with no fields or logic; an instance carries only its type.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import java.io.Serializable;

/**
 * 屏幕宽高改变
 */
public class ScreenSizeChangeEvent implements Serializable {

	public ScreenSizeChangeEvent() {
	}
}
