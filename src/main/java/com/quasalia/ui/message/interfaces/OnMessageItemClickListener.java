package com.quasalia.ui.message.interfaces;

import android.view.View;

import com.quasalia.ui.message.entity.MessageInfoEntity;

/**
 *
 * 消息中心一级列表item点击
 *
 */
public interface OnMessageItemClickListener {
    /**
     * item点击
     *
     * @param v
     * @param data
     * @param position
     */
    void onItemClick(View v, MessageInfoEntity.Data data, int position);
}
