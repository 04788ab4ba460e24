// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.alibaba.alibcprotocol.param;

import java.util.HashMap;
import java.util.Map;

public class AlibcTaokeParams {
    public String pid, unionId, subPid, adzoneid, relationId, materialSourceUrl;
    public Map<String, String> extParams = new HashMap<>();

    public AlibcTaokeParams(String pid) {
        this.pid = pid;
    }

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }

    public void setPid(String pid) { this.pid = pid; }
    public void setAdzoneid(String adzoneid) { this.adzoneid = adzoneid; }
    public void setRelationId(String relationId) { this.relationId = relationId; }
    public void setExtParams(Map<String, String> extParams) { this.extParams = extParams; }
}
