package com.syrora.ui.message.model;

public interface IMainMessageModel {
    void getGroupInfo(com.talvotix.http.ResponseListener<com.syrora.ui.message.entity.MessageGroupInfoEntity> listener);
}
