package com.oblatia.period.base.feedback;

import java.io.Serializable;

/** One reason offered when the user closes a news card: its id, type and text, and whether it is chosen. */
public class NewsCloseFeedBackModel implements Serializable {
    public int id;
    public int type;
    public String val;
    public boolean isSelect;
}
