package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.oblatia.framework.summer.BaseMethod;
import com.velmefen.seeyou.account.protocol.impl.AccountToMineImpl;

/**
 * Dispatcher for AccountToMineImpl, by the numbers that the stub (summer.data.impl.AccountToMineStub) sends.
 */
public class AccountToMine extends BaseMethod {

    private AccountToMineImpl impl = new AccountToMineImpl();

    @Override public Class getImplClass() {
        return AccountToMineImpl.class;
    }

    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        Log.e("summer", "not found implements method " + AccountToMineImpl.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case -2110094236: impl.enterUserSafeActivity( (Activity) paramsValues[0],(Boolean) paramsValues[1]); break;
          case -925259124: impl.enterBindingPhoneDetailActivity( (Integer) paramsValues[0]); break;
          default: Log.e("summer", "not found implements method " + AccountToMineImpl.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        Log.e("summer", "not found implements method " + AccountToMineImpl.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override public void setImpl(Object target) {
        if (target instanceof AccountToMineImpl) {
            impl = (AccountToMineImpl) target;
        }
    }
}
