// Stand-in for the Volcengine mobile security SDK's native entry (a device-risk service; not served
// by a registry): its native library is absent, so no request is carried out and each answers null.
package com.volcengine.mobsecBiz.matrix;

public final class pgla {
    public static Object a(int request, int arg, long handle, String str, Object data) {
        return null;
    }
}
