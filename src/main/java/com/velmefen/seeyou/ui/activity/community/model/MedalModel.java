package com.velmefen.seeyou.ui.activity.community.model;

import java.io.Serializable;

/** A medal that a user wears (TopicUserModel.medal_list); no file reads its fields yet. */
public class MedalModel implements Serializable {
}
