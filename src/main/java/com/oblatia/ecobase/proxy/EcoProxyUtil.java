/*
 * Holds the URI scheme prefixes and the route path strings for pages, grouped by prefix into
 * /tae/, /kepler/, /youbi/ and /sale/ paths, plus general web, feedback, brand and collection
 * routes. The class has no methods or state, and every member is a public static final String
 * literal. Java inlines each such value into the code that reads it, so a changed value reaches
 * callers only once they are recompiled.
 */
package com.oblatia.ecobase.proxy;

/**
 * Describe:路由工具类
 */
public class EcoProxyUtil {

	/**
	 * Both scheme constants already end in "://", and every path constant starts with "/".
	 */
	public final static String ECO_SCHEME_OBLATIA = "oblatia://"; //通用scheme
	public final static String ECO_SCHEME_QUAVOLIX_YOUZIJIE = "quavolix.youzijie://"; //优孕街scheme


	/**
	 * "/ebMobPathAdd", "/ebMobPathRemove" and "/ebMobPathClear" below all begin with this exact
	 * string, so a startsWith test on it also accepts them, while an equals test keeps them apart.
	 */
	public final static String PROXY_EBMOBPATH = "/ebMobPath"; //通用路由
	public final static String REACTNATIVE_PATH = "/ebreactnative"; //Rn模块通用RN页

	public final static String PROXY_ECO_CART = "/my/cart";//购物车
	public final static String PROXY_ECO_ORDER = "/my/order";//订单
	public final static String PROXY_ECO_TAE_CART = "/tae/my/cart";//淘系购物车
	public final static String PROXY_ECO_TAE_ORDER = "/tae/my/order";//淘系订单
	public final static String PROXY_ECO_TAE_WEB = "/tae/web";//淘系中间页
	public final static String PROXY_ECO_TAE_TAOKE_DETAIL = "/tae/taoke/detail";//淘客详情
	public final static String PROXY_ECO_TAE_ITEM_DETAIL = "/tae/item/detail";//自营商品详情
	public final static String PROXY_ECO_KEPLER_WEB = "/kepler/web";//自营h5页
	public final static String PROXY_ECO_KEPLER_ORDER = "/kepler/my/order";//自营订单
	public final static String PROXY_ECO_KEPLER_CART = "/kepler/my/cart";//自营购物车
	public final static String PROXY_ECO_KEPLER_ITEM_DETAIL = "/kepler/item/detail";//自营商品详情
	/**
	 * Same "/ebweb" string as PROXY_UI_ECO_EBWEB, so either name selects the same route.
	 */
	public final static String PROXY_ECO_EBWEB = "/ebweb";//孕子街web
	public final static String PROXY_UI_ECO_EBWEB = "/ebweb";//电商web
	public final static String PROXY_UI_FEEDBACK = "/feedback";//反馈
	/**
	 * "/youbi" is also the prefix of every /youbi/... path that follows, so only an exact
	 * comparison tells the home route apart from them.
	 */
	public final static String PROXY_ECO_UCOIN = "/youbi";//游币首页
	/**
	 * Same "/youbi/session" value as PROXY_ECO_UCOIN_SESSION.
	 */
	public final static String PROXY_UI_ECO_UOIN_SESSION = "/youbi/session";//游币首页
	public final static String PROXY_ECO_UCOIN_RECORD = "/youbi/record";//游币记录
	public final static String PROXY_ECO_UCOIN_TASK = "/youbi/task";//游币任务
	public final static String PROXY_ECO_UCOIN_EXCHANGE = "/youbi/exchange";//游币兑换
	public final static String PROXY_ECO_UCOIN_SESSION = "/youbi/session";//游币首页
	public final static String PROXY_ECO_UCOIN_DETAIL = "/youbi/detail";//游币明细

	//拓展类
	public final static String PROXY_ECO_TAE_COUPON = "/tae/coupon";//淘系页
	public final static String PROXY_ECO_TAE_STOPEN = "/tae/stopen";//淘系页

	/**
	 * PROXY_ECO_TAE_MYORDER and PROXY_ECO_TAE_MYCART carry the same strings as PROXY_ECO_TAE_ORDER
	 * and PROXY_ECO_TAE_CART, so either pair selects the same routes.
	 */
	public final static String PROXY_ECO_TAE_MYORDER = "/tae/my/order";//淘系页
	public final static String PROXY_ECO_TAE_MYCART = "/tae/my/cart";//淘系页

	//互动模块
	public final static String PROXY_UI_ECO_BRAND = "/brand";//品牌页面
	public final static String PROXY_UI_ECO_RECOMMENDED = "/changing/item/detail";//战略合作模块

	//搜索
	public final static String PROXY_UI_ECO_WEBVIEW = "/webview";//电商商品webview
	/**
	 * "/webview" starts with "/web", so a prefix check on this value would also accept
	 * PROXY_UI_ECO_WEBVIEW.
	 */
	public final static String PROXY_UI_ECO_WEB = "/web";

	//电商售卖页
	public final static String PROXY_UI_ECO_SECOND_CLASSIFY = "/sale/classify";//二级界面
	public final static String PROXY_UI_ECO_CLASSIFY = "/sale/ecoClassify";//分类界面
	public final static String PROXY_UI_ECO_SALE_SEARCH_RESULT = "/sale/searchResults";//搜索结果
	public final static String PROXY_UI_ECO_SALE_ACTIVITY = "/sale/activity";//活动专场
	public final static String PROXY_UI_ECO_SALE_HOME = "/sale/home";//首页
	public final static String PROXY_UI_ECO_SALE_SESSION = "/sale/session";//专场
	public final static String PROXY_UI_ECO_SALE_SIGN = "/sale/sign";//待签到界面
	public final static String PROXY_UI_ECO_SALE_GOODPREGNANCY = "/sale/goodpregnancy";//好孕季界面
	public final static String PROXY_UI_ECO_SALE_SNAPUP = "/sale/snapup";//抢购界面
	public final static String PROXY_UI_ECO_SALE_CHANEL = "/sale/channel";//频道界面
	public final static String PROXY_UI_ECO_SALE_AUTOSIGN = "/sale/autosign";//签到界面
	/**
	 * "/sale/collection" is a different route from "/ebcollection" on the next line.
	 */
	public final static String PROXY_UI_COLLECTION_NEW_PAGER="/sale/collection";//合集界面
	public final static String PROXY_UI_ECO_COLLECTION = "/ebcollection";

	public final static String PROXY_EBMOBPATH_ADD = "/ebMobPathAdd";
	public final static String PROXY_EBMOBPATH_REMOVE = "/ebMobPathRemove";
	public final static String PROXY_EBMOBPATH_CLEAR = "/ebMobPathClear";

}
