/*
 * Supplies the activity modules for an AppActivity. Each createModules call returns a new list
 * holding a single ActivityDelegate built from the given activity and handler.
 */
package com.oblatia.framework.base;

import com.oblatia.sdk.appcompat.ActivityModule;
import com.oblatia.sdk.appcompat.ActivityPackage;
import com.oblatia.sdk.appcompat.AppActivity;
import com.oblatia.sdk.appcompat.ISuperActivityHandler;
import com.oblatia.sdk.wrapper.activity.ActivityDelegate;

import java.util.ArrayList;
import java.util.List;

public class DefaultActivityPackage implements ActivityPackage {
    @Override
    public List<ActivityModule> createModules(AppActivity activity, ISuperActivityHandler handler) {
        List<ActivityModule> list = new ArrayList<>();
        list.add(new ActivityDelegate(activity,handler));
        return list;
    }
}
