/*
 * Mall click callback that also reports a go-buy action for a Mall.
 */
package com.quasalia.ui.assistant.listener;

import com.talvotix.entity.Mall;

public interface OnClickStoreListener extends OnClickMallListener {

    /**
     * 点击去购买
     */
    void onClickGoBuy(Mall mall);

}
