/*
 * Builds the signed-in user's account page: a header with avatar, nickname, balance and an
 * optional member badge, five fixed entries, and three server-driven slots, each entry carrying
 * one right-side tip (number badge, picture, dot or text). The UserInfo cached in the session
 * feeds updateMyData, which fills the header, shows or hides the slots, and routes each MyTab or
 * MyCommonTab by its type to initRightTipLogic. EventBus maps can replace that data while the page
 * lives. Clicks go through onClickMyTab or onClickMyCommonTab, which clear new-flags, mark the
 * clicked entry read, lower the session's total tip count, save UserInfo back to the session and
 * then navigate. Lifecycle hooks also manage a notification tip bar, a push-permission dialog and
 * a nickname-conflict dialog.
 */
package com.quasalia.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.common.utils.DeviceUtil;
import com.common.utils.StatusBarUtil;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.ApiUrlProvider;
import com.quasalia.common.ClickTracker;
import com.quasalia.entity.MyCommonTab;
import com.quasalia.entity.MyPushEntry;
import com.quasalia.entity.MyTab;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.ui.callback.SignInCallback;
import com.quasalia.utils.ClickUtil;
import com.quasalia.utils.DataSyncUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.NotificationUtil;
import com.quasalia.utils.PermissionPageUtil;
import com.quasalia.utils.SignInHelper;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserAnalytics;
import com.quasalia.utils.image.ImageLoader;
import com.syrora.view.BadgeView;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.CheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.glide.ImageLoader2;
import com.library.view.RoundCornerRelativeLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.calrovel.CustomerServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * The activity is its own click listener, so every clickable view wired in initializeViews is
 * handled by the single onClick switch keyed by view id.
 */
public class MyActivity extends AbsAppCompatActivity implements View.OnClickListener {
	private RoundCornerRelativeLayout rlMyHead;
	private RelativeLayout rlMyHeadTopPart;
	private RelativeLayout rlMyHeadBottomPart;
	private TextView tvUserName;
	private TextView tvAccountMoney;
	private ImageView ivRightPartRightIcon;
	private TextView tvRightPartRightText;
	private TextView tvNoReturnMoney;
	private TextView tvBottomPartRightText;
	private ImageView ivBottomPartRightIcon;
	private TextView tvSavedMountCount;

	private View vMyOrder;
	private View vMyRedPacket;
	private  View vInviteRewards;
	private View vContactService;
	private View vSetting;
	private View vMyCart;  // 购物车
	private View vStandbyOne;
	private View vStandbyTwo;
	
	private LinearLayout linStandbyOne;
	private LinearLayout linStandbyTwo;
	private LinearLayout linStandbyThree;
	/**
	 * Parallel arrays sharing one index per entry: 0 order, 1 red packet, 2 member, 3 help, 4
	 * settings, 5 and 6 the standby slots, 7 the cart, exactly the order of vGroups in
	 * initializeViews. An entry's left icon, title and four tip views all sit at the same index.
	 */
	private ImageView[] ivLeftIcons;
	private TextView[] tvItemTitles;
	private BadgeView[] tvMsgTipWithNums;
	private ImageView[] ivMsgTipWithPics;
	private ImageView[] ivMsgTips;
	private TextView[] tvDefaultTips;
	/**
	 * Number of entries, taken from vGroups.length (8); defaultItemData and the reset loop in
	 * updateMyData use it as the upper bound.
	 */
	private int len;
	/**
	 * Request code matched in onActivityResult for the login result.
	 */
	private static final int RETUEN_FOR_LOGIN = 0;
	/**
	 * Scratch list reused by onClickMyCommonTab; it is cleared rather than reallocated on later
	 * clicks.
	 */
	private List<MyCommonTab> temp;

	private View mHeadLine;

	/**
	 * Both lists come from userInfo in updateMyData. The click handlers change their elements in
	 * place and write them back into userInfo. Both are set to null when no user info is cached,
	 * which makes the click handlers do nothing.
	 */
	private List<MyTab> myTabs;
	private List<MyCommonTab> myCommonTabs;
	/**
	 * 缓存的用户信息
	 */
	private UserInfo userInfo;
	/**
	 * Assigned in onCreate before super.onCreate runs, so any setup hook called from the base
	 * onCreate, such as initializeData, can read it.
	 */
	private Session session;

	private LinearLayout mLlHead;

	private ImageView mIvHead;

	private ImageView mIvSuper;

	/**
	 * Link behind the member badge, kept from the last updateMyData that had super info. onClick
	 * opens it only when CheckUtil accepts it as a URL.
	 */
	private String mSuperUrl;

    /**
     * Created lazily on the first request from either the push dialog or the notification tip bar,
     * then reused.
     */
    private PermissionPageUtil mPermissionPageUtil;
	private LinearLayout linNotiTip;
	private ImageView ivCloseTip;
	private Button btnOpenTip;

	private LinearLayout linMyHeadBottomPart;

	View mStatusBarFix;

	private int mStatusHeight;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate so onEventMainThread can receive refresh maps.
		// onDestroy unregisters it.
		EventBusHelper.register(this);
		session = Session.newInstance(getApplicationContext());
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Every resume re-reports the login, refreshes the notification bar, checks the nickname
		// flag, posts the status-bar event, may offer the push dialog, and redraws everything from
		// userInfo.
		if(session.isLogin()){
			UserAnalytics.login(this, session.getUserId(),session.getUsername());
		}
		checkNotiSwitch();

