package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.protocol.attach.bot.notification.FormNotifyTemplate;

/**
 * The holder of the bot's form request: its label and a button that runs the form's action; only the
 * latest form received can still be filled in.
 */
public class TemplateHolderFormNotify extends TemplateHolderBase {
    private static String latestFormUuid;
    private TextView label;
    private TextView button;

    /** A form message arrived: earlier forms can no longer be filled in. */
    public static void onReceiveFormMsg(String uuid) {
        latestFormUuid = uuid;
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtils.dp2px(10);
        layout.setPadding(padding, padding, padding, padding);
        label = new TextView(context);
        button = new TextView(context);
        button.setPadding(0, padding, 0, 0);
        layout.addView(label);
        layout.addView(button);
        view = layout;
        inflate();
        return view;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContent() {
        final FormNotifyTemplate template = (FormNotifyTemplate) message.getAttachment();
        label.setText(template.getLabel());
        boolean open = template.getAction() != null && message.getUuid().equals(latestFormUuid);
        button.setVisibility(template.getAction() == null ? View.GONE : View.VISIBLE);
        button.setText(template.getAction() == null ? null : template.getAction().getLabel());
        button.setEnabled(open);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionClick.onClick(template.getAction(), TemplateHolderFormNotify.this);
            }
        });
    }
}
