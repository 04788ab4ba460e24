/*
 * Popup type codes used by the switches in BasePopUpsManager beside the literal type 1.
 */
package com.quasalia.utils.popups;

import com.talvotix.view.popups.base.IBasePopUpsManager;

public interface IFhBasePopUpsManager extends IBasePopUpsManager {
    int POP_AD_TYPE = 5;// 广告弹窗
    int OPEN_NOTIFICATION_TYPE = 6;// 开启推送弹窗
}
