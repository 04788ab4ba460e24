package com.qiyukf.nim.uikit.session.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.YSFOptions;

/**
 * A tap on a link of a chat message: the app's message click listener gets the address; without one,
 * the address opens in the system's viewer.
 */
public class CustomURLSpan {
    public static void onURLClick(Context context, String url, String text) {
        if (TextUtils.isEmpty(url)) return;
        YSFOptions options = UnicornImpl.getOptions();
        if (options != null && options.onMessageItemClickListener != null) {
            options.onMessageItemClickListener.onURLClicked(context, url);
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
