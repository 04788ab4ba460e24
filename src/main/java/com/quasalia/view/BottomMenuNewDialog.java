/*
 * Shows a bottom-sheet menu of share targets and page actions, builds which items and bars are
 * visible from menu configs kept in the session, and sends shares through ShareSdkUtils. The
 * constructor inflates the layout, wires clicks and sets up the window. Callers then pick a menu
 * with showMenuByType or showMenuBySelection and open the sheet with showShare. A share click runs
 * shareTo, which either sends the given Share or asks the web page client to supply it, then hides
 * the sheet and shows a waiting dialog. The context must be an Activity, because several methods
 * cast it to check isFinishing.
 */
package com.quasalia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.BottomMenu;
import com.quasalia.entity.BottomMenuLine;
import com.quasalia.entity.Share;
import com.quasalia.ui.account.utils.ThirdPartyAppChecker;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.UmengEventTracker;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.utils.share.callback.HandlerCallback;
import com.quasalia.utils.share.callback.SendCallBack;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.LogUtil;
import com.library.util.NetUtil;

import java.util.List;

public class BottomMenuNewDialog {

	/**
	 * Set to null by release; show and dismiss calls after that do nothing.
	 */
	private Dialog dialog;// 对话框
	private Context context;// 用于加载view
	private String url;
	private Share share;
    /**
     * Set by applyMenu when the chosen config leaves nothing for the bottom bar, including the
     * case where its only item is the refresh item moved to the top bar text.
     */
    private boolean menuEmpty = false;
    /**
     * Both views are passed in by showMenuByType; applyMenu toggles them and reports their
     * visibility through dialogListener.
     */
    private View bottomBarView; // 底部bar的整个布局
    private TextView topBarText;
    /**
     * Set by menu line type 9 and cleared by hideAllLines; while true, the weixin icon shares with
     * type 10 instead of 7.
     */
    private boolean isMomentsMode = false;
    private boolean collected = false;
    /**
     * Becomes true on the first showMenuByType call and is never cleared.
     */
    private boolean menuInitialized = false;
    public static final int MENU_CODE_17 = 17;
    public static final int MENU_CODE_18 = 18;
    public static final int MENU_CODE_11 = 11;
    /**
     * Passed to every ShareSdkUtils.sendShare call; it stays null unless the context implements
     * one of the two callback interfaces.
     */
    private ShareSdkUtils.ISendCallBack sendCallback;

	// 视图内的控件
	private LinearLayout menuMainLayout;
	private LinearLayout cancelLayout;
	private LinearLayout circleFriendLayout;
	private LinearLayout weixinLayout;
	private LinearLayout qqLayout;
	private LinearLayout sinaWeiboLayout;
	private LinearLayout rewardRuleLayout;
	private LinearLayout refreshLayout;
	private LinearLayout reportLayout;
    private LinearLayout copyLayout;
	private LinearLayout qzoneLayout;
	private LinearLayout dingtalkLayout;
	private LinearLayout collectionLayout;

	private Button cancelButton;
	private ImageView circleFriendImage;
	private ImageView weixinImage;
	private ImageView qqImage;
	private ImageView dingtalkImage;
	private ImageView qzoneImage;
	private ImageView sinaWeiboImage;
	private ImageView rewardRuleImage;
	private ImageView refreshImage;
	private ImageView reportImage;
	private ImageView copyImage;
	private ImageView collectionImage;
	private TextView collectText;
	private HorizontalScrollView secondBarMenu;
	private HorizontalScrollView firstBarMenu;

	private BottomMenuDialogListener dialogListener;
	private BottomMenuDialogClickListener dialogClickListener;

	private BottomMenuItemOnclickListener itemClickListener;// 为对话框内的控件注册的监听器
	/**
	 * Supplied by the caller and bound only to the refresh and report icons, so those two actions
	 * are handled outside this class.
	 */
	private View.OnClickListener listener;// "刷新"、"举报"注册的监听器

	private WebView webView;
	private BaseWebViewClient webViewClient;
	private Dialog waitDialog;
	private HandlerCallback handlerCallback;

	/**
	 * Extra value from a type 9 menu line, forwarded as the third argument of sendShare.
	 */
	private String param;

