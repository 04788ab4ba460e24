/*
 * Forwards integer-coded calls to one QuavolixUIImp. Ten codes in invoke return values, two in
 * invokeNoResult trigger actions, and invokeT matches none. An unmatched code logs the target
 * class and name under the tag "summer"; invoke and invokeT then return null.
 */
package com.oblatia.framework.summer.data.method;

import android.app.Activity;
import android.util.Log;

import com.quasalia.middleware.QuavolixUIImp;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.summer.BaseMethod;

/**
 * Dispatcher for QuavolixUIImp. Code 1811096719 also appears in SessionFunction, where it reaches
 * SessionImp, so a code only has meaning within its own class.
 */
public class IUIFunction extends BaseMethod {

    /**
     * Created eagerly, so all twelve codes work before any setImpl call.
     */
    private QuavolixUIImp impl = new QuavolixUIImp();

    @Override public Class getImplClass() {
        return QuavolixUIImp.class;
    }

    /**
     * Nine of the ten cases take no arguments and ignore paramsValues; only code -1360020891 needs
     * an Activity at index 0. For example, code 1903677083 returns getIsNightMode() as an Object.
     */
    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case 877305507: return impl.isAcceptedPrivancy( );
          case 1811096719: return impl.getUserInfo( );
          case 242587193: return impl.getAppInfo( );
          case -1955806936: return impl.getOtherInfo( );
          case 1903677083: return impl.getIsNightMode( );
          case 829771668: return impl.getNormalTypeface( );
          case -1217981262: return impl.getBoldTypeface( );
          case 1704287178: return impl.getTbUserId( );
          case -1360020891: return impl.getRNH5Source( (Activity) paramsValues[0]);
          case -1878490596: return impl.getCurrentBabyOutStr( );
          default: name.split("$"); Log.e("summer", "not found implements method " + QuavolixUIImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * startLocation needs a CommomCallBack at index 0, and a wrong type throws ClassCastException;
     * jumpToSetHospital reads no arguments.
     */
    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case -2145557208: impl.startLocation( (CommomCallBack) paramsValues[0]); break;
          case -228793933: impl.jumpToSetHospital( ); break;
          default: Log.e("summer", "not found implements method " + QuavolixUIImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    /**
     * Matches no code, so every call logs and yields null.
     */
    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + QuavolixUIImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * Only another QuavolixUIImp replaces the impl; anything else is dropped without notice.
     */
    @Override public void setImpl(Object target) {
        if (target instanceof QuavolixUIImp) {
            impl = (QuavolixUIImp) target;
        }
    }
}
