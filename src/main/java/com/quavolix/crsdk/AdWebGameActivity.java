package com.quavolix.crsdk;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;

import com.quavolix.crsdk.protocol.GameProtocol;
import com.oblatia.framework.ui.webview.WebViewActivity;

/**
 * 游戏 (a game's page): the web page as WebViewActivity shows it, under the status bar color that the game asks for
 * (GameProtocol.STATUS_BAR_COLOR, such as "#FF5073", with STATUS_BAR_ALAHA its alpha, 0 to 255).
 */
public class AdWebGameActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String color = getIntent().getStringExtra(GameProtocol.STATUS_BAR_COLOR);
        if (!TextUtils.isEmpty(color) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                int alpha = Math.max(0, Math.min(255, getIntent().getIntExtra(GameProtocol.STATUS_BAR_ALAHA, 255)));
                getWindow().setStatusBarColor(ColorUtils.setAlphaComponent(Color.parseColor(color), alpha));
            } catch (IllegalArgumentException e) {
                // not a color: the page keeps its status bar
            }
        }
    }
}
