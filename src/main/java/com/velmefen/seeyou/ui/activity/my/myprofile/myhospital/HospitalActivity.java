/*
 * Lists the hospitals of one city and saves the one the user taps as their hospital. onCreate
 * reads the city id, sets up the views in initViews, then loadHospitals fetches the list on a
 * background task and binds it, with the loading view acting as a tap-to-retry button. A tap
 * stores the hospital in AccountPreferences, announces it over EventBus and the community
 * protocol, then syncs the user and closes depending on the reply. The static uiConfig and
 * listener are shared with the screens that launch this one and persist between launches.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.protocol.impl.ICommunityForAccount;
import com.velmefen.seeyou.ui.activity.user.controller.UserSyncManager;
import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.listener.OnActivityListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.aspectj.lang.JoinPoint;

/**
 * 设置医院
 */
public class HospitalActivity extends PeriodBaseActivity implements View.OnClickListener {

    // 选择医院后发出此事件
    public static final String SET_HOSPITAL_EVENT = "SetHospitalEvent";

    /**
     * Created in the static block, replaced only by start when given a non-null config, and edited
     * in place by HospitalCityActivity, so each launch sees whatever was last set.
     */
    public static HospitalUiConfig uiConfig;

    /**
     * start overwrites this on every call, so the two-argument start clears an earlier listener by
     * passing null.
     */
    public static OnActivityListener listener;

    public static void start(Context context, int cityId) {
        start(context, cityId, null, null);
    }

    public static void start(Context context, int cityId, HospitalUiConfig uiConfig, OnActivityListener l) {
        HospitalActivity.listener = l;

        Intent intent = new Intent(context, HospitalActivity.class);
        // The city id travels under "id"; onCreate reads it back with 0 as the fallback.
        intent.putExtra("id", cityId);

        // A null config keeps the current shared one, so isSameCity and fromCircle values set
        // earlier still apply.
        if (uiConfig != null) {
            HospitalActivity.uiConfig = uiConfig;
        }

        context.startActivity(intent);
    }
    private int cityId;

    private LoadingView loadingView;

    private PullToRefreshListView listView;

    private List<HospitalRegion> hospitals;

    private ProvinceListAdapter adapter;

    private void loadHospitals() {

        // Busy state first; the offline check below may replace it with the offline message and
        // return before any request is made.
        loadingView.setStatus(HospitalActivity.this, 111101);

        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            loadingView.setContent(HospitalActivity.this, 20200001, "咦？网络不见了 请检查网络连接后点击屏幕重新加载");
            return;
        }

        final HospitalActivity activity = this;

        ThreadUtil.addTaskMsg(HospitalActivity.this, "", new ThreadUtil.ITasker() {

            @Override
            public Object onExcute() {
                // Runs off the main thread; the list comes back to onFinish as a plain Object.
                return HospitalDataManager.getInstance().fetchRegionsFromServer(HospitalActivity.this.getApplicationContext(), cityId);
            }

            @Override
            public void onFinish(Object result) {

                loadingView.hide();
                try {
                    // Any exception in this block is printed and swallowed, leaving the list
                    // unbound.
                    hospitals = (List<HospitalRegion>) result;

                    // A null or empty result checks the network again: offline shows the offline
                    // message, otherwise the generic empty status.
                    if (hospitals == null || hospitals.size() <= 0) {

                        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                            loadingView.setContent(HospitalActivity.this, 20200001, "咦？网络不见了 请检查网络连接后点击屏幕重新加载");
                        } else {
                            loadingView.setStatus(activity, 20200001);
                        }
                        return;
                    }

                    adapter = new ProvinceListAdapter(activity, hospitals, true);
                    listView.getRefreshableView().setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViews() {
        // In same-city mode the title bar gets a change-city action that leads to the province
        // picker.
        if (uiConfig.isSameCity) {
            titleBarCommon.setTitle(R.string.same_city_hospital).setRightTextViewString(R.string.change_city)
                    .setRightTextViewListener(new ChangeCityClickListener(this));
        } else {
            titleBarCommon.setTitle(R.string.select_hospital);
        }

        listView = (PullToRefreshListView) findViewById(R.id.pulllistview);
        listView.setPullToRefreshEnabled(false);

        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnClickListener(this);

        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                final Context context = getApplicationContext();

                // When offline nothing is saved or posted; the user only sees a failure toast.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtils.showToast(context, "更换失败");
                    return;
                }

                AccountPreferences accountPreferences = AccountPreferences.getInstance(context);

                HospitalRegion hs = hospitals.get(position);
                accountPreferences.setMycHospital(hs.name);

                // The stored city id is the one this screen was opened with, not one read from the
                // hospital entry.
                accountPreferences.setMycHospitalCityId(cityId);
                accountPreferences.setMycHospitalId(hs.id);

                // HospitalCityActivity subscribes to this event and finishes, so picking a
                // hospital also closes the region list behind this screen.
                EventBus.getDefault().post(new HospitalSetEvent());
                // The community module is told through its protocol interface, and a NamedEvent
                // reaches listeners keyed by SET_HOSPITAL_EVENT.
                notifyHospitalSet2();

                EventBus.getDefault().post(new NamedEvent(SET_HOSPITAL_EVENT));


                UserSyncManager.ISyncListener syncListener = new UserSyncManager.ISyncListener() {
                    @Override
                    public void onHttpResult(HttpResult result) {

                    }

                    @Override
                    public void onResult(String jsonString) {
                        try {
                            // An empty reply still closes the screen, since the choice is already
                            // saved locally.
                            if (StringUtils.isNull(jsonString)) {
                                finish();
                                return;
                            }

                            JSONObject obj = new JSONObject(jsonString);
                            String tip = obj.optString("hospital");
                            boolean isJoined = obj.optBoolean("is_joined");

                            if (!StringUtils.isNull(tip)) {
                                ToastUtils.showToast(context, tip);
                            }

                            // Opened from the circle flow, the screen stays open unless the reply
                            // reports the user joined; otherwise it closes.
                            if (!uiConfig.fromCircle || isJoined) { // not from circle or join circle success
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The sync starts only after the hospital is written to preferences and every
                // event is posted.
                UserSyncManager.getInstance().sync(syncListener);
            }
        };

        listView.getRefreshableView().setOnItemClickListener(listener);

    }

    private void notifyHospitalSet2() {

        try {
            // Failures creating or calling the protocol are printed and ignored so the selection
            // flow continues.
            ICommunityForAccount forAccount = ProtocolInterpreter.getDefault().create(ICommunityForAccount.class);
            forAccount.notifyHospitalSet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void restartBase() {
        super.onRestart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_hospital;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loadingView) {
            loadHospitals();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cityId = getIntent().getIntExtra("id", 0);

        // initViews must run first, because loadHospitals uses the loadingView and listView it
        // looks up.
        initViews();

        loadHospitals();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static listener hears every destroy, not only ones that follow a selection.
        if (null != listener) {
            listener.onFinish();
        }
    }

    static {
        // Ensures uiConfig is non-null before initViews reads isSameCity.
        uiConfig = new HospitalUiConfig();
    }

    /** The click's body, as the click aspect's closure (HospitalActivityClosure) runs it. */
    static final void onLoadingClicked(HospitalActivity activity, View v, JoinPoint joinPoint) {
        activity.onClick(v);
    }
}
