/*
 * Keeps one popup view per screen key and popup type, creating it on demand and reusing it while
 * it is still reachable. getKey turns an activity into that key. show looks the view up with get,
 * builds a missing one through createPopupsView, registers it with add and then shows it with the
 * given info and callback. The maps hold weak references, so a view can be collected once nothing
 * else refers to it, after which get returns null. recycle(key) and remove drop entries and call
 * recycle on any view still alive. Type 1 and the interface constants select the map.
 */
package com.quasalia.utils.popups;

import android.app.Activity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.fhad.activity.FhAdSplashActivity;
import com.quasalia.task.newcommon.activity.TaskMainActivity;
import com.quasalia.ui.AboutQuasaliaActivity;
import com.quasalia.ui.ClipImageActivity;
import com.quasalia.ui.FullGreenActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SettingActivity;
import com.quasalia.ui.SplashActivity;
import com.quasalia.ui.account.activity.BindPhoneNumberActivity;
import com.quasalia.ui.account.activity.RegisterGuideLoginActivity;
import com.quasalia.ui.account.activity.SMSAndAccountLoginActivity;
import com.quasalia.ui.account.activity.UserInfoActivity;
import com.quasalia.ui.account.activity.UserNichenActivity;
import com.quasalia.ui.assistant.FanHelperActivity;
import com.quasalia.ui.assistant.StoreActivity;
import com.quasalia.ui.main.HomeCategoryActivity;
import com.quasalia.ui.my.MyActivity;
import com.quasalia.ui.setting.PrivacySettingActivity;
import com.quasalia.ui.taobaofh.activity.NativeTaoBaoActivity;
import com.quasalia.ui.taobaofh.activity.NativeTaoBaoFHActivity;
import com.quasalia.view.PopAdDialog;
import com.quasalia.view.dialog.OpenNotificationDialog;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.talvotix.view.popups.interfaces.IPopupsView;
import com.syrora.view.popups.view.ShopPopupWindowJump;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.dalvatia.ForgetPwdActivity;
import com.dalvatia.TabNinePointNineActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public abstract class BasePopUpsManager implements IFhBasePopUpsManager {
    String TAG = "BasePopUpsManager";
    /**
     * One map per popup kind, keyed by getKey's result. The values are weak references, so the
     * maps do not keep views alive.
     */
    public Map<String, WeakReference<? extends IPopupsView>> returnPopUpsMap =new HashMap<>();
    public Map<String, WeakReference<? extends IPopupsView>> redBagDialogMap =new HashMap<>();
    public Map<String, WeakReference<? extends IPopupsView>> convertoLinkDialogMap =new HashMap<>();
    public Map<String, WeakReference<? extends IPopupsView>> mPopAdDialogMap =new HashMap<>();
    public Map<String, WeakReference<? extends IPopupsView>> mOpenNotificationDialogMap =new HashMap<>();

    /**
     * True for a null activity and for any activity not of the listed screen types, and false for
     * any of those screens. For example, SettingActivity gives false and MainActivity gives true.
     */
    public static boolean checkNeedPopUpsPage(Activity activity){
        return  (activity == null || !(activity instanceof SplashActivity || activity instanceof FhAdSplashActivity || activity instanceof FullGreenActivity ||
                activity instanceof ClipImageActivity ))
                && !(activity instanceof ForgetPwdActivity || activity instanceof SettingActivity|| activity instanceof UserNichenActivity
                || activity instanceof AboutQuasaliaActivity || activity instanceof MyActivity|| activity instanceof TabNinePointNineActivity
                || activity instanceof RegisterGuideLoginActivity || activity instanceof UserInfoActivity
                || activity instanceof PrivacySettingActivity || activity instanceof HomeCategoryActivity|| activity instanceof TaskMainActivity
                || activity instanceof StoreActivity || activity instanceof FanHelperActivity|| activity instanceof SMSAndAccountLoginActivity
                || activity instanceof BindPhoneNumberActivity|| activity instanceof NativeTaoBaoFHActivity
                || activity instanceof NativeTaoBaoActivity);
    }

    /**
     * A screen hosted inside MainActivity is swapped for that parent, so the popup is built with
     * the host activity. Unknown types return null.
     */
    private IPopupsView createPopupsView(@Nullable Activity activity, int popUpsType) {
        if(activity.getParent()!=null && activity.getParent() instanceof  MainActivity){
            activity = activity.getParent();
        }
        switch (popUpsType){
            case 1:
                return new ShopPopupWindowJump(activity);
            case POP_AD_TYPE:
                return new PopAdDialog(activity);
            case OPEN_NOTIFICATION_TYPE:
                return new OpenNotificationDialog(activity);
            default:
                return null;
        }
    }

    @Override
    public void add(String key, IPopupsView object) {
        try {
            if(EmptyCheckUtil.isNotEmpty(key) && object!=null){
                if(object instanceof ShopPopupWindowJump){
                    add(key,object,returnPopUpsMap);
                }else if(object instanceof PopAdDialog){
                    add(key,object,mPopAdDialogMap);
                }else if(object instanceof OpenNotificationDialog){
                    add(key,object,mOpenNotificationDialogMap);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss(String key, int popUpsType) {
        if(EmptyCheckUtil.isNotEmpty(key)){
            IPopupsView popupsView = get(key,popUpsType);
            if(popupsView!=null && popupsView.isShowing()){
                popupsView.dismiss();
            }
        }
    }

    @Override
    public IPopupsView get(String key, int popUpsType) {
        if(EmptyCheckUtil.isNotEmpty(key)){
            WeakReference<? extends IPopupsView> weakReference = null;
            switch (popUpsType){
                case 1:
                    weakReference = returnPopUpsMap.get(key);
                    break;
                case POP_AD_TYPE:
                    weakReference = mPopAdDialogMap.get(key);
                    break;
                case OPEN_NOTIFICATION_TYPE:
                    weakReference = mOpenNotificationDialogMap.get(key);
                    break;
            }
            if(weakReference!=null){
                return weakReference.get();
            }
        }
        return null;
    }

    /**
     * Every tab hosted in MainActivity, and MainActivity itself, use MainActivity's class name as
     * the key, so they share one popup per type. Any other activity uses its toString, which
     * differs per instance. A null activity gives null.
     */
    public String getKey(Activity mActivity) {
        String key = null;
        if(mActivity !=null){
            if(mActivity.getParent() != null && mActivity.getParent() instanceof  MainActivity){
                key = mActivity.getParent().getClass().getName();
            }else if(mActivity instanceof MainActivity){
                key = mActivity.getClass().getName();
            }else{
                key = mActivity.toString();
            }
        }
        return key;
    }

    @Override
    public boolean isShowing(String key, int popUpsType) {
        IPopupsView popupsView = get(key,popUpsType);
        return popupsView !=null && popupsView.isShowing();
    }

    @Override
    public void recycle(String key) {
        try {
            if(EmptyCheckUtil.isNotEmpty(key)){
                remove(key,returnPopUpsMap);
                remove(key,redBagDialogMap);
                remove(key,convertoLinkDialogMap);
                remove(key,mPopAdDialogMap);
                remove(key,mOpenNotificationDialogMap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void remove(String key, int popUpsType) {
        if(EmptyCheckUtil.isNotEmpty(key)){
            switch (popUpsType){
                case 1:
                    remove(key,returnPopUpsMap);
                    break;
                case POP_AD_TYPE:
                    remove(key,mPopAdDialogMap);
                    break;
                case OPEN_NOTIFICATION_TYPE:
                    remove(key,mOpenNotificationDialogMap);
                    break;
            }
        }
    }

    public IPopupsView show(Activity activity, Object object, int popUpsType, PopupsCallBack callBack) {
        IPopupsView popupsView = null;
        // Nothing is shown, and null is returned, when the type is not positive or the activity is
        // null or finishing.
        if(popUpsType >0 && activity!=null && !activity.isFinishing()){
            String key = getKey(activity);
            LogUtil.d(TAG+"==>showMarketDialog key:"+key);
            try {
                popupsView = get(key,popUpsType);
                // A view that was collected or never created is built anew and registered under
                // the key.
                if(popupsView ==null){
                    popupsView = createPopupsView(activity,popUpsType);
                    add(key,popupsView);
                }
                // A view already showing is dismissed first, then shown again with the new info
                // and callback.
                if(popupsView.isShowing()){
                    popupsView.dismiss();
                }
                popupsView.setPopupsCallBack(callBack).setPopupsInfo(object).show();
            }catch (Exception e){
                // An unknown type makes createPopupsView return null, so the next call throws and
                // null is returned. Only such types log the unknown-type message, and every
                // failure is reported to CrashReporter.
                switch (popUpsType){
                    case 1:
                    case POP_AD_TYPE:
                    case OPEN_NOTIFICATION_TYPE:
                        break;
                    default:
                        LogUtil.d("==未知的弹窗类型==popUpsType:"+popUpsType);
                }
                e.printStackTrace();
                CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance(),e);
            }
        }
        return popupsView;
    }

    private void remove(String key, Map<String, WeakReference<? extends IPopupsView>> values){
        // The entry is removed before the view's recycle is called.
        if(values.containsKey(key)){
            WeakReference<? extends IPopupsView> object = values.get(key);
            values.remove(key);
            recycle(object);
        }
    }

    public void dismiss(Activity activity, int popUpsType) {
        String key = getKey(activity);
        dismiss(key, popUpsType);
    }

    private void recycle(WeakReference<? extends IPopupsView> weakReference){
        if(weakReference !=null){
            IPopupsView object = weakReference.get();
            if(object !=null){
                object.recycle();
            }
        }
    }

    private void add(String key, IPopupsView object,
                     Map<String, WeakReference<? extends IPopupsView>> values){
        if(values!=null){
            values.put(key,new WeakReference<>(object));
        }
    }


}
