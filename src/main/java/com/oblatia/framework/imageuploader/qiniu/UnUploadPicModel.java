package com.oblatia.framework.imageuploader.qiniu;

import com.oblatia.sdk.common.database.BaseDO;

import java.util.HashMap;
import java.util.Map;

/**
 * A file waiting to be uploaded (kept in the upload database until done): its local path, the
 * name it gets on the server, the upload token, the status (0 pending) and extra query values
 * for the token request.
 */
public class UnUploadPicModel extends BaseDO {
    public String strFilePathName;
    public String strFileName;
    public String strToken;
    public int status;
    private transient Map<String, String> extraQueryParams = new HashMap<>();

    public String getStrFilePathName() {
        return strFilePathName;
    }

    public void setStrFilePathName(String strFilePathName) {
        this.strFilePathName = strFilePathName;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public Map<String, String> getExtraQueryParams() {
        return extraQueryParams;
    }
}
