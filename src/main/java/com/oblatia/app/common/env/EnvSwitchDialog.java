/*
 * Lets the user pick the ConfigManager environment from a list of every Environment value, shown
 * either in this dialog or in a built AlertDialog. Both paths call switchEnvironment with the
 * tapped index, which indexes the same list the adapter displays. Picking the current environment
 * only shows a toast. Picking another one saves it, runs an optional callback and kills the app
 * process half a second later. Each click first consults the interception hook, which can skip the
 * switch entirely.
 */
package com.oblatia.app.common.env;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenDialog;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnvSwitchDialog extends VelmefenDialog {
    ConfigManager configManager;
    List<ConfigManager.Environment> environments;
    Context context;

    public interface EnvCallback{
        public void onEnvSwitched();
    }

    /**
     * The fields must be set before initView, which reads configManager for the title and
     * environments for the list.
     */
    public EnvSwitchDialog(Activity activity, ConfigManager configManager) {
        super(activity);
        context = activity;
        this.configManager = configManager;
        environments = new ArrayList<>();
        environments.addAll(Arrays.asList(ConfigManager.Environment.values()));
        initView();
    }


    public static AlertDialog showDialog(Activity activity,int theme){
        return createDialog(activity,theme,null);
    }
    /**
     * Returns null for a null activity; otherwise the dialog has already been shown when it is
     * returned. The title shows the current environment, and the click listener holds the
     * application context rather than the activity.
     */
    public static AlertDialog createDialog(Activity activity,int theme,final EnvCallback callback){
        if (activity == null){
            return null;
        }
        final Context context = activity
                .getApplicationContext();
        ConfigManager configManager = ConfigManager.getInstance(activity);
        String title = activity.getString(R.string.current_env,
                configManager.getEnvironment().getShowName());
        final List environments = new ArrayList<>(
                Arrays.asList(ConfigManager.Environment.values()));
         return new AlertDialog.Builder(activity, theme)
                .setTitle(title)
                .setAdapter(new EnvListAdapter(context, environments),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 方法拦截钩子
                                if (AnnaReceiver.onMethodEnter("com.oblatia.app.common.env.EnvSwitchDialog$3", this, "onClick",
                                        new Object[]{dialog, Integer.valueOf(which)}, "V")) {
                                    // When the enter hook returns true, the intercept hook runs
                                    // and the click does nothing more, so no switch happens.
                                    AnnaReceiver.onIntercept("com.oblatia.app.common.env.EnvSwitchDialog$3", this, "onClick",
                                            new Object[]{dialog, Integer.valueOf(which)}, "V");
                                    return;
                                }
                                // The exit hook is reached only on the normal path, after the
                                // switch.
                                switchEnvironment(context, environments, which,callback);
                                AnnaReceiver.onMethodExit("com.oblatia.app.common.env.EnvSwitchDialog$3", this, "onClick",
                                        new Object[]{dialog, Integer.valueOf(which)}, "V");
                            }
                        }).show();
    }


    private static void switchEnvironment(Context context,List<ConfigManager.Environment> environments,final int which,final EnvCallback callback) {
        final ConfigManager configManager = ConfigManager
                .getInstance(context);
        ConfigManager.Environment old = configManager
                .getEnvironment();
        ConfigManager.Environment environment = environments
                .get(which);
        // Environments are compared by name. For example, tapping the current environment shows a
        // toast and returns without saving or scheduling a kill.
        if (StringUtils.equals(old.name(), environment.name())) {
            ToastUtils.showToast(
                    context, "done");
        } else {
            ToastUtils
                    .showToastResSafely(
                            context, R.string.switch_ing);
            // The callback runs after setEnvironment and must finish its work synchronously,
            // because the process is killed 500 ms later.
            configManager
                    .setEnvironment(context, environment);
            if (callback != null){
                callback.onEnvSwitched();
            }
            // A no-argument Handler binds to the calling thread's looper, here the thread that
            // handled the click. It posts the kill, after which both killProcess and System.exit
            // end the app.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }, 500);

        }
    }
    /**
     * Instance path: shows the list inside this dialog, passes no callback, and dismisses the
     * dialog after switching.
     */
    public void initView() {
        setTitle(getContext().getString(R.string.current_env,
                configManager.getEnvironment().getShowName()));
        setContentView(R.layout.dialog_env_switch);
        ListView listView = (ListView)findViewById(R.id.list);
        listView.setAdapter(new EnvListAdapter(getContext(),environments));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // 方法拦截钩子
                if (AnnaReceiver.onMethodEnter("com.oblatia.app.common.env.EnvSwitchDialog$1", this, "onItemClick",
                        new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.app.common.env.EnvSwitchDialog$1", this, "onItemClick",
                            new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, "V");
                    return;
                }
                EnvSwitchDialog.switchEnvironment(context, environments, position,null);
                // The dialog is dismissed before the exit hook runs. On an intercepted click it
                // stays open.
                dismiss();
                AnnaReceiver.onMethodExit("com.oblatia.app.common.env.EnvSwitchDialog$1", this, "onItemClick",
                        new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, "V");
            }
        });
    }

}
