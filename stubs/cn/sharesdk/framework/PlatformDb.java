// Stand-in for ShareSDK (Mob; not served by a registry): no share or sign-in service is reached here, so a share or
// a user request ends in onError, and no account is signed in.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) { return values.get(key); }
    public void put(String key, String value) { values.put(key, value); }
    public String getUserId() { return values.get("userID"); }
    public String getUserName() { return values.get("nickname"); }
    public String getUserIcon() { return values.get("icon"); }
    public String getUserGender() { return values.get("gender"); }
    public String getToken() { return values.get("token"); }
    public void removeAccount() { values.clear(); }
}
