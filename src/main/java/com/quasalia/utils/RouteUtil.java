/*
 * Static helpers that open the app's screens: each one builds an explicit Intent, fills it with
 * string-keyed extras and starts it from the caller's Context or Activity. The login openers get
 * their Intent from LoginManager and return early when BaseUtil.isFastClick(1000) reports a repeat
 * tap. They start for a result and then either store the slide-in animation pair in
 * CoordinateHolder or apply it at once. Several openers branch instead: product and order openers
 * can hand a redirect or app-scheme URL to TurnChain, and the message list opens by path through
 * QuavolixDilutions. Many short overloads forward to a fuller variant with fixed defaults, and
 * openBrowserWithCallback passes its callback through a static field on BrowerActivity.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quasalia.R;
import com.quasalia.common.CoordinateHolder;
import com.quasalia.entity.AdData;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.NativeProductsDetailActivity;
import com.quasalia.ui.NewMyOrderActivity;
import com.quasalia.ui.PrivacyActivity;
import com.quasalia.ui.ProtocalActivity;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.SettingActivity;
import com.quasalia.ui.account.activity.BindPhoneNumberActivity;
import com.quasalia.ui.account.activity.UserAddressActivity;
import com.quasalia.ui.account.activity.UserInfoActivity;
import com.quasalia.ui.account.activity.UserNichenActivity;
import com.quasalia.ui.cart.CartActivity;
import com.quasalia.ui.login.LoginManager;
import com.quasalia.ui.message.activity.MessageDetailActivity;
import com.quasalia.ui.order.activity.NativeOrderListActivity;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.braribex.entity.SecondAd;
import com.talvotix.callback.FetchDataCallBack;
import com.talvotix.entity.Mall;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TurnChain;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.dalvatia.BaseBrowerActivity;
import com.dalvatia.BrowerActivity;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.ForgetPwdActivity;
import com.dalvatia.InformActivity;
import com.dalvatia.MallDetailActivity;
import com.dalvatia.MyOrderActivity;
import com.dalvatia.NoticeBuyActivity;
import com.dalvatia.SearchTaobaoResultActivity;
import com.dalvatia.TiXianActivity;
import com.dalvatia.ZenJiFenActivity;

import java.util.ArrayList;

/**
 * Has no fields and only static methods, so it is called directly and never instantiated.
 */
public class RouteUtil {

