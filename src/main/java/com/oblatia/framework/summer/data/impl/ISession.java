/*
 * Bridges the session protocol to a target class resolved by name at each call, passing a
 * method-name string, a fixed integer and at most one argument. Getters use invoke and cast the
 * Object result to List, HashMap or Object. Setters and update methods use invokeNoResult and
 * return nothing. No call here depends on another having run first, and nothing is cached, so each
 * result reflects the target at the moment of that call.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;
import java.util.List;

/**
 * Forwards com.talvotix.protocol.ISession calls to the SessionFunction target. When that target is
 * not registered, every getter returns null and every setter does nothing; both log under the
 * "summer" tag.
 */
public class ISession extends BaseImpl implements com.talvotix.protocol.ISession {
	@Override
	public void cleanStoreData() {
		// The target is looked up inside the method rather than held in a field, so this class has
		// no state and each forwarder is independent.
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// This call takes no arguments and returns nothing, so the caller gets no sign of
			// whether the target acted.
			mBaseMethod.invokeNoResult("cleanStoreData",1067216866);
		} else {
			Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		}
	}

	@Override
	public List getBottomMenuConifg() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// The raw List cast accepts any List implementation and lets null through; a result
			// that is not a List throws ClassCastException.
			return (List) mBaseMethod.invoke("getBottomMenuConifg",1624060008);
		}
		// A null here looks the same as a null from the target itself, so callers have to
		// null-check either way.
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public List getCommonInterceptConfigs() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			return (List) mBaseMethod.invoke("getCommonInterceptConfigs",1258556752);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public Object getControlByArryAndDevice(String key) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// The key is forwarded untouched, including null. The cast to Object never fails, so
			// any value the target returns reaches the caller.
			return (Object) mBaseMethod.invoke("getControlByArryAndDevice",651610866,key);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public Object getGoodListBgConfig(String key) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// Keyed Object getters like this one leave it to the caller to cast the result to a
			// concrete type.
			return (Object) mBaseMethod.invoke("getGoodListBgConfig",-272057839,key);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public Object getHomeConfigs(String key) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			return (Object) mBaseMethod.invoke("getHomeConfigs",-1955787859,key);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public List getHomeHeaderRightImgArry(String key) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// A keyed lookup that returns a List; the List is raw, so its element types are
			// unchecked.
			return (List) mBaseMethod.invoke("getHomeHeaderRightImgArry",522288232,key);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public Object getHomeTopSearchData(String key) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			return (Object) mBaseMethod.invoke("getHomeTopSearchData",979413879,key);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public Object getImgConfig(String key) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			return (Object) mBaseMethod.invoke("getImgConfig",1382275130,key);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public List getInterceptConfigs() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			return (List) mBaseMethod.invoke("getInterceptConfigs",697157061);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public Object getJiuJiuToSearchData(String key) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			return (Object) mBaseMethod.invoke("getJiuJiuToSearchData",2124936294,key);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public Object getMYAuthenticationInfos() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// This getter is linked to setMYAuthenticationInfo below only through the target,
			// since this class keeps nothing between the two calls.
			return (Object) mBaseMethod.invoke("getMYAuthenticationInfos",-1984507125);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public List getMallPopUp(String key) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// The key reaches the target unchanged; getMallPopUpList below sends the same kind of
			// key but expects a HashMap.
			return (List) mBaseMethod.invoke("getMallPopUp",-1677071769,key);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public HashMap getMallPopUpList(String key) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// The cast is to HashMap, not Map, so the target must return a HashMap or a subclass;
			// any other Map type throws ClassCastException.
			return (HashMap) mBaseMethod.invoke("getMallPopUpList",-302318999,key);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public List getSearchTabConfigs() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			return (List) mBaseMethod.invoke("getSearchTabConfigs",1745990490);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public Object getShippingAddress() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// This method and setShippingAddress resolve the same target class, so a value read
			// here can only reflect an earlier set if that target keeps it.
			return (Object) mBaseMethod.invoke("getShippingAddress",729876528);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public Object getTbConfigs(String key) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			return (Object) mBaseMethod.invoke("getTbConfigs",1880051132,key);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public Object getUserInfo() {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// Sends the same name and integer pair as ILoginUserInfo.getUserInfo, but to
			// SessionFunction and with an Object result rather than a String.
			return (Object) mBaseMethod.invoke("getUserInfo",1811096719);
		}
		Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		return null;
	}

	@Override
	public void setBottomMenuConfig(List menuConfigs) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// As with every setter here, a missing target makes this a silent no-op apart from the
			// log line, so a caller cannot detect that the configuration was dropped.
			mBaseMethod.invokeNoResult("setBottomMenuConfig",1895523124,menuConfigs);
		} else {
			Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		}
	}

	@Override
	public void setMYAuthenticationInfo(Object authenticationInfo) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// The Object parameter gets no compile-time type check, so a wrong type can only show
			// up inside the target, if at all.
			mBaseMethod.invokeNoResult("setMYAuthenticationInfo",1197645507,authenticationInfo);
		} else {
			Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		}
	}

	@Override
	public void setMYNickName(String nickName) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// Forwards only the nickname string; ILoginUserInfo.getNickName reads from a different
			// target class.
			mBaseMethod.invokeNoResult("setMYNickName",-2108414515,nickName);
		} else {
			Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		}
	}

	@Override
	public void setShippingAddress(Object address) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			mBaseMethod.invokeNoResult("setShippingAddress",-92271469,address);
		} else {
			Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		}
	}

	@Override
	public void setSwitchConfig(String switchConfig) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// The switch configuration arrives as a String and is passed on here without parsing
			// or validation.
			mBaseMethod.invokeNoResult("setSwitchConfig",1841153137,switchConfig);
		} else {
			Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		}
	}

	@Override
	public void setUserInfo(Object userInfo) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// setUserInfo, updateMyUserInfo and updateUserInfo all take an Object and differ only
			// in name string and integer; this class applies no checks to tell them apart.
			mBaseMethod.invokeNoResult("setUserInfo",-892357252,userInfo);
		} else {
			Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		}
	}

	@Override
	public void updateMyUserInfo(Object userInfo) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			mBaseMethod.invokeNoResult("updateMyUserInfo",-2041969431,userInfo);
		} else {
			Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		}
	}

	@Override
	public void updateUserInfo(Object userInfo) {
		BaseMethod mBaseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
		if(mBaseMethod!=null){
			// The last of the three user info writers; null is forwarded like any other value.
			mBaseMethod.invokeNoResult("updateUserInfo",423963381,userInfo);
		} else {
			Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
		}
	}


	@Override
	public String getValue() {
		// This simple name matches the tail of the SessionFunction lookup string repeated in every
		// forwarder above.
		return "SessionFunction";
	}

}
