package com.oblatia.yunqi.base.video;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;

/** Debug builds: a line over the video that shows, once a second while it is attached, the player's name, state and position. */
public class PlayerDebugHelper {
    private final Handler handler;
    private YunqiVideoView videoView;
    private TextView textView;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            AbstractQuavolixPlayer player = videoView.getQuavolixPlayer();
            textView.setText(player == null ? "no player" : player.getName() + (player.isPlaying() ? " playing " : " idle ")
                    + player.getCurrentPos() + "/" + player.getTotalDuration() + " ms h265:" + CodecCapability.INSTANCE.isH265DecodeSupported());
            handler.postDelayed(this, 1000);
        }
    };

    public PlayerDebugHelper(Handler handler) {
        this.handler = handler;
    }

    public void attach(YunqiVideoView view) {
        videoView = view;
        textView = new TextView(view.getContext());
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0x80000000);
        textView.setTextSize(10);
        view.addView(textView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) { handler.post(update); }

            @Override
            public void onViewDetachedFromWindow(View v) { handler.removeCallbacks(update); }
        });
    }
}
