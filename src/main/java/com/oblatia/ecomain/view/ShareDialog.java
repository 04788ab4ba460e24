package com.oblatia.ecomain.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oblatia.ecobase.view.EcoShareView;

import org.json.JSONObject;

import java.util.Map;

/**
 * The share panel at the bottom of a mall page. It shares the page of the share uri
 * ("meiyouecoshare:///" and its data as JSON), with the params added to that data; a tap on a
 * share button closes it.
 */
public class ShareDialog extends Dialog {
    private final String shareUri;
    private final EcoShareView shareView;
    private EcoShareView.OnShareClickListener listener;

    public ShareDialog(Activity activity, String shareUri) {
        super(activity);
        this.shareUri = shareUri;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareView = new EcoShareView(activity);
        shareView.setShareUri(shareUri);
        shareView.setOnShareClickListener(new EcoShareView.OnShareClickListener() {
            @Override
            public void onShareClick(View view) {
                dismiss();
                if (listener != null) listener.onShareClick(view);
            }
        });
        setContentView(shareView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setParams(Map<String, Object> params) {
        int start = shareUri == null ? -1 : shareUri.indexOf('{');
        if (start < 0 || params == null) return;
        try {
            JSONObject data = new JSONObject(shareUri.substring(start));
            for (Map.Entry<String, Object> e : params.entrySet()) data.put(e.getKey(), e.getValue());
            shareView.setShareUri(shareUri.substring(0, start) + data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnShareClickListener(EcoShareView.OnShareClickListener listener) {
        this.listener = listener;
    }
}
