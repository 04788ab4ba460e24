// Stand-in for ShareSDK (Mob; not served by a registry): no share or sign-in service is reached here, so a share or
// a user request ends in onError, and no account is signed in.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE = 9;

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    private void fail(int action) {
        if (listener != null) listener.onError(this, action, new IllegalStateException(getName() + " is not available"));
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(SHARE);
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public HashMap<String, Object> toMap() { return params; }
        public void setTitle(String v) { params.put("title", v); }
        public void setText(String v) { params.put("text", v); }
        public void setImageUrl(String v) { params.put("imageUrl", v); }
        public void setImagePath(String v) { params.put("imagePath", v); }
        public void setUrl(String v) { params.put("url", v); }
        public void setTitleUrl(String v) { params.put("titleUrl", v); }
        public void setShareType(int v) { params.put("shareType", v); }
        public void setWxUserName(String v) { params.put("wxUserName", v); }
        public void setWxPath(String v) { params.put("wxPath", v); }
        public void setWxMiniProgramType(int v) { params.put("wxMiniProgramType", v); }
        public void setShareTencentWeibo(boolean v) { params.put("isShareTencentWeibo", v); }
    }
}
