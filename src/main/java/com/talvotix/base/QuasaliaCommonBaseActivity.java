/*
 * Base activity that sets its layout from getLayoutId() right after the parent's onCreate, and
 * reports its module type through FhGetModuleTypeController.
 */
package com.talvotix.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talvotix.controller.FhGetModuleTypeController;
import com.talvotix.interfaces.FhGetModuleType;
import com.talvotix.interfaces.FhModuleType;

public abstract class QuasaliaCommonBaseActivity extends QuasaliaBaseActivity implements FhGetModuleType {
    @Nullable
    @Override
    public FhModuleType getFhModuleType() {
        // May return null, as the annotation allows, so callers must check the result.
        return FhGetModuleTypeController.Companion.getModuleType(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so any setup the parent does there comes before the layout is
        // set.
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();


}
