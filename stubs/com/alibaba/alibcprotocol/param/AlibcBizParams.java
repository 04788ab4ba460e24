// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.alibaba.alibcprotocol.param;

import java.util.Map;

public class AlibcBizParams {
    private String id, bizType;
    private Map<String, String> extParams;

    public void setId(String id) { this.id = id; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public void setExtParams(Map<String, String> extParams) { this.extParams = extParams; }
    public Map<String, String> getExtParams() { return extParams; }
}
