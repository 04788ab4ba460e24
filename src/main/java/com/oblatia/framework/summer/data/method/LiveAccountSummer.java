/*
 * Exposes two getters of com.quasalia.middleware.LiveAccountSummer through integer-coded dispatch.
 * That class shares this class's simple name, so this file always writes it fully qualified.
 * invokeNoResult and invokeT match no code and only log.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class LiveAccountSummer extends BaseMethod {

    /**
     * Built at construction so both getters work without setImpl.
     */
    private com.quasalia.middleware.LiveAccountSummer impl = new com.quasalia.middleware.LiveAccountSummer();

    @Override public Class getImplClass() {
        return com.quasalia.middleware.LiveAccountSummer.class;
    }

    /**
     * Code 290055247 returns getAvatar() and 1811233388 returns getUserName(); any other code logs
     * and returns null.
     */
    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case 290055247: return impl.getAvatar( );
          case 1811233388: return impl.getUserName( );
          default: name.split("$"); Log.e("summer", "not found implements method " + com.quasalia.middleware.LiveAccountSummer.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * No cases: every call only logs the class and name under the tag "summer".
     */
    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: Log.e("summer", "not found implements method " + com.quasalia.middleware.LiveAccountSummer.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + com.quasalia.middleware.LiveAccountSummer.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * Null or a different type is ignored and the current instance stays.
     */
    @Override public void setImpl(Object target) {
        if (target instanceof com.quasalia.middleware.LiveAccountSummer) {
            impl = (com.quasalia.middleware.LiveAccountSummer) target;
        }
    }
}
