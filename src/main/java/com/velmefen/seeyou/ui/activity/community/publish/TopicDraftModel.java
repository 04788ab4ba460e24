package com.velmefen.seeyou.ui.activity.community.publish;

import java.io.Serializable;

/**
 * A saved topic draft: its row id in the draft table (columnId, 0 before it is stored), the upload
 * state (PostConstants.STATUS_*) and the failure message of the last upload.
 */
public class TopicDraftModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public int columnId;
    public int upload_type;
    public String upload_fail_type;
}
