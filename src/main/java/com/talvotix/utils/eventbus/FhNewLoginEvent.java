package com.talvotix.utils.eventbus;

/** A user has just logged in. */
public class FhNewLoginEvent {
}
