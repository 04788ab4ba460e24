package com.quasalia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.quasalia.R;
import com.quasalia.ui.account.activity.LoginDelegateActivity;
import com.quasalia.start.Start;
import com.talvotix.utils.Session;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** One job of the account, from the start (see AccountJobs). */
public class SmsLoginJobTest extends AccountJobs {

    @Test
    public void smsLoginFromTheMyTabThenLogout() throws Exception {
        // Job: the my tab's login asks a code for the phone, refuses a wrong one with the screen's message, logs in
        // with the right one (the my page then shows the user); settings, privacy settings and about open, and the
        // settings' logout ends the session.
        Activity my = Start.Host.selectTab(main, "mine");
        assertFalse(Session.getInstance().isLogin());
        Activity sms = openLogin(my);
        askCode(sms);
        type(sms, R.id.et_msg_check_code, wrong(code()));
        clickText(sms.getWindow().getDecorView(), "登录");
        waitFor(() -> toastShows("验证码错误，请检查"));
        assertFalse(Session.getInstance().isLogin());
        finishLogin(sms);
        String token = Session.getInstance().getToken();
        assertEquals(PHONE, server.store.user(requestWith(token)).get("phone").getAsString());

        my = reshowMyTab();
        waitToShow("logged-in", my, PHONE);
        click(page(my), R.id.setting);
        Activity settings = follow(my);
        waitToShow("version", settings, "版本9.9.1");
        clickText(settings.getWindow().getDecorView(), "隐私设置");
        waitToShow("rows", follow(settings), "个性化电商推荐功能");
        click(settings, R.id.moreAbout);
        Activity about = follow(settings);
        waitToShow("version", about, about.getString(R.string.fh_version_without_app_name, "9.9.1"));
        click(settings, R.id.btn_login_out);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        waitFor(() -> !Session.getInstance().isLogin());
        assertNull(server.store.user(requestWith(token)));
        Activity again = reshowMyTab();
        waitToShow("logged-out", again, "点击登录查看返还金额");
        Thread.sleep(1100);
        click(page(again), R.id.ll_user_info);
        assertEquals(LoginDelegateActivity.class, follow(again).getClass()); // logged out: the name row asks to log in
    }

    @Test
    public void aResendWithNoNetworkKeepsTheButtonForLater() throws Exception {
        // Job: on either register code screen, once the wait runs out, a resend tapped with no network leaves the
        // button to tap again.
        ConnectivityManager network = main.getApplicationContext().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        StringBuilder stuck = new StringBuilder();
        for (Class<? extends Activity> screen : List.of(com.quasalia.ui.SendVerificationCodeActivity.class,
                com.quasalia.ui.account.activity.SendVerificationCodeActivity.class)) {
            Activity codes = Robolectric.buildActivity(screen, new Intent(main, screen).putExtra("phone_number", PHONE))
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            View resend = codes.findViewById(R.id.btnSendVerificationCode);
            assertTrue(resend.isEnabled());
            shadowOf(network).setActiveNetworkInfo(null);
            resend.performClick();
            shadowOf(network).setActiveNetworkInfo(online);
            stuck.append(resend.isEnabled() ? "" : screen.getName() + " ");
        }
        assertEquals("", stuck.toString());
    }
}
