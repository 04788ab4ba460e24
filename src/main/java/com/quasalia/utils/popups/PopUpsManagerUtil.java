/*
 * Singleton popup manager built on BasePopUpsManager, so the app shares one set of popup maps.
 * show delegates unchanged to the base class, so keying, reuse and creation follow its rules. The
 * event hook answers false for every input.
 */
package com.quasalia.utils.popups;

import android.app.Activity;
import android.content.Intent;

import com.talvotix.entity.PopupInfo;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.talvotix.view.popups.interfaces.IPopupsView;

import java.util.Map;

/**
 * 弹窗管理类
 */

public class PopUpsManagerUtil extends BasePopUpsManager {
    private volatile static PopUpsManagerUtil mInstance;

    private PopUpsManagerUtil() {
    }

    /**
     * The instance is made on the first call, and every later call returns that same object.
     */
    public static PopUpsManagerUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PopUpsManagerUtil();
        }
        return mInstance;
    }

    private Object testData(Object object){
        if(object!=null &&object instanceof PopupInfo){
            final PopupInfo popupInfo = (com.talvotix.entity.PopupInfo) object;
            popupInfo.setPlanGoSubText("买后返xx%");
            popupInfo.setPlanGoText("正在前往xxx");
            object = popupInfo;
        }
        return object;
    }

    @Override
    public IPopupsView show(Activity activity, Object object, int popUpsType, PopupsCallBack callBack) {
        return super.show(activity, object, popUpsType, callBack);
    }

    /**
     * 接收onActivityResult方法
     * @param activity 当前Activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity ,final int requestCode, final int resultCode, Intent data){
    }

    /**
     * 接收EventBus event事件
     * @param activity 当前Activity
     * @param eventData eventBus 数据 用于分辨eventData类型
     */
    public boolean onEventMainThread(Activity activity,Map<String,Object> eventData){
        // Reports false for every activity and event map.
        return false;
    }


}
