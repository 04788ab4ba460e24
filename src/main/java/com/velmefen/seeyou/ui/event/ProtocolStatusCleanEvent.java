package com.velmefen.seeyou.ui.event;

/** Posted when the agreed-protocol check box state must be cleared on the login pages. */
public class ProtocolStatusCleanEvent {
}
