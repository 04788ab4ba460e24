package com.quasalia.middleware;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.entity.ProtocolResultEntity;

/**
 * Window settings of the app's full-screen dialogs.
 */
public class DialogImp {

    /** Lets the dialog draw under a transparent status bar. */
    public static void setTranslucentStatus(Window win) {
        if (win == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        } else {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The ad window that quasalia:///show/AdvertWindow opens: the image at imageUrl, or the drawable
     * named defaultImageName when there is no URL (it also stands in while the image loads). A tap
     * closes it, and the callback hears rt 1 then.
     */
    public void showAdDialog(Activity activity, String imageUrl, String defaultImageName, final ProtocolCallBack callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        int defaultRes = defaultImageName == null ? 0 : activity.getResources().getIdentifier(defaultImageName, "drawable", activity.getPackageName());
        if (imageUrl != null && imageUrl.length() > 0) {
            GlideUtil.loadImage(imageUrl, image, defaultRes);
        } else {
            image.setImageResource(defaultRes);
        }
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                ProtocolResultEntity result = new ProtocolResultEntity();
                result.setRt(1);
                callback.onResult(result);
            }
        });
        dialog.show();
    }
}
