/*
 * Gives code-based access to one SessionImp. Seventeen codes in invoke read values, many of them
 * keyed by a String at index 0. Nine codes in invokeNoResult store, update or clear data. Setters
 * and getters reach the same instance until setImpl swaps it, and invokeT has no cases.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.quasalia.middleware.SessionImp;
import com.oblatia.framework.summer.BaseMethod;

import java.util.List;

public class SessionFunction extends BaseMethod {

    /**
     * Shared by every read and write case below.
     */
    private SessionImp impl = new SessionImp();

    @Override public Class getImplClass() {
        return SessionImp.class;
    }

    /**
     * Cases with a String at index 0 throw ClassCastException for a non-String argument, while a
     * null element passes the cast unchanged.
     */
    @Override public Object invoke(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case 729876528: return impl.getShippingAddress( );
          case -1984507125: return impl.getMYAuthenticationInfos( );
          case 697157061: return impl.getInterceptConfigs( );
          case 1258556752: return impl.getCommonInterceptConfigs( );
          case -302318999: return impl.getMallPopUpList( (String) paramsValues[0]);
          case 1880051132: return impl.getTbConfigs( (String) paramsValues[0]);
          case 2124936294: return impl.getJiuJiuToSearchData( (String) paramsValues[0]);
          // removeNull receives a raw List, so the cast checks no element types.
          case -613909254: return impl.removeNull( (List) paramsValues[0]);
          case -272057839: return impl.getGoodListBgConfig( (String) paramsValues[0]);
          case -1955787859: return impl.getHomeConfigs( (String) paramsValues[0]);
          case 1382275130: return impl.getImgConfig( (String) paramsValues[0]);
          case 979413879: return impl.getHomeTopSearchData( (String) paramsValues[0]);
          case 1745990490: return impl.getSearchTabConfigs( );
          case 1811096719: return impl.getUserInfo( );
          case 1624060008: return impl.getBottomMenuConifg( );
          case 522288232: return impl.getHomeHeaderRightImgArry( (String) paramsValues[0]);
          case 651610866: return impl.getControlByArryAndDevice( (String) paramsValues[0]);
          default: name.split("$"); Log.e("summer", "not found implements method " + SessionImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * Five cases pass index 0 uncast (updateMyUserInfo, setUserInfo, setMYAuthenticationInfo,
     * setShippingAddress, updateUserInfo), so those parameters take any Object. The others cast to
     * String or List, and cleanStoreData reads no arguments.
     */
    @Override public void invokeNoResult(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
          case -2041969431:  impl.updateMyUserInfo( paramsValues[0]); break;
          case -2108414515: impl.setMYNickName( (String) paramsValues[0]); break;
          case -892357252: impl.setUserInfo( paramsValues[0]); break;
          case 1197645507: impl.setMYAuthenticationInfo( paramsValues[0]); break;
          case -92271469: impl.setShippingAddress( paramsValues[0]); break;
          case 1895523124: impl.setBottomMenuConfig( (List) paramsValues[0]); break;
          case 423963381: impl.updateUserInfo( paramsValues[0]); break;
          // Takes no arguments, so paramsValues may be empty here.
          case 1067216866: impl.cleanStoreData( ); break;
          case 1841153137: impl.setSwitchConfig( (String) paramsValues[0]); break;
          default: Log.e("summer", "not found implements method " + SessionImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
    }

    @Override public <T> T invokeT(String name, int firstParamsHashCode, Object... paramsValues) {
        switch(firstParamsHashCode) {
            default: name.split("$"); Log.e("summer", "not found implements method " + SessionImp.class.getName() + "$" + name + "\"   !!!!!!!!!!!!!!");
        }
        return null;
    }

    /**
     * After a swap, later getters read from the new SessionImp rather than the one the setters
     * wrote to.
     */
    @Override public void setImpl(Object target) {
        if (target instanceof SessionImp) {
            impl = (SessionImp) target;
        }
    }
}
