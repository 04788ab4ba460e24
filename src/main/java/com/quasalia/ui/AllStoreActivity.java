/*
 * Shows a grid of stores and opens a store's shopping page when one is tapped. On startup the grid
 * is filled from store JSON cached in Session, so it appears at once. Each onResume then fetches
 * the list from the network, re-caches the raw response and refreshes the grid. A LoadingView
 * covers the grid until a non-empty list is shown, and it switches to a failure or no-network
 * state with a retry button. Tapping a store while logged out opens a login screen with request
 * code 306, and onActivityResult resumes the same jump with the store returned from that screen.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.utils.DisplayUtil;
import com.common.utils.StatusBarUtil;
import com.quasalia.R;
import com.quasalia.adapter.StoreGridAdapter;
import com.quasalia.api.ApiUrlProvider;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.entity.AllStore;
import com.quasalia.entity.Store;
import com.quasalia.ui.callback.SignInCallback;
import com.quasalia.utils.DataSyncUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.ShopClickTracker;
import com.quasalia.utils.SignInHelper;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.view.LoadingView;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;

import java.util.ArrayList;

import org.apache.http.Header;

public class AllStoreActivity extends AbsAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView mGridStore;
    private Session mSession;
    /**
     * Starts empty and is replaced, never merged, by each non-empty parsed list. jumpToBusiness
     * indexes into it by grid position.
     */
    private ArrayList<Store> mStoreList = new ArrayList<>();
    private String mToken;
    private EditText mEditSearch;
    private ImageView mStoreDelete;
    private LoadingView mLoadingView;
    private View mSelectedView;
    private StoreGridAdapter mStoreGridAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_all_store);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        // On API 19 and above the placeholder view is given the status bar's height, so content is
        // not drawn under the immersive status bar set just before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            findViewById(R.id.status_bar_fix).setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(this)));
        }
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeViews() {
        initilizeTopBar();
        mEditSearch = (EditText) findViewById(R.id.et_search_taobao);


        // Reads the saved search hint. A non-empty hint is shown as is; otherwise the default
        // string resource is used.
        mSession = Session.newInstance(this);
        String searchHint = mSession.getSearchHint();
        if (StringUtil.isNotEmpty(searchHint)) {
            mEditSearch.setHint("" + searchHint);
        } else {
            mEditSearch.setHint(
                    getResources().getString(R.string.quasalia_search_hint));
        }

        // TYPE_NULL keeps the soft keyboard from opening, because the field only serves as a
        // button into the search screen.
        mEditSearch.setInputType(InputType.TYPE_NULL); // disable soft
        // input
        mEditSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View p_v, MotionEvent p_event) {
                // Returning true for every action consumes the whole gesture, so the EditText
                // never takes focus or shows a cursor. Only ACTION_DOWN does anything: it logs an
                // event and opens search.
                boolean ret = true;
                switch (p_event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        StatisticsUtil.onEvent(AllStoreActivity.this, "qzf_search");
                        JumpUtil.openSearchTaobao(AllStoreActivity.this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_OUTSIDE:

                    case MotionEvent.ACTION_CANCEL:

                    default:
                        break;
                }

                return ret;
            }
        });
        mGridStore = (GridView) findViewById(R.id.mGridStore);
        mGridStore.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mGridStore.setOnItemClickListener(this);
        // Must run after mGridStore is assigned, because it sets the adapter on the grid. It must
        // also run before initLoadingView, which reads mStoreList to decide whether to hide the
        // loading view.
        initLocalData();
        initLoadingView();
    }

    /**
     * 初始化加载控件
     */
    private void initLoadingView() {
        mLoadingView = (LoadingView) findViewById(R.id.common_loading_view);
        // The loading view starts in its loading state and is hidden at once if the cache gave a
        // list. For example, 12 cached stores mean the grid shows immediately, while an empty
        // cache leaves the spinner up until getStoreList succeeds.
        mLoadingView.showLoading();
        if (StringUtil.isNotEmptyList(mStoreList))
        {
            mLoadingView.setVisibility(View.GONE);
        }
        mLoadingView.setOnLoadingBtnClickListener(new LoadingView.OnLoadingBtnClickListener() {

            @Override
            public void onLoadingSubmitBtnClick() {
                // The retry button shows the spinner again and repeats the same network request.
                mLoadingView.showLoading();
                getStoreList();
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initilizeTopBar() {
        TextView zmFan = findViewById(R.id.tv_zm_fan);
        zmFan.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is re-read on every resume so the token and hint pick up changes made on
        // other screens, such as logging in. The store list is also re-requested each time.
        mSession = Session.newInstance(this);
        mToken = mSession.getToken();
        String searchHint = mSession.getSearchHint();
        if (StringUtil.isNotEmpty(searchHint)) {
            if (mEditSearch != null) {
                mEditSearch.setHint("" + searchHint);
            }
        } else {
            if (mEditSearch != null) {
                mEditSearch.setHint(
                        getResources().getString(R.string.quasalia_search_hint));
            }
        }

        getStoreList();
        EventBusHelper.getInstance().post("setStatusBarTranslucent",true);
    }

    @Override
    public void initializeData() {

    }

    /**
     * Fetches the store list when a network is available and shows the no-network state otherwise.
     * No request is made in that case, and the grid keeps whatever it already shows.
     */
    private void getStoreList() {
        // 检测网络状态
        if (NetUtil.isNetworkAvailable(this, true)) {
            String reqUrl = ApiUrlProvider.getInstance().getAllStoreUrl();
            HttpClientUtil.getInstance().get(this, reqUrl, new com.loopj.android.http.AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // An empty body, a body that does not parse, or an empty store list leaves the
                    // current grid and the loading view unchanged.
                    if (StringUtil.isNotEmptyBytes(responseBody)) {
                        String json = new String(responseBody);
                        AllStore allStore = JsonUtil.fromJson(json, AllStore.class);
                        if (allStore != null) {
                            // The raw body is cached only after it parses into an AllStore, so
                            // initLocalData on the next launch reads JSON that parsed at least
                            // once.
                            Session.newInstance(AllStoreActivity.this).setQuasaliaStore(new String(responseBody));
                            ArrayList<Store> quasaliaStoreList = allStore.getFavoriteMalls();
                            if (StringUtil.isNotEmptyList(quasaliaStoreList)) {
                                mStoreList = quasaliaStoreList;
                                // The adapter is built once, here or in initLocalData, and then
                                // reused. Later responses only swap its data through setData.
                                if (mStoreGridAdapter == null) {
                                    mStoreGridAdapter = new StoreGridAdapter(AllStoreActivity.this, mStoreList);
                                }
                                mGridStore.setAdapter(mStoreGridAdapter);
                                mGridStore.setFocusable(false);
                                mStoreGridAdapter.setData(quasaliaStoreList);
                                mStoreGridAdapter.setEditMode(false);
                                mLoadingView.setVisibility(View.GONE);
                            }
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                    StringUtil.logResponse("onFailure:", responseBody);
                    // The failure state is shown only while the loading view is still visible. A
                    // grid already filled from cache or an earlier response is not covered by an
                    // error screen.
                    if (mLoadingView.getVisibility() == View.VISIBLE) {
                        mLoadingView.showFailure();
                    }

                }
            });
        } else {
            showNoNet();
        }

    }

    /**
     * 初始化本地缓存数据
     */
    private void initLocalData() {
        // Parses the store JSON cached by getStoreList. A missing cache, a parse failure or an
        // empty list leaves the grid without an adapter.
        String json = Session.newInstance(this).getQuasaliaStore();
        if (StringUtil.isNotEmpty(json)) {
            AllStore allStore = JsonUtil.fromJson(json, AllStore.class);
            if (allStore != null) {
                ArrayList<Store> quasaliaStoreList = allStore.getFavoriteMalls();
                if (StringUtil.isNotEmptyList(quasaliaStoreList)) {
                    mStoreList = quasaliaStoreList;
                    if (mStoreGridAdapter == null) {
                        mStoreGridAdapter = new StoreGridAdapter(this, mStoreList);
                    }
                    mGridStore.setAdapter(mStoreGridAdapter);
                    mStoreGridAdapter.setData(quasaliaStoreList);
                }
            }
        }
    }

    /**
     * 显示无网络加载界面
     */
    private void showNoNet() {
        // Like onFailure, this changes only a loading view that is still visible. A populated grid
        // stays as it is.
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.showNoNetwork();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        jumpToBusiness(position);
    }

    private void jumpToBusiness(int position) {

        // A tap whose position is not below the list size opens StoreListActivity instead of a
        // store. For example, with 8 stores, position 8 goes there.
        if (position < mStoreList.size()) {
            Store cgfStoreInfoData = mStoreList.get(position);
            if (mSession != null) {
                // When logged in, the tap is recorded through three tracking calls before
                // navigating. The onActivityResult path skips these calls.
                if (mSession.isLogin()) {
                    String unId = mSession.getUserId();
                    int openType = cgfStoreInfoData.getStatus();
                    // A null jifen flag counts as false and is sent as 0. True is sent as 1.
                    boolean isJifen = cgfStoreInfoData.getIsjifen() == null ? false : cgfStoreInfoData.getIsjifen();
                    StatisticsUtil.onEvent(this, "scdj");
                    ShopClickTracker.recordClick(this, cgfStoreInfoData.getBusinessName());
                    DataSyncUtil.onEvent(this, DataSyncUtil.EVENT_KEY, cgfStoreInfoData.getBusinessName());
                    String jumpUrl = "";
                    String clipboardText = StringUtils.getCompareClipBoardText(this);
                    // A store whose name contains the Taobao marker gets a URL built by plain
                    // concatenation. For example, user 42 with jifen true gives base +
                    // "unid=42&isJifen=1&clipboard=" + the clipboard text.
                    if (cgfStoreInfoData.getBusinessName().contains("淘宝")) {
                        jumpUrl = ApiUrlProvider.getInstance().getTaobaoUrl() + "unid=" + unId + "&isJifen=" + (isJifen ? 1 : 0) + "&clipboard=" + clipboardText;
                        JumpUtil.openUrlWithTag(this, jumpUrl, "淘宝网", "");
                    } else {
                        String unionUrl = cgfStoreInfoData.getLinkUrl();
                        // Other stores first turn their link URL into a gendan URL. That URL is
                        // passed both into buildMallUrl and directly to the detail screen.
                        String gendanUrl = GendanManager.getInstance(getApplicationContext()).getGendanUrl("41", unionUrl);
                        String cashRate = cgfStoreInfoData.getRoughlyFh();
                        String droomCode = cgfStoreInfoData.getIdentityCode();
                        jumpUrl = ApiUrlProvider.getInstance().buildMallUrl(droomCode, cgfStoreInfoData.getIcon(),
                                cashRate, openType, gendanUrl, cgfStoreInfoData.getBusinessName(), isJifen ? 1 : 0);
                        // The detail screen opens if either URL is non-empty. It is skipped only
                        // when both are empty.
                        if (StringUtil.isNotEmpty(gendanUrl) || StringUtil.isNotEmpty(jumpUrl)) {
                            JumpUtil.openMallDetailWithPercentage(this, jumpUrl, gendanUrl, cgfStoreInfoData.getBusinessName(), cgfStoreInfoData.getRoughlyFh(), cgfStoreInfoData.getIcon());
                        }
                    }
                    return;
                } else {
                    // When logged out, the login screen opens with request code 306, carrying the
                    // tapped store. onActivityResult reads the store back from the "cgfData" extra
                    // to continue the jump.
                    JumpUtil.openDataForResult(this, true, 306, "umeng_come_from", "全站返商城", cgfStoreInfoData, 4);
                }
            }
        } else {
            Intent intent_1 = new Intent(this, StoreListActivity.class);
            this.startActivity(intent_1);
        }
    }

    @Override
    public void onClick(View v) {
        // The tutorial text in the top bar logs an event and opens the guide page in a web view
        // titled with the tutorial label.
        switch (v.getId()) {
            case R.id.tv_zm_fan:
                StatisticsUtil.onEvent(this, "qzf_zmf");
                JumpUtil.openUrl((Context) this, ApiUrlProvider.getInstance().getGuideUrl(), "新手教程");
                break;
            default:
                break;
        }
    }

    public String getTextById(int id) {
        TextView view = (TextView) findViewById(id);
        String msg = view.getText().toString().trim();
        return msg;
    }

    @Override
    public void onBackPressed() {
        if (mStoreDelete != null && mStoreDelete.getVisibility() == View.VISIBLE) {
            mSelectedView.clearAnimation();
            mStoreDelete.setVisibility(View.GONE);
            mStoreGridAdapter.setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED || data == null) {
            return;
        }

        // Nothing happens unless the returning screen sets "if_login" to true. A missing extra
        // counts as not logged in.
        boolean isLogin = data.getBooleanExtra("if_login", false);
        if (!isLogin) {
            return;
        }

        switch (requestCode) {
            // This repeats jumpToBusiness's logged-in branch for the store returned by the login
            // screen, with the same Taobao and gendan URL rules. It skips the position check and
            // the click tracking.
            case 306:
                Store cgfStoreItem = (Store) data.getSerializableExtra("cgfData");
                // If the store extra is missing, the jump is silently dropped.
                if (cgfStoreItem != null) {
                    String unId = mSession.getUserId();
                    int openType = cgfStoreItem.getStatus();
                    boolean isJifen = cgfStoreItem.getIsjifen() == null ? false : cgfStoreItem.getIsjifen();
                    String jumpUrl = "";
                    String unionUrl = cgfStoreItem.getLinkUrl();
                    String clipboardText = StringUtils.getCompareClipBoardText(this);
                    if (cgfStoreItem.getBusinessName().contains("淘宝")) {
                        jumpUrl = ApiUrlProvider.getInstance().getTaobaoUrl() + "unid=" + unId + "&isJifen=" + (isJifen ? 1 : 0) + "&clipboard=" + clipboardText;
                        JumpUtil.openUrlWithTag(this, jumpUrl, "淘宝网", "");
                    } else {
                        String gendanUrl = GendanManager.getInstance(this).getGendanUrl("41", unionUrl);
                        String cashRate = cgfStoreItem.getRoughlyFh();
                        String droomCode = cgfStoreItem.getIdentityCode();
                        jumpUrl = ApiUrlProvider.getInstance().buildMallUrl(droomCode,
                                cgfStoreItem.getIcon(),
                                cashRate, openType, gendanUrl, cgfStoreItem.getBusinessName(), isJifen ? 1 : 0);
                        if (StringUtil.isNotEmpty(gendanUrl) || StringUtil.isNotEmpty(jumpUrl)) {
                            JumpUtil.openMallDetailWithPercentage(this, jumpUrl, gendanUrl, cgfStoreItem.getBusinessName(), cgfStoreItem.getRoughlyFh(), cgfStoreItem.getIcon());
                        }
                    }
                }

                break;
            case 0:
                Session session = Session.newInstance(AllStoreActivity.this);
                final String token = session.getToken();
                if (StringUtil.isNotEmpty(token)) {
                    SignInHelper.requestServerTime(new SignInCallback() {
                        @Override
                        public void onServerTime(final long perTime) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ("True".equals(session.getIsSigned())
                                            || SignInHelper.isSameDay(session.getSignInTime(token), perTime)
                                            || isFinishing()) {
                                        return;
                                    }
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return getParent().onKeyDown(keyCode, event);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only if a non-empty list was shown from cache or network. Otherwise
        // there is nothing to release.
        if (mStoreGridAdapter != null) {
            mStoreGridAdapter.release();
        }
    }
}
