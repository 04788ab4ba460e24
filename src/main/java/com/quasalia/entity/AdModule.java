/*
 * Serializable value holder for one advertisement block: a background color, a position flag and
 * its list of FirstAd entries. equals and hashCode use all three fields null-safely, so two
 * modules match only when every field matches.
 */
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

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        AdModule other = (AdModule) object;

        if (BackgroundColor != null ? !BackgroundColor.equals(other.BackgroundColor) : other.BackgroundColor != null) return false;
        if (PositionFlag != null ? !PositionFlag.equals(other.PositionFlag) : other.PositionFlag != null) return false;
        // List.equals compares the FirstAds lists element by element and in order, through
        // FirstAd.equals.
        if (FirstAds != null ? !FirstAds.equals(other.FirstAds) : other.FirstAds != null) return false;

        return true;
	}
	@Override
	public int hashCode() {
		
		 // With all three fields null the hash is 0; each further field is folded in as 31 *
		 // result + fieldHash.
		 int result = (BackgroundColor != null ? BackgroundColor.hashCode() : 0);
         result = 31 * result + (PositionFlag != null ? PositionFlag.hashCode() : 0);
         result = 31 * result + (FirstAds != null ? FirstAds.hashCode() : 0);
         return result;
	}

	
}
