/*
 * Declares one boolean call that takes an Activity and an untyped goods object.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("BaiChuanFunction")
public interface IBaiChuan {

   boolean showTaobaoDetail(Activity activity, Object goodsEntity);
}
