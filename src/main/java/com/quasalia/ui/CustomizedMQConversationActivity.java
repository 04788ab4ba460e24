/*
 * Meiqia SDK chat screen whose onCreate only calls the parent, so it behaves the same as the SDK
 * activity.
 */
package com.quasalia.ui;

import android.os.Bundle;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

/**
 * <p/>
 * 美洽聊天界面
 */
public class CustomizedMQConversationActivity extends MQConversationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
