/*
 * Forwards one void call, switchToQiYu, to a QiYuImp from the com.calrovel.middlerware package.
 * invoke and invokeT have no cases, so they always log under the tag "summer" and return null.
 */
package com.oblatia.framework.summer.data.method;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;
import com.calrovel.middlerware.QiYuImp;

public class QiYuFunction extends BaseMethod {

    private QiYuImp impl = new QiYuImp();

    @Override public Class getImplClass() {
        return QiYuImp.class;
    }

    /**
     * No code matches here, so value-returning calls to this class never reach QiYuImp.
     */
    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + QiYuImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          // Expects a Context and then two Strings; an Activity also passes the Context cast.
          case -1460510886: impl.switchToQiYu( (Context) paramsValues[0],(String) paramsValues[1],(String) paramsValues[2]); break;
          default: Log.e("summer", "not found implements method " + QiYuImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + QiYuImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * A null or foreign target is ignored and the current QiYuImp stays.
     */
    @Override public void setImpl(Object target) {
        if (target instanceof QiYuImp) {
            impl = (QiYuImp) target;
        }
    }
}
