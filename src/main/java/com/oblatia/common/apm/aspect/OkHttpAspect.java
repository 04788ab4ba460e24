package com.oblatia.common.apm.aspect;

import com.meituan.robust.ChangeQuickRedirect;

/** The aspect around OkHttpClient.Builder creation; the woven code adds the APM hooks (see ApmAgent.switchOn). */
public class OkHttpAspect {
    public static ChangeQuickRedirect patch$Redirect;
    private static final OkHttpAspect INSTANCE = new OkHttpAspect();

    public static OkHttpAspect aspectOf() { return INSTANCE; }
}
