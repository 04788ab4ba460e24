/*
 * A registration screen that uses email and password. register is reached from the finish button
 * or from the Enter key in the password field. It validates the three fields and, if they pass,
 * starts a RegisterRequest with the email and password and closes the screen on success. A
 * LoginController set to type 3 is created in onCreate, resumed in onResume and released in
 * onDestroy. The screen also closes when an AccountEvent delivered on the main thread reports a
 * successful registration, and activity results are forwarded to SocialService.
 */
package com.velmefen.seeyou.ui.activity.user.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.controller.DeviceConfig;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.activity.user.request.RegisterRequest;
import com.velmefen.seeyou.ui.activity.user.request.ResultCallback;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.event.AccountEvent;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户注册界面
 *
 */
public class RegisterActivity extends PeriodBaseActivity implements View.OnClickListener {

	private static final String TAG = "RegisterActivity";

	EditText emailEdit;
	EditText passwordEdit;
	EditText nicknameEdit;

	private int paddingTop;
	private int paddingBottom;

	private boolean finishing;

	private ProgressDialog progressDialog;

	private LoginController registerController;

	private Token token = null;

	@Override
	public void onBackPressed() {
		finishing = true;
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initViews();

		paddingTop = DeviceConfig.getInstance().getPaddingTop(this);
		paddingBottom = DeviceConfig.getInstance().getPaddingBottom(this);

		// The controller is created here, before onResume and onDestroy use it.
		registerController = new LoginController(this);
		registerController.setType(3);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_register;
	}

	/**
	 * 初始化页面组件
	 */
	private void initViews() {
		titleBarCommon.setTitle(R.string.registration);
		titleBarCommon.setLeftButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When onMethodEnter returns true, onIntercept is called and the body and
				// onMethodExit are skipped.
				if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity$1", this,
						"onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity$1", this,
							"onClick", new Object[]{v}, "V");
					return;
				}
				// The title bar's left button behaves like onBackPressed: it marks finishing and
				// closes the screen.
				finishing = true;
				finish();
				AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity$1", this,
						"onClick", new Object[]{v}, "V");
			}
		});

		emailEdit = (EditText) findViewById(R.id.login_et_email);
		passwordEdit = (EditText) findViewById(R.id.login_et_password);
		nicknameEdit = (EditText) findViewById(R.id.login_et_nickname);

		findViewById(R.id.login_btn_finish).setOnClickListener(this);

		emailEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the ACTION_DOWN of Enter is consumed, and it moves focus to the password
				// field. The matching ACTION_UP returns false and goes on to default handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					emailEdit.clearFocus();
					passwordEdit.requestFocus();
					return true;
				}
				return false;
			}
		});

		passwordEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter in the password field submits the form directly, the same way the finish
				// button does.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					register();
					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity", this, "onClick",
				new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity", this, "onClick",
					new Object[]{v}, "V");
			return;
		}
		if (v.getId() == R.id.login_btn_finish) {
			register();
		}
		AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.register.RegisterActivity", this, "onClick",
				new Object[]{v}, "V");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This call is paired with release in onDestroy.
		registerController.resume();
	}

	private void register() {
		String email = emailEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String nickname = nicknameEdit.getText().toString();
		// validateInput returns true when it finds a problem and has already shown a toast, so the
		// request runs only when it returns false.
		if (!validateInput(email, password, nickname)) {

			RegisterRequest request = new RegisterRequest(RegisterActivity.this);
			request.setCallback(new ResultCallback() {
				@Override
				public void onSuccess(Object t) {
					// Only onSuccess is overridden, so this screen stays open until the request
					// succeeds or an AccountEvent reports success.
					finish();

				}
			});
			// Only the email and password go into the request, in that order.
			request.start(new String[]{email, password});

		}
	}

	/**
	 * Returns true at the first failed check, after showing its toast, and false when every check
	 * passes. For example, a valid email with the password "abc12" fails the length check, because
	 * 5 is below 6, so the length toast appears and true is returned.
	 */
	private boolean validateInput(String email, String password, String nickname) {
		if (email == null || email.equals("")) {
			ToastUtils.show(this, "请输入邮箱~");
		} else if (!StringCheckUtils.isEmail(email)) {
			ToastUtils.show(this, "邮箱格式错误~");
		} else if (password == null || password.equals("")) {
			ToastUtils.show(this, "请输入密码~");
		} else if (password.length() < 6
				|| password.length() > 16) {
			ToastUtils.show(this, "密码位数为6-16位哟~");
		} else if (StringCheckUtils.getDisplayLength(nickname) > 16) {
			ToastUtils.showRes(this, R.string.nickname_limit);
		} else {
			return false;
		}
		return true;
	}

	public static void enterActivity(Activity context) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		registerController.release();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AccountEvent event) {
		try {
			// A null event is ignored, and any other event closes the screen only when it reports
			// a successful registration.
			if (event == null) {
				return;
			}
			if (event.isRegisterSuccess()) {
				finish();
			}
		} catch (Exception e) {
			// Exceptions raised while handling the event are printed and not rethrown.
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Results reach SocialService after the base class has handled them.
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
