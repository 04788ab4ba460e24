package com.quasalia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.library.util.JsonUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.quasalia.entity.HomeTabEntity;
import com.quasalia.entity.PushTag;
import com.quasalia.entity.PushTags;
import com.quasalia.entity.Share;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sharesdk.framework.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/** The app's own rules: search history, request signing and encryption, count display. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void searchHistoryKeepsTheLastTenWithTheRepeatedKeywordNewest() {
        // Job: the search screen's history, kept in the session's store, holds 10 keywords, oldest dropped first.
        AppContextHolder.setApplication(app);
        Session session = Session.getInstance();
        session.setSearchHistory(new LinkedHashSet<String>());
        for (int i = 0; i <= 10; i++) {
            SearchHistoryManager.getInstance().saveSearchHistory(app, "k" + i, session.getSearchHistory());
        }
        SearchHistoryManager.getInstance().saveSearchHistory(app, "k5", session.getSearchHistory());
        assertEquals(Arrays.asList("k1", "k2", "k3", "k4", "k6", "k7", "k8", "k9", "k10", "k5"),
                new ArrayList<>(session.getSearchHistory()));
    }

    @Test
    public void signIsTheUpperCaseMd5OfTheSortedValues() throws Exception {
        // Job: a request's sign (register, H5 bridge) does not depend on the order its values were added in.
        List<String> values = Arrays.asList("phone=138", "code=42", "SIGN_SECRET_PLACEHOLDER1.0");
        byte[] md5 = MessageDigest.getInstance("MD5").digest("SIGN_SECRET_PLACEHOLDER1.0&code=42&phone=138".getBytes("UTF-8"));
        assertEquals(String.format("%032X", new BigInteger(1, md5)), SignUtil.sign(values));
    }

    @Test
    public void loginFieldsTravelEncryptedAsOneTextThatTheKeyOpens() throws Exception {
        // Job: the login request's registerInfoSec holds the fields joined with "||", AES-encrypted with the app's key.
        String sec = ParamEncryptUtil.encryptLoginParams("13800000000", "r4nd", "pw", "1700000000", "dev-1");
        assertEquals("13800000000||r4nd||pw||1700000000||dev-1", AesUtils.encrypt(sec));
    }

    @Test
    public void taobaoAuthLinkCarriesTheUserInItsRedirect() {
        // Job: the Taobao auth link's redirect_uri gets the user's token, id, bonus and the goods link appended.
        AppContextHolder.setApplication(app);
        Session.getInstance().setToken("tok1");
        Session.getInstance().setUserId("77");
        String url = com.quasalia.controllers.TaobaoLinkController.getInstance().buildUrlWithLink(
                "https://oauth.shop.example/authorize?client_id=1&redirect_uri=https%3A%2F%2Fh5.shop.example%2Fbind%3Ffrom%3Dapp&view=wap",
                "5", "https://item.shop.example/i?id=9");
        android.net.Uri uri = android.net.Uri.parse(url);
        assertEquals("1", uri.getQueryParameter("client_id"));
        assertEquals("wap", uri.getQueryParameter("view"));
        android.net.Uri redirect = android.net.Uri.parse(uri.getQueryParameter("redirect_uri"));
        assertEquals("app", redirect.getQueryParameter("from"));
        assertEquals("tok1", redirect.getQueryParameter("token"));
        assertEquals("77", redirect.getQueryParameter("userId"));
        assertEquals("5", redirect.getQueryParameter("isRedBag"));
        assertEquals("https://item.shop.example/i?id=9", redirect.getQueryParameter("link"));
    }

    @Test
    public void registerTakesElevenDigitMobileNumbersOnly() {
        // Job: the register screen sends a code only to an 11-digit number starting with 1.
        assertTrue(UrlBuilder.isValidPhone("13800000000"));
        assertFalse(UrlBuilder.isValidPhone("1380000000"));
        assertFalse(UrlBuilder.isValidPhone("23800000000"));
        assertFalse(UrlBuilder.isValidPhone("1380000000a"));
    }

    @Test
    public void newPasswordTakesOnlyLettersDigitsAndKeyboardSymbols() {
        // Job: the set-password screen refuses a password with spaces or other characters.
        assertTrue(PasswordChecker.isValid("ab#12!Z"));
        assertFalse(PasswordChecker.isValid("ab 1234"));
        assertFalse(PasswordChecker.isValid("密码1234"));
        assertFalse(PasswordChecker.isValid(null));
    }

    @Test
    public void countsShowInTenThousandsAndHundredMillions() {
        // Job: the worth/not-worth counts of a deal show as 9999, 1.2万, 1.2亿; a negative count as 0.
        assertEquals("9999", NumberFormatUtils.formatCount(9999));
        assertEquals("1.2万", NumberFormatUtils.formatCount(12345));
        assertEquals("1.2亿", NumberFormatUtils.formatCount(123456789));
        assertEquals("0", NumberFormatUtils.formatCount(-5));
    }

    @Test
    public void aHomeTabAnswerParsedAsTheAppDoesCanBeSerialized() throws Exception {
        // Job: the tab bar's config, parsed as HomeTabRepository parses the server's answer, stays Serializable.
        HomeTabEntity entity = JsonUtil.fromJson("{\"Code\":0,\"Result\":{\"HomePlan\":{\"ChuShu\":0},"
                + "\"TabInfo\":[{\"TabName\":\"首页\",\"IsNative\":1}],\"TabBarSetting\":{\"BackGroundImg\":\"\"}}}",
                HomeTabEntity.class);
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(serialized(entity)));
        assertEquals("首页", ((HomeTabEntity) in.readObject()).getResult().getTabInfo().get(0).getTabName());
    }

    @Test
    public void pushTagsHoldingATagCanBeSerialized() throws Exception {
        // Job: the push tags entity is Serializable, and so is the tag pair that it holds.
        PushTag tag = new PushTag();
        tag.setTag("a");
        PushTags tags = new PushTags();
        tags.setResult(tag);
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(serialized(tags)));
        assertEquals("a", ((PushTags) in.readObject()).getResult().getTag());
    }

    @Test
    public void aMiniProgramShareWithoutAWebLinkOpensItsOwnPath() throws Exception {
        // Job: a WeChat mini program share given "appid|path" and an empty share link opens that path.
        Share share = new Share();
        share.shareImageUrl = "https://img.example/a.png";
        share.shareUrl = "";
        Method params = ShareSdkUtils.class.getDeclaredMethod("getShareParams", int.class, Share.class, String.class);
        params.setAccessible(true);
        Platform.ShareParams sp = (Platform.ShareParams) params.invoke(ShareSdkUtils.getInstance(),
                ShareSdkUtils.SHARETYPE_TENCENT_WEIXIN_MINI_PROGRAM, share, "wx1|pages/goods/index?id=7");
        assertEquals("pages/goods/index?id=7", sp.toMap().get("wxPath"));
    }

    private static byte[] serialized(Object object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(object);
        return bytes.toByteArray();
    }
}
