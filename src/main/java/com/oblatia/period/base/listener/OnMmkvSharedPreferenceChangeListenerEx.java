/*
 * Single-method callback that receives a key together with its MmkvValue holder.
 */
package com.oblatia.period.base.listener;

public interface OnMmkvSharedPreferenceChangeListenerEx {
    public void onValueChanged(String key, MmkvValue value);
}
