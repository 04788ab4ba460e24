package com.velmefen.seeyou.ui.event;

/** The login screen was left. */
public class LoginLeaveEvent {
}
