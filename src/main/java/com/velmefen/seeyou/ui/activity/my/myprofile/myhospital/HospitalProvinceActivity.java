/*
 * Shows the province list for choosing a hospital area. onCreate finds the views first, then loads
 * provinces from HospitalDataManager in a ThreadUtil task while a loading view is shown. Tapping a
 * row opens HospitalCityActivity with that province's id, and tapping the loading view reloads.
 * Clicks on the loading view reach handleLoadingClick through ClickAspect's around advice and
 * ProvinceClickClosure, and both click paths let AnnaReceiver intercept first. The activity
 * finishes on a HospitalSetEvent and calls the static exitListener when destroyed.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quasalia.aspect.ClickAspect;
import com.velmefen.seeyou.account.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.ui.listener.OnActivityListener;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 省列表页面
 *
 */
public class HospitalProvinceActivity extends PeriodBaseActivity implements View.OnClickListener{

    /**
     * The listener is static, so all instances share it. launch does not clear it and onDestroy
     * does not reset it, so once set it fires for each later instance's destroy.
     */
    public static OnActivityListener exitListener;
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        // The static part must exist before any onClick builds a join point from it.
        initJoinPointParts();
    }

    // onClick 执行点的静态信息，供切面使用
    private static void initJoinPointParts() {
        Factory factory = new Factory("HospitalProvinceActivity.java", HospitalProvinceActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity",
                        "android.view.View", "view", "", "void"), 84);
    }

    public static void launch(Context cx) {
        Helper.startActivity(cx, HospitalProvinceActivity.class);
    }

    public static void launchWithListener(Context cx, OnActivityListener exitListener) {
        HospitalProvinceActivity.exitListener = exitListener;
        Helper.startActivity(cx, HospitalProvinceActivity.class);
    }

    private ProvinceListAdapter provinceAdapter;
    private List<HospitalRegion> provinces;
    private PullToRefreshListView listView;
    private LoadingView loadingView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_hospital;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before loadProvinces, which uses loadingView and listView.
        initViews();
        //load data
        loadProvinces();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called on every destroy while a listener is set, whichever launch method started this
        // instance.
        if (exitListener != null) {
            exitListener.onExit();
        }
    }

    /**
     * getProvinces runs in onExcute. onFinish hides the loading view, then binds the adapter with
     * arrows shown, or switches the loading view to another status when the list is null or empty.
     */
    private void loadProvinces() {
        loadingView .setStatus(this, 111101);
        ThreadUtil.executeTask(this, "",
                new ThreadUtil.ITasker() {

                    @Override
                    public Object onExcute() {
                        return HospitalDataManager.getInstance().getProvinces(getApplicationContext());
                    }

                    @Override
                    public void onFinish(Object result) {
                        loadingView .hide();
                        // The item listener indexes this list, so it must match the order the
                        // adapter shows.
                        provinces = (List<HospitalRegion>) result;
                        if (provinces != null && provinces.size() > 0) {
                            provinceAdapter = new ProvinceListAdapter(HospitalProvinceActivity.this, provinces, false);
                            listView.getRefreshableView().setAdapter(provinceAdapter);
                        } else {
                            loadingView.setStatus(HospitalProvinceActivity.this, 20200001);
                        }
                    }
                });
    }

    private void initViews() {
        titleBarCommon.setTitle(R.string.hospital_area);
        listView = (PullToRefreshListView) findViewById(R.id.pulllistview);
        listView.setPullToRefreshEnabled(false);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView .setOnClickListener(this);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When onMethodEnter returns true, the call goes to onIntercept and returns at
                // once, without opening the city page or calling onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity$1",
                        this, "onItemClick", new Object[]{parent, view, new Integer(position), new Long(id)}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity$1",
                            this, "onItemClick", new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
                    return;
                }
                // The position indexes provinces directly; for row 2 it opens the city page for
                // provinces.get(2).id.
                HospitalCityActivity.start(HospitalProvinceActivity.this, provinces.get(position).id);
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity$1",
                        this, "onItemClick", new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
            }
        });
    }

    /**
     * Closes this list when a HospitalSetEvent is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalSetEvent(HospitalSetEvent event) {
        finish();
    }

    /**
     * Reached only through ProvinceClickClosure; a click on the loading view reloads the list, and
     * any other view id is ignored.
     */
    static final void handleLoadingClick(HospitalProvinceActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.loadingView) {
            activity.loadProvinces();
        }
    }

    // 点击经由切面处理，实际逻辑在 handleLoadingClick
    @Override
    public void onClick(View v) {
        try {
            // This follows the same interception rule as the row click: when onMethodEnter returns
            // true, onIntercept runs and the aspect is skipped.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity",
                    this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity",
                        this, "onClick", new Object[]{v}, "V");
                return;
            }
            // The call is wrapped in a join point, plus a closure holding the activity, view and
            // join point; aroundOnClick decides whether run reaches handleLoadingClick.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundOnClick(new ProvinceClickClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity",
                    this, "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // Any Throwable from the advice is rethrown unchanged, including checked ones that
            // onClick cannot declare.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Because of erasure, the cast to T throws a checked Throwable without a throws clause; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
