package com.quasalia.task.newcommon.event;

/**
 * Posted on the event bus when a task dialog has shown; the task page reports the exposure.
 */
public class ExposureTaskEvent {
}
