/*
 * Keeps in-memory copies of session-related data and parses configuration JSON into entities.
 * Several getters load lazily: when their field is unset they read a JSON string from the Session
 * singleton, parse it with JsonUtil or Gson and keep the result, so later calls skip the parse.
 * Other methods parse the string passed in, and the update methods copy user fields into Session.
 * The instance fields are the only shared state, so once a cached value is filled it is not
 * re-read when Session's stored string later changes.
 */
package com.quasalia.middleware;

import android.content.Context;

import com.quasalia.entity.BackgroundsettingEntity;
import com.quasalia.entity.BottomMenu;
import com.quasalia.entity.ControlByArryAndDeviceEntity;
import com.quasalia.entity.HomeConfigInfo;
import com.quasalia.entity.HomeHeaderRightImgEntity;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.MYAuthentication;
import com.quasalia.entity.MallInfo;
import com.quasalia.entity.MallPopUpEntity;
import com.quasalia.entity.Switch;
import com.quasalia.entity.TbConfigs;
import com.quasalia.entity.TopSearchEntity;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.ui.search.entity.SearchTabEntity;
import com.quasalia.utils.StringCheckUtil;
import com.talvotix.db.MallCacheDTOController;
import com.talvotix.entity.InterceptInfo;
import com.talvotix.entity.ShippingAddress;
import com.talvotix.entity.User;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@Protocol("SessionFunction")
public class SessionImp {

	/**
	 * Set only by setUserInfo; updateMyUserInfo writes into Session instead and leaves this field
	 * unchanged.
	 */
	private UserInfo userInfo;
	/**
	 * Written by setShippingAddress, including the call made from updateUserInfo.
	 */
	private ShippingAddress shippingAddress;
	/**
	 * Lazy caches filled by getInterceptConfigs and getCommonInterceptConfigs respectively.
	 */
	private List<InterceptInfo> interceptList;
	private List<InterceptInfo> commonInterceptList;
	private List<BottomMenu> bottomMenuConfig;
	private List<SearchTabEntity> searchTabConfig;
	private MYAuthentication authentication;
	/**
	 * These hold the last config parsed from valid input, so getTbConfigs and getHomeConfigs
	 * return the previous value when handed invalid text.
	 */
	private TbConfigs tbConfigsInfo;
	private HomeConfigInfo homeConfigInfo;

