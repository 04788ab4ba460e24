package com.velmefen.seeyou.ui.activity.community.publish;

/**
 * Posted when the post upload queues (ready, running, finished) change.
 */
public class DequeChangeEvent {
}
