/*
 * Declares session storage as get/set pairs for user info, shipping address and authentication
 * info, along with keyed config lookups and intercept lists. Most results are Object, raw List or
 * raw HashMap, so callers must cast each value or element themselves.
 */
package com.talvotix.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

import java.util.HashMap;
import java.util.List;

@ProtocolShadow("SessionFunction")
public interface ISession {

    /**
     * The user info comes back untyped, so callers cast it to the type their session
     * implementation stores.
     */
    Object getUserInfo();
    void setUserInfo(Object userInfo);
    void updateUserInfo(Object userInfo);
    void updateMyUserInfo(Object myUserInfo);

    // 功能：页底配置信息
    List getBottomMenuConifg();
    // 功能：页底配置信息
    void setBottomMenuConfig(List commonConfigModelArrayList);

    /**
     * Each keyed getter takes a String key and returns an untyped Object; the caller casts it.
     */
    Object getHomeTopSearchData(String keyStr);
    //模块开关配置
    Object getControlByArryAndDevice(String keyStr);

    Object getTbConfigs(String keyStr);
    Object getImgConfig(String keyStr);
    Object getHomeConfigs(String keyStr);
    Object getJiuJiuToSearchData(String keyStr);
    void setSwitchConfig(String switchConfig);
    /**
     * Returns a raw List, so the compiler does not check element types.
     */
    List getHomeHeaderRightImgArry(String keyStr);
    Object getGoodListBgConfig(String keyStr);

    void setShippingAddress(Object shippingAddress);
    Object getShippingAddress();


    Object getMYAuthenticationInfos();
    void setMYAuthenticationInfo(Object mYAuthenticationInfo);

    void setMYNickName(String mYNickName);

    /**
     * The name says it clears stored data, but the interface alone does not say which of the
     * fields above it resets.
     */
    void cleanStoreData();

    /**
     * Note the parameter names: getMallPopUp takes data, while getMallPopUpList takes date and
     * returns a raw HashMap.
     */
    List getMallPopUp(String data);
    HashMap getMallPopUpList(String date);

    List getInterceptConfigs();
    List getCommonInterceptConfigs();
    List getSearchTabConfigs();

}
