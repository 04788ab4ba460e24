/*
 * Selects one of four switchToLoginActivity overloads on a SwitchToLoginImp by integer code, all
 * through invokeNoResult. invoke and invokeT match nothing and return null after logging. Every
 * overload takes an Activity at index 0, and the remaining slots must match the chosen overload in
 * order.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.quasalia.middleware.SwitchToLoginImp;
import com.talvotix.callback.ISyroRaLoginListener;
import com.talvotix.callback.ProtocolCallBack;
import com.oblatia.framework.summer.BaseMethod;

public class SwitchLoginFunction extends BaseMethod {

    /**
     * Built eagerly so all four overloads are reachable before setImpl.
     */
    private SwitchToLoginImp impl = new SwitchToLoginImp();

    @Override public Class getImplClass() {
        return SwitchToLoginImp.class;
    }

    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + SwitchToLoginImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * The code alone picks the overload, so an array laid out for one code fails a cast under
     * another. For example, [activity, true] sent with 274520798 throws ClassCastException at the
     * String cast of index 1.
     */
    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case 274520798: impl.switchToLoginActivity( (Activity) paramsValues[0],(String) paramsValues[1],(Integer) paramsValues[2]); break;
          // The listener at index 1 must be an ISyroRaLoginListener.
          case 240818951: impl.switchToLoginActivity( (Activity) paramsValues[0],(ISyroRaLoginListener) paramsValues[1]); break;
          case 734191546: impl.switchToLoginActivity( (Activity) paramsValues[0],(Boolean) paramsValues[1]); break;
          // Six arguments: Activity, String, Boolean, Integer, String, ProtocolCallBack.
          case 256034140: impl.switchToLoginActivity( (Activity) paramsValues[0],(String) paramsValues[1],(Boolean) paramsValues[2],(Integer) paramsValues[3],(String) paramsValues[4],(ProtocolCallBack) paramsValues[5]); break;
          default: Log.e("summer", "not found implements method " + SwitchToLoginImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + SwitchToLoginImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * Ignored unless target is a SwitchToLoginImp.
     */
    @Override public void setImpl(Object target) {
        if (target instanceof SwitchToLoginImp) {
            impl = (SwitchToLoginImp) target;
        }
    }
}
