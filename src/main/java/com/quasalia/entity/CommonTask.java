/*
 * Wraps one CommonTaskEntity under HomeTask. @Keep asks Android code shrinking to retain the class
 * and its members.
 */
package com.quasalia.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommonTask implements Serializable {

    private static final long serialVersionUID = 3215526014478552453L;
    private CommonTaskEntity HomeTask;

    public CommonTaskEntity getHomeTask() {
        return HomeTask;
    }

    public void setHomeTask(CommonTaskEntity HomeTask) {
        this.HomeTask = HomeTask;
    }

}
