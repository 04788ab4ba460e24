/*
 * Collects the login request fields and mirrors each one into a sorted map, so buildQuery can turn
 * them into a URL query string. A SafeLoginController may later run the attached
 * DnaLoginSuccessTask. Each setter writes the field and the map together. Calling a setter again
 * replaces the earlier value under the same key.
 */
package com.velmefen.seeyou.account.safe.bean;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.runnable.DnaLoginSuccessTask;
import com.oblatia.sdk.core.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 登录请求的参数封装
 */
public class LoginRequestParams {

    private String account; // 账号
    private String password; // 密码或验证码（加密后）
    private String expires; // 过期时间
    private String nationCode; // 国家区号
    private String unionId; // unionID
    private String platform; // 渠道

    private String charset = "UTF-8";

    /**
     * TreeMap keeps keys in alphabetical order, so the query always lists account, expires,
     * nation_code, password, platform, unionid in that order, whatever order the setters ran.
     */
    private TreeMap<String, String> params;

    private DnaLoginSuccessTask task;

    /**
     * 登录请求的参数封装
     */
    public LoginRequestParams(String account, String platform,DnaLoginSuccessTask task) {
        // The map must exist before the setters run, because each setter puts into it. This
        // constructor fills only account and platform.
        this.params = new TreeMap<>();
        this.task=task;
        setAccount(account);
        setPlatform(platform);
    }

    /**
     * Sets every field through its setter, so the password given here is stored encrypted, not as
     * passed in.
     */
    public LoginRequestParams(String account, String platform, String password, String expires,
                              String nationCode, String unionId,DnaLoginSuccessTask task) {
        this.params = new TreeMap<>();
        setAccount(account);
        setPlatform(platform);
        setPassword(password);
        setExpires(expires);
        setNationCode(nationCode);
        setUnionId(unionId);
        this.task=task;
    }

    public String getAccount() {
        return account;
    }

    public DnaLoginSuccessTask getTask() {
        return task;
    }

    public String getExpires() {
        return expires;
    }

    public String getNationCode() {
        return nationCode;
    }

    public String getPassword() {
        return password;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUnionId() {
        return unionId;
    }

    /**
     * Skips entries whose value StringUtils.isEmpty rejects. The first kept entry gets "?" unless
     * appendOnly is true; every later entry gets "&". For example, account "a" and platform "p"
     * with all else empty give "?account=a&platform=p", or "&account=a&platform=p" when appendOnly
     * is true. No kept entries gives "".
     */
    public String buildQuery(boolean appendOnly) {
        StringBuilder sb = new StringBuilder();
        if (params != null && params.size() > 0) {
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            Map.Entry<String, String> entry;
            Boolean first = null;
            while (it.hasNext()) {
                entry = it.next();
                String key = entry.getKey();
                String val = entry.getValue();
                if (StringUtils.isEmpty(val)) {
                    continue;
                }

                if (first == null) {
                    first = true;
                }
                if (!appendOnly && first) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                try {
                    sb.append(URLEncoder.encode(key, charset));
                    sb.append("=");
                    sb.append(URLEncoder.encode(val, charset));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (first) {
                    first = false;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 设置账号
     */
    public void setAccount(String account) {
        this.account = account;
        // Keys in the map use the request's snake_case names, such as nation_code and unionid, not
        // the field names.
        params.put("account", account);
    }

    public void setTask(DnaLoginSuccessTask task) {
        this.task = task;
    }

    /**
     * 设置过期时间
     */
    public void setExpires(String expires) {
        this.expires = expires;
        params.put("expires", expires);
    }

    /**
     * 设置国家区号
     */
    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
        params.put("nation_code", nationCode);
    }

    /**
     * 设置密码或验证码（调用此方法后会进行加密，加密失败时为空字符串）
     */
    public void setPassword(String password) {
        // Any exception from encryption leaves the value as "", so buildQuery will leave the
        // password out of the query.
        String encryptResult = "";
        try {
            encryptResult = AccountManager.getInstance().encryptPassword(password);
        } catch (Exception e) {
        }
        this.password = encryptResult;
        params.put("password", encryptResult);
    }

    /**
     * 设置登录渠道
     */
    public void setPlatform(String platform) {
        this.platform = platform;
        params.put("platform", platform);
    }

    /**
     * 设置unionid
     */
    public void setUnionId(String unionId) {
        this.unionId = unionId;
        params.put("unionid", unionId);
    }

}
