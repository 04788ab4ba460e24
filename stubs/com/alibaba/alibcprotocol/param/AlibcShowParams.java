// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.alibaba.alibcprotocol.param;

public class AlibcShowParams {
    private OpenType openType = OpenType.Auto;
    private AlibcDegradeType degradeType = AlibcDegradeType.NONE;
    private String backUrl, clientType, title, degradeUrl;

    public OpenType getOpenType() { return openType; }
    public void setOpenType(OpenType openType) { this.openType = openType; }
    public AlibcDegradeType getDegradeType() { return degradeType; }
    public void setDegradeType(AlibcDegradeType degradeType) { this.degradeType = degradeType; }
    public void setBackUrl(String backUrl) { this.backUrl = backUrl; }
    public void setClientType(String clientType) { this.clientType = clientType; }
    public void setTitle(String title) { this.title = title; }
    public void setDegradeUrl(String degradeUrl) { this.degradeUrl = degradeUrl; }
}
