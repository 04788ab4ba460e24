// Stand-in for the utdid SDK's record (not served by a registry).
package com.ta.utdid2.device;

public class UtdidRecord {
    private final String utdid;

    public UtdidRecord(String utdid) {
        this.utdid = utdid;
    }

    public String getUtdid() {
        return utdid;
    }
}
