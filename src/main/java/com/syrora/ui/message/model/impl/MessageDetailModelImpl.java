/*
 * Fetches one page of a group's message records. It forwards the group id, page, page size, read
 * timestamp and listener unchanged to the shared request manager, and keeps no state of its own.
 */
package com.syrora.ui.message.model.impl;

import com.talvotix.http.ResponseListener;
import com.syrora.http.FhApiRequestManager;
import com.syrora.ui.message.entity.MessageRecordEntity;
import com.syrora.ui.message.model.IMessageDetailModel;

public class MessageDetailModelImpl implements IMessageDetailModel {

    @Override
    public void getMessageRecords(int groupId, int page, int pageSize, int newMesReadTs, ResponseListener<MessageRecordEntity> listener) {
        FhApiRequestManager.getSharedInstance().getMessageRecord(groupId, page, pageSize, newMesReadTs, listener);
    }
}
