package com.oblatia.ecobase.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.proxy.EcoProxyUtil;
import com.oblatia.ecobase.router.EcoRouter;

import java.util.List;
import java.util.Map;

/**
 * The coin prompt: its lines, a button that closes it ("left_label") and one that leads on
 * ("right_label"): in mode 1 to the coin exchange, in mode 2 to the coin page.
 */
public class PromptDialog extends Dialog {
    private final Activity activity;
    private final LinearLayout content;
    private final Button leftButton, rightButton;
    private int mode = 2;

    public PromptDialog(Activity activity, String title, String message) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        leftButton = new Button(activity);
        rightButton = new Button(activity);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        root.addView(buttons);
        setContentView(root);
        setTitle(title);
        leftButton.setOnClickListener(v -> dismiss());
        rightButton.setOnClickListener(v -> {
            dismiss();
            EcoRouter.getInstance().navigate(this.activity, mode == 1 ? EcoProxyUtil.PROXY_ECO_UCOIN_EXCHANGE : EcoProxyUtil.PROXY_ECO_UCOIN, null);
        });
        if (message != null && !message.isEmpty()) addLine(message);
    }

    private void addLine(String text) {
        TextView line = new TextView(activity);
        line.setText(text);
        content.addView(line);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @SuppressWarnings("unchecked")
    public void setData(Map<String, Object> data) {
        content.removeAllViews();
        Object lines = data.get("list_content");
        if (lines instanceof List) for (Object line : (List<Object>) lines) addLine(String.valueOf(line));
        leftButton.setText(String.valueOf(data.get("left_label")));
        rightButton.setText(String.valueOf(data.get("right_label")));
    }
}
