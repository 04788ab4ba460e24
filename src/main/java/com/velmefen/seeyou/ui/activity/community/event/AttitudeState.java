/*
 * Holds a mutable snapshot of attitude-detail data: a total count, a list of AttitudeModel items,
 * paging and sort values, and a row of boolean flags. Every setter returns this, so a state can be
 * filled in one chained expression, and each getter hands back the stored value unchanged. Nothing
 * is validated or derived: counts, positions and indexes keep whatever the caller passes. An unset
 * field reads as zero, false or null, except the list, which starts empty.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.velmefen.seeyou.ui.activity.community.model.AttitudeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 态度详情数据
 * 
 */
public class AttitudeState {
	private int totalCount;
	/**
	 * Starts as an empty list so getAttitudes returns a non-null list until setAttitudes is
	 * called; passing null there replaces it with null.
	 */
	private List<AttitudeModel> attitudes = new ArrayList<AttitudeModel>();
	private int position;
	private String keyword;
	private int replyCount;
	private boolean isEssence;
	private boolean isReadOnly;
	private boolean isDeleted;
	private int lastPosition;
	private long timestamp;
	private int pageIndex;
	private int sortType;
	private boolean isLoaded;
	private boolean isFavorite;
	private boolean isTop;
	private boolean isFollowed;
	private boolean isLiked;
	private boolean isAnonymous;


	/**
	 * Like every setter here, returns this for chaining, e.g. new
	 * AttitudeState().setTotalCount(20).setPageIndex(2).
	 */
	public AttitudeState setTotalCount(int totalCount) {
		this.totalCount = totalCount;
		return this;
	}

	public AttitudeState setAttitudes(List<AttitudeModel> attitudes) {
		// Keeps the caller's list reference rather than a copy, so later additions or removals
		// through either reference are seen by both.
		this.attitudes = attitudes;
		return this;
	}

	public AttitudeState setPosition(int position) {
		this.position = position;
		return this;
	}

	public AttitudeState setKeyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public AttitudeState setReplyCount(int replyCount) {
		this.replyCount = replyCount;
		return this;
	}

	public AttitudeState setEssence(boolean essence) {
		isEssence = essence;
		return this;
	}

	public AttitudeState setReadOnly(boolean readOnly) {
		isReadOnly = readOnly;
		return this;
	}

	public AttitudeState setDeleted(boolean deleted) {
		isDeleted = deleted;
		return this;
	}

	public AttitudeState setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
		return this;
	}

	public AttitudeState setTimestamp(long timestamp) {
		this.timestamp = timestamp;
		return this;
	}

	public AttitudeState setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		return this;
	}

	public AttitudeState setSortType(int sortType) {
		this.sortType = sortType;
		return this;
	}

	public AttitudeState setLoaded(boolean loaded) {
		isLoaded = loaded;
		return this;
	}

	public AttitudeState setFavorite(boolean favorite) {
		isFavorite = favorite;
		return this;
	}

	/**
	 * The argument named topic sets the isTop flag that isTop() reads back.
	 */
	public AttitudeState setTop(boolean topic) {
		isTop = topic;
		return this;
	}

	public AttitudeState setFollowed(boolean followed) {
		isFollowed = followed;
		return this;
	}

	public AttitudeState setLiked(boolean liked) {
		isLiked = liked;
		return this;
	}

	public AttitudeState setAnonymous(boolean anonymous) {
		isAnonymous = anonymous;
		return this;
	}


	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it alter this state.
	 */
	public List<AttitudeModel> getAttitudes() {
		return attitudes;
	}

	public int getPosition() {
		return position;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public boolean isEssence() {
		return isEssence;
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public int getLastPosition() {
		return lastPosition;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getSortType() {
		return sortType;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public boolean isTop() {
		return isTop;
	}

	public boolean isFollowed() {
		return isFollowed;
	}

	public boolean isLiked() {
		return isLiked;
	}

	public boolean isAnonymous() {
		return isAnonymous;
	}
}
