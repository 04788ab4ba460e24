package com.velmefen.seeyou.ui.activity.community.model;

import java.io.Serializable;

/**
 * A reply to a topic, as the reply event carries it.
 */
public class TopicReplyModel implements Serializable {
}
