package com.oblatia.ecomain.presenter.view;

import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecomain.model.SecondClassifyModle;

/** The sub-category page as its presenter drives it: the goods, the refresh tips, the loading state. */
public interface ISecondClassifyView {
    void showSecondClassify(SecondClassifyModle model, boolean isRefresh);

    void showTaeTips(TaeTipsModel taeTipsModel);

    /** status: a LoadingView status (0 hides it); error: its text, or null. */
    void showStatus(int status, String error);
}
