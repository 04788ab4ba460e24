package com.oblatia.framework.ui.photo.model;

/** The picker's review (preview of the selection) was asked for. */
public class ClickReviewEvent {
}
