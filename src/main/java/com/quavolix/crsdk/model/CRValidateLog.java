package com.quavolix.crsdk.model;

/**
 * A report of an ad whose content was checked: the ad, its source, the url and words found, when,
 * and whether it is ignored.
 */
public class CRValidateLog {
    private String ad_id, source, url, keywords, log_time, data;
    private boolean ignore;

    public void setAd_id(String ad_id) { this.ad_id = ad_id; }
    public String getAd_id() { return ad_id; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getKeywords() { return keywords; }
    public void setKeywords(String keywords) { this.keywords = keywords; }
    public String getLog_time() { return log_time; }
    public void setLog_time(String log_time) { this.log_time = log_time; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public boolean isIgnore() { return ignore; }
    public void setIgnore(boolean ignore) { this.ignore = ignore; }
}