    /**
     * Passes the page URL and title under web_link and web_title, the same key pair most web-page
     * openers in this class use.
     */
    public static void openForgetPwd(Context context, String url, String title) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * Same web_link and web_title pair as openForgetPwd, aimed at InformActivity.
     */
    public static void openInform(Context context, String url, String title) {
        Intent intent = new Intent(context, InformActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * Opens the LoginManager login screen for a result, with an optional caller-defined extra, an
     * optional phone number and the register guide value. When isFastClick(1000) reports a repeat
     * tap, the method returns before building anything, so no screen starts and no result for
     * requestcode ever comes back.
     */
    public static void openRegisterForResult(Activity activity, int register_guide_value, boolean isPush, int requestcode, String intentkey, String intentvalue, String data) {
        if (com.talvotix.utils.BaseUtil.isFastClick(1000)) {
            return;
        }
        Intent intent = LoginManager.getInstance().buildLoginIntent(activity);
        // The caller's pair is added only when the key passes isValidText, so a null or empty key
        // adds nothing; the value is not checked and may be null.
        if (TextFormatUtils.isValidText(intentkey)) {
            intent.putExtra(intentkey, intentvalue);
        }
        // phone_number is written only for valid text, so the login screen gets no phone key at
        // all rather than an empty one.
        if (TextFormatUtils.isValidText(data)) {
            intent.putExtra("phone_number", data);
        }
        intent.putExtra("new_register_guide_value",register_guide_value);
        activity.startActivityForResult(intent, requestcode);
        // With isPush the enter/exit pair is stored in CoordinateHolder rather than applied here.
        // Otherwise overridePendingTransition runs right after startActivityForResult, which is
        // where Android expects a transition override.
        if (isPush) {
            CoordinateHolder.setPoint(R.anim.push_bottom_in, R.anim.no_anim);
        }else {
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        }
    }

	/**
	 * Forwards with isSmsLogin false, so the regular login intent is built and smsTabIndex is
	 * written under sms_tab_index.
	 */
	public static void openRegisterWithTabForResult(Activity activity, int register_guide_value, boolean isPush, int requestcode, String intentkey, String intentvalue, String data, int smsTabIndex) {
    	openSmsTabRegisterForResult(activity, register_guide_value, isPush, requestcode, intentkey, intentvalue, data, smsTabIndex, false);

	}

    /**
     * Same flow as openRegisterForResult, except that isSmsLogin picks LoginManager's SMS login
     * intent. tabIndex is written under sms_tab_index on every call that passes the tap guard,
     * negative values included.
     */
    public static void openSmsTabRegisterForResult(Activity activity, int register_guide_value, boolean isPush, int requestcode, String intentkey, String intentvalue, String data, int tabIndex, boolean isSmsLogin) {
        if (com.talvotix.utils.BaseUtil.isFastClick(1000)) {
            return;
        }

        Intent intent;
        if (isSmsLogin) {
            intent = LoginManager.getInstance().buildSmsLoginIntent(activity);
        }else {
            intent = LoginManager.getInstance().buildLoginIntent(activity);
        }
        if (TextFormatUtils.isValidText(intentkey)) {
            intent.putExtra(intentkey, intentvalue);
        }
        if (TextFormatUtils.isValidText(data)) {
            intent.putExtra("phone_number", data);
        }
        intent.putExtra("sms_tab_index", tabIndex);
        intent.putExtra("new_register_guide_value", register_guide_value);
        activity.startActivityForResult(intent, requestcode);

        if (isPush) {
            CoordinateHolder.setPoint(R.anim.push_bottom_in, R.anim.no_anim);
        }else {
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        }
    }

    /**
     * Login screen for a result with optional tab selection. tabIndex and direction are written
     * only when they are zero or more, so -1 leaves a key out: tabIndex 1 with direction -1 puts
     * tab_index=1 and no tab_position.
     */
    public static void openTabForResult(Activity activity, boolean isPush, int requestcode, String intentkey, String intentvalue, int tabIndex, int direction) {
		if (com.talvotix.utils.BaseUtil.isFastClick(1000)) {
			return;
		}
		Intent intent = LoginManager.getInstance().buildLoginIntent(activity);
		if (TextFormatUtils.isValidText(intentkey)) {
			intent.putExtra(intentkey, intentvalue);
		}
		if (tabIndex >= 0) {
			intent.putExtra("tab_index", tabIndex);
		}
		if (direction >= 0) {
			intent.putExtra("tab_position", direction);
		}
		activity.startActivityForResult(intent, requestcode);
		if (isPush) {
			CoordinateHolder.setPoint(R.anim.push_bottom_in, R.anim.no_anim);
		}else {
			activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
		}

	}

	/**
	 * Login screen for a result that carries one payload under cgfData; dataType chooses the type
	 * that mObject is cast to before it is stored. For example, dataType 4 casts to Mall and 13 to
	 * AdData.
	 */
	public static void openDataForResult(Activity activity, boolean isPush, int requestcode, String intentkey, String intentvalue, Object mObject, int dataType) {
		if (com.talvotix.utils.BaseUtil.isFastClick(1000)) {
			return;
		}
		Intent intent = LoginManager.getInstance().buildLoginIntent(activity);
		if (TextFormatUtils.isValidText(intentkey)) {
			intent.putExtra(intentkey, intentvalue);
		}
		Bundle bundle = new Bundle();
		// A mismatched mObject throws ClassCastException at its cast, before anything starts,
		// while a null mObject casts without error and stores null. Types 9, 11 and 12 store a
		// String through putSerializable, 14 uses putString, and all of them share the same key.
		// Values such as 5, 6 or 16 match no branch and leave the bundle empty.
		if (dataType == 1) {
			bundle.putSerializable("cgfData", (Recommand) mObject);
		} else if (dataType == 2 || dataType == 3) { // a banner, a mall banner
			bundle.putSerializable("cgfData", (java.io.Serializable) mObject);
		} else if (dataType == 4) {
			bundle.putSerializable("cgfData", (Mall) mObject);
		} else if (dataType == 7) {
			bundle.putSerializable("cgfData", (BottomTip) mObject);
		} else if (dataType == 8) {
			bundle.putSerializable("cgfData", (PinnedBanner) mObject);
		} else if (dataType == 9) {
			bundle.putSerializable("cgfData", (String) mObject);
		} else if (dataType == 10) {
			bundle.putSerializable("cgfData", (SecondAd) mObject);
		} else if (dataType == 11) {
			bundle.putSerializable("cgfData", (String) mObject);
		} else if (dataType == 12) {
			bundle.putSerializable("cgfData", (String) mObject);
		}
		else if (dataType == 13) {
			bundle.putSerializable("cgfData", (AdData) mObject);
		}
		else if (dataType == 14) {
			bundle.putString("cgfData", (String) mObject);
		} else if (dataType == 15) {
			bundle.putSerializable("cgfData", (Mall) mObject);
		}
		// The bundle is merged even when empty, so an unlisted dataType still opens the login
		// screen, just without cgfData.
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestcode);
		if (isPush) {
			CoordinateHolder.setPoint(R.anim.push_bottom_in, R.anim.no_anim);
		}else {
			activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
		}

	}

    /**
     * Same as openRegisterForResult without the register guide value: only the optional caller
     * extra and phone number are added.
     */
    public static void openPhoneForResult(Activity activity, boolean isPush, int requestcode, String intentkey, String intentvalue, String data) {
        if (com.talvotix.utils.BaseUtil.isFastClick(1000)) {
            return;
        }
        Intent intent = LoginManager.getInstance().buildLoginIntent(activity);
        if (TextFormatUtils.isValidText(intentkey)) {
            intent.putExtra(intentkey, intentvalue);
        }
        if (TextFormatUtils.isValidText(data)) {
            intent.putExtra("phone_number", data);
        }
        activity.startActivityForResult(intent, requestcode);
        if (isPush) {
            CoordinateHolder.setPoint(R.anim.push_bottom_in, R.anim.no_anim);
        }else {
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        }

    }

    /**
     * Forwards with showTopBarRightBtn true.
     */
    public static void openMallDetail(Context context, String url, String title, String mallicon) {
        openMallDetailWithTopBar(context, url, title, mallicon, true);
    }

    /**
     * BottomTip is Serializable, since openDataForResult stores it with putSerializable, so the
     * whole tip rides in the Intent under bottom_tip next to the logo.
     */
    public static void openMallDetailWithTip(Context context, String url, String title, String mallicon, BottomTip bottomTip) {
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("fan_huan_mall_logo", mallicon);
        intent.putExtra("bottom_tip",bottomTip);
        context.startActivity(intent);
    }

    /**
     * mallIdentify is stored under shop_detail_link together with percentage and logo; unlike
     * openMallDetailWithTopBar, this opener sets no topBarRightBtnEnable.
     */
    public static void openMallDetailWithPercentage(Context context, String mallIdentify, String url, String title, String percentage, String mallicon) {
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("shop_detail_link",mallIdentify);
        intent.putExtra("web_link",url);
        intent.putExtra("web_title",title);
        intent.putExtra("fan_huan_percentage",percentage);
        intent.putExtra("fan_huan_mall_logo", mallicon);
        context.startActivity(intent);
    }

    /**
     * Fullest of the URL-based mall-detail openers; showTopBarRightBtn goes under
     * topBarRightBtnEnable, and openMallDetail always passes true.
     */
    public static void openMallDetailWithTopBar(Context context, String url, String title, String mallicon, boolean showTopBarRightBtn) {
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("fan_huan_mall_logo",mallicon);
        intent.putExtra("topBarRightBtnEnable", showTopBarRightBtn);
        context.startActivity(intent);
    }

    public static void openMessageList() {
        // Opens the message list by URI through QuavolixDilutions rather than by class, so the
        // route string must match what the router registers.
        QuavolixDilutions.getInstance().openPath("quasalia:///message/list");
    }

    /**
     * The numeric type and its display text travel side by side; nothing checks that they agree.
     */
    public static void openMessageDetail(Context context, int messageType, String messageTypeText) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("messageType", messageType);
        intent.putExtra("messageTypeText", messageTypeText);
        context.startActivity(intent);
    }

