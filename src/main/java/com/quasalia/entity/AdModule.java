package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

public class AdModule implements Serializable{

	private static final long serialVersionUID = 3009698947078184433L;
	private String BackgroundColor;
	private String PositionFlag;
	private List<FirstAd> FirstAds;
	
	public String getBackgroundColor() {
		return BackgroundColor;
	}


	
	public void setBackgroundColor(String backgroundColor) {
		BackgroundColor = backgroundColor;
	}


	
	public String getPositionFlag() {
		return PositionFlag;
	}


	
	public void setPositionFlag(String positionFlag) {
		PositionFlag = positionFlag;
	}


	
	public List<FirstAd> getFirstAds() {
		return FirstAds;
	}


	
	public void setFirstAds(List<FirstAd> firstAds) {
		FirstAds = firstAds;
	}

	/**
	 * Compares all three fields by value. FirstAds uses List equality, so element order matters.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        AdModule other = (AdModule) object;

        if (!BackgroundColor.equals(other.BackgroundColor)) return false;
        if (!PositionFlag.equals(other.PositionFlag)) return false;
        if (!FirstAds.equals(other.FirstAds)) return false;

        return true;
	}
	/**
	 * Combines the same three fields as equals, so equal modules hash alike: result = 31 * (31 *
	 * bg + flag) + ads.
	 */
	@Override
	public int hashCode() {
		
		 int result = BackgroundColor.hashCode();
         result = 31 * result + PositionFlag.hashCode();
         result = 31 * result + FirstAds.hashCode();
         return result;
	}

	
}
