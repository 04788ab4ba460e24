/*
 * Fetches search-page data over HTTP and reports each outcome to ISearchResultView together with a
 * status: 1 when the server replied, 2 on failure or error, and, for results and labels, 3 when no
 * network is available. The search banner is also kept in Session as a key plus the raw JSON
 * reply. The stored key goes out with each banner request, and the cached copy is used when a
 * reply carries no usable ads. Loads read the fields set through the setters (target ad name,
 * search type, create time, ccode), and loadSearchRecommend and loadSearchResult overwrite ccode
 * from the tab entity. Replies arrive in asynchronous callbacks.
 */
package com.quasalia.ui.search.presenter.impl;

import android.content.Context;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.ui.search.entity.SearchTabEntity;
import com.quasalia.ui.search.presenter.ISearchResultPresenter;
import com.quasalia.ui.search.view.ISearchResultView;
import com.quasalia.utils.StringCheckUtil;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.braribex.entity.SecondAd;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class SearchResultPresenter implements ISearchResultPresenter {
    private String keyword;
    /**
     * Ad name that findAdByName looks for among the banner's second-level ads; a null name matches
     * nothing.
     */
    private String targetAdName;
    private Session session;
    private Context context;
    private ISearchResultView view;
    /**
     * Shared by the recommend and result loads. Each overwrites it from the tab entity before
     * sending, but a null tab entity with a search type other than 9 or 10 keeps the previous
     * value, such as one from setCcode.
     */
    private String ccode;
    /**
     * Values 9 and 10 make the loads take the tab's guess ccode instead of its search ccode.
     */
    private int searchType;
    /** The search page's creation time, which its result requests carry. */
    private String createTime;

    /**
     * Session is created once from context and holds the banner cache across calls.
     */
    public SearchResultPresenter(Context context, ISearchResultView view) {
        this.context = context;
        session = Session.newInstance(context);
        this.view = view;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTargetAdName(String targetAdName) {
        this.targetAdName = targetAdName;
    }

    /**
     * Linear scan that returns the first ad whose name is valid text and equals targetAdName, so
     * with duplicate names the earliest wins. Returns null when nothing matches, and also when the
     * scan throws, for example on a null list.
     */
    private SecondAd findAdByName(List<SecondAd> secondAds) {
        try {
            for (int i = 0; i < secondAds.size(); i++) {
                SecondAd secondAd = secondAds.get(i);
                String adName = secondAd.getAdName();
                if (StringCheckUtil.isValidText(adName) && adName.equals(targetAdName)) {
                    return secondAd;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Follows only the first entry at each level: advertisement list, then its first AdModule,
     * then that module's first FirstAd, then that ad's second-level list, which it returns. Any
     * null or empty step, or any exception, yields null.
     */
    private List<SecondAd> getSecondAds(HomeBanner homeBanner) {
        try {
            if (homeBanner != null) {
                List<AdModule> advertisements = homeBanner.getAdvertisement();
                if (StringCheckUtil.isCollectionNotEmpty(advertisements)) {
                    AdModule adModule = advertisements.get(0);
                    if (adModule != null) {
                        List<FirstAd> firstAds = adModule.getFirstAds();
                        if (StringCheckUtil.isCollectionNotEmpty(firstAds)) {
                            FirstAd firstAd = firstAds.get(0);
                            if (firstAd != null) {
                                List<SecondAd> secondAds = firstAd.getSecondAds();
                                if (StringCheckUtil.isCollectionNotEmpty(secondAds)) {
                                    return secondAds;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Rebuilds the second-level ads from the cached JSON. A blank cache gives an empty list. If
     * the text parses to null, only the stored key is reset; if parsing throws, both key and data
     * are reset. The result can also be null when getSecondAds finds nothing.
     */
    private List<SecondAd> getCachedSecondAds() {
        List<SecondAd> secondAds = new ArrayList<>();
        try {
            String bannerCache = session.getSearchBannerData();
            if (StringCheckUtil.isValidText(bannerCache)) {
                HomeBanners homeBanners = JsonUtil.fromJson(bannerCache, HomeBanners.class);
                if (homeBanners != null) {
                    secondAds = getSecondAds(homeBanners.getResult());
                } else {
                    session.setSearchBannerKey("");
                }
            }
        } catch (Exception e) {
            session.setSearchBannerKey("");
            session.setSearchBannerData("");
        }
        return secondAds;
    }

    /**
     * Writes key and raw reply together, and only when the key is valid text, so a reply without a
     * key leaves the earlier cache in place.
     */
    private void cacheSearchBanner(String key, String data) {
        if (StringCheckUtil.isValidText(key)) {
            session.setSearchBannerKey(key);
            session.setSearchBannerData(data);
        }
    }

    /**
     * Called only when a successful reply gives no usable ads. Non-empty cached ads still go
     * through findAdByName, so the view may receive null when no name matches. With no cached ads,
     * the stored key is reset as well.
     */
    private void updateBannerFromCache() {
        List<SecondAd> secondAds = getCachedSecondAds();
        if (StringCheckUtil.isCollectionNotEmpty(secondAds)) {
            SecondAd secondAd = findAdByName(secondAds);
            view.updateSearchBannerData(secondAd);
        } else {
            session.setSearchBannerKey("");
            view.updateSearchBannerData(null);
        }
    }

    /**
     * Sends the stored key with the request. A reply is used only when it yields non-empty
     * second-level ads; then its key and full text replace the cache before the matching ad goes
     * to the view. An empty body, unparsable text or missing ads fall back to the cache. A failed
     * request or no network sends null to the view without reading the cache.
     */
    @Override
    public void loadSearchBanner() {
        String searchBannerKey;
        if (NetUtil.isNetworkAvailable(context)) {
            searchBannerKey = session.getSearchBannerKey();
            String url = QuasaliaApiUrls.getInstance2().getSearchBanner(searchBannerKey);
            HttpClientUtil.getInstance().get(context, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                        // new String(byte[]) decodes with the platform default charset.
                        String response = new String(responseBody);
                        if (StringCheckUtil.isValidText(response)) {
                            HomeBanners homeBanners = JsonUtil.fromJson(response, HomeBanners.class);
                            if (homeBanners != null) {
                                HomeBanner homeBanner = homeBanners.getResult();
                                if (homeBanner != null) {
                                    List<SecondAd> secondAds = getSecondAds(homeBanner);
                                    if (StringCheckUtil.isCollectionNotEmpty(secondAds)) {
                                        SecondAd secondAd = findAdByName(secondAds);
                                        String key = homeBanner.getKey();
                                        cacheSearchBanner(key, response);
                                        view.updateSearchBannerData(secondAd);
                                        // Returning here skips the cache fallback below.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    updateBannerFromCache();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    view.updateSearchBannerData(null);
                }
            });
        } else {
            view.updateSearchBannerData(null);
        }
    }

    /**
     * Returns without any view callback when offline, when isPosition is true, or when the tab is
     * null or has no valid position keys. Otherwise the view gets the first AdModule with status
     * 1. It gets null with status 1 when the reply is empty, rt is not 1 or there are no modules,
     * and null with status 2 on failure or a parsing exception.
     */
    @Override
    public void loadHomeBanners(SearchTabEntity tabEntity, boolean isPosition, boolean isLoadMore) {
        if (!NetUtil.isNetworkAvailable(context) || isPosition) {
            return;
        }
        String url = QuasaliaApiUrls.getInstance2().getHomeBanners();
        HashMap<String, Object> param = new HashMap<>();
        param.put("key", "");
        if (tabEntity == null || !StringCheckUtil.isValidText(tabEntity.getResultPositionKeys())) {
            return;
        }
        param.put("positionKeys", tabEntity.getResultPositionKeys());
        param.put("source", 2);
        param.put("category", 6);
        HttpClientUtil.getInstance().get(url, param, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String response, Throwable e) {
                view.updateBannerData(null, 2, tabEntity,isLoadMore);
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                // A null body ends the request without telling the view.
                if (response == null) {
                    return;
                }
                try {
                    HomeBanners homeBanners = JsonUtil.fromJson(response, HomeBanners.class);
                    if (homeBanners == null
                            || homeBanners.getRt() != 1
                            || homeBanners.getResult() == null) {
                        //空数据
                        view.updateBannerData(null, 1, tabEntity,isLoadMore);
                        return;
                    }
                    HomeBanner homeBanner = homeBanners.getResult();
                    List<AdModule> data = homeBanner.getAdvertisement();
                    if (data == null || data.size() == 0) {
                        //空数据
                        view.updateBannerData(null, 1, tabEntity,isLoadMore);
                        return;
                    }
                    AdModule adModule = data.get(0);
                    if (adModule != null) {
                        //加载广告数据成功
                        view.updateBannerData(adModule, 1, tabEntity, isLoadMore);
                    } else {
                        view.updateBannerData(null, 1,tabEntity, isLoadMore);
                    }
                } catch (Exception e) {
                    //严重错误
                    view.updateBannerData(null, 2,tabEntity, isLoadMore);
                    // Reported only after the view already has status 2.
                    CrashReporter.reportTryCatchException(context, e);
                }
            }
        });
    }

    /**
     * Unlike the other loads, this one makes no network check. With search type 9 or 10, tabEntity
     * must be non-null, because its guess ccode is read without a check. The caller's map gets
     * ccode added, replacing any earlier value. A non-empty reply is passed through unparsed with
     * status 1; otherwise an empty string goes out with status 1.
     */
    @Override
    public void loadSearchRecommend(HashMap<String, Object> param, final int filterType, final String orderType, SearchTabEntity tabEntity) {
        String url = QuasaliaApiUrls.getInstance2().getSearchRecommend();
        if (9 == searchType
                || 10 == searchType) {
            ccode = tabEntity.getGuessCcode();
        } else {
            if (tabEntity != null) {
                ccode = tabEntity.getSearchCcode();
            }
        }
        param.put("ccode", ccode);
        HttpClientUtil.getInstance().get(url, param, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String response, Throwable e) {
                view.updateSearchRecommendData("", 2, filterType, orderType);
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                if (EmptyCheckUtil.isNotEmpty(response)) {
                    view.updateSearchRecommendData(response, 1, filterType, orderType);
                } else {
                    view.updateSearchRecommendData("", 1, filterType, orderType);
                }
            }
        });
    }


    /**
     * Offline calls return status 3 before ccode or the params are touched. On the online path
     * tabEntity must be non-null, because getTargetUrl is called on it unconditionally. The
     * request goes to the tab's own target URL, not a fixed API path. When that URL is not valid
     * text, the view gets an empty string with status 1 and nothing is sent.
     */
    @Override
    public void loadSearchResult(RequestParams params,
                                 final int filterType,
                                 final String orderType,
                                 boolean isLoadMore,
                                 SearchTabEntity tabEntity) {
        if (NetUtil.isNetworkAvailable(context)) {
            if (9 == searchType
                    || 10 == searchType) {
                ccode = tabEntity.getGuessCcode();
            } else {
                if (tabEntity != null) {
                    ccode = tabEntity.getSearchCcode();
                }
            }
            // ccode and createTime are added to the caller's params, replacing earlier values
            // under the same keys.
            params.put("ccode", ccode);
            params.put("createTime", createTime);
            String targetUrl = tabEntity.getTargetUrl();
            if (!StringCheckUtil.isValidText(targetUrl)) {
                view.updateSearchResultData("",1, filterType, orderType);
                return;
            }
            HttpClientUtil.getInstance().get(context, targetUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                        String response = new String(responseBody);
                        view.updateSearchResultData(response, 1, filterType, orderType);
                    } else {
                        view.updateSearchResultData("", 1, filterType, orderType);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failure body, when present, is forwarded as text with status 2; otherwise
                    // an empty string is sent.
                    if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                        String response = new String(responseBody);
                        view.updateSearchResultData(response, 2, filterType, orderType);
                    } else {
                        view.updateSearchResultData("", 2, filterType, orderType);
                    }
                }
            });
        } else {
            view.updateSearchResultData("", 3, filterType, orderType);
        }
    }

    /**
     * Requests labels for one product, sent as key with type 0. It reports them with the same 1, 2
     * and 3 statuses as loadSearchResult and passes the reply text through unparsed.
     */
    @Override
    public void loadLabel(String productId, final int filterType, final String orderType) {
        if (NetUtil.isNetworkAvailable(context)) {
            RequestParams params = new RequestParams();
            params.put("key", productId);
            params.put("type", 0);
            HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getLabel(), params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                                String response = new String(responseBody);
                                view.updateLabelData(response, 1, filterType, orderType);
                            } else {
                                view.updateLabelData("", 1, filterType, orderType);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                                String response = new String(responseBody);
                                view.updateLabelData(response, 2, filterType, orderType);
                            } else {
                                view.updateLabelData("", 2, filterType, orderType);
                            }
                        }
                    }

            );
        } else {
            view.updateLabelData("", 3, filterType, orderType);
        }
    }

    /**
     * 设置搜索类型
     *
     * @param searchType
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    /**
     * Sent as createTime with every result request made after this call.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Overwritten by the next recommend or result load. The old value is kept only when that load
     * has a null tab entity and a search type other than 9 or 10.
     */
    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

}
