package com.velmefen.seeyou.ui.event;

/** The user declined to authorize the cancelled account again. */
public class ReauthorizeCancelEvent {
}
