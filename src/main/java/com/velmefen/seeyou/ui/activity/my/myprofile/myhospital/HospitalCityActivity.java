/*
 * Lists the child regions of a given region id and opens the hospital list for the one tapped.
 * onCreate reads the id, sets up the views, then loadCities fetches the children on a background
 * task and binds them, and tapping the loading view retries. The screen closes itself when a
 * HospitalSetEvent arrives, which HospitalActivity posts after a hospital is picked.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.ui.listener.OnActivityListener;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.aspectj.lang.JoinPoint;

/**
 * 设置医院
 */
public class HospitalCityActivity extends PeriodBaseActivity implements View.OnClickListener {

	public static OnActivityListener listener;

	/**
	 * Unlike the three-argument form, this leaves the static listener as it was, so an earlier
	 * caller's listener still gets onFinish.
	 */
	public static void start(Context context, int cityId) {
		Intent intent = new Intent(context, HospitalCityActivity.class);
		intent.putExtra("id", cityId);
		context.startActivity(intent);
	}

    public static void start(Context context, int cityId, OnActivityListener l) {
        HospitalCityActivity.listener = l;
        Intent intent = new Intent(context, HospitalCityActivity.class);
        intent.putExtra("id", cityId);
        context.startActivity(intent);
    }

	private int cityId;

	private LoadingView loadingView;

	private PullToRefreshListView listView;

	private List<HospitalRegion> cities;

	private ProvinceListAdapter adapter;

	private void loadCities() {

		// There is no network check here; a null or empty result shows the generic empty status.
		loadingView.setStatus(HospitalCityActivity.this, 111101);

		ThreadUtil.addTaskMsg(HospitalCityActivity.this, "", new ThreadUtil.ITasker() {

			@Override
			public Object onExcute() {
				return HospitalDataManager.getInstance().getChildren(HospitalCityActivity.this.getApplicationContext(), cityId);
			}

			@Override
			public void onFinish(Object result) {

				loadingView.hide();

				cities = (List<HospitalRegion>) result;

				if (cities == null || cities.size() <= 0) {
					loadingView.setStatus(HospitalCityActivity.this, 20200001);
					return;
				}

				adapter = new ProvinceListAdapter(HospitalCityActivity.this, cities, false);
				listView.getRefreshableView().setAdapter(adapter);

			}
		});
	}

	private void initViews() {
		titleBarCommon.setTitle(R.string.select_area);

		listView = (PullToRefreshListView) findViewById(R.id.pulllistview);
		listView.setPullToRefreshEnabled(false);

		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.setOnClickListener(this);

		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Edits the shared config in place, so the hospital screen opens without the
				// change-city action while keeping its other stored settings.
				HospitalActivity.uiConfig.isSameCity = false;

				// Opens HospitalActivity directly instead of through its start method, so its
				// static listener and uiConfig stay as they were apart from the line above.
				Intent intent = new Intent(context, HospitalActivity.class);
				// position indexes the cities list bound in loadCities.
				intent.putExtra("id", cities.get(position).id);
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_my_hospital;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.loadingView) {
			loadCities();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cityId = getIntent().getIntExtra("id", 0);

		initViews();

		loadCities();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called on every destroy, including the one triggered by the hospital event.
		if (null != listener){
			listener.onFinish();
		}
	}

	/**
	 * MAIN thread mode makes finish run on the UI thread whichever thread posted the event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHospitalSetEvent(HospitalSetEvent event){
		finish();
	}

	/** The click's body, as the click aspect's closure (CityClickClosure) runs it. */
	static final void onLoadingClicked(HospitalCityActivity activity, View v, JoinPoint joinPoint) {
		activity.onClick(v);
	}
}
