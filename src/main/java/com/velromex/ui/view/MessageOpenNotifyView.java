/*
 * Shows or hides a prompt banner, and its button opens the system notification settings page and
 * reports that action. Every constructor calls init, which inflates and binds the layout, reads
 * the app variant flags once and subscribes the click handlers. A host must call initEnvironment
 * with its Activity before the open button is used, because the settings helper is built from that
 * Activity. refreshData can be called again at any time to re-evaluate visibility and colours.
 */
package com.velromex.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.utils.AppUtils;
import com.talvotix.utils.PermissionPageUtil;
import com.talvotix.utils.Session;
import com.velromex.R;
import com.velromex.common.ReportManagerFH;
import com.velromex.utils.NotificationUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * Banner asking the user to turn on notifications. It is visible only in the Quasalia or
 * SheepOnline app variants, and only while system notifications are off and the message-list tip
 * setting reads 0.
 */
public class MessageOpenNotifyView extends RelativeLayout {

    private Activity activity;
    @BindView(R.id.btnOpen)
    Button btnOpen;
    @BindView(R.id.ivCloseTips)
    ImageView ivCloseTips;
    @BindView(R.id.rlParentLayout)
    RelativeLayout rlParentLayout;
    @BindView(R.id.tvTips)
    TextView tvTips;
    private boolean isQuasaliaApp;
    private boolean isMenstrualcycleApp;
    private boolean isSheepOnlineApp;
    private PermissionPageUtil permissionUtil;

    public MessageOpenNotifyView(Context context) {
        super(context);

        init();
    }

    public MessageOpenNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MessageOpenNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public MessageOpenNotifyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout to the view. Binding must happen
        // before bindClicks, because the click streams read the bound fields.
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.fh_message_open_notify_view, this));

        isQuasaliaApp = AppUtils.isQuasaliaApp();
        isMenstrualcycleApp = AppUtils.isMenstrualcycleApp();
        isSheepOnlineApp = AppUtils.isSheepOnlineApp();

        bindClicks();
    }

    private void bindClicks() {
        // throttleFirst passes the first click and drops any others within 100 ms, so a quick
        // double tap runs the handler once.
        RxView.clicks(ivCloseTips).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(this::onCloseTipsClicked);
        RxView.clicks(btnOpen).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(this::onOpenClicked);
    }

    private void onCloseTipsClicked(Void aVoid) {
        // Hiding lasts only until the next refreshData call, which can show the banner again
        // because the stored tip setting is not changed here.
        if(getVisibility() != View.GONE) {
            setVisibility(GONE);
        }
    }

    private void onOpenClicked(Void aVoid) {
        openNotificationSettings();
    }

    private void openNotificationSettings() {
        // The helper is created on the first tap and then reused, capturing the activity held at
        // that moment; if initEnvironment has not run yet, it receives a null Activity.
        if(permissionUtil == null) {
            permissionUtil = new PermissionPageUtil(activity);
        }

        permissionUtil.jumpNotificationSetting();

        // The report is sent right after the jump request, whether or not the user then enables
        // notifications.
        ReportManagerFH.getInstance().reportOpenNotice();
    }

    /**
     * Returns the logged-in user's ID when the session is logged in, otherwise the session's
     * virtual user ID, so a value is returned in both states.
     */
    public long getMYUserId() {
        long userId;
        Session session = Session.getInstance();
        if (session.isLogin()) {
            userId = session.getMYUserId();
        } else {
            userId = session.getMYVirtualUserId();
        }
        return userId;
    }

    public void initEnvironment(Activity activity) {
        this.activity = activity;

        refreshData();
    }

    public void refreshData() {
        // systemTipsClose actually holds whether notifications are enabled, so the banner can show
        // only when it is false.
        boolean systemTipsClose = NotificationUtil.areNotificationsEnabled(getContext());
        // Any nonzero stored tip value keeps the banner hidden.
        boolean isWatingTipsClose = Session.getInstance().getMessageListNotiTips() == 0;

        // Example: a Quasalia build with notifications disabled and a tip value of 0 gives
        // VISIBLE; the same build with notifications enabled gives GONE.
        if ((isQuasaliaApp || isSheepOnlineApp) && !systemTipsClose && isWatingTipsClose) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        // Colours are applied only while visible, using fixed ARGB strings per variant. A hidden
        // banner keeps whatever colours it last had.
        if (getVisibility() == View.VISIBLE) {
            if (isQuasaliaApp) {
                rlParentLayout.setBackgroundColor(Color.parseColor("#FFFFFCEA"));
                tvTips.setTextColor(Color.parseColor("#FF333333"));
                btnOpen.setBackgroundResource(R.drawable.fh_message_my_push_noti_bg_fh);
            } else if (isSheepOnlineApp) {
                rlParentLayout.setBackgroundColor(Color.parseColor("#FFFFF2F2"));
                tvTips.setTextColor(Color.parseColor("#FFFF384F"));
                btnOpen.setBackgroundResource(R.drawable.fh_message_my_push_noti_bg_ym);
            }
        }
    }
}
