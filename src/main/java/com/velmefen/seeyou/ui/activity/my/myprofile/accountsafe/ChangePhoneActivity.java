/*
 * Shows a tip built from the phone number passed in the launching intent and two buttons: yes goes
 * on to SMS validation for that number, and no opens a dialog whose confirm button leads to the
 * feedback screen. onCreate reads the intent before building the views, because the tip text is
 * formatted from the number.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackActivity;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.widgets.dialog.CommonDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;

/**
 * 
 * @Description: 更换手机提示界面
 *
 */
@Deprecated
public class ChangePhoneActivity extends PeriodBaseActivity implements
		View.OnClickListener {
	private Button yesButton;
	private Button noButton;
	private String phoneNumber;

	/**
	 * The intent carries FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can start the screen;
	 * the number travels as the "phone" extra that getDataIntent reads back.
	 */
	public static void enterActivity(Context context, String phone) {
		Intent it = new Intent(context, ChangePhoneActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("phone", phone);
		context.startActivity(it);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_phone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getDataIntent has to run before initViews, since initViews formats the tip from
		// phoneNumber; the other order would format it before it is set.
		getDataIntent();
		initViews();
	}

	private void initViews() {
		titleBarCommon.setTitle(R.string.user_safe);
		TextView tips = (TextView) findViewById(R.id.tv_changephone_tip);
		tips.setText(getResources().getString(
				R.string.txt_tips_change_phone_is_receive, phoneNumber));
		yesButton = (Button) findViewById(R.id.btn_yes);
		noButton = (Button) findViewById(R.id.btn_no);

		setListeners();
	}

	private void setListeners() {
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
	}

	public void getDataIntent() {
		Intent it = getIntent();
		if (it != null) {
			// If the extra is absent, phoneNumber stays null and is later passed on as-is.
			phoneNumber = it.getStringExtra("phone");
		}
	}

	@Override
	public void onClick(View view) {
		// When onMethodEnter returns true, onIntercept runs and the click is dropped with no
		// onMethodExit call; otherwise the button is handled and onMethodExit is reported at the
		// end.
		if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.ChangePhoneActivity",
				this, "onClick", new Object[]{view}, "V")) {
			AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.ChangePhoneActivity",
					this, "onClick", new Object[]{view}, "V");
			return;
		}
			int id = view.getId();
		if (id == R.id.btn_yes) {// 是
			SendSmsValidateActivity.start(getApplicationContext(), phoneNumber);

		} else if (id == R.id.btn_no) { // 否
			showContactAdminDialog();
		}
		AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.ChangePhoneActivity",
				this, "onClick", new Object[]{view}, "V");
	}

	private void showContactAdminDialog() {
		CommonDialog cd = new CommonDialog(this, "提示", "请联系管理员帮助更改哦~");
		cd.setButtonOkText("联系管理员");
		cd.setButtonCancleText("取消");
		// Only the confirm button acts, opening the feedback screen with false; the cancel handler
		// is empty.
		cd.setOnClickListener(new CommonDialog.OnDialogClickListener() {
			
			@Override
			public void onOk() {
				FeedBackActivity.startFromYouzijie(ChangePhoneActivity.this, false);
			}
			
			@Override
			public void onCancle() {

			}
		});
		cd.show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
