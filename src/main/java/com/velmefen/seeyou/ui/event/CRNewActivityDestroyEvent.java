package com.velmefen.seeyou.ui.event;

/** Posted when the full-screen CR ad page closes. */
public class CRNewActivityDestroyEvent {
}
