/*
 * Connects integer codes to a UserInfoImp. invoke returns dealFhRelationTransferUrl or isBindTb,
 * invokeNoResult runs switchToFhRelationTransfer or setBindTb, and invokeT has no cases. isBindTb
 * and setBindTb act on the same impl instance until setImpl replaces it.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.quasalia.middleware.UserInfoImp;
import com.oblatia.framework.summer.BaseMethod;

public class UserInfoFunction extends BaseMethod {

    /**
     * Created up front, so reads and writes share it from the start.
     */
    private UserInfoImp impl = new UserInfoImp();

    @Override public Class getImplClass() {
        return UserInfoImp.class;
    }

    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          // Three Strings at indexes 0 to 2; the result is returned unchanged.
          case 511858799: return impl.dealFhRelationTransferUrl( (String) paramsValues[0],(String) paramsValues[1],(String) paramsValues[2]);
          case -714930859: return impl.isBindTb( );
          default: name.split("$"); Log.e("summer", "not found implements method " + UserInfoImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case 812717282: impl.switchToFhRelationTransfer( (Activity) paramsValues[0],(String) paramsValues[1]); break;
          // Index 0 must be a Boolean; a String such as "true" throws ClassCastException.
          case 45041937: impl.setBindTb( (Boolean) paramsValues[0]); break;
          default: Log.e("summer", "not found implements method " + UserInfoImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + UserInfoImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * A null target, or one that is not a UserInfoImp, leaves the field unchanged.
     */
    @Override public void setImpl(Object target) {
        if (target instanceof UserInfoImp) {
            impl = (UserInfoImp) target;
        }
    }
}
