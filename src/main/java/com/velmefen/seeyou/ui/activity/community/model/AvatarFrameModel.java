package com.velmefen.seeyou.ui.activity.community.model;

import java.io.Serializable;

/** A user's avatar pendant (frame): its id (0 = none) and image url. */
public class AvatarFrameModel implements Serializable {
    public long id;
    public String url;
}
