/*
 * Shows a store list with sticky letter headers, a search box added as the list's first row and a
 * side letter index. Data first comes from the session cache, then from a network request whose
 * non-empty reply replaces it. Both paths tag each store with a pinyin sort letter, pass the list
 * through StoreFilter and sort it with PinyinComparator. Typing swaps the adapter between name
 * matches and the sorted list. A tap opens the store for a logged-in user, or sends the user to
 * login with request code 306, and onActivityResult then makes the same jump.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.quasalia.R;
import com.quasalia.adapter.StoreAdapter;
import com.quasalia.api.ApiUrlProvider;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.Store;
import com.quasalia.entity.StoreEntity;
import com.quasalia.utils.DataSyncUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.ShopClickTracker;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StoreFilter;
import com.quasalia.utils.StringUtil;
import com.quasalia.view.ClearEditText;
import com.quasalia.view.PinyinComparator;
import com.quasalia.view.PinyinHelper;
import com.quasalia.view.SideBar;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * 返还商家列表界面
 */
public class StoreListActivity extends AbsFragmentActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
	/**
	 * Read by PatchProxy.proxy in each method below. When a call comes back with isSupported true,
	 * the proxy has handled it and the method's own body is skipped. Each inner class declares its
	 * own field of the same name for this.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private StickyListHeadersListView mStoreListView;
	private StoreAdapter mStoreAdapter;
	private ImageView mIvClear;
	private EditText mEdiTextSearch;
	private View mLlAddBusiness;
	private View mSearchView;
	private ClearEditText mClearEditText;
	private SideBar sideBar; // 索引
	private FrameLayout.LayoutParams sideBarParams;
	private TextView dialog; // 显示字母

	private PinyinComparator pinyinComparator; // 根据拼音来排列ListView里面的数据类
	private String mToken;
	private Session mSession;
    /**
     * Matches for the current search text. They are cleared in beforeTextChanged and refilled in
     * onTextChanged. onItemClick indexes this list whenever it is non-empty, and otherwise uses
     * mStoreListWithoutZero.
     */
    private ArrayList<Store> searchResult = new ArrayList<Store>();
	/**
	 * Raw store list as received from the server or the cache, unsorted and unfiltered; every
	 * search scans this list.
	 */
	private List<Store> mStoreList = new ArrayList<Store>();
	/**
	 * Tagged, filtered and pinyin-sorted list, shown whenever the search box is empty.
	 */
	private List<Store> mStoreListWithoutZero = new ArrayList<Store>();
	DisplayMetrics dm = new DisplayMetrics();

	public StoreListActivity() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
            false, 2294, new Class[]{Bundle.class}, void.class).isSupported) {
	        super.onCreate(savedInstanceState);
	    }
	}

	@Override
	public void setContentView() {
	    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
            2295, new Class[]{}, void.class).isSupported) {
	        setContentView(R.layout.activity_store_list);
	    }
	}

	@Override
	public void prepareData() {

	}

	/**
	 * mSession and pinyinComparator must exist before getStoreList runs from initializeViews.
	 */
	@Override
	public void initializeData() {
	    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
            2296, new Class[]{}, void.class).isSupported) {
            mSession = Session.newInstance(this) ;
            // 拼音转换和比较器
            pinyinComparator = new PinyinComparator();

        }
	}

    private final int UPDATE_UI = 1;

	/**
	 * Order matters here. initmSearchView must create mSearchView before it is added as the list
	 * header. The adapter must be set before getStoreList, because initLocalData pushes cached
	 * data straight into mStoreAdapter.
	 */
	@Override
	public void initializeViews() {
	    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
            2297, new Class[]{}, void.class).isSupported) {
	        initilizeTopBar();
	        initmSearchView();
	        // 侧边栏
	        sideBar = (SideBar) findViewById(R.id.sidrbar);
	        dialog = (TextView) findViewById(R.id.dialog);
	        sideBar.setTextView(dialog);
	        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
	            public static ChangeQuickRedirect changeQuickRedirect;

	            // Jumps the list to the first store under the touched letter. The adapter index is
	            // shifted by one for the search header row, except at 0, where selecting row 0
	            // keeps the header on screen. For example, a letter first found at index 5 selects
	            // row 6. A letter with no stores gives -1, and nothing moves.
	            @Override
	            public void onLetterChanged(String s) {
	                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2310, new Class[]{String.class}, Void.TYPE).isSupported) {
	                        return;
	                }
	                // Guards against a touch arriving before the adapter exists.
	                if (mStoreAdapter == null) {
	                    return;
	                }
	                // 该字母首次出现的位置
	                int position = mStoreAdapter.getPositionForSection(s.charAt(0));
	                if (position != -1) {
	                    // refreshUI gets the unshifted index, so index 0 shows the search header
	                    // and index 1 leaves the header as it was.
	                    refreshUI(position);
	                    if (position > 0) {
	                        position = position + 1;
	                    }
	                    if(mEdiTextSearch != null){
							KeyboardUtil.hideKeyboard(StoreListActivity.this, mEdiTextSearch, true);
						}
	                    mStoreListView.setSelection(position);
	                }
	            }
	        });
	        // listview
	        mStoreListView = (StickyListHeadersListView) findViewById(R.id.lv_store_list);
	        mStoreListView.addHeaderView(mSearchView);
	        mStoreAdapter = new StoreAdapter(this, mStoreList);
	        mStoreListView.setAdapter(mStoreAdapter);
	        mStoreListView.setOnItemClickListener(this);
	        mStoreListView.setOnScrollListener(StoreListActivity.this);
	        getStoreList();
	    }
	}
	
	/**
	 * Inflates the search header row and wires its three inputs: text edits filter the list, a
	 * touch brings up the keyboard, and the clear icon empties the text. The header is not
	 * attached here; initializeViews adds it to the list.
	 */
	private void initmSearchView() {
	    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
            2298, new Class[]{}, void.class).isSupported) {
	        getLayoutInflater();
	        mSearchView = LayoutInflater.from(this).inflate(R.layout.search_cleart_mall,null);
	        mLlAddBusiness = findViewById(R.id.addBusiness);
	        mEdiTextSearch = (EditText) mSearchView.findViewById(R.id.et_search);
	        mIvClear = (ImageView) mSearchView.findViewById(R.id.iv_clear);
	        mEdiTextSearch.setCursorVisible(true);
	        mEdiTextSearch.setHint(R.string.searchShangCheng);
	        mEdiTextSearch.addTextChangedListener(new TextWatcher() {
	            public static ChangeQuickRedirect changeQuickRedirect;

	            // Rebuilds the shown list on every edit. Non-empty text collects the stores in
	            // mStoreList whose name contains the text (a case-sensitive String.contains) and
	            // hands them to a new adapter. Empty text hides the clear icon and puts the sorted
	            // list back. searchResult is already empty here, because beforeTextChanged runs
	            // first and clears it, so matches never pile up across keystrokes.
	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	                if (!PatchProxy.proxy(new Object[]{s, start, before, count}, this,
	                    changeQuickRedirect, false, 2311, new Class[]{CharSequence.class,
	                    int.class, int.class, int.class}, void.class).isSupported) {
	                    String text = mEdiTextSearch.getText().toString();//搜索框的值
	                    if (StringUtil.isNotEmpty(text)) {
	                        mIvClear.setVisibility(View.VISIBLE);
	                        for (Store store : mStoreList) {
	                            if (String.valueOf(store.getBusinessName()).contains(text)) {
	                                searchResult.add(store);
	                            }
	                        }
	                        mStoreAdapter = new StoreAdapter(StoreListActivity.this, searchResult);
	                        mStoreListView.setAdapter(mStoreAdapter);
	                        mStoreAdapter.notifyDataSetChanged();
	                    } else {
	                        mIvClear.setVisibility(View.GONE);
	                        mStoreAdapter = new StoreAdapter(StoreListActivity.this, mStoreListWithoutZero);
	                        mStoreListView.setAdapter(mStoreAdapter);
	                        mStoreAdapter.notifyDataSetChanged();
	                    }
	                    mEdiTextSearch.requestFocus();
	                    mEdiTextSearch.setFocusable(true);
	                }
	            }

	            // Clearing here, ahead of onTextChanged, is what limits searchResult to the latest
	            // text.
	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count,
	                                          int after) {
	                if (!PatchProxy.proxy(new Object[]{s, start, count, after}, this,
                        changeQuickRedirect, false, 2312, new Class[]{CharSequence.class,
                        int.class, int.class, int.class}, void.class).isSupported) {
	                    searchResult.clear();
	                }
	            }

	            @Override
	            public void afterTextChanged(Editable s) {
	            }
	        });

			mEdiTextSearch.setOnTouchListener(new View.OnTouchListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				// On a press the box takes focus and opens the keyboard. Returning false lets the
				// EditText still handle the touch itself, for example to place the cursor.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
				    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2313, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
				    if (proxyResult.isSupported) {
				        return (Boolean) proxyResult.result;
				    } else {
				        switch (event.getAction()) {
				            case MotionEvent.ACTION_DOWN:
				                v.requestFocus();
				                KeyboardUtil.showKeyboard(StoreListActivity.this, (EditText)v, true);
				                break;
				        }
				        return false;
				    }
				}
			});

			mIvClear.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
				    // When AnnaReceiver.onMethodEnter returns true, the call goes to onIntercept
				    // and the body is skipped. Otherwise onMethodExit is reported after either the
				    // PatchProxy branch or the body.
				    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.StoreListActivity$4", this, "onClick", new Object[]{v}, "V")) {
				        AnnaReceiver.onIntercept("com.quasalia.ui.StoreListActivity$4", this, "onClick", new Object[]{v}, "V");
				    } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2314, new Class[]{View.class}, Void.TYPE).isSupported) {
				        AnnaReceiver.onMethodExit("com.quasalia.ui.StoreListActivity$4", this, "onClick", new Object[]{v}, "V");
				    } else {
				        // Setting empty text fires the text watcher, which hides this icon and
				        // restores the sorted list.
				        if(StringUtil.isNotEmpty(mEdiTextSearch.getText().toString()))
				            mEdiTextSearch.setText("");
				        AnnaReceiver.onMethodExit("com.quasalia.ui.StoreListActivity$4", this, "onClick", new Object[]{v}, "V");
				    }
				}
			});
	    }
	}

	/**
	 * The back arrow closes the activity, and the title shows the all-stores string.
	 */
	private void initilizeTopBar() {
	    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2299, new Class[]{}, Void.TYPE).isSupported) {
	        // 标题左边
	        TextView mTopBarBack = (TextView) findViewById(R.id.mTopBarBack);
	        mTopBarBack.setOnClickListener(new View.OnClickListener() {
	            public static ChangeQuickRedirect changeQuickRedirect;

	            @Override
	            public void onClick(View v) {
	                if (AnnaReceiver.onMethodEnter("com.quasalia.ui.StoreListActivity$5", this, "onClick", new Object[]{v}, "V")) {
	                    AnnaReceiver.onIntercept("com.quasalia.ui.StoreListActivity$5", this, "onClick", new Object[]{v}, "V");
	                } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2315, new Class[]{View.class}, Void.TYPE).isSupported) {
	                    AnnaReceiver.onMethodExit("com.quasalia.ui.StoreListActivity$5", this, "onClick", new Object[]{v}, "V");
	                } else {
	                    // 关闭当前Activity
	                    StoreListActivity.this.finish();
	                    AnnaReceiver.onMethodExit("com.quasalia.ui.StoreListActivity$5", this, "onClick", new Object[]{v}, "V");
	                }
	            }
	        });
	        // 标题文本
	        TextView mTopBarText = (TextView) findViewById(R.id.mTopBarText);
	        mTopBarText.setText(getString(R.string.quasalia_all_store));
	    }
	}

	/**
	 * Leaves the search box unfocused each time the screen resumes; the null check covers the
	 * field not being set yet.
	 */
	@Override
	public void onResume() {
	    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2300, new Class[]{}, Void.TYPE).isSupported) {
	        super.onResume();
	        if(mEdiTextSearch != null && mEdiTextSearch.isFocusable()){
				mEdiTextSearch.clearFocus();
			}
	    }
	}

	@Override
	public void onPause() {
	    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2301, new Class[]{}, Void.TYPE).isSupported) {
	        super.onPause();
	    }
	}

	/**
	 * Shows the cached list first through initLocalData. Then, when the network is up, it requests
	 * the list using the stored key. Without a network, or when the request fails (onFailure does
	 * nothing), the cached list stays on screen.
	 */
	private void getStoreList() {
	    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2302, new Class[]{}, Void.TYPE).isSupported) {
	        // 初始化加载本地数据
	        initLocalData();
	        if (NetUtil.isNetworkAvailable(this, true)) {
	            String url = ApiUrlProvider.getInstance().getStoreListUrl(mSession.getStoreKey());
	            HttpClientUtil.getInstance().get(this, url, new AsyncHttpResponseHandler() {
	                public static ChangeQuickRedirect changeQuickRedirect;

	                @Override
	                public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
	                    // Parses the body as StoreEntity. Non-empty content wins: its key and the
	                    // raw response go into the session and both lists are rebuilt. Empty
	                    // content falls back to the session cache. A null body, blank text or null
	                    // entity leaves everything unchanged.
	                    if (!PatchProxy.proxy(new Object[]{statusCode, headers, responseBytes}, this, changeQuickRedirect, false, 2316, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
	                        if (StringUtil.isNotEmpty(responseBytes)) {
	                            String response = new String(responseBytes);
	                            if (StringUtil.isNotEmpty(response)) {
	                                StoreEntity storeEntity = (StoreEntity) JsonUtil.fromJson(response, new TypeToken<StoreEntity>() {}.getType());
	                                if (storeEntity != null) {
	                                    String key = storeEntity.getKey();
	                                    ArrayList<Store> storeList = storeEntity.getContent();
	                                    if (storeList != null && storeList.size() > 0) {
	                                        // getStoreKey feeds this key into the next request
	                                        // URL.
	                                        mSession.setStoreKey(key);
	                                        // 本地数据更新
	                                        mStoreList = storeList;
	                                        mSession.setStoreData(response);
	                                        mStoreListWithoutZero = filledData(storeList);
	                                        mStoreListWithoutZero = StoreFilter.filter(mStoreListWithoutZero);
	                                        Collections.sort(mStoreListWithoutZero, pinyinComparator);
	                                        // With an empty search box updateData gets the sorted list; otherwise the
	                                        // matches are rebuilt. mStoreList keeps the unsorted copy used by search.
	                                        String text = mEdiTextSearch.getText().toString();
	                                        if (StringUtil.isNotEmpty(text)) {
	                                            // Cleared by hand because no text edit happened, so
	                                            // beforeTextChanged did not run.
	                                            searchResult.clear();
	                                            for (Store store : mStoreList) {
	                                                if (String.valueOf(store.getBusinessName()).contains(text)) {
	                                                    searchResult.add(store);
	                                                }
	                                            }
	                                            // A new adapter is set so the list shows the matches
	                                            // taken from the refreshed data.
	                                            mStoreAdapter = new StoreAdapter(StoreListActivity.this, searchResult);
	                                            mStoreListView.setAdapter(mStoreAdapter);
	                                        } else {
	                                            mStoreAdapter.updateData(mStoreListWithoutZero);
	                                        }
	                                    } else {// 网络请求数据无内容的时候 判断本地是否存有数据
	                                        // Same processing as initLocalData, except the adapter
	                                        // is only updated when the search box is empty.
	                                        ArrayList<Store> localStoreList = mSession.getStoreListData();
	                                        if (localStoreList != null && localStoreList.size() > 0) {
	                                            mStoreList = localStoreList;
	                                            mStoreListWithoutZero = filledData(localStoreList);
	                                            mStoreListWithoutZero = StoreFilter.filter(mStoreListWithoutZero);
	                                            Collections.sort(mStoreListWithoutZero, pinyinComparator);
	                                            // With search text the shown matches stay: they come from this same cached list.
	                                            if (StringUtil.isEmpty(mEdiTextSearch.getText().toString())) {
	                                                mStoreAdapter.updateData(mStoreListWithoutZero);
	                                            }
	                                        }// 本地无数据
	                                    }
	                                }
	                            }
	                        }
	                    }
	                }

	                @Override
	                public void onFailure(int statusCode, Header[] headers,
	                                      byte[] responseBytes, Throwable e) {

	                }
	            });
	        }

	    }
	}

	// 加载本地缓存的商城数据
	private void initLocalData() {
	    // Reloads the cached list from the session and shows it sorted. When the cache is empty
	    // nothing changes, and the adapter keeps the empty mStoreList it was built with.
	    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2303, new Class[]{}, Void.TYPE).isSupported) {
	        ArrayList<Store> localStoreList = mSession.getStoreListData();
	        if (StringUtil.isNotEmpty(localStoreList)) {
	            mStoreList = localStoreList;
	            mStoreListWithoutZero = filledData(localStoreList);
	            mStoreListWithoutZero = StoreFilter.filter(mStoreListWithoutZero);
	            Collections.sort(mStoreListWithoutZero, pinyinComparator);
	            mStoreAdapter.updateData(mStoreListWithoutZero);
	        }
	    }
	}

	/**
	 * 获取ListView的数据
	 * 
	 * @param mStoreList
	 * @return
	 */
	private List<Store> filledData(List<Store> mStoreList) {
	    // Gives each store a sort letter from the first character of its name's pinyin,
	    // upper-cased. A through Z keep that letter, and anything else, such as a digit, becomes
	    // #. A name whose pinyin begins with su, for example, gets S. The Store objects are
	    // changed in place and gathered into a new list, so the same objects in mStoreList carry
	    // the letters too. The pinyin must have at least one character for substring to work.
	    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mStoreList}, this, changeQuickRedirect, false, 2304, new Class[]{List.class}, List.class);
	    if (proxyResult.isSupported) {
	        return (List<Store>) proxyResult.result;
	    } else {
	        List<Store> storeList = new ArrayList<Store>();
	        for (int i = 0; i < mStoreList.size(); i++) {
	            Store store = mStoreList.get(i);
	            // 汉字转换成拼音
	            String pinyin = PinyinHelper.getInstance().getPinyin(store.getBusinessName());
	            String sortString = pinyin.substring(0, 1).toUpperCase();
	            // 正则表达式，判断首字母是否是英文字母
	            if (sortString.matches("[A-Z]")) {
	                store.setSortLetters(sortString.toUpperCase());
	            } else {
	                store.setSortLetters("#");
	            }
	            storeList.add(store);
	        }
	        return storeList;
	    }
	}

	/**
	 * Row 0 is the search header, so list position p maps to index p - 1 in the shown data. A
	 * logged-in tap records three click events and opens the store. Names containing 淘宝 open a web
	 * view whose URL carries the user id and isJifen, which is 1 only when getIsjifen is non-null
	 * and true. Other stores go through GendanManager and jumpToStore. Logged-out taps go to login
	 * with request code 306 and the tapped store.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.StoreListActivity", this, "onItemClick", new Object[]{parent, view, position, id}, "V")) {
	        AnnaReceiver.onIntercept("com.quasalia.ui.StoreListActivity", this, "onItemClick", new Object[]{parent, view, position, id}, "V");
	    } else if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 2305, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
	        AnnaReceiver.onMethodExit("com.quasalia.ui.StoreListActivity", this, "onItemClick", new Object[]{parent, view, position, id}, "V");
	    } else {
	        Store store;
	        if (StringUtil.isNotEmpty(searchResult)) {
	            store = searchResult.get(position - 1);
	        } else {
	            store = mStoreListWithoutZero.get(position - 1);
	        }
	        // 判断是否登录
	        if (mSession.isLogin()) {
	            if (store != null) {
	                String userId = mSession.getUserId();
	                int isJifen = 0;
	                if (store.getIsjifen() != null && store.getIsjifen()) {
	                    isJifen = 1;
	                }
	                StatisticsUtil.onEvent(this, "scdj");
					ShopClickTracker.trackClick(this,store.getBusinessName());
					DataSyncUtil.onEvent(this, DataSyncUtil.STORE_LIST_CLICK,store.getBusinessName());
	                String dizhiurl = store.getLinkUrl();
	                // 打开列表返还默认cps
	                String defalulCps = "41";
					if(store.getBusinessName().contains("淘宝")){
						String taobaoUrl = ApiUrlProvider.getInstance().getTaobaoUrl() + "unid=" + userId + "&isJifen=" + isJifen;
                        taobaoUrl = StringUtils.appendClipBoard(taobaoUrl,this);
						JumpUtil.openWebView(this,taobaoUrl, "淘宝网","");
					}else {
						// GendanManager receives the default cps and the store's link URL, and its
						// returned value is used in both the jump URL and jumpToStore.
						defalulCps = GendanManager.getInstance(getApplicationContext()).getGendanUrl(defalulCps, dizhiurl);
						String gendanUrl = ApiUrlProvider.getInstance().getStoreJumpUrl(store.getIdentityCode(),
								store.getIcon(),store.getRoughlyFh(),store.getStatus(),
								defalulCps,store.getBusinessName(),isJifen);
						JumpUtil.jumpToStore(this,gendanUrl,defalulCps,store.getBusinessName(),store.getRoughlyFh(),store.getIcon());
					}
	            }
	        } else {// 未登录时先跳转登录
	            JumpUtil.jumpToLogin(StoreListActivity.this, false, 306, "umeng_come_from", "商城列表", store, 4);
	        }
	        AnnaReceiver.onMethodExit("com.quasalia.ui.StoreListActivity", this, "onItemClick", new Object[]{parent, view, position, id}, "V");
	    }
	}

	/**
	 * Completes a tap that was sent to login. It acts only for request 306 with RESULT_CANCELED
	 * and the if_login extra set to true. It reads the store from the cgfData extra and repeats
	 * the same Taobao or store jump as onItemClick.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (!PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2306, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
	        super.onActivityResult(requestCode, resultCode, data);
	        if(resultCode == RESULT_CANCELED
	                && data != null && data.getBooleanExtra("if_login", false)){
	            switch (requestCode) {
	                case 306:
	                    Store mItem = (Store) data.getSerializableExtra("cgfData");
	                    if(mItem != null){
	                        String userId = mSession.getUserId();
	                        int isJifen = 0;
	                        if (mItem.getIsjifen() != null && mItem.getIsjifen()) {
	                            isJifen = 1;
	                        }
	                        String dizhiurl = mItem.getLinkUrl();
	                        // 打开列表返还默认cps
	                        String defalulCps = "41";
							if(mItem.getBusinessName().contains("淘宝")){
								String taobaoUrl = ApiUrlProvider.getInstance().getTaobaoUrl() + "unid=" + userId + "&isJifen=" + isJifen;
                                taobaoUrl = StringUtils.appendClipBoard(taobaoUrl,this);
								JumpUtil.openWebView(this,taobaoUrl, "淘宝网","");
							}else {
								defalulCps = GendanManager.getInstance(getApplicationContext()).getGendanUrl(defalulCps, dizhiurl);
								String gendanUrl = ApiUrlProvider.getInstance().getStoreJumpUrl(mItem.getIdentityCode(),
										mItem.getIcon(),mItem.getRoughlyFh(),mItem.getStatus(),
										defalulCps,mItem.getBusinessName(),isJifen);
								JumpUtil.jumpToStore(this,gendanUrl,defalulCps,mItem.getBusinessName(),mItem.getRoughlyFh(),mItem.getIcon());
							}
	                    }
	                    break;
	            }
	        }
	    }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Any change of scroll state hides the keyboard, drops focus from the search box, and updates
	 * the side index and header from the first visible row, counting the header as row 0.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	    if (!PatchProxy.proxy(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 2307, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
	        KeyboardUtil.hideKeyboard(this, mEdiTextSearch, true);
	        mEdiTextSearch.clearFocus();
	        refreshUI(view.getFirstVisiblePosition());
	        LogUtil.log("scrollState:"+scrollState);
	    }
	}

    /**
     * Moves the side index and toggles the search header. Row 0 gives the index a 42 dp top margin
     * and shows the header; rows above 1 remove the margin and hide it; row 1 changes nothing. The
     * layout params are copied from the side index once and reused on later calls.
     */
    private void refreshUI(int position){
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2308, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if(sideBarParams == null) {
                sideBarParams = new FrameLayout.LayoutParams(sideBar.getLayoutParams());
                sideBarParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }
            if (position == 0) {
                sideBarParams.setMargins(0, DensityUtil.dip2px(StoreListActivity.this,
                        42.0F), 0, 0);
                sideBar.setLayoutParams(sideBarParams);
                mSearchView.setVisibility(View.VISIBLE);
            } else if (position > 1) {

                sideBarParams.setMargins(0, 0,0, 0);
                sideBar.setLayoutParams(sideBarParams);
                mSearchView.setVisibility(View.GONE);
            }
        }
    }
	@Override
	public void onDestroy() {
	    if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2309, new Class[]{}, Void.TYPE).isSupported) {
	        super.onDestroy();
	    }
	}
   
}
