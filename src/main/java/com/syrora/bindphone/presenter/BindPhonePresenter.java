package com.syrora.bindphone.presenter;

import com.syrora.entity.BindPhoneInfo;
import com.syrora.ui.bindphone.model.IBindPhoneModel;
import com.syrora.ui.bindphone.model.impl.BindPhoneModelImpl;
import com.syrora.ui.bindphone.view.IBindPhoneView;
import com.talvotix.http.ResponseListener;

/**
 * Bind-phone flow: verifyPhone checks the number locally and answers step 2 (check code),
 * checkBindStatus asks the server to send the code (step 1 opens the code page),
 * bindPhone submits number and code (step 3, done).
 */
public class BindPhonePresenter {
    private final IBindPhoneView view;
    private final IBindPhoneModel model = new BindPhoneModelImpl();

    public BindPhonePresenter(IBindPhoneView view) {
        this.view = view;
    }

    public void verifyPhone(String phone) {
        if (phone == null || !phone.trim().matches("\\d{5,15}")) {
            update(IBindPhoneView.STEP_BIND_PHONE, IBindPhoneView.RESULT_NONE, "请输入正确的手机号", false);
        } else {
            update(IBindPhoneView.STEP_CHECK_CODE, IBindPhoneView.RESULT_OK, null, true);
        }
    }

    public void checkBindStatus(String phone) {
        model.checkBindPhone(phone, listener(IBindPhoneView.STEP_BIND_PHONE, "验证码已发送"));
    }

    public void bindPhone(String phone, String code) {
        model.bindUserPhone(phone, code, listener(IBindPhoneView.STEP_DONE, null));
    }

    private ResponseListener<BindPhoneInfo> listener(final int step, final String okMsg) {
        return new ResponseListener<BindPhoneInfo>() {
            @Override
            public void onSuccess(BindPhoneInfo data) {
                update(step, IBindPhoneView.RESULT_OK, okMsg, true);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                update(step, statusCode, msg, false);
            }
        };
    }

    private void update(int step, int result, String msg, boolean done) {
        if (view != null) view.updateResult(step, result, msg, done);
    }
}
