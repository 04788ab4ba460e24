/*
 * Shows the discovery list. Each resume fetches it from the server, marks items as read by
 * comparing them with a per-user JSON copy stored through FindDbHelper, saves the merged result
 * back and binds it to a FindAdapter. When the request fails or there is no network, the list held
 * in memory or the stored copy is shown instead; with neither, the LoadingView shows a failure or
 * no-network state whose retry button fetches again. A tap either opens the item or, for items
 * that need login, goes to login with request code 314 and opens the item when that result
 * returns. The *FromDB fields are shared scratch state refilled by getFindDataFromDB, so callers
 * read them only right after calling it.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.FindAdapter;
import com.quasalia.api.ApiUrlProvider;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.db.FindDbHelper;
import com.quasalia.entity.Banner;
import com.quasalia.entity.Find;
import com.quasalia.entity.FindDetail;
import com.quasalia.entity.FindItem;
import com.quasalia.entity.FindWrapper;
import com.quasalia.ui.callback.SignInCallback;
import com.quasalia.utils.DataSyncUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.SignInHelper;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.talvotix.utils.BannerToTbUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.view.LoadingView;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quavolix.anna.client.impl.AnnaReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements the LoadingView button listener so the retry button on the failure view reaches
 * onLoadingSubmitBtnClick.
 */
public class FindActivity extends AbsAppCompatActivity implements LoadingView.OnLoadingBtnClickListener {

    /**
     * Created on the first successful load and reused after that through setFindDetail; the
     * offline path builds a new one each time. initListener does nothing while this is null.
     */
    private FindAdapter findAdapter;
    /**
     * The data currently shown. The offline path uses it before reading the database, so a list
     * that loaded once stays on screen after a later failure.
     */
    private FindDetail findDetail; // 发现详细数据集类
    /**
     * The last JSON read from or written to the database; scratch shared by the load, merge and
     * login paths.
     */
    private String findDetailJsonData; // 发现详细数据json
    private FindDetail findDetailFromDB; // 发现详细数据集类 条item是否已读{已读未读的显示方式不一样}
    private Find findFromDB; // 发现数据库表
    private FindItem findItemFromDB; // 发现数据集类 条item
    private List<FindItem> findItemsFromDB; // 发现数据集类 某一组
    private List<List<FindItem>> groupsFromDB; // 发现数据集类 所有组
    /**
     * These six fields are scratch copies of the three display fields, used only inside
     * dealIsRead; the FromDB ones hold the stored item's values.
     */
    private String activityCopyFromDB;
    private String imgUrlFromDB;
    private String defaultCopyFromDB;
    private String activityCopy;
    private String imgUrl;
    private String defaultCopy;
    /**
     * Key for the stored copy: the user id when logged in, otherwise the device id.
     * dealFindToLogin always uses the user id.
     */
    private String userId;
    private LoadingView mLoadingView;
    private RecyclerView rvFind;

    @Override
    public void initializeViews() {
        initilizeTopBar();
        mLoadingView = (LoadingView) findViewById(R.id.common_loading_view);
        // The loading state stays until the request in getFindData succeeds or the cached-data
        // fallback runs.
        mLoadingView.showLoading();
        // Its retry button calls onLoadingSubmitBtnClick.
        mLoadingView.setOnLoadingBtnClickListener(this);
        rvFind = (RecyclerView) findViewById(R.id.rvFind);
        rvFind.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvFind.setLayoutManager(new LinearLayoutManager(this));  // LinearLayoutManager的作用:从.上到下
    }

    @Override
    public void prepareData(){
    }

    @Override
    public void initializeData(){
    }

    @Override
    public void onResume(){
        super.onResume();
        // Fetches again on every resume, so content and read dots refresh after returning from
        // another page; an existing adapter is reused.
        getFindData(); // 获取网络数据 发现列表
        // Posts a true flag under the "setStatusBarTranslucent" event name for EventBusHelper
        // subscribers.
        EventBusHelper.getInstance().post("setStatusBarTranslucent", Boolean.valueOf(true));
    }

    @Override
    public void setContentView() {
        // The no-title feature must be requested before the layout is set, because Android rejects
        // window features once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find);
    }

