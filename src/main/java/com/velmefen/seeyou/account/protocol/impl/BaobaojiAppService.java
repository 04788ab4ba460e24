package com.velmefen.seeyou.account.protocol.impl;

import com.oblatia.framework.summer.ProtocolShadow;

/** What the account module asks of the baby-diary app, under the protocol name "BaobaojiApp". */
@ProtocolShadow("BaobaojiApp")
public interface BaobaojiAppService {
    /** The file name of the current baby's database. */
    String getCurrentBabyDbName();
}
