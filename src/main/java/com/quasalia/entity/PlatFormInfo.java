/*
 * Public-field holder for a platform user profile; with no serialVersionUID declared, Java derives
 * one from the class shape.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class PlatFormInfo implements Serializable {
	
	public String userId;
	public String userName;
	public String platform;
	public String sex;
	public String city;
	public String province;
	public String country;
	public String userIcon;
	public String openId;
	
}