    /**
     * A non-empty url that ProtocolUriManager accepts as an app scheme goes to TurnChain, and the
     * title is then unused; any other url, including an empty one, opens MyOrderActivity as a web
     * page. The app-scheme branch casts context to Activity, so a non-Activity Context there
     * throws ClassCastException.
     */
    public static void openMyOrder(Context context, String url, String title) {
        if (EmptyCheckUtil.isNotEmpty(url) && ProtocolUriManager.getInstance().checkAppScheme(url)) {
            TurnChain.goToPage((Activity) context,url,null);
        } else {
            Intent intent = new Intent(context, MyOrderActivity.class);
            intent.putExtra("web_link", url);
            intent.putExtra("web_title", title);
            context.startActivity(intent);
        }
    }

    /**
     * The whole list is stored with putStringArrayListExtra under web_links, a plural key distinct
     * from web_link.
     */
    public static void openNewMyOrderList(Context context, ArrayList<String> urls,String webTitle) {
        Intent intent = new Intent(context, NewMyOrderActivity.class);
        intent.putStringArrayListExtra("web_links",urls);
        intent.putExtra("web_title", webTitle);
        context.startActivity(intent);
    }

    /**
     * currentTab is a string key for the tab, stored as given with no check.
     */
    public static void openNativeOrderList(Context context, String currentTab) {
        Intent intent = new Intent(context, NativeOrderListActivity.class);
        intent.putExtra("native_order_list_current_tab",currentTab);
        context.startActivity(intent);
    }

