/*
 * Renders the "about" screen: app name and version, a channel label that can be revealed, an
 * optional authorization-info link, FAQ and update-check rows, and a back button. prepareData
 * computes the version string that initializeViews later shows. ButterKnife fields and the
 * onViewClicked handler are wired through the companion binding class, and the remaining rows use
 * this activity's onClick. Rapid taps on the version text or the logo are counted through the
 * shared fields mPressedTime and mLastBackTime: enough quick taps reveal the channel or clear
 * cached data, and on the "innertest" channel each logo tap opens a test settings screen.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.utils.CacheFileUtils;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.protocol.IUserSetting;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.statusbar.TitleColorFixUtils;
import com.talvotix.utils.uri.AppUriUtils;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class AboutQuasaliaActivity extends AbsFragmentActivity implements View.OnClickListener {
    private Session mSession;
    private String mVersionName;
    @BindView(R.id.tv_channel_info)
    TextView mTvChannelInfo;
    @BindView(R.id.rlCheckUpdate)
    RelativeLayout rlCheckUpdate;
    private LinearLayout mLinlogo;
    /**
     * Both counters are shared by the version-text and logo tap sequences, so taps on one can
     * continue or reset a run begun on the other.
     */
    private int mPressedTime;
    private long mLastBackTime;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about_quasalia);
        ButterKnife.bind(this);
    }

    @Override
    protected void initializeViews() {
       initilizeTopBar();
        RelativeLayout mMoreQuestion = (RelativeLayout)findViewById(R.id.moreQuestion);
        mMoreQuestion .setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.tv_versioncode);
        // mVersionName is filled in by prepareData; if that has not run yet, String.format prints
        // "null" in its place.
        tv.setText(String.format(mContext.getResources().getString(R.string.fh_version), AppSettingUtil.getInstance().getAppName(),mVersionName));
        tv.setOnClickListener(this);
        mTvVersion.setText(String.format(getResources().getString(R.string.fh_version_without_app_name), mVersionName));
        mLinlogo = (LinearLayout) findViewById(R.id.mLinlogo);
        mLinlogo.setOnClickListener(this);
        rlCheckUpdate.setOnClickListener(this);
        // The auth-info row and its divider appear only when the session switch equals 1 and a
        // valid page URL is stored; otherwise both are GONE.
        if (Session.newInstance(mContext).getOpenAuthInfoSwitch() == 1 && TextFormatUtils.isValidText(Session.newInstance(mContext).getAuthInfoPageUrl())) {
            authInfo.setVisibility(View.VISIBLE);
            vDivide.setVisibility(View.VISIBLE);
        } else {
            authInfo.setVisibility(View.GONE);
            vDivide.setVisibility(View.GONE);
        }
        TitleColorFixUtils mTitleColorFix = new TitleColorFixUtils();
        mTitleColorFix.fix(this, R.id.mTopbarLinear);
    }

    private void initilizeTopBar() {
        findViewById(R.id.mTopBarBack).setOnClickListener(this::onBackClick);
        TextView mTitle = (TextView) findViewById(R.id.mTopBarText);
        mTitle.setText(""+ AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.about_quasalia)));
    }
    @OnClick({R.id.mTvBeianhao, R.id.mTvCompany, R.id.authInfo})
    public void onViewClicked(View view) {
        // mTvCompany is bound to this handler but does nothing when clicked.
        switch (view.getId()) {
            case R.id.mTvCompany:
                break;
            case R.id.mTvBeianhao:
                AppUriUtils.Companion.jumpBeiAn();
                break;
            case R.id.authInfo:
                // The URL is read again at click time and opened only if it is still valid.
                String pageUrl = Session.newInstance(mContext).getAuthInfoPageUrl();
                if (TextFormatUtils.isValidText(pageUrl)) {
                    PageJumpUtil.openBrowserWithSearchPop(mContext, pageUrl, null, 1);
                }
                break;
        }

    }

    private void onBackClick(View v){
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreQuestion://常见问题
                //统计
                CrashReporter.onEvent(AboutQuasaliaActivity.this , "cjwt");

                PageJumpUtil.openBrowserWithSearchPop(AboutQuasaliaActivity.this, QuasaliaApiUrls.getInstance2().getHtml5NomalQuestion(), "常见问题", 1);
                break;
            case R.id.tv_versioncode:
                counting(v);
                break;
            case R.id.mLinlogo:
                switchToTestActivity();
                // A tap within 300 ms of the previous one adds 1; a slower tap, or the first one,
                // resets the count to 0. The count reaches 10 on the 11th tap of a quick run.
                long currentTime = System.currentTimeMillis();
                if (mLastBackTime != 0 && (currentTime - mLastBackTime) < 300) {
                    mPressedTime++;
                    mLastBackTime = currentTime;
                    // After clearing, the count drops to 0, so another full run of quick taps is
                    // needed to clear again.
                    if (mPressedTime >= 10) {
                        clearDataRefreshHome();
                        mPressedTime = 0;
                    }
                } else {
                    mLastBackTime = currentTime;
                    mPressedTime = 0;
                }
                break;
            case R.id.rlCheckUpdate:
                // The update check goes through an IUserSetting implementation that
                // ProtocolInterpreter resolves.
                ProtocolInterpreter.getDefault().create(IUserSetting.class).checkUpdate(mActivity);
                break;
        }
    }

    /**
     * 清除数据，刷新页面
     */
    private void clearDataRefreshHome() {
        // Clears the file cache and all session cache data, restarts the config service, and then
        // posts two event-bus flags so that the listening pages refresh.
        CacheFileUtils.clearEuCache();
        Session.newInstance(this).cleanAllCacheData();
        NewConfigUtil.getInstance().startService(this);

        EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_chao_gao_fan_first_page");
        EventBusHelper2.getInstance().postFlag("event_bus_save_money_page");
    }

    private void counting(View view) {
        long currentTime = System.currentTimeMillis();
        // Same 300 ms rule as the logo taps: the channel is shown from the 3rd quick increment
        // (the 4th tap in a run), and the count wraps to 0 at 10.
        if (mLastBackTime != 0 && (currentTime - mLastBackTime) < 300) {
            mPressedTime++;
            mLastBackTime = currentTime;
            if (mPressedTime >= 3) showChannelInfo();
            if(mPressedTime >= 10) mPressedTime = 0;
        } else {
            mLastBackTime = currentTime;
            mPressedTime = 0;
        }
    }

    @BindView(R.id.mTvCompany)
    TextView mTvCompany;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.authInfo)
    public View authInfo;
    @BindView(R.id.vDivide)
    View vDivide;
    @Override
    protected void prepareData() {
        mSession = Session.getInstance();
        String channel = ChannelUtil.getChannel(mActivity);
        if ("innertest".equals(channel)) {
            mVersionName = mSession.getVersionName()+".0.3";
        } else {
            mVersionName = mSession.getVersionName();
        }
    }
    @Override
    protected void initializeData() {
    }

    /**
     * 显示渠道信息
     */
    private void showChannelInfo() {
        // Only the first reveal stores the channel in the session and fills the label; later calls
        // do nothing while it is visible.
        if (mTvChannelInfo.getVisibility() != View.VISIBLE) {
            String channel = ChannelUtil.getChannel(mActivity);
            Session.getInstance().setChannel(channel);
            mTvChannelInfo.setVisibility(View.VISIBLE);
            mTvChannelInfo.setText(channel);
        }
    }

    /**
     * 跳转到测试页
     */
    private void switchToTestActivity() {
        String channel = ChannelUtil.getChannel(mActivity);
        // Does nothing on any channel except "innertest"; request code 9999 marks the result that
        // onActivityResult logs.
        if ("innertest".equals(channel)) {
            Intent intent = new Intent(mActivity, TestSettingActivity.class);
            intent.putExtra("test", "test");
            mActivity.startActivityForResult(intent, 9999);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("AboutQuasaliaActivity==>onActivityResult requestCode:" + requestCode);
        LogUtil.d("AboutQuasaliaActivity==>onActivityResult resultCode:" + resultCode);
        // The "test" and "test1" extras are only logged, and only when a result Intent was
        // returned.
        if (data != null) {
            String test = data.getStringExtra("test");
            String test1 = data.getStringExtra("test1");
            LogUtil.d("AboutQuasaliaActivity==>onActivityResult test:" + test);
            LogUtil.d("AboutQuasaliaActivity==>onActivityResult test1:" + test1);
        }
    }
}
