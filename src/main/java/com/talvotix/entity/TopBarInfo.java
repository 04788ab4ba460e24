/*
 * Response wrapper carrying a TopBarEntity as data, on top of CommonH5Entity.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

@Keep
public class TopBarInfo extends CommonH5Entity {

    private TopBarEntity data;

    public TopBarEntity getData() {
        return data;
    }

    public void setData(TopBarEntity data) {
        this.data = data;
    }
}