    /**
     * 初始化顶部过度条
     */
    private void initilizeTopBar() {
        findViewById(R.id.mTopBarBack).setVisibility(View.INVISIBLE); // 返回按键隐藏
        TextView topBarTv = (TextView) findViewById(R.id.mTopBarText); // 顶部文字
        topBarTv.setText(getResources().getString(R.string.find)); // 顶部文字
        topBarTv.setTextColor(getResources().getColor(R.color.black)); // 顶部文字是黑色
        // Styles the bar as a white strip with a visible bottom divider.
        RelativeLayout mTopbarLinear = (RelativeLayout) findViewById(R.id.mTopbarLinear);
        mTopbarLinear.setBackgroundResource(R.color.white);
        findViewById(R.id.mTopBarBottomDivide).setVisibility(View.VISIBLE);
    }

    /**
     * Called after each adapter bind and sets the listener again each time; the listener reads the
     * findAdapter field at click time. It returns quietly while no adapter exists.
     */
    private void initListener() {
        if (findAdapter == null) {
            return;
        }
        findAdapter.setOnItemClickListener(new FindAdapter.OnFindItemClickListener() {
            @Override
            public void onItemClick(View itemView, FindItem findItem, int groups, int child) {
                /**插着针**/if (AnnaReceiver.onMethodEnter("", this, "onItemClick", new Object[]{itemView, findItem, new Integer(groups), new Integer(child)}, "")) {AnnaReceiver.onIntercept("", this, "onItemClick", new Object[]{itemView, findItem, new Integer(groups), new Integer(child)}, ""); return;}/**插着针**/
                // Null items are ignored.
                if (findItem != null) {
                    if (findAdapter != null) {
                        // Saves the adapter's current data as JSON before any navigation. The
                        // record is keyed by the user id, or by the device id when logged out.
                        findDetail = findAdapter.getFindDetail();
                        if (findDetail != null) {
                            Find find = new Find();
                            String findDetailData = JsonUtil.toJson(findDetail);
                            if (StringUtil.isNotEmpty(findDetailData)) {
                                find.setFindDetailJsonData(findDetailData);
                            }
                            find.setUserId(Session.newInstance(FindActivity.this).isLogin() ? Session.newInstance(FindActivity.this).getUserId() : Session.newInstance(FindActivity.this).getDeviceId());
                            find.setUpdateTime(new Date());
                            FindDbHelper.save(find, Session.newInstance(FindActivity.this).getDeviceId()); // 更新到了数据库中
                        }
                    }
                    // A needLogin value of 1 requires a session; any other value opens the item
                    // directly. Logged-out users go to login with request code 314 and the item,
                    // which onActivityResult case 314 uses to finish the jump.
                    int needToLogin = findItem.getNeedLogin();
                    boolean isLogin = Session.newInstance(FindActivity.this).isLogin();
                    if (needToLogin == 1) { // 需要登录
                        if (isLogin) {
                            dealClickJump(findItem);
                        } else {
                            JumpUtil.jumpToLogin(FindActivity.this, true, 314, null, null, findItem, 6);
                        }
                    } else { // 不需要登录
                        dealClickJump(findItem);
                    }
                }
                /**插着针**/AnnaReceiver.onMethodExit("", this, "onItemClick", new Object[]{itemView, findItem, new Integer(groups), new Integer(child)}, "");/**插着针**/
            }

            @Override
            public void onItemLongClick(View itemView, FindItem findItem, int groups, int child) {
            }
        });
    }

