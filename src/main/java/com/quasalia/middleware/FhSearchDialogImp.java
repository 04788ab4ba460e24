/*
 * Bridges a search protocol to one BottomSearchPopUpsUtil held in mUtil. getSearchResult builds
 * that helper for an activity and loads its first page. Later calls for activity results,
 * recycling and page-view data are forwarded only while a helper exists. Novice help, search
 * counting and search history go straight to their singleton managers and never touch mUtil.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.ui.search.guide.SearchHelpManager;
import com.quasalia.utils.searchpop.BottomSearchPopUpsUtil;
import com.quasalia.utils.SearchHistoryManager;
import com.syrora.ui.guesslike.GuessSearchManager;
import com.oblatia.framework.summer.Protocol;

/**
 * 
 * 描述：for global Search dialog 
 * 类名：FhSearchDialogImp
 */
@Protocol("SyroRaSearchFunction")
public class FhSearchDialogImp {

	/**
	 * Replaced on every getSearchResult call, and recycle does not reset it, so the null checks
	 * below only guard the time before the first search.
	 */
	private BottomSearchPopUpsUtil mUtil;

	/**
	 * 
	 * @param mActivity 当前用于装载SearchDialog的托管Activity
	 * @param searchresult 要搜索的内容
	 * @param where 从哪里搜索
	 */
	public void getSearchResult(Activity mActivity,String searchresult, int where) {
		// Any failure while building or loading the popup is logged, the GuessSearchManager dialog
		// is dismissed, and the caller never sees the exception.
		try {
			mUtil = new BottomSearchPopUpsUtil(mActivity);
			mUtil.initBaseData(where, searchresult);
			mUtil.loadFirstPage();
		} catch (Exception e) {
			e.printStackTrace();
			GuessSearchManager.getInstance().dismissDialog();
		}
	}

	/**
	 * 转发给当前搜索弹窗所属Activity的结果回调
	 */
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		try {
			// Forwards only when the activity is the very instance (reference equality) that
			// created the current helper; results for any other activity are dropped.
			if(mUtil != null && activity != null && mUtil.getContext() != null && activity == mUtil.getContext()){
				mUtil.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 回收资源
	 * @param act
	 */
	public void recycle(Activity act) {
		try {
            if(mUtil != null){
                mUtil.recycleDialog(act);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @return 是否显示新手帮助
	 */
	public boolean isShowNoviceHelp() {
		return SearchHelpManager.getInstance().isShowNoviceHelp();
	}

	/**
	 * 增加搜索次数
	 */
	public void addSearchCount() {
		SearchHelpManager.getInstance().increaseSearchedCount();
	}

	/**
	 * 保存搜索历史
	 * @param searchKeyWord
	 */
	public void saveSearchHistory(String searchKeyWord){
		SearchHistoryManager.getInstance().recordSearch(searchKeyWord);
	}
	
	/**
	 * 搜索pv
	 * @param searchresult
	 * @param where
	 */
	public void setGaData(String searchresult, int where){
		// Copies the field to a local so the null check and the call use the same instance even if
		// mUtil is replaced in between.
		BottomSearchPopUpsUtil util = mUtil;
		if(util != null){
			util.setGaData(searchresult, where);
		}
	}
}
