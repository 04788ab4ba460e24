/*
 * Defines how callers read and change the logged-in account: getters for identity and credential
 * fields, insert and update of a user object of type T, setting the id, and logging out or
 * checking login state.
 */
package com.oblatia.app.common.imanager;

import com.oblatia.app.common.account.AccountUser;

public interface IAccountManager<T extends AccountUser> {
	
	public int getUserType();
	
	public long getUserId();
	
	public String getUserName();
	
	public String getUserKey();
	
	public String getAuthToken();
	
	public String getSecret();
	
	public String getAvatar();
	
	public String getLoginType();
	
	public int updateUser(T user, int flag);
	
	public void setUserId(long userId);
	
	public int insertUser(T user);
	
	public T getUser();
	
	public void logout();
	
	public boolean isLogin();
	
}
