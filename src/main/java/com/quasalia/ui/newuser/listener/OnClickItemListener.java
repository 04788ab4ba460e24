/*
 * Callback for a tapped XrzxRecommand item, given together with its list position.
 */
package com.quasalia.ui.newuser.listener;

import com.quasalia.entity.XrzxRecommand;

public interface OnClickItemListener {
    void onClickProductClick(XrzxRecommand entity, int position);
}
