/*
 * Forwards activity lifecycle calls and navigation or account-binding requests to a single
 * IUtilEventDispatchListener held by a shared instance. Every method does nothing until
 * setListener has supplied a listener. The three lifecycle methods and hideWmMessage catch and
 * print any exception the listener throws. The other forwarding methods have no such guard, so an
 * exception from the listener reaches their caller.
 */
package com.oblatia.app.common.eventold;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.ui.listener.OnWebViewListener;
import com.oblatia.framework.ui.model.CommunityBannerModel;

@Deprecated
public class LegacyEventDispatcher {
	private static LegacyEventDispatcher instance = null;
	/**
	 * Only one listener is held at a time; each setListener call replaces the previous one.
	 */
	private IUtilEventDispatchListener listener;


	/**
	 * Synchronized, so concurrent first calls create just one instance.
	 */
	public synchronized static LegacyEventDispatcher getInstance(){
		if(instance == null){
			instance = new LegacyEventDispatcher();
		}
		return instance;
	}
	
	/**
	 * 下面是Activity的一些方法的处理
	 */
	
	public void onActivityRestart(Activity activity) {
		// Exceptions from the listener are printed and swallowed, so the activity callback that
		// invoked this is not interrupted.
		try {
			if(listener != null){
				listener.activityOnRestart(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onActivityResume(Activity activity, boolean isActive){
		try {
			if(listener != null){
				listener.activityOnResume(activity, isActive);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onActivityStop(Activity activity) {
		try {
			if(listener != null){
				listener.activityOnStop(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the lifecycle methods, this and the other navigation methods let listener exceptions
	 * propagate to the caller.
	 */
	public void backToMain(Context context){
		if(listener != null){
			listener.backToMainActivity(context);
		}
	}
	
	public void handleBannerClick(Context context, CommunityBannerModel model, String baseUrl){
		if(listener != null){
			listener.handleBannerItemClick(context, model, baseUrl);
		}
	}
	
	public void hideWmMessage(Activity activity){
		try {
			if(listener != null){
				listener.hideWMMsg(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void jumpToCommunityBlock(Context context, int type){
		if(listener != null){
			listener.jumpCommunityBlock(context, type);
		}
	}
	
	/**
	 * The topic id is passed through unchanged; any validation is left to the listener.
	 */
	public void jumpToCommunityHelp(Context context, int recipe_topic_id){
		if(listener != null){
			listener.jumpCommunityHelp(context, recipe_topic_id);
		}
	}
	
	public void jumpToCommunityRank(Context context, String url){
		if(listener != null){
			listener.jumpCommunityRank(context, url);
		}
	}

	public void jumpToSpecialTopic(Context context, int recipe_id, int populate_tag){
		if(listener != null){
			listener.jumpSpecialTopicActivity(context, recipe_id, populate_tag);
		}
	}
	
	public void jumpToExpression(Context context){
		if(listener != null){
			listener.jumpToExpressionActivity(context);
		}
	}
	
	public void jumpToExpressionDetail(Context context, int id){
		if(listener != null){
			listener.jumpToExpressionDetailActivity(context, id);
		}
	}
	
	public void jumpToFeedBack(Context context){
		if(listener != null){
			listener.jumpToFeedBackActivity(context);
		}
	}
	
	public void jumpToNewSkin(Context context, int type){
		if(listener != null){
			listener.jumpToNewSkinFragmentActivity(context, type);
		}
	}
	
	/**
	 * All five arguments go to the listener in the same order they arrive.
	 */
	public void jumpToSkinDetail(Context context, boolean isJumpToCommuity, int id, int type, int all_pic){
		if(listener != null){
			listener.jumpToSkinDetailActivity(context, isJumpToCommuity, id, type, all_pic);
		}
	}
	
	public void jumpToUseUcoin(Context context){
		if(listener != null){
			listener.jumpToUseUcoinActivity(context);
		}
	}
	
	/**
	 * The web-view listener is handed over as given; this class keeps no reference to it.
	 */
	public void jumpToWebview(Context context, String url, String shareContent, boolean needSend, OnWebViewListener webViewListener){
		if(listener != null){
			listener.jumpToWebview(context, url, shareContent, needSend, webViewListener);
		}
	}
	
	public void jumpToTodaySaleNoTab(Context context, int type, String typeColor){
		if(listener != null){
			listener.jumpTodaySaleActivityNoTab(context, type, typeColor);
		}
	}
	
	public void jumpToTodaySaleNoTabWithButton(Context context){
		if(listener != null){
			listener.jumpTodaySaleActivityNoTabHasBtn(context);
		}
	}

	public void jumpToTopicDetail(Context context, String alias, int topicId){
		if(listener != null){
			listener.jumpTopicDetailActivity(context, alias, topicId);
		}
	}
	
	public void jumpToLogin(Context context, boolean isGoToMainTab){
		if(listener != null){
			listener.jumpToLogin(context, isGoToMainTab);
		}
	}

	public void jumpToMessage(Context context){
		if (listener!=null){
			listener.jumpToMessage(context);
		}
	}
	
	/**
	 * Passing null turns every forwarding method back into a no-op.
	 */
	public void setListener(IUtilEventDispatchListener listener) {
		this.listener = listener;
	}

	public void setQqUserName(Context context, String qqUserName){
		if(listener != null){
			listener.setBindingQQUserName(context, qqUserName);
		}
	}
	
	public void setSinaUserName(Context context, String sinaUserName){
		if(listener != null){
			listener.setBindingSinaUserName(context, sinaUserName);
		}
	}
}
