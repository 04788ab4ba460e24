package com.oblatia.period.base.model;

import java.io.Serializable;

/** What a community small-video publish hands back to its page (the circle's callback data). */
public class PublishCommunitySmallVideoCallbackParams implements Serializable {
}
