/*
 * Shows a privacy menu whose rows open the user agreement, the privacy policy or the privacy
 * settings screen, and whose back button closes it. Views are bound when the layout is set and
 * unbound in onDestroy, which also undoes the event-bus registration made in initializeData.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.setting.PrivacySettingActivity;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.RouteUtil;
import com.library.util.LogUtil;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivacyActivity extends AbsFragmentActivity {

    @BindView(R.id.mTopBarText)
    TextView mTopTitleTv;
    private Unbinder mUnbinder;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_privacy);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout; the returned Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeData() {
        EventBusHelper2.register(this);
    }

    @Override
    protected void initializeViews() {
        mTopTitleTv.setText(getResources().getString(R.string.privacy));
    }

    /**
     * One handler serves all four ids and branches on the clicked view's id. The keys
     * "user_protocol" and "pravicy_policy" are the same strings ProtocalActivity matches to choose
     * its page.
     */
    @OnClick({R.id.rl_user_protocol, R.id.rl_privacy_policy, R.id.rl_privacy_setting, R.id.mTopBarBack})
    public void onViewClick(View vlick){
        switch (vlick.getId()){
            case R.id.rl_user_protocol://用户协议
                RouteUtil.openProtocolWithText(this, "user_protocol");
                break;
            case R.id.rl_privacy_policy://隐私政策
                RouteUtil.openProtocolWithText(this, "pravicy_policy");
                break;
            case R.id.rl_privacy_setting://隐私设置
                startActivity(new Intent(PrivacyActivity.this, PrivacySettingActivity.class));
                break;
            case R.id.mTopBarBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> event) {
        LogUtil.d("PrivacyActivity==>onEventMainThread");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is null until setContentView has run, hence the guard.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBusHelper2.unregister(this);
    }
}
