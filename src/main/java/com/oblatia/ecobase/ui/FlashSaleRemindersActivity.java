/*
 * Activity whose lifecycle methods only call the Activity versions. Its static factory builds a
 * launch intent that carries the page title and FLAG_ACTIVITY_NEW_TASK, so a context that is not
 * an activity can start it.
 */
package com.oblatia.ecobase.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class FlashSaleRemindersActivity extends Activity {
    public static final String PAGE_TITLE = "我的提醒";

    public static Intent getFlashSaleReminderIntent(@NonNull Context context) {
        Intent intent = new Intent(context, FlashSaleRemindersActivity.class);
        // The literal has the same text as PAGE_TITLE, under the "page_title" extra.
        intent.putExtra("page_title", "我的提醒");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
