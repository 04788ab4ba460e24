// Stand-in for the patch SDK's PatchManager (a hot-fix service; not served by a registry): it keeps
// the listener that ApplyResultService tells of a patch's result; no patch is fetched or applied.
package com.dx168.patchsdk;

public class PatchManager {
    private static final PatchManager INSTANCE = new PatchManager();
    private volatile ApplyListener applyListener;

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public void setApplyListener(ApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    public ApplyListener getApplyListener() {
        return applyListener;
    }
}
