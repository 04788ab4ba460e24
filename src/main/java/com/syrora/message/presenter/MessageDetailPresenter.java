package com.syrora.message.presenter;

import android.app.Activity;

import com.library.util.NetUtil;
import com.syrora.ui.message.entity.MessageRecordEntity;
import com.syrora.ui.message.model.IMessageDetailModel;
import com.syrora.ui.message.model.impl.MessageDetailModelImpl;
import com.syrora.ui.message.view.IMessageDetailView;
import com.talvotix.http.ResponseListener;

/**
 * Loads a page of a group's messages: no network gives state 4, a failed request 3, a page without messages 1, and
 * messages 2.
 */
public class MessageDetailPresenter {
    private final Activity activity;
    private IMessageDetailView view;
    private final IMessageDetailModel model = new MessageDetailModelImpl();

    public MessageDetailPresenter(Activity activity, IMessageDetailView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadMessageDetail(int groupId, int page, int pageSize, int newMesReadTs) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            show(null, 4);
            return;
        }
        model.getMessageRecords(groupId, page, pageSize, newMesReadTs, new ResponseListener<MessageRecordEntity>() {
            @Override
            public void onSuccess(MessageRecordEntity data) {
                boolean hasMessages = data != null && data.getData() != null && data.getData().getDataList() != null
                        && !data.getData().getDataList().isEmpty();
                show(data, hasMessages ? 2 : 1);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                show(null, 3);
            }
        });
    }

    private void show(MessageRecordEntity data, int status) {
        if (view != null) {
            view.showMessageDetailData(data, status);
        }
    }

    public void detachView() {
        view = null;
    }
}