	public void setUserInfo(Object args) {
		// A wrong type makes the cast throw; the exception is swallowed and the previous value
		// stays in place, while null is stored as null.
		try {
			userInfo = (UserInfo)args;
		}catch (Exception e){}
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setShippingAddress(Object args) {

		// The conversion is delegated to TypeConvertUtil.safeTypeConvert rather than done with a
		// raw cast.
		shippingAddress = TypeConvertUtil.safeTypeConvert(args,ShippingAddress.class);
	}

	public ShippingAddress getShippingAddress() {
		return shippingAddress;
	}

	public List getInterceptConfigs() {
		// The list is parsed again whenever the cached one fails the non-empty check, so a missing
		// or empty result is retried on the next call, while a non-empty list is reused without
		// reading Session.
		if (!EmptyCheckUtil.isNotEmptyList(interceptList)) {
			String configs = Session.getInstance().getInterceptConfig();
			if (EmptyCheckUtil.isNotEmpty(configs)) {
				interceptList = JsonUtil.fromJsonType(configs, new TypeToken<List<InterceptInfo>>() {
				}.getType());
			}
		}
		return interceptList;
	}

	public void cleanStoreData(){
		MallCacheDTOController.delete("all_mall_cahce_key");
	};

	/**
	 * 我的
	 */
	public void updateMyUserInfo(Object args) {
		// Only UserInfo arguments are applied; anything else, including null, is ignored.
		if(args != null && args instanceof UserInfo){
			UserInfo userInfo = (UserInfo)args;
			Session session = Session.getInstance();
			session.setUserId(userInfo.getUserId());
			session.setUsername(userInfo.getUserName());
			session.setUserNick(userInfo.getUserNick());
			// An empty phone number is written as an empty string, so no earlier number stays in
			// the session.
			if(EmptyCheckUtil.isNotEmpty(userInfo.getPhoneNo())) {
				session.setUserPhoneNum(userInfo.getPhoneNo());
			}else {
				session.setUserPhoneNum("");
			}
		}
	}

	/**
	 * 设置我的昵称
	 */
	public void setMYNickName(String args) {
		try {
			Context context= AppContextHolder.getContext();
			UserController.getInstance().setUserName(context, args);
		}catch (Exception e){}
	}

	public void setMYAuthenticationInfo(Object args){
		try {
			authentication = (MYAuthentication)args;
		}catch (Exception e){}
	}

	public MYAuthentication getMYAuthenticationInfos(){
		// Parsed lazily only while the field is null; a parse failure is logged and leaves the
		// field null, so the next call tries again.
		if(authentication == null){
			String authenticationInfo = Session.getInstance().getMYAuthenticationInfo();
			try{
				Gson gson = new Gson();
				authentication = gson.fromJson(authenticationInfo,MYAuthentication.class);
			}catch (Exception e){
				LogUtils.k("get authentication fail");
			}
		}
		return authentication;
	}

	/**
	 * 获取底部菜单栏配置
	 */

	public void setBottomMenuConfig(List args){
		try {
			bottomMenuConfig = (List<BottomMenu>)args;
		}catch (Exception e){}
	}

	public List<BottomMenu> getBottomMenuConifg(){
		// Unlike the intercept lists, only null triggers a reload, so an empty list, once parsed
		// or set, stays cached.
		if (bottomMenuConfig == null) {
			String menus = Session.getInstance().getBottomMenuConifg();
			if(EmptyCheckUtil.isNotEmpty(menus)){
				bottomMenuConfig = JsonUtil.fromJsonType(menus,new TypeToken<List<BottomMenu>>(){}.getType());
			}
		}
		return bottomMenuConfig;
	}

	/**
	 * 通用拦截器配置
	 */
	public List<InterceptInfo> getCommonInterceptConfigs() {
		// Follows the same reload rule as getInterceptConfigs; parse errors are printed and the
		// current cached value is returned.
		try{
			if (!EmptyCheckUtil.isNotEmptyList(commonInterceptList)) {
				String configs = Session.getInstance().getCommonInterceptConfig();
				if (EmptyCheckUtil.isNotEmpty(configs)) {
					commonInterceptList = JsonUtil.fromJsonType(configs, new TypeToken<List<InterceptInfo>>() {
					}.getType());
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return commonInterceptList;
	}

	public BackgroundsettingEntity getGoodListBgConfig(String data){
		try {
			// Empty input or a parse exception yields null.
			if(EmptyCheckUtil.isNotEmpty(data)) {
				BackgroundsettingEntity backgroundsettingEntity = JsonUtil.fromJsonType(data,new TypeToken<BackgroundsettingEntity>(){}.getType());
				return backgroundsettingEntity;
			}
		}catch (Exception e){}
		return null;
	}

	public TopSearchEntity getHomeTopSearchData(String data){
		// Starts from an empty entity, so invalid text returns a blank object instead of null;
		// getJiuJiuToSearchData and getControlByArryAndDevice follow the same pattern.
		TopSearchEntity result = new TopSearchEntity();
		if(StringCheckUtil.isValidText(data)){
			result = JsonUtil.fromJsonType(data,new TypeToken<TopSearchEntity>(){}.getType());
		}
		return result;
	}

	public TopSearchEntity getJiuJiuToSearchData(String data){
		TopSearchEntity result = new TopSearchEntity();
		if(StringCheckUtil.isValidText(data)){
			result = JsonUtil.fromJsonType(data,new TypeToken<TopSearchEntity>(){}.getType());
		}
		return result;
	}

	public ControlByArryAndDeviceEntity getControlByArryAndDevice(String data){
		ControlByArryAndDeviceEntity result = new ControlByArryAndDeviceEntity();
		if(StringCheckUtil.isValidText(data)){
			result = JsonUtil.fromJsonType(data,new TypeToken<ControlByArryAndDeviceEntity>(){}.getType());
		}
		return result;
	}

	public void setSwitchConfig(String data){
		if (EmptyCheckUtil.isNotEmpty(data)) {
			List<Switch> switches = JsonUtil.fromJsonType(data, new TypeToken<List<Switch>>() {
			}.getType());
			// Each entry's type picks the Session setter that receives it: type 3 sets the red
			// packet pay tip config from the value and two content fields, type 2 the HTTPS switch
			// and type 4 the AliBC switch; other types and null entries are skipped. For example,
			// a list holding only an entry of type 2 with value v calls only
			// setOpenHttpsSwitch(v).
			if (switches != null && switches.size() > 0) {
				for (int i = 0; i < switches.size(); i++) {
					Switch item = switches.get(i);
					if(item != null){
						if (item.getType() == 3) {
							Session.getInstance().setRedPacketPayTipConfig(item.getValue(),item.getContent1(),item.getContent2());
						}
						if (item.getType() == 2) {
							Session.getInstance().setOpenHttpsSwitch(item.getValue());
						}
						if(item.getType() == 4){
							Session.getInstance().setOpenAliBCSwitch(item.getValue());
						}
					}
				}
			}
		}
	}

	public List<HomeHeaderRightImgEntity> getHomeHeaderRightImgArry(String data){
		// Empty input returns a new empty list rather than null.
		List<HomeHeaderRightImgEntity> results = new ArrayList<>();
		if(EmptyCheckUtil.isNotEmpty(data)){
			results = JsonUtil.fromJsonType(data,new TypeToken<List<HomeHeaderRightImgEntity>>(){}.getType());
		}
		return results;
	}

	private List<MallPopUpEntity> getMallPopUp(String result) {
        if (StringCheckUtil.isValidText(result)) {
            MallInfo mallInfo = JsonUtil.fromJson(result, MallInfo.class);
            if (mallInfo != null) {

                return mallInfo.getMallPopUp();
            }
        }
        return null;
    }

    public  HashMap<String,MallPopUpEntity> getMallPopUpList(String data){
        // Entries are keyed by mall code, so when two pop-ups share a code the later one in the
        // list overwrites the earlier; null entries are skipped, and a null list from getMallPopUp
        // gives an empty map.
        HashMap<String, MallPopUpEntity> popUpEntityHashMap = new HashMap<>();
        List<MallPopUpEntity> popUpEntityList = getMallPopUp(data);
        if(popUpEntityList!=null&&popUpEntityList.size()>0){
            for (int i=0;i<popUpEntityList.size();i++){
                MallPopUpEntity popUpEntity = popUpEntityList.get(i);
                if(popUpEntity!=null){
                    popUpEntityHashMap.put(popUpEntity.getMallCode(),popUpEntity);
                }
            }
        }
        return popUpEntityHashMap;
    }

	public ImgConfigEntity getImgConfig(String data){
		try {
			if(EmptyCheckUtil.isNotEmpty(data)) {
                ImgConfigEntity imgConfigEntity = JsonUtil.fromJsonType(data,new TypeToken<ImgConfigEntity>(){}.getType());
				return imgConfigEntity;
			}
		}catch (Exception e){}
		return null;
	}

	public List<SearchTabEntity> getSearchTabConfigs() {

		List<SearchTabEntity> searchTabEntityList = new ArrayList<>();
		String str = Session.getInstance().getSearchTabConfig();
		// When Session holds no valid tab config, a built-in JSON array of four tabs is used
		// instead.
		if (!StringCheckUtil.isValidText(str)) {
			str = "[{\"TabName\":\"淘宝\",\"Type\":0,\"TargetUrl\":\"https:\\/\\/gw.app.example\\/search\\/HybridSearch?Type=0\",\"Index\":1,\"MiddlePositionKeys\":\"\",\"ResultPositionKeys\":\"\",\"SearchCcode\":\"topsearch_haohuo\",\"GuessCcode\":\"cainixiangsou\"},{\"TabName\":\"京东\",\"Type\":1,\"TargetUrl\":\"https:\\/\\/gw.app.example\\/search\\/HybridSearch?Type=1\",\"Index\":2,\"MiddlePositionKeys\":\"\",\"ResultPositionKeys\":\"\",\"SearchCcode\":\"360buysearch\",\"GuessCcode\":\"360buysearch\"},{\"TabName\":\"拼多多\",\"Type\":3,\"TargetUrl\":\"https:\\/\\/gw.app.example\\/search\\/HybridSearch?Type=3\",\"Index\":3,\"MiddlePositionKeys\":\"\",\"ResultPositionKeys\":\"\",\"SearchCcode\":\"pdd_search\",\"GuessCcode\":\"pdd_cainixiangsou\"}," +
					"{\"TabName\":\"唯品会\",\"Type\":4,\"TargetUrl\":\"https:\\/\\/gw.app.example\\/search\\/HybridSearch?Type=4\",\"Index\":4,\"MiddlePositionKeys\":\"\",\"ResultPositionKeys\":\"\",\"SearchCcode\":\"vipshop_search\",\"GuessCcode\":\"vipshop_cainixiangsou\"}" +
					"]";
		}
		List<SearchTabEntity> searchTabEntities = JsonUtil.fromJsonType(
				str, new TypeToken<List<SearchTabEntity>>() {}.getType());

		// removeNull also drops tabs without a valid name, so every entry in the working list is
		// non-null.
		List<SearchTabEntity> mSearchTabEntityList = removeNull(searchTabEntities);

		int size = mSearchTabEntityList.size();
		List<Integer> idList = new ArrayList<>(size);
		// Collects each remaining tab's index; because the entries are non-null, position i always
		// equals the list's current size.
		for (int i = 0; i < size; i++) {
			SearchTabEntity searchTabEntity = mSearchTabEntityList.get(i);
			if (searchTabEntity == null) {
				continue;
			}
			idList.add(i, searchTabEntity.getIndex());
		}
		if (idList != null && idList.size() > 0) {
			Collections.sort(idList);
		}
		// After sorting, only the five smallest indexes are kept, which caps the result at five
		// tabs.
		if (idList.size() > 5) {
			idList = idList.subList(0, 5);
		}
		// For each kept index in ascending order, the first remaining tab with that index is moved
		// into the result and removed from the working list, so duplicate indexes map to distinct
		// tabs. For example, indexes 3, 1, 2 sort to 1, 2, 3 and the tabs are returned in that
		// order; with six tabs, the one holding the largest index is dropped.
		for (int n = 0; n < idList.size(); n++) {
			for (int j = 0; j < mSearchTabEntityList.size(); j++) {
				SearchTabEntity searchTabEntity = mSearchTabEntityList.get(j);
				if(searchTabEntity == null){
					continue;
				}
				int idTab = searchTabEntity.getIndex();

				int id = (int) idList.get(n);
				if (idTab == id) {
					searchTabEntityList.add(searchTabEntity);
					mSearchTabEntityList.remove(j);
					break;
				}
			}
		}

		return searchTabEntityList;
	}

	public List<SearchTabEntity> removeNull(List<SearchTabEntity> list) {
		List<SearchTabEntity> mList = new ArrayList<>();
		// Null or empty input returns an empty list, never null.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				SearchTabEntity entity = list.get(i);
				if (entity==null||
						!StringCheckUtil.isValidText(entity.getTabName())) {
					continue;
				}
				mList.add(entity);
			}
		}
		return mList;
	}

	public TbConfigs getTbConfigs(String data) {
		// Invalid text leaves tbConfigsInfo as it is, so the previous parse, or null, is returned.
		if (StringCheckUtil.isValidText(data)) {
			tbConfigsInfo = JsonUtil.fromJson(data, TbConfigs.class);
		}

		return tbConfigsInfo;
	}

	public HomeConfigInfo getHomeConfigs(String data) {

		if (EmptyCheckUtil.isNotEmpty(data)) {
			homeConfigInfo = JsonUtil.fromJson(new String(data), HomeConfigInfo.class);
		}
		return homeConfigInfo;
	}

	public void updateUserInfo(Object args) {
		// Unlike updateMyUserInfo, the phone number is copied as given, and the user's shipping
		// address is also stored in this object through setShippingAddress.
		if (args != null && args instanceof User) {
			User user = (User) args;
			Session session = Session.getInstance();
			session.setUserId(user.getUserId());
			session.setUsername(user.getUserName());
			session.setUserNick(user.getUserNick());
			session.setUserPhoneNum(user.getPhoneNo());
			session.setUserIcon(user.getIcon());
			session.setRelateQQ(user.getRelateQQ());
			session.setRelateSina(user.getRelateSina());
			session.setRelateWechat(user.getRelateWeixin());
			session.setRelateTaobao(user.getRelateTaobao());
			setShippingAddress(user.getShippingAddress());
			session.setFanCreditsOfMall(user.getFanCreditsOfMall());
		}
	}
}
