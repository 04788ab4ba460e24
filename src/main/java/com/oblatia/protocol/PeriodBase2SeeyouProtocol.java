package com.oblatia.protocol;

import android.app.Activity;
import android.content.Context;

import com.melnerix.ifunctions.IConsumer;
import com.oblatia.framework.summer.ProtocolShadow;
import com.oblatia.app.common.callback.CommomCallBack;
import com.quavolix.calendar.model.BabyModel;
import com.quavolix.calendar.model.OldBabyModel;
import com.quavolix.pregnancy.configs.CommunityConfig;
import com.velmefen.seeyou.common.CallBack;
import com.velmefen.seeyou.ui.activity.community.publish.TopicDraftModel;

import java.util.List;

import io.reactivex.SingleObserver;

/**
 * What the period-base modules ask of the main (seeyou) app: account, baby, community and draft
 * services. Callers reach it through ProtocolInterpreter.getDefault().create(...).
 */
@ProtocolShadow("PeriodBase2Seeyou")
public interface PeriodBase2SeeyouProtocol {
    long getUserId();

    boolean isLogin(Context context);

    void jumpLogin(Context context);

    /** Whether the user is in family (shared account) mode. */
    boolean isFamilyModel();

    /** Whether the current mode is the period-tracking one. */
    boolean isOnPeriodState();

    boolean isSigned();

    /** The checked baby, or the youngest one; null without babies. */
    BabyModel getCheckOrMinBabyModel();

    List<OldBabyModel> queryAllOldBaby();

    boolean isOpenPersonalRecommend();

    /** Turns personal recommendations on or off; the callback gets whether it succeeded. */
    void setOpenPersonalRecommend(Activity activity, boolean open, Object extra, CallBack<Boolean> callBack);

    /** The callback gets an array {Integer count, Boolean hasUnreadMessage}. */
    void getUnreadMsgCount(CommomCallBack callBack);

    /** Praises the topic of the config; the callback gets Boolean success. */
    void praiseTopic(Context context, CommunityConfig config, CommomCallBack callBack);

    /** Saves the draft and hands on its id. */
    void queryDraftId(TopicDraftModel draft, SingleObserver<Integer> observer);

    void updateDraft(TopicDraftModel draft);

    void updateAndInsertTopicModel(TopicDraftModel draft);

    void deleteDraft(int localId, IConsumer<Boolean> consumer);

    /** Fetches the global search's keyword config ahead of use. */
    void getGobalSearchKeywordConfig();

    /** Whether the full-screen CR ad page is showing. */
    boolean isShowingCRNewActivity();

    /** Reports a click on the home title bar's style test. */
    void postHomeTitleBarStyleABClick();

    /** Opens the sign-in page. */
    void jumpToSign(Activity activity);

    /** The main page's bottom tab last clicked. */
    int getSeeyouTabClickPosition();
}
