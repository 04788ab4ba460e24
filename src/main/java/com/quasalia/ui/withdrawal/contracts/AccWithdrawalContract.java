/*
 * Groups the model, presenter and view interfaces of one screen under a single outer class, where
 * the presenter queries user phone and cash records and handles uploads, and the view receives
 * loading changes and the fetched entity.
 */
package com.quasalia.ui.withdrawal.contracts;

import com.quasalia.base.IBasePresenter;
import com.quasalia.base.IBaseView;
import com.quasalia.entity.withdrawal.UserPhoneAndCashEntity;
import com.talvotix.callback.RequestCallBack;

public class AccWithdrawalContract {

    public interface IWithdrawalModel {
        /**
         * Returns nothing, so any result reaches the caller only through callBack.
         */
        void requestData(RequestCallBack callBack);
    }

    public interface IWithdrawalPresent extends IBasePresenter<IWithdrawalView>{
        void queryUserPhoneAndCashRecord();
        void clickUpload(String alipayId, String payId);
    }

    public interface IWithdrawalView extends IBaseView {
        void updateLoading(int type);
        void setUserPhoneAndCashData(UserPhoneAndCashEntity data);
    }

}
