// Stand-in for ShareSDK (Mob; not served by a registry): no share or sign-in service is reached here, so a share or
// a user request ends in onError, and no account is signed in.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
