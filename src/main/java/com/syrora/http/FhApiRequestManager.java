/*
 * Turns the app's data needs into HTTP calls. Each public method builds a service interface from
 * HttpManager against a base URL and fills a parameter map. It then hands the call to the
 * inherited request or requestWithLogin helper and parses the response string into a typed entity
 * for a ResponseListener. Callers reach a single shared instance through getSharedInstance. Most
 * callbacks treat status 200 as success, but methods differ on whether other statuses reach
 * onFail, are dropped, or produce a null entity. Two mall-detail loads are serialized through a
 * named task queue, and some responses also update local state such as the recommendation switch,
 * the search tab config or the mall group cache.
 */
package com.syrora.http;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.talvotix.callback.ResponseCallBack;
import com.talvotix.common.BaseApiManage;
import com.talvotix.db.MallCacheDTOController;
import com.talvotix.entity.CommandEntity;
import com.talvotix.entity.DailyRightBannerEntity;
import com.talvotix.entity.TaeBindSpecialIdInfo;
import com.talvotix.entity.UserBindingInfo;
import com.talvotix.http.BaseRequestManager;
import com.talvotix.http.FHBaseRequestManager;
import com.talvotix.http.HomeAPI;
import com.talvotix.http.ResponseListener;
import com.talvotix.presf.SharedPreferMagic;
import com.quasalia.utils.AesUtils;
import com.talvotix.utils.RandomUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ga.controller.BugReportGaController;
import com.talvotix.utils.thread.QueueExeThreadsUtils;
import com.syrora.controller.PersonalizationRecommendationController;
import com.syrora.entity.AccountBindInfo;
import com.syrora.entity.AccountInfo;
import com.syrora.entity.ConvertInfo;
import com.syrora.entity.FCKeyWordInfo;
import com.syrora.entity.HotWord;
import com.syrora.entity.MallGroupListInfo;
import com.syrora.entity.MallInfo;
import com.syrora.entity.MallListInfo;
import com.syrora.entity.MallShoppingConfigs;
import com.syrora.entity.MallShoppingData;
import com.syrora.entity.MallSortListInfo;
import com.syrora.entity.NewUserWelfareEntity;
import com.syrora.entity.NewUserWelfareValidateEntity;
import com.syrora.entity.OrderDetailInfo;
import com.syrora.entity.OrderInfo;
import com.syrora.entity.ReminderConvertInfo;
import com.syrora.entity.SearchResultListInfo;
import com.syrora.entity.StudentAuthWindowInfo;
import com.syrora.entity.SystemNotifySwitchInfo;
import com.syrora.entity.TabListInfo;
import com.syrora.entity.TaobaoSearchKeyword;
import com.syrora.entity.UserSwitchInfo;
import com.syrora.entity.UserVipCommonInfo;
import com.syrora.entity.UserVipFloatWindowInfo;
import com.syrora.entity.UserVipWindowInfo;
import com.syrora.entity.XrzxBannerinfo;
import com.syrora.http.api.AccountAPI;
import com.syrora.http.api.ClipboardAPI;
import com.syrora.http.api.ConvertAPI;
import com.syrora.http.api.MallAPI;
import com.syrora.http.api.MessageAPI;
import com.syrora.http.api.NewUserWelfareAPI;
import com.syrora.http.api.NotifyApi;
import com.syrora.http.api.OrderAPI;
import com.syrora.http.api.PhoneSmsApi;
import com.syrora.http.api.SearchAPI;
import com.syrora.http.api.StaticsAPI;
import com.syrora.http.encrypt.EncryptCenter;
import com.syrora.ui.message.entity.MessageGroupInfoEntity;
import com.syrora.ui.message.entity.MessageRecordEntity;
import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;
import com.syrora.ui.message.entity.RemindMessageReportEntity;
import com.syrora.utils.KeyGenerator;
import com.library.util.ClipboardUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.core.DigestFactory;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Description  接口请求管理类
 */
public class FhApiRequestManager extends BaseRequestManager {
    /**
     * Holds the lazily created singleton. It is volatile so that the double-checked lock in
     * getSharedInstance hands other threads a fully constructed object rather than a partly
     * initialised one.
     */
    private static volatile FhApiRequestManager instance = null;

    /**
     * Private, so the only way to get an instance is getSharedInstance.
     */
    private FhApiRequestManager() {
    }

    /**
     * Prefix for the debug log lines written by the callbacks below. It is an instance field, so
     * every call made through the singleton shares it.
     */
    String logTag = "FHRequestManager";
    /**
     * Fixed page size sent only by loadMallDataList. The search methods take their page size from
     * the caller instead.
     */
    private static final int PAGE_SIZE = 20;

