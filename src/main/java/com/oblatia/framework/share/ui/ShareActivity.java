/*
 * Full-screen edit step of a share. The activity is started with a key and looks up the
 * ShareWithEditViewController stored under that key in ShareControllerRegistry. It registers
 * itself as that controller's result callback and lets the controller bind the title bar, edit box
 * and counter. A successful share closes the screen, while a failure only shows its message. On
 * finish it hides the keyboard and tells the callbacks registered under its own hash code that the
 * edit view has gone.
 */
package com.oblatia.framework.share.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareControllerRegistry;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.controller.ShareCallbackManager;
import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.controller.ShareWithEditViewController;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.List;

public class ShareActivity extends VelmefenActivity implements ShareResultCallback {

    private EditText contentEditText;
    private TextView countTextView;


    /**
     * Registry key taken from the launching intent; it is read again on each new intent.
     */
    private String controllerKey;

    private void getIntentData() {
        controllerKey = getIntent().getStringExtra("controllerKey");
    }

    /**
     * Must run after getIntentData, because the controller lookup uses controllerKey.
     */
    private void init() {
        setContentView(R.layout.layout_share);

        contentEditText = findViewById(R.id.share_et_main);
        countTextView = findViewById(R.id.share_tv_count);

        // Views are handed to bind in this order: title bar, edit box, counter.
        View[] views = new View[]{titleBarCommon, contentEditText, countTextView};
        // The cast assumes that whatever the registry holds under this key is a
        // ShareWithEditViewController.
        ShareWithEditViewController controller = (ShareWithEditViewController) ShareControllerRegistry.getController(controllerKey);
        if (controller == null) {
            // No share was handed over under this key (none given, or the process was restarted).
            finish();
            return;
        }
        // Makes this activity the receiver of the controller's onSuccess and onFailed calls.
        controller.setCallback(this);
        controller.bind(ShareActivity.this, views);
    }

    public static void start(Context context, String controllerKey) {
        Intent intent = new Intent();
        intent.setClass(context, ShareActivity.class);
        // NEW_TASK lets start be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("controllerKey", controllerKey);
        context.startActivity(intent);
    }


    /**
     * Callbacks are fetched under this activity's hashCode as a string, so they must have been
     * registered under that same key to be told of the disappearance.
     */
    @Override
    public void finish() {
        super.finish();
        DeviceUtils.hideKeyboard(this);

        ShareItemController controller = (ShareWithEditViewController) ShareControllerRegistry.getController(controllerKey);
        String ctrlKey = hashCode() + "";
        List<ShareResultCallback> callbacks = ShareCallbackManager.getInstance().getCallbacks(ctrlKey);
        for (ShareResultCallback callback : callbacks) {
            if (callback != null) {
                callback.onEditViewDisappear(controller.getShareType());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        init();
    }


    /***********************************************ShareResultCallback Start********************************************************/
    @Override
    public void onStart(ShareType type) {

    }

    @Override
    public void onEditViewDisappear(ShareType type) {

    }

    @Override
    public void onSuccess(ShareType type) {
        // Success closes the screen, and finish then fires the edit-view-disappear callbacks.
        finish();
    }

    @Override
    public void onFailed(ShareType type, int code, String msg) {
        // Failure keeps the screen open and only toasts the message.
        ToastUtils.showToast(this, msg);
    }
    /***********************************************ShareResultCallback End********************************************************/


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so getIntentData reads the new key; init then repeats the content
        // view, lookup and binding.
        setIntent(intent);
        getIntentData();
        init();//do some initialization operation when new intent have comming
    }
}
