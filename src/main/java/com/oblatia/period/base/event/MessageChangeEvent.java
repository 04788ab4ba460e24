package com.oblatia.period.base.event;

/** Posted when the message box's unread count may have changed; receivers read the count again. */
public class MessageChangeEvent {
}
