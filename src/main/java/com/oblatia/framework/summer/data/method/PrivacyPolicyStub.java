/*
 * Routes code 968327037 to isAcceptFirstStartApp() on com.quasalia.middleware.PrivacyPolicyStub.
 * That class is named in full because this class has the same simple name. invokeNoResult and
 * invokeT have no cases and only log an error under the tag "summer".
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;

public class PrivacyPolicyStub extends BaseMethod {

    private com.quasalia.middleware.PrivacyPolicyStub impl = new com.quasalia.middleware.PrivacyPolicyStub();

    @Override public Class getImplClass() {
        return com.quasalia.middleware.PrivacyPolicyStub.class;
    }

    /**
     * Returns the result as an Object, boxed if primitive. Any other code gives null after
     * logging, so a null here may mean an unknown code.
     */
    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case 968327037: return impl.isAcceptFirstStartApp( );
          default: name.split("$"); Log.e("summer", "not found implements method " + com.quasalia.middleware.PrivacyPolicyStub.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: Log.e("summer", "not found implements method " + com.quasalia.middleware.PrivacyPolicyStub.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + com.quasalia.middleware.PrivacyPolicyStub.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * Only a com.quasalia.middleware.PrivacyPolicyStub replaces the field; an instance of this
     * class's own type does not pass the check.
     */
    @Override public void setImpl(Object target) {
        if (target instanceof com.quasalia.middleware.PrivacyPolicyStub) {
            impl = (com.quasalia.middleware.PrivacyPolicyStub) target;
        }
    }
}
