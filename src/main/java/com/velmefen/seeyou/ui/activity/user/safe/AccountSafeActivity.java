/*
 * Shows a screen with a single switch whose state comes from DoorData under the
 * "is_user_open_account_safe" key. onCreate binds the views first and then applies the stored
 * state. The static helpers build and start a launch intent from any Context.
 */
package com.velmefen.seeyou.ui.activity.user.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velmefen.seeyou.account.R;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;
import com.oblatia.period.base.activity.PeriodBaseActivity;

@Deprecated
/**
 * 账号安全
 */
public class AccountSafeActivity extends PeriodBaseActivity{
    private SwitchNewButton safeSwitch;

    private void initViews() {
        titleBarCommon.setTitle(R.string.user_safe);
        // The switch must be bound here before setSwitchListener and refreshSwitchState, both of
        // which dereference safeSwitch.
        safeSwitch = (SwitchNewButton) findViewById(R.id.snb_account_safe);
        setSwitchListener();
    }

    private void setSwitchListener() {
        safeSwitch.setOnCheckListener(new SwitchNewButton.onCheckListener() {
            @Override
            public void onCheck(boolean check) {
            }
        });
    }

    public static void enterActivity(Context mContext) {
        start(mContext);
    }

    public static void start(Context mContext){
        mContext.startActivity(createStartIntent(mContext));
    }

    public static Intent createStartIntent(Context mContext){
        Intent intent = new Intent(mContext, AccountSafeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void refreshSwitchState() {
        // The state is read with the application context on each onCreate, so a recreated activity
        // picks up the current stored value.
        boolean isOpen = DoorData.getStatus(getApplicationContext(), "is_user_open_account_safe");
        safeSwitch.setCheckWithoutNotify(isOpen);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here because refreshSwitchState needs safeSwitch, which initViews assigns.
        initViews();
        refreshSwitchState();
    }
}
