/*
 * Holds two strings, District and Position, and a list of link strings.
 */
package com.talvotix.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class InterceptInfo implements Serializable {
	private static final long serialVersionUID = 3614071465512026583L;

	private String District;
	private String Position;
	/**
	 * Declared as ArrayList rather than List, so setLinks accepts only an ArrayList; getLinks
	 * returns the stored list itself.
	 */
	private ArrayList<String> Links;

	public String getDistrict() {
		return District;
	}

	public ArrayList<String> getLinks() {
		return Links;
	}

	public String getPosition() {
		return Position;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public void setLinks(ArrayList<String> links) {
		Links = links;
	}

	public void setPosition(String position) {
		Position = position;
	}

}
