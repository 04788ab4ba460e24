package com.lorradex.model;

/** A touch that a tracker detected, handed to TouchTracker.onTouchDetected. */
public class ClickEvent {
}
