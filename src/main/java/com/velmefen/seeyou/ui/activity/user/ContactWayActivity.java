/*
 * Screen for editing the user's shipping address: recipient name, detail address, postcode, phone
 * and a province/city/district region. Fields are filled from AccountPreferences at creation and
 * again when UserNameManager's address request calls back, and the region text is rebuilt from
 * three stored ids through AddressController. Saving checks the fields in a fixed order and sends
 * them with the auth token. On success it writes them back to preferences and, when the page was
 * opened from a web page, sends the address as JSON to the top web view before finishing. A back
 * press compares the fields with preferences and asks before discarding edits.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.controller.AddressController;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.util.ToastHelper;
import com.velmefen.seeyou.ui.activity.user.controller.UserNameManager;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.velmefen.seeyou.ui.dialog.bottom.AddressDialog;
import com.oblatia.app.common.util.AccountUtils;
import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.listener.OnActivityListener;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.utils.UriCallParamUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class ContactWayActivity extends PeriodBaseActivity {
	private static final String TAG = "ContactWayActivity";
	private EditText nameEdit, detailEdit, zipcodeEdit, phoneEdit;
	private TextView regionText;
	private Button saveButton;
	private RelativeLayout regionLayout;
	/**
	 * provinceId, cityId and districtId are loaded from preferences in loadAddress and change only
	 * when the region dialog is confirmed; these ids, not the shown text, are what gets saved.
	 */
	private int provinceId;
	private int cityId;
	private int districtId;
	private AccountPreferences accountStore;
	/**
	 * Static, so it keeps the listener from the last launch call across instances; onDestroy
	 * notifies it once and then clears it.
	 */
	private static OnActivityListener activityListener;
	/**
	 * Region text as shown at load time. isUnchanged compares against it.
	 */
	private String originalRegion = "";
	private XiuAlertDialog leaveDialog;
	// 当前页面是否是从H5跳过来的
	private boolean fromWebView;

	/**
	 * @param listener
	 *            判断该页面被关闭的监听
	 */
	public static void launch(Context context, OnActivityListener listener) {
		// Stored before the activity starts so the started screen's onDestroy can call onFinish; a
		// second launch before that replaces the first listener.
		activityListener = listener;
		Helper.startActivity(context,
				ContactWayActivity.class);
	}

	private void readIntentFlags() {
		// Any call parameter in the starting intent marks the page as opened from H5, and nothing
		// here clears the flag again.
		if (UriCallParamUtils.hasCallParamInIntent(getIntent())) {
			fromWebView = true;
		}
	}

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, ContactWayActivity.class);
		// NEW_TASK lets a caller that holds only a non-activity context start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_contact_way;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentFlags();
		initViews();
		// The region database is initialised before loadAddress because loadAddress looks up
		// region names through AddressController.
		AddressController.getInstance().initDatabase(getApplicationContext());
		loadAddress();
		// The fields are shown from local preferences at once, and the callback reads preferences
		// again, so any text typed before the request returns is replaced.
		UserNameManager.getInstance().requestUserAddress(this, new Callback() {
			@Override
			public void call() {
				loadAddress();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onFinish runs after super.onDestroy; an exception from the listener is only logged, so
		// the static field is still cleared below.
		try {
			if (activityListener != null)
				activityListener.onFinish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		activityListener = null;
	}

	// 生成回传给H5的收货地址JSON
	private String buildAddressJson(String fullAddress, String name, String detailAddress,
			String zipcode, String phone, int province, int city, int district) {
		// province, city and area carry the numeric region ids and address carries the joined
		// region text; if building fails, the exception is logged and an empty string is returned
		// and dispatched instead.
		try {
			JSONObject json = new JSONObject();
			json.put("address", fullAddress);
			json.put("recipient", name);
			json.put("phone_number", phone);
			json.put("postcode", zipcode);
			json.put("detail", detailAddress);
			json.put("province", province);
			json.put("city", city);
			json.put("area", district);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private void initViews() {
		titleBarCommon.setTitle(R.string.contact_info);
		saveButton = (Button) this.findViewById(R.id.btnSave);
		nameEdit = (EditText) this.findViewById(R.id.et_address_target_name);
		detailEdit = (EditText) this.findViewById(R.id.et_address_detail);
		zipcodeEdit = (EditText) this.findViewById(R.id.et_address_zipcode);
		phoneEdit = (EditText) this.findViewById(R.id.et_address_phone_number);
		regionLayout = (RelativeLayout) this.findViewById(R.id.rl_shengshiqu);
		regionText = (TextView) this.findViewById(R.id.tv_shengshiqu_content);
		leaveDialog = new XiuAlertDialog(this, R.string.prompt, R.string.promote_address_leave_with_unsave);
		// Listeners are bound last because their handlers use the views found above.
		bindListeners();
	}

	/**
	 * Returns true only when all five shown values equal the stored ones; for example, changing
	 * the name from A to B makes it false. The region is compared as text against originalRegion,
	 * not by ids.
	 */
	private boolean isUnchanged(){
		AccountPreferences preferences = AccountPreferences.getInstance(getApplicationContext());
		boolean name = AccountUtils.isEqual(nameEdit.getText().toString(),preferences.getUserAddressReceiver());
		boolean address = AccountUtils.isEqual(detailEdit.getText().toString(),preferences.getUserAddress());
		boolean region = AccountUtils.isEqual(regionText.getText().toString(),originalRegion);
		boolean zipcode = AccountUtils.isEqual(zipcodeEdit.getText().toString(),preferences.getUserAddressZipcode());
		boolean phone = AccountUtils.isEqual(phoneEdit.getText().toString(),preferences.getUserCellphone());
		return name && address && region && zipcode && phone;
	}

	private void bindListeners() {
		regionLayout.setOnClickListener(new RegionClickListener(this));
		saveButton.setOnClickListener(new ContactWaySaveClickListener(this));
		// On losing focus, each field's text goes back through setTextOrPlaceholder, which
		// recolours it and turns a literal "null" into an empty field.
		nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					setTextOrPlaceholder(nameEdit, nameEdit.getText().toString());
				}
			}
		});
		detailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					setTextOrPlaceholder(detailEdit, detailEdit.getText().toString());
				}
			}
		});
		zipcodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					setTextOrPlaceholder(zipcodeEdit, zipcodeEdit.getText().toString());
				}
			}
		});
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					setTextOrPlaceholder(phoneEdit, phoneEdit.getText().toString());
				}
			}
		});
		titleBarCommon.setLeftButtonListener(new BackClickListener(this));
	}

	private void setTextOrPlaceholder(TextView textView, String text) {
		try {
			// Both empty text and the literal string "null" clear the view and use black_b; any
			// other text is shown in red_b.
			if (TextUtils.isEmpty(text) || text.equals("null")) {
				SkinManager.getInstance().setTextColor(textView, R.color.black_b);
				textView.setText("");
			} else {
				SkinManager.getInstance().setTextColor(textView, R.color.red_b);
				textView.setText(text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final void saveAddress() {
		try {
			String name = nameEdit.getText().toString();
			String detailAddress = detailEdit.getText().toString();
			String zipcode = zipcodeEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			String fullAddress = regionText.getText().toString();
			// The checks run in this order and only the first failing one shows a toast; for
			// example, a 5-character postcode with an empty phone reports the postcode. Lengths
			// must match exactly, 6 for the postcode and 11 for the phone, and the characters
			// themselves are not checked.
			if (!NetworkUtils.isNetworkAvailable(ContactWayActivity.this)) {
				ToastHelper.show(ContactWayActivity.this, "网络连接失败，请检查网络设置");
			} else if (StringUtils.isNull(name)) {
				ToastHelper.show(ContactWayActivity.this, " 请输入收货人姓名哦~");
			}  else if (StringUtils.isNull(detailAddress)) {
				ToastHelper.show(ContactWayActivity.this, " 请输入详细地址哦~");
			} else if (StringUtils.isNull(zipcode)) {
				ToastHelper.show(ContactWayActivity.this,
						" 请输入收货人邮编哦~");
			} else if (zipcode.length() != 6) {
				ToastHelper.show(ContactWayActivity.this,
						" 请输入正确的收货人邮编哦~");
			} else if (StringUtils.isNull(phone)) {
				ToastHelper.show(ContactWayActivity.this,
						" 请输入收货人联系电话哦~");
			} else if (phone.length() != 11) {
				ToastHelper.show(ContactWayActivity.this,
						"联系方式有误,请输入正确的手机号码.");
			} else if (StringUtils.isNull(fullAddress)) {
				ToastHelper.show(ContactWayActivity.this, "请选择省市区哦~");
			} else {
				// The token and the three region ids are read at submit time, and the callbacks
				// below keep this attempt's field strings.
				String authToken = AccountPreferences
						.getInstance(ContactWayActivity.this.getApplicationContext())
						.getAuthToken();
				ProgressDialogManager.show(this, "正在保存",new CancelDialogListener());
				LogUtils.debug(TAG, "shengId:" + provinceId + "->shiId:" + cityId + "-->quId:" + districtId);
				// 提交前先清除地址标记
				AccountPreferences.getInstance(getApplicationContext()).setAddressChecked(false);
				UserNameManager.getInstance().updateUserAddress(ContactWayActivity.this,authToken,
						name, detailAddress, zipcode, phone, provinceId, cityId, districtId, new UserNameManager.onUserAddressSuccessUpdateListener() {

							@Override
							public void onFailed(String message) {
								// The progress dialog shown before the request is dismissed on
								// both outcomes; an empty server message falls back to a generic
								// retry text.
								ProgressDialogManager.dismiss(ContactWayActivity.this);
								String msg = StringUtils.isNull(message) ? "保存失败~请重试" : message;
								ToastHelper
										.show(ContactWayActivity.this,
												msg);
							}

							@Override
							public void onSuccess() {
								ToastHelper
										.show(ContactWayActivity.this,
												"收货地址保存成功~");
								// Preferences change only after the server accepts, so a later
								// isUnchanged sees the saved values; accountStore was assigned in
								// loadAddress during onCreate.
								accountStore.setUserAddressReceiver(name);
								accountStore.setUserAddress(detailAddress);
								accountStore.setUserAddressZipcode(zipcode);
								accountStore.setUserCellphone(phone);
								accountStore.setUserShengId(provinceId);
								accountStore.setUserShiId(cityId);
								accountStore.setUserQuId(districtId);
								ProgressDialogManager.dismiss(ContactWayActivity.this);
								// When the page came from H5, the saved address is dispatched to
								// the top web view under user/address before the activity closes.
								if (fromWebView) {
									OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "user/address",
											buildAddressJson(fullAddress, name, detailAddress, zipcode, phone, provinceId,cityId,districtId));
								}
								finish();
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showAddressDialog() {
		// The dialog opens at the current ids. onAreaChanged only updates the text while the user
		// browses, and only a confirmed onResult stores new ids.
		AddressDialog addressDialog = new AddressDialog(ContactWayActivity.this, provinceId, cityId,
				districtId) {
			@Override
			public void onAreaChanged(String shengShiQu, String displayshi,
					String displayqu) {
				// The region text is the plain concatenation of the province, city and district
				// names, with no separator.
				String fullAddress = shengShiQu + displayshi + displayqu;
				setTextOrPlaceholder(regionText, fullAddress);
			}

			@Override
			public void onResult(boolean isconfirm, int shengId, int shiId,
					int quId, String shengShiQu, String displayshi,
					String displayqu) {
				if (isconfirm) {
					LogUtils.debug(TAG, "-->shengId:" + shengId
							+ "-->shiId:" + shiId + "-->quId:" + quId);
					provinceId = shengId;
					cityId = shiId;
					districtId = quId;
					String fullAddress = shengShiQu + displayshi + displayqu;
					setTextOrPlaceholder(regionText, fullAddress);
				}else {
					// Cancel puts back the text for the ids, which keep their last confirmed
					// values.
					AddressController addressController = AddressController.getInstance();
					setTextOrPlaceholder(regionText, addressController.getRegionName(provinceId)
							+ addressController.getRegionName(cityId) + addressController.getRegionName(districtId));
				}
			}
		};
		addressDialog.show();
	}
	private void loadAddress() {
		// accountStore is assigned here, so it is set before saveAddress's success callback writes
		// to it.
		accountStore = AccountPreferences.getInstance(getApplicationContext());
		setTextOrPlaceholder(nameEdit, accountStore.getUserAddressReceiver());
		setTextOrPlaceholder(detailEdit, accountStore.getUserAddress());
		setTextOrPlaceholder(zipcodeEdit, accountStore.getUserAddressZipcode());
		setTextOrPlaceholder(phoneEdit, accountStore.getUserCellphone());
		provinceId = accountStore.getUserShengId();
		cityId = accountStore.getUserShiId();
		districtId = accountStore.getUserQuId();
		AddressController addressController = AddressController.getInstance();
		String sheng = addressController.getRegionName(provinceId);
		String shi = addressController.getRegionName(cityId);
		String qu = addressController.getRegionName(districtId);
		// originalRegion is reset on each load, so after the server callback reloads,
		// isUnchanged's region baseline follows the stored ids.
		originalRegion = sheng + shi + qu;
		setTextOrPlaceholder(regionText, originalRegion);
	}

	@Override
	public void handleBackPress() {
		// When the page was opened from H5, a user/address WebViewEvent is posted on every back
		// press, before the unsaved check, so it is also sent when the user then chooses to stay.
		if (fromWebView) {
			EventBus
					.getDefault()
					.post(new WebViewEvent(
							14,
							"user/address",
							"", ""));
		}
		// With no edits, the base back handling runs directly. Otherwise the dialog decides: OK
		// runs the base handling and then dismisses, while cancel only dismisses.
		if(isUnchanged()){
			super.handleBackPress();
		}else{
			leaveDialog.setDialogClickListener(new XiuAlertDialog.onDialogClickListener() {

				@Override
				public void onOk() {
					// The qualified super call reaches the base handleBackPress from inside the
					// listener and skips this override, which would show the dialog again.
					ContactWayActivity.super.handleBackPress();
					leaveDialog.dismiss();
				}

				@Override
				public void onCancle() {
					leaveDialog.dismiss();
				}
			});
			leaveDialog.show();
		}
	}

}
