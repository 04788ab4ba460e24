/*
 * Adds a draggable debug button to an activity when configuration reports test mode.
 * showFloatIfEnabled delegates to show, which checks ConfigManager and then calls addFloatButton.
 * That builds a 32 dp DragFloatView on the activity's content root, placed 100 dp above the screen
 * bottom, which opens the test-settings route when clicked. Nothing tracks the button, so each
 * call on the same activity adds another one.
 */
package com.quasalia.controllers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quasalia.R;
import com.quasalia.utils.DensityUtil;
import com.quasalia.view.DragFloatView;
import com.library.util.LogUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.config.ConfigManager;

public class MainActivityController {

    private static MainActivityController instance;

    public static MainActivityController getInstance() {
        if (null == instance) {
            synchronized (MainActivityController.class) {
                if (null == instance) {
                    instance = new MainActivityController();
                }
            }
        }
        return instance;
    }

    private void show(final Activity activity) {
        ConfigManager configManager = ConfigManager.getInstance(activity);
        if (configManager.isTestMode()) {
            addFloatButton(activity);
        }
    }

    public void showFloatIfEnabled(Activity activity) {
        show(activity);

    }

    private void addFloatButton(final Activity context) {
        try {
            // android.R.id.content is the container holding the activity's layout; the button is
            // added on top of it.
            final ViewGroup root = (ViewGroup) context.findViewById(android.R.id.content);

            final DragFloatView buyFloat = new DragFloatView(context);
            buyFloat.setImageResource(R.drawable.icon);
            buyFloat.setClickable(true);
            buyFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.d("MainActivityController onClick");
                    QuavolixDilutions.getInstance().openPath("quasalia:///ui/testSetting");
                }
            });
            // It is added with match-parent params first, then read back as
            // FrameLayout.LayoutParams. This depends on the content root converting the params on
            // addView; otherwise the cast throws and is caught below.
            root.addView(buyFloat, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) buyFloat.getLayoutParams();
            params.width = DensityUtil.dip2px(context, 32.0F);
            params.height = DensityUtil.dip2px(context, 32.0F);
            buyFloat.setLayoutParams(params);
            // Y is screen height minus 100 dp. Assuming dip2px scales by a density of 3, a 1920 px
            // screen gives 1920 − 300 = 1620 px, so the 96 px button's bottom sits about 204 px
            // above the screen bottom.
            buyFloat.setY(DensityUtil.getScreenHeight() - DensityUtil.dip2px(context, 100.0F));
        } catch (Exception e) {
            // On any failure the error is only logged and no button appears.
            e.printStackTrace();
        }
    }
}
