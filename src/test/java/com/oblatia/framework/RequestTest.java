package com.oblatia.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.http.ApiV2DataParser;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.http.LingganDataParser;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.framework.imageuploader.oss.OSSTokenResult;
import com.oblatia.framework.interceptor.HostWhitelist;
import com.oblatia.framework.requester.RequestCacheManager;
import com.oblatia.framework.requester.cache.FileCache;
import com.oblatia.framework.requester.utils.CacheKeyUtil;
import com.oblatia.framework.ui.http.EncryptHttpInterceptor;
import com.oblatia.framework.ui.http.sign.HttpSignManager;
import com.oblatia.framework.ui.http.sign.SignMountainInterceptor;
import com.oblatia.framework.util.AesHexUtil;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The framework's request steps that run without a server: the X-S-Info and HMAC signatures, the request cache's files, the answer parsers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        HttpSignManager.getInstance().setEnabled(true);
        DomainManager.getInstance().addExtraDomain("api.example.com");
    }

    private static RequestBuilder request(String url) {
        return new RequestBuilder(HttpUrl.get("https://api.example.com/"), null, null).url(url);
    }

    // Job: a request to the app's API gets one X-S-Info header, the signature of "seconds|path?query|body".
    @Test
    public void signsAnApiRequestOverItsPathQueryAndBody() {
        String url = "https://api.example.com/v2/order/list?page=2";
        RequestBuilder post = request(url).setJsonBody("{\"a\":1}").addHeader("X-S-Info", "stale");
        long before = System.currentTimeMillis() / 1000;
        new SignMountainInterceptor().beforeExecute(post);
        String sign = post.getHeaders().get("X-S-Info");
        HttpSignManager signer = HttpSignManager.getInstance();
        assertTrue(sign.equals(signer.getSignWithBody(before, url, "{\"a\":1}")) || sign.equals(signer.getSignWithBody(before + 1, url, "{\"a\":1}")));
        assertFalse(sign.equals(signer.getSignWithBody(before, url, "{\"a\":2}")));
        assertFalse(sign.equals(signer.getSignWithBody(before, "https://api.example.com/v2/order/list?page=3", "{\"a\":1}")));
    }

    // Rule: a form request's params stand for its body in name order, so their order does not change the signature.
    @Test
    public void formParamsAreSignedInNameOrder() {
        RequestBuilder ab = request("https://api.example.com/v2/u").addParam("a", 1).addParam("b", "x");
        RequestBuilder ba = request("https://api.example.com/v2/u").addParam("b", "x").addParam("a", 1);
        HttpSignManager signer = HttpSignManager.getInstance();
        assertEquals(signer.getSign(100, "https://api.example.com/v2/u", ab), signer.getSign(100, "https://api.example.com/v2/u", ba));
        assertEquals(signer.getSignWithBody(100, "https://api.example.com/v2/u", "a=1&b=x"), signer.getSign(100, "https://api.example.com/v2/u", ab));
    }

    // Rule: hosts outside the domain white list, or on the no-sign host list, and requests while signing is off, go unsigned.
    @Test
    public void unlistedHostsAndDisabledSigningGoUnsigned() {
        RequestBuilder other = request("https://other.example.org/v2/x").setBody("b");
        new SignMountainInterceptor().beforeExecute(other);
        assertFalse(other.hasHeader("X-S-Info"));
        HostWhitelist.getInstance().addHost("api.example.com/v2/open");
        RequestBuilder open = request("https://api.example.com/v2/open/x").setBody("b");
        new SignMountainInterceptor().beforeExecute(open);
        assertFalse(open.hasHeader("X-S-Info"));
        HttpSignManager.getInstance().setEnabled(false);
        assertFalse(HttpSignManager.getInstance().isSignRequired(Uri.parse("https://api.example.com/v2/x")));
        assertNull(HttpSignManager.getInstance().getSignWithBody(1, "https://api.example.com/v2/x", "b"));
        HttpSignManager.getInstance().setEnabled(true);
        assertTrue(HttpSignManager.getInstance().isSignRequired(Uri.parse("https://api.example.com/v3/x")));
        assertFalse(HttpSignManager.getInstance().isSignRequired(Uri.parse("https://api.example.com/static/x")));
    }

    // Job: a request to a registered news url gets timestamp, nonce and mysign, the HMAC-SHA1 of its sorted query; others get none.
    @Test
    public void registeredUrlsGetTheHmacQuerySignature() throws Exception {
        EncryptHttpInterceptor signer = new EncryptHttpInterceptor();
        signer.onHeader("https://news.example.com/v2/", "k3y");
        HttpUrl signed = signer.beforeExecute(request("https://news.example.com/v2/list?page=2")).getUrl();
        String query = "nonce=" + signed.queryParameter("nonce") + "&page=2&timestamp=" + signed.queryParameter("timestamp");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("k3y".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sign = Base64.getEncoder().encodeToString(mac.doFinal(query.getBytes(StandardCharsets.UTF_8)));
        assertEquals(URLEncoder.encode(sign, "UTF-8"), signed.queryParameter("mysign"));
        assertEquals(32, signed.queryParameter("nonce").length());
        assertNull(signer.beforeExecute(request("https://other.example.com/v2/list")).getUrl().queryParameter("mysign"));
        signer.onRequestEnd("news.example.com/v2/");
        assertNull(signer.beforeExecute(request("https://news.example.com/v2/list")).getUrl().queryParameter("mysign"));
    }

    // Job: the request cache keeps a result per url, method and params; invalidating a url drops all its entries only.
    @Test
    public void requestCacheKeepsEntriesPerUrlMethodAndParams() {
        RequestCacheManager.init(app);
        FileCache files = new FileCache.FileCacheBuilder().setContext(app).build();
        HttpParams page1 = new HttpParams(Collections.singletonMap("page", "1"));
        Map<String, String> two = new HashMap<>();
        two.put("page", "2");
        HttpParams page2 = new HttpParams(two);
        String list = "https://api.example.com/v2/list";
        files.writeValue(CacheKeyUtil.generateKey(list, 0, page1), "first page");
        files.writeValue(CacheKeyUtil.generateKey(list, 0, page2), "second page");
        files.writeValue(CacheKeyUtil.generateKey("https://api.example.com/v2/other", 0, page1), "other");
        assertEquals("second page", files.readValue(CacheKeyUtil.generateKey(list, 0, new HttpParams(two))));
        RequestCacheManager cache = RequestCacheManager.getInstance();
        assertFalse(cache.isExpired(list, 0, page1));
        assertTrue(cache.isExpired(list, 1, page1));
        assertTrue(cache.getCacheTimestampWithParams(list, 0, page2) > 0);
        cache.invalidateWithParams(list, 0, page1);
        assertTrue(cache.isExpired(list, 0, page1));
        assertFalse(cache.isExpired(list, 0, page2));
        cache.invalidate(list, 0);
        assertTrue(cache.isExpired(list, 0, page2));
        assertNotNull(files.readValue(CacheKeyUtil.generateKey("https://api.example.com/v2/other", 0, page1)));
    }

    // Job: the upload token answer ({"code","message","data"}) becomes its entity; an answer whose data is a list fails to parse.
    @Test
    public void envelopeParserTurnsTheAnswerIntoItsEntity() throws Exception {
        LingganDataParser<OSSTokenResult, Object> parser = new LingganDataParser<>(OSSTokenResult.class);
        LingganDataWrapper<OSSTokenResult> answer = parser.parse("{\"code\":0,\"message\":\"ok\",\"data\":{\"accessKeyId\":\"AK\","
                + "\"bucketName\":\"pics\",\"existedFiles\":[\"a.jpg\"],\"max_file_size\":1048576}}");
        assertTrue(answer.isSuccess());
        assertEquals("AK", answer.data.getAccessKeyId());
        assertEquals("pics", answer.data.getBucketName());
        assertEquals("a.jpg", answer.data.getExistedFiles()[0]);
        assertFalse(parser.parse("{\"code\":4001,\"message\":\"expired\",\"data\":\"\"}").isSuccess());
        try {
            parser.parse("{\"code\":0,\"data\":[1]}");
            throw new AssertionError("a list is not the token");
        } catch (ParseException expected) {
        }
        assertEquals("v2", new ApiV2DataParser<>(OSSTokenResult.class).parse("{\"code\":0,\"data\":{\"bucketName\":\"v2\"}}").getBucketName());
    }

    // Rule: text encrypted to hex with a password decrypts to the same text with that password.
    @Test
    public void hexCipherTextDecryptsWithItsPassword() {
        String hex = AesHexUtil.encryptHex("order 12345", "password");
        assertEquals("order 12345", AesHexUtil.decryptHex(hex, "password"));
    }
}
