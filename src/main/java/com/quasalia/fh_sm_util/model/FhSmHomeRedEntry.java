/*
 * Holds two nullable strings, a red-dot status and an order tip text, filled from
 * FhSmHomeRedModel's data.
 */
package com.quasalia.fh_sm_util.model;

import android.support.annotation.Keep;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

@Keep
public class FhSmHomeRedEntry implements Serializable {

    @Nullable
    public String red_dot_status;
    @Nullable
    public String order_tip_txt;

}
