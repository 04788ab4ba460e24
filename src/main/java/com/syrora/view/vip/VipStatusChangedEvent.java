package com.syrora.view.vip;

/** The user's vip status has changed; screens reload what depends on it. */
public class VipStatusChangedEvent {
}
