package com.oblatia.sdk.appcompat;

import java.util.List;

/** Makes the modules of an activity. */
public interface ActivityPackage {
    List<ActivityModule> createModules(AppActivity activity, ISuperActivityHandler handler);
}
