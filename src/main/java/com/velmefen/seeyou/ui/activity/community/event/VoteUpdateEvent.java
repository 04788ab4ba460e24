/*
 * Holds a timestamp, a VoteResultModel and a position. The constructor sets all three, and void
 * setters can overwrite each one afterwards, so one instance can be changed after it is built and
 * before it is read.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.velmefen.seeyou.ui.activity.community.model.VoteResultModel;

/**
 * 更新投票
 * 
 */
public class VoteUpdateEvent {
	
	private long timestamp;
	private VoteResultModel voteResult;
	private int position;

	public VoteUpdateEvent(long timestamp, VoteResultModel voteResult, int position) {
		this.timestamp = timestamp;
		this.voteResult = voteResult;
		this.position = position;
	}

	public long getTimestamp() {
		return timestamp;
	}
	
	public int getPosition() {
		return position;
	}

	public VoteResultModel getVoteResult() {
		return voteResult;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setVoteResult(VoteResultModel voteResult) {
		this.voteResult = voteResult;
	}
}