    /**
     * getRedirectUri2(tip) picks the route. A missing or invalid redirect, including a null tip,
     * which yields "", opens the native detail with project_id stored as product_id; a valid
     * redirect goes to TurnChain instead.
     */
    public static void openProductDetailFromTip(Activity activity, BottomTip tip, String project_id, String ccode) {
        if (!TextFormatUtils.isValidText(getRedirectUri2(tip))) {
            Intent intent = new Intent(activity, NativeProductsDetailActivity.class);
            intent.putExtra("product_id", project_id);
            intent.putExtra("bottom_tip", tip);
            intent.putExtra("ccode", ccode);
            activity.startActivity(intent);
        } else {
            TurnChain.goToPage(activity, getRedirectUri2(tip), null);
        }
    }

    /**
     * Same choice as openProductDetailFromTip, for a Recommand; the redirect is logged before
     * TurnChain handles it, and comefrom is only sent on the native path.
     */
    public static void openProductDetailFromRecommand(Activity activity, Recommand recommand,String product_id,String ccode,String comefrom) {
        if (!TextFormatUtils.isValidText(getRedirectUri2(recommand))) {
            Intent intent = new Intent(activity, NativeProductsDetailActivity.class);
            intent.putExtra("product_id",product_id);
            intent.putExtra("project_info",recommand);
            intent.putExtra("ccode", ccode);
            intent.putExtra("come_from", comefrom);
            activity.startActivity(intent);
        } else {
            LogUtil.d("switchToNativeProductsDetailActivity:" + getRedirectUri2(recommand));
            TurnChain.goToPage(activity, getRedirectUri2(recommand), null);
        }
    }

    /**
     * Skips the redirect check and always opens the native detail, adding onsaleStatus under
     * xrzx_goods_status.
     */
    public static void openProductDetailWithStatus(Activity activity, Recommand recommand, String product_id, String ccode, String comefrom, int onsaleStatus) {
        Intent intent = new Intent(activity, NativeProductsDetailActivity.class);
        intent.putExtra("product_id",product_id);
        intent.putExtra("project_info",recommand);
        intent.putExtra("ccode",ccode);
        intent.putExtra("come_from",comefrom);
        intent.putExtra("xrzx_goods_status",onsaleStatus);
        activity.startActivity(intent);
    }

