package com.velmefen.seeyou.account.protocol.impl;

public interface ICommunityForAccount {
    void notifyHospitalSet();
}
