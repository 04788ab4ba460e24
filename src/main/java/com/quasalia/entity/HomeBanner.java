/*
 * Serializable payload for a home screen: a key, banners grouped as a list of lists, and a list of
 * AdModule advertisements. No equals or hashCode is defined, so instances compare by identity.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeBanner implements Serializable {

	private static final long serialVersionUID = -4289045873328757276L;

	private String key;
	
	public String getKey() {
		return key;
	}

	
	public void setKey(String key) {
		this.key = key;
	}

	private ArrayList<ArrayList<Banner>> Groupbanner;
	
	public ArrayList<ArrayList<Banner>> getGroupbanner() {
		return Groupbanner;
	}
	public void setGroupbanner(ArrayList<ArrayList<Banner>> groupbanner) {
		Groupbanner = groupbanner;
	}

	private List<AdModule> Advertisement;

	public List<AdModule> getAdvertisement() {
		return Advertisement;
	}

	public void setAdvertisement(List<AdModule> advertisement) {
		Advertisement = advertisement;
	}
	
}
