/*
 * Writes the Taobao-binding flag and the relation-use flag from protocol callers into the
 * QuasaliaApplication singleton.
 */
package com.quasalia.middleware;

import com.quasalia.QuasaliaApplication;
import com.oblatia.framework.summer.Protocol;

@Protocol("FhApplicationSetting")
public class FhApplicationSettingImp {

    public void setBindTbStatus(boolean isBindTb) {
        QuasaliaApplication.getInstance().setBindTbId(isBindTb);
    }

    public void setUseFhRelation(boolean isUseFhRelation) {
        QuasaliaApplication.getInstance().setUseFhRelation(isUseFhRelation);
    }
}
