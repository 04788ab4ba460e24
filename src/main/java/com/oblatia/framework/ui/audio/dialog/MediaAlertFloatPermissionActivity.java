/*
 * Shows a dialog asking the user to grant the draw-over-other-apps permission that audio floating
 * windows need. The dialog is not shown if the permission is already granted or the user chose
 * never to be asked. launch checks needShowOverlayPermission and starts this activity as a new
 * task, and onCreate raises an in-memory warned flag and shows a three-button dialog. "Go to open"
 * sends the user to the system overlay-permission screen for this package. onActivityResult then
 * rechecks the permission, posts a PERMISSION_ALLOW event on the default EventBus if it is
 * granted, and always finishes.
 */
package com.oblatia.framework.ui.audio.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.event.FloatViewPermissionEvent;
import com.oblatia.framework.ui.permission.OverlayPermissionUtils;
import com.oblatia.framework.ui.widgets.dialog.ThreeButtonDialog;
import com.oblatia.framework.util.SharedPreferenceUtils;

import de.greenrobot.event.EventBus;

/**
 * Program  : 音频 - 悬浮窗提示
 */
public class MediaAlertFloatPermissionActivity extends VelmefenActivity {
    /**
     * Preferences file and key for the never-ask flag, which persists across process restarts;
     * only the neutral button writes it, and always as true.
     */
    private static final String SP_NAME_AUDIO = "sp_audio";
    private static final String KEY_HAS_WARN_MUSIC_OVERLAY_PERMISSION = "has_warn_music_overlay_permission";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so it lasts only as long as the process. Once onCreate sets it, launch does nothing
     * until the process restarts, even when the user only cancelled.
     */
    private static boolean hasWarnedOverlay = false;

    public static void launch(Context context) {
        // When a hot patch supports this method id, PatchProxy handles the call and the original
        // body is skipped; every method here, including the listeners, starts with this check.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14523, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (needShowOverlayPermission(context)) {
            Intent starter = new Intent(context, MediaAlertFloatPermissionActivity.class);
            // The context may be an application or service rather than an activity, and starting
            // an activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }
    }

    public static boolean needShowOverlayPermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14524, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A granted permission means no prompt, whatever either warned flag holds.
        if (OverlayPermissionUtils.hasOverlayPermission(context)) {
            return false;
        }
        // True only when neither the stored nor the in-memory flag is set. For example, with the
        // permission missing and prefs false, the first call returns true; after onCreate has run,
        // it returns false.
        return !hasWarnedInPrefs() && !hasWarnedOverlay;
    }

    private static boolean hasWarnedInPrefs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14525, new Class[0], Boolean.TYPE);
        // Reads false when the key has never been written.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : SharedPreferenceUtils.getInstance().getPreferences(SP_NAME_AUDIO).getBoolean(KEY_HAS_WARN_MUSIC_OVERLAY_PERMISSION, false);
    }

    private static void saveWarnedToPrefs() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SharedPreferenceUtils.getInstance().getPreferences(SP_NAME_AUDIO).putBoolean(KEY_HAS_WARN_MUSIC_OVERLAY_PERMISSION, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14527, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Zero animations make the activity appear as just the dialog; finish does the same on
        // exit.
        overridePendingTransition(0, 0);
        titleBarCommon.setCustomTitleBar(-1);
        // Set before the dialog is built, so every outcome (any button, back key, or leaving for
        // settings) stops another launch in this process.
        hasWarnedOverlay = true;

        final ThreeButtonDialog dialog = new ThreeButtonDialog(this);
        dialog.setMessage("音频悬浮窗需要开启悬浮窗权限，是否去开启悬浮窗权限？")
                .setPositiveButton("去打开", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        // If AnnaReceiver.onMethodEnter returns true, onIntercept runs instead and
                        // the click does nothing else; onMethodExit is reported on every other
                        // exit path. The cancel listener below has no such hooks.
                        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$3", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$3", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14533, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$3", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        // The activity is not finished here, so it stays alive to receive the
                        // settings result with request code 12.
                        dialog.dismiss();
                        openSetting();
                        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$3", this, "onClick", new Object[]{v}, "V");
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$2", this, "onClick", new Object[]{view}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$2", this, "onClick", new Object[]{view}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14532, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$2", this, "onClick", new Object[]{view}, "V");
                            return;
                        }
                        // A plain cancel persists nothing; only the in-memory flag keeps the
                        // prompt from reappearing, and only until the process restarts.
                        dialog.dismiss();
                        finish();
                        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$2", this, "onClick", new Object[]{view}, "V");
                    }
                })
                .setNeutralButton("取消且不再询问", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$1", this, "onClick", new Object[]{view}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$1", this, "onClick", new Object[]{view}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14531, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$1", this, "onClick", new Object[]{view}, "V");
                            return;
                        }
                        // Persisting the flag makes needShowOverlayPermission return false across
                        // restarts.
                        saveWarnedToPrefs();
                        dialog.dismiss();
                        finish();
                        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity$1", this, "onClick", new Object[]{view}, "V");
                    }
                });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 14534, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel fires on the back key; finishing here closes the activity along with the
                // dialog.
                dialog.dismiss();
                finish();
            }
        });
        // Touches outside do not cancel, so only the three buttons or back close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens this package's overlay-permission page and waits for its result under request code 12.
     */
    public void openSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The package: URI points the settings screen at this app rather than the general
            // list.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 12);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 14529, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        boolean isGranted = false;
        // Code 11 rechecks the permission on any SDK, while code 12 rechecks only above API 24
        // (N). For example, returning from settings on API 24 leaves isGranted false, so no event
        // is posted.
        if (requestCode == 11) {
            if (OverlayPermissionUtils.hasOverlayPermission(this)) {
                isGranted = true;
            }
        } else if (requestCode == 12 && Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            if (OverlayPermissionUtils.hasOverlayPermission(this)) {
                isGranted = true;
            }
        }
        // Only a grant posts an event; a denial posts nothing.
        if (isGranted) {
            EventBus.getDefault().post(new FloatViewPermissionEvent(FloatViewPermissionEvent.State.PERMISSION_ALLOW));
        }
        // The activity finishes whatever the result.
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Overridden so every finish path, including the button listeners, also skips the exit
        // animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

}
