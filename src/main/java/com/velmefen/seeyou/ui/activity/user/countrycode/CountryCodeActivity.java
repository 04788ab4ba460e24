/*
 * Lets the user pick a country calling code from a grouped list that can be searched. The list
 * lives in the CountryCodeController singleton: loadCountryList shows whatever it already holds,
 * then refreshes it on an IO thread. The search box swaps the adapter over to the controller's
 * searchResults list and fills it from background searches. Results from a search are dropped if a
 * newer query or a cleared box has replaced that search. Touching a side-bar letter scrolls to
 * that group's header. Tapping a country sends its code and name to the top web view and to the
 * static listener, then closes the screen.
 */
package com.velmefen.seeyou.ui.activity.user.countrycode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.my.myprofile.city.MySideBar;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.List;

import org.json.JSONObject;

public class CountryCodeActivity extends PeriodBaseActivity implements MySideBar.OnTouchingLetterChangedListener {
    private Activity activity;
    private CountryCodeAdapter adapter;
    private TextView emptyView;
    /**
     * Static, so it is not tied to a single activity instance: start sets it, clearListener
     * removes it, and a row tap reads it.
     */
    private static CountryCodeController.OnCountryCodeListener listener;
    private ListView listView;
    private LoadingView loadingView;
    private EditText searchEditText;
    /**
     * True while the search box holds non-blank text; search callbacks check it so that late
     * results are ignored once the box is cleared.
     */
    boolean searching = false;
    private MySideBar sideBar;
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // A blank or whitespace-only query restores the full list: it hides the empty message,
            // shows the side bar, empties searchResults and binds a new adapter to countryCodes.
            if (editable.toString().trim().length() == 0) {
                CountryCodeActivity.this.searching = false;
                CountryCodeActivity.this.emptyView.setVisibility(View.GONE);
                CountryCodeActivity.this.sideBar.setVisibility(View.VISIBLE);
                CountryCodeActivity.this.sideBar.invalidate();
                CountryCodeController.getInstance(CountryCodeActivity.this.activity).searchResults.clear();
                CountryCodeActivity.this.adapter = new CountryCodeAdapter(CountryCodeActivity.this.activity, CountryCodeController.getInstance(CountryCodeActivity.this.activity).countryCodes);
                CountryCodeActivity.this.listView.setAdapter(CountryCodeActivity.this.adapter);
                return;
            }
            CountryCodeActivity.this.searching = true;
            CountryCodeActivity.this.searchCountry(editable.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    public static void clearListener() {
        listener = null;
    }

    public static void start(Context context, CountryCodeController.OnCountryCodeListener onCountryCodeListener) {
        Helper.startActivity(context, CountryCodeActivity.class);
        listener = onCountryCodeListener;
    }

    /**
     * Shows the controller's in-memory list at once if it has entries, or the loading view if not.
     * It then always reloads on an IO task.
     */
    private void loadCountryList() {
        if (CountryCodeController.getInstance(this.activity).countryCodes.size() > 0) {
            this.adapter = new CountryCodeAdapter(this.activity, CountryCodeController.getInstance(this.activity).countryCodes);
            this.listView.setAdapter(this.adapter);
        } else {
            this.loadingView.setStatus(this.activity, 111101);
        }
        ThreadUtil.addOtherIoTask(getApplicationContext(), false, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return CountryCodeController.getInstance(CountryCodeActivity.this.activity).loadCountryCodes();
            }

            @Override
            public void onFinish(Object result) {
                CountryCodeActivity.this.loadingView.hide();
                List<MyCountryCodeModel> list = (List) result;
                // The shared list is cleared and refilled in place, so an adapter already bound to
                // it only needs notifyDataSetChanged.
                CountryCodeController.getInstance(CountryCodeActivity.this.activity).countryCodes.clear();
                CountryCodeController.getInstance(CountryCodeActivity.this.activity).countryCodes.addAll(list);
                // With no adapter and an empty result, nothing is bound and the screen shows only
                // the hidden loading view.
                if (list.size() > 0 || CountryCodeActivity.this.adapter != null) {
                    if (CountryCodeActivity.this.adapter == null) {
                        CountryCodeActivity.this.adapter = new CountryCodeAdapter(CountryCodeActivity.this.activity, CountryCodeController.getInstance(CountryCodeActivity.this.activity).countryCodes);
                        CountryCodeActivity.this.listView.setAdapter(CountryCodeActivity.this.adapter);
                        return;
                    }
                    CountryCodeActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initViews() {
        ((PeriodBaseActivity) this).getTitleBar().getViewBottomLine().setVisibility(View.GONE);
        this.searchEditText = (EditText) findViewById(R.id.search_et_search);
        this.searchEditText.setHint("选择国家或地区");
        // 3 is EditorInfo.IME_ACTION_SEARCH and 1 is InputType.TYPE_CLASS_TEXT.
        this.searchEditText.setImeOptions(3);
        this.searchEditText.setInputType(1);
        this.searchEditText.setSingleLine(true);
        this.listView = (ListView) findViewById(R.id.listview);
        this.emptyView = (TextView) findViewById(R.id.emptyView);
        this.emptyView.setText("抱歉，暂时没有找到相关国家或地区");
        this.emptyView.setVisibility(View.GONE);
        this.sideBar = (MySideBar) findViewById(R.id.myview);
        this.loadingView = (LoadingView) findViewById(R.id.loadingView);
        this.listView.setFastScrollEnabled(false);
    }

    /**
     * Empties searchResults and binds a fresh adapter to it before the background search, so
     * results from the previous query disappear at once. The new adapter is captured so its
     * callback can tell whether it is still the current one.
     */
    private void searchCountry(final String keyword) {
        CountryCodeController.getInstance(this.activity).searchResults.clear();
        this.adapter = new CountryCodeAdapter(this.activity, CountryCodeController.getInstance(this.activity).searchResults);
        this.listView.setAdapter(this.adapter);
        final CountryCodeAdapter searchAdapter = this.adapter;
        ThreadUtil.addOtherIoTask(getApplicationContext(), false, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                // The keyword is upper-cased before matching; search itself returns an empty list
                // when searching has become false.
                return CountryCodeController.getInstance(CountryCodeActivity.this.activity).search(keyword.toUpperCase(), CountryCodeActivity.this.searching);
            }

            @Override
            public void onFinish(Object result) {
                // Results apply only if the user is still searching and no newer search has
                // replaced the adapter; typing "a" then "ab" quickly makes the "a" result arrive
                // with a stale adapter, so it is dropped.
                if (CountryCodeActivity.this.searching && CountryCodeActivity.this.adapter == searchAdapter) {
                    List<MyCountryCodeModel> list = (List) result;
                    CountryCodeActivity.this.sideBar.setVisibility(View.GONE);
                    // An empty result shows the "not found" message, and the side bar stays hidden
                    // while searching.
                    if (list.size() > 0) {
                        CountryCodeActivity.this.emptyView.setVisibility(View.GONE);
                        CountryCodeController.getInstance(CountryCodeActivity.this.activity).searchResults.addAll(list);
                        CountryCodeActivity.this.adapter.notifyDataSetChanged();
                        return;
                    }
                    CountryCodeActivity.this.emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the soft keyboard before finishing so it does not stay on screen after the search box
     * goes away.
     */
    public void closeActivity() {
        DeviceUtils.hideKeyboard(this);
        super.finish();
    }

    public void bindListeners() {
        this.searchEditText.addTextChangedListener(this.searchWatcher);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The AnnaReceiver hook can take over the click, in which case none of the
                // selection below runs and onMethodExit is not called.
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity$1", this, "onItemClick", new Object[]{adapterView, view, new Integer(position), new Long(id)}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity$1", this, "onItemClick", new Object[]{adapterView, view, new Integer(position), new Long(id)}, "V");
                    return;
                }
                MyCountryCodeModel myCountryCodeModel = (MyCountryCodeModel) adapterView.getItemAtPosition(position);
                // Only country rows (type 2) respond; taps on group header rows (type 1) do
                // nothing.
                if (myCountryCodeModel.country_code_type == 2) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("code", myCountryCodeModel.country_code);
                        json.put("name", myCountryCodeModel.country_code_zh_name);
                        CustomWebView topWebView = ProtocolUIManager.getInstance().getTopWebView();
                        // Sends {"code","name"} to the top web view as the change/nationCode
                        // event; a failure here is only logged and does not stop the listener call
                        // or the close.
                        OblaTiaJSBridgeUtil.getInstance().dispatchListener(topWebView, "change/nationCode", json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (CountryCodeActivity.listener != null) {
                        CountryCodeActivity.listener.onCountryCodeSelected(myCountryCodeModel.country_code_zh_name, myCountryCodeModel.country_code);
                    }
                    CountryCodeActivity.this.closeActivity();
                }
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity$1", this, "onItemClick", new Object[]{adapterView, view, new Integer(position), new Long(id)}, "V");
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Scans the full countryCodes list, even while search results are shown, for the first
        // header whose name equals the letter, e.g. letter "C" matching the header row at index 12
        // selects 12. With no match, the list position is left as it is.
        int selection;
        int size = CountryCodeController.getInstance(this.activity).countryCodes.size();
        int index = 0;
        while (true) {
            if (index < size) {
                MyCountryCodeModel myCountryCodeModel = CountryCodeController.getInstance(this.activity).countryCodes.get(index);
                if (myCountryCodeModel.country_code_type == 1 && myCountryCodeModel.country_code_zh_name.equals(letter)) {
                    selection = index;
                    break;
                }
                index++;
            } else {
                selection = -1;
                break;
            }
        }
        if (selection >= 0) {
            this.listView.setSelection(selection);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_city;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initViews must run before bindListeners and the side-bar hookup, since both use the
        // views it finds; loadCountryList comes last because it binds to listView.
        this.titleBarCommon.setTitle("选择国家或地区");
        this.activity = this;
        initViews();
        bindListeners();
        this.sideBar.setOnTouchingLetterChangedListener(this);
        loadCountryList();
    }
}
