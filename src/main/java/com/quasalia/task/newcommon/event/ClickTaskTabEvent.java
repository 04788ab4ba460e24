package com.quasalia.task.newcommon.event;

/**
 * Posted on the event bus when the task tab is tapped; the task page reloads on it.
 */
public class ClickTaskTabEvent {
}
