package com.velmefen.seeyou.ui.activity.community.model;

import java.io.Serializable;

/** An attitude (praise and the like) on a topic, as AttitudeEvent and AttitudeState carry it; no file reads its fields yet. */
public class AttitudeModel implements Serializable {
}
