package com.oblatia.framework.skin;

/** Posted when the skin changes, so that pages apply it again. */
public class SkinUpdateEvent {
}
