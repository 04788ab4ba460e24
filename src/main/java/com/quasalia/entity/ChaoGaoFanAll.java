/*
 * Holds one home-page payload: single and grouped banner lists, recommendation lists, categories,
 * a maintenance status and URL, int display switches, two countdown reminders and styling
 * settings. Each is exposed through a plain getter and setter that stores or returns the reference
 * with no checks and no copying. Some accessor names differ from the fields they wrap
 * (getCategoryList reads categories, getBanner_mall reads banner_mall_new, getmSearchingCopy reads
 * searchingCopy), so anything that maps by field name sees the field names. The inner classes
 * BackgroundsettingEntity and NextremindEntity hold a background-colour setting and a reminder's
 * timing. toString first lets PatchProxy supply a replacement string and otherwise builds one from
 * the fields.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class ChaoGaoFanAll implements Serializable {
	/**
	 * Static hook passed to PatchProxy.proxy in toString; being static, one value serves every
	 * instance and it is not written when an instance is serialized.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * A fixed serialVersionUID keeps the stream version stable, so adding or removing fields does
	 * not by itself make older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private ArrayList<Banner> homebanner;
	private ArrayList<BannerMall> banner_mall_new;
	/**
	 * Each inner list is a separate group of Banner objects; the getters return this nested
	 * structure itself, so callers that modify it change this object.
	 */
	private ArrayList<ArrayList<Banner>> upBanner;
	private ArrayList<ArrayList<Banner>> downbanner;
	/**
	 * recommand, list and myRecommend share the element type Recommand but are independent lists
	 * with separate accessors.
	 */
	private ArrayList<Recommand> recommand;
	private ArrayList<Recommand> list;
	private ArrayList<Recommand> myRecommend;
	private ArrayList<ArrayList<Banner>> middlebanner;
	private ArrayList<ArrayList<Banner>> groupbanner;
	private ArrayList<Banner> buttombannernew;
	private ArrayList<CategoryInfo> categories;
	/**
	 * maintenanceStatus and maintenanceUrl carry the same pair that MaintenanceSetting holds as
	 * Status and Url.
	 */
	private String maintenanceStatus;
	private String maintenanceUrl;
	/**
	 * isProportion, isFreeship, isDiscount and isBigpic are ints, not booleans, and this class
	 * attaches no meaning to their values; an unset one reads as 0.
	 */
	private int isProportion;
	private int version;
	private String mallIconDomain;
	private String bannerKey;
	private Recommand share;
	private int isFreeship;
	private int isDiscount;
	private int isBigpic;
	/**
	 * nextremind and lastremind both use the inner ChaoGaoFanAll.NextremindEntity type, not the
	 * same-named class inside ChaoGaoFanNext.
	 */
	private NextremindEntity nextremind;
	private NextremindEntity lastremind;
	private ImgConfigEntity imgConfig;
	private int count;
	private SearchingCopy searchingCopy;
	private String putDownImg;
	private int stopAnimation;
	private SkinConfig skinConfig;
	private BackgroundsettingEntity backgroundsetting;

	private PinnedBanner pinnedBanner;

	public PinnedBanner getPinnedBanner() {
		return pinnedBanner;
	}

	public void setPinnedBanner(PinnedBanner pinnedBanner) {
		this.pinnedBanner = pinnedBanner;
	}

	public String getBannerKey() {
		return bannerKey;
	}

	public void setBannerKey(String bannerKey) {
		this.bannerKey = bannerKey;
	}

	public String getMallIconDomain() {
		return mallIconDomain;
	}

	public void setMallIconDomain(String mallIconDomain) {
		this.mallIconDomain = mallIconDomain;
	}

	public int getIsProportion() {
		return isProportion;
	}

	public void setIsProportion(int isProportion) {
		this.isProportion = isProportion;
	}

	public String getMaintenanceStatus() {
		return maintenanceStatus;
	}

	public void setMaintenanceStatus(String maintenanceStatus) {
		this.maintenanceStatus = maintenanceStatus;
	}

	public String getMaintenanceUrl() {
		return maintenanceUrl;
	}

	public void setMaintenanceUrl(String maintenanceUrl) {
		this.maintenanceUrl = maintenanceUrl;
	}

	/**
	 * The accessor name differs from the field: this reads and writes categories, not a field
	 * called categoryList.
	 */
	public ArrayList<CategoryInfo> getCategoryList() {
		return categories;
	}

	public void setCategoryList(ArrayList<CategoryInfo> categoryList) {
		categories = categoryList;
	}

	public SkinConfig getSkinConfig() {
		return skinConfig;
	}

	public void setSkinConfig(SkinConfig skinConfig) {
		this.skinConfig = skinConfig;
	}

	public ImgConfigEntity getImgConfig() {
		return imgConfig;
	}

	public void setImgConfig(ImgConfigEntity imgConfig) {
		this.imgConfig = imgConfig;
	}

	public NextremindEntity getLastremind() {
		return lastremind;
	}

	public void setLastremind(NextremindEntity lastremind) {
		this.lastremind = lastremind;
	}

	public ArrayList<Banner> getHomebanner() {
		return homebanner;
	}

	public void setHomebanner(ArrayList<Banner> homebanner) {
		this.homebanner = homebanner;
	}

	/**
	 * Reads and writes banner_mall_new; the "_new" suffix exists only on the field.
	 */
	public ArrayList<BannerMall> getBanner_mall() {
		return banner_mall_new;
	}

	public void setBanner_mall(ArrayList<BannerMall> banner_mall) {
		this.banner_mall_new = banner_mall;
	}

	public ArrayList<ArrayList<Banner>> getDownbanner() {
		return downbanner;
	}

	public void setDownbanner(ArrayList<ArrayList<Banner>> downbanner) {
		this.downbanner = downbanner;
	}

	public ArrayList<ArrayList<Banner>> getUpBanner() {
		return upBanner;
	}

	public void setUpBanner(ArrayList<ArrayList<Banner>> upBanner) {
		this.upBanner = upBanner;
	}

	public ArrayList<Recommand> getRecommand() {
		return recommand;
	}

	public void setRecommand(ArrayList<Recommand> recommand) {
		this.recommand = recommand;
	}

	public ArrayList<Recommand> getList() {
		return list;
	}

	public void setList(ArrayList<Recommand> list) {
		this.list = list;
	}

	public ArrayList<ArrayList<Banner>> getGroupbanner() {
		return groupbanner;
	}

	public void setGroupbanner(ArrayList<ArrayList<Banner>> groupbanner) {
		this.groupbanner = groupbanner;
	}

	public ArrayList<Banner> getButtombannernew() {
		return buttombannernew;
	}

	public void setButtombannernew(ArrayList<Banner> buttombannernew) {
		this.buttombannernew = buttombannernew;
	}

	public Recommand getShare() {
		return share;
	}

	public void setShare(Recommand share) {
		this.share = share;
	}

	public int getIsFreeship() {
		return isFreeship;
	}

	public void setIsFreeship(int isFreeship) {
		this.isFreeship = isFreeship;
	}

	public int getIsDiscount() {
		return isDiscount;
	}

	public void setIsDiscount(int isDiscount) {
		this.isDiscount = isDiscount;
	}

	public int getIsBigpic() {
		return isBigpic;
	}

	public void setIsBigpic(int isBigpic) {
		this.isBigpic = isBigpic;
	}

	/**
	 * 广告结束提示内容
	 */
	public NextremindEntity getNextremind() {
		return nextremind;
	}

	public void setNextremind(NextremindEntity nextremind) {
		this.nextremind = nextremind;
	}

	public BackgroundsettingEntity getBackgroundsetting() {
		return backgroundsetting;
	}

	/**
	 * A non-static inner class, so each instance keeps a reference to an enclosing ChaoGaoFanAll.
	 * It must be created through an outer instance, and serializing it also writes that outer
	 * object. Begin, end and input times and both colour values stay raw strings; nothing here
	 * parses or validates them.
	 */
	public class BackgroundsettingEntity implements Serializable {
		public static ChangeQuickRedirect changeQuickRedirect;
		private String BeginTime;
		private String EndTime;
		private String BColourValue;
		private String FColourValue;
		private String InputTime;

		public String getBeginTime() {
			return BeginTime;
		}

		public void setBeginTime(String beginTime) {
			BeginTime = beginTime;
		}

		public String getEndTime() {
			return EndTime;
		}

		public void setEndTime(String endTime) {
			EndTime = endTime;
		}

		public String getBColourValue() {
			return BColourValue;
		}

		public void setBColourValue(String bColourValue) {
			BColourValue = bColourValue;
		}

		public String getFColourValue() {
			return FColourValue;
		}

		public void setFColourValue(String fColourValue) {
			FColourValue = fColourValue;
		}

		public String getInputTime() {
			return InputTime;
		}

		public void setInputTime(String inputTime) {
			InputTime = inputTime;
		}

	}

	/**
	 * Also non-static and tied to an enclosing ChaoGaoFanAll. The remaining-time values are
	 * strings while NextNum and UnixTime are ints, and all fields are stored exactly as set.
	 */
	public class NextremindEntity implements Serializable {
		public static ChangeQuickRedirect changeQuickRedirect;
		private String NextLeftSecs;
		private String NextTime;
		private String NextLeftMS;
		private int NextNum;
		private int UnixTime;

		public void setNextLeftSecs(String nextLeftSecs) {
			NextLeftSecs = nextLeftSecs;
		}

		public void setNextTime(String nextTime) {
			NextTime = nextTime;
		}

		public void setNextNum(int nextNum) {
			NextNum = nextNum;
		}

		public String getNextLeftSecs() {
			return NextLeftSecs;
		}

		public String getNextLeftMS() {
			return NextLeftMS;
		}

		public void setNextLeftMS(String nextLeftMS) {
			NextLeftMS = nextLeftMS;
		}

		public String getNextTime() {
			return NextTime;
		}

		public int getNextNum() {
			return NextNum;
		}

		public int getUnixTime() {
			return UnixTime;
		}

		public void setUnixTime(int unixTime) {
			UnixTime = unixTime;
		}
	}

	public ArrayList<ArrayList<Banner>> getMiddlebanner() {
		return middlebanner;
	}

	public void setMiddlebanner(ArrayList<ArrayList<Banner>> middlebanner) {
		this.middlebanner = middlebanner;
	}

	public ArrayList<Recommand> getMyRecommend() {
		return myRecommend;
	}

	public void setMyRecommend(ArrayList<Recommand> myRecommend) {
		this.myRecommend = myRecommend;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Reads and writes searchingCopy; the leading "m" appears only in the accessor names.
	 */
	public SearchingCopy getmSearchingCopy() {
		return searchingCopy;
	}

	public void setmSearchingCopy(SearchingCopy mSearchingCopy) {
		this.searchingCopy = mSearchingCopy;
	}

	public String getPutDownImg() {
		return putDownImg;
	}

	public void setPutDownImg(String putDownImg) {
		this.putDownImg = putDownImg;
	}

	public int getStopAnimation() {
		return stopAnimation;
	}

	public void setStopAnimation(int stopAnimation) {
		this.stopAnimation = stopAnimation;
	}

	@Override
	public String toString() {
		// Asks PatchProxy first, passing no arguments, this instance and the static hook. When the
		// returned result is marked isSupported, its value is cast to String and returned in place
		// of the built text.
		PatchProxyResult proxyResult = PatchProxy
				.proxy(
						new Object[0],
						this,
						changeQuickRedirect,
						false,
						1185,
						new Class[0],
						String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} else {
			// String fields are wrapped in single quotes and the others are printed through their
			// own toString, with null printed as "null". For example, a fresh instance starts
			// "ChaoGaoFanAll{homebanner=null, ..." and shows maintenanceStatus='null' and
			// isProportion=0.
			return "ChaoGaoFanAll{" +
					"homebanner=" + homebanner +
					", banner_mall_new=" + banner_mall_new +
					", upBanner=" + upBanner +
					", downbanner=" + downbanner +
					", recommand=" + recommand +
					", list=" + list +
					", myRecommend=" + myRecommend +
					", middlebanner=" + middlebanner +
					", groupbanner=" + groupbanner +
					", buttombannernew=" + buttombannernew +
					", categories=" + categories +
					", maintenanceStatus='" + maintenanceStatus + '\'' +
					", maintenanceUrl='" + maintenanceUrl + '\'' +
					", isProportion=" + isProportion +
					", version=" + version +
					", mallIconDomain='" + mallIconDomain + '\'' +
					", bannerKey='" + bannerKey + '\'' +
					", share=" + share +
					", isFreeship=" + isFreeship +
					", isDiscount=" + isDiscount +
					", isBigpic=" + isBigpic +
					", nextremind=" + nextremind +
					", lastremind=" + lastremind +
					", imgConfig=" + imgConfig +
					", count=" + count +
					", searchingCopy=" + searchingCopy +
					", putDownImg='" + putDownImg + '\'' +
					", stopAnimation=" + stopAnimation +
					", skinConfig=" + skinConfig +
					", backgroundsetting=" + backgroundsetting +
					'}';
		}
	}
}
