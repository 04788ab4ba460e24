/*
 * Maps to an ORMLite table that stores one user's discovery payload as a text column together with
 * its update time. The row is keyed by userId.
 */
package com.quasalia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Date;

/**
 *         发现实体
 */

public class Find {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**更新时间****/
	@DatabaseField
	private Date updateTime;
	/**发现实体jsonData**/
	@DatabaseField
	private String findDetailJsonData;
	/**发现用户ID**/
	@DatabaseField(id = true)
	private String userId;

	public Date getUpdateTime() {return updateTime;}
	public void setUpdateTime(Date updateTime) {this.updateTime = updateTime;}
	public String getFindDetailJsonData() {return findDetailJsonData;}
	public void setFindDetailJsonData(String findDetailJsonData) {this.findDetailJsonData = findDetailJsonData;}
	public String getUserId() {return userId;}
	public void setUserId(String userId) {this.userId = userId;}
}