		checkNickNameChange();
		EventBusHelper.getInstance().post("setStatusBarTranslucent", false);
		showOpenPush();
		updateMyData();
	}


	/**
	 * Called from onStop. It blanks the nickname and hides the member badge. On the next onResume,
	 * updateMyData fills them again, but only when userInfo has a nickname or user name and a
	 * valid badge image.
	 */
	private void resetHead() {
		tvUserName.setText("");
		mIvSuper.setVisibility(View.GONE);
	}

	@Override
    public void setContentView() {
		setContentView(R.layout.activity_my);
		StatusBarUtil.setStatusBarTranslucent(this,false);
	}

	@Override
    public void prepareData() {

	}

	@Override
    public void initializeData() {
		// safeTypeConvert turns the session's stored user info into a UserInfo. A null result
		// means initializeViews skips its initial updateMyData and the header keeps its defaults.
		userInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
	}

	@Override
    public void initializeViews() {
		rlMyHead = (RoundCornerRelativeLayout) findViewById(R.id.rlMyHead);
		mIvBackgound = (ImageView) findViewById(R.id.iv_background);
		mLlHead = (LinearLayout) findViewById(R.id.ll_head);
		// On a notched screen, the background height and the head block's top margin both grow by
		// the same 20dp. The head moves down and the background extends by the same amount to stay
		// behind it.
		if (DeviceUtil.hasNotch(this)) {
			ViewGroup.LayoutParams backgroundlayoutParams = mIvBackgound.getLayoutParams();
			backgroundlayoutParams.height += DensityUtil.dp2px(this, 20.0F);
			mIvBackgound.setLayoutParams(backgroundlayoutParams);

			// The cast requires ll_head to sit directly in a RelativeLayout in activity_my; any
			// other parent throws ClassCastException here.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlHead.getLayoutParams();
			layoutParams.topMargin += DensityUtil.dp2px(this, 20.0F);
			mLlHead.setLayoutParams(layoutParams);
		}
		mLlNick = (LinearLayout) findViewById(R.id.ll_nick);
		mIvHead = (ImageView) findViewById(R.id.iv_head);
		mIvSuper = (ImageView) findViewById(R.id.iv_super);
		
		rlMyHeadTopPart = (RelativeLayout) findViewById(R.id.rlMyHeadTopPart);
		rlMyHeadBottomPart = (RelativeLayout) findViewById(R.id.rlMyHeadBottomPart);
		
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		tvAccountMoney = (TextView) findViewById(R.id.tvAccountMoney);
		ivRightPartRightIcon = (ImageView) findViewById(R.id.ivRightPartRightIcon);
		tvRightPartRightText = (TextView) findViewById(R.id.tvRightPartRightText);
		mHeadLine = findViewById(R.id.my_head_line);
		tvNoReturnMoney = (TextView) findViewById(R.id.tvNoReturnMoney);
		tvBottomPartRightText = (TextView) findViewById(R.id.tvBottomPartRightText);
		ivBottomPartRightIcon = (ImageView) findViewById(R.id.ivBottomPartRightIcon);
		tvSavedMountCount = (TextView) findViewById(R.id.tvSavedMountCount);
		
		// 默认头注脚数据
		defaultHeadAndFooterData();

		
		vMyOrder = findViewById(R.id.myOrder);
		vMyRedPacket = findViewById(R.id.myRedPacket);
		vInviteRewards = findViewById(R.id.inviteRewards);
		vContactService = findViewById(R.id.contactService);
		vSetting = findViewById(R.id.setting);
		vStandbyOne = findViewById(R.id.standbyOne);
		vStandbyTwo = findViewById(R.id.standbyTwo);
		vMyCart = findViewById(R.id.myCart);
		linStandbyOne = (LinearLayout) findViewById(R.id.linStandbyOne);
		linStandbyTwo = (LinearLayout) findViewById(R.id.linStandbyTwo);
		linStandbyThree = (LinearLayout) findViewById(R.id.linStandbyThree);
		
		// This array's order fixes every index used elsewhere: initItemView's icon and title
		// tables, the positions onClick passes to the two click handlers, and slots 5, 6 and 7
		// that initMyCommonTabs fills for types 8, 9 and 10.
		View[] vGroups = {vMyOrder, vMyRedPacket, vInviteRewards, vContactService, vSetting, vStandbyOne, vStandbyTwo, vMyCart};
		len = vGroups.length;
		ivLeftIcons = new ImageView[len];
		tvItemTitles = new TextView[len];
		tvMsgTipWithNums = new BadgeView[len];
		ivMsgTipWithPics = new ImageView[len];
		ivMsgTips = new ImageView[len];
		tvDefaultTips = new TextView[len];
		// Must run after the six arrays above are allocated with length len, because it fills them
		// by index.
		initItemView(vGroups);

		linNotiTip = (LinearLayout) findViewById(R.id.my_noti_tip);
		ivCloseTip = (ImageView) findViewById(R.id.iv_close_noti_tip);
		btnOpenTip = (Button) findViewById(R.id.btn_open_tip);

		findViewById(R.id.tv_my_noti_tips).setOnClickListener(this);
		linMyHeadBottomPart = (LinearLayout) findViewById(R.id.llMyHeadBottomPart);



		rlMyHeadTopPart.setOnClickListener(this);
		rlMyHeadBottomPart.setOnClickListener(this);
		vMyOrder.setOnClickListener(this);
		vMyRedPacket.setOnClickListener(this);
		vInviteRewards.setOnClickListener(this);
		vContactService.setOnClickListener(this);
		vSetting.setOnClickListener(this);
		vStandbyOne.setOnClickListener(this);
		vStandbyTwo.setOnClickListener(this);
		vMyCart.setOnClickListener(this);
		ivCloseTip.setOnClickListener(this);
		btnOpenTip.setOnClickListener(this);

		mIvSuper.setOnClickListener(this);
		mLlNick.setOnClickListener(this);
		mIvHead.setOnClickListener(this);
		tvUserName.setOnClickListener(this);

		initTopBarSkin();
		// The first full draw happens only when user info is cached. Otherwise the defaults set by
		// defaultHeadAndFooterData remain until onResume calls updateMyData.
		if(userInfo != null){
			updateMyData();
		}
		// onResume repeats both checks, so on first display each runs twice.
		checkNotiSwitch();
		checkNickNameChange();
	}

	/**
	 * Offers the push-permission dialog only when it has never been dismissed, the session's show
	 * flag is set, notifications are off and the user is logged in. The dialog content comes from
	 * the push config endpoint. Below KitKat, isEnable stays false, so the notification check
	 * never blocks the request there.
	 */
	private void showOpenPush() {
		// One tap on the dialog's left button raises this count to 1, which stops every later
		// offer.
		if (mSession.getIgnorePushDialogNum() >= 1){
			return;
		}
		boolean isEnable = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			isEnable = NotificationManagerCompat.from(MyActivity.this).areNotificationsEnabled();
		}
		if (session.getShowPushDialog() && !isEnable && session.isLogin()){
			String url = ApiUrlProvider.getInstance().getPushConfigUrl();
			// The request is asynchronous. A failure, an empty body or a null parse result shows
			// no dialog.
			HttpClientUtil.getInstance().get(this, url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					if (StringUtil.hasData(responseBody)) {
						MyPushEntry myPushEntry = JsonUtil.fromJson(new String(responseBody), MyPushEntry.class);
						if (myPushEntry != null) {
							updateMyPush(myPushEntry);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				}
			});
		}
	}

	/**
	 * With data present, the dialog gets its image and both texts and isShowReturn is true.
	 * Without data, it is built with empty texts and isShowReturn false.
	 */
	private void updateMyPush(MyPushEntry myPushEntry) {
		MyPushEntry.Data data = myPushEntry.getData();
		if (data != null){
			showOpenPushDialog(true,data.getImgUrl(),data.getReturnText(),data.getShowText());
		}else {
			showOpenPushDialog(false,"", "", "");
		}
	}

	private Dialog mPushDialog;

	//开启推送的dialog
	private void showOpenPushDialog(boolean isShowReturn, String imgUrl, String returnText, String showText) {
		try {
			if (mPushDialog == null){
				mPushDialog = DialogUtil.createPushDialog(mActivity, isShowReturn, imgUrl, returnText, showText
						, new DialogUtil.OnLeftClickListener() {
							@Override
							public void onLeftClick() {
								int num = mSession.getIgnorePushDialogNum();
								mSession.setIgnorePushDialogNum(++num);
							}
						}, new DialogUtil.OnRightClickListener() {
							@Override
							public void onRightClick() {
								if (mPermissionPageUtil == null){
									mPermissionPageUtil = new PermissionPageUtil(MyActivity.this);
								}
								mPermissionPageUtil.openPermissionPage();
							}
						});
			}
			// The dialog is skipped while the activity is finishing or while it is already
			// visible. The width is forced to 310dp after show. Showing also clears the session's
			// show flag, so showOpenPush makes no further requests until that flag is set again.
			if (!this.isFinishing() && !mPushDialog.isShowing()){
				mPushDialog.show();
				WindowManager.LayoutParams layoutParams = mPushDialog.getWindow().getAttributes();
				layoutParams.width = DensityUtil.dp2px(this,310.0F);
				mPushDialog.getWindow().setAttributes(layoutParams);
				mSession.setShowPushDialog(false);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * True while the nickname dialog is on screen. The show listener sets it and the dismiss
	 * listener clears it, so checkNickNameChange does not build another dialog while one is
	 * showing.
	 */
	private boolean bShowing = false;

	/**
	 * Posts a task to a Handler on the calling thread. The task reads a per-user nickname-changed
	 * flag from a fresh Session and, when it is set, shows a dialog with the recommended nickname.
	 * Both buttons clear the flag for that user id, and the negative button also opens the
	 * nickname editor. Dismissing through cancel clears nothing, so the dialog comes back on the
	 * next check.
	 */
	private void checkNickNameChange(){
		new Handler().postAtTime(new Runnable() {
			@Override
			public void run() {
				Session userSession = Session.newInstance(mContext);
				boolean bNickNameChanged = userSession.getHasNickNameChanged(userSession.getMYUserId());

				if(bNickNameChanged && bShowing == false){
					new MaterialDialog.Builder(mContext).title("昵称系统升级提示").
							content("你的昵称已重复，为你推荐：" + userSession.getMYNickName()).
							negativeText(getString(R.string.modify)).
							positiveText(getString(R.string.ok)).titleColorRes(R.color.black).contentColorRes(R.color.black).
							negativeColorRes(R.color.nickname_modify_color).
							positiveColorRes(R.color.common_main_color).
							backgroundColorRes(R.color.white).
							cancelable(true).onPositive(new MaterialDialog.SingleButtonCallback() {

						@Override
						public void onClick(@NonNull MaterialDialog dialog,
											@NonNull DialogAction which) {
							userSession.setHasNickNameChanged(userSession.getMYUserId(),false);
						}
					}).onNegative(new MaterialDialog.SingleButtonCallback() {

						@Override
						public void onClick(@NonNull MaterialDialog dialog,
											@NonNull DialogAction which) {
							JumpUtil.openModifyNickname(mContext);
							userSession.setHasNickNameChanged(userSession.getMYUserId(),false);
						}
					}).dismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							bShowing = false;
						}
					}).showListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialog) {
							bShowing = true;
						}
					}).show();
				}
			}
		}, 1000);

	}

	private LinearLayout mLlNick;

	/**
	 * Background image behind the head. It is looked up only for the notch adjustment in
	 * initializeViews.
	 */
	private ImageView mIvBackgound;

	/**
	 * 功能: 初始化Items View<br/>
	 * 简述: 初始化Items View<br/>
	 */
	private void initItemView(View[] vGroups){
		int[] ivLeftIconsResourcID = {R.drawable.ico_order_my
								   ,R.drawable.ico_hongbao_my
								   ,R.drawable.ico_svip_my
								   ,R.drawable.ico_service_my
								   ,R.drawable.ico_install_my
								   };

		String[] itemTitles = {"订单", "红包", "超级会员", "帮助与反馈", "设置", "", "", "购物车"};

		for (int i = 0; i < vGroups.length; i++) {
			ivLeftIcons[i] = (ImageView) vGroups[i].findViewById(R.id.ivLeftIcon);
			tvItemTitles[i] = (TextView) vGroups[i].findViewById(R.id.tvItemTitle);
			tvMsgTipWithNums[i] = (BadgeView) vGroups[i].findViewById(R.id.tvMsgTipWithNum);
			ivMsgTips[i] = (ImageView) vGroups[i].findViewById(R.id.ivMsgTip);
			ivMsgTipWithPics[i] = (ImageView) vGroups[i].findViewById(R.id.ivMsgTipWithPic);
			tvDefaultTips[i] = (TextView) vGroups[i].findViewById(R.id.tvDefaultTip);
			
			// 备用模块和购物车的图标与标题由接口数据决定
			if(i != 5 && i != 6 && i != 7) {
				ivLeftIcons[i].setImageResource(ivLeftIconsResourcID[i]);
				tvItemTitles[i].setText(itemTitles[i]);
			}
			defaultItemData(i);
		}
	}
	
	/**
	 * 功能: 头注脚默认数据<br/>
	 * 简述: 头注脚默认数据<br/>
	 */
	private void defaultHeadAndFooterData() {
		// Logged-out header: the name is hidden but keeps its space (INVISIBLE), both amounts read
		// zero, and the head's right and bottom tips and the saved-amount line are removed (GONE).
		tvUserName.setVisibility(View.INVISIBLE);
		tvAccountMoney.setText("0.0");
		tvNoReturnMoney.setText("0.00");
		tvRightPartRightText.setVisibility(View.GONE);
		ivRightPartRightIcon.setVisibility(View.GONE);
		tvBottomPartRightText.setVisibility(View.GONE);
		ivBottomPartRightIcon.setVisibility(View.GONE);
		tvSavedMountCount.setVisibility(View.GONE);
	}
	
	/**
	 * 功能: 恢复Items默认数据<br/>
	 * 简述: 恢复Items默认数据<br/>
	 */
	private void defaultItemData(int position) {
		// Bounds the index by len; both callers pass positions from 0 to len - 1.
		if (position < len) {
			tvMsgTipWithNums[position].setVisibility(View.GONE);
			ivMsgTips[position].setVisibility(View.GONE);
			ivMsgTipWithPics[position].setVisibility(View.GONE);
			tvDefaultTips[position].setVisibility(View.GONE);
		}
	}
	
	
	private void initTopBarSkin() {

		// Called from initializeViews and from the skin refresh event. The null check covers a
		// call made before the views have been found.
		if (rlMyHead == null){
			return;
		}
		mSession.getMyImgUrl();
		ImageLoader2.load(QuasaliaApplication.getInstance().getApp(), "", rlMyHead, R.drawable.my_head_user_fund);
	}


	/**
	 * EventBus calls this on the main thread. Keys are tested in this order and only the first
	 * match is handled, so a map carrying several keys refreshes just one part. The refresh_my key
	 * replaces userInfo and redraws everything. The item keys redraw one slot or tip through the
	 * same type switches updateMyData uses.
	 */
	public void onEventMainThread(Map<String,Object> map) {
		if (map != null) {
			if (map.containsKey("event_bus_key_refresh_my")) {
				userInfo = (UserInfo) map.get("event_bus_key_refresh_my");
				updateMyData();
				checkNickNameChange();
			} else if (map.containsKey("event_bus_key_refresh_my_common_item")) {
				MyCommonTab myCommonTab = (MyCommonTab) map.get("event_bus_key_refresh_my_common_item");
				initMyCommonTabs(myCommonTab);
			} else if (map.containsKey("event_bus_key_refresh_my_item")) {
				MyTab myTab = (MyTab) map.get("event_bus_key_refresh_my_item");
				initMyTabsTip(myTab);
			} else if (map.containsKey("event_bus_key_refresh_my_skin")) {
				initTopBarSkin();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		resetHead();
	}
	
	/**
	 * Redraws the page from userInfo. With data, it sets the avatar (valid URL only), the name
	 * (nickname first, then user name, else hidden), the member badge, the balance, the
	 * saved-amount line, the slots and the tips. Without data, it restores the default header,
	 * hides all three slots and all tips, and drops both lists.
	 */
	private void updateMyData() {
		if (userInfo != null) {
			// 初始化头像
			String avatar = userInfo.getAvatar();
			if(mIvHead != null && CheckUtil.isValidUrl(avatar)) {
				ImageLoader2.load(QuasaliaApplication.getInstance().getApp(), avatar, mIvHead, R.drawable.image_user_default);
			}

			if(tvUserName != null){
				if(StringUtil.isNotEmpty(userInfo.getUserNick())){
					tvUserName.setText(userInfo.getUserNick());
					tvUserName.setVisibility(View.VISIBLE);
				} else if (StringUtil.isNotEmpty(userInfo.getUserName())) {
					tvUserName.setText(userInfo.getUserName());
					tvUserName.setVisibility(View.VISIBLE);
				}else{
					tvUserName.setVisibility(View.INVISIBLE);
				}
			}

			UserInfo.SuperUserInfo superInfo = userInfo.getSuperInfo();
			if (superInfo != null) {
				String superImg = superInfo.getImg();
				if (CheckUtil.isValidUrl(superImg)){
					// This code only ever shows the badge; hiding is left to resetHead in onStop.
					// An invalid or missing image therefore leaves the badge in whatever state it
					// already had.
					if (mIvSuper.getVisibility() != View.VISIBLE){
						mIvSuper.setVisibility(View.VISIBLE);
					}
					ImageLoader.display(superImg, mIvSuper);
				}
				// Stored even when null or not a valid URL; onClick validates it before use.
				mSuperUrl = superInfo.getUrl();
			}

			// 初始化账户余额
			if(tvAccountMoney != null) {
				tvAccountMoney.setText(StringUtil.formatMoney(userInfo.getFanAllMoney()));
			}


			// For a user with data, the bottom part of the head is always hidden and the head
			// block is sized to the px2dp_220 dimension.
			linMyHeadBottomPart.setVisibility(View.GONE);
			int px220 = (int) getResources().getDimension(R.dimen.px2dp_220);
			rlMyHead.getLayoutParams().height = px220;


			if(tvSavedMountCount != null) {
				// The saved-amount line appears from 1 upward. The app name is filled into the
				// localized template, a space is appended, and the formatted amount replaces %1$s.
				// A value below 1 hides the line.
				if (userInfo.getSavedMountCount() >= 1) {
					String string = getResources().getString(R.string.my_use_quasalia_tips);
					String hint = AppSettingUtil.getInstance().getAppNameFormat(string) + " ";
					tvSavedMountCount.setText(String.format(hint + "%1$s", StringUtil.formatAmount(userInfo.getSavedMountCount())));
					tvSavedMountCount.setVisibility(View.VISIBLE);
				} else {
					tvSavedMountCount.setVisibility(View.GONE);
				}
			}

			// Only the first two containers are checked here; the third relies on the null checks
			// inside its own show and hide helpers.
			if(linStandbyOne != null && linStandbyTwo != null) {
				// 初始化我的常用模块
				myCommonTabs = userInfo.getMyCommonTabs();
				if (myCommonTabs != null && myCommonTabs.size() > 0) {
					// With exactly one common tab, the two slots that do not match its type are
					// hidden first, then the tab's own slot is shown. With several tabs, each tab
					// only shows its own slot, and a slot with no matching tab keeps its previous
					// visibility. Example: a single tab of type 9 hides slots one and three, then
					// initMyCommonTabs shows slot two.
					if (myCommonTabs.size() == 1) {
						MyCommonTab myCommonTab = myCommonTabs.get(0);
						if (myCommonTab != null) {
                            //常用模块出现一个的位置
                            if (myCommonTab.getType() == 8) {
								hideStandbyTwo();
								hideStandbyTree();
                            } else if (myCommonTab.getType() == 9) {
								hideStandbyOne();
								hideStandbyTree();
                            } else if (myCommonTab.getType() == 10) {
								hideStandbyOne();
								hideStandbyTwo();
							}
							initMyCommonTabs(myCommonTab);
						}
					} else {
						for (int i = 0; i < myCommonTabs.size(); i++) {
							MyCommonTab myCommonTab = myCommonTabs.get(i);
							initMyCommonTabs(myCommonTab);
						}
					}
				} else {
					hideStandbyOne();
					hideStandbyTwo();
                    hideStandbyTree();
				}
			}

			// 初始化头、注脚和我常用模块提示
			myTabs = userInfo.getMyTabs();
			// Each MyTab paints the tip of its own entry. Tabs that share a type paint the same
			// views in turn, so the last one in the list wins.
			if(myTabs != null && myTabs.size() > 0) {
				for (int i = 0; i < myTabs.size(); i++) {
					MyTab myTab = myTabs.get(i);
					initMyTabsTip(myTab);
				}
			}
		} else {
			// 默认头注脚数据
			defaultHeadAndFooterData();
			
			// 默认Items数据
	        hideStandbyOne();
	        hideStandbyTwo();
			hideStandbyTree();
			for(int i=0; i<len; i++) {
				defaultItemData(i);
			}
			
			myTabs = null;
			myCommonTabs = null;
		}
	}
	
	/**
	 * 功能: 初始化我常用模块<br/>
	 * 简述: 初始化我常用模块<br/>
	 */
	private void initMyCommonTabs(MyCommonTab myCommonTab) {
		if(myCommonTab != null) {
			try {
				switch (myCommonTab.getType()) {
				case 8: {
					initMyCommonTabData(myCommonTab, 5);
					showStandbyOne();
					break;
				}
				case 9: {
					initMyCommonTabData(myCommonTab, 6);
					showStandbyTwo();
					break;
				}
				case 10: {
					initMyCommonTabData(myCommonTab, 7);
					showStandbyThree();
					break;
				}
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				
		    	// 捕捉异常
		    	StatisticsUtil.reportTryCatchException(MyActivity.this, e);
			}
		}
	}
	
	/**
	 * An empty icon makes the icon INVISIBLE, so the row keeps its layout. An empty name removes
	 * the title with GONE. The right-side tip is then drawn from the tab's own tip fields.
	 */
	public void initMyCommonTabData(MyCommonTab myCommonTab, int position) {
		if (ivLeftIcons[position] != null) {
			if (StringUtil.isNotEmpty(myCommonTab.getIcon())) {
				ImageLoader.display(myCommonTab.getIcon(), ivLeftIcons[position]);
				ivLeftIcons[position].setVisibility(View.VISIBLE);
			} else {
				ivLeftIcons[position].setVisibility(View.INVISIBLE);
			}
		}
		
		if (tvItemTitles[position] != null) {
			if (StringUtil.isNotEmpty(myCommonTab.getName())) {
				tvItemTitles[position].setText(myCommonTab.getName());
				tvItemTitles[position].setVisibility(View.VISIBLE);
			} else {
				tvItemTitles[position].setVisibility(View.GONE);
			}
        }
        initRightTipLogic(null, myCommonTab, tvMsgTipWithNums[position], ivMsgTipWithPics[position], ivMsgTips[position], tvDefaultTips[position]);
	}
	
	/**
	 * 功能: 初始化头、注脚和我常用模块提示<br/>
	 * 简述: 初始化头、注脚和我常用模块提示<br/>
	 */
	private void initMyTabsTip(MyTab myTab) {
		if(myTab != null) {
			try {
				switch (myTab.getType()) {
				case 1: {
					initRightTipLogic(myTab, null, null, ivRightPartRightIcon, null, tvRightPartRightText);
					break;
				}
				case 2: {
					initRightTipLogic(myTab, null, null, ivBottomPartRightIcon, null, tvBottomPartRightText);
					break;
				}
				case 3: {
					initRightTipLogic(myTab, null, tvMsgTipWithNums[0], ivMsgTipWithPics[0], ivMsgTips[0], tvDefaultTips[0]);
					break;
				}
				case 4: {
					initRightTipLogic(myTab, null, tvMsgTipWithNums[1], ivMsgTipWithPics[1], ivMsgTips[1], tvDefaultTips[1]);
					break;
				}
				case 5: {
					initRightTipLogic(myTab, null, tvMsgTipWithNums[2], ivMsgTipWithPics[2], ivMsgTips[2], tvDefaultTips[2]);
					break;
				}
				case 6: {
					initRightTipLogic(myTab, null, tvMsgTipWithNums[3], ivMsgTipWithPics[3], ivMsgTips[3], tvDefaultTips[3]);
					break;
				}
				case 7: {
					initRightTipLogic(myTab, null, tvMsgTipWithNums[4], ivMsgTipWithPics[4], ivMsgTips[4], tvDefaultTips[4]);
					break;
				}
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				
		    	// 捕捉异常
		    	StatisticsUtil.reportTryCatchException(MyActivity.this, e);
			}
		}
	}
	
	/**
	 * 功能: 初始化Items右侧提示<br/>
	 * 简述: 初始化Items右侧提示<br/>
	 */
	private void initRightTipLogic(MyTab myTab, MyCommonTab myCommonTab, BadgeView tvMsgTipWithNum, @NonNull ImageView ivMsgTipWithPic, ImageView ivMsgTip, @NonNull TextView tvDefaultTip) {
		int redTipNum = 0;
		String imgUrl = null;
		String content = null;
		boolean readRedPic = false;
		int redTip = 0;

			if(myTab != null) {
				redTipNum = myTab.getRedTipNum();
				imgUrl = myTab.getImgUrl();
				content = myTab.getContent();
				readRedPic = myTab.isReadRedPic();
				redTip = myTab.getRedTip();
			} else if(myCommonTab != null) {
				redTipNum = myCommonTab.getRedTipNum();
				imgUrl = myCommonTab.getImgUrl();
				content = myCommonTab.getContent();
				readRedPic = myCommonTab.isReadRedPic();
				redTip = myCommonTab.getRedTip();
			}

			if(redTipNum > 0) {
				showTvMsgTipNum(tvMsgTipWithNum, redTipNum);
				hideIvMsgTipPic(ivMsgTipWithPic);
				hideIvMsgTip(ivMsgTip);
				hideTvDefaultText(tvDefaultTip);
			} else {
				hideTvMsgTipNum(tvMsgTipWithNum);
				if(StringUtil.isNotEmpty(imgUrl) && !readRedPic) {
					showIvMsgTipPic(ivMsgTipWithPic, imgUrl);
					hideIvMsgTip(ivMsgTip);
					hideTvDefaultText(tvDefaultTip);
				} else {
					if(redTip == 1) {
						showIvMsgTip(ivMsgTip);
						hideIvMsgTipPic(ivMsgTipWithPic);
						hideTvDefaultText(tvDefaultTip);
					} else {
						if(StringUtil.isNotEmpty(content)) {
							showTvDefaultText(tvDefaultTip, content);
							hideIvMsgTipPic(ivMsgTipWithPic);
							hideIvMsgTip(ivMsgTip);
						} else {
							hideIvMsgTipPic(ivMsgTipWithPic);
							hideTvDefaultText(tvDefaultTip);
							hideIvMsgTip(ivMsgTip);
						}
					}
				}
			}
	}
	
	/**
	 * 功能: 统计Items点击<br/>
	 * 简述: 统计Items点击<br/>
	 */
	private boolean onClickMyTab(int type, int position) {
		try {
			boolean bClicked = false;
			if(userInfo != null && myTabs != null && myTabs.size() > 0) {
				MyTab curMyTab = null;
				int index = 0;
				for (int i = 0; i < myTabs.size(); i++) {
					MyTab myTab = myTabs.get(i);
					if(myTab != null) {
						myTab.setNewRedPic(false);
						myTab.setNewGeneralRedTip(false);
						if(myTab.getType() == type) {
							index = i;
							curMyTab = myTab;
						}
						
						myTabs.set(i, myTab);
					}
				}
				
				if(myCommonTabs != null) {
					for (int i = 0; i < myCommonTabs.size(); i++) {
						MyCommonTab myCommonTab = myCommonTabs.get(i);
						if(myCommonTab != null) {
							myCommonTab.setNewRedPic(false);
							myCommonTab.setNewGeneralRedTip(false);
							myCommonTabs.set(i, myCommonTab);
						}
					}
				}

				if(curMyTab != null) {
					// Example: a session total of 12 and a tab showing 5 leaves 7. The count is
					// read here before it is zeroed below, which is why this step comes first.
					session.setTotalRedMsgTipNum(session.getTotalRedMsgTipNum() - curMyTab.getRedTipNum());
					session.setShowGeneralRedTip(false);
					EventBusHelper.getInstance().postEvent("event_bus_key_refresh_my_tab");
					// Whichever tip was showing, the tab ends with count 0, readRedPic true and
					// the dot cleared. initRightTipLogic then falls through to the text content or
					// to nothing.
					if(curMyTab.getRedTipNum() > 0) {
						curMyTab.setRedTipNum(0);
						curMyTab.setReadRedPic(true);
						curMyTab.setRedTip(0);
					} else {
						if(StringUtil.isNotEmpty(curMyTab.getImgUrl()) && !curMyTab.isReadRedPic()) {
							curMyTab.setReadRedPic(true);
							curMyTab.setRedTip(0);
						} else {
							curMyTab.setReadRedPic(true);
							if(curMyTab.getRedTip() == 1) {
								curMyTab.setRedTip(0);
							}
						}
					}
					
					// Types 1 and 2 redraw the head tips and ignore position; onClick passes 0 for
					// both.
					if(type == 1) {
						initRightTipLogic(curMyTab, null, null, ivRightPartRightIcon, null, tvRightPartRightText);
					} else if(type == 2) {
						initRightTipLogic(curMyTab, null, null, ivBottomPartRightIcon, null, tvBottomPartRightText);
					} else if(type >= 3) {
						initRightTipLogic(curMyTab, null, tvMsgTipWithNums[position], ivMsgTipWithPics[position], ivMsgTips[position], tvDefaultTips[position]);
					}

					myTabs.set(index, curMyTab);
				}

				// UserInfo is saved even when no tab matched, so the cleared new-flags persist.
				userInfo.setMyTabs(myTabs);
				userInfo.setMyCommonTabs(myCommonTabs);
				session.setUserInfo(userInfo);

				// Help is opened here only when tabs exist. When this method returns false,
				// onClick opens the chat itself, so help opens on both paths.
				if(type == 6) {
					StatisticsUtil.onEvent(MyActivity.this, "my_lxkf");
					DataSyncUtil.onEvent(MyActivity.this,
							DataSyncUtil.PAGE_MY,
							DataSyncUtil.MY_EVENT_IDS[3]);

					// 切换到新的客服模块
					if(curMyTab != null && StringUtil.isNotEmpty(curMyTab.getTargetUrl())) {
						JumpUtil.openUrlWithType(MyActivity.this, curMyTab.getTargetUrl(), "",1);
					}else{
						CustomerServiceHelper.getInstance().startChat(this, null, "我的");
					}
				}

				bClicked = true;
			}
			
			return bClicked;
		} catch (Exception e) {
			e.printStackTrace();
			
	    	// 捕捉异常
	    	StatisticsUtil.reportTryCatchException(MyActivity.this, e);
	    	
			return false;
		}
	}
	
	/**
	 * 功能: 统计我常用模块点击<br/>
	 * 简述: 统计我常用模块点击<br/>
	 */
	private void onClickMyCommonTab(int type, int position) {
		try {
			if(userInfo != null && myCommonTabs != null && myCommonTabs.size() > 0) {
				// temp holds the same element references as myCommonTabs; after the loop, its
				// contents replace those of myCommonTabs.
				if(temp == null) {
					temp = new ArrayList<MyCommonTab>();
				 } else {
					 temp.clear();
				 }
				 temp.addAll(myCommonTabs);
				MyCommonTab curMyCommonTab = null;
				int index = 0;
				for (int i = 0; i < myCommonTabs.size(); i++) {
					MyCommonTab myCommonTab = myCommonTabs.get(i);
					if(myCommonTab != null) {
						myCommonTab.setNewRedPic(false);
						myCommonTab.setNewGeneralRedTip(false);
						if(myCommonTab.getType() == type) {
							if(myCommonTab.getSkipStatus()==0){
								ToastUtil.getInstance(this).showShort(getResources().getString(R.string.my_item_no_click_tip));
								return;
							}
							index = i;
							curMyCommonTab = myCommonTab;
						} 

						temp.set(i, myCommonTab);
					}
				}

				 if(temp != null && temp.size() > 0) {
					 myCommonTabs.clear();
					 myCommonTabs.addAll(temp);
				 }

				if(myTabs != null) {
					for (int i = 0; i < myTabs.size(); i++) {
						MyTab myTab = myTabs.get(i);
						if(myTab != null) {
							myTab.setNewRedPic(false);
							myTab.setNewGeneralRedTip(false);
							myTabs.set(i, myTab);
						}
					}
				}

				// Saved here with the cleared flags, and saved again below once the clicked slot
				// is marked read.
				userInfo.setMyCommonTabs(myCommonTabs);
				userInfo.setMyTabs(myTabs);
				session.setUserInfo(userInfo);

				if(curMyCommonTab != null) {
					// Same subtraction and read-marking as in onClickMyTab, so the tip falls back
					// to text content or nothing.
					session.setTotalRedMsgTipNum(session.getTotalRedMsgTipNum() - curMyCommonTab.getRedTipNum());
					session.setShowGeneralRedTip(false);
					EventBusHelper.getInstance().postEvent("event_bus_key_refresh_my_tab");
					if(curMyCommonTab.getRedTipNum() > 0) {
						curMyCommonTab.setRedTipNum(0);
						curMyCommonTab.setReadRedPic(true);
						curMyCommonTab.setRedTip(0);
					} else {
						if(StringUtil.isNotEmpty(curMyCommonTab.getImgUrl()) && !curMyCommonTab.isReadRedPic()) {
							curMyCommonTab.setReadRedPic(true);
							curMyCommonTab.setRedTip(0);
						} else {
							curMyCommonTab.setReadRedPic(true);
							if(curMyCommonTab.getRedTip() == 1) {
								curMyCommonTab.setRedTip(0);
							}
						}
					}

					initRightTipLogic(null, curMyCommonTab, tvMsgTipWithNums[position], ivMsgTipWithPics[position], ivMsgTips[position], tvDefaultTips[position]);
					myCommonTabs.set(index, curMyCommonTab);
					userInfo.setMyCommonTabs(myCommonTabs);
					session.setUserInfo(userInfo);

					int myCommonItemType = curMyCommonTab.getType();
					// Type 10, the cart, only records statistics under its name. Every other type
					// also records a ClickTracker event (types 8 and 9, with a fixed label when
					// the name is empty) and then opens the slot's target URL, if it has one.
					if (myCommonItemType == 10) {
						StatisticsUtil.onEvent(MyActivity.this, StatisticsUtil.EVENT_PREFIX_MY_ITEM+"_10", curMyCommonTab.getName());
						DataSyncUtil.onEvent(MyActivity.this, curMyCommonTab.getName(), curMyCommonTab.getName());
					}else {
						String name = curMyCommonTab.getName();
						if (myCommonItemType == 8) {
						    ClickTracker.trackClick(ClickTracker.MODULE_MY, "", "my",
                                    StringUtil.isNotEmpty(name) ? name : "my_common_item_1");
                        } else if (myCommonItemType == 9) {
                            ClickTracker.trackClick(ClickTracker.MODULE_MY, "", "my",
                                    StringUtil.isNotEmpty(name) ? name : "my_common_item_2");
                        }
						String curMyTabName = String.valueOf(curMyCommonTab.getType());
						StatisticsUtil.onEvent(MyActivity.this, StatisticsUtil.EVENT_PREFIX_MY_ITEM+"_"+curMyTabName, curMyCommonTab.getName());
						DataSyncUtil.onEvent(MyActivity.this, curMyCommonTab.getName(), curMyCommonTab.getName());

	                    String url = curMyCommonTab.getTargetUrl();
	                    if(StringUtil.isNotEmpty(url)) {
	                        // A URL containing usertype in any letter case goes to GendanManager's
	                        // link handling. Any other URL passes through StringUtils.checkUnid
	                        // and getBasicUrl before opening.
	                        if(url.toLowerCase().contains("usertype")){
	                            GendanManager.getInstance(this).goToGendangLink(this, url, "");
	                        }else{
	                            String tempUrl = StringUtils.checkUnid(this, url);
	                            url = StringUtils.getBasicUrl(this, tempUrl);
	                            JumpUtil.openUrl((Context) this, url, "");
	                        }
	                    }
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			
	    	// 捕捉异常
	    	StatisticsUtil.reportTryCatchException(MyActivity.this, e);
		}
	}
	
	/**
	 * Every key is forwarded to the parent activity, so this page must be hosted inside an
	 * ActivityGroup; getParent() returns null when it is launched on its own.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 解决ActivityGroup的“Back”按钮
		return getParent().onKeyDown(keyCode, event);
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlMyHeadTopPart: // 账户
			ClickTracker.trackPage(ClickTracker.MODULE_MY, "my", "my_money");
			onClickMyTab(1, 0);
			// The account URL is built from the session token, the encrypted user id and a device
			// id. When the session has no device id, the value from com.wbtech.ums.g.p() is used.
			String encodedUserId = UserAnalytics.encryptUserId(session.getUserId());
			String deviceId = session.getDeviceId();
			if(!StringUtil.isNotEmpty(deviceId)){
				deviceId = com.wbtech.ums.g.p();
			}
			String myReturnmoney = ApiUrlProvider.getInstance().getTokenUrl(session.getToken(),encodedUserId,deviceId);
			DataSyncUtil.onEvent(MyActivity.this, DataSyncUtil.MONEY_TYPE, "账户");
			StatisticsUtil.onEvent(MyActivity.this, StatisticsUtil.EVENT_PREFIX_MY_ITEM, "账户");
			JumpUtil.openAccountUrl(MyActivity.this, myReturnmoney, "");
			break;
		case R.id.rlMyHeadBottomPart: // 待返利订单
			onClickMyTab(2, 0);
			ClickTracker.trackPage(ClickTracker.MODULE_MY, "my", "my_order");
			DataSyncUtil.onEvent(MyActivity.this, DataSyncUtil.MONEY_TYPE, "未确认金额");
			StatisticsUtil.onEvent(MyActivity.this, "my_dd");

			String pendingOrderUrl = ApiUrlProvider.getInstance().getPendingOrderUrl(this);
			switchMyOrderActivity(pendingOrderUrl);
			break;
		case R.id.myOrder: // 我的订单
			ClickTracker.trackPage(ClickTracker.MODULE_MY, "my", "my_order");
			onClickMyTab(3, 0);
			StatisticsUtil.onEvent(MyActivity.this, "my_dd", "我的订单");
			DataSyncUtil.onEvent(MyActivity.this,
					DataSyncUtil.PAGE_MY,
					DataSyncUtil.MY_EVENT_IDS[0]);
			StatisticsUtil.onEvent(MyActivity.this, "my_dd");
			String myOrderUrl = ApiUrlProvider.getInstance().getOrderUrl(this);
			switchMyOrderActivity(myOrderUrl);

			break;
		case R.id.myRedPacket: // 我的红包
			ClickTracker.trackPage(ClickTracker.MODULE_MY, "my", "my_packet");
			onClickMyTab(4, 1);
			StatisticsUtil.onEvent(MyActivity.this, "my_redpackget", "我的红包");
			DataSyncUtil.onEvent(MyActivity.this,
                    DataSyncUtil.PAGE_MY,
                    DataSyncUtil.MY_EVENT_IDS[1]);

			String myRedPacketUrl = ApiUrlProvider.getInstance().getRedPacketUrl(session.getToken());
			JumpUtil.openUrlWithTag(MyActivity.this, myRedPacketUrl, "我的红包","myhongbao");
			break;
		case R.id.inviteRewards: // 超级会员
			ClickTracker.trackPage(ClickTracker.MODULE_MY, "my", "my_super");
			onClickMyTab(5, 2);
			StatisticsUtil.onEvent(MyActivity.this, "my_invite_reward", "邀请有奖");
			DataSyncUtil.onEvent(MyActivity.this,
                    DataSyncUtil.PAGE_MY,
                    DataSyncUtil.MY_EVENT_IDS[2]);
			// Clears the stored invite-news value for this user before navigating. A logged-out
			// user gets the login screen instead of the member page.
			session.setMyYaoQingNews(session.getUserId(), 0);
			// 判断用户是否登录，如果已经登录则直接打开超级会员链接，否则打开登录界面
			if(session.isLogin()) {
				JumpUtil.openUrlWithTag(MyActivity.this, ApiUrlProvider.getInstance().getSuperVipUrl(session.getToken()), "超级会员","");
			} else {
				JumpUtil.openLogin(MyActivity.this, true, 0, null, null, null);
			}
			break;
		case R.id.contactService: // 帮助与反馈
			ClickTracker.trackPage(ClickTracker.MODULE_MY, "my", "my_help");
			if(!onClickMyTab(6, 3)) {
				StatisticsUtil.onEvent(MyActivity.this, "my_lxkf");
				DataSyncUtil.onEvent(MyActivity.this,
                        DataSyncUtil.PAGE_MY,
                        DataSyncUtil.MY_EVENT_IDS[3]);
				CustomerServiceHelper.getInstance().startChat(this, null, "我的");
			}

			break;
		case R.id.myCart: // 购物车
			// The cart is a server-driven slot: common type 10 at index 7.
			onClickMyCommonTab(10, 7);
			break;
		case R.id.setting: // 设置
			ClickTracker.trackPage(ClickTracker.MODULE_MY, "my", "my_set");
			onClickMyTab(7, 4);
			StatisticsUtil.onEvent(MyActivity.this, "my_sz");
			DataSyncUtil.onEvent(MyActivity.this,
                    DataSyncUtil.PAGE_MY,
                    DataSyncUtil.MY_EVENT_IDS[4]);
			JumpUtil.openSettings(this);

			break;
		case R.id.standbyOne: // 备用模块一
			onClickMyCommonTab(8, 5);
			break;
		case R.id.standbyTwo: // 备用模块二
			onClickMyCommonTab(9, 6);
			break;
		case R.id.iv_super: // 超级会员标识
			// The badge link opens only when it is a valid URL, with its token parameter replaced
			// by the session token.
			if(CheckUtil.isValidUrl(mSuperUrl)) {
				ClickTracker.trackPage(ClickTracker.MODULE_MY, "my", "my_supertop");
				JumpUtil.openUrlWithTag(this, StringUtils.replaceTokenReg(mSuperUrl, "token", session.getToken()), "", "");
			}
			break;
		case R.id.ll_nick:
		case R.id.iv_head:
		case R.id.tv_user_name:
			JumpUtil.openUserProfile(this);
			break;
		case R.id.btn_open_tip:
		// Both the tip bar's button and its text open the system permission page through the
		// shared helper.
		case R.id.tv_my_noti_tips:
			StatisticsUtil.onEvent(mActivity, StatisticsUtil.EVENT_NOTI_OPEN);
			if (mPermissionPageUtil == null){
				mPermissionPageUtil = new PermissionPageUtil(this);
			}
			mPermissionPageUtil.openPermissionPage();
			break;
		case R.id.iv_close_noti_tip:
			// Storing 1 stops checkNotiSwitch from showing the bar again, even while notifications
			// stay off.
			linNotiTip.setVisibility(View.GONE);
			session.setMyNotiTip(1);
			StatisticsUtil.onEvent(mActivity, StatisticsUtil.EVENT_NOTI_CLOSE);
			break;

		default:
			break;
		}
	}

	/**
	 * 跳转到我的订单页面
	 */
	public void switchMyOrderActivity(String url){
		if ("1".equals(session.getShowTaOrderPageEnter())){
			ClickUtil.getEncryptedUnid(mContext, new EncryptyUnidCallBack() {
				@Override
				public void onSuccess(String result) {
					String originUrl = url;
					String unidUrl = ApiUrlProvider.getInstance().getUnidBaseUrl()+"unid="+result;
					ArrayList<String> list = new ArrayList<>();
					list.add(originUrl);
					list.add(unidUrl);
					JumpUtil.openUrlList(MyActivity.this, list, null);
				}

				@Override
				public void onFail(String result) {
					JumpUtil.openOrderList(MyActivity.this, url, "我的订单");
				}
			});
		}else {
			JumpUtil.openOrderList(MyActivity.this, url, "我的订单");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from EventBus and cancels the cached push dialog, so the dialog does not
		// outlive the activity.
		EventBusHelper.unregister(this);
		if(mPushDialog != null){
			mPushDialog.cancel();
			mPushDialog = null;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case RETUEN_FOR_LOGIN: // 返回登录界面
			if(resultCode == RESULT_CANCELED && intent != null) {
				boolean isLogin = intent.getBooleanExtra("if_login",
						false);
				if(isLogin) {
                    String token = session.getToken();
                    if(StringUtil.isNotEmpty(token)) {
                        LogUtil.d("my isSigned:"+session.getIsSigned());
                        SignInHelper.requestServerTime(new SignInCallback() {
                            @Override
                            public void onServerTime(final long netTime) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 只做签到状态判断，不再弹出签到提示
                                        if("True".equals(session.getIsSigned())
                                                || !SignInHelper.isSameDay(session.getSignInTime(token), netTime)
                                                || MyActivity.this.isFinishing()) {
                                        }
                                    }
                                });
                            }
                        });
                    }
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化BadgeView
	 */
	private void showTvMsgTipNum(BadgeView tvMsgTip, int num) {
		// Counts above 99 show the text 99+: 100 renders as 99+, while 99 renders as 99. A null
		// badge, as passed for the head tips, is skipped.
		if(tvMsgTip != null) {
			if(num > 99) {
				tvMsgTip.setBadgeCount("99+");
			} else {
				tvMsgTip.setBadgeCount(num);
			}
			
			tvMsgTip.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏BadgeView
	 */
	private void hideTvMsgTipNum(BadgeView tvMsgTip) {
		if(tvMsgTip != null) {
			tvMsgTip.setVisibility(View.GONE);
		}
	}
	
	private void showIvMsgTipPic(ImageView ivMsgTip, String url) {
		if(ivMsgTip != null) {
			// Loads the tip picture with width 0 and height px2dp_84, read from the application's
			// resources.
			ImageLoader.displayWithSize(url, ivMsgTip, 0, (int)QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.px2dp_84));
			ivMsgTip.setVisibility(View.VISIBLE);
		}
	}
	
	private void hideIvMsgTipPic(ImageView ivMsgTip) {
		if(ivMsgTip != null) {
			ivMsgTip.setVisibility(View.GONE);
		}
	}
	
	private void showIvMsgTip(ImageView ivMsgTip) {
		if(ivMsgTip != null) {
			ivMsgTip.setVisibility(View.VISIBLE);
		}
	}
	
	private void hideIvMsgTip(ImageView ivMsgTip) {
		if(ivMsgTip != null) {
			ivMsgTip.setVisibility(View.GONE);
		}
	}

	/**
	 * 默认提示文案
	 */
	private void showTvDefaultText(TextView tvDefaultTip, String defaultText) {
		if(tvDefaultTip != null) {
			tvDefaultTip.setText(""+defaultText);
			tvDefaultTip.setVisibility(View.VISIBLE);
		}
	}
	
	private void hideTvDefaultText(TextView tvDefaultTip) {
		if(tvDefaultTip != null) {
			tvDefaultTip.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示备用空间One
	 */
	public void showStandbyOne() {
	    if(linStandbyOne != null) {
            linStandbyOne.setVisibility(View.VISIBLE);
        }
    }

    public void hideStandbyOne() {
        if(linStandbyOne != null) {
            linStandbyOne.setVisibility(View.GONE);
        }
    }


    /**
     * 显示备用空间Two
     */
    public void showStandbyTwo() {
        if(linStandbyTwo != null) {
            linStandbyTwo.setVisibility(View.VISIBLE);
        }
    }

    public void hideStandbyTwo() {
        if(linStandbyTwo != null) {
            linStandbyTwo.setVisibility(View.GONE);
        }
    }
	/**
	 * 显示备用空间Three
	 */
	public void showStandbyThree() {
		if(linStandbyThree != null) {
			linStandbyThree.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 隐藏备用空间Three
	 */
	public void hideStandbyTree() {
		if(linStandbyThree != null) {
			linStandbyThree.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the tip bar only when notifications are disabled and the user has not closed the bar
	 * (session value 0). An exception leaves the bar as it was.
	 */
	private void checkNotiSwitch(){
		try {
			if(linNotiTip != null){
				boolean isNotify = NotificationUtil.isNotificationEnabled(mActivity);
				int showNotiSwitchTip = session.getMyNotiTip();
				if(!isNotify && showNotiSwitchTip == 0){
					linNotiTip.setVisibility(View.VISIBLE);
					StatisticsUtil.onEvent(mActivity, StatisticsUtil.EVENT_NOTI_SHOW);
				}else{
					linNotiTip.setVisibility(View.GONE);
				}
			}
		}catch (Exception e){

		}
	}
}
