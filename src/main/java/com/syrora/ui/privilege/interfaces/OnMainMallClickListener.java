package com.syrora.ui.privilege.interfaces;

import android.view.View;

/** Clicks on the privilege page's malls: an item (type tells which kind) and a column's right button. */
public interface OnMainMallClickListener extends OnMallItemClickListener {
    void onClick(View v, Object item, int position, int type);

    void onClickColumnRightBtn(View v, Object item, int position);
}
