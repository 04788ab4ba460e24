/*
 * Dispatches six void operations on a UserSettingImp by integer code through invokeNoResult.
 * invoke and invokeT have no cases, so they log under the tag "summer" and return null. Five of
 * the six cases take a single argument; socketLoginResult takes two.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.quasalia.middleware.UserSettingImp;
import com.oblatia.framework.summer.BaseMethod;

import java.io.File;

public class UserSettingFunction extends BaseMethod {

    /**
     * Eager instance so every code works without setImpl.
     */
    private UserSettingImp impl = new UserSettingImp();

    @Override public Class getImplClass() {
        return UserSettingImp.class;
    }

    /**
     * No code matches, so nothing reaches UserSettingImp through this path.
     */
    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + UserSettingImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          // Index 0 must be an Integer, so a Long throws ClassCastException; index 1 must be a
          // String.
          case 1082059531: impl.socketLoginResult( (Integer) paramsValues[0],(String) paramsValues[1]); break;
          // The only case that needs a java.io.File at index 0.
          case 570521941: impl.deleteFile( (File) paramsValues[0]); break;
          case 1512462982: impl.cleanCache( (Activity) paramsValues[0]); break;
          case 1196865614: impl.checkUpdate( (Activity) paramsValues[0]); break;
          // loginOutMain and loginOut are separate codes, -105159711 and -1449098854, and both
          // need an Activity; sending one code does not run the other.
          case -105159711: impl.loginOutMain( (Activity) paramsValues[0]); break;
          case -1449098854: impl.loginOut( (Activity) paramsValues[0]); break;
          default: Log.e("summer", "not found implements method " + UserSettingImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + UserSettingImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * Keeps the existing impl when target is null or of another type.
     */
    @Override public void setImpl(Object target) {
        if (target instanceof UserSettingImp) {
            impl = (UserSettingImp) target;
        }
    }
}
