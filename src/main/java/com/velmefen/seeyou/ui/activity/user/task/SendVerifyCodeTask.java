/*
 * Sends a verification code for a phone, with params[0] as the image code. A voice request goes
 * through updatePhone when isVoiceCode is set; otherwise the request goes through
 * checkPhoneAccount. Results go out as AccountEvent posts on the default EventBus rather than to a
 * callback: event 12 carries time and needpass on success, and event 13 marks failure. The public
 * fields must be set before execute. A reply with code 11000110 starts ImageVerifyController and
 * reruns a copy of the task with the returned code.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.protocol.SeeyouToAccountStub;
import com.velmefen.seeyou.ui.binding.phone.BindingPhoneHelper;
import com.velmefen.seeyou.ui.activity.user.controller.ImageVerifyController;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SendVerifyCodeTask extends BaseLoginTask {
	public String phone;
	public int countryCode;
	public String ticket;
	public boolean isVoiceCode;

	public SendVerifyCodeTask(Activity activity) {
		super(activity);
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		String imgCode = params[0];
		// Paired with restoreBindingErrors in onPostExecute, so the suppression lasts until the
		// reply is handled.
		BindingPhoneHelper.ignoreBindingErrors();
		AccountManager controller = AccountManager.getInstance();
		if (isVoiceCode) {// 语音验证码
			// ticket is used only on this voice path; the three null arguments are passed as they
			// are.
			return controller.updatePhone(context, phone, countryCode, imgCode, null, ticket, null);
		}
		return controller.checkPhoneAccount(context, phone, countryCode, imgCode);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		// Restored before the null check, so even a run with no reply undoes the suppression made
		// in doInBackground.
		BindingPhoneHelper.restoreBindingErrors();
		if (result == null) {
			return;
		}
		if (AccountHttpManager.isSuccessResult(result)) {
			try {
				ToastUtils.showToast(context,"验证码发送成功，请查收！");
				String resultData = AccountHttpManager.getResultData(result);
				// An empty data string posts no event at all, though the success toast has already
				// been shown.
				if (!StringUtils.isNull(resultData)) {
					JSONObject obj = new JSONObject(resultData);
					int time = obj.optInt("time");
					// 语音验证码请传1
					int needpass = isVoiceCode?1:obj.optInt("needpass");
					// For example, data {"time":60,"needpass":0} on a text request posts event 12
					// with time 60 and needpass 0; with isVoiceCode set, needpass would be 1.
					HashMap<String, Object> mAccountData = new HashMap<String, Object>();
					mAccountData.put("time", time);
					mAccountData.put("needpass", needpass);
					AccountEvent accountEvent = new AccountEvent(12, mAccountData);
					EventBus.getDefault().post(accountEvent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (AccountHttpManager.isResultCode(result, 11000110)) { //获取图形验证码
            ImageVerifyController.getInstance().requestVerifyImage(activity, null, phone, new OnCallBackListener() {
                @Override
                public void onCallBack(Object o) {
                    String code = (String) o;
                    SendVerifyCodeTask task = new SendVerifyCodeTask(
                            activity);
                    // The retry copies every field so it takes the same request path, and it
                    // reports through EventBus like this task.
                    task.isVoiceCode = isVoiceCode;
                    task.phone = phone;
                    task.countryCode = countryCode;
                    task.ticket = ticket;
                    task.execute(code);
                }
            });
        } else {
			// Event 13 is posted for every other failure before the dialog or toast below is
			// chosen.
			AccountEvent accountEvent = new AccountEvent(13);
			EventBus.getDefault().post(accountEvent);
			// 11001304 and 11001303 show the server's message in an alert, and 11001300 shows the
			// binding error dialog. Anything else shows a toast only when the stub's isShowToast
			// allows it.
			if (AccountHttpManager.isResultCode(result, 11001304)||AccountHttpManager.isResultCode(result, 11001303)) {
				BindingPhoneHelper.showAlertDialog(activity, AccountHttpManager.getErrorOrDefaultMessage(result));
			} else if (AccountHttpManager.isResultCode(result, 11001300)) {
				BindingPhoneHelper.showBindingErrorDialog();
			} else {
				if(ProtocolInterpreter.getDefault().create(SeeyouToAccountStub.class).isShowToast(result)){
					ToastUtils.showToast(activity, AccountHttpManager.getErrorOrDefaultMessage(result));
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogManager.showProgressDialog(activity, "正在请求验证码", new CancelDialogListener());
	}
}
