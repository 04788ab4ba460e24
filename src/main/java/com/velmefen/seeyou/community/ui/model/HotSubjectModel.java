package com.velmefen.seeyou.community.ui.model;

import java.io.Serializable;

/** A hot topic (#subject#) that can be inserted into a post; displayName is the text shown, e.g. "#标题#". */
public class HotSubjectModel implements Serializable {
    public long subject_id;
    public String subject_title;
    public String displayName;
    /** 0 when the subject is valid; anything else makes it plain text. */
    public int is_invalid;
    public String subject_redirect_url;
}
