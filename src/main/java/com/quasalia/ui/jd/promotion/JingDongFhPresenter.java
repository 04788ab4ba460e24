/*
 * Presenter for a promotion goods screen that sends HTTP requests through the shared
 * HttpClientUtil and reports results to an INativeJingDongFHView. Each load method first checks
 * network availability. When offline, loadGoods reports that to the view and the other methods do
 * nothing. loadGoods sends the page number, the type and a page size of 20, plus an encrypted JSON
 * payload built from the session user id. Parsed goods go to updateFeedsList, and every other
 * outcome goes to refrushResult with status codes. The banner, hot word and search word requests
 * do not call the view.
 */
package com.quasalia.ui.jd.promotion;

import android.app.Activity;
import android.net.Uri;

import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.controllers.EncryptRequestController;
import com.quasalia.entity.HotWord;
import com.quasalia.ui.jd.entity.JingDongFHEncodeData;
import com.quasalia.ui.jd.entity.JingDongFHEntity;
import com.quasalia.ui.jd.interfaces.INativeJingDongFHView;
import com.quasalia.utils.TextFormatUtils;
import com.braribex.entity.AdModule;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 京东返
 */
public class JingDongFhPresenter {
    /**
     * Used only as the context for network checks and crash reports.
     */
    private Activity activity;
    /**
     * Session singleton captured at construction; encodeRequestParams fetches the singleton again
     * instead of using this field.
     */
    private Session session;
    private INativeJingDongFHView view;

    public JingDongFhPresenter(Activity activity, INativeJingDongFHView view) {
        this.activity = activity;
        session = Session.getInstance();
        this.view = view;
    }

    /**
     * 对请求参数进行加密
     */
    private String encodeRequestParams(int pageSize) {
        try {
            JingDongFHEncodeData encodeData = new JingDongFHEncodeData();
            int uid;
            String userId = Session.getInstance().getUserId();
            if (EmptyCheckUtil.isNotEmpty(userId)) {
                uid = Integer.parseInt(userId);
                encodeData.setUid(uid);
                encodeData.setPageSize(pageSize);
                String encodeRequestParams = JsonUtil.toJson(encodeData);
                String key = "YOUR_ENCRYPTION_KEY";
                // The JSON string and the key go to the shared encryption controller, and its
                // result is returned unchanged.
                return EncryptRequestController.getInstance().encryptData(encodeRequestParams, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadHomeBanners() {
        if (NetUtil.isNetworkAvailable(activity)) {
            // Banner request with fixed query values; nothing is sent when the network is
            // unavailable.
            String requestUrl = QuasaliaApiUrls.getInstance2().getHomeBanners();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("key", "");
            params.put("positionKeys", "taobaofanhuan");
            params.put("source", 2);
            params.put("category", 3);
            HttpClientUtil.getInstance().get(requestUrl, params, new ResponseCallBack() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    if (response != null) {
                        try {
                            HomeBanners homeBanners = JsonUtil.fromJson(response, HomeBanners.class);
                            // Only rt == 1 counts as success; a null parse or any other rt skips
                            // the result.
                            if (homeBanners != null && homeBanners.getRt() == 1) {
                                HomeBanner homeBanner = homeBanners.getResult();
                                if (homeBanner != null) {
                                    List<AdModule> list = homeBanner.getAdvertisement();
                                    if (list != null && list.size() != 0 && list.get(0) != null) {
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure is sent to the crash reporter and does not propagate
                            // out of the callback.
                            CrashReporter.reportTryCatchException(activity, e);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                }
            });
        }
    }


    /**
     * Reads the hint from application resources, so it works without the presenter's activity.
     */
    public String getSearchHint() {
        return AppContextHolder.getApplication().getResources().getString(R.string.native_taobao_fh_hint);
    }

    public void loadSearchHotWords() {
        if (NetUtil.isNetworkAvailable(activity)) {
            String requestURL = QuasaliaApiUrls.getInstance2().getSearchHotWord();
            HashMap<String, Object> params = new HashMap<>();
            params.put("source", 1);
            HttpClientUtil.getInstance().get(requestURL, params, new ResponseCallBack() {
                @Override
                public void onSuccess(int i, String response) {
                    if (TextFormatUtils.isValidText(response)) {
                        LogUtil.debug("saveUserInfo:" + response);
                        HotWord hotword = JsonUtil.fromJson(response, HotWord.class);
                        // The raw response is cached in the session before rt is checked, so a
                        // reply with a failure rt still replaces the stored hot words.
                        session.setSearchHotWord(response);
                        // Here rt is compared as the string "1", while the banner and goods
                        // replies compare it as the int 1.
                        if (hotword != null && "1".equals(hotword.getRt())) {
                            List<String> news = hotword.getResult();
                            if (news != null && news.size() > 0) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                }
            });
        }
    }

    /**
     * refrushResult codes used here: (0, 1) for an empty, non-JSON or rt ≠ 1 reply, (3, 1) for a
     * transport failure and (0, 2) when offline.
     */
    public void loadGoods(final int pageno, final int type) {
        if (NetUtil.isNetworkAvailable(activity)) {
            String requestURL = QuasaliaApiUrls.getInstance2().getJdSearchPromotionGoods();
            HashMap<String, Object> params = new HashMap<>();
            params.put("pageno", pageno);
            // The encrypted payload and the pageSize parameter both use 20, so changing one
            // without the other sends mismatched sizes. A null result from encodeRequestParams is
            // still put into the map.
            params.put("data", encodeRequestParams(20));
            params.put("type", type);
            params.put("pageSize", 20);
            HttpClientUtil.getInstance().get(requestURL, params, new ResponseCallBack() {
                @Override
                public void onSuccess(int i, String response) {
                    if (EmptyCheckUtil.isNotEmpty(response) && JsonUtil.isJson(response)) {
                        LogUtil.debug("jing_dong_save_money:" + response);
                        JingDongFHEntity jingDongFHEntity = JsonUtil.fromJson(response, JingDongFHEntity.class);
                        if (jingDongFHEntity != null && jingDongFHEntity.getRt() == 1) {
                            // pageno and type are passed back unchanged from the request, so the
                            // view receives the values this call was made with.
                            view.updateFeedsList(jingDongFHEntity, pageno, type, 1);
                        } else {
                            view.refrushResult(0, 1);
                        }
                    } else {
                        view.refrushResult(0, 1);
                    }
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    view.refrushResult(3, 1);
                }
            });
        } else {
            view.refrushResult(0, 2);
        }
    }

    /**
     * Sends the trimmed search word only when the network is up and the text passes isValidText;
     * the server's reply is ignored.
     */
    public void recordSearchWord(String trimContent) {
        if (NetUtil.isNetworkAvailable(activity)) {
            if (TextFormatUtils.isValidText(trimContent)) {
                String url = QuasaliaApiUrls.getInstance2().getGetSearchingWord();
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The word is percent-encoded with Uri.encode before it is put into the query map.
                params.put("word", Uri.encode(trimContent));
                HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {

                    @Override
                    public void onSuccess(int i, String response) {
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {

                    }
                });
            }
        }
    }

    /**
     * Calls getSearchHint only when the session holds no stored search content.
     */
    public void prepareSearchHint() {
        String localSearchHint = session.getNativeTaobaoFhSearchContent();
        if (!EmptyCheckUtil.isNotEmpty(localSearchHint)) {
            getSearchHint();
        }
    }
}
