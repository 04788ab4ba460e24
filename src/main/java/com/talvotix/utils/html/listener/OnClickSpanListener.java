package com.talvotix.utils.html.listener;

/** A listener for clicks on the spans of HTML text (links or images). */
public interface OnClickSpanListener {
}
