/*
 * Callback for a click on a Mall item, given together with its position.
 */
package com.quasalia.ui.assistant.listener;

import com.talvotix.entity.Mall;

public interface OnClickMallListener {

    void onClickMall(Mall mall, int position);

}
