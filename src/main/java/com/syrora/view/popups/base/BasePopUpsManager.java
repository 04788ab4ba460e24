/*
 * Keeps one popup view per key, where the key is an activity's toString() value, and creates,
 * reuses, shows, dismisses and recycles those views. showPopup is the main entry point. It looks
 * the key up in popupViews and, for type 1, creates and stores a ShopPopupWindowJump if none is
 * cached. It then sets the callback and data on the view and shows it. Entries are WeakReferences,
 * so a view that nothing else holds can be collected; get then returns null and the next showPopup
 * builds a fresh view. Creation, lookup and removal handle only type 1; any other type finds
 * nothing.
 */
package com.syrora.view.popups.base;

import android.app.Activity;

import com.talvotix.view.popups.base.IBasePopUpsManager;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.talvotix.view.popups.interfaces.IPopupsView;
import com.syrora.view.popups.view.ShopPopupWindowJump;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 弹框管理类 ： 存储 创建 展示  回收弹框
 */

public abstract class BasePopUpsManager implements IBasePopUpsManager {

    /**
     * Prefix for the debug log line written by showPopup.
     */
    String tag = "BasePopUpsManager";


    /**
     * 弹窗actConter总控列表
     */
    public Map<String, WeakReference<? extends IPopupsView>> popupViews = new HashMap<>();

    /**
     * A null map is ignored. An existing entry for the same key is replaced, and the old view is
     * not recycled.
     */
    private void putPopup(final String activityKey, final IPopupsView itemView, final Map<String, WeakReference<? extends IPopupsView>> popupViews) {
        if (popupViews != null)
            popupViews.put(activityKey, new WeakReference<>(itemView));
    }

    /**
     * 弹窗创建，只支持类型1（ShopPopupWindowJump）
     */
    private IPopupsView createPopup(@Nullable Activity activity, int popupType) {
        IPopupsView item = null;
        switch (popupType) {
            case 1:
                item = new ShopPopupWindowJump(activity);
                break;
            default:
                break;
        }
        return item;
    }

    /**
     * 回收
     */
    private void recyclePopup(WeakReference<? extends IPopupsView> weakItemPopur) {
        if (weakItemPopur != null) {
            IPopupsView itemPopur = weakItemPopur.get();
            if (itemPopur != null) {
                itemPopur.recycle();
            }
        }
    }

    /**
     * Removes the entry before recycling it, so the map no longer returns a view that is being
     * torn down.
     */
    private void removePopup(String activityKey, Map<String, WeakReference<? extends IPopupsView>> popupViews) {
        if (popupViews.containsKey(activityKey)) {
            WeakReference<? extends IPopupsView> weakPopup = popupViews.get(activityKey);
            popupViews.remove(activityKey);
            recyclePopup(weakPopup);
        }
    }

    @Override
    public void add(String key, IPopupsView view) {
        try {
            // Only ShopPopupWindowJump instances under a non-empty key are stored; any other view
            // is not cached.
            if (EmptyCheckUtil.isNotEmpty(key) && view != null && view instanceof ShopPopupWindowJump) {
                putPopup(key, view, popupViews);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissForActivity(Activity activity, int type) {
        String key = getPopupKey(activity);
        dismiss(key, type);
    }

    @Override
    public void dismiss(String key, int type) {
        if (EmptyCheckUtil.isNotEmpty(key)) {
            IPopupsView view = get(key, type);
            if (view != null && view.isShowing()) {
                view.dismiss();
            }
        }
    }

    /**
     * A null activity gives a null key. Every public keyed method here rejects that key through
     * its empty check, so nothing is stored or looked up.
     */
    public String getPopupKey(Activity activity) {
        String key = null;
        if (activity != null) {
            key = activity.toString();
        }
        return key;
    }

    @Override
    public IPopupsView get(String key, int type) {
        WeakReference<? extends IPopupsView> weak = null;
        if (EmptyCheckUtil.isNotEmpty(key)) {
            switch (type) {
                case 1:
                    weak = popupViews.get(key);
                    break;
                default:
                    break;
            }
            if (weak != null) {
                return weak.get();
            }
        }
        return null;
    }

    /**
     * 展示弹框
     */
    public IPopupsView showPopup(Activity activity, Object popupsInfo, int type, PopupsCallBack callBack) {
        IPopupsView targetPopup = null;
        // Nothing is shown for a type of zero or less, a null activity, or an activity that is
        // finishing; the method then returns null.
        if (type > 0 && activity != null && !activity.isFinishing()) {
            String key = getPopupKey(activity);
            LogUtil.d(tag + "==>showMarketDialog key:" + key);
            try {
                targetPopup = get(key, type);
                if (targetPopup == null) {
                    targetPopup = createPopup(activity, type);
                    add(key, targetPopup);
                }
                // 未知类型时 targetPopup 为 null，异常在下面捕获并记录
                if (targetPopup.isShowing()) {
                    // A popup that is already visible is closed at once, without its exit
                    // animation, so it can be bound to the new data and shown again.
                    targetPopup.dismiss();
                }
                // setPopupsInfo must run before show, because show only displays the popup when
                // bound data is present.
                targetPopup.setPopupsCallBack(callBack)
                        .setPopupsInfo(popupsInfo)
                        .show();
            } catch (Exception e) {
                // For type 1, the exception is printed without the unknown-type log line.
                if (type != 1) {
                    LogUtil.d("==未知的弹窗类型==popUpsType:" + type);
                }
                e.printStackTrace();
            }
        }
        return targetPopup;
    }


    public static boolean canShow(Activity activity) {
        return true;
    }

    @Override
    public boolean isShowing(String key, int type) {
        // Returns false when no view is cached for this key and type.
        IPopupsView view = get(key, type);
        return view != null && view.isShowing();
    }

    @Override
    public void recycle(String key) {
        try {
            if (EmptyCheckUtil.isNotEmpty(key)) {
                removePopup(key, popupViews);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remove(String key, int type) {
        if (EmptyCheckUtil.isNotEmpty(key)) {
            switch (type) {
                case 1:
                    removePopup(key, popupViews);
                    break;
                default:
                    break;
            }
        }
    }
}