    /**
     * Opens the native detail by identifiers alone, with no Recommand or tip. It is the only
     * product-detail opener here that sets product_inc_id, subCcode and mall.
     */
    public static void openProductDetail(Context context, String subCcode, String product_id, String product_inc_id, String ccode, String mall,String comefrom) {
        Intent intent = new Intent(context,NativeProductsDetailActivity.class);
        intent.putExtra("product_id", product_id);
        intent.putExtra("product_inc_id", product_inc_id);
        intent.putExtra("subCcode", subCcode);
        intent.putExtra("ccode", ccode);
        intent.putExtra("come_from", comefrom);
        intent.putExtra("mall", mall);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android finish any activities above an existing
     * NoticeBuyActivity in the task and bring it forward with this intent, rather than stacking a
     * second copy.
     */
    public static void openNoticeBuy(Context context, String url, String title) {
        Intent intent = new Intent(context,NoticeBuyActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openPrivacy(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }

    public static void openProtocol(Context context) {
        context.startActivity(new Intent(context, ProtocalActivity.class));
    }

    /**
     * desc goes under protocol_and_policy; openProtocol sends no extras, which leaves that key
     * absent.
     */
    public static void openProtocolWithText(Context context, String desc) {
        Intent intent = new Intent(context, ProtocalActivity.class);
        intent.putExtra("protocol_and_policy", desc);
        context.startActivity(intent);
    }

    /**
     * Reads the redirect URI of a Recommand or BottomTip; null and every other type give "". A
     * getter that returns null passes its null through, and an exception from a getter is printed
     * and leaves "" as the result.
     */
    public static String getRedirectUri2(Object mObject){
        String redirect_uri = "";
        try {
            if (mObject != null) {
                if (mObject instanceof Recommand) {
                    redirect_uri = ((Recommand) mObject).getRedirectUri();
                } else if (mObject instanceof BottomTip) {
                    redirect_uri = ((BottomTip) mObject).getRedirectUri();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return redirect_uri;
    }

    /**
     * Forwards a null keyword, so the search screen starts with no keyword extra.
     */
    public static void openSearchTaobao(Activity activity) {
        openSearchTaobaoWithKeyword(activity, null);
    }

    /**
     * Prefers the tip's source mall and falls back to its mall identifier when the source is not
     * valid text. A null tip yields "", and the fallback value is returned unchecked, so it may
     * itself be null or empty.
     */
    public static String getTipSourceMall(BottomTip bottomTip) {
        String mall = "";
        if (bottomTip != null) {
            mall = bottomTip.getSourceMall();
            if (!TextFormatUtils.isValidText(mall)) {
                mall = bottomTip.getMallIdentifier();
            }
        }
        return mall;
    }

    /**
     * keyword is written only when valid, so an empty string behaves like openSearchTaobao.
     */
    public static void openSearchTaobaoWithKeyword(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchTaobaoActivity.class);
        if (TextFormatUtils.isValidText(keyword)) {
            intent.putExtra("keyword", keyword);
        }
        activity.startActivity(intent);
    }

    /**
     * Same fallback as getTipSourceMall, for a Recommand: source mall first, then mall identifier,
     * and "" for null.
     */
    public static String getRecommandSourceMall(Recommand project) {
        String mall = "";
        if (project != null) {
            mall = project.getSourceMall();
            if (!TextFormatUtils.isValidText(mall)) {
                mall = project.getMallIdentifier();
            }
        }
        return mall;
    }

    /**
     * Forwards with searchType 2 and defaultTab 0.
     */
    public static void openSearchTaobaoWithConfig(Activity activity, String keyword, String comefrom, H5NativeSearchConfig nativeSearchConfig, int type, boolean isNativeSearchType) {
        openSearchTaobaoFull(activity, keyword, comefrom, nativeSearchConfig, type, isNativeSearchType, 2, 0);
    }

    /**
     * Passes straight through to TaobaoUtil's check; no logic of its own.
     */
    public static boolean isTaobaoOrTmall(String url) {
        return TaobaoUtil.getInstance().isTbOrTmall(url);
    }

	/**
	 * Only keyword is conditional; comefrom, the config (even null), type, the native flag,
	 * searchType and defaultTab are written on every call.
	 */
	public static void openSearchTaobaoFull(Activity activity, String keyword, String comefrom, H5NativeSearchConfig nativeSearchConfig, int type, boolean isNativeSearchType, int searchType, int defaultTab) {
		Intent intent = new Intent(activity, SearchTaobaoActivity.class);
		if (TextFormatUtils.isValidText(keyword)) {
			intent.putExtra("keyword", keyword);
		}
		intent.putExtra("search_come_from",comefrom);
		intent.putExtra("h5_native_search_config", nativeSearchConfig);
		intent.putExtra("search_module_type", type);
		intent.putExtra("isnative_search_type", isNativeSearchType);
		intent.putExtra("search_click_type", searchType);
		intent.putExtra("search_result_default_tab", defaultTab);
		activity.startActivity(intent);
	}

    /**
     * Writes fixed values 1 and 3 under from_type and open_search_common beside the URL and
     * channel code; no web_title is set.
     */
    public static void openCommonProductWithChannel(Context context, String url, String channelCode) {
        Intent intent = new Intent(context, CommonProductActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("shop_channel_code", channelCode);
        intent.putExtra("from_type", 1);
        intent.putExtra("open_search_common", 3);
        context.startActivity(intent);
    }

    /**
     * Forwards with searchType 2 and isFromSearchTaobao false.
     */
    public static void openNativeSearchCategory(Activity activity, String keyword, int type, int defaultTab, H5NativeSearchConfig nativeSearchConfig, String comefrom) {
        openNativeSearchCategoryFull(activity, keyword, type, defaultTab, nativeSearchConfig, comefrom, 2, false);
    }

    public static void openCart(Context context, String url, String title) {
        Intent intent=new Intent(context, CartActivity.class);
        intent.putExtra("web_link",url);
        intent.putExtra("web_title",title);
        context.startActivity(intent);
    }

	/**
	 * Unlike openSearchTaobaoFull, keyword is written without a validity check, so a null keyword
	 * is stored as a null extra.
	 */
	public static void openNativeSearchCategoryFull(Activity activity, String keyword, int type, int defaultTab, H5NativeSearchConfig nativeSearchConfig, String comefrom, int searchType, boolean isFromSearchTaobao) {
		Intent intent = new Intent(activity, NativeSearchResultCategoryActivity.class);
		intent.putExtra("keyword", keyword);
		intent.putExtra("search_module_type", type);
        intent.putExtra("search_result_default_tab", defaultTab);
		intent.putExtra("search_come_from", comefrom);
		intent.putExtra("h5_native_search_config", nativeSearchConfig);
		intent.putExtra("search_click_type", searchType);
		intent.putExtra("is_from_search_taobao", isFromSearchTaobao);
		activity.startActivity(intent);
	}

    /**
     * The same tap guard as the login openers, but the caller's pair is written without an
     * isValidText check on the key.
     */
    public static void openBindPhoneForResult(Activity activity, int reuestcode, String intentkey, String intentvalue) {
        if (com.talvotix.utils.BaseUtil.isFastClick(1000)) {
            return;
        }
        Intent intent = new Intent(activity, BindPhoneNumberActivity.class);
        intent.putExtra(intentkey, intentvalue);
        activity.startActivityForResult(intent, reuestcode);

    }

    /**
     * The pop-up product and its list position go under search_pop_good and search_pop_good_pos;
     * no config or search click type is set.
     */
    public static void openSearchCategoryWithPopGood(Activity activity, String keyword, int type, int defaultTab, String comefrom, Recommand popGoodProject, int position) {
        Intent intent = new Intent(activity, NativeSearchResultCategoryActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("search_module_type", type);
        intent.putExtra("search_result_default_tab", defaultTab);
        intent.putExtra("search_come_from", comefrom);
        intent.putExtra("search_pop_good", popGoodProject);
        intent.putExtra("search_pop_good_pos", position);
        activity.startActivity(intent);
    }

    /**
     * Non-result twin of openBindPhoneForResult: same guard, same unchecked pair, started with
     * startActivity.
     */
    public static void openBindPhone(Context context, String intentkey, String intentvalue) {
        if (com.talvotix.utils.BaseUtil.isFastClick(1000)) {
            return;
        }
        Intent intent = new Intent(context, BindPhoneNumberActivity.class);
        intent.putExtra(intentkey, intentvalue);
        context.startActivity(intent);


    }

    /**
     * Forwards to openSearchResultWithType with searchType 2 and defaultTab 0.
     */
    public static void openSearchResult(Activity activity, String url, String keyword) {
        openSearchResultWithType(activity, url, keyword, 2, 0);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity Context such as the
     * application context; the tip, URL and title ride along.
     */
    public static void openBrowserWithTip(Context context, BottomTip bottomTip, String url, String webtitle) {
        Intent intent=new Intent(context, BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bottom_tip", bottomTip);
        intent.putExtra("web_link",url);
        intent.putExtra("web_title",webtitle);
        context.startActivity(intent);
    }

	/**
	 * Forwards with type 0 and a null comefrom, which openSearchTaobaoResult treats as absent, so
	 * neither search_module_type nor search_come_from is written.
	 */
	public static void openSearchResultWithType(Activity activity, String url, String keyword, int searchType, int defaultTab) {
		openSearchTaobaoResult(activity, url, keyword, searchType, defaultTab, 0, null);
	}

    /**
     * Same as openBrowserWithTip plus ga_route.
     */
    public static void openBrowserWithTipAndGaRoute(Context context, BottomTip bottomTip, String url, String webtitle, String ga_route) {
        Intent intent=new Intent(context, BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bottom_tip", bottomTip);
        intent.putExtra("web_link",url);
        intent.putExtra("web_title",webtitle);
        intent.putExtra("ga_route",ga_route);
        context.startActivity(intent);
    }

    /**
     * search_module_type is written only for type greater than 0 and search_come_from only for a
     * non-empty comefrom. Type 0, for example, leaves the key out entirely.
     */
    public static void openSearchTaobaoResult(Activity activity, String url, String keyword, int searchType, int defaultTab, int type, String comefrom) {
        Intent intent=new Intent(activity, SearchTaobaoResultActivity.class);
        intent.putExtra("web_link",url);
        intent.putExtra("keyword",keyword);
        intent.putExtra("search_click_type", searchType);
        intent.putExtra("search_result_default_tab", defaultTab);
        if (type > 0) {
            intent.putExtra("search_module_type", type);
        }
		if (EmptyCheckUtil.isNotEmpty(comefrom)) {
			intent.putExtra("search_come_from",comefrom);
		}
        activity.startActivity(intent);
    }

    /**
     * Adds the boolean web_isneed_productid to the openBrowserWithTip extras.
     */
    public static void openBrowserWithProductFlag(Context context, BottomTip tip, String url, String title, boolean hasProduct_id) {
        Intent intent=new Intent(context, BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bottom_tip", tip);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
		intent.putExtra("web_isneed_productid", hasProduct_id);
        context.startActivity(intent);
    }

	/**
	 * Unlike openSearchTaobaoResult, type and comefrom are written unconditionally, and no
	 * search_click_type or default tab is set.
	 */
	public static void openSearchTaobaoResultWithPopGood(Activity activity, String url, String keyword, int type, String comefrom, Recommand popGoodProject, int position) {
		Intent intent=new Intent(activity, SearchTaobaoResultActivity.class);
		intent.putExtra("web_link",url);
		intent.putExtra("keyword",keyword);
		intent.putExtra("search_module_type", type);
		intent.putExtra("search_come_from", comefrom);
		intent.putExtra("search_pop_good", popGoodProject);
		intent.putExtra("search_pop_good_pos", position);
		activity.startActivity(intent);
	}

    /**
     * topbarType is an int under webview_topbar_type; no task flag is added.
     */
    public static void openBrowserWithTopBarType(Context context, String url, int topbarType, String title) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link",url);
        intent.putExtra("web_title",title);
        intent.putExtra("webview_topbar_type",topbarType);
        context.startActivity(intent);
    }

    public static void openUserAddress(Context context) {
        context.startActivity(new Intent(context,UserAddressActivity.class));
    }

    /** Opens url in the browser with cookie set for it in the web views' cookie store. */
    public static void switchToBrowserWithExtra(Context context, String url, String title, String cookie) {
        // The cookie is stored under url before the browser starts, so it is already in the web
        // view cookie store when the page loads; a null cookie skips the store and only opens the
        // page.
        if (cookie != null) {
            android.webkit.CookieManager.getInstance().setCookie(url, cookie);
        }
        openBrowser(context, url, title);
    }

    /**
     * Alias of openDataForResult with identical arguments.
     */
    public static void switchToLogin(Activity activity, boolean isPush, int requestcode, String intentkey, String intentvalue, Object mObject, int dataType) {
        openDataForResult(activity, isPush, requestcode, intentkey, intentvalue, mObject, dataType);
    }

    /**
     * Base browser opener: URL and title only, with no flags.
     */
    public static void openBrowser(Context context, String url, String title) {
        Intent intent=new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link",url);
        intent.putExtra("web_title",title);
        context.startActivity(intent);
    }

    public static void openUserNichen(Context context) {
        context.startActivity(new Intent(context, UserNichenActivity.class));
    }

    /**
     * isNeedSearchPop is an int rather than a boolean and is stored as given.
     */
    public static void openBrowserWithSearchPop(Context context, String url, String title, int isNeedSearchPop) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("is_need_search_pop", isNeedSearchPop);
        context.startActivity(intent);
    }

    public static void openSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

	/**
	 * The callback cannot travel in an Intent, so it is placed in the static
	 * BrowerActivity.fetchDataCallBack. Both branches set the field to the argument, so passing
	 * null clears any callback from an earlier call, and a second call before the browser reads
	 * the field replaces the first.
	 */
	public static void openBrowserWithCallback(Context context, String url, String title, int isNeedSearchPop, FetchDataCallBack fetchDataCallBack) {
		Intent intent = new Intent(context, BrowerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("web_link", url);
		intent.putExtra("web_title", title);
		intent.putExtra("is_need_search_pop", isNeedSearchPop);
		if (fetchDataCallBack != null) {
			BrowerActivity.fetchDataCallBack = fetchDataCallBack;
		}else {
			BrowerActivity.fetchDataCallBack = null;
		}
		context.startActivity(intent);
	}

    /**
     * Web-page opener aimed at TiXianActivity, using the same web_link and web_title pair.
     */
    public static void openTiXian(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, TiXianActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        activity.startActivity(intent);

    }

    /**
     * Same extras as openBrowserWithTip but without FLAG_ACTIVITY_NEW_TASK, so it relies on the
     * caller's task.
     */
    public static void openBrowserWithTipOnly(Context context, String url, String title, BottomTip bottomTip) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("bottom_tip", bottomTip);
        context.startActivity(intent);
    }

    public static void openUserInfo(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

	/**
	 * Adds come_from and the new-task flag to the base browser extras.
	 */
	public static void openBrowserWithComeFrom(Context context, String url, String title, String comefrom) {
		Intent intent=new Intent(context, BrowerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("web_link",url);
		intent.putExtra("web_title",title);
		intent.putExtra("come_from",comefrom);
		context.startActivity(intent);
	}

    public static void openZenJiFen(Context context, String url, String title) {
        Intent intent = new Intent(context, ZenJiFenActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

	/**
	 * Same as openBrowserWithComeFrom plus open_tb_type.
	 */
	public static void openBrowserWithTbType(Context context, String url, String title, String comefrom, int openTbType) {
		Intent intent=new Intent(context, BrowerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("web_link",url);
		intent.putExtra("web_title",title);
		intent.putExtra("come_from",comefrom);
		intent.putExtra("open_tb_type",openTbType);
		context.startActivity(intent);
	}

    /**
     * resultCode is only stored as the BrowerActivityCODE extra; the screen starts with
     * startActivity, so no result is delivered to the caller by this call.
     */
    public static void openBrowserWithTbTypeAndCode(Context context, String url, String title, String comefrom, int openTbType,int resultCode) {
        Intent intent=new Intent(context, BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("web_link",url);
        intent.putExtra("web_title",title);
        intent.putExtra("come_from",comefrom);
        intent.putExtra("open_tb_type",openTbType);
        intent.putExtra("BrowerActivityCODE",resultCode);
        context.startActivity(intent);
    }

    /**
     * show_right_button is a boolean written on every call.
     */
    public static void openBrowserWithRightButton(Context context, String url, String title, boolean show_right_button) {
        Intent intent=new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("show_right_button", show_right_button);
        context.startActivity(intent);
    }

    /**
     * Combines the top bar type with the pull-to-refresh flag; no task flag.
     */
    public static void openBrowserWithPullToRefreshAndTopBar(Context context, boolean needPullToRefresh, String url, int topbarType, String title) {
        Intent intent=new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("webview_topbar_type", topbarType);
        intent.putExtra("web_isneedpulltorefresh",needPullToRefresh);
        context.startActivity(intent);
    }

    /**
     * Same as openBrowserWithPullToRefreshAndTopBar without a top bar type.
     */
    public static void openBrowserWithPullToRefresh(Context context, boolean needPullToRefresh, String url, String title) {
        Intent intent=new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("web_isneedpulltorefresh", needPullToRefresh);
        context.startActivity(intent);
    }

    /**
     * ga_route rides along with the URL and title; no task flag, unlike
     * openBrowserWithTipAndGaRoute.
     */
    public static void openBrowserWithGaRoute(Context context, String url, String title, String ga_route) {
        Intent intent=new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("ga_route", ga_route);
        context.startActivity(intent);
    }

    /**
     * Forwards with isuse true.
     */
    public static void openCommonProductWithTip(Context context, BottomTip bottomTip, Recommand project, String comefrom, String url, String title) {
        openCommonProductFull(context, bottomTip, project, comefrom, url, title, true);
    }

	/**
	 * Before launching, a non-null tip hands its refresh flag and this url to the calling page
	 * when that page is a CommonProductActivity or BaseBrowerActivity. The project and comefrom
	 * are optional, and isuse goes under CommonProductActivity.IS_USE_BC_LOAD_URL.
	 */
	public static void openCommonProductFull(Context context, BottomTip bottomTip, Recommand project, String comefrom, String url, String title, boolean isuse) {
		Intent intent = new Intent(context, CommonProductActivity.class);
		if (bottomTip != null) {
			// Only the calling page records the refresh flag and url; a Context of any other type
			// skips this and still launches with the tip.
			if (context instanceof CommonProductActivity) {
				((CommonProductActivity) context).setNeedRefreshPrePage(bottomTip.getNeedRefreshPrePage());
				((CommonProductActivity) context).setNeedRefreshPrePageURL(url);
			} else if (context instanceof BaseBrowerActivity) {
				((BaseBrowerActivity) context).setNeedRefreshPrePage(bottomTip.getNeedRefreshPrePage());
				((BaseBrowerActivity) context).setNeedRefreshPrePageURL(url);
			}
			intent.putExtra("bottom_tip", bottomTip);
		}
		if (project != null) {
			intent.putExtra("project_info", project);
		}
		if (TextFormatUtils.isValidText(comefrom)) {
			intent.putExtra("come_from",comefrom);
		}
		intent.putExtra("web_link", url);
		intent.putExtra("web_title", title);
		intent.putExtra(CommonProductActivity.IS_USE_BC_LOAD_URL, isuse);
		context.startActivity(intent);
	}

    /**
     * Product, brand and sid identifiers plus enterType are written as given; only comefrom is
     * filtered through isValidText.
     */
    public static void openCommonProduct(Context context, String url, String title, String product_id, String brand_id, String sid, int enterType, String comefrom) {
        Intent intent = new Intent(context, CommonProductActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("product_id",product_id);
        intent.putExtra("brand_id",brand_id);
        intent.putExtra("sid",sid);
        intent.putExtra("enterType", enterType);
		if (TextFormatUtils.isValidText(comefrom)) {
			intent.putExtra("come_from",comefrom);
		}
        context.startActivity(intent);
    }

    // Intentionally does nothing.
    public static void noOp(Context context) {}

}
