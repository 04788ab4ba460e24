package com.velmefen.seeyou.ui.activity.community.publish;

import java.io.Serializable;

/**
 * A topic (subject) linked to a post; the publish param and the publish-success event carry it.
 */
public class SubjectInfo implements Serializable {
}
