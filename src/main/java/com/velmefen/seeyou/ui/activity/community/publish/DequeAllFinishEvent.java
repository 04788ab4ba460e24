package com.velmefen.seeyou.ui.activity.community.publish;

/**
 * Posted when every queued post upload has finished.
 */
public class DequeAllFinishEvent {
}
