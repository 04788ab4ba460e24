/*
 * Serializable entry of an AdModule that carries a background color, a height and a width as
 * strings, a component type, a current index and a list of SecondAd items. equals and hashCode
 * both cover all six fields, so FirstAd lists inside AdModule compare by content.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

public class FirstAd implements Serializable {
	private static final long serialVersionUID = -6103820442695577345L;
	/**
	 * Height and Width are strings here, unlike the int sizes in SecondAd, so they compare as
	 * text: "100" and "100.0" are not equal.
	 */
	private String BackgroundColor;
	private String Height;
	private String Width;
	
	public String getBackgroundColor() {
		return BackgroundColor;
	}
	
	public void setBackgroundColor(String backgroundColor) {
		BackgroundColor = backgroundColor;
	}
	
	public String getHeight() {
		return Height;
	}
	
	public void setHeight(String height) {
		Height = height;
	}
	
	public String getWidth() {
		return Width;
	}
	
	public void setWidth(String width) {
		Width = width;
	}
	
	public String getComponentType() {
		return ComponentType;
	}
	
	public void setComponentType(String componentType) {
		ComponentType = componentType;
	}
	
	public int getCurrentIndex() {
		return CurrentIndex;
	}
	
	public void setCurrentIndex(int currentIndex) {
		CurrentIndex = currentIndex;
	}
	
	private String ComponentType;
	/**
	 * CurrentIndex is an int, so it defaults to 0 and enters equals and hashCode without a null
	 * check.
	 */
	private int CurrentIndex;
	private List<SecondAd> SecondAds;
	
	public List<SecondAd> getSecondAds() {
		return SecondAds;
	}
	
	public void setSecondAds(List<SecondAd> secondAds) {
		SecondAds = secondAds;
	}
	

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        FirstAd firstAd = (FirstAd) object;

        // The int index is checked first as the cheapest test; the string and list fields follow,
        // and each treats two nulls as equal.
        if (CurrentIndex != firstAd.CurrentIndex) return false;
        if (BackgroundColor != null ? !BackgroundColor.equals(firstAd.BackgroundColor) : firstAd
				.BackgroundColor != null)
        	return false;
        if (Height != null ? !Height.equals(firstAd.Height) : firstAd.Height != null)
        	return false;
        if (Width != null ? !Width.equals(firstAd.Width) : firstAd.Width != null)
        	return false;
        if (ComponentType != null ? !ComponentType.equals(firstAd.ComponentType) : firstAd
				.ComponentType != null)
        	return false;
        // SecondAds compare element by element and in order, through SecondAd.equals.
        return SecondAds != null ? SecondAds.equals(firstAd.SecondAds) : firstAd.SecondAds == null;
    
	}
	
	@Override
	public int hashCode() {
		int result = (BackgroundColor != null ? BackgroundColor.hashCode() : 0);
        result = 31 * result + (Height != null ? Height.hashCode() : 0);
        result = 31 * result + (Width != null ? Width.hashCode() : 0);
        // Fields are mixed in a different order than in equals. That is allowed because both
        // methods use the same fields.
        result = 31 * result + CurrentIndex;
        result = 31 * result + (ComponentType != null ? ComponentType.hashCode() : 0);
        result = 31 * result + (SecondAds != null ? SecondAds.hashCode() : 0);
        return result;
	}
	
	
	
}
