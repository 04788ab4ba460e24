package com.quasalia.ui.assistant.presenter;

import android.app.Activity;

import com.braribex.entity.AdModule;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.MallGroup;
import com.quasalia.ui.assistant.view.IStoreFhView;
import com.quasalia.ui.assistant.view.NativeSaveMoneyAssistantView;
import com.talvotix.entity.Mall;

import java.util.List;

/**
 * The save-money assistant page's presenter: the store page's loads and mall jumps, told to the
 * page's view, which shows no banner.
 */
public class NativeSaveMoneyAssistantPresenter extends StoreFhPresenter {

    public NativeSaveMoneyAssistantPresenter(Activity activity, final NativeSaveMoneyAssistantView view) {
        super(activity, new IStoreFhView() {
            @Override
            public void updateLetterIndexView(List<String> letterIndexList) {
                view.updateLetterIndexView(letterIndexList);
            }

            @Override
            public void updateMallBannerView(AdModule banner, int isClearData) {
            }

            @Override
            public void updateRecommendMallView(List<Mall> recommendList, int isClearData) {
                view.updateRecommendMallView(recommendList, isClearData);
            }

            @Override
            public void updateOtherMallView(List<MallGroup> groupMallList, int isClearData, boolean hasIndex) {
                view.updateOtherMallView(groupMallList, isClearData);
            }

            @Override
            public void refreshResultView(int state, int isClearData) {
                view.refreshResultView(state, isClearData);
            }
        }, null);
    }

    /** The frequent malls, then the mall groups and their letters. */
    public void loadData() {
        loadRecommendMalls();
    }

    public void onMallClick(Mall mall) {
        openMall(mall);
    }

    /** The tip that a login for it came back with. */
    public void onBottomTipResult(BottomTip bottomTip) {
        showBottomTip(bottomTip, true);
    }
}
