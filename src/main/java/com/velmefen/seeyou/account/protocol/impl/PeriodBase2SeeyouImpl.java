package com.velmefen.seeyou.account.protocol.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import baby.primary.BabyPrimaryInfoHelper;
import com.melnerix.ifunctions.IConsumer;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.manager.SignManager;
import com.oblatia.ecomain.model.SaleHomeModel;
import com.oblatia.ecomain.model.SearchKeyWordModel;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.protocol.PeriodBase2SeeyouProtocol;
import com.quasalia.utils.DeviceUtils2;
import com.quavolix.calendar.model.BabyModel;
import com.quavolix.calendar.model.OldBabyModel;
import com.quavolix.pregnancy.configs.CommunityConfig;
import com.velmefen.seeyou.common.CallBack;
import com.velmefen.seeyou.ui.activity.community.publish.TopicDraftModel;
import com.velmefen.seeyou.ui.activity.community.task.CommunityTaskManager;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;

/**
 * Registered under the protocol name "PeriodBase2Seeyou": the main app's answers to the period
 * modules, each handed on to the app's own code. Jobs the app has no code for (family mode,
 * personal recommendations, unread messages, topic praise, the title bar's style test) answer
 * "no" or nothing; drafts are kept in memory for the upload that saves them.
 */
@Protocol("PeriodBase2Seeyou")
public class PeriodBase2SeeyouImpl implements PeriodBase2SeeyouProtocol {
    private final Map<Integer, TopicDraftModel> drafts = new ConcurrentHashMap<>();
    private final AtomicInteger draftIds = new AtomicInteger();

    @Override
    public long getUserId() {
        return UserController.getInstance().getUserId(AppContextHolder.getContext());
    }

    @Override
    public boolean isLogin(Context context) {
        return UserController.getInstance().isLoggedIn(context);
    }

    @Override
    public void jumpLogin(Context context) {
        LoginActivity.startLogin(context);
    }

    @Override
    public boolean isFamilyModel() {
        return false;
    }

    @Override
    public boolean isOnPeriodState() {
        return new SeeyouToAccountImpl().getIdentifyModelValue() == 0;
    }

    @Override
    public boolean isSigned() {
        return SignManager.getInstance().isSigned();
    }

    @Override
    public BabyModel getCheckOrMinBabyModel() {
        return BabyPrimaryInfoHelper.getInstance().getCurrentBaby();
    }

    /** The old baby table is what BabyDataTableUtil migrates from; this app never had one. */
    @Override
    public List<OldBabyModel> queryAllOldBaby() {
        return Collections.emptyList();
    }

    @Override
    public boolean isOpenPersonalRecommend() {
        return false;
    }

    @Override
    public void setOpenPersonalRecommend(Activity activity, boolean open, Object extra, CallBack<Boolean> callBack) {
        if (callBack != null) {
            callBack.call(false);
        }
    }

    @Override
    public void getUnreadMsgCount(CommomCallBack callBack) {
        callBack.onResult(new Object[]{0, false});
    }

    @Override
    public void praiseTopic(Context context, CommunityConfig config, CommomCallBack callBack) {
        callBack.onResult(false);
    }

    @Override
    public void queryDraftId(TopicDraftModel draft, SingleObserver<Integer> observer) {
        observer.onSubscribe(Disposables.disposed());
        observer.onSuccess(save(draft));
    }

    private int save(TopicDraftModel draft) {
        int id = draft.columnId > 0 ? draft.columnId : draftIds.incrementAndGet();
        drafts.put(id, draft);
        return id;
    }

    @Override
    public void updateDraft(TopicDraftModel draft) {
        if (draft.columnId > 0) {
            drafts.put(draft.columnId, draft);
        }
    }

    @Override
    public void updateAndInsertTopicModel(TopicDraftModel draft) {
        save(draft);
    }

    @Override
    public void deleteDraft(int localId, IConsumer<Boolean> consumer) {
        boolean removed = drafts.remove(localId) != null;
        if (consumer != null) {
            consumer.accept(removed);
        }
    }

    /** Fetches the mall's search hot words and caches them, as SaleHomeModel does. */
    @Override
    public void getGobalSearchKeywordConfig() {
        final SaleHomeModel model = new SaleHomeModel();
        model.loadSearchHotWordList(new ReLoadCallBack<SearchKeyWordModel>() {
            @Override
            public void loadSyccess(String method, SearchKeyWordModel data) {
                model.saveHotWordListCache(data);
            }

            @Override
            public void loadFail(int code, String msg) {
            }

            @Override
            public Class<SearchKeyWordModel> getDataClass() {
                return SearchKeyWordModel.class;
            }
        });
    }

    @Override
    public boolean isShowingCRNewActivity() {
        return DeviceUtils2.isTopActivityMatch(AppContextHolder.getContext(), "CRNewActivity");
    }

    /** The app has no title-bar style test to report a click to. */
    @Override
    public void postHomeTitleBarStyleABClick() {
    }

    /** The mall's sign-in page (SaleSignActivity, named so this class does not wait on its build). */
    @Override
    public void jumpToSign(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.oblatia.ecomain.ui.sale.SaleSignActivity"));
    }

    @Override
    public int getSeeyouTabClickPosition() {
        return CommunityTaskManager.INSTANCE.getCurrentTab();
    }
}
