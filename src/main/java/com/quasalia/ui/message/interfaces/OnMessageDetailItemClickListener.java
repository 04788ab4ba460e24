package com.quasalia.ui.message.interfaces;

import android.view.View;

import com.braribex.entity.SecondAd;

public interface OnMessageDetailItemClickListener {
    /**
     * item点击
     *
     * @param v
     * @param secondAd
     * @param position
     */
    void onItemClick(View v, SecondAd secondAd, int position);
}
