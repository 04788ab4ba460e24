/*
 * Keeps a process-wide stack of StatisticsModel entries and turns it into "eventClick" report URLs
 * that are sent in the background. init must run first: it stores the base URL, creates the
 * StatisticsManager that performs requests and loads path-code.conf into nextCodeMap, which maps a
 * URL path to a link type. Callers push models as pages open and pop them by source id as they
 * leave. The sendStatistics and sendStatisticsToServer methods write the page code and parameters
 * onto the top model, then doStatistic builds the URL from the stack and passes it to
 * sendStatistic. While the URL is built, the path and ids are also copied into EcoUtil's static
 * fields.
 */
package com.oblatia.app.common.otherstatistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.app.common.util.StatisticsCodeUtil;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStatisticsController extends StatisticsController {
	private static final String TAG = "AppStatisticsController";

	/**
	 * Created lazily by the synchronized getInstance on its first call and reused after that.
	 */
	private static AppStatisticsController instance;
	/**
	 * Static and created by init; while it is null, sendStatistic makes no request.
	 */
	private static StatisticsManager ecoStatistics;

	/**
	 * Set by init and used by sendStatistics(StatisticsEvent), which takes no context of its own.
	 */
	private Context context;
	/**
	 * Base report URL from init; each URL built here starts with it, followed by
	 * "?action=eventClick".
	 */
	private String mStatisticsUrl = "";

	public static final String PARAM_PATH = "path";
	public static final String PARAM_CLICK_ID = "click_id";
	public static final String PARAM_ITEM_ID = "item_id";
	public static final String PARAM_SUBJECT_ID = "subject_id";
	public static final String PARAM_ACTIVITY_ID = "activity_id";
	public static final String PARAM_BRAND_AREA_ID = "brand_area_id";
	public static final String PARAM_CATEGORY_ID_ = "category_id";
	public static final String PARAM_PATH_DIVIDER = "|";
	/**
	 * 当前栈中特殊 model 的数量
	 */
	public static int specialCount = 0;

	private AppStatisticsController() {

	}

	/**
	 * 获取实例
	 *
	 * @return
	 */
	public synchronized static AppStatisticsController getInstance() {
		if (instance == null) {
			instance = new AppStatisticsController();
		}
		return instance;
	}

	/**
	 * 从 uri 的 params 参数中取出 url，缺少协议头时补上 http://；没有 params 时返回空字符串
	 *
	 * @param uri
	 * @return
	 */
	public static String getWebUrl(Uri uri) throws JSONException {
		String url = "";
		Map<String, ?> params = WebViewUrlUitl.getParamMap(uri);
		String params_str = (String) params.get("params");
		if (!StringUtils.isNull(params_str)) {
			JSONObject deail = new JSONObject(params_str);
			url = deail.optString("url");
		}
		if (!StringUtils.isNull(url)) {
			if (!url.startsWith("http:") && !url.startsWith("https:")) {
				url = "http://" + url;
			}
		}
		return url;
	}

	/**
	 * Keeps at most one special model counted: while the count is above zero, the top model is
	 * popped, the count drops and the call repeats; the model is pushed once the count reaches
	 * zero. Returns true only when no removal was needed; after removals it returns false,
	 * although the recursive call has pushed the model.
	 */
	public boolean addSpecialModel(StatisticsModel model) {
		if (specialCount <= 0) {
			addModel(model);
			specialCount++;
			return true;
		} else {
			removeSpecialModel();
			addSpecialModel(model);
		}
		return false;
	}

	public void clearSpecialModel() {
		// The count is copied first because each removeSpecialModel call lowers specialCount; each
		// pass pops the top model, whatever it is.
		int count = specialCount;
		for (int i = 1; i <= count; i++) {
			removeSpecialModel();
		}
	}

	/**
	 * 页面的code由页面添加
	 *
	 * @param pageCode
	 * @return
	 */
	@Override
	protected String createUrl(String pageCode) {
		StringBuilder builder1 = new StringBuilder("");
		StringBuilder builder_url = new StringBuilder(mStatisticsUrl);
		builder_url.append("?");
		builder_url.append("action=eventClick");
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// The path starts at the last model whose source id is "016" or "020", which leaves
			// out the models below it; when neither id is present it starts at index 0.
			int index = 0;
			for (int i = 0; i < modelList.size(); i++) {
				StatisticsModel model = modelList.get(i);
				if (model.sourceId.equals("016") || model.sourceId.equals("020")) {
				index=i;
				}
			}
			for (int i = index; i < modelList.size(); i++) {
				StatisticsModel model = modelList.get(i);
				// Each entry is the source id followed by the detail code, and entries are joined
				// with "|". Example: models 001/000100, 016/000200 and 005/000300 give index 1 and
				// the path "016000200|005000300".
				String modelpath = model.sourceId + model.detail.code;
				if (i == index) {
					builder1.append(modelpath);
				} else {
					builder1.append(PARAM_PATH_DIVIDER + modelpath);
				}

				//取出所有参数
				for (Map.Entry<String, String> entry : model.detail.params.entrySet()) {
					if (model.detail != null && entry.getKey() != null && entry.getValue() != null) {
						paramsMap.put(entry.getKey().toString(), entry.getValue().toString());
					}
				}
			}
			// The page code becomes the last path entry, e.g. "016000200|005000300|005001"; an
			// empty or null code adds nothing.
			if (!StringUtils.isNull(pageCode)) {
				if (!builder1.toString().endsWith(PARAM_PATH_DIVIDER)) {
					builder1.append(PARAM_PATH_DIVIDER + pageCode);
				} else {
					builder1.append(pageCode);
				}
			}

			//设置ecool来源
			String[] parentPageCodes = builder1.toString().split("\\" + PARAM_PATH_DIVIDER);
			// EcoUtil.mCurrentPath is the first entry plus the last one; for the path above that
			// is "016000200005001". A path with a single entry is padded with nine zeros.
			if (parentPageCodes.length >= 2) {
				EcoUtil.mCurrentPath = parentPageCodes[0] + parentPageCodes[parentPageCodes.length - 1];
			} else if (parentPageCodes.length == 1) {
				EcoUtil.mCurrentPath = parentPageCodes[0] + "000000000";
			} else {
				EcoUtil.mCurrentPath = "000000000000000000";
			}

			builder_url.append("&");
			// Only the path is URL-encoded. The other parameters are appended as stored, in the
			// map's iteration order, which is not fixed.
			builder_url.append(PARAM_PATH + "=" + URLEncoder.encode(builder1.toString()));

			//追加 path 以外参数
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				builder_url.append("&");
				builder_url.append(entry.getKey());
				builder_url.append("=");
				builder_url.append(entry.getValue());
			}
			LogUtils.i(TAG, "eco staticstic final url：" + builder_url.toString());
		} catch (Exception e) {
			e.printStackTrace();

		}
		return builder_url.toString();
	}

	/**
	 * 动态获取在path-code.conf中定义的跳转类型
	 *
	 * @param promotionUrl
	 * @return （-1，未定义的类型）
	 */
	public int getLinkTypeByUri(String promotionUrl) {
		int linkType = -1;
		try {
			promotionUrl = URLDecoder.decode(promotionUrl, "utf-8");
			Uri uri = Uri.parse(promotionUrl);
			String key = uri.getPath();
			if (com.oblatia.app.common.util.StringUtils.isEmpty(key)) {
				return linkType;
			}
			String webUrl = getWebUrl(uri);
			if (!com.oblatia.app.common.util.StringUtils.isEmpty(webUrl)) {
				if (webUrl.contains(".taobao.") || webUrl.contains(".tmall.")) {
					key = "/tae/web";
				}
				if (webUrl.contains(".vendor.example")) {
					if (webUrl.contains("item_detail")) {
						key = "/tae/web";
					}
				}
			}
			Integer integer = null;
			integer = nextCodeMap.get(key);
			if (integer != null) {
				return integer;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When the lookup above found no mapping, the path of the decoded url is matched against
		// nextCodeMap, and -1 is returned when there is no path or no mapping.
		try {
			// Here promotionUrl is the decoded form when decoding succeeded and the raw input
			// otherwise. This pass skips the web url override, so it also gives the result when
			// getWebUrl throws.
			Uri uri = Uri.parse(promotionUrl);
			String key = uri.getPath();
			if (StringUtils.isNull(key))
				return linkType;
			Integer integer = null;
			integer = nextCodeMap.get(key);
			if (integer != null) {
				linkType = integer;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return linkType;
	}

	/**
	 * 初始化
	 *
	 * @param context
	 */
	public void init(Context context, String url) {
		mStatisticsUrl = url;
		if (StringUtils.isNull(mStatisticsUrl)) {
			throw new RuntimeException("statistics url is null!");
		}
		try {
			if (modelList != null)
				modelList.clear();

			this.context = context;
			ecoStatistics = new StatisticsManager(context);
			// The map is replaced before the asset is read. If path-code.conf is missing or
			// unreadable, the exception is only logged and every link type lookup returns -1.
			nextCodeMap = new HashMap<String, Integer>();
			InputStream is = context.getAssets().open("path-code.conf");
			Properties pros = new Properties();
			pros.load(is);
			Enumeration<Object> e = pros.keys();
			while (e.hasMoreElements()) {
				String name = (String) e.nextElement();
				String value = pros.getProperty(name);
				// Entries whose value isNumber rejects are skipped.
				if (com.oblatia.app.common.util.StringUtils.isNumber(value)) {
					nextCodeMap.put(name, Integer.valueOf(value));
				}

			}
		} catch (Exception ex) {
			LogUtils.log(ex.getLocalizedMessage());
		}
	}

	/**
	 * 当前model是否是指的来源
	 *
	 * @param sourceId
	 * @return
	 */
	public boolean isAheadBySourceId(String sourceId) {
		if (this.modelList.size() == 0) {
			return false;
		}
		if (modelList.get(modelList.size() - 1).sourceId.equals(sourceId)) {
			return true;
		}
		return false;
	}

	/**
	 * 是否是圈子广告来的
	 *
	 * @return
	 */
	public boolean isFromCircleAd() {
		if (this.modelList.size() == 0) {
			return false;
		}
		StatisticsModel model = modelList.get(modelList.size() - 1);
		if (model.sourceId.equals("015")) {
			if (model.detail != null && StatisticsCodeUtil.isCircleAdCode(model.detail.code)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * 是否是home广告来的
	 *
	 * @return
	 */
	public boolean isFromHomeAd() {
		if (this.modelList.size() == 0) {
			return false;
		}
		StatisticsModel model = modelList.get(modelList.size() - 1);
		if (model.sourceId.equals("001")) {
			if (model.detail != null && StatisticsCodeUtil.isHomeAdCode(model.detail.code)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否是中部logo来的
	 *
	 * @return
	 */
	public boolean isFromLogoAd() {
		if (this.modelList.size() == 0) {
			return false;
		}
		StatisticsModel model = modelList.get(modelList.size() - 1);
		if (model.sourceId.equals("014")) {
			if (model.detail != null && StatisticsCodeUtil.isLogoAdCode(model.detail.code)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否是优妈场景
	 *
	 * @return
	 */
	public boolean isFromYouMaAd() {
		if (this.modelList.size() == 0) {
			return false;
		}
		StatisticsModel model = modelList.get(modelList.size() - 1);
		if (model.sourceId.equals("016")) {
			if (model.detail != null && StatisticsCodeUtil.isYouMaAdCode(model.detail.code)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * 根据来源删除最顶部的model
	 *
	 * @param sourceId
	 */
	public void popModelBySourceId(String sourceId) {
		if (this.modelList.size() != 0 && modelList.get(modelList.size() - 1).sourceId.equals(sourceId)) {
			popModelForce();
		}
	}

	/**
	 * 当跳转到非tab的类型的eb页时，删除顶部对应来源的model
	 *
	 * @param isFromCircle 是否是圈子来的
	 */
	public void popModelForEBWithoutTab(boolean isFromCircle) {
		popModelBySourceId("002");
		if (isFromCircle) {
			popModelBySourceId("015");//圈子
		}
		popModelBySourceId("014");//logo
		popModelBySourceId("020");
		popModelBySourceId("016");//优妈
		popModelBySourceId("017");
		popModelBySourceId("018");
		popModelBySourceId("019");
	}

	/**
	 * 由tab切换引起的model删除
	 */
	public void popModelTabSwitch() {
		// Runs the EB removals with the circle source included, then drops a "001" model if one is
		// then on top.
		popModelForEBWithoutTab(true);
		popModelBySourceId("001");//tab
	}

	/**
	 * 根据 linkType 将 linkvalue 放入对应的参数
	 */
	public void putActionParamByLinkTypeAndLinkValue(int linkType, String linkvalue) {
		switch (linkType) {
			case 78:
			case 3033:
			case 20003:
				putParams(PARAM_SUBJECT_ID, linkvalue);
				break;
			case 3029:
				putParams(PARAM_BRAND_AREA_ID, linkvalue);
				break;
			case 74:
			case 3031:
			case 20001:
				putParams(PARAM_ACTIVITY_ID, linkvalue);
				break;
			case 65:
			case 77:
			case 3030:
			case 10008:
				putParams(PARAM_ITEM_ID, linkvalue);
				break;
			case 73:
			case 63:
			case 10007:
				putParams(PARAM_BRAND_AREA_ID, linkvalue);
				break;
			case 75:
			case 3032:
			case 20002:
				putParams(PARAM_CATEGORY_ID_, linkvalue);
				break;
			default:
				break;
		}


	}

	/**
	 * 特殊 model 计数减一（不小于 0），并强制删除最后一个 model
	 *
	 * @return
	 */
	public StatisticsModel removeSpecialModel() {
		if (specialCount - 1 < 0) {
			specialCount = 0;
		} else {
			specialCount = specialCount - 1;
		}
		return popModelForce();
	}

	/**
	 * 发送统计
	 *
	 * @param context
	 * @param confUrl
	 */
	@Override
	protected void sendStatistic(final Context context, final String confUrl) {
		if (TextUtils.isEmpty(confUrl))
			return;
		LogUtils.i(TAG, "statistic url = " + confUrl);
		ThreadUtil.runTask(context, false, "", new ThreadUtil.ITasker() {
			@Override
			public Object onExcute() {
				try {
					if (NetworkUtils.isNetworkAvailable(context)
							&& ecoStatistics != null) {
						ecoStatistics.requestStatistic(new HttpHelper(), context, confUrl, "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			public void onFinish(Object result) {

			}
		});

	}

	/**
	 * 发送动态id
	 *
	 * @param context
	 * @param actionKind
	 * @param serialNumber //流水号（数据连接字段）
	 */
	public void sendStatistics(Context context, String actionKind, String serialNumber) {
		try {
			StringBuilder path_url = new StringBuilder();
			path_url.append(actionKind);
			if (StringUtils.isNull(serialNumber)) {
				serialNumber = "001001";
			}
			path_url.append(serialNumber);
			StringBuilder builder = new StringBuilder(mStatisticsUrl);
			builder.append("?");
			builder.append("action=eventClick");
			builder.append("&");
			builder.append((PARAM_PATH + "=" + URLEncoder.encode(path_url.toString())));
			sendStatistic(context, builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送统计
	 *
	 * @param context
	 * @param actionKind      发送统一类型
	 * @param parentPageCode  到达新页面后page level（模块）
	 * @param level
	 * @param clickId         request 中click_id 字段值
	 * @param productId
	 * @param ecouId          点击上个页面时候返回的id(活动ID)
	 */
	public void sendStatisticsToServer(Context context, int actionKind, String parentPageCode, int level, String clickId, String productId, String ecouId) {
		AppStatisticsController pstitcalController = AppStatisticsController.getInstance();
		pstitcalController.setAction(parentPageCode, level);
		pstitcalController.putParams(PARAM_CLICK_ID, clickId);
		pstitcalController.putActionParamByLinkTypeAndLinkValue(actionKind, "" + ecouId);
		getInstance().setEcoCurrentInfo(actionKind, !com.oblatia.app.common.util.StringUtils.isNumber(ecouId) ? "0" : ecouId, clickId);
		if (!StringUtils.isNull(productId) && StatisticsCodeUtil.isSubjectProduct(productId)) {
			pstitcalController.doStatistic(context, StatisticsCodeUtil.getPathCode(20003));
		} else {
			pstitcalController.doStatistic(context, StatisticsCodeUtil.getPathCode(actionKind));
		}
	}
	
	/**
	 * Copies an id into the EcoUtil static field for its link type. The third argument feeds
	 * mProductId, and the callers shown pass the click id there. Other link types change nothing.
	 */
	public void setEcoCurrentInfo(int linkType, String mCurrentActivityId, String mProductId) {
		switch (linkType) {
		case 63:
			EcoUtil.mCurrentBrandAreaId = mCurrentActivityId;
			break;
		case 73:
			EcoUtil.mCurrentBrandAreaId = mCurrentActivityId;
			break;
		case 74:
			EcoUtil.mCurrentActivityId = mCurrentActivityId;
			break;
		case 20001:
			EcoUtil.mCurrentActivityId = mCurrentActivityId;
			break;
		case 65:
		case 77:
			EcoUtil.mProductId = mProductId;
			break;
		case 10008:
			EcoUtil.mProductId = mProductId;
			break;
		case 10007:
			EcoUtil.mCurrentBrandAreaId = mCurrentActivityId;
			break;
		default:
			break;
		}

	}



	/**
	 * 发送统计
	 *
	 * @param evet
	 */
	public void sendStatistics(StatisticsEvent evet) {
		try {
			AppStatisticsController pstitcalController = AppStatisticsController.getInstance();
			pstitcalController.setAction(evet.getPageCode(), evet.getLevel());
			if (!StringUtils.isNull(evet.getClickId()))
				pstitcalController.putParams(PARAM_CLICK_ID, evet.getClickId());

			for (Map.Entry<Integer, String> value : evet.getActionParams().entrySet()) {
				int key = value.getKey();
				String paramValue = value.getValue();
				pstitcalController.putActionParamByLinkTypeAndLinkValue(key, paramValue);
				getInstance().setEcoCurrentInfo(key, !com.oblatia.app.common.util.StringUtils.isNumber(paramValue)?"0":paramValue, evet.getClickId());
			}

			if (!StringUtils.isNull(evet.getProductId()) && StatisticsCodeUtil.isSubjectProduct(evet.getProductId())) {
				pstitcalController.doStatistic(context, StatisticsCodeUtil.getPathCode(20003));	
			} else {
				if (StringUtils.isNull(evet.getPath())) {
					pstitcalController.doStatistic(context);	
				} else {
					if (evet.getPath().length() == 9) {	
						pstitcalController.doStatistic(context, evet.getPath());	
					} else {
						pstitcalController.doStatistic(context, StatisticsCodeUtil.getPathCode(Integer.valueOf(evet.getPath())));	
					}
				}	
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送统计
	 *
	 * @param context
	 * @param actionKind      发送统一类型
	 * @param parentPageCode  到达新页面后page level（模块）
	 * @param level
	 * @param clickId         request 中click_id 字段值
	 * @param productId
	 * @param ecouId          点击上个页面时候返回的id(活动ID)
	 */
	public void sendStatisticsToServer(Context context, int actionKind, String parentPageCode, int level, int clickId, String productId, int ecouId) {
		// Turns the two ints into strings and delegates to the String overload.
		sendStatisticsToServer(context, actionKind, parentPageCode, level, "" + clickId, productId, ecouId + "");

	}

	/**
	 * 根据url 发送统计
	 *
	 * @param url
	 */
	public void sendStatisticsToServer(String url) {
		int linkType = getLinkTypeByUri(url);
		if (linkType < 0) {//无效链接，不发送统计
			return;
		}
		getInstance().sendStatistics(StatisticsEvent.newBuilder().setClickId("0").setPageCode("005000").setPath("" + linkType).setLevel(0)
				.build());
	}

	@Override
	protected int getPageCodeLength() {
		return PAGE_CODE_LENGTH;
	}

	public static final int PAGE_CODE_LENGTH = 6;
	/**
	 * Same length that sendStatistics(StatisticsEvent) checks to decide whether a path is used as
	 * it is.
	 */
	public static final int PATH_CODE_LENGTH = 9;

	/**
	 * Filled by init from path-code.conf; keys are URL paths such as "/tae/web", and values are
	 * link types.
	 */
	protected Map<String, Integer> nextCodeMap = new HashMap<String, Integer>();
}
