package com.velmefen.seeyou.ui.activity.community.model;

import java.io.Serializable;

/** A badge beside a user's name (TopicUserModel.badges); no file reads its fields yet. */
public class BadgeModel implements Serializable {
}
