// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): its chat service can't be
// reached here, so no chat opens and there are no messages.
package com.qiyukf.unicorn.api.pop;

import android.content.Context;

public interface OnShopEventListener {
    boolean onShopEntranceClick(Context context, String shopId);

    boolean onSessionListEntranceClick(Context context);
}