    /**
     * 处理逻辑跳转
     *
     * @param findItemData
     */
    private void dealClickJump(FindItem findItemData) {
        // findingType picks the destination, and types without a case here, such as 3, do nothing.
        // Every case except 7 needs a non-empty targetUrl; without one it records at most its
        // statistics events.
        int findingType = findItemData.getFindingType(); // 逻辑跳转类型
        String targetUrl = findItemData.getTargetUrl(); // 跳转的URL 或是h5Url
        switch (findingType) {
            case 0: // H5 url逻辑跳转
                if (StringUtil.isNotEmpty(targetUrl)) { // 跳转详情所需要的跳转的url不为空
                    DataSyncUtil.onEvent(FindActivity.this, DataSyncUtil.EVENT_KEY, DataSyncUtil.EVENT_IDS[3]);
                    JumpUtil.jumpToUrl(FindActivity.this, targetUrl, "", "");
                }
                break;
            case 1: // 9.9原价
                StatisticsUtil.onEvent(this, "find_9_9", "");
                if (StringUtil.isNotEmpty(targetUrl)) { // 跳转详情所需要的跳转的url不为空
                    String buildNineUrl = "";
                    // Logged-out users get token "0" in place of a session token. The device id is
                    // sent either way.
                    if (Session.newInstance(FindActivity.this).isLogin()) { // 是否登录
                        buildNineUrl = ApiUrlProvider.buildUrl(targetUrl, Session.newInstance(FindActivity.this).getToken(), Session.newInstance(FindActivity.this).getDeviceId());
                    } else { // 未登录
                        buildNineUrl = ApiUrlProvider.buildUrl(targetUrl, "0", Session.newInstance(FindActivity.this).getDeviceId());
                    }
                    JumpUtil.jumpToH5(this, buildNineUrl, "");
                }
                break;
            case 2: // 邀请好友
                StatisticsUtil.onEvent(this, "find_invite_reward", "");
                if (StringUtil.isNotEmpty(targetUrl)) { // 跳转详情所需要的跳转的url不为空
                    // The invite link carries the session user id.
                    String buildInviteUrl = ApiUrlProvider.buildInviteUrl(targetUrl, Session.newInstance(FindActivity.this).getUserId());
                    JumpUtil.jumpToInvite(this, buildInviteUrl, "");
                }
                break;
            case 4: // 发现详情
                StatisticsUtil.onEvent(this, "", "");
                DataSyncUtil.onEvent(FindActivity.this, DataSyncUtil.EVENT_KEY, DataSyncUtil.EVENT_IDS[2]);
                if (StringUtil.isNotEmpty(targetUrl)) { // 跳转详情所需要的跳转的url不为空
                    String buildTaoromURL = "";
                    // Logged-in users get their user id and a channel id derived from "43" and
                    // that id. Logged-out users get "0" for all three values.
                    if (Session.newInstance(FindActivity.this).isLogin()) { // 是否登录
                        String uId = Session.newInstance(FindActivity.this).getUserId();
                        buildTaoromURL = ApiUrlProvider.buildChannelUrl(targetUrl, uId, "0", StringUtils.getQuasaliaChannelId("43", uId));
                    } else { // 未登录
                        buildTaoromURL = ApiUrlProvider.buildChannelUrl(targetUrl, "0", "0", "0");
                    }
                    JumpUtil.jumpToPage(this, buildTaoromURL, "");
                }
                break;
            case 5: // native
                StatisticsUtil.onEvent(this, "", "");
                DataSyncUtil.onEvent(FindActivity.this, DataSyncUtil.EVENT_KEY, DataSyncUtil.EVENT_IDS[1]);
                if (StringUtil.isNotEmpty(targetUrl)) { // 跳转详情所需要的跳转的url不为空
                    JumpUtil.jumpToNative(FindActivity.this, "", targetUrl);
                }
                break;
            case 6: // webview
                StatisticsUtil.onEvent(this, "", "");
                if (StringUtil.isNotEmpty(targetUrl)) { // 跳转详情所需要的跳转的url不为空
                    JumpUtil.jumpToBrowser(FindActivity.this, targetUrl, "");
                }
                break;
            case 7: // 拍照返利
                StatisticsUtil.onEvent(this, "", "");
                DataSyncUtil.onEvent(FindActivity.this, DataSyncUtil.EVENT_KEY, DataSyncUtil.EVENT_IDS[0]);
                // Type 7 ignores targetUrl and opens the capture screen directly.
                Intent intent = new Intent(this, NewCaptureActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取服务端发现数据
     */
    private void getFindData() {
        // Without a network the request is skipped and the cached-data path runs with type 2 (no
        // network).
        if (NetUtil.isNetworkAvailable(this, true)) {
            HttpClientUtil.getInstance().get(FindActivity.this, ApiUrlProvider.getInstance().getFindUrl(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] response) {
                    // The loading view is hidden on any HTTP success, before the body is checked.
                    if (mLoadingView != null) {
                        mLoadingView.hideLoading();
                    }
                    // Decodes the body with the platform default charset.
                    String jsonData = new String(response);
                    if (StringUtil.isNotEmpty(jsonData)) {
                        FindWrapper findWrapper = JsonUtil.fromJson(jsonData, FindWrapper.class);
                        if (findWrapper != null && 1 == findWrapper.getRt()) { // 请求成功 {0:失败 1:成功}
                            findDetail = findWrapper.getResult(); // 发现正常详情
                            // Merges read flags from the stored copy and saves the merged result
                            // before it is shown.
                            findDetail = dealFindData(findDetail); // 首先从本地数据库中取数据
                            if (findDetail != null) {
                                // The first load creates and attaches the adapter. Later resumes
                                // only swap its data, so the RecyclerView stays bound to the same
                                // adapter.
                                if (findAdapter == null) {
                                    findAdapter = new FindAdapter(FindActivity.this, findDetail); // 往holder里面填充数据
                                    if (rvFind != null) {
                                        rvFind.setAdapter(findAdapter); // 初次进入是赋值适配器
                                    }
                                } else {
                                    findAdapter.setFindDetail(findDetail); // 当结束页面再进入的时候执行
                                }
                                // Registers the click listener again after every bind.
                                initListener(); // 初始化监听器
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] response, Throwable throwable) {
                    // Falls back to cached data with type 1 (load failed) before logging the error
                    // body.
                    dealNoNetworkAndLoadFailed(1);
                    if (StringUtil.isNotEmptyBytes(response)) {
                        String jsonString = new String(response);
                        if (StringUtil.isNotEmpty(jsonString)) {
                            LogUtil.d("getFindData onFailure:" + jsonString);
                        }
                    }
                }
            });
        } else {
            dealNoNetworkAndLoadFailed(2);
        }
    }

    /**
     * 没有网络和加载失败页面的处理
     *
     * @param type 1:加载失败 2:没有网络
     */
    private void dealNoNetworkAndLoadFailed(int type) {
        // Data already in memory from an earlier load comes first; the database is read only when
        // nothing is held.
        if (findDetail == null) {
            if (Session.newInstance(this).isLogin()) {
                userId = Session.newInstance(this).getUserId();
            } else {
                userId = Session.newInstance(this).getDeviceId();
            }
            findDetail = getFindDataFromDB(userId); // 初始化findDetail
        }
        // Cached data takes priority over the error views. A new adapter is always built and
        // attached here, even when one already exists.
        if (findDetail != null) {
            mLoadingView.hideLoading();
            findAdapter = new FindAdapter(FindActivity.this, findDetail);
            rvFind.setAdapter(findAdapter);
            initListener();
        } else {
            if (mLoadingView != null) {
                // Only types 1 and 2 change the view; any other value leaves it as it is.
                switch (type) {
                    case 2:
                        mLoadingView.showNoNetwork();
                        break;
                    case 1:
                        mLoadingView.prepareLoadFailedView();
                        mLoadingView.showLoadFailedView();
                        break;
                }
            }
        }
    }

    /**
     * 数据库中是否存在userId对应的find相关信息
     *
     * @param userId
     * @return
     */
    private FindDetail getFindDataFromDB(String userId) {
        // Clears every shared scratch field first, so after the call they describe only this
        // user's record. findItemsFromDB and findItemFromDB always end up null here.
        findDetailFromDB = null; // 发现详细数据集类 条item是否已读{已读未读的显示方式不一样}
        findFromDB = null; // 发现数据库表
        groupsFromDB = null; // 发现数据集类 所有组
        findItemsFromDB = null; // 发现数据集类 某一组
        findItemFromDB = null; // 发现数据集类 条item
        // An empty userId skips the query, and the method returns null.
        if (StringUtil.isNotEmpty(userId)) { // 查询指定userId
            findFromDB = FindDbHelper.query(userId);
            if (findFromDB != null) {
                findDetailJsonData = findFromDB.getFindDetailJsonData();
                if (StringUtil.isNotEmpty(findDetailJsonData)) {
                    findDetailFromDB = JsonUtil.fromJson(findDetailJsonData, FindDetail.class);
                    // groupsFromDB stays null when the stored detail has no groups, but the detail
                    // itself is still returned.
                    if (findDetailFromDB != null && findDetailFromDB.getFindingDetail() != null) {
                        groupsFromDB = findDetailFromDB.getFindingDetail();
                    }
                }
            }
        }
        // Returns null when there is no record or its JSON is empty.
        return findDetailFromDB;
    }

    /***
     * 处理数据 去掉已读的红点
     */
    private FindDetail dealFindData(FindDetail findDetail) {
        // A null server result is returned as it is, and nothing is saved.
        if (findDetail == null) {
            return null;
        }
        List<List<FindItem>> findingDetail = findDetail.getFindingDetail(); // 发现数据 所有组
        if (Session.newInstance(this).isLogin()) {
            userId = Session.newInstance(this).getUserId();
        } else {
            userId = Session.newInstance(this).getDeviceId();
        }
        // Loads the stored copy for the same key. This also sets findFromDB, so the save below
        // reuses that record object.
        findDetailFromDB = getFindDataFromDB(userId); // 初始化findDetail
        // Items are matched by id across all groups, not by position. For each server group, every
        // stored group is scanned, and each server item is compared with each stored item. With 3
        // groups of 4 on each side, that is 3×3×4×4 = 144 comparisons.
        if (groupsFromDB != null && groupsFromDB.size() > 0) { // DB中groups不为空
            if (findingDetail != null && findingDetail.size() > 0) {
                for (int j = 0; j < findingDetail.size(); j++) { // 遍历从网络中请求的数据
                    List<FindItem> findItems = findingDetail.get(j); // 某一组findItems
                    if (findItems != null && findItems.size() > 0) {
                        for (int m = 0; m < groupsFromDB.size(); m++) {
                            findItemsFromDB = groupsFromDB.get(m);
                            if (findItemsFromDB != null && findItemsFromDB.size() > 0) {
                                for (int i = 0; i < findItems.size(); i++) {
                                    FindItem findItem = findItems.get(i); // 某一个findItem
                                    if (findItem != null) {
                                        for (int k = 0; k < findItemsFromDB.size(); k++) {
                                            findItemFromDB = findItemsFromDB.get(k);
                                            if (findItemFromDB != null && StringUtil.isNotEmpty(findItemFromDB.getId())) {
                                                // findItemFromDB not null && id not null
                                                if (StringUtil.isNotEmpty(findItem.getId()) && findItemFromDB.getId().equals(findItem.getId())) {
                                                    // findItem id not null && Id相等
                                                    if (findItemFromDB.getIsRead() == 1) { //已读
                                                        // Only stored items already marked read (isRead 1)
                                                        // are used. dealIsRead then clears the dot only if
                                                        // the displayed content is unchanged. Server items
                                                        // without such a match keep the flags the server
                                                        // sent.
                                                        findItem = dealIsRead(findItem, findItemFromDB); // 是否已读
                                                        findItems.set(i, findItem); // 更新数据
                                                        findingDetail.set(j, findItems);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The lists were edited in place, so this sets the same reference again.
        findDetail.setFindingDetail(findingDetail); // 重新设置数据
        // The whole merged server list is saved. The stored copy becomes the latest list with read
        // flags carried over, and items the server no longer sends drop out of it.
        findDetailJsonData = JsonUtil.toJson(findDetail); // 集合转换为json
        if (findFromDB == null) {
            findFromDB = new Find();
        }
        findFromDB.setUserId(userId);
        findFromDB.setFindDetailJsonData(findDetailJsonData);
        findFromDB.setUpdateTime(new Date());
        FindDbHelper.save(findFromDB, Session.newInstance(this).getDeviceId()); // 更新到了数据库中
        return findDetail;
    }

    /**
     * 处理单个数据是否已读
     *
     * @param findItemFromNetwork
     * @param findItemFromDB
     * @return
     */
    private FindItem dealIsRead(FindItem findItemFromNetwork, FindItem findItemFromDB) {
        // An item stays read only if what it shows is unchanged. activityCopy is checked first,
        // then imgUrl, then defaultCopy. A value that is empty on the server must also be empty in
        // the stored item.
        activityCopy = findItemFromNetwork.getActivityCopy();
        imgUrl = findItemFromNetwork.getImgUrl();
        defaultCopy = findItemFromNetwork.getDefaultCopy();
        activityCopyFromDB = findItemFromDB.getActivityCopy();
        imgUrlFromDB = findItemFromDB.getImgUrl();
        defaultCopyFromDB = findItemFromDB.getDefaultCopy();
        // For example, server activityCopy "A" with imgUrl "p.png", against a stored "A" and
        // "p.png", becomes read with no dot. A stored imgUrl of "q.png" leaves the server flags
        // untouched. defaultCopy is not compared in this branch.
        if (StringUtil.isNotEmpty(activityCopy)) { // 优先取它
            if (activityCopy.equals(activityCopyFromDB)) {
                if (StringUtil.isNotEmpty(imgUrl)) { // 优先取它
                    if (imgUrl.equals(imgUrlFromDB)) {
                        findItemFromNetwork.setIsRead(1);
                        findItemFromNetwork.setRedDot(0);
                    }
                } else {
                    // Both image urls being empty counts as unchanged.
                    if (!StringUtil.isNotEmpty(imgUrlFromDB)) {
                        findItemFromNetwork.setIsRead(1);
                        findItemFromNetwork.setRedDot(0);
                    }
                }
            }
        } else {
            // With no server activityCopy, a stored activityCopy means the content changed, so the
            // flags stay as sent.
            if (!StringUtil.isNotEmpty(activityCopyFromDB)) {
                if (StringUtil.isNotEmpty(imgUrl)) { // 优先取它
                    if (imgUrl.equals(imgUrlFromDB)) {
                        findItemFromNetwork.setIsRead(1);
                        findItemFromNetwork.setRedDot(0);
                    }
                } else {
                    // defaultCopy is compared only when both activityCopy and imgUrl are empty on
                    // the server.
                    if (StringUtil.isNotEmpty(defaultCopy)) {
                        if (defaultCopy.equals(defaultCopyFromDB)) {
                            findItemFromNetwork.setIsRead(1);
                            findItemFromNetwork.setRedDot(0);
                        }
                    } else {
                        // With nothing to compare, an item whose three fields are all empty stays
                        // read.
                        findItemFromNetwork.setIsRead(1);
                        findItemFromNetwork.setRedDot(0);
                    }
                }
            }
        }
        // Returns the same object, changed in place.
        return findItemFromNetwork;
    }

    /**
     * 处理发现已读，准备login的时候
     *
     * @param findItem
     */
    private void dealFindToLogin(FindItem findItem) {
        // Null items are ignored.
        if (findItem == null) {
            return;
        }
        // Always keyed by the user id because it runs after login; nothing is saved when that id
        // is empty.
        userId = Session.newInstance(this).getUserId();
        if (StringUtil.isNotEmpty(userId)) {
            findDetailFromDB = getFindDataFromDB(userId); // 初始化findDetail
            boolean isUpdate = false;
            // In each group, the first stored item with a matching id is replaced by the item
            // passed in. The break leaves only the inner loop, so later groups are still scanned.
            if (groupsFromDB != null && groupsFromDB.size() > 0) { // DB中groups不为空
                for (int i = 0; i < groupsFromDB.size(); i++) {
                    findItemsFromDB = groupsFromDB.get(i);
                    if (findItemsFromDB != null && findItemsFromDB.size() > 0) {
                        for (int k = 0; k < findItemsFromDB.size(); k++) {
                            findItemFromDB = findItemsFromDB.get(k);
                            if (findItemFromDB != null && StringUtil.isNotEmpty(findItem.getId()) && StringUtil.isNotEmpty(findItemFromDB.getId())) {
                                if (findItem.getId().equals(findItemFromDB.getId())) {
                                    findItemsFromDB.set(k, findItem); // 更新findItem
                                    groupsFromDB.set(i, findItemsFromDB); // 更新某一组数据
                                    findDetailFromDB.setFindingDetail(groupsFromDB); // 更新带groups的findDetail
                                    isUpdate = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // When no stored item matched, the item is appended. With no stored copy for this
            // user, this builds a new one-item group.
            if (!isUpdate) { // 如果是默认数据
                if (findDetailFromDB == null) {
                    findDetailFromDB = new FindDetail();
                }
                if (groupsFromDB == null) {
                    groupsFromDB = new ArrayList<List<FindItem>>();
                }
                if (findItemsFromDB == null) {
                    findItemsFromDB = new ArrayList<FindItem>();
                }
                findItemsFromDB.add(findItem); // 添加某一个
                groupsFromDB.add(findItemsFromDB); // 添加某一组
                findDetailFromDB.setFindingDetail(groupsFromDB); // 更新带groups的findDetail
            }
            // The whole stored detail is serialized again and saved under the user id.
            findDetailJsonData = JsonUtil.toJson(findDetailFromDB); // findDetail 转换为json
            if (findFromDB == null) {
                findFromDB = new Find();
            }
            findFromDB.setUserId(userId);
            findFromDB.setFindDetailJsonData(findDetailJsonData);
            findFromDB.setUpdateTime(new Date());
            FindDbHelper.save(findFromDB, Session.newInstance(this).getDeviceId()); // 更新到了数据库中
            findFromDB.setUpdateTime(new Date());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling goes to the hosting parent activity, so this page expects to run embedded;
        // getParent() is null for a top-level activity.
        return getParent().onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FindItem findItem;
        // Request code 0 checks an if_login result, 303 comes back with a banner, and 314 comes
        // back from the login started by tapping an item that needs login.
        switch (requestCode) {
            case 0:
                // resultCode 0 is Activity.RESULT_CANCELED. The branch also needs a true
                // "if_login" extra and a non-empty session token.
                if (resultCode == 0 && data != null) {
                    boolean if_login = data.getBooleanExtra("if_login", false);
                    if (if_login) {
                        final Session session = Session.newInstance(FindActivity.this);
                        final String token = session.getToken();
                        if (StringUtil.isNotEmpty(token)) {
                            LogUtil.d("my isSigned:"+session.getIsSigned());
                            // The callback runs its checks on the UI thread when SignInHelper
                            // reports server time. It returns early if the server already signed
                            // in, if the stored sign-in time is not valid against that timestamp,
                            // or if the page is finishing.
                            SignInHelper.addCallback(new SignInCallback() {
                                @Override
                                public void onServerTime(final long signInTimestamp) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("True".equals(session.getIsSigned())) {//服务器已经签到了
                                                return;
                                            }
                                            if (!SignInHelper.isSignInValid(session.getSignInTime(token), signInTimestamp)) {
                                                return;
                                            }
                                            if (isFinishing()) {
                                                return;
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
                break;
            case 303://從banner那里進來的
                if (data != null) {
                    // The banner comes back as a Serializable extra under an empty key and is cast
                    // to Banner.
                    Serializable serializableExtra = data.getSerializableExtra("");
                    if (null != serializableExtra) {
                        Banner mBanner = (Banner) serializableExtra;
                        // Banner links containing "/home/tbsearch" open through a GendanManager
                        // url built with "41"; all others go through BannerToTbUtil with the
                        // "umeng_come_from" extra.
                        if (StringUtil.isNotEmpty(mBanner.getHrefUrl()) && mBanner.getHrefUrl().contains("/home/tbsearch")) {
                            String url = GendanManager.getInstance(getApplicationContext()).getGendanUrlWithUserId("41", mBanner.getHrefUrl());
                            JumpUtil.jumpToGendan(this, url, "", "");
                        } else {
                            String mFrom = data.getStringExtra("umeng_come_from");
                            BannerToTbUtil.getInstance().gotoBannerGenDan(this, mBanner, mFrom, 0);
                        }
                    }
                }
                break;
            case 314:
                if (data != null) {
                    Serializable serializableExtra = data.getSerializableExtra("");
                    if (null != serializableExtra) {
                        // Recovers the item passed to jumpToLogin, stored under the empty key.
                        findItem = (FindItem) serializableExtra;
                        if (findItem != null) {
                            // Records the item under the new user id first, then opens it now that
                            // a session exists.
                            dealFindToLogin(findItem);
                            dealClickJump(findItem);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        // Shows loading again and fetches again; a new failure falls back through the same path.
        mLoadingView.showLoading();
        getFindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
