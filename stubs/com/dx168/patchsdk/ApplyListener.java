// Stand-in for the patch SDK's ApplyListener (a hot-fix service; not served by a registry): told how
// applying a patch ended.
package com.dx168.patchsdk;

public interface ApplyListener {
    void onSuccess();

    void onFailure(String msg);

    void onFinish();
}
