package com.velmefen.seeyou.ui.activity.community.note.model;

import java.io.Serializable;

/**
 * A published note, as the publish-success event carries it.
 */
public class NoteModel implements Serializable {
}
