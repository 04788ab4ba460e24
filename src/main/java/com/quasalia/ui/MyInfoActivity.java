/*
 * Shows the user's account screen. On resume it reads the session key and the stored server time,
 * and if there is a key it requests home data with that time as "lasttime". refreshUserInfo
 * switches between the logged-in header and the login prompt. Four action rows open their pages
 * when the user is logged in; otherwise they start login with a per-row request code, which
 * onActivityResult uses to resume the same action afterwards. Tapping the avatar offers camera or
 * gallery, and the resulting path goes to ClipImageActivity for cropping. Counts, balances and
 * notice states are plain fields read when views are built, so their values at that moment decide
 * what is shown.
 */
package com.quasalia.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.api.ApiUrls;
import com.quasalia.api.LoginStateListener;
import com.quasalia.base.AbsActivity;
import com.quasalia.entity.ShippingAddress;
import com.quasalia.utils.Analytics;
import com.quasalia.utils.AppRouter;
import com.quasalia.utils.CheckUtils;
import com.quasalia.utils.DialogUtils;
import com.quasalia.utils.FileUtils;
import com.quasalia.utils.HttpUtils;
import com.quasalia.utils.ImageLoader;
import com.quasalia.utils.IntentUtils;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.PushSettings;
import com.quasalia.utils.StringUtil;
import com.quasalia.view.CircleImageView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;

public class MyInfoActivity extends AbsActivity implements View.OnClickListener, LoginStateListener {

    private View loginLayout;
    private RelativeLayout userInfoLayout;
    CircleImageView userIcon;
    private TextView userNameView;
    private TextView bindPhoneView;
    private RelativeLayout userLoginLayout;
    private String sessionKey;
    private Dialog picDialog;
    /**
     * Request codes that tell camera and gallery results apart in onActivityResult; they must stay
     * distinct from 0, 307 to 311 and 987, which that method also handles.
     */
    private final int cameraRequestCode = 1; 
    private final int galleryRequestCode = 2;
    /**
     * The camera writes to the file FileUtils returns for this name, and the camera result branch
     * reads the same path back, so both sides depend on this one name.
     */
    private String bitmapFileName = "bitmap.jpg";
    String shopName; 
    String shopUrl;
    ShippingAddress shippingAddress;
    String rewardUrl;
    /**
     * Balances shown in the rebate rows and sent in rebate URLs, each formatted with the
     * "####0.00" pattern.
     */
    double taobaoRebate = 0;
    double mallRebate = 0;
    double rewardMoney = 0.00;
    String lastTime;
    int points = 0;
    int userLevel = 0;
    CircleImageView circleTipsView;
    private boolean hasCircleTips;

    String nickname;
    String avatarUrl;
    int rewardType;
    String rewardCode; 
    int rewardItemId; 
    String rewardTitle; 
    String rewardSign; 
    /**
     * Above 99 the order label reads "99+"; zero or below hides the label.
     */
    int pendingOrderCount ; 
    /**
     * 0 shows the unbound-phone text and 1 hides it; any other value leaves the view as it was.
     */
    int phoneBindState; 
    /**
     * 0 hides the reward row and shows the top divider, 1 does the reverse; other values change
     * nothing.
     */
    int rewardNoticeState;
    private View topDivider;
    private RelativeLayout rewardLayout;
    private TextView orderLabel;
    String token;
    String sessionId; 
    String serverTime;
    Handler handler = new Handler();

