package com.velmefen.seeyou.ui.activity.community.mytopic;

import java.io.Serializable;

/** One of the user's own topics, as the topic list events carry them; no file reads its fields yet. */
public class MyTopicModel implements Serializable {
}
