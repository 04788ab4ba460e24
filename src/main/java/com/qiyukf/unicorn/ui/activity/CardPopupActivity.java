package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.bot.NotifyNotificationAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.RequestNotificationAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.notification.CardTemplate;
import com.qiyukf.unicorn.session.SessionHelper;
import com.qiyukf.unicorn.ui.viewholder.bot.CardRender;

import java.util.List;

/**
 * The page of a card's "popup" action: asks the bot of the exchange for the card that the target and params
 * name, and shows it (its label and groups) when it arrives; a failed request closes the page.
 */
public class CardPopupActivity extends Activity {
    private static final String EXTRA_EXCHANGE = "exchange";
    private static final String EXTRA_TARGET = "target";
    private static final String EXTRA_PARAMS = "params";
    private LinearLayout container;
    private TextView label;

    public static void start(Context context, String exchange, String target, String params) {
        Intent intent = new Intent(context, CardPopupActivity.class);
        intent.putExtra(EXTRA_EXCHANGE, exchange).putExtra(EXTRA_TARGET, target).putExtra(EXTRA_PARAMS, params);
        context.startActivity(intent);
    }

    private final Observer<CustomNotification> observer = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            if (notification.getAttachment() instanceof NotifyNotificationAttachment
                    && ((NotifyNotificationAttachment) notification.getAttachment()).getTemplate() instanceof CardTemplate) {
                show((CardTemplate) ((NotifyNotificationAttachment) notification.getAttachment()).getTemplate());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtils.dp2px(12);
        container.setPadding(padding, padding, padding, padding);
        label = new TextView(this);
        container.addView(label);
        scrollView.addView(container);
        setContentView(scrollView);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, true);
        RequestNotificationAttachment request = new RequestNotificationAttachment();
        request.setTarget(getIntent().getStringExtra(EXTRA_TARGET));
        request.setParams(getIntent().getStringExtra(EXTRA_PARAMS));
        request.setTemplateId("card_layout");
        SessionHelper.sendCustomNotification(request, getIntent().getStringExtra(EXTRA_EXCHANGE), false)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (code != 200) {
                            ToastUtil.showToast(R.string.ysf_network_error);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, false);
        super.onDestroy();
    }

    void show(CardTemplate template) {
        label.setText(template.getLabel());
        for (CardTemplate.Group group : template.getGroupList()) {
            for (List<CardTemplate.CardItem> row : group.getList()) {
                LinearLayout layout = new LinearLayout(this);
                for (CardTemplate.CardItem item : row) {
                    CardRender.render(item, layout, row.size(), false);
                }
                container.addView(layout);
            }
        }
    }
}
