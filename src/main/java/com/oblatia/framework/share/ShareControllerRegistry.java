package com.oblatia.framework.share;

import android.app.Activity;

import com.oblatia.framework.share.controller.DingTalkShareController;
import com.oblatia.framework.share.controller.ShareDouyinController;
import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.controller.ShareQqFriendsController;
import com.oblatia.framework.share.controller.ShareWithoutEidtViewController;
import com.oblatia.framework.share.controller.ShareWxController;

import java.util.HashMap;
import java.util.Map;

/** Makes the controller of each share type, and keeps controllers a share view must find by key. */
public class ShareControllerRegistry {
    private static final Map<String, ShareItemController> controllers = new HashMap<>();

    /** A controller without info; updateShareInfo gives it the info before performShare. */
    public static ShareItemController createController(final ShareType type, Activity activity) {
        switch (type) {
            case WX_FRIENDS:
            case WX_CIRCLES:
                return new ShareWxController(activity, null) {
                    @Override
                    public ShareType getShareType() {
                        return type;
                    }
                };
            case QQ_FRIENDS: return new ShareQqFriendsController(activity, null);
            case DOUYIN: return new ShareDouyinController(activity, null);
            case DING_TALK: return new DingTalkShareController(activity, null);
            default:
                return new ShareWithoutEidtViewController(activity, null) {
                    @Override
                    public ShareType getShareType() {
                        return type;
                    }
                };
        }
    }

    /** Keeps the controller under a key made of the type and its identity, and returns the key. */
    public static synchronized String buildShareData(ShareType type, ShareItemController controller) {
        String key = type.name() + "_" + System.identityHashCode(controller);
        controllers.put(key, controller);
        return key;
    }

    public static synchronized ShareItemController getController(String key) {
        return key == null ? null : controllers.get(key);
    }

    public static synchronized ShareItemController removeController(String key) {
        return key == null ? null : controllers.remove(key);
    }
}
