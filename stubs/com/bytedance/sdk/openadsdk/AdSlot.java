// Stand-in for the Pangle/CSJ ad SDK (ByteDance; not served by a registry): no ad network is reached here, so an ad
// loads nothing.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId, userId, mediaExtra;
    private TTAdLoadType loadType;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setAdLoadType(TTAdLoadType type) { slot.loadType = type; return this; }
        public Builder setUserID(String userId) { slot.userId = userId; return this; }
        public Builder setMediaExtra(String extra) { slot.mediaExtra = extra; return this; }
        public AdSlot build() { return slot; }
    }
}
