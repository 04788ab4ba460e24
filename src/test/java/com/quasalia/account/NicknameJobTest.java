package com.quasalia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quasalia.R;

import org.junit.Test;

/** One job of the account, from the start (see AccountJobs). */
public class NicknameJobTest extends AccountJobs {

    @Test
    public void newNicknameIsKeptAndShownOnTheMyPage() throws Exception {
        // Job: user info's nickname row opens the nickname screen (its count from the server), the new nickname is
        // saved and the next my page shows it.
        login();
        Activity my = reshowMyTab();
        click(page(my), R.id.ll_user_info);
        Activity info = follow(my);
        waitToShow("rows", info, "昵称");
        // with no shipping address kept, the address row says so
        waitFor(() -> "未设置".equals(((android.widget.TextView) info.findViewById(R.id.userAddressTVContent)).getText().toString()));
        // 头像 offers 拍照, 从相册选择 and 取消 on a card, each a row with its word; 取消 closes it
        clickText(info.getWindow().getDecorView(), "头像");
        waitFor(() -> dialogShows("从相册选择"));
        android.app.Dialog pick = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View card = pick.getWindow().getDecorView();
        assertTrue(shows(card, "拍照") && shows(card, "从相册选择"));
        android.widget.ListView items = card.findViewById(R.id.lv_dialog_content);
        View cancel = (View) com.quasalia.Jobs.withText(card, "取消").getParent();
        items.performItemClick(cancel, items.getPositionForView(cancel), 2);
        assertFalse(pick.isShowing());
        clickText(info.getWindow().getDecorView(), "昵称");
        Activity nick = follow(info);
        waitToShow("times", nick, "每月可修改3次昵称，本月你还有3次修改机会");
        type(nick, R.id.userNichenContext, "小星星");
        clickText(nick.getWindow().getDecorView(), "保存");
        waitFor(nick::isFinishing);
        assertEquals("小星星", user().get("nickname").getAsString());
        waitToShow("new-nickname", reshowMyTab(), "小星星");
    }
}
