package com.oblatia.ecobase.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.R;

import org.json.JSONObject;

/**
 * A row of share buttons (WeChat friend and moments, QQ friend and zone, copy link). A tap tells
 * the listener which button it was and shares the page of the share uri; copy puts its link on
 * the clipboard.
 */
public class EcoShareView extends LinearLayout implements View.OnClickListener {
    public interface OnShareClickListener {
        void onShareClick(View view);
    }

    private static final int[] IDS = {R.id.eco_tae_share_wechat, R.id.eco_tae_share_wechat_circle, R.id.eco_tae_share_qq, R.id.eco_tae_share_qq_circle, R.id.eco_tae_share_copy};
    private static final int[] LABELS = {R.string.eco_share_weixin_friend, R.string.eco_share_weixin_circle, R.string.eco_share_qq_friend, R.string.eco_share_qq_zone, R.string.eco_share_copy};
    private final Activity activity;
    private OnShareClickListener listener;
    private String shareUri;

    public EcoShareView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < IDS.length; i++) {
            TextView button = new TextView(activity);
            button.setId(IDS[i]);
            button.setText(LABELS[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, pad, 0, pad);
            button.setOnClickListener(this);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setShareUri(String shareUri) {
        this.shareUri = shareUri;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onShareClick(v);
        if (v.getId() != R.id.eco_tae_share_copy) {
            EcoShareUtils.share(activity, shareUri);
            return;
        }
        JSONObject data = EcoShareUtils.parse(shareUri);
        String link = data.optString("url", data.optString("redirect_url", ""));
        if (link.isEmpty() && data.has("uriPath")) link = "oblatia:///" + data.optString("uriPath");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
    }
}
