package com.oblatia.period.base.listener;

/** Told when a stored value changes, by its key. */
public interface OnMmkvSharedPreferenceChangeListener {
    void onValueChanged(String key);
}
