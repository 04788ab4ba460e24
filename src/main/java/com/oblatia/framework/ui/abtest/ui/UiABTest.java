package com.oblatia.framework.ui.abtest.ui;

import java.util.HashMap;

/** A page's UI experiment: its experiment key, the key its stay time is reported under, and extra values. */
public class UiABTest {
    public String exp_key;
    public String time_key;
    public HashMap<String, Object> params;
}
