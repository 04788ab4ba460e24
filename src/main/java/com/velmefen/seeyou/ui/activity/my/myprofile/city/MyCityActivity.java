/*
 * Screen for picking a city from a grouped list, with a search box and a letter side bar. On
 * create it shows any cities CityDataManager already holds, then loads the list on an IO thread
 * and refills the shared cities list in place. Typing swaps the list to an adapter over the shared
 * searchResults list and runs each search on an IO thread; a sequence number keeps only the newest
 * result, and clearing the text returns to the full list. Tapping a city saves it as the home city
 * or as the profile city, depending on the launch extra, and closes the screen.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.protocol.ICRLocation;
import com.velmefen.seeyou.ui.activity.user.controller.UserSyncManager;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.app.common.util.Helper;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.listener.OnActivityListener;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCityActivity extends PeriodBaseActivity implements MySideBar.OnTouchingLetterChangedListener {

    private EditText searchEditText;
    private ListView listView;
    private TextView emptyTextView;
    private MySideBar sideBar;
    private CityListAdapter adapter;
    private LoadingView loadingView;
    private boolean formHome;// 是否来自首页

    private String tag = "MyCityActivity";
    /**
     * Static, so one value is shared by all instances. start sets it, startFromHome and
     * createIntent clear it, and onDestroy notifies it and then clears it.
     */
    public static OnActivityListener listener;

    public static void start(Context mContext, OnActivityListener listener) {
        Helper.startActivity(mContext, MyCityActivity.class);
        MyCityActivity.listener = listener;
    }

    public static void startFromHome(Context mContext, boolean formHome) {
        listener = null;
        Intent intent = new Intent();
        intent.setClass(mContext, MyCityActivity.class);
        // Read back by initFormHomeFlag. start and createIntent never set it, so launches through
        // them save the profile city.
        intent.putExtra("mFormHome", formHome);
        // NEW_TASK lets a context that is not an activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static android.content.Intent createIntent(Context context) {
        listener = null;
        Intent intent = new Intent();
        intent.setClass(context, MyCityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable e) {
            String str = e.toString();
            if (str.trim().length() == 0) {
                // Setting lastResultSeq to the newest sequence number drops any search still
                // running, because its id will not be above lastResultSeq when it finishes.
                lastResultSeq = searchSeq;
                searching = false;
                emptyTextView.setVisibility(View.GONE);
                sideBar.setVisibility(View.VISIBLE);
                sideBar.invalidate();
                CityDataManager.getInstance(activity).searchResults.clear();
                // A fresh adapter over the full list replaces the search adapter.
                adapter = new CityListAdapter(activity, CityDataManager.getInstance(activity).cities);
                listView.setAdapter(adapter);
                emptyTextView.setVisibility(View.GONE);
            } else {
                searching = true;
                // Only text that is not blank after trimming starts a search, and the untrimmed
                // text is what gets passed on.
                searchCities(e.toString());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchSeq = 0;
        lastResultSeq = 0;
        // The listener is told the screen has closed before the static reference is dropped.
        if (listener != null) {
            listener.onActivityFinish();
        }
        listener = null;
    }

    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        titleBarCommon.setTitle("选择城市");
        initFormHomeFlag();
        // Views must be found here before setListeners and loadCities use them.
        initViews();
        setListeners();
        sideBar.setOnTouchingLetterChangedListener(this);
        loadCities();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_city;
    }

    private void initFormHomeFlag() {
        formHome = getIntent().getBooleanExtra("mFormHome", false);
    }

    private void loadCities() {
        // Cities kept from an earlier visit are shown at once; otherwise a loading state stays up
        // until the task ends.
        if (CityDataManager.getInstance(activity).cities.size() > 0) {
            adapter = new CityListAdapter(activity, CityDataManager.getInstance(activity).cities);
            listView.setAdapter(adapter);
        } else {
            loadingView.setStatus(activity, 111101);
        }
        // The list is loaded again even when it was shown from memory, so it picks up the cache or
        // asset result.
        ThreadUtil.addIoTask(activity, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return CityDataManager.getInstance(activity).loadCities();
            }

            @Override
            public void onFinish(Object obj) {
                loadingView.hide();
                // The shared list is cleared and refilled rather than replaced, because the
                // adapter holds a reference to it.
                List<MyCityModel> loaded = (List<MyCityModel>) obj;
                CityDataManager.getInstance(activity).cities.clear();
                CityDataManager.getInstance(activity).cities.addAll(loaded);
                // An empty result leaves the list empty and only refreshes an existing adapter.
                if (loaded.size() > 0) {
                    if (adapter == null) {
                        adapter = new CityListAdapter(activity, CityDataManager.getInstance(activity).cities);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initViews() {
        getTitleBar().getViewBottomLine().setVisibility(View.GONE);
        searchEditText = (EditText) findViewById(R.id.search_et_search);
        searchEditText.setHint("请输入城市名称或拼音");
        listView = (ListView) findViewById(R.id.listview);
        emptyTextView = (TextView) findViewById(R.id.emptyView);
        emptyTextView.setText("抱歉，暂时没有找到相关城市");
        emptyTextView.setVisibility(View.GONE);
        sideBar = (MySideBar) findViewById(R.id.myview);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        listView.setFastScrollEnabled(false);
    }

    // 搜索请求序号，只显示最新一次搜索的结果
    int searchSeq = 0;

    private void searchCities(final String keyword) {

        // Each search binds a new adapter to the shared searchResults list, which onFinish refills
        // in place.
        adapter = new CityListAdapter(activity, CityDataManager.getInstance(activity).searchResults);
        listView.setAdapter(adapter);
        // The pre-incremented number identifies this search, so the first search gets 1.
        final int seq = ++searchSeq;
        ThreadUtil.addIoTask(activity, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                // The sequence number is taken when the search starts. A result is shown only if its
                // number is above the last one shown. Example: searches 1 and 2 run and 2 finishes
                // first, so lastResultSeq becomes 2 and search 1 is dropped when it ends.
                int index = seq;
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("id", index);
                data.put(
                        "model",
                        CityDataManager.getInstance(activity).searchCities(
                                keyword.toUpperCase()));
                return data;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onFinish(Object obj) {
                HashMap<String, Object> data = (HashMap<String, Object>) obj;
                int id = (Integer) data.get("id");
                // A result is ignored if the box has since been cleared (searching is false) or if
                // a newer search has already been shown.
                if (searching && id > lastResultSeq) {

                    lastResultSeq = id;
                    List<MyCityModel> models = (List<MyCityModel>) data
                            .get("model");
                    // The side bar is hidden while results show, because it jumps only within the
                    // full list.
                    sideBar.setVisibility(View.GONE);
                    CityDataManager.getInstance(activity).searchResults.clear();
                    if (models.size() > 0) {
                        emptyTextView.setVisibility(View.GONE);
                        CityDataManager.getInstance(activity).searchResults.addAll(models);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                        // With no hits the list empties and the not-found text appears.
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    boolean searching = false;
    int lastResultSeq = 0;

    public void setListeners() {
        searchEditText.addTextChangedListener(searchWatcher);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // When the enter hook returns true, the intercept hook is called and the click is
                // not handled here.
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.city.MyCityActivity$2", this,
                        "onItemClick", new Object[]{parent, view, new Integer(position), new Long(id)}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.city.MyCityActivity$2", this,
                            "onItemClick", new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
                    return;
                }
                MyCityModel model = (MyCityModel) parent
                        .getItemAtPosition(position);
                // Header rows do nothing; only city rows save a choice and close the screen.
                if (model.getCity_type() == CityDataManager.TYPE_CITY) {
                    AccountPreferences accountPrefs = AccountPreferences
                            .getInstance(activity);
                    // When launched from home, the city becomes the home city and is pushed to the
                    // location protocol, and an action and an event announce the change.
                    if (formHome) {
                        ProtocolInterpreter.getDefault().create(ICRLocation.class).setCityID(model.city_id);
                        accountPrefs.setHomeCityId(model.city_id);
                        accountPrefs.setHomeCityName(model.city_zh_name);
                        ActionDispatcher.getInstance().dispatch(-4083, 0);
                        // 通知城市已变化
                        EventBus.getDefault().post(new NamedEvent("account_change_city"));
                    } else {
                        // Otherwise the city becomes the profile city and the user data is synced.
                        accountPrefs.setMycCity(model.city_zh_name);
                        accountPrefs.setMycCityId(model.city_id);
                        UserSyncManager.getInstance().sync();
                    }
                    finish();
                }
                // Runs after both city and header clicks, but not after an intercepted click.
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.city.MyCityActivity$2", this,
                        "onItemClick", new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Finds the header row whose text equals the touched letter and scrolls to it. A letter
        // with no group leaves the list where it is.
        int position = -1;
        // Searches the full cities list, not searchResults, which is why the bar is hidden during
        // a search.
        int count = CityDataManager.getInstance(activity).cities.size();
        MyCityModel model = null;
        for (int i = 0; i < count; i++) {
            model = CityDataManager.getInstance(activity).cities.get(i);
            if (model.city_type == CityDataManager.TYPE_INITIAL) {
                if (model.city_zh_name.equals(s)) {
                    position = i;
                    break;
                }
            }
        }
        if (position >= 0)
            listView.setSelection(position);
    }

}
