package com.talvotix.callback;

import com.talvotix.entity.PromotionTljEntity;

/** The Taobao gift money (TLJ) that was created, or null. */
public interface TbConvertTljCallBack {
    void onFinish(PromotionTljEntity entity);
}
