package com.oblatia.app.common.eventold;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.ui.listener.OnWebViewListener;
import com.oblatia.framework.ui.model.CommunityBannerModel;

/** What the app does for LegacyEventDispatcher's forwards. */
public interface IUtilEventDispatchListener {
    void activityOnRestart(Activity activity);

    void activityOnResume(Activity activity, boolean isActive);

    void activityOnStop(Activity activity);

    void backToMainActivity(Context context);

    void handleBannerItemClick(Context context, CommunityBannerModel model, String baseUrl);

    void hideWMMsg(Activity activity);

    void jumpCommunityBlock(Context context, int type);

    void jumpCommunityHelp(Context context, int recipeTopicId);

    void jumpCommunityRank(Context context, String url);

    void jumpSpecialTopicActivity(Context context, int recipeId, int populateTag);

    void jumpToExpressionActivity(Context context);

    void jumpToExpressionDetailActivity(Context context, int id);

    void jumpToFeedBackActivity(Context context);

    void jumpToNewSkinFragmentActivity(Context context, int type);

    void jumpToSkinDetailActivity(Context context, boolean isJumpToCommunity, int id, int type, int allPic);

    void jumpToUseUcoinActivity(Context context);

    void jumpToWebview(Context context, String url, String shareContent, boolean needSend, OnWebViewListener webViewListener);

    void jumpTodaySaleActivityNoTab(Context context, int type, String typeColor);

    void jumpTodaySaleActivityNoTabHasBtn(Context context);

    void jumpTopicDetailActivity(Context context, String alias, int topicId);

    void jumpToLogin(Context context, boolean isGoToMainTab);

    void jumpToMessage(Context context);

    void setBindingQQUserName(Context context, String qqUserName);

    void setBindingSinaUserName(Context context, String sinaUserName);
}
