/*
 * Bundles a success flag, a list position and a VoteResultModel into public fields set by the
 * single constructor.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.velmefen.seeyou.ui.activity.community.model.VoteResultModel;

/**
 * 投票事件
 * 
 */
public class VoteEvent {

	public boolean success;
	public int position;
	public VoteResultModel voteResult;
	
	public VoteEvent(boolean success, int position, VoteResultModel voteResult) {
		this.success = success;
		this.position = position;
		this.voteResult = voteResult;
	}
}
