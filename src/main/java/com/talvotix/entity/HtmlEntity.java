/*
 * Holds a list of image source strings, a TagPContent string and one imgSrc string, each behind
 * plain accessors.
 */
package com.talvotix.entity;

import java.io.Serializable;
import java.util.List;

public class HtmlEntity implements Serializable {

	private static final long serialVersionUID = -4031964820068545111L;
	/**
	 * The capitalized field names differ from the setter parameters only in case, so the setters
	 * assign without this. Under Gson's default naming, the capitalized names are the JSON keys.
	 */
	private List<String> TagImgSrcList;
	private String TagPContent;
	private String imgSrc;

	public String getImgSrc() {
		return imgSrc;
	}

	public List<String> getTagImgSrcList() {
		return TagImgSrcList;
	}

	public String getTagPContent() {
		return TagPContent;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public void setTagImgSrcList(List<String> tagImgSrcList) {
		TagImgSrcList = tagImgSrcList;
	}

	public void setTagPContent(String tagPContent) {
		TagPContent = tagPContent;
	}


}