    //商家配置信息
    private void loadMallConfigs(String id, final String method, final ResponseListener listener) {
        // Runs as the task that getMallDetail pushed onto the queue under the key in method. Both
        // callbacks call queuePopAndExe with that same key before anything else, so the queue
        // learns this request finished whatever the outcome. A non-200 success and a body that
        // parses to null reach no listener method at all.
        MallAPI.Version2 request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MallAPI.Version2.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The id goes under mall_id here. getMallInfo sends its id under id to a different service
        // version.
        paramsMap.put("mall_id", id);
        request(request.getShoppingKsMallDetailInfo(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                QueueExeThreadsUtils.Companion.getInstance().queuePopAndExe(method);//当前这个请求完成了
                // Checked after the queue pop, so a non-200 reply still advances the queue while
                // the listener stays silent.
                if (statusCode == 200) {
                    MallShoppingConfigs info = parseJson(resp, MallShoppingConfigs.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                // The failure path also pops the queue before notifying, keeping the queue moving
                // after network errors.
                QueueExeThreadsUtils.Companion.getInstance().queuePopAndExe(method);
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }

    /**
     * Same queue contract as loadMallConfigs, driven by getMallDetailListData. The map mixes
     * caller values with PAGE_SIZE and the relevance constant. For example, platform 3, page 2 and
     * sortType 1 send platform_type=3, page_index=2, page_size=20 and type=1, plus app_id.
     */
    private void loadMallDataList(int platformType, int pageIndex, int sortType, final String method, final ResponseListener listener) {
        MallAPI.Version2 request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MallAPI.Version2.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("platform_type", platformType);
        paramsMap.put("page_index", pageIndex);
        paramsMap.put("page_size", PAGE_SIZE);
        paramsMap.put("type", sortType);
        // The relevance constant is sent as app_id here, while getMallList, getMallSortList and
        // others send the same constant as relevance_type.
        paramsMap.put("app_id", Constants.RELEVANCE_TYPE);
        request(request.getProductRecommend(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                // Popped before the status check, so the queue advances even when the status is
                // not 200 or parsing yields null.
                QueueExeThreadsUtils.Companion.getInstance().queuePopAndExe(method);//当前这个请求完成了
                if (statusCode == 200) {
                    MallShoppingData info = parseJson(resp, MallShoppingData.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                // Pops on failure too, so a failed list load does not hold up the queued task that
                // follows.
                QueueExeThreadsUtils.Companion.getInstance().queuePopAndExe(method);
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }

    /**
     * Target of the task that checkClipboardOnDecor posts. It forwards straight to
     * reportClipboardCommand, so both Android-version paths end up in the same reporting code.
     */
    private void checkClipboardCommand(Context context) {
        reportClipboardCommand(context);
    }

    /**
     * 搜索请求异常
     */
    private void reportSearchAbnormal(int type, String extra) {
        // Report errors are caught and printed, so a failing report can't throw out of the
        // response callback in getFcKeyWord that calls it.
        try {
            BugReportGaController.Companion.getInstance().postSearchRequestAbnormal(type, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportClipboardCommand(Context context) {
        // The clipboard is read first. Only when context is non-null and the text is non-empty and
        // contains the [COMMONREPORT_ marker is anything sent; any other content sends nothing.
        String clipboardContent = ClipboardUtil.getText(context);
        if (context != null && EmptyCheckUtil.isNotEmpty(clipboardContent)) {
            if (clipboardContent.contains("[COMMONREPORT_")) {
                // The whole clipboard string, with the marker and any surrounding text, becomes
                // the command body.
                CommandEntity commandEntity = new CommandEntity();
                commandEntity.setCommand(clipboardContent);
                request(HttpManager.create2(API_BASE_URL_SEE_YOU).getService(ClipboardAPI.class).reportCommonCommand(commandEntity), new ResponseCallBack() {
                    // Both callbacks are empty. The report is fire-and-forget, and neither success
                    // nor failure is surfaced to anyone.
                    @Override
                    public void onSuccess(int statusCode, String resp) {
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg, Throwable cause) {
                    }
                });
            }
        }
    }

    public static FhApiRequestManager getSharedInstance() {
        // Double-checked locking. The unsynchronized test skips the lock once the instance exists,
        // and the second test inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (FhApiRequestManager.class) {
                if (instance == null) {
                    instance = new FhApiRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 搜索页结果
     *
     * @param paramsMap
     * @param listener
     */
    public void getSearchResult(HashMap<String, Object> paramsMap, final ResponseListener<MallShoppingData> listener) {
        // Sends the caller's map unchanged to productSearch. A 200 with a parseable body reaches
        // onSuccess, and a 200 that parses to null reaches neither callback. Any other status
        // passes the raw response text to onFail as the message, so failure messages may be JSON
        // bodies rather than readable text.
        SearchAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(SearchAPI.class);
        request(request.productSearch(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                LogUtil.d(logTag + "==>getSearchResult onSuccess");
                if (statusCode == 200) {
                    MallShoppingData info = parseJson(resp, MallShoppingData.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, resp);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getSearchResult onFailure");
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 商家详情配置
     *
     * @param id mallId
     */
    public void getMallDetail(String id, final ResponseListener<MallShoppingConfigs> listener) {
        // Does not send at once. It pushes a task keyed getShoppingKsMallDetailInfo onto the
        // shared queue, and loadMallConfigs pops that same key when its response arrives. The key
        // literal appears twice, in queuePush and as the method argument, and the two must stay
        // identical for the pop to match the push.
        QueueExeThreadsUtils.Companion.getInstance().queuePush(() -> loadMallConfigs(id, "getShoppingKsMallDetailInfo", listener), "getShoppingKsMallDetailInfo");
    }

    /**
     * 商家详情中获取商品列表
     *
     * @param platformType 平台类型
     * @param pageIndex    页码
     * @param type         列表类型
     */
    public void getMallDetailListData(int platformType, int pageIndex, int type, final ResponseListener<MallShoppingData> listener) {
        // Uses its own key, getShoppingKsMallDetailInfoListData, so config loads and list loads
        // are queued separately. This literal must also match the one loadMallDataList later pops,
        // or the queue is told about the wrong entry.
        QueueExeThreadsUtils.Companion.getInstance().queuePush(() -> loadMallDataList(platformType, pageIndex, type, "getShoppingKsMallDetailInfoListData", listener), "getShoppingKsMallDetailInfoListData");
    }


    /**
     * 我的页面 获取学生认证信息
     *
     * @param listener
     */
    public void getStudentAuthWindow(final ResponseListener<StudentAuthWindowInfo> listener) {
        // Unlike most loaders here, a 200 response calls onSuccess even when parseJson returns
        // null, so listeners must accept a null entity. Any other status forwards the body to
        // onFail.
        AccountAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        request(service.getStudentAuthWindow(), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    StudentAuthWindowInfo info = parseJson(resp, StudentAuthWindowInfo.class);
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, resp);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取淘宝绑定的 specialId
     *
     * @param paramsMap
     * @param listener
     */
    public void getTaeBindSpecialId(HashMap<String, Object> paramsMap, final ResponseListener<TaeBindSpecialIdInfo> listener) {
        // A null map is replaced with an empty one, so the service call always receives a map even
        // when the caller has no parameters.
        if (null == paramsMap) {
            paramsMap = new HashMap<>();
        }

        AccountAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        // Sent through requestWithLogin rather than request. The success callback parses the body
        // without checking statusCode, so any status whose body parses is delivered as success. A
        // body that does not parse is dropped without calling onFail.
        requestWithLogin(request.bindSpecialIdByAccessToken(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                LogUtil.d(logTag + "==>getTaeBindSpecialId onSuccess:" + data);
                TaeBindSpecialIdInfo info = parseJson(data, TaeBindSpecialIdInfo.class);
                if (info != null && listener != null) {
                    listener.onSuccess(info);
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getJdConvert onFailure");
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /*获取搜索联想词*/
    public void requestSearchSuggest(String q, final ResponseCallBack callback) {
        // Passes the raw ResponseCallBack straight to request, so the caller receives the unparsed
        // body and status. getTbSearchSuggestKeyWord calls the same getSearchSuggestion endpoint
        // but parses the result for a typed listener.
        SearchAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(SearchAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("q", q);
        request(request.getSearchSuggestion(paramsMap), callback);
    }

    /**
     * 获取淘宝联想词
     *
     * @param q
     * @param listener
     */
    public void getTbSearchSuggestKeyWord(String q, final ResponseListener<TaobaoSearchKeyword> listener) {
        SearchAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(SearchAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("q", q);
        // Uses the same q-only map and endpoint as requestSearchSuggest.
        request(request.getSearchSuggestion(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                LogUtil.d(logTag + "==>getTbSearchSuggestKeyWord onSuccess");
                // Only a 200 with a non-null parse is delivered. Other statuses are not forwarded
                // to onFail, so callers get no answer for them.
                if (statusCode == 200) {
                    TaobaoSearchKeyword info = parseJson(resp, TaobaoSearchKeyword.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getTbSearchSuggestKeyWord onFailure");
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取用户会员通用信息
     *
     * @param listener
     */
    public void getUserVipCommon(final ResponseListener<UserVipCommonInfo> listener) {
        // A 200 delivers the parse result even if it is null. Other statuses send the response
        // body to onFail.
        AccountAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        request(service.getUserCommonInfo(), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                if (statusCode == 200) {
                    UserVipCommonInfo info = parseJson(data, UserVipCommonInfo.class);
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, data);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取用户开关项
     *
     * @param type
     * @param listener
     */
    public void getUserSwitch(final int type, final ResponseListener<UserSwitchInfo> listener) {
        AccountAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        // The type is passed directly to getUserSwitchInfo rather than through a parameter map.
        request(service.getUserSwitchInfo(type), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                if (statusCode == 200) {
                    UserSwitchInfo info = parseJson(data, UserSwitchInfo.class);
                    // On a 200 with data present, any build that is not the main package copies
                    // the returned status into the personalization controller and syncs it before
                    // the listener runs. Main-package builds skip this and only notify the
                    // listener.
                    if ((info != null) && (info.getData() != null) && !AppPackages.isMainPackage()) {
                        // 缓存个性化推荐开关
                        PersonalizationRecommendationController.Companion companion = PersonalizationRecommendationController.Companion;
                        // The status is stored as a string built by concatenation, so status 1 is
                        // saved as "1".
                        companion.getInstanceLazy().getValue().setSwitchStatus("" + info.getData().getStatus());
                        // 同步开关状态
                        companion.getInstanceLazy().getValue().syncRecommendSwitch();
                    }
                    // Runs whether or not the caching branch ran, and even when info is null.
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, data);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取用户福利页浮窗类型
     *
     * @param listener
     */
    public void getUserVipFloatWindow(final ResponseListener<UserVipFloatWindowInfo> listener) {
        // Same status handling as getUserVipCommon. A 200 delivers the parsed float-window info
        // even when null, and other statuses pass the body to onFail.
        AccountAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        request(service.getUserVipFloatWindowInfo(), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                if (statusCode == 200) {
                    UserVipFloatWindowInfo info = parseJson(data, UserVipFloatWindowInfo.class);
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, data);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 福利页新手领券弹窗
     *
     * @param listener
     */
    public void getUserVipWindow(final ResponseListener<UserVipWindowInfo> listener) {
        // Same pattern again: a 200 always reaches onSuccess, possibly with null, and other
        // statuses reach onFail with the raw body.
        AccountAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        request(service.getUserVipWindowInfo(), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                if (statusCode == 200) {
                    UserVipWindowInfo info = parseJson(data, UserVipWindowInfo.class);
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, data);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取新手领券商品列表
     *
     * @param listener
     */
    public void getSearchResultList(final ResponseListener<SearchResultListInfo> listener) {
        SearchAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(SearchAPI.class);
        // An empty parameter map is sent. The endpoint getNewUserWelfareWindowInfo lives on
        // SearchAPI, and its body is parsed as SearchResultListInfo.
        HashMap<String, Object> paramsMap = new HashMap<>();
        request(service.getNewUserWelfareWindowInfo(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                // A 200 reaches onSuccess even if parsing returned null. Any other status reaches
                // onFail with the response text.
                if (statusCode == 200) {
                    SearchResultListInfo info = parseJson(data, SearchResultListInfo.class);
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, data);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 校验验证码是否正确
     *
     * @param phoneNo  手机号
     * @param code     验证码
     * @param callback
     */
    public void verifyPhoneCode(String phoneNo, String code, final ResponseCallBack callback) {
        // Sends phone_no and code to PhoneSmsApi.bindUserPhone and hands the raw callback through,
        // so parsing and status handling are left entirely to the caller.
        PhoneSmsApi request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(PhoneSmsApi.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone_no", phoneNo);
        paramsMap.put("code", code);
        request(request.bindUserPhone(paramsMap), callback);
        trackRequestParams(paramsMap);
    }

    /**
     * 提醒汇报
     *
     * @param convertInfoList
     */
    public void reportRemindMessages(List<ReminderConvertInfo> convertInfoList, final ResponseListener<RemindMessageReportEntity> listener) {
        MessageAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MessageAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The list is not sent as it stands. EncryptCenter turns it into a single value stored
        // under data, and only that key is sent.
        paramsMap.put("data", EncryptCenter.getInstance().encryptRemindRequest(convertInfoList));
        // Goes through requestWithLogin. Only a 200 with a parsed entity reaches onSuccess, and
        // other statuses reach no callback.
        requestWithLogin(request.remindMessageReport(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {

                if (statusCode == 200) {
                    RemindMessageReportEntity info = parseJson(resp, RemindMessageReportEntity.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }

    public void sendPhoneCode(String phoneNo, final ResponseCallBack callback) {
        // Sends only phone_no, to PhoneSmsApi.checkBindPhone. The raw callback receives the
        // unparsed response.
        PhoneSmsApi request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(PhoneSmsApi.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone_no", phoneNo);
        request(request.checkBindPhone(paramsMap), callback);
        trackRequestParams(paramsMap);
    }

    /**
     * 读取剪贴板口令并上报（Android 10 起等窗口就绪后再读取）
     *
     * @param activity
     */
    public void checkClipboardOnDecor(final Context activity) {
        try {
            // On Android 10 and later, clipboard reads depend on the app's window being in focus,
            // so the read is deferred with View.post on the activity's decor view. That queues it
            // on the main thread behind work already pending there. On those versions a Context
            // that is not an Activity gets no read at all; earlier versions read at once for any
            // Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                if (activity != null && activity instanceof Activity) {
                    View decorView = ((Activity) activity).getWindow().getDecorView();
                    decorView.post(() -> {
                        checkClipboardCommand(activity);
                    });
                }
            } else {
                reportClipboardCommand(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendPhoneCodeWithEvent(String phoneNo, String event, String code, final ResponseCallBack callback) {
        // Adds event and code to the phone number and calls checkValidationCode. The callback sees
        // the raw response and must check the status itself.
        PhoneSmsApi request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(PhoneSmsApi.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone_no", phoneNo);
        paramsMap.put("event", event);
        paramsMap.put("code", code);
        request(request.checkValidationCode(paramsMap), callback);
        trackRequestParams(paramsMap);
    }

    /**
     * 上报学生认证弹窗点击事件
     *
     * @param windowType 窗口类型
     */
    public void reportStudentAuthWindow(int windowType) {
        AccountAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        // The status code is ignored, and the body is only inspected for data.result, which is
        // logged. A body without data or result logs nothing. A data value that is not a JSON
        // object makes getJSONObject throw, and the catch absorbs it. Failures are ignored, so the
        // caller never learns the outcome.
        request(request.reportStudentAuthWindow(windowType), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                try {
                    if (EmptyCheckUtil.isNotEmpty(resp)) {
                        JSONObject mainObj = new JSONObject(resp);
                        if (mainObj.has("data")) {
                            JSONObject mallInfoJsonObj = mainObj.getJSONObject("data");
                            if (mallInfoJsonObj != null && mallInfoJsonObj.has("result")) {
                                boolean result = mallInfoJsonObj.getBoolean("result");
                                LogUtil.d("reportStudentAuthWindow result:" + result);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
            }
        });

    }

    /**
     * (new)获取用户通用信息
     *
     * @param listener
     */
    public void getAccountInfo2(final ResponseListener<AccountInfo> listener) {
        AccountAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        // Uses requestWithLogin. Only a 200 with a non-null AccountInfo reaches onSuccess; other
        // statuses reach no callback, so a listener may wait without an answer.
        requestWithLogin(service.getAccountInfo(), new ResponseCallBack() {

            @Override
            public void onSuccess(int errCode, String data) {
                LogUtil.d(logTag + "==>getAccountInfo onSuccess");
                if (errCode == 200) {
                    AccountInfo accountInfo = parseJson(data, AccountInfo.class);
                    if (accountInfo != null && listener != null) {
                        listener.onSuccess(accountInfo);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getAccountInfo onSuccess");
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }

            }
        });
    }

    /**
     * 上报个人页面弹窗信息
     *
     * @param windowType 窗口类型
     */
    public void reportUserVipWindow(int windowType) {
        AccountAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        // Same parse-and-log handling as reportStudentAuthWindow, against reportUserVipWindowInfo.
        // The caller gets no result either way.
        request(request.reportUserVipWindowInfo(windowType), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                try {
                    if (EmptyCheckUtil.isNotEmpty(resp)) {
                        JSONObject mainObj = new JSONObject(resp);
                        if (mainObj.has("data")) {
                            JSONObject mallInfoJsonObj = mainObj.getJSONObject("data");
                            if (mallInfoJsonObj != null && mallInfoJsonObj.has("result")) {
                                boolean result = mallInfoJsonObj.getBoolean("result");
                                LogUtil.d("repostUserVipWindowInfo result:" + result);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
            }
        });

    }

    /**
     * 获取全部商家列表
     *
     * @param listener
     */
    public void getMallList(final ResponseListener<MallListInfo> listener) {
        // Calls getAllMallList on the unversioned MallAPI with relevance_type. getMallListInfo
        // fetches through MallAPI.Version1.getMallList with the same parameter, and both deliver
        // MallListInfo.
        MallAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MallAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("relevance_type", Constants.RELEVANCE_TYPE);
        request(request.getAllMallList(paramsMap), new ResponseCallBack() {

            @Override
            public void onSuccess(int errCode, String data) {
                // Non-200 responses and null parses are dropped silently; only onFailure reaches
                // onFail.
                if (errCode == 200) {
                    MallListInfo mallListInfo = parseJson(data, MallListInfo.class);
                    if (mallListInfo != null) {
                        if (listener != null) {
                            listener.onSuccess(mallListInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }

            }
        });
    }

    /**
     * Unlike the other methods, this call is returned without passing through request(). The
     * caller runs it and handles the HttpResponse itself.
     */
    public Call<HttpResponse> getHome2(String api_domain, int resource_id, String params) {
        // The three arguments go to HomeAPI.getHome unchanged. No status handling or parsing
        // happens here, and nothing is sent until the caller runs the returned call.
        HomeAPI homeAPI = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(HomeAPI.class);
        return homeAPI.getHome(api_domain, resource_id, params);
    }

    /**
     * 账户绑定信息查询
     *
     * @param listener
     */
    public void getAccountBindInfo(final ResponseListener<AccountBindInfo> listener) {
        AccountAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        // Fetches getPhoneAndCashRecord through requestWithLogin and parses it as AccountBindInfo.
        // Only a 200 with a parsed result is delivered.
        requestWithLogin(service.getPhoneAndCashRecord(), new ResponseCallBack() {

            @Override
            public void onSuccess(int errCode, String data) {
                LogUtil.d(logTag + "==>getAccountInfo onSuccess");
                if (errCode == 200) {
                    AccountBindInfo info = parseJson(data, AccountBindInfo.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getAccountInfo onSuccess");
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }

            }
        });
    }

    public Call<HttpResponse> getStatics2(HashMap<String, Object> map) {
        // Like getHome2, this returns the unexecuted Call for the caller to run. The map goes to
        // StaticsAPI.getStatics without any of the request helper's handling.
        StaticsAPI convertAPI = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(StaticsAPI.class);
        return convertAPI.getStatics(map);
    }

    /**
     * 京东转链
     *
     * @param paramsMap
     * @param listener
     */
    public void getJdConvert(HashMap<String, Object> paramsMap, final ResponseListener<ConvertInfo> listener) {
        // A null map becomes an empty one before sending.
        if (null == paramsMap) {
            paramsMap = new HashMap<String, Object>();
        }

        ConvertAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(ConvertAPI.class);
        // Sent through requestWithLogin to convertCommonUrl, whereas getConvertInfo posts to
        // convertJdUrl through plain request. A 200 that parses to null is dropped silently, while
        // other statuses pass the body to onFail.
        requestWithLogin(request.convertCommonUrl(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int Code, String data) {
                LogUtil.d(logTag + "==>getJdConvert onSuccess");
                if (Code == 200) {
                    ConvertInfo info = parseJson(data, ConvertInfo.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(Code, data);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getJdConvert onFailure");
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }

            }
        });
    }

    /**
     * (new)搜索页结果
     *
     * @param listener
     */
    public void getSearchResultBySort(int platformType, int pageIndex, int pageSize, String keyWord, int sortType, int isCoupon, String originKeyword, String ccode, final ResponseListener<SearchResultListInfo> listener) {
        SearchAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(SearchAPI.class);
        // Null or empty text fields are sent as empty strings, so every key is always present. For
        // example, keyWord null becomes keyword="" while sort_type and is_coupon pass through as
        // given.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("platform_type", platformType);
        paramsMap.put("page_index", pageIndex);
        paramsMap.put("page_size", pageSize);
        paramsMap.put("keyword", StringUtils.isEmpty(keyWord) ? "" : keyWord);
        paramsMap.put("sort_type", sortType);
        paramsMap.put("is_coupon", isCoupon);
        paramsMap.put("origin_keyword", StringUtils.isEmpty(originKeyword) ? "" : originKeyword);
        paramsMap.put("ccode", StringUtils.isEmpty(ccode) ? "" : ccode);
        request(request.commonSearch(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                // A 200 delivers the parse result even if it is null. Any other status goes to
                // onFail with the body text.
                if (statusCode == 200) {
                    SearchResultListInfo info = parseJson(resp, SearchResultListInfo.class);
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, resp);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取搜索结果
     *
     * @param keyWord
     * @param listener
     */
    public void getSearchResultByPlatform(int platformType, int pageIndex, int pageSize, String keyWord, String originKeyword, String ccode, final ResponseListener<SearchResultListInfo> listener) {
        SearchAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(SearchAPI.class);
        // Builds the same map as getSearchResultBySort minus sort_type and is_coupon, and sends it
        // to commonSearchRecommend instead of commonSearch.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("platform_type", platformType);
        paramsMap.put("page_index", pageIndex);
        paramsMap.put("page_size", pageSize);
        paramsMap.put("keyword", StringUtils.isEmpty(keyWord) ? "" : keyWord);
        paramsMap.put("origin_keyword", StringUtils.isEmpty(originKeyword) ? "" : originKeyword);
        paramsMap.put("ccode", StringUtils.isEmpty(ccode) ? "" : ccode);
        request(request.commonSearchRecommend(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                // Same delivery rules as getSearchResultBySort: a 200 reaches onSuccess even with
                // null, and other statuses reach onFail.
                if (statusCode == 200) {
                    SearchResultListInfo info = parseJson(resp, SearchResultListInfo.class);
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, resp);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    // 发送带签名的验证码短信
    public void sendSignedSmsCode(String phoneNo, String event, final ResponseCallBack callback) {
        PhoneSmsApi request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(PhoneSmsApi.class);
        // A fresh key k is generated on every call. It is sent in plain under k and is also mixed
        // into the signature.
        String k = KeyGenerator.generateKey();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone_no", phoneNo);
        paramsMap.put("event", event);
        paramsMap.put("k", k);
        String token = Session.getInstance().getToken();
        // The signature input is the full token, then token characters 1 to 4, then k characters 2
        // to 5. With token abcdefgh and k 12345678 the input is abcdefghbcde3456, which is then
        // digested. This needs a non-null token of at least 5 characters and a k of at least 6, or
        // substring throws.
        String sign = token + token.substring(1, 5) + k.substring(2, 6);
        paramsMap.put("sign", DigestFactory.digest(sign));
        request(request.sendValidationCodeMsg(paramsMap), callback);
        trackRequestParams(paramsMap);
    }

    public void fetchSearchTabConfig() {
        // Sends relevance_type and the app's version name, with an empty string when the name is
        // unavailable.
        SearchAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(SearchAPI.class);
        String version = PackageUtil.getVersionName(AppContextHolder.getContext());
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("relevance_type", Constants.RELEVANCE_TYPE);
        paramsMap.put("v", StringUtils.isEmpty(version) ? "" : version);
        request(request.commonSearchTabList(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                // On 200 the raw response string is stored as the search tab config. Failures and
                // other statuses leave the previously stored value untouched. There is no
                // listener, so readers must take the config from SharedPreferMagic.
                if (statusCode == 200) {
                    SharedPreferMagic.getInstance().setSearchTabConfig(resp);
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
            }
        });
    }

    /**
     * 消息开关设置
     *
     * @param group  组id
     * @param status 开关状态
     * @param listener
     */
    public void getMessageSwitchSet(int group, int status, final ResponseListener<MessageSwitchSetBean> listener) {
        MessageAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MessageAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Group and status are encrypted together into the single data value, unlike
        // getMessageSwitchGet, which sends group_id in plain.
        paramsMap.put("data", EncryptCenter.getInstance().encryptSwitchRequest(group, status));
        // Uses requestWithLogin. Only a 200 with a parsed bean reaches onSuccess.
        requestWithLogin(request.setMessageSwitch(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    MessageSwitchSetBean info = parseJson(resp, MessageSwitchSetBean.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }

    /**
     * 获取每日权益banner
     *
     * @param callback
     */
    public void getDailyRightBanner(final ResponseListener<DailyRightBannerEntity> callback) {
        // Without a callback the request is skipped entirely. That is why the callbacks below call
        // it without null checks.
        if (callback == null) {
            return;
        }
        HomeAPI homeAPI = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(HomeAPI.class);
        // codeType defaults to 23. Main-package builds send 24, sub-package builds keep 23, and a
        // build that is neither also sends 23.
        String codeType = "23";
        if (AppPackages.isMainPackage()) {
            codeType = "24";
        } else if (AppPackages.isSubPackage()) {
            codeType = "23";
        }
        request(homeAPI.getDailyRightBanner(codeType), new ResponseCallBack() {

            @Override
            public void onSuccess(int errCode, String data) {
                // Exceptions from parsing or from the callback itself are caught and printed, so a
                // throwing listener does not escape the network callback.
                try {
                    if (errCode == 200) {
                        DailyRightBannerEntity entity = parseJson(data, DailyRightBannerEntity.class);
                        callback.onSuccess(entity);
                    } else {
                        // A non-200 response is reported as onSuccess(null), not onFail, so
                        // callers must treat null as having no banner.
                        callback.onSuccess(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                try {
                    // Wrapped like the success path, so an exception thrown inside the listener's
                    // onFail is only printed.
                    callback.onFail(errCode, errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 系统通知开关设置
     *
     * @param switchStatus 开关状态
     * @param listener
     */
    public void getSystemNotifySwitch(int switchStatus, final ResponseListener<SystemNotifySwitchInfo> listener) {
        // Sends switch_status through plain request. A 200 delivers the parse result even if it is
        // null, and other statuses pass the body to onFail.
        NotifyApi request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(NotifyApi.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("switch_status", switchStatus);
        request(request.setSystemNotifySwitch(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    SystemNotifySwitchInfo info = parseJson(resp, SystemNotifySwitchInfo.class);
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, resp);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 验证搜索词是否可以搜索
     *
     * @param keyword
     * @param callback
     */
    public void getFcKeyWord(String keyword, final int source, final ResponseListener<FCKeyWordInfo> callback) {
        String encodeKeyword = "";
        // A null or empty keyword is sent as an empty string. Otherwise the keyword is
        // AES-encrypted with a random value from RandomUtil and then URI-encoded, so cipher-text
        // characters that are special in URLs are escaped.
        if (!StringUtils.isEmpty(keyword)) {
            //对关键字密文加密
            String encryptedKeyword = AesUtils.encryptWithKey(keyword, "<AES_KEY>", RandomUtil.getRandom(), "<AES_SECRET>");
            //url转义
            encodeKeyword = Uri.encode(encryptedKeyword);
        }
        // This call targets the base URL from BaseApiManage.getBaseTbSearch, not the
        // API_BASE_URL_SEE_YOU used by every other request in this class.
        SearchAPI request = HttpManager.create2(BaseApiManage.getInstance().getBaseTbSearch()).getService(SearchAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("keyword", encodeKeyword);
        paramsMap.put("source", source);
        request(request.checkCommonSearchKeyword(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int Code, String data) {
                if (Code == 200) {
                    FCKeyWordInfo info = null;
                    try {
                        // Parse errors are caught, reported as a search data exception carrying
                        // the body and error message, and onSuccess is still called with a null
                        // info. Callers must handle null here.
                        info = parseJson(data, FCKeyWordInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportSearchAbnormal(BugReportGaController.SEARCH_REQUEST_ABNORMAL_TYPE_DATA_EXCEPTION, data + ";" + e.getMessage() + ";5");
                    }
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(Code, data);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 设置用户开关项
     *
     * @param type
     * @param status
     * @param listener
     */
    public void setUserSwitch(final int type, final int status, final ResponseListener<UserSwitchInfo> listener) {
        AccountAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        // Type and status go directly to setUserSwitchInfo as arguments rather than through a map.
        request(service.setUserSwitchInfo(type, status), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                if (statusCode == 200) {
                    UserSwitchInfo info = parseJson(data, UserSwitchInfo.class);
                    // The controller is updated only when the server's data code is 1 and the
                    // build is a sub package, and it stores the requested status rather than one
                    // read from the response. For example, status 0 with code 1 in a sub package
                    // stores "0" and syncs, while code 0 caches nothing. getUserSwitch instead
                    // caches for any build that is not the main package.
                    if ((info != null) && (info.getData() != null) && (info.getData().getCode() == 1 &&
                            AppPackages.isSubPackage())) {
                        // 缓存个性化推荐开关
                        PersonalizationRecommendationController.Companion companion = PersonalizationRecommendationController.Companion;
                        companion.getInstanceLazy().getValue().setSwitchStatus("" + status);
                        // 同步开关状态
                        companion.getInstanceLazy().getValue().syncRecommendSwitch();
                    }
                    // The listener is notified after any caching, and also when info is null.
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, data);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 首页tab变更
     *
     * @param version
     * @param listener
     */
    public void getTabList(String version, final ResponseListener<TabListInfo> listener) {
        // Sends version through a map to HomeAPI.getTabList. A 200 always reaches onSuccess,
        // possibly with null, and other statuses reach onFail with the body.
        HomeAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(HomeAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("version", version);
        request(service.getTabList(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                if (statusCode == 200) {
                    TabListInfo info = parseJson(data, TabListInfo.class);
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(statusCode, data);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 跳转商家上报（内容加密后发送）
     *
     * @param content
     */
    public void reportEncryptedMall(String content) {
        MallAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MallAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();

        // Content is encrypted by EncryptCenter into data before traceUserMall is called.
        paramsMap.put("data", EncryptCenter.getInstance().encryptMallRequest(content));
        // Both outcomes are ignored, so the caller cannot learn whether the report was accepted.
        request(request.traceUserMall(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
            }
        });

    }

    /**
     * (new)账户绑定信息查询
     *
     * @param listener
     */
    public void getUserBindingInfo(final ResponseListener<UserBindingInfo> listener) {
        AccountAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        // Reads getUserBindingInfo through requestWithLogin. Only a 200 with a parsed result is
        // delivered; other statuses reach no callback.
        requestWithLogin(service.getUserBindingInfo(), new ResponseCallBack() {

            @Override
            public void onSuccess(int errCode, String data) {
                LogUtil.d(logTag + "==>getAccountInfo onSuccess");
                if (errCode == 200) {
                    UserBindingInfo info = parseJson(data, UserBindingInfo.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getAccountInfo onFailure");
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }

            }
        });
    }

    /**
     * 优惠券转链
     *
     * @param paramsMap
     * @param listener
     */
    public void getConvertInfo(HashMap<String, Object> paramsMap, final ResponseListener<ConvertInfo> listener) {
        // A null map becomes an empty one before sending.
        if (null == paramsMap) {
            paramsMap = new HashMap<>();
        }

        ConvertAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(ConvertAPI.class);
        // Posts to convertJdUrl through plain request, not requestWithLogin. Delivery matches
        // getJdConvert: a 200 with a null parse is dropped, and other statuses go to onFail with
        // the body.
        request(request.convertJdUrl(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int Code, String data) {
                LogUtil.d(logTag + "==>getJdConvert onSuccess");
                if (Code == 200) {
                    ConvertInfo info = parseJson(data, ConvertInfo.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(Code, data);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getJdConvert onFailure");
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }

            }
        });
    }

    /**
     * 分类列表详情
     *
     * @param classId
     * @param listener
     */
    public void getMallSortList(String classId, final ResponseListener<MallSortListInfo> listener) {
        MallAPI.Version2 request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MallAPI.Version2.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Sends ks_class_id together with relevance_type to MallAPI.Version2.getKsClassAllMall.
        // Only a 200 with a parsed result reaches the listener.
        paramsMap.put("ks_class_id", classId);
        paramsMap.put("relevance_type", Constants.RELEVANCE_TYPE);
        request(request.getKsClassAllMall(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    MallSortListInfo info = parseJson(resp, MallSortListInfo.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }

    /**
     * 获取商家详情
     *
     * @param mallId
     * @param listener
     */
    public void getMallInfo(String mallId, final ResponseListener<MallInfo> listener) {
        // Reads through MallAPI.Version1 with the id under id. getMallInfoById uses Version2 with
        // mall_id, and both parse into MallInfo.
        MallAPI.Version1 request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MallAPI.Version1.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", mallId);
        request(request.getMallInfo(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    MallInfo info = parseJson(resp, MallInfo.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取商家详情
     *
     * @param mallId
     * @param listener
     */
    public void getMallInfoById(String mallId, final ResponseListener<MallInfo> listener) {
        // The Version2 lookup by mall_id. Non-200 responses and null parses are dropped without
        // calling onFail.
        MallAPI.Version2 request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MallAPI.Version2.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mall_id", mallId);
        request(request.getMallInfoV2(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    MallInfo info = parseJson(resp, MallInfo.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }
    /**
     * 获取商家详情
     *
     * @param paramsMap
     * @param listener
     */
    public void getMallInfoByParams(@NonNull HashMap<String, Object> paramsMap, final ResponseListener<MallInfo> listener) {
        MallAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MallAPI.class);
        // Adds relevance_type to the caller's own map, so the caller's map is changed by this
        // call. It must be non-null, as annotated, because put is called on it directly.
        paramsMap.put("relevance_type", Constants.RELEVANCE_TYPE);
        request(request.getMallJumpWindowInfo(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    MallInfo info = parseJson(resp, MallInfo.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取全部商家列表
     *
     * @param listener
     */
    public void getMallListInfo(final ResponseListener<MallListInfo> listener) {
        // Same relevance_type request as getMallList, but through MallAPI.Version1.getMallList.
        // Only a 200 with a parsed list is delivered.
        MallAPI.Version1 request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MallAPI.Version1.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("relevance_type", Constants.RELEVANCE_TYPE);
        request(request.getMallList(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    MallListInfo info = parseJson(resp, MallListInfo.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取全部商家分组列表
     *
     * @param listener
     */
    public void getMallGroupList(final ResponseListener<MallGroupListInfo> listener) {
        MallAPI.Version2 request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MallAPI.Version2.class);
        // The locally cached mall-group version is sent so that the response version can be
        // compared against it.
        String localVersion = MallCacheDTOController.getMcCacheVersion();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("relevance_type", Constants.RELEVANCE_TYPE);
        // An empty string stands in for a missing local version.
        paramsMap.put("version", EmptyCheckUtil.isNotEmpty(localVersion) ? localVersion : "");
        request(request.getMallListV2(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    MallGroupListInfo info = parseJson(resp, MallGroupListInfo.class);
                    if (info != null && listener != null) {
                        String newVersion = null;
                        if (info.getData() != null) {
                            newVersion = info.getData().getVersion();
                        }
                        // 本地无缓存版本或版本有变化时回调并更新缓存
                        if (!EmptyCheckUtil.isNotEmpty(localVersion) || !localVersion.equals(newVersion)) {
                            listener.onSuccess(info);
                            // The cache write follows the listener and sits inside the
                            // listener-non-null branch, so with a null listener the cache is never
                            // refreshed.
                            MallCacheDTOController.setMcMallCacheData(resp, newVersion);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }

    /**
     * 美团转链
     *
     * @param paramsMap
     * @param listener
     */
    public void getMeituanConvert(HashMap<String, Object> paramsMap, final ResponseListener<ConvertInfo> listener) {
        // A null map becomes an empty one before sending.
        if (null == paramsMap) {
            paramsMap = new HashMap<>();
        }

        ConvertAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(ConvertAPI.class);
        // Sent through plain request to convertMeituanUrl. A 200 with a null parse is dropped
        // silently, and other statuses reach onFail with the body.
        request(request.convertMeituanUrl(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int Code, String data) {
                LogUtil.d(logTag + "==>getMeituanConvert onSuccess");
                if (Code == 200) {
                    ConvertInfo info = parseJson(data, ConvertInfo.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(Code, data);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getMeituanConvert onFailure");
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取消息组id
     *
     * @param listener
     */
    public void getMessageGroupInfo(final ResponseListener<MessageGroupInfoEntity> listener) {
        MessageAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MessageAPI.class);
        // Takes no parameters and goes through requestWithLogin. Only a 200 with a parsed entity
        // is delivered.
        requestWithLogin(service.getMessageGroupInfo(), new ResponseCallBack() {

            @Override
            public void onSuccess(int errCode, String data) {
                if (errCode == 200) {
                    MessageGroupInfoEntity info = parseJson(data, MessageGroupInfoEntity.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }

            }
        });
        trackRequestParams(null);
    }

    public void getMessageRecord(int messageGroup, int pageIndex, int pageSize, int userType,
                                 final ResponseListener<MessageRecordEntity> listener) {
        MessageAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MessageAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        // All four paging and filter values are encrypted together into data, so none of them
        // appear as separate keys.
        paramsMap.put("data", EncryptCenter.getInstance().encryptRecordRequest(messageGroup, pageIndex, pageSize, userType));
        // Uses requestWithLogin. Non-200 responses reach no callback.
        requestWithLogin(request.getMessageRecord(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    MessageRecordEntity info = parseJson(resp, MessageRecordEntity.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }

    /**
     * 获取消息开关状态
     *
     * @param group 组id
     * @param listener
     */
    public void getMessageSwitchGet(int group, final ResponseListener<MessageSwitchGetBean> listener) {
        MessageAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MessageAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The group id is sent in plain under group_id, unlike the encrypted setter
        // getMessageSwitchSet.
        paramsMap.put("group_id", group);
        requestWithLogin(request.getMessageSwitch(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    MessageSwitchGetBean info = parseJson(resp, MessageSwitchGetBean.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }

    /**
     * 登录服务器
     *
     * @param callback
     */
    public void requestFhLogin(final ResponseCallBack callback) {
        // Delegates to FHBaseRequestManager's own instance, so the login call does not use this
        // class's request helpers.
        FHBaseRequestManager.getInstance().requestFhLogin(callback);
    }

    /**
     * 获取xrzx banner
     *
     * @param listener
     */
    public void getXrzxBanner(final ResponseListener<XrzxBannerinfo> listener) {
        AccountAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(AccountAPI.class);
        request(service.getNewUserWelfareBannerInfo(), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                // statusCode is not checked. Any response whose body parses is delivered as
                // success, and one that does not parse reaches no callback.
                XrzxBannerinfo info = parseJson(data, XrzxBannerinfo.class);
                if (info != null && listener != null) {
                    listener.onSuccess(info);
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }

            }

        });
    }

    /**
     * 获取新人特惠列表
     *
     * @param page
     * @param rec_key
     * @param listener
     */
    public void getNewUserWelfare(int page, String rec_key, final ResponseListener<NewUserWelfareEntity> listener) {
        NewUserWelfareAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(NewUserWelfareAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        // rec_key is sent under key and page under page. Only a 200 with a parsed entity is
        // delivered.
        paramsMap.put("page", page);
        paramsMap.put("key", rec_key);
        request(request.getNewUserWelfareList(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    NewUserWelfareEntity info = parseJson(resp, NewUserWelfareEntity.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }

    /**
     * 获取新人特惠列表
     *
     * @param footer_num
     * @param listener
     */
    public void getNewUserWelfareByNum(String footer_num, final ResponseListener<NewUserWelfareEntity> listener) {
        NewUserWelfareAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(NewUserWelfareAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The footer_num argument is sent under top_num to getTopList.
        paramsMap.put("top_num", footer_num);
        request(request.getTopList(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    NewUserWelfareEntity info = parseJson(resp, NewUserWelfareEntity.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }

    /**
     * 新人特惠校验
     *
     * @param id_key
     * @param point_key
     * @param listener
     */
    public void validateNewUserWelfare(String id_key, String point_key, final ResponseListener<NewUserWelfareValidateEntity> listener) {
        NewUserWelfareAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(NewUserWelfareAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        // id_key goes under id and point_key under mall_product_id. Only a 200 with a parsed
        // result is delivered.
        paramsMap.put("id", id_key);
        paramsMap.put("mall_product_id", point_key);
        request(request.validateNewUserWelfare(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String resp) {
                if (statusCode == 200) {
                    NewUserWelfareValidateEntity info = parseJson(resp, NewUserWelfareValidateEntity.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable cause) {
                if (listener != null) {
                    listener.onFail(statusCode, errMsg);
                }
            }
        });
        trackRequestParams(paramsMap);
    }

    /**
     * 获取订单详情
     *
     * @param paramsMap 请求参数
     * @param listener  回调
     */
    public void getOrderDetail(HashMap<String, Object> paramsMap, final ResponseListener<OrderDetailInfo> listener) {
        OrderAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(OrderAPI.class);
        // Passes the caller's map unchanged through requestWithLogin. Unlike the convert methods
        // it does not replace a null map with an empty one.
        requestWithLogin(service.getOrderDetail(paramsMap), new ResponseCallBack() {

            @Override
            public void onSuccess(int errCode, String data) {
                LogUtil.d(logTag + "==>getOrderDetail onSuccess");
                if (errCode == 200) {
                    OrderDetailInfo orderDetailInfo = parseJson(data, OrderDetailInfo.class);
                    if (orderDetailInfo != null && listener != null) {
                        listener.onSuccess(orderDetailInfo);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getOrderDetail onSuccess");
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取订单列表
     *
     * @param paramsMap 参数
     * @param listener  回调
     */
    public void getOrderList(HashMap<String, Object> paramsMap, final ResponseListener<OrderInfo> listener) {
        OrderAPI service = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(OrderAPI.class);
        // Same handling as getOrderDetail: the caller's map goes through requestWithLogin, and
        // only a 200 with a parsed OrderInfo reaches onSuccess.
        requestWithLogin(service.getOrderList(paramsMap), new ResponseCallBack() {

            @Override
            public void onSuccess(int errCode, String data) {
                LogUtil.d(logTag + "==>getOrderList onSuccess");
                if (errCode == 200) {
                    OrderInfo orderInfo = parseJson(data, OrderInfo.class);
                    if (orderInfo != null && listener != null) {
                        listener.onSuccess(orderInfo);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getOrderList onFailure");
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * 拼多多转链
     *
     * @param paramsMap
     * @param listener
     */
    public void getPddConvert(HashMap<String, Object> paramsMap, final ResponseListener<ConvertInfo> listener) {
        // A null map becomes an empty one before sending.
        if (null == paramsMap) {
            paramsMap = new HashMap<>();
        }

        ConvertAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(ConvertAPI.class);
        // Sent through plain request to convertPddUrl. Delivery matches the other convert methods:
        // a 200 with a null parse is dropped, and other statuses go to onFail.
        request(request.convertPddUrl(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int Code, String data) {
                LogUtil.d(logTag + "==>getPddConvert onSuccess");
                if (Code == 200) {
                    ConvertInfo info = parseJson(data, ConvertInfo.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(Code, data);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getPddConvert onFailure");
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }

            }
        });
    }

    /**
     * 获取搜索关键词
     *
     * @param paramsMap
     * @param listener
     */
    public void getSearchHotWord(HashMap<String, Object> paramsMap, final ResponseListener<HotWord> listener) {
        SearchAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(SearchAPI.class);
        // The caller's map goes unchanged to getEveryoneSearch. Only a 200 with a parsed HotWord
        // reaches onSuccess, and other statuses reach no callback.
        request(request.getEveryoneSearch(paramsMap), new ResponseCallBack() {
            @Override
            public void onSuccess(int Code, String data) {
                LogUtil.d(logTag + "==>getSearchHotWord onSuccess");
                if (Code == 200) {
                    HotWord info = parseJson(data, HotWord.class);
                    if (info != null && listener != null) {
                        listener.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable cause) {
                LogUtil.d(logTag + "==>getSearchHotWord onFailure");
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }
            }
        });
    }

    // 当前不记录请求参数
    private void trackRequestParams(HashMap<String, Object> paramsMap) {
    }
}
