/*
 * Wraps a PddAdkSummerImpl behind integer-coded dispatch with one live code: -75248484 in invoke
 * returns getPati(). Every other code, and every call to invokeNoResult or invokeT, logs the
 * target class and name under the tag "summer" and does nothing else.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.quasalia.middleware.PddAdkSummerImpl;
import com.oblatia.framework.summer.BaseMethod;

public class PddSdkSummer extends BaseMethod {

    /**
     * Constructed up front so the one code works without setImpl.
     */
    private PddAdkSummerImpl impl = new PddAdkSummerImpl();

    @Override public Class getImplClass() {
        return PddAdkSummerImpl.class;
    }

    /**
     * paramsValues is never read, since getPati takes no arguments.
     */
    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case -75248484: return impl.getPati( );
          default: name.split("$"); Log.e("summer", "not found implements method " + PddAdkSummerImpl.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: Log.e("summer", "not found implements method " + PddAdkSummerImpl.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + PddAdkSummerImpl.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * Replacement happens only for a PddAdkSummerImpl; null is ignored.
     */
    @Override public void setImpl(Object target) {
        if (target instanceof PddAdkSummerImpl) {
            impl = (PddAdkSummerImpl) target;
        }
    }
}
