package com.oblatia.yunqi.base;

import android.support.v4.app.FragmentActivity;

import com.oblatia.yunqi.base.scope.IModuleShareMemory;
import com.oblatia.yunqi.base.utils.FragmentStateHelper;

/** A fragment of the module scopes: its activity and the helper that tracks its visibility. */
public interface IBaseYunqiFragment extends IModuleShareMemory {
    FragmentActivity getHostActivity();

    FragmentStateHelper<Object> getStateHelper();
}
