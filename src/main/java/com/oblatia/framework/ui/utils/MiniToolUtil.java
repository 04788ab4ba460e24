package com.oblatia.framework.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The "more" menu of a mini-tool page: the page's entries, optionally "add to home screen" last. */
public class MiniToolUtil {
    public interface MiniToolClickListener {
        /** index counts the page's entries first, then the shortcut entry. */
        void doBottomActionByIndex(int index);
    }

    private final Activity activity;
    private final MiniToolClickListener listener;
    private final List<String> mores;

    public MiniToolUtil(Activity activity, MiniToolClickListener listener, List<String> mores) {
        this.activity = activity;
        this.listener = listener;
        this.mores = mores != null ? mores : new ArrayList<String>();
    }

    public void show(boolean addShortcutEntry) {
        if (activity == null || activity.isFinishing()) return;
        List<String> items = new ArrayList<>(mores);
        if (addShortcutEntry) items.add("添加到桌面");
        if (items.isEmpty()) return;
        new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[0]), (d, which) -> { if (listener != null) listener.doBottomActionByIndex(which); })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Counts that a tool was added to the home screen. */
    public static void postShortcutStatistics(String toolsId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tools_id", toolsId);
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event/mini_tool_shortcut", params);
    }

    /** Asks the launcher to pin a home-screen shortcut opening uri (Android 8+; the app icon is used). */
    public static void addShortcut(Activity activity, String uri, String id, String iconUrl, String title) {
        if (activity == null || uri == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        android.content.pm.ShortcutManager sm = activity.getSystemService(android.content.pm.ShortcutManager.class);
        if (sm == null || !sm.isRequestPinShortcutSupported()) {
            ToastUtils.showToast(activity, "当前桌面不支持添加快捷方式");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(activity.getPackageName());
        android.content.pm.ShortcutInfo info = new android.content.pm.ShortcutInfo.Builder(activity, id)
                .setShortLabel(title == null || title.isEmpty() ? "小工具" : title)
                .setIcon(Icon.createWithResource(activity, activity.getApplicationInfo().icon))
                .setIntent(intent)
                .build();
        sm.requestPinShortcut(info, null);
    }
}
