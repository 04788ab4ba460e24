/*
 * Rewrites tracking links by inserting a user identifier. The link's own "usertype" query
 * parameter selects the kind of identifier, and "paraname" names the parameter that carries it.
 * Results come back through JoinUserInfoCallback as SUCCESS, FAIL or NOT_NETWORK plus a link. Some
 * paths answer synchronously, while paths needing the encrypted unid answer from
 * BaseUtil.GetEncryptUnidString's callback. One shared instance holds the most recent Activity and
 * the last encryptionId, so every caller shares both.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.talvotix.callback.EncryptyUnidCallBack;
import com.library.util.NetUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;

import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class GendanController {
    static private GendanController mInstance = null;
    /**
     * Receives a status code and either the rewritten link or the original one.
     */
    public interface JoinUserInfoCallback{
        void onFinish(int code,String url);
    }

    private GendanController(Activity activity){
        mContext = activity;
    }

    String TAG = "GendanController";
    /**
     * Status codes passed to JoinUserInfoCallback.onFinish.
     */
    int SUCCESS = 1;
    int FAIL = 0;
    int NOT_NETWORK = 2;
    private Activity mContext;
    /**
     * Values of the link's usertype parameter that select how the identifier is added.
     */
    final int TYPE_TOKEN = 1;
    final int TYPE_USER_ID = 2;
    final int TYPE_UNID = 3;
    final int TYPE_MALL = 4;

    /**
     * Each call stores its Activity as the context of the single shared instance.
     */
    public static GendanController getInstance(Activity activity) {
        if (mInstance == null) {
            synchronized (GendanController.class) {
                if (mInstance == null) {
                    mInstance = new GendanController(activity);
                }
            }
        }
        // Reassigned on every call, so the controller always works with the latest caller's
        // Activity and keeps it referenced.
        mInstance.mContext = activity;

        return mInstance;
    }

    /**
     * On success an empty channelCode appends "n" to the id; otherwise the channel code is appended.
     * A success with an empty channelCode also replaces encryptionId, which later TYPE_UNID calls
     * without a user id append.
     */
    private void addUnid(String link,String channelCode,JoinUserInfoCallback callback,String paraNameValue){
        BaseUtil.GetEncryptUnidString(mContext, new EncryptyUnidCallBack() {
            @Override
            public void onSuccess(final String string) {
                if (!EmptyCheckUtil.isNotEmpty(channelCode)) {
                    encryptionId = string + "n";
                    String resultLink = StringUtils.addGendanPara(link, paraNameValue, encryptionId);
                    if (callback != null) {
                        callback.onFinish(SUCCESS, resultLink);
                    }
                } else if (callback != null) {
                    callback.onFinish(SUCCESS, StringUtils.addGendanPara(link, paraNameValue, string + channelCode));
                }
            }

            @Override
            public void onFail(String msg) {
                if (callback != null) {
                    callback.onFinish(FAIL, link);
                }
            }
        });
    }


    /**
     * A non-empty token is URL-encoded before insertion; an empty one goes to addGendanPara
     * unchanged.
     */
    private String addToken(String link,String paraName){
        String token = Session.getInstance().getToken();
        if (EmptyCheckUtil.isNotEmpty(token)) {
            token = URLEncoder.encode(token);
        }
        link = StringUtils.addGendanPara(link, paraName, token);
        return link;
    }

    private String addUserId(String link,String paraName){
        String userId = Session.getInstance().getUserId();
        // A missing user id falls back to the fixed value "947".
        userId = !EmptyCheckUtil.isNotEmpty(userId) ? "947" : userId;
        link = StringUtils.addGendanPara(link, paraName, userId);
        return link;
    }

    /**
     * Appends the channel code to the encrypted unid, or "n" when there is no channel code, and
     * applies it with StringUtils.checkUnid under the name "unid". Unlike addUnid it never changes
     * encryptionId.
     */
    private void addEcoUnid(final String link, final String channelCode,final JoinUserInfoCallback callback){
        BaseUtil.GetEncryptUnidString(mContext, new EncryptyUnidCallBack() {
            @Override
            public void onSuccess(String encryId) {
                String value = encryId + (!EmptyCheckUtil.isNotEmpty(channelCode) ? "n" : channelCode);
                String checkLink = StringUtils.checkUnid(link,value,"unid");
                if (callback != null) {
                    callback.onFinish(SUCCESS, checkLink);
                }
            }

            // On failure the original link is returned with FAIL.
            @Override
            public void onFail(String msg) {
                if (callback != null) {
                    callback.onFinish(FAIL, link);
                }
            }
        });
    }

    /**
     * Derives the channel id from the fixed type "44" and the user id, using "947" when no user is
     * logged in.
     */
    private String getMallChannelCode(String userId){
        String mallChannelId = null;
        if (EmptyCheckUtil.isNotEmpty(userId)) {
            mallChannelId = StringUtils.getQuasaliaChannelId("44", userId);
        } else {
            mallChannelId = StringUtils.getQuasaliaChannelId("44", "947");
        }
        return mallChannelId;
    }

    /**
     * Both unid= checks below take the same action: the existing value is replaced with the user
     * id. Links without a unid parameter get a channel id built from gendanType and the user id. A
     * null type or no logged-in user uses "947" instead.
     */
    public String getGendanUrlWithUserId(String gendanType, String gendanLink) {
        String constainUserType = "unid";
        String resultLink = "";
        String userId = Session.getInstance().getUserId();
        if (gendanType != null && EmptyCheckUtil.isNotEmpty(userId)) {
            if (gendanLink.contains(constainUserType + "=null") || gendanLink.contains(constainUserType + "=0")) {
                resultLink = StringUtils.replaceTokenReg(gendanLink, constainUserType, userId);
            } else if (gendanLink.contains(constainUserType + "=")) {
                resultLink = StringUtils.replaceTokenReg(gendanLink, constainUserType, userId);
            } else {
                String unid = StringUtils.getQuasaliaChannelId(gendanType, userId);
                resultLink = StringUtils.replaceUserId(gendanLink, unid);
                resultLink = StringUtils.addUnid(resultLink, unid);
            }
        } else {
            resultLink = StringUtils.replaceUserId(gendanLink, "947");
            resultLink = StringUtils.addUnid(resultLink, "947");
        }
        return resultLink;
    }

    /**
     * Default for TYPE_UNID links when no user is logged in; a success with an empty channel code
     * in addUnid replaces it on the shared instance.
     */
    String encryptionId = "947n";

    /**
     * A missing usertype sends types 1 and 2 through addEcoUnid and every other type through
     * getGendanUrlWithUserId with "44". A non-numeric usertype returns the link unchanged. With no
     * paraname only usertype 4 answers; the other values return without calling the callback.
     */
    public void getJoinUserInfo(final String link,final String channelCode, int type,final JoinUserInfoCallback callback) {
        String url = link;
        String value = getParaNameValue(link,"usertype");
        String userId = Session.getInstance().getUserId();
        // Here type is the caller's argument, not the link's usertype value.
        if (!EmptyCheckUtil.isNotEmpty(value)) {
            if(type == TYPE_TOKEN || type == TYPE_USER_ID){
                addEcoUnid(link,channelCode,callback);
            }else {
                String notLoginLink = getGendanUrlWithUserId("44", link);
                if (callback != null) {
                    callback.onFinish(SUCCESS,notLoginLink);
                }
            }
            return;
        }

        if (!StringUtils.isNumeric(value)) {
            if(callback != null){
                callback.onFinish(SUCCESS,link);
            }
            return;
        }

        // Example: a link carrying usertype=3 and paraname=uid, opened with a logged-in user,
        // reaches the TYPE_UNID case and fetches the encrypted unid if the network is up.
        int usertype = Integer.parseInt(value);
        String paraName = getParaNameValue(link,"paraname");
        if(!EmptyCheckUtil.isNotEmpty(paraName)){
            if(usertype == TYPE_MALL){
                String mallChannelId = getMallChannelCode(userId);
                // A $UserID placeholder, raw or percent-encoded, is replaced; otherwise the id is
                // appended as &unid=, which expects the link to already have a query string.
                if (link.contains("$UserID") || link.contains("%24UserID")) {
                    url = StringUtils.replaceUserId(link, mallChannelId);
                }else {
                    url = link + "&unid=" + mallChannelId;
                }

                if(callback != null){
                    callback.onFinish(SUCCESS,url);
                }
            }

            return;
        }

        switch (usertype){
            case TYPE_TOKEN:
                url = addToken(link, paraName);

                // The token link is passed through StringUtils.getBasicUrl before it is reported.
                String jsonUrl = StringUtils.getBasicUrl(mContext,url);
                if(callback != null){
                    callback.onFinish(SUCCESS,jsonUrl);
                }

                break;
            case TYPE_USER_ID:
                url = addUserId(link, paraName);
                if(callback != null){
                    callback.onFinish(SUCCESS,url);
                }
                break;
            case TYPE_UNID:
                // Without a user id the stored encryptionId is used at once. With one, the
                // encrypted unid is fetched only when the network is available; otherwise
                // NOT_NETWORK is reported with the untouched link.
                if(!EmptyCheckUtil.isNotEmpty(userId)){
                    url = StringUtils.addGendanPara(url, paraName, encryptionId);
                    if (callback != null) {
                        callback.onFinish(SUCCESS,url);
                    }
                }else if(NetUtil.isNetworkAvailable(mContext)) {
                    addUnid(link,channelCode,callback,paraName);
                }else {
                    if (callback != null) {
                        callback.onFinish(NOT_NETWORK, link);
                    }
                }

                break;
            case TYPE_MALL:
                String data = getMallChannelCode(userId);
                url = StringUtils.checkUnid(link,data,paraName);
                if(callback != null){
                    callback.onFinish(SUCCESS,url);
                }

                break;
        }
    }

    /**
     * Returns the first non-empty value of the named parameter, so a query with name= followed by
     * name=x gives "x". Returns "" when the name is absent, the query cannot be parsed, or parsing
     * throws.
     */
    public String getParaNameValue(String url,String name) {
        try {
            String value = "";
            List<NameValuePair> params = parseQuery(url);
            if (EmptyCheckUtil.isNotEmptyList(params)) {
                for (int i = 0; i < params.size(); i++) {
                    NameValuePair pair = params.get(i);
                    String key = pair.getName();
                    value = pair.getValue();
                    if (key.equals(name) && EmptyCheckUtil.isNotEmpty(value)) {
                        return value;
                    }
                    LogUtil.d("name:"+key+" ,value:"+value);

                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null for an empty link or one that URI.create rejects after replaceSpecialCharset;
     * otherwise decodes the raw query as UTF-8 name/value pairs.
     */
    public List<NameValuePair> parseQuery(@NonNull String url) {
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return null;
        }
        url = StringUtils.replaceSpecialCharset(url);
        URI uri = null;
        try {
            uri = URI.create(url);
            if(null == uri){
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.d(TAG+"->parseQuery:链接包含特殊字符");
            return null;
        }
        return org.apache.http.client.utils.URLEncodedUtils.parse(uri.getRawQuery(), java.nio.charset.Charset.forName("UTF-8"));
    }
}
