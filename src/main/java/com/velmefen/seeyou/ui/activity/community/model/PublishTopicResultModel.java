package com.velmefen.seeyou.ui.activity.community.model;

import java.io.Serializable;

/**
 * What publishing a topic returns, as the publish-success event carries it.
 */
public class PublishTopicResultModel implements Serializable {
}