    public static boolean sNeedRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_info);
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume so that a login or logout made on another screen is picked
        // up; the server time is stored per session key.
        sessionKey = PushSettings.getInstance(this).getSessionKey();
        serverTime	=	 PushSettings.getInstance(this).getServerTime(sessionKey);
        Logger.d("mServerTime:" + serverTime, new Object[0]);

        // With no session key no home request is made, so the fields shown on screen keep their
        // current values.
        if(StringUtil.isNotEmpty(sessionKey)){
            loadHomeData(serverTime);
        }

        if (PushSettings.getInstance(this).isLoggedIn() != true) {
            // 未登录时 去掉提醒
            if(topDivider != null&& rewardLayout != null){
                rewardLayout.setVisibility(View.GONE);
                topDivider.setVisibility(View.VISIBLE);
            }

        } 
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismissed here so the picture dialog opened from the avatar click does not outlive the
		// activity's window.
		if (picDialog != null) {
			if (picDialog.isShowing()) {
				picDialog.dismiss();
			}
			picDialog = null;
		}
		// DialogUtils keeps the current dialog in a static field, so a dialog it showed for this
		// screen is closed here too.
		if(DialogUtils.currentDialog != null && DialogUtils.currentDialog.isShowing())
			DialogUtils.currentDialog.dismiss();
	}
	/**
	 * [加载Home页的数据]
	 */
	private void loadHomeData(String serverTime){  
		// Returns without a request when no network is available.
		if (!NetUtil.isNetworkAvailable(MyInfoActivity.this, true)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("lasttime", serverTime);
		// HomeDataCallback receives this activity so it can act on the response; the session key
		// is sent along with the lasttime parameter.
		HttpUtils.getInstance().requestWithSession(this, "https://gw.rebate.example/my/home", params, sessionKey, new HomeDataCallback(MyInfoActivity.this));
	}
	
	@Override
	protected void initializeViews() {
		// initUserViews runs first, so the refreshUserInfo call it makes sees rewardLayout and
		// topDivider still null and skips the reward-row toggle on that first pass.
		initUserViews();
		initClickListeners();
	}


	final void initClickListeners() {

		RelativeLayout mTvOrder = (RelativeLayout) findViewById(R.id.mTvOrder);
		RelativeLayout MyBusiness = (RelativeLayout) findViewById(R.id.MyBusiness);
		RelativeLayout MyTaobao = (RelativeLayout) findViewById(R.id.MyTaobao);
		RelativeLayout mRlOther = (RelativeLayout) findViewById(R.id.MyZhanghu);
		topDivider = findViewById(R.id.TopDivider);
		rewardLayout = (RelativeLayout) findViewById(R.id.rlTiXing);
		rewardLayout.setOnClickListener(this);
		mRlOther.setOnClickListener(this);
		mTvOrder.setOnClickListener(this);
		MyTaobao.setOnClickListener(this);
		MyBusiness.setOnClickListener(this);

		PushSettings.getInstance(this).getSessionKey();

		// The order of this array must match the label and icon arrays in setupActionRows and its
		// index checks: index 0 is orders, 1 and 2 are the two rebate rows, 3 is points.
		setupActionRows(new RelativeLayout[]{mTvOrder, MyBusiness, MyTaobao, mRlOther});

	}
	private void setupActionRows(RelativeLayout[] layouts) {
		// Parallel arrays indexed by j; passing more than four layouts would go past their end.
		String[]  actionRowLabels = {"我的订单", "商城返还", "淘宝返还", "账户积分"};	
		int[] iconImgIds = {R.drawable.my_item_order,R.drawable.my_item_mallfh,R.drawable.my_item_taobaofh,R.drawable.my_item_zhanghujf};

		for(int j = 0; j < layouts.length; j ++) {
			
			TextView labelTextView = (TextView) layouts[j].findViewById(R.id.mActionRowLabel);
			labelTextView.setText(actionRowLabels[j]);
			ImageView iconImageView = (ImageView) layouts[j].findViewById(R.id.mActionRowIconImg);
			iconImageView.setBackgroundResource(iconImgIds[j]);

			// Only the orders row carries the pending-count label; the reference is kept in
			// orderLabel.
			if (j == 0) {
				orderLabel = (TextView) layouts[j].findViewById(R.id.mTvActionLabel);
				// For example, a count of 150 shows "99+" and a count of 5 shows the plain number
				// before the suffix.
				if (pendingOrderCount > 0) {
					if (pendingOrderCount > 99) {
						orderLabel.setText("99+笔新订单");
					} else  {
						orderLabel.setText(pendingOrderCount + "笔新订单");
					}
					orderLabel.setVisibility(View.VISIBLE);
				} else {
					orderLabel.setVisibility(View.GONE);
				}

			}

			if (j ==1 || j == 2 || j ==3) {
				TextView rewardCountView = (TextView) layouts[j].findViewById(R.id.mActionRowActionText);
				rewardCountView.setVisibility(View.VISIBLE);
				rewardCountView.setTextColor(getResources().getColor(R.color.my_fanhaiZhi_color));
				switch (j) {
				case 1:
					// Each balance is turned into a string and formatted with the two-decimal
					// pattern behind a currency sign.
					rewardCountView.setText("￥"+StringUtil.formatNumber(String.valueOf(mallRebate), "####0.00"));
					break;
				case 2:
					rewardCountView.setText("￥"+StringUtil.formatNumber(String.valueOf(taobaoRebate), "####0.00"));
					break;
				case 3:
					// Points are an int and are shown unformatted with a suffix.
					rewardCountView.setText(points+"积分");
					break;
				default:
					break;
				}
			}


			if (j == 5) {
				circleTipsView = (CircleImageView)layouts[j].findViewById(R.id.myCircleTips);
				if (hasCircleTips) {
					circleTipsView.setVisibility(View.VISIBLE);
				} else {
					circleTipsView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}


	private void initUserViews() {
		loginLayout = (View) findViewById(R.id.mLlUserLogin);
		userInfoLayout = (RelativeLayout) findViewById(R.id.mRlUserInfo);
		userLoginLayout = (RelativeLayout) findViewById(R.id.mFlUserLogin);
		userInfoLayout.setOnClickListener(this);

		userIcon = (CircleImageView) findViewById(R.id.mIvUserIcon);
		userNameView = (TextView) findViewById(R.id.mTvUserName);
		bindPhoneView = (TextView) findViewById(R.id.mTvBindPhone);

		Button mLoginBtn = (Button) findViewById(R.id.mBtnLogin);

		userIcon.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);

		refreshUserInfo();
	}
	final void refreshUserInfo() {
		PushSettings session = PushSettings.getInstance(MyInfoActivity.this);
		if (session.isLoggedIn() == true) {
			userInfoLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);

			// The nickname is preferred and the user name is the fallback; if both are empty, the
			// view keeps whatever text it had.
			if (StringUtil.isNotEmpty(session.getNickName())) {
				userNameView.setText(session.getNickName());
			} else if (StringUtil.isNotEmpty(session.getUserName())) {
				userNameView.setText(session.getUserName());
			}
			// Removes any compound drawables from the name view.
			clearNameDrawables(userLevel);

			String userIconUrl = session.getUserIcon();
			if (StringUtil.isNotEmpty(userIconUrl)) {
				ImageLoader.displayImage(session.getUserIcon(), userIcon, 8, this.getApplicationContext());
				Logger.d("session.getUserIcon():" + session.getUserIcon(), new Object[0]);
			}

			if (phoneBindState == 0) {
				bindPhoneView.setText(getResources().getString(R.string.un_bind_phone));
				bindPhoneView.setVisibility(View.VISIBLE);
			}	else if (phoneBindState == 1) {
				bindPhoneView.setVisibility(View.GONE);
			}
			
			if (rewardLayout != null&& topDivider != null) { 
				if (rewardNoticeState == 0) {
					rewardLayout.setVisibility(View.GONE);
					topDivider.setVisibility(View.VISIBLE);
				} else if (rewardNoticeState == 1) {
					rewardLayout.setVisibility(View.VISIBLE);
					topDivider.setVisibility(View.GONE);
				}
			}
		} else {
			// The name and phone texts are cleared so a logged-out screen does not keep the
			// previous user's details.
			userInfoLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			userNameView.setText("");
			bindPhoneView.setText("");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The notice row is hidden as soon as it is tapped, and then the reward page opens with a
		// URL built from the reward fields and the session key.
		case R.id.rlTiXing:
			if(topDivider != null&& rewardLayout != null){
				rewardLayout.setVisibility(View.GONE);
				topDivider.setVisibility(View.VISIBLE);
			}
			IntentUtils.openWebView(this, ApiUrls.getRewardUrl(rewardType, rewardCode, rewardMoney , rewardItemId, rewardSign , sessionKey), "领取奖励", rewardTitle);
			break;
		case R.id.mTvOrder:
			// Each protected row follows one pattern: logged in, it opens directly; otherwise it
			// starts login with a request code (307, 309, 310 or 311) that onActivityResult
			// matches to repeat this action.
			if (PushSettings.getInstance(this).isLoggedIn()) {
				IntentUtils.openOrderPage(this, ApiUrls.getOrderUrl(this), "我的订单");
				Analytics.onEvent(this, "my_dd");
			} else {
				IntentUtils.startLoginForResult(MyInfoActivity.this, true, 307, "umeng_come_from", "我的订单", null);
			}

			break;
		case R.id.mRlUserInfo:
			Analytics.onEvent(this, "my_grxx");
			IntentUtils.openUserInfo(MyInfoActivity.this);
			break;
		case R.id.mIvUserIcon:
			Analytics.onEvent(this, "my_tx");
			// Kept in picDialog so that onDestroy can dismiss it; PicSelectCallback handles the
			// chosen item.
			picDialog = DialogUtils.showListDialog(this, getString(R.string.add_pic), R.array.select_send_pic,
					new int[] { 1, 1, 3 }, true, new PicSelectCallback(MyInfoActivity.this));
			break;
		case R.id.mBtnLogin:
			// Request code 0 routes the login result to the sign-in dialog check in
			// onActivityResult.
			IntentUtils.startLoginForResult(MyInfoActivity.this, true,0, "umeng_come_from", "我的", null);
			break;
		case R.id.MyBusiness:
			// Read before the login check with "on" as the default, and passed as the last
			// argument of the mall rebate URL.
			String myShangChengTips = getSharedPreferences("SharedPreferences", MODE_PRIVATE).getString("myShangChengTips", "on");
			if (PushSettings.getInstance(this).isLoggedIn()) {
				Analytics.onEvent(this, "my_scfh");
				// Opened with request code 987 so that a result code of 11 from the page switches
				// the parent tab.
				IntentUtils.openWebViewForResult(this, ApiUrls.getRebateUrl(PushSettings.getInstance(this).getSessionKey(),StringUtil.formatNumber(String.valueOf(mallRebate), "####0.00") , "1",myShangChengTips), "商城返还", 987);
			} else {
				IntentUtils.startLoginForResult(MyInfoActivity.this, true,309, "umeng_come_from", "商城返还",null) ;
			}
			break;
		case R.id.MyTaobao:
			//淘宝返还
			if (PushSettings.getInstance(this).isLoggedIn()) {
				Analytics.onEvent(this, "my_tbfh");
				IntentUtils.openWebViewForResult(this, ApiUrls.getRebateUrl(PushSettings.getInstance(this).getSessionKey(),StringUtil.formatNumber(String.valueOf(taobaoRebate), "####0.00") , "0","on"), "淘宝返还", 987);
			} else {
				IntentUtils.startLoginForResult(MyInfoActivity.this, true,310, "umeng_come_from", "淘宝返还",null);
			}
			break;
		case R.id.MyZhanghu:
			//账户积分
			String sexType = PushSettings.getInstance(this).getSexType();
			if (PushSettings.getInstance(this).isLoggedIn()) {
				Analytics.onEvent(this, "my_zhjf");
				// Points go through the same two-decimal formatting as the balances, and the
				// stored sex type is passed as the last argument.
				IntentUtils.openWebViewForResult(this, ApiUrls.getRebateUrl(PushSettings.getInstance(this).getSessionKey(),StringUtil.formatNumber(String.valueOf(points), "####0.00") , "2" ,sexType), "账户积分", 987);
			} else {
				IntentUtils.startLoginForResult(MyInfoActivity.this, true,311, "umeng_come_from", "账户积分",null);
			}
			break;
		default: 
			break;
		}
	} 


	@SuppressWarnings("deprecation")
	private void clearNameDrawables(int level) {
		if(userNameView != null){
			userNameView.setCompoundDrawables(null, null, null, null);
		}
	}

	final void openCamera() {
		File cameraFile = FileUtils.getFile(bitmapFileName);
		// Any earlier capture is deleted so that the file at this path can only come from the new
		// shot.
		if (cameraFile != null && cameraFile.exists()) {
			cameraFile.delete();
		}
		Intent cameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(FileUtils.getFile(bitmapFileName)));
		cameraIntent.putExtra("android.intent.extra.screenOrientation", true);
		startActivityForResult(cameraIntent, cameraRequestCode);
	}

	final void openGallery() {
		// Picks from external image media only, filtered to image MIME types.
		Intent galleryIntent = new Intent(Intent.ACTION_PICK, null);
		galleryIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(galleryIntent, galleryRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case cameraRequestCode:
			if (resultCode == RESULT_OK) {
				// The camera returns no path in data, so the known output file is read instead.
				String cameraPath = FileUtils.getFile(bitmapFileName).getPath();
				startAvatarCrop(cameraPath);
			}
			break;
		case galleryRequestCode:
			if (resultCode == RESULT_OK) {
				// Resolves the picked content URI to a file path through the DATA column; if the
				// cursor is null or empty, no crop starts.
				Uri galleryUri = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(galleryUri,
						filePathColumn, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					String photoPath = cursor.getString(cursor
							.getColumnIndex(filePathColumn[0]));
					cursor.close();
					startAvatarCrop(photoPath);
				}
			}
			break;


		case 0:
			// Login reports back with result code 0 and an if_login extra; without data nothing
			// happens.
			if(resultCode==0&&data!=null){
				boolean if_login= data.getBooleanExtra("if_login", false);
				if (if_login) {
					PushSettings session = PushSettings.getInstance(this);
					String mSessionKey= session.getSessionKey();

					if(StringUtil.isNotEmpty(mSessionKey)){
						Logger.d("my isSigned:" + session.getIsSigned(), new Object[0]);
						// The sign dialog appears only when the user is not marked signed, the
						// stored sign time counts as expired and the activity is not finishing.
						if (!session.getIsSigned().equals("True")) {
							if (CheckUtils.isExpired(session.getSignTime(mSessionKey)) && !isFinishing())
								DialogUtils.showSignDialog(MyInfoActivity.this, true, session.getSignInfo(),
										new LoginResultCallback(MyInfoActivity.this));
						}

					}

				}
			}

			break;
		// The cases from 307 to 311 ignore the result code; the order and rebate pages open only
		// when the user is logged in.
		case 307:
			if (!PushSettings.getInstance(this).isLoggedIn()) break;
			IntentUtils.openOrderPage(this, ApiUrls.getOrderUrl(MyInfoActivity.this), "我的订单");
			Analytics.onEvent(this, "my_dd");
			break;
		case 308:
			AppRouter.start(MyInfoActivity.this);
			break;
		case 309:
			if (!PushSettings.getInstance(this).isLoggedIn()) break;
			String myShangChengTips = getSharedPreferences("SharedPreferences", MODE_PRIVATE).getString("myShangChengTips", "on");
			Analytics.onEvent(this, "my_scfh");
			IntentUtils.openWebViewForResult(this, ApiUrls.getRebateUrl(PushSettings.getInstance(this).getSessionKey(),StringUtil.formatNumber(String.valueOf(mallRebate), "####0.00") , "1",myShangChengTips), "商城返还", 987);
			break;
		case 310:
			if (!PushSettings.getInstance(this).isLoggedIn()) break;
			//淘宝返还
			Analytics.onEvent(this, "my_tbfh");
			IntentUtils.openWebViewForResult(this, ApiUrls.getRebateUrl(PushSettings.getInstance(this).getSessionKey(),StringUtil.formatNumber(String.valueOf(taobaoRebate), "####0.00") , "0","on"), "淘宝返还", 987);
			break;
		case 311:
			if (!PushSettings.getInstance(this).isLoggedIn()) break;
			//账户积分
			String sexType = PushSettings.getInstance(this).getSexType();
			Analytics.onEvent(this, "my_zhjf");
			IntentUtils.openWebViewForResult(this, ApiUrls.getRebateUrl(PushSettings.getInstance(this).getSessionKey(),StringUtil.formatNumber(String.valueOf(points), "####0.00") , "2" ,sexType), "账户积分", 987);
			break;
		case 987:
			// A result of 11 from any rebate page switches to tab 1 of the parent; this requires
			// the activity to be hosted inside MainActivity, or the cast fails.
			if (resultCode == 11) {
				int mTabTag= 1;
				final TabHost tabHost= ((MainActivity) getParent()).getTabHost();
				tabHost.setCurrentTab(mTabTag);
			}
			break;

		default:
			break;  
		}
	}

	private void startAvatarCrop(String originalPath) {
		// A null or empty path is ignored, so a failed camera or gallery lookup starts no crop.
		if (!TextUtils.isEmpty(originalPath)) {
			ClipImageActivity.start(this, originalPath, true, 0.8, new CropResultCallback(MyInfoActivity.this));
		}
	}

	final void uploadAvatar(String userIconPath) {
		RequestParams params = new RequestParams();
		// If the file is missing, the exception is printed and the request is still posted without
		// a file part.
		File file = new File(userIconPath);
		try {
			params.put("file", file, "image/jpg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The response goes to UploadCallback, which is given this activity.
		HttpUtils.getInstance().post(this, "https://gw.rebate.example/my/PostFile", params, new UploadCallback(this));
	}

}
