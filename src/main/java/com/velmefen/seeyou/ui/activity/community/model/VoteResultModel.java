package com.velmefen.seeyou.ui.activity.community.model;

import java.io.Serializable;

/** The result of a vote, as VoteEvent and VoteUpdateEvent carry it; no file reads its fields yet. */
public class VoteResultModel implements Serializable {
}
