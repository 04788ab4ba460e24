package com.velmefen.seeyou.community.ui.model;

import java.io.Serializable;

/** A community circle (block) as the send panel needs it: its reply photo limit and whether the pregnancy album is offered. */
public class BlockModel implements Serializable {
    /** Whether replies in the block may carry images (up to limit_reply_images). */
    public boolean reply_image = true;
    public int limit_reply_images = 3;
    public boolean open_pregnancy_album;
}
