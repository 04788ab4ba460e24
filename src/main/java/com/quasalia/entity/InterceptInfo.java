/*
 * Serializable record of a position string, a district string and a list of link strings, each
 * with a getter and a setter. Links is typed as ArrayList, so callers must pass that class.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class InterceptInfo implements Serializable {

	private static final long serialVersionUID = 3614071465512026583L;


	private String Position;
	public String getPosition() {
		return Position;
	}
	public void setPosition(String position) {
		Position = position;
	}
	private ArrayList<String> Links;
	public ArrayList<String> getLinks() {
		return Links;
	}
	public String getDistrict() {
		return District;
	}
	public void setDistrict(String district) {
		District = district;
	}
	public void setLinks(ArrayList<String> links) {
		Links = links;
	}
	private String District;
}
