package com.oblatia.framework.event;

/** Posted by the framework when its state changes, for pages to refresh. */
public class FrameworkEvent {
}
