package com.oblatia.app.common.abtest.bean;

import java.util.HashMap;

/** An experiment event to report: the experiment, the action, a named value, the floor (-1 none) and extra params. */
public class ABTestPostBean {
    public ABTestBean.ABTestAlias experiment;
    public int action;
    public String name;
    public String value;
    public int floor = -1;
    public HashMap<String, Object> params;
}
