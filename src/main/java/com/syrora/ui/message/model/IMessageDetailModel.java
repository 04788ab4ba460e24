package com.syrora.ui.message.model;

public interface IMessageDetailModel {
    void getMessageRecords(int groupId, int page, int pageSize, int newMesReadTs, com.talvotix.http.ResponseListener<com.syrora.ui.message.entity.MessageRecordEntity> listener);
}
