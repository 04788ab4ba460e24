/*
 * Wraps a CreateTljEntity as data, together with a sign string and a time stamp read from the
 * "time_stamp" key and kept as a string, not a number.
 */
package com.talvotix.entity;

import com.google.gson.annotations.SerializedName;

public class CreateTljInfo {

	private String sign;
	@SerializedName("time_stamp")
	private String timeStamp;
	private CreateTljEntity data;

	public CreateTljEntity getData() {
		return data;
	}

	public String getSign() {
		return sign;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setData(CreateTljEntity data) {
		this.data = data;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
