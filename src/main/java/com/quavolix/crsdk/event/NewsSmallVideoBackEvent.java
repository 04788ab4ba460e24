package com.quavolix.crsdk.event;

/** Posted when the small-video page handles a back press. */
public class NewsSmallVideoBackEvent {
}
