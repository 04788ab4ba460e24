/*
 * Shows a one-button message screen built from the launching Intent, and runs an optional UIAction
 * when the button is pressed. onCreate parses the Intent before it builds the view, so message and
 * action are set by the time the text and click listener are bound. Only a ToLoginAction keeps the
 * screen open; in a non-null Intent, any other action or no action shows the message as a toast
 * and finishes at once. onStop finishes the screen, so it never survives leaving the foreground,
 * and its transitions run without animation.
 */
package com.oblatia.framework.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.UIAction;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.ToLoginAction;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.trace.LoginTraceManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

public class AlertDialogActivity extends VelmefenActivity {

    /**
     * 所要显示的消息
     */
    String message;

    /**
     * 消息的附加信息
     */
    String msgExtra;


    /**
     * 确认按钮
     */
    Button okButton;

    /**
     * 取消按钮
     */
    Button cancelButton;
    /**
     * 内容文字
     */
    TextView contentText;

    /**
     * 操作类型
     */
    UIAction action;

    /**
     * 是否屏蔽返回键,true屏蔽
     */
    boolean backBlocked = false;

    /**
     * Fills the layout from the fields that parseIntent set. The cancel button and its divider are
     * hidden, so OK is the only button left.
     */
    private void initView() {
        // titleBarCommon comes from VelmefenActivity; it is hidden so only the dialog layout is
        // visible.
        titleBarCommon.setVisibility(View.GONE);
        setContentView(R.layout.layout_dialog_alert_pink);
        findViewById(R.id.rootView).setBackgroundResource(R.drawable.task_movicebg);

        contentText = (TextView) findViewById(R.id.tvContent);
        contentText.setText(message);

        okButton = (Button) findViewById(R.id.btnOK);
        cancelButton = (Button) findViewById(R.id.btnCancle);
        cancelButton.setVisibility(View.GONE);
        findViewById(R.id.center_line).setVisibility(View.GONE);

        SkinManager.getInstance().setDrawable(okButton, R.drawable.rectangle_bottom_corners_selector);

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The OK click finishes the screen whether or not an action was set; with no
                // action it only closes.
                if (action != null) {
                    action.fire(getApplicationContext(), view);

                    // The login trace and the analytics event are sent only for a ToLoginAction,
                    // and only after the action itself has run.
                    if (action instanceof ToLoginAction) {
                        LoginTraceManager.getInstance().trace("AlertDialogActivity：" + message + " msgExtra:" + msgExtra);
                        HashMap<String, Object> maps = new HashMap<String, Object>();
                        maps.put("action", 2);
                        GaController.getInstance(AppContextHolder.getContext()).onEvent("/sqsxts", maps);
                    }
                }
                AlertDialogActivity.this.finish();
            }
        });
    }

    /**
     * Reads the msg, msgExtra, action and isCancel extras into the fields; a null Intent leaves
     * every field unchanged.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            message = intent.getStringExtra("msg");
            msgExtra = intent.getStringExtra("msgExtra");
            // Only applies in a non-product test configuration, to a message containing
            // Authorization. finish() only marks the activity to close, so the parsing below still
            // runs.
            if (!ConfigManager.getInstance(AppContextHolder.getContext()).isProduct() && ConfigManager.getInstance(AppContextHolder.getContext()).isTest() && !StringUtils.isNull(message) && message.contains("Authorization")) {
                finish();
            }
            action = (UIAction) intent.getSerializableExtra("action");
            if (action != null && action instanceof ToLoginAction) {
                // Back is blocked only when a login action arrives with isCancel true; the default
                // of false keeps Back working.
                backBlocked = intent.getBooleanExtra("isCancel", false);
            } else {
                // Without a login action the text goes to a toast and the screen closes, while
                // onCreate still goes on to build the view.
                LogUtils.i("VelmefenActivity", "--MSG:" + message);
                ToastUtils.showToast(getApplicationContext(), message);
                AlertDialogActivity.this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While blocked, Back is swallowed, so the OK button is the only way out.
        if (backBlocked) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 请求窗口特征
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // parseIntent must run before initView, because initView reads message and action.
        parseIntent(getIntent());
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the new Intent's extras into the fields; the view built in onCreate is not
        // rebuilt here.
        parseIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the statistics agent sees each visible period of this
        // screen.
        StatisticsAgent.onPause(AlertDialogActivity.this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onResume(AlertDialogActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on every stop removes the dialog once it is covered or the app goes to the
        // background, so it is never shown again on return.
        finish();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Whatever resources are passed in are replaced with 0 and 0, so this screen opens and
        // closes without animation.
        super.overridePendingTransition(0, 0);
    }

}
