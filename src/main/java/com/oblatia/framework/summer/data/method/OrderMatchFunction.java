/*
 * Dispatches integer codes to three personMatchOrder overloads on one OrderMatchImp; the code, not
 * the array length, picks the overload. All three return their values through invoke, while
 * invokeNoResult and invokeT have no cases and only log.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.quasalia.middleware.OrderMatchImp;
import com.oblatia.framework.summer.BaseMethod;

public class OrderMatchFunction extends BaseMethod {

    private OrderMatchImp impl = new OrderMatchImp();

    @Override public Class getImplClass() {
        return OrderMatchImp.class;
    }

    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          // Two arguments: an Activity and an uncast second value, so this overload takes an
          // Object there.
          case 784276278: return impl.personMatchOrder( (Activity) paramsValues[0],paramsValues[1]);
          // Five arguments: an Activity, then four Strings at indexes 1 to 4.
          case -1976415647: return impl.personMatchOrder( (Activity) paramsValues[0],(String) paramsValues[1],(String) paramsValues[2],(String) paramsValues[3],(String) paramsValues[4]);
          // Activity, Boolean, String. A three-element array sent with code 784276278 would still
          // pick the two-argument overload and ignore index 2.
          case -359782908: return impl.personMatchOrder( (Activity) paramsValues[0],(Boolean) paramsValues[1],(String) paramsValues[2]);
          default: name.split("$"); Log.e("summer", "not found implements method " + OrderMatchImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: Log.e("summer", "not found implements method " + OrderMatchImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + OrderMatchImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * Null or a target that is not an OrderMatchImp leaves the existing impl in use.
     */
    @Override public void setImpl(Object target) {
        if (target instanceof OrderMatchImp) {
            impl = (OrderMatchImp) target;
        }
    }
}