	/**
	 * 分享对话框构造函数
	 */
	public BottomMenuNewDialog(Context context, View.OnClickListener listener) {
		this.context = context;
		// The wait dialog is built up front so shareTo can show it right after sending; release
		// clears it and showProgress builds it again.
		if (waitDialog == null) {
			waitDialog = DialogUtil.createLoadingDialog(context, context.getResources().getString(R.string.share_wait_process), true);
		}
		this.listener = listener;
		// When the context is an InnerCallback, the second branch replaces the callback set here
		// with one built on HandlerCallback, so that wrapper wins when both interfaces apply.
		if (context instanceof Handler.Callback) {
			this.sendCallback = new SendCallBack((Handler.Callback) context);
		}
		if (context instanceof HandlerCallback.InnerCallback) {
			// This cast throws if the context implements InnerCallback but is not an Activity.
			this.handlerCallback = new HandlerCallback((Activity) context, (HandlerCallback.InnerCallback) context);
			this.sendCallback = new SendCallBack(handlerCallback);
		}
		// 以指定样式加载控件布局
		View view = LayoutInflater.from(context).inflate(R.layout.bottom_menu_new_dialog, null);
		// 初始化dialog布局
		dialog = new Dialog(context, R.style.bottom_dialog);
		menuMainLayout = (LinearLayout) view.findViewById(R.id.linMenuMain);
		// The main menu and cancel row start hidden; setFirstBarVisible and setSecondBarVisible
		// reveal them only once a config line fills a bar.
		menuMainLayout.setVisibility(View.GONE);
		cancelLayout = (LinearLayout) view.findViewById(R.id.linCancle);
		cancelLayout.setVisibility(View.GONE);
		circleFriendLayout = (LinearLayout) view
				.findViewById(R.id.linearLayout_ciclefriend);
		weixinLayout = (LinearLayout) view
				.findViewById(R.id.linearLayout_weixin);
		qqLayout = (LinearLayout) view.findViewById(R.id.linearLayout_qq);

		sinaWeiboLayout = (LinearLayout) view
				.findViewById(R.id.LinearLayout_sinaweibo);
		qzoneLayout = (LinearLayout)view.findViewById(R.id.linearLayout_qzone);
		dingtalkLayout = (LinearLayout)view.findViewById(R.id.LinearLayout_dingtalk);
		rewardRuleLayout = (LinearLayout) view
				.findViewById(R.id.linRewardRule);
		refreshLayout = (LinearLayout) view.findViewById(R.id.linRefresh);
		reportLayout = (LinearLayout) view.findViewById(R.id.linReport);
		copyLayout = (LinearLayout) view.findViewById(R.id.linCopy);
		collectionLayout = (LinearLayout) view.findViewById(R.id.linCollection);

		cancelButton = (Button) view.findViewById(R.id.share_cancel);
        firstBarMenu = (HorizontalScrollView) view
                .findViewById(R.id.firstBarMenu);
		secondBarMenu = (HorizontalScrollView)view.findViewById(R.id.secondBarMenu);
		circleFriendImage = (ImageView) view
				.findViewById(R.id.ImageView_ciclefriend);
		weixinImage = (ImageView) view.findViewById(R.id.ImageView_weixin);
		qqImage = (ImageView) view.findViewById(R.id.ImageView_qq);
		dingtalkImage = (ImageView)view.findViewById(R.id.ImageView_dingtalk);
		qzoneImage = (ImageView)view.findViewById(R.id.ImageView_qzone);
		sinaWeiboImage = (ImageView) view
				.findViewById(R.id.ImageView_sinaweibo);
		rewardRuleImage = (ImageView) view
				.findViewById(R.id.imgBtnRewardRule);
		refreshImage = (ImageView) view.findViewById(R.id.imgBtnRefresh);
		reportImage = (ImageView) view.findViewById(R.id.imgBtnReport);
		copyImage = (ImageView) view.findViewById(R.id.imgBtnCopy);
		collectionImage = (ImageView) view.findViewById(R.id.imgBtnCollection);
		collectText = (TextView) view.findViewById(R.id.tvCollect);

		// 设置控件的宽度
		adjustItemWidth();

		itemClickListener = new BottomMenuItemOnclickListener();
		circleFriendImage.setOnClickListener(itemClickListener);
		weixinImage.setOnClickListener(itemClickListener);
		qqImage.setOnClickListener(itemClickListener);
		sinaWeiboImage.setOnClickListener(itemClickListener);
		rewardRuleImage.setOnClickListener(itemClickListener);
		// Refresh and report go to the caller's listener; every other icon goes to the internal
		// item listener.
		refreshImage.setOnClickListener(listener);
		reportImage.setOnClickListener(listener);
		copyImage.setOnClickListener(itemClickListener);
		cancelButton.setOnClickListener(itemClickListener);
		cancelLayout.setOnClickListener(itemClickListener);
		qzoneImage.setOnClickListener(itemClickListener);
		dingtalkImage.setOnClickListener(itemClickListener);
		collectionImage.setOnClickListener(itemClickListener);
		// 获取window，并设置窗口属性
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		// 设置有效显示面积为全屏面积
		int screemwidth = Session.newInstance(context).getDevWidth();
		// The window fills the screen so the transparent area above the sheet can take outside
		// touches, which setCanceledOnTouchOutside turns into a cancel.
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		LinearLayout.LayoutParams cancelLp = (LinearLayout.LayoutParams) cancelLayout
				.getLayoutParams();
		// The cancel row is given the full device width in pixels from the session, independent of
		// the horizontal scroll bars.
		cancelLp.width = screemwidth;
		cancelLayout.setLayoutParams(cancelLp);

		window.setBackgroundDrawableResource(R.color.transparent);
		window.setAttributes(lp);
		LinearLayout.LayoutParams linearLayoutParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		window.setContentView(view, linearLayoutParms);
		// 点击窗口外部时隐藏窗口
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Checks that QQ is installed first; if it is not, a toast is shown and the sheet is closed
	 * without sending.
	 */
	void shareQq() {
		if (ThirdPartyAppChecker.isQqInstalled(context)) {
			Session.newInstance(context).setIsShareThirdPlatform(true);
			// The label goes only to the event tracker in shareTo; the number is the share type
			// handed to ShareSdkUtils.
			shareTo("QQ好友", 2);
		} else {
			ToastUtil.getInstance(context).showShort("未安装qq");
			hideAndResetScroll();
		}
	}

	void shareQzone() {
		if (ThirdPartyAppChecker.isQqInstalled(context)) {
			Session.newInstance(context).setIsShareThirdPlatform(true);
			shareTo("QQ空间", 8);
		} else {
			ToastUtil.getInstance(context).showShort("未安装qq");
			hideAndResetScroll();
		}
	}

	/**
	 * Checks for the DingTalk package by name before sharing, and otherwise shows a toast and
	 * closes the sheet.
	 */
	void shareDingTalk() {
		if (AppUtils.isAppInstalled(context, "com.alibaba.android.rimet")) {
			Session.newInstance(context).setIsShareThirdPlatform(true);
			shareTo("钉钉", 11);
		}else {
			ToastUtil.getInstance(context).showShort("未安装钉钉");
			hideAndResetScroll();
		}
	}

	/**
	 * Weibo, WeChat and Moments are sent without checking whether the app is installed.
	 */
	void shareWeibo() {
		Session.newInstance(context).setIsShareThirdPlatform(true);
		shareTo("微博", 3);
	}

	void shareWeixin() {
		Session.newInstance(context).setIsShareThirdPlatform(true);
		shareTo("微信", 7);
	}

	private void shareWeixinFriends() {
		Session.newInstance(context).setIsShareThirdPlatform(true);
		shareTo("微信", 10);
	}

	void shareMoments() {
		Session.newInstance(context).setIsShareThirdPlatform(true);
		shareTo("朋友圈", 9);
	}

	/**
	 * Guards run in this order: page still loading, repeated tap within 1000 ms, no network. Any
	 * one of them stops the share without closing the sheet. For example, a tap while the web
	 * client reports not loaded shows the "too fast" toast and returns.
	 */
	private void shareTo(String shareTo, int shareType) {
		if (webViewClient != null) {
			if (!webViewClient.isLoaded()) {
				ToastUtil.getInstance(context.getApplicationContext()).showShort("操作太快咯，请稍后再试");
				return;
			}
		}
		if (BaseUtil.isFastClick(1000)) {
			return;
		}
		boolean isConnect = NetUtil.isConnected(context);
		if (!isConnect) {
			ToastUtil.getInstance().showShort(
					context.getResources().getString(R.string.no_network));
			return;
		}
		// Tracks the share only when a valid URL was passed to showShare; the share itself goes
		// ahead either way.
		if (TextFormatUtils.isValidText(url)) {
			UmengEventTracker.onShare(context, url, shareTo);
		}
		// A Share given to showShare is sent directly; the sheet closes and the wait dialog
		// appears unless the Activity is finishing.
		if (share != null) {
			ShareSdkUtils.getInstance().sendShare(share, shareType, this.param, sendCallback);
			hideAndResetScroll();
			if (!((Activity) context).isFinishing()) {
				if (waitDialog != null && !waitDialog.isShowing()) {
					waitDialog.show();
				}
			}
		} else {
			// 由网页读取分享数据
			if (webViewClient != null) {
				// The page is asked to provide the share data for this type; the sheet is not
				// closed here and no wait dialog is shown on this path.
				webViewClient.readShareFromHtml(shareType, 1);
			} else {
				// Without a Share or a web client, a null Share is sent with the same type, param
				// and callback.
				ShareSdkUtils.getInstance().sendShare(null, shareType,this.param,sendCallback);
				hideAndResetScroll();
				if (!((Activity) context).isFinishing()) {
					if (waitDialog != null && !waitDialog.isShowing()) {
						waitDialog.show();
					}
				}
			}

		}
	}

	/**
	 * Copies the web client's current URL only when a client was given to showShare; the sheet
	 * closes either way.
	 */
	void copyLink() {
		if (webViewClient != null) {
			String currentUrl = webViewClient.getCurrentUrl();
			StringUtils.copy(currentUrl,context);
			ToastUtil.getInstance(context).showShort("复制成功");
		}
		hideAndResetScroll();
	}

	/**
	 * 实现对话框内控件的单击响应
	 */
	private class BottomMenuItemOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ImageView_ciclefriend:
					shareMoments();
					break;
				case R.id.ImageView_dingtalk:
					shareDingTalk();
					break;
				case R.id.ImageView_qq:
					shareQq();
					break;
				case R.id.ImageView_qzone:
					shareQzone();
					break;
				case R.id.ImageView_sinaweibo:
					shareWeibo();
					break;
				case R.id.ImageView_weixin:
					// In moments mode the same WeChat icon shares with type 10 through
					// shareWeixinFriends.
					if (isMomentsMode) {
						shareWeixinFriends();
						break;
					}
					shareWeixin();
					break;
				case R.id.imgBtnRewardRule:
					// 钞包规则
					PageJumpUtil.openBrowser(context, QuasaliaApiUrls.getInstance2().getAwardRule(), context.getString(R.string.award_rule));
					dismiss();
					break;
				// Tapping the cancel row or the cancel button both close the sheet and scroll the
				// first bar back to its start.
				case R.id.linCancle:
				case R.id.share_cancel:
					hideAndResetScroll();
					break;
				case R.id.imgBtnCopy:
					// Copy and collection check the network here because they do not pass through
					// shareTo's checks.
					if (!NetUtil.isConnected(context)) {
						ToastUtil.getInstance().showShort(context.getResources().getString(R.string.no_network));
						return;
					}
					copyLink();
					break;
				case R.id.imgBtnCollection:
					if (!NetUtil.isConnected(context)) {
						ToastUtil.getInstance().showShort(context.getResources().getString(R.string.no_network));
						return;
					}
					if (dialogClickListener != null) {
						// Collection only reports MENU_CODE_11 to the caller and leaves the sheet
						// open; the caller is expected to update the icon through setCollected.
						dialogClickListener.onClick(MENU_CODE_11);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Makes the layout for one config line visible; the comments give each type's item. Unknown
	 * types do nothing. Type 0 instead hides most items and leaves only copy and refresh, so its
	 * effect depends on the order lines arrive in.
	 */
	private void applyMenuLine(int lineType, String param) {
		switch (lineType) {
			case 1: // 微信朋友圈
				circleFriendLayout.setVisibility(View.VISIBLE);
				break;
			case 2: // 微信好友
				weixinLayout.setVisibility(View.VISIBLE);
				break;
			case 3: // QQ好友
				qqLayout.setVisibility(View.VISIBLE);
				break;
			case 4: // 微博
				sinaWeiboLayout.setVisibility(View.VISIBLE);
				break;
			case 6: // 复制
				copyLayout.setVisibility(View.VISIBLE);
				break;
			// Type 9 shows the WeChat item in moments mode and stores the line's param for later
			// sends.
			case 9:
				isMomentsMode = true;
				this.param = param;
				weixinLayout.setVisibility(View.VISIBLE);
				break;
			case 10: // QQ空间
				qzoneLayout.setVisibility(View.VISIBLE);
				break;
			case 7: // 刷新
				refreshLayout.setVisibility(View.VISIBLE);
				break;
			case 0: // 只显示复制和刷新
				circleFriendLayout.setVisibility(View.GONE);
				weixinLayout.setVisibility(View.GONE);
				qqLayout.setVisibility(View.GONE);
				sinaWeiboLayout.setVisibility(View.GONE);
				rewardRuleLayout.setVisibility(View.GONE);
				copyLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.VISIBLE);
				reportLayout.setVisibility(View.GONE);
				break;
			case 11: // 钉钉
				dingtalkLayout.setVisibility(View.VISIBLE);
				break;
			case 12: // 收藏
				collectionLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

	/**
	 * Reports the current visibility codes of the top bar text and the bottom bar; skipped unless
	 * the listener and both views are set.
	 */
	private void notifyTopBarStatus() {
		if (this.dialogListener == null) return;
		if (this.bottomBarView == null) return;
		if (this.topBarText == null) return;
		this.dialogListener.topBarRightBtnStatus(topBarText.getVisibility(), bottomBarView.getVisibility());
	}

    /**
     * Unlike dismiss alone, this resets the first bar's scroll even when the sheet is not showing.
     */
    private void hideAndResetScroll() {
        dismiss();
        if (firstBarMenu != null) {
            firstBarMenu.scrollTo(0, 0);
        }
    }

	/**
	 * Called before each config is applied so items from a previous menu do not remain; it clears
	 * moments mode and param and hides eight item layouts.
	 */
	private void hideAllLines() {
		isMomentsMode = false;
		this.param = null;
		circleFriendLayout.setVisibility(View.GONE);
		weixinLayout.setVisibility(View.GONE);
		qqLayout.setVisibility(View.GONE);
		sinaWeiboLayout.setVisibility(View.GONE);
		rewardRuleLayout.setVisibility(View.GONE);
		copyLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
		reportLayout.setVisibility(View.GONE);
	}

    /**
     * Counts entries in each line list, including null ones, to pick the layout. Example: two
     * entries in line1 and none in line2 give a total of 2, so the bottom bar shows and the top
     * text hides. A single line2 entry of type 7 moves refresh to the top text, hides the bottom
     * bar and marks the menu empty.
     */
    private void applyMenu(BottomMenu bottomMenu) {
        int line1Count = 0;
        int line2Count = 0;
        hideAllLines();
        if (bottomMenu != null) {
	        List<BottomMenuLine> line1 = bottomMenu.getLine1();
	        List<BottomMenuLine> line2 = bottomMenu.getLine2();
	        // An empty or null line list hides its bar but leaves the main layout as it was.
	        if (line1 != null && line1.size() > 0) {
		        line1Count = line1.size();
		        for (int index = 0; index < line1Count; index++) {
			        BottomMenuLine line = line1.get(index);
			        if (line != null) {
				        applyMenuLine(line.getType(), line.getParam());
			        }
		        }
		        setFirstBarVisible(true);
	        } else {
		        setFirstBarVisible(false);
	        }

	        if (line2 != null && line2.size() > 0) {
		        line2Count = line2.size();
		        for (int index = 0; index < line2Count; index++) {
			        BottomMenuLine line = line2.get(index);
			        if (line != null) {
				        applyMenuLine(line.getType(), line.getParam());
			        }
		        }
		        setSecondBarVisible(true);
	        } else {
		        setSecondBarVisible(false);
	        }

	        // More than one item keeps the full bottom bar and hides the top text.
	        if (line1Count + line2Count > 1) {
		        if (bottomBarView != null) {
			        bottomBarView.setVisibility(View.VISIBLE);
		        }
		        if (topBarText != null) {
			        topBarText.setVisibility(View.GONE);
		        }
		        menuEmpty = false;
	        } else if (line1Count + line2Count == 1) {
		        if (line2Count == 1) {
			        BottomMenuLine menuLine = line2.get(0);
			        // Only a lone refresh item in line2 becomes top text; any other single item
			        // uses the bottom bar as usual.
			        if (menuLine != null && menuLine.getType() == 7) {
				        if (topBarText != null) {
					        topBarText.setVisibility(View.VISIBLE);
					        topBarText.setText("刷新");
				        }
				        if (bottomBarView != null) {
					        bottomBarView.setVisibility(View.GONE);
				        }
				        menuEmpty = true;
				        // Returns early after notifying, because the shared code below would show
				        // the bottom bar again.
				        notifyTopBarStatus();
				        return;
			        }
		        } else {
			        menuEmpty = false;
		        }
		        if (bottomBarView != null) {
			        bottomBarView.setVisibility(View.VISIBLE);
		        }
		        if (topBarText != null) {
			        topBarText.setVisibility(View.GONE);
		        }
	        } else if (line1Count + line2Count < 1) {
                if (bottomBarView != null) {
                    bottomBarView.setVisibility(View.GONE);
                }
		        if (topBarText != null) {
			        topBarText.setVisibility(View.GONE);
		        }
                menuEmpty = true;
            }
        } else {
            if (bottomBarView != null) {
                bottomBarView.setVisibility(View.GONE);
            }
	        if (topBarText != null) {
		        topBarText.setVisibility(View.GONE);
	        }
        }
		notifyTopBarStatus();
    }

	/**
	 * Showing a bar also reveals the main layout and cancel row, which start hidden; hiding a bar
	 * hides only that bar.
	 */
	private void setFirstBarVisible(boolean visible) {
		if (firstBarMenu == null || menuMainLayout == null || cancelLayout == null) {
			return;
		}
		if (visible) {
			firstBarMenu.setVisibility(View.VISIBLE);
			if (menuMainLayout.getVisibility() == View.GONE) {
				menuMainLayout.setVisibility(View.VISIBLE);
			}
			if (cancelLayout.getVisibility() == View.GONE) {
				cancelLayout.setVisibility(View.VISIBLE);
			}
		} else {
			firstBarMenu.setVisibility(View.GONE);
		}
	}

	private void setSecondBarVisible(boolean visible) {
		if (secondBarMenu == null || menuMainLayout == null || cancelLayout == null) {
			return;
		}
		if (visible) {
			int firstBarVisibility = firstBarMenu.getVisibility();
			secondBarMenu.setVisibility(View.VISIBLE);
			if (menuMainLayout.getVisibility() == View.GONE) {
				menuMainLayout.setVisibility(View.VISIBLE);
			}
			if (cancelLayout.getVisibility() == View.GONE) {
				cancelLayout.setVisibility(View.VISIBLE);
			}
		} else {
			secondBarMenu.setVisibility(View.GONE);
		}
	}

	public boolean isMenuEmpty() {
		return menuEmpty;
	}

	/**
	 * 释放dialog
	 */
	public void release() {
		// The sheet and wait dialog are dismissed only while the Activity is not finishing, but
		// both references are cleared either way.
		if (dialog != null && dialog.isShowing()) {
			if (!((Activity) context).isFinishing()) {
				dialog.dismiss();
                if (firstBarMenu != null) {
                    firstBarMenu.scrollTo(0, 0);
                }
			}
		}
		dialog = null;
		if (waitDialog != null && waitDialog.isShowing()) {
			if (!((Activity) context).isFinishing()) {
				waitDialog.dismiss();
			}
		}
		waitDialog = null;
	}

	public void setDialogClickListener(BottomMenuDialogClickListener clickListener) {
		this.dialogClickListener = clickListener;
	}

	public void setDialogListener(BottomMenuDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	/**
	 * Stores the flag and swaps the icon and label; collected shows the "uncollect" icon and the
	 * cancel-collection text.
	 */
	public void setCollected(boolean collected) {
		this.collected = collected;
		if (collected) {
			collectionImage.setImageResource(R.drawable.btn_ico_nocollect);
			collectText.setText("取消收藏");
		} else {
			collectionImage.setImageResource(R.drawable.btn_ico_collect);
			collectText.setText("收藏");
		}
	}
	/**
	 * Divides the device width by 5.5 so about five and a half items fit on screen, which shows
	 * the row can be scrolled. Example: a width of 1080 px gives 1080 / 5.5 = 196.36, truncated to
	 * 196 px per item.
	 */
	public void adjustItemWidth() {
		float itemWidth = 5.5f;
		int linWidth = (int)((float)Session.newInstance(context).getDevWidth()/itemWidth);
		LogUtil.d("BottomMenuNewDialog==>linWidth:" + linWidth);
		circleFriendLayout.getLayoutParams().width = linWidth;
		weixinLayout.getLayoutParams().width = linWidth;
		qqLayout.getLayoutParams().width = linWidth;
		qzoneLayout.getLayoutParams().width = linWidth;
		dingtalkLayout.getLayoutParams().width = linWidth;
		sinaWeiboLayout.getLayoutParams().width = linWidth;
		rewardRuleLayout.getLayoutParams().width = linWidth;
		refreshLayout.getLayoutParams().width = linWidth;
		reportLayout.getLayoutParams().width = linWidth;
		copyLayout.getLayoutParams().width = linWidth;
		collectionLayout.getLayoutParams().width = linWidth;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	/**
	 * 显示分享菜单
	 * @param share 分享内容，为空时由网页读取
	 * @param url 分享的url
	 * @param readShareFromHtml 从html中读取数据
	 *                      */
	public void showShare(Share share, String url, BaseWebViewClient readShareFromHtml) {
		this.share = share;
		this.url = url;
		this.webViewClient = readShareFromHtml;
		if (dialog != null && !dialog.isShowing()) {
			if (!((Activity) context).isFinishing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Behaves the same as showShare; the type argument is not read.
	 */
	public void showShareWithType(Share share, String url, BaseWebViewClient readShareFromHtml, @Deprecated String type) {
		this.share = share;
		this.url = url;
		this.webViewClient = readShareFromHtml;
		if (dialog != null && !dialog.isShowing()) {
			if (!((Activity) context).isFinishing()) {
				dialog.show();
			}
		}
	}

	/** The older pages' name for showShareWithType. */
	public void share(Share share, String url, BaseWebViewClient readShareFromHtml, String type) {
		showShareWithType(share, url, readShareFromHtml, type);
	}

	/**
	 * Rebuilds the wait dialog if release cleared it, and passes the new one to the handler
	 * callback so that callback can use it.
	 */
	public void showProgress() {
		if (waitDialog == null) {
			waitDialog = DialogUtil.createLoadingDialog(context, context.getResources().getString(R.string.share_wait_process), true);
			if (handlerCallback != null) {
				handlerCallback.setProgress(waitDialog);
			}
		}
		// The cast requires an Activity; nothing is shown if it is finishing.
		if (context != null) {
			if (!((Activity) context).isFinishing()) {
				waitDialog.show();
			}
		}
	}

	public void hideProgress() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	/**
	 * Only dismisses while the Activity is not finishing, and then scrolls the first bar back to
	 * its start.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			if (!((Activity) context).isFinishing()) {
				dialog.dismiss();
                if (firstBarMenu != null) {
                    firstBarMenu.scrollTo(0, 0);
                }
			}
		}
	}

	/**
	 *
	 * @param menuType 菜单类型
	 * @param bottomBarView 整个底部菜单的布局
	 * @param topBarText 顶部右边的文字
	 */
	public void showMenuByType(int menuType, View bottomBarView, TextView topBarText) {
		menuInitialized = true;
        this.bottomBarView = bottomBarView;
		this.topBarText = topBarText;
		List bottomMenuList = Session.getInstance().getBottomMenuConifgs();
		if (bottomMenuList != null) {
			// The first config whose type equals menuType wins, and later duplicates are ignored.
			for (int index = 0; index < bottomMenuList.size(); index++) {
				BottomMenu bottomMenu = (BottomMenu) bottomMenuList.get(index);
				if (bottomMenu != null && bottomMenu.getType() == menuType) {
					applyMenu(bottomMenu);
                    return;
				}
			}
			// For menuType 0 with no matching config, the config of type 14 is used instead.
			if (menuType == 0) {
				for (int index = 0; index < bottomMenuList.size(); index++) {
					BottomMenu bottomMenu = (BottomMenu) bottomMenuList.get(index);
					if (bottomMenu != null && bottomMenu.getType() == 14) {
						applyMenu(bottomMenu);
						return;
					}
				}
			}
            // With no match, applyMenu(null) hides the bottom bar and the top text.
            applyMenu(null);
		} else {
            applyMenu(null);
		}
	}
	/**
	 * 按菜单配置显示分享、刷新按钮
	 * @param isShow 为true时使用类型53的菜单配置，否则使用类型52
	 * **/
	public void showMenuBySelection(ImageView share, ImageView refresh, boolean isShow){
		int menuCode = 52;
		if(isShow){
			menuCode = 53;
		}
		List bottomMenuList = Session.getInstance().getBottomMenuConifgs();
		if (bottomMenuList != null) {
			for (int index = 0; index < bottomMenuList.size(); index++) {
				BottomMenu bottomMenu = (BottomMenu) bottomMenuList.get(index);
				if (bottomMenu != null && bottomMenu.getType() == menuCode) {
					int line1Count = 0;
					int line2Count = 0;
					hideAllLines();
					List<BottomMenuLine> line1 = bottomMenu.getLine1();
					List<BottomMenuLine> line2 = bottomMenu.getLine2();
					if (line1 != null && line1.size() > 0) {
						line1Count = line1.size();
						for (int lineIndex = 0; lineIndex < line1Count; lineIndex++) {
							BottomMenuLine line = line1.get(lineIndex);
							if (line != null) {
								applyMenuLine(line.getType(), line.getParam());
							}
						}
						setFirstBarVisible(true);
					} else {
						setFirstBarVisible(false);
					}

					if (line2 != null && line2.size() > 0) {
						line2Count = line2.size();
						for (int lineIndex = 0; lineIndex < line2Count; lineIndex++) {
							BottomMenuLine line = line2.get(lineIndex);
							if (line != null) {
								applyMenuLine(line.getType(), line.getParam());
							}
						}
						setSecondBarVisible(true);
					} else {
						setSecondBarVisible(false);
					}

					if (line1Count + line2Count > 0) {
						setViewVisibility(share, View.VISIBLE);
						setViewVisibility(refresh, View.VISIBLE);
					} else {
						setViewVisibility(share, View.GONE);
						setViewVisibility(refresh, View.GONE);
					}
					// If the list exists but has no config with this code, the icons keep their
					// current visibility.
					return;
				}
			}
		} else {
			setViewVisibility(share, View.GONE);
			setViewVisibility(refresh, View.GONE);
		}
	}

	/**
	 * Returns true while the dialog object exists, which is until release runs, not whether it is
	 * on screen.
	 */
	public boolean isShowing() {
		return dialog != null;
	}

	public boolean isCollected() {
		return collected;
	}

	public boolean isMenuInitialized() {
		return menuInitialized;
	}

	/**
	 * Receives action codes such as MENU_CODE_11 for the collection tap.
	 */
	public interface BottomMenuDialogClickListener {
		void onClick(int position);
	}

	/**
	 * Receives View visibility codes for the top bar text and the bottom bar layout after each
	 * menu is applied.
	 */
	public interface BottomMenuDialogListener {
		void topBarRightBtnStatus(int topBarRightVisibility, int bottomBarLayoutVisibility);
    }

}
