/*
 * Routes a tap on a product in search results. onClickGoodEvent first fills search-result beans
 * with search context. Items from the two named malls then take either the popup path or a common
 * jump. Other items go to login when their redirect URL asks for it, or else bind share data and
 * jump. Every handled click is then reported to the A/B test controller and the analytics event. A
 * confirmed popup leads to onClickJdGoodEvent, which adds a user id to the redirect URL before
 * opening it.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.PopupWindow;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchResultData;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.talvotix.entity.BaseEntry;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ClickSerachResultGoodUtil extends GoodsCommonClickUtil {
    private Activity mActivity;
    private Session mSession;
    String TAG = "ClickSerachResultGoodUtil==>";
    /**
     * Set only by the two-argument constructor; it stays 0 otherwise. It is copied onto converted
     * result beans and used to build the search code for the detail page.
     */
    private int searchModuleType;
    public static final int KEY_WORD_SIZE = 10;

    public ClickSerachResultGoodUtil(Activity activity, int moduleType) {
        super(activity);
        mActivity = activity;
        searchModuleType = moduleType;
        mSession = Session.getInstance();
    }

    public ClickSerachResultGoodUtil(Activity activity) {
        super(activity);
        mActivity = activity;
        mSession = Session.getInstance();
    }

    /**
     * Logged-in users get a popup. A ReturnPopupCallBack already held in mPopupsCallBack receives
     * the result. Otherwise a local callback goes on to gotoJdAuth only when the user confirms.
     * Logged-out users go to login with the item.
     */
    protected void gotoJdJump(Recommand recommands) {
        if (mSession.isLogin()) {
            if (mPopupsCallBack != null && mPopupsCallBack instanceof ReturnPopupCallBack) {
                PopUpsManagerUtil.getInstance().show(mActivity,recommands.getPopupInfo(),1,mPopupsCallBack);
            } else {
                PopUpsManagerUtil.getInstance().show(mActivity,recommands.getPopupInfo(),1, (ReturnPopupCallBack) (isConfirm, view) -> {
                    handlePopupConfirm(recommands, isConfirm, view);
                });
            }
        } else {
            switchToLoginActivity(recommands);
        }
    }

    private void handlePopupConfirm(Recommand recommands, boolean isConfirm, PopupWindow view) {
        if (isConfirm)
            gotoJdAuth(recommands);
    }

    /**
     * Skipped when the item has no share data. The request is asynchronous, and its response is
     * only logged, with failures and parse errors swallowed, so the jump that follows never
     * depends on it.
     */
    private void bindShareEarn(@NonNull Recommand pddRecomonds) {
        if (EmptyCheckUtil.isNotEmpty(pddRecomonds.getShareDataInfo())) {
            RequestParams params = new RequestParams();
            params.put("data", pddRecomonds.getShareDataInfo());
            HttpClientUtil.getInstance().get(mActivity, QuasaliaApiUrls.getInstance2().getBindShareEarn(), params, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    LogUtil.d("==bindShareEarn==onFailure");
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        if (EmptyCheckUtil.isNotEmptyArray(bytes)) {
                            String jsonStr = new String(bytes);
                            if (EmptyCheckUtil.isNotEmpty(jsonStr)) {
                                BaseEntry baseEntry = JsonUtil.fromJson(jsonStr, BaseEntry.class);
                                if (baseEntry != null) {
                                    LogUtil.d("==bindShareEarn==rt:" + baseEntry.getRt() + ",msg:" + baseEntry.getMsg());
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Only SearchResultData.ResultBean items change. They get the module type, a 1-based index and
     * position (position 0 becomes 1), the keyword and source, and detail type 1. Other Recommand
     * types pass through. The same object is returned, mutated in place.
     */
    private Recommand dealDataCompatibility(Recommand good, int position, String keyword, String from) {
        if (good instanceof SearchResultData.ResultBean) {
            ((SearchResultData.ResultBean) good).convertToRecommand();
            good.setModuleType(searchModuleType);
            good.setIndex(position + 1);
            good.setPosition(position + 1);
            good.setKeyword(keyword);
            good.setComeFrom(from);
            good.setOpenDetailType(1);
            good.setNotShowPopAnimationView(true);
        }
        return good;
    }

    @Override
    protected void switchToLoginActivity(Recommand recommand) {
        PageJumpUtil.openDataForResult(mActivity,false,323,"come_from",null,recommand,1);
    }

    /**
     * Acts only on SearchResultData.ResultBean; null and other types are ignored. When a
     * ReturnPopupCallBack is held, it shows the popup with no popup info instead of opening the
     * detail page.
     */
    @Override
    public void switchToNativeProductActivity(Object recommands) {
        LogUtil.d(TAG + "switchToNativeProductActivity");
        if (recommands != null && recommands instanceof SearchResultData.ResultBean) {
            Recommand goods = (SearchResultData.ResultBean) recommands;
            if (mPopupsCallBack != null && mPopupsCallBack instanceof ReturnPopupCallBack) {
                PopUpsManagerUtil.getInstance().show(mActivity, null,1,mPopupsCallBack);
            } else {
                PageJumpUtil.openProductDetailFromRecommand(mActivity,goods,goods.getNumIid(), SearchCodeUtil.getSearchCcode(searchModuleType,goods),"native_search_result");
            }
        }
    }

    private void uploadClickEvent(Recommand good,String currentQuery) {
        CrashReporter.onEvent(mActivity, StatEventUtil.SEARCH_RESULT_PRODUCT_CLICK);
    }

    private void gotoJdAuth(Recommand recommands) {
        // The flag is posted before the redirect is built and opened.
        EventBusHelper2.getInstance().postFlag("event_bus_key_fetch_jd_shopping_cart");
        onClickJdGoodEvent(recommands);
    }

    /**
     * True for 10 or more characters; null counts as not exceeding.
     */
    public static boolean isKeyWordExceed(String keyWord){
        return (keyWord != null && keyWord.length() >= KEY_WORD_SIZE);
    }

    /**
     * Does nothing without a redirect URL. A URL without the $UserID placeholder, plain or
     * percent-encoded as %24UserID, gets a channel-specific user id: an existing unid value is
     * replaced or one is appended. A URL that has the placeholder is handed to GendanManager
     * instead. When KeplerUtil reports the app present, the openjdstat token is set to 1. The page
     * is then opened and the item's route info is posted.
     */
    private void onClickJdGoodEvent(final Recommand recommand) {
        String channelCode = recommand.getChannelCode();
        String productType = recommand.getProductType();
        String currentChannelCode = GendanManager.getJDChannelCode(channelCode, productType);
        String redirectUrl = recommand.getRedirectUrl();
        if (EmptyCheckUtil.isNotEmpty(redirectUrl)) {
            if(!redirectUrl.contains("$UserID") && !redirectUrl.contains("%24UserID")) {
                String userId = StringUtils.getQuasaliaChannelId(currentChannelCode,Session.getInstance().getUserId());
                if (redirectUrl.contains("unid=")) {
                    redirectUrl = StringUtils.replaceUserId(redirectUrl,userId);
                } else {
                    redirectUrl = StringUtils.addUnid(redirectUrl,userId);
                }
                // This is a case-sensitive substring test, so "userid" anywhere in the URL skips
                // the extra parameter.
                if (!redirectUrl.contains("userid")) {
                    redirectUrl = StringUtils.addGendanPara(redirectUrl,"userid",userId);
                }
            } else {
                redirectUrl = GendanManager.getInstance().getGendanUrl(currentChannelCode,redirectUrl);
            }
            if (KeplerUtil.getInstance().hasJdApp()) {
                redirectUrl = StringUtils.replaceTokenReg(redirectUrl,"openjdstat","1");
            }
            switchToCommonProductActivity(redirectUrl);
            // GA 上传第三方商品路线信息
            OutboundUtil outboundUtil = new OutboundUtil();
            outboundUtil.postInfo(recommand.getGaRoute());
        }
    }

    /**
     * A null item is ignored. For the two mall names, openNativeType 0 selects the popup path and
     * any other value jumps directly.
     */
    public void onClickGoodEvent(Recommand good,int position,String keyWords, String from) {
        if (good != null) {
            good = dealDataCompatibility(good, position, keyWords, from);
            if ("京东".equals(good.getSourceMall()) || "京东自营".equals(good.getSourceMall())) {
                if (good.getOpenNativeType() == 0) {
                    gotoJdJump(good);
                } else {
                    gotoCommonJump(good);
                }
            } else {
                String needLogin = good.getRedirectUrl();
                // Login is forced when the redirect URL contains "isneedlogin" in any letter case
                // and the user is logged out. Share binding runs only for items that go on to the
                // jump.
                if (EmptyCheckUtil.isNotEmpty(needLogin)&&needLogin.toLowerCase().contains("isneedlogin") && !mSession.isLogin()) {
                    switchToLoginActivity(good);
                } else {
                    bindShareEarn(good);
                    gotoCommonJump(good);
                }
            }
            // Runs after every branch, including the login redirect.
            HomeABTestController.getInstance().postClick(good.getAbtestAlias());
            uploadClickEvent(good,keyWords);
        }
    }

}
