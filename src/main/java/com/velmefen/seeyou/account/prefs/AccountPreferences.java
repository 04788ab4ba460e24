/*
 * Stores account and profile values in the "data_saver" preference file through PreferenceStore.
 * Many keys end with the current login type from getUserSuffix, so each login type keeps its own
 * copy. Others, such as birthday, height, name, city and hospital, are shared by all login types.
 * Some setters also copy values into PreferenceHelper's common store or notify Mmkv listeners and
 * EventBus. saveUser keeps the id here but writes the token into ConfigPreferences after switching
 * it to that user's file. getAuthToken therefore reads from whichever user file is selected there.
 */
package com.velmefen.seeyou.account.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.abtest2.ABTestUpdateEvent;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.util.CalendarUtil;
import com.oblatia.period.base.controller.MmkvListenerManager;
import com.oblatia.period.base.listener.MmkvValue;
import com.oblatia.sdk.core.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用基础数据存储
 */
public class AccountPreferences extends PreferenceStore {

    public static final String PREFS_NAME = "data_saver";
    private static AccountPreferences instance;
    private Context mContext;
    private long MIN_BABY_OUT_DATE = 31507200000L; // 不大于该时间戳的值视为未设置
    private static final int DEFAULT_CIRCLE_DAYS = 28; // 默认周期天数
    private static final int DEFAULT_DURATION_DAYS = 5; // 默认经期天数

    public AccountPreferences(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The lock only guards creation. The application context is kept so the singleton never holds
     * an Activity, and the file name is set once here and shared by every later call.
     */
    public static AccountPreferences getInstance(Context context) {
        synchronized (AccountPreferences.class) {
            if (instance == null) {
                instance = new AccountPreferences(context.getApplicationContext());
                instance.setPrefName(PREFS_NAME);
            }
        }
        return instance;
    }

    /**
     * 按用户区分的key后缀
     */
    private int getUserSuffix() {
        // Read on every access, not cached. If the login type changes from 1 to 2, isVip()
        // switches from key "is_vip1" to "is_vip2" without clearing anything.
        return UserController.getInstance().getLoginType(mContext);
    }


    /**
     * Only builds an MmkvValue and notifies the extended listeners; nothing is stored here, so
     * callers must write the key first.
     */
    private void setValueWAndNotify(String key, String value, boolean isBirthChange) {
        MmkvValue mmkvValue = new MmkvValue();
        mmkvValue.setValue(value);
        mmkvValue.setChanged(isBirthChange);
        MmkvListenerManager.getInstance().notifyExtendedListeners(key, mmkvValue);
    }

    /**
     * 登录状态
     */
    @Deprecated
    public int getLoginState() {
        // For login type 2 the key is "is_login2", so each login type has its own state.
        return getInt("is_login" + getUserSuffix(), 0);
    }

    @Deprecated
    public void setLoginState(int isLogin) {
        super.putInt("is_login" + getUserSuffix(), isLogin);
    }

    public boolean isNewId() {
        return getBoolean("is_new_id", false);
    }

    public void setNewId(boolean isNewId) {
        // Not suffixed, so the value is shared across login types.
        putBoolean2("is_new_id", isNewId);
    }

    public boolean isUseLocalAbData() {
        return getBoolean("is_use_local_ab_data" + getUserSuffix(), false);
    }

    public void setUseLocalAbData(boolean useLocalAbData) {
        putBoolean2("is_use_local_ab_data" + getUserSuffix(), useLocalAbData);
    }

    /**
     * 保存宝宝出生日期
     */
    public void setBabyOutDate(Calendar cal) {
        // A null calendar is stored as 0. The value goes both to this store and to
        // PreferenceHelper's common store.
        long babyOutTime = cal != null ? cal.getTimeInMillis() : 0;
        putLong("babyout_date", babyOutTime);
        PreferenceHelper.putLong("babyout_date", mContext, babyOutTime);
    }

    @Deprecated
    public long getBabyOutDate() {
        long time = getLong("babyout_date", 0);
        // Reads only this store, not the PreferenceHelper copy written by setBabyOutDate.
        return time > MIN_BABY_OUT_DATE ? time : 0;
    }

    public int getPeriodCircle() {
        // Returns the raw stored value with default 0, unlike getPeriodCircleValid, which
        // substitutes 28.
        return getInt("period_circle", 0);
    }

    public void setIdentificationNationCode(String nationCode) {
        // Suffixed with an underscore: for login type 2 the key is "identification_nation_code_2".
        putString("identification_nation_code_" + getUserSuffix(), nationCode);
    }

    /**
     * @return 用于身份验证的用户手机号
     */
    public String getIdentificationPhone() {
        return getString("identification_phone_" + getUserSuffix(), "");
    }

    public void setIdentificationPhone(String phone) {
        putString("identification_phone_" + getUserSuffix(), phone);
    }

    /**
     * @return 用于身份验证的用户手机号(脱敏)
     */
    public String getIdentificationPhoneMask() {
        return getString("identification_phone_mask_" + getUserSuffix(), "");
    }

    public void setIdentificationPhoneMask(String phoneMask) {
        putString("identification_phone_mask_" + getUserSuffix(), phoneMask);
    }

    /**
     * @return 用于身份验证的手机号区号
     */
    public String getIdentificationNationCode() {
        return getString("identification_nation_code_" + getUserSuffix(), "");
    }

    public int getPeriodCircleValid() {
        // Values of 1 or less fall back to 28: a stored 0 or 1 reads as 28, and a stored 35 reads
        // as 35.
        int periodCircle = getInt("period_circle", DEFAULT_CIRCLE_DAYS);
        return periodCircle > 1 ? periodCircle : DEFAULT_CIRCLE_DAYS;
    }

    public void setPeriodCircle(int day) {
        // Negative values are ignored. A 0 or 1 is stored but read back as the default by
        // getPeriodCircleValid.
        if (day >= 0)
            putInt("period_circle", day);
    }

    public int getPeriodDuration() {
        int periodDuration = getInt("period_duration", DEFAULT_DURATION_DAYS);
        // The same rule as the circle, with default 5: a stored 1 reads as 5, and a stored 7 reads
        // as 7.
        return periodDuration > 1 ? periodDuration : DEFAULT_DURATION_DAYS;
    }

    public void setPeriodDuration(int day) {
        // Negative values are ignored; 0 and 1 are stored but read back as 5 by getPeriodDuration.
        if (day >= 0)
            putInt("period_duration", day);
    }

    /**
     * 是否为vip用户
     **/
    public void setVip(boolean isVip) {
        putBoolean2("is_vip" + getUserSuffix(), isVip);
    }

    public boolean isVip() {
        return getBoolean("is_vip" + getUserSuffix(), false);
    }

    /**
     * 设置vip类型为黄钻
     */
    public void setVipTypeYellow(boolean yellow) {
        putBoolean2("vip_type_yellow" + getUserSuffix(), yellow);
    }

    public boolean isVipTypeYellow() {
        return getBoolean("vip_type_yellow" + getUserSuffix(), false);
    }

    /**
     * 设置vip类型为蓝钻
     */
    public void setVipTypeBlue(boolean blue) {
        putBoolean2("vip_type_blue" + getUserSuffix(), blue);
    }

    public boolean isVipTypeBlue() {
        return getBoolean("vip_type_blue" + getUserSuffix(), false);
    }


    /**
     * 设置用户等级
     */
    public void setUserRank(int userRank) {
        putInt("userrank" + getUserSuffix(), userRank);
    }

    public int getUserRank() {
        return getInt("userrank" + getUserSuffix(), 0);
    }

    public int getActDays() {
        return getInt("actdays" + getUserSuffix(), 0);
    }

    public void setActDays(int actdays) {
        putInt("actdays" + getUserSuffix(), actdays);
    }

    public int getBabyNumber() {
        return getInt("baby_number" + getUserSuffix(), 0);
    }

    public void setBabyNumber(int babyNumber) {
        putInt("baby_number" + getUserSuffix(), babyNumber);
    }

    public int getDiaryNumber() {
        return getInt("diary_number" + getUserSuffix(), 0);
    }

    public void setDiaryNumber(int diaryNumber) {
        putInt("diary_number" + getUserSuffix(), diaryNumber);
    }

    public boolean isUserMigrated() {
        return getBoolean("user_migrate", false);
    }

    public void setUserMigrate(boolean migrated) {
        putBoolean2("user_migrate", migrated);
    }


    /**
     * 设置当前用户的邮箱
     */
    @Deprecated
    public void setUserEmail(String userEmail) {
        // null is stored as an empty string; the key is "user_emial" exactly, and getUserEmail
        // reads the same spelling.
        putString("user_emial", userEmail == null ? "" : userEmail);
    }

    @Deprecated
    public String getUserEmail() {
        return getString("user_emial", "");
    }

    /**
     * 用户登录类型
     *
     * @param userLoginType
     */
    public void setUserLoginType(String userLoginType) {
        // Not suffixed, unlike most account keys, so it is shared across login types.
        putString("user_login_type", userLoginType);
    }

    public String getUserLoginType() {
        return getString("user_login_type", "");
    }


    public void setNationCode(String nationCode) {
        putString("nation_code", nationCode == null ? "" : nationCode);
    }

    public String getNationCode() {
        return getString("nation_code", "");
    }


    /**
     * 登录用户的名称
     */
    public void setUserLoginName(String userLoginName) {
        putString("user_login_name", userLoginName);
    }

    /**
     * 登录用户的名称
     */
    public String getUserLoginName() {
        return getString("user_login_name", "");
    }

    /**
     * The logged-in user's token, as saveUser stored it.
     */
    public String getAuthToken() {
        // Delegates to ConfigPreferences, whose current file is whatever saveUser or selectConfig
        // last selected.
        return ConfigPreferences.getInstance(mContext).getUserIdToken();
    }

    /**
     * Whether the saved address was checked; cleared before an address is submitted.
     */
    public void setAddressChecked(boolean checked) {
        // Suffixed with an underscore, so the key for login type 2 is "address_checked_2".
        putBoolean2("address_checked_" + getUserSuffix(), checked);
    }

    /**
     * 用户信息提交结果
     */
    public void setUserInfoPostResult(boolean userAddressSync) {
        putBoolean2("user_info_post_result_" + getUserSuffix(), userAddressSync);
    }

    public boolean isUserInfoPostResult() {
        return getBoolean("user_info_post_result_" + getUserSuffix(), false);
    }

    /**
     * 当前用户的手机号码
     */
    public void setUserCellphone(String userCellphone) {
        putString("user_cellphone" + getUserSuffix(), userCellphone);
    }

    public String getUserCellphone() {
        return getString("user_cellphone" + getUserSuffix(), "");
    }


    /**
     * 最近1次保存的生日
     */
    public void saveBirthday(String dateStr) {
        saveBirthday(dateStr, true);
    }

    /**
     * 最近1次保存的生日
     */
    public void saveBirthday(String dateStr, boolean isBirthChange) {
        // Compares with the stored value before overwriting it, so the A/B-test event is posted
        // only when the birthday actually changes.
        if (!TextUtils.equals(dateStr, getString("my_birthday", ""))) {
            EventBus.getDefault().post(new ABTestUpdateEvent());
        }
        putString("my_birthday", dateStr);
        // Notifies the plain listeners first, then the extended listeners with the isBirthChange
        // flag; the one-argument saveBirthday passes true.
        MmkvListenerManager.getInstance().notifyListeners("my_birthday");
        setValueWAndNotify("my_birthday", dateStr, isBirthChange);
        // birth_year is updated only when CalendarUtil returns a calendar; otherwise the previous
        // year stays.
        if (!StringUtils.isNull(dateStr)) {
            Calendar calendar = CalendarUtil.toCalendar(dateStr);
            if (calendar != null) {
                setBirthYear(calendar.get(Calendar.YEAR));
            }
        }
    }

    public void setBirthYear(int year) {
        putInt("birth_year" + getUserSuffix(), year);
    }

    public int getBirthYear() {
        return getInt("birth_year" + getUserSuffix(), 0);
    }

    public void setMycHospitalId(int mycHospitalId) {
        putInt("myc_hospital_id", mycHospitalId);
    }

    public int getMycHospitalId() {
        return getInt("myc_hospital_id", 0);
    }

    public String getMycCityId() {
        return getString("myc_cityId", "");
    }

    public void setMycCityId(String mycCityId) {
        putString("myc_cityId", mycCityId);
    }


    public void setSkipQuickSetting(boolean skip) {
        putBoolean2("skip_quick_setting", skip);
    }

    public boolean isSkipQuickSetting() {
        // Defaults to true, so quick setting counts as skipped until something stores false.
        return getBoolean("skip_quick_setting", true);
    }

    public void setMyHeight(Float height) {
        // The listeners are notified after the write, so they read the new height.
        putFloat("my_height", height);
        MmkvListenerManager.getInstance().notifyListeners("my_height");
    }

    public Float getMyHeight() {
        return getFloat("my_height", 0.0f);
    }

    public String getMyBirthday() {
        // A stored literal "null" string is returned as an empty string.
        return !getString("my_birthday", "").equals("null") ? getString("my_birthday", "") : "";
    }


    public String getMycCity() {
        return getString("myc_city", "");
    }

    public void setMycCity(String mycCity) {
        putString("myc_city", mycCity);
    }

    public String getMycHospital() {
        return getString("myc_hospital", "");
    }

    public void setMycHospital(String mycHospital) {
        putString("myc_hospital", mycHospital);
    }

    public int getMycHospitalCityId() {
        return getInt("myc_hospital_city_id", 0);
    }

    public void setMycHospitalCityId(int mycHospitalCityId) {
        putInt("myc_hospital_city_id", mycHospitalCityId);
    }

    /**
     * 宝宝性别，未设置时为-1
     */
    public void setBabySex(int sex) {
        putInt("baby_sex", sex);
    }

    @Deprecated
    public int getBabySex() {
        // Returns -1 when no sex was ever stored.
        return getInt("baby_sex", -1);
    }

    public String getMyHeadPic() {
        return getString("my_head_pic", "");
    }

    public void setMyHeadPic(String headPic) {
        putString("my_head_pic", headPic);
    }

    public boolean hasHeadPic() {
        return !TextUtils.isEmpty(getMyHeadPic());
    }

    /**
     * 我的Q号
     */
    public String getUserQq() {
        return getString("user_qq", "");
    }

    public void setUserQq(String userQQ) {
        putString("user_qq", userQQ == null ? "" : userQQ);
    }


    /**
     * 保存用户手机号
     */
    public void setPhoneNumber(String phoneNumber) {
        putString("phone_number", phoneNumber == null ? "" : phoneNumber);
    }

    /**
     * 获取用户手机号
     */
    public String getPhoneNumber() {
        return getString("phone_number", "");
    }


    /**
     * 是否已婚
     */
    public void setMyMarry(boolean isMyMarry) {
        putBoolean2("my_marry", isMyMarry);
    }

    public boolean isMyMarry() {
        return getBoolean("my_marry", false);
    }

    public String getMyName() {
        return getString("my_name", "");
    }

    public void setMyName(String myName) {
        // Also mirrors the name into the common store as both my_name and circle_nick_name, but
        // not into this store's circle_nick_name, so getCircleNickName here keeps its old value.
        putString("my_name", myName);
        // 同时写入公共存储
        PreferenceHelper.putString("my_name", myName, mContext);
        PreferenceHelper.putString("circle_nick_name", myName, mContext);
    }

    public String getCircleNickName() {
        return getString("circle_nick_name", "");
    }

    public void setCircleNickName(String circleNickName) {
        putString("circle_nick_name", circleNickName);
        // The common store is updated only when StringUtils.isNull is false, while this store is
        // written in all cases.
        if (!StringUtils.isNull(circleNickName)) {
            PreferenceHelper.putString("circle_nick_name", circleNickName, mContext);
        }
    }


    /**
     * 保存用户id
     */
    public void saveUser(int userId, String token) {
        // Order matters: selectConfig switches ConfigPreferences to this user's file before the
        // token is written, so the token lands in the new user's file.
        putInt("user_id", userId);
        ConfigPreferences.getInstance(mContext).selectConfig(userId);
        ConfigPreferences.getInstance(mContext).setUserIdToken(token);
        saveLoginDate();
    }

    /**
     * 获取用户id
     */
    public int getUserId() {
        return getInt("user_id", 0);
    }

    /**
     * 保存虚拟用户id
     */
    public void saveVirtualUser(int virtualUserId, String token) {
        // Does nothing when a real user id is already stored, so a virtual user never replaces a
        // real one.
        if (getUserId() != 0) {
            return;
        }
        putInt("user_id_virtual", virtualUserId);
        ConfigPreferences.getInstance(mContext).selectConfig(virtualUserId);
        ConfigPreferences.getInstance(mContext).setUserIdVirtualToken(token);
    }

    /**
     * 获取虚拟用户Id
     */
    public int getVirtualUserId() {
        return getInt("user_id_virtual", 0);
    }


    /**
     * 保存登录日期，作为登录的标志
     */
    public void saveLoginDate() {
        // Formatted in the device's default time zone and locale, so "today" means the local
        // calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date nowDate = new Date(System.currentTimeMillis());
        putString("login_date", "" + sdf.format(nowDate));
    }

    /**
     * 登录日期是否为今天
     *
     * @return true或者false
     */
    public boolean isLoginDateToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date nowDate = new Date(System.currentTimeMillis());
        String now = sdf.format(nowDate);
        String loginDate = getString("login_date", "");
        // An empty stored date never equals today's string, so a user who has never logged in gets
        // false.
        return TextUtils.equals(now, loginDate);
    }

    /**
     * 省份id
     */
    public void setUserShengId(int type) {
        putInt("user_sheng_id_" + getUserSuffix(), type);
    }

    public int getUserShengId() {
        return getInt("user_sheng_id_" + getUserSuffix(), 0);
    }

    /**
     * 城市id
     */
    public void setUserShiId(int num) {
        putInt("user_shi_id_" + getUserSuffix(), num);
    }

    public int getUserShiId() {
        return getInt("user_shi_id_" + getUserSuffix(), 0);
    }

    /**
     * 家乡城市id
     */
    public void setHomeCityId(String userAddress) {
        // Despite its parameter name, the value is stored under home_cityid, which is not
        // suffixed.
        putString("home_cityid", userAddress);
    }

    public void setHomeCityName(String addr) {
        putString("home_city_name", addr);
    }

    /**
     * 获取用户地址ID
     */
    public String getUserAddressAid() {
        return getString("user_address_aid" + getUserSuffix(), "");
    }

    /**
     * 获取用户地址邮政编码
     */
    public String getUserAddressZipcode() {
        return getString("user_address_zipcode" + getUserSuffix(), "");
    }

    /**
     * 获取用户地址收货者
     */
    public String getUserAddressReceiver() {
        return getString("user_address_receiver" + getUserSuffix(), "");
    }

    /**
     * 获取用户地址
     */
    public String getUserAddress() {
        return getString("user_address" + getUserSuffix(), "");
    }

    /**
     * 地址是否需要同步
     */
    public void setUserAddressSync(boolean userAddressSync) {
        putBoolean2("user_address_sync" + getUserSuffix(), userAddressSync);
    }

    public boolean isUserAddressSync() {
        // Defaults to true, so an address is treated as needing sync until it is marked otherwise.
        return getBoolean("user_address_sync" + getUserSuffix(), true);
    }

    public void setUserAddressAid(String aid) {
        putString("user_address_aid" + getUserSuffix(), aid);
    }

    public void setUserAddressReceiver(String aid) {
        putString("user_address_receiver" + getUserSuffix(), aid);
    }

    public void setUserAddressZipcode(String aid) {
        putString("user_address_zipcode" + getUserSuffix(), aid);
    }

    public void setUserAddress(String aid) {
        putString("user_address" + getUserSuffix(), aid);
    }


    /**
     * 是否已走过绑定手机流程
     */
    public void setHasWalkBingPhone(boolean hasSucessed) {
        putBoolean2("has_walk_bing_phone", hasSucessed);
    }

    public boolean hasWalkBingPhone() {
        // Defaults to true when the key is missing.
        return getBoolean("has_walk_bing_phone", true);
    }

    /**
     * 是否一键登录
     */
    public void setOneKeyLogin(boolean isFastLogin) {
        putBoolean2("is_one_key_login", isFastLogin);
    }

    public boolean isOneKeyLogin() {
        return getBoolean("is_one_key_login", false);
    }

    /**
     * 是否SIM登录
     */
    public void setSimLogin(boolean isSimLogin) {
        putBoolean2("is_sim_login", isSimLogin);
    }

    public boolean isSimLogin() {
        return getBoolean("is_sim_login", false);
    }


    public void setHasQuestRandomAvatar(boolean hasQuestRandomAvatar) {
        putBoolean2("has_quest_random_avatar", hasQuestRandomAvatar);
    }

    public boolean isQuestRandomAvatar() {
        return getBoolean("has_quest_random_avatar", false);
    }

    /**
     * 清空数据并标记已迁移
     */
    public void markDataMoved() {
        // 重置所有表
        clear2();
        // Written after clear2, so the flag survives the wipe.
        putBoolean2("isDataMoved", true);
    }

    /**
     * 第三方资料是否完整
     */
    public Boolean isThirdComplete() {
        // Returns a boxed Boolean, default true.
        return getBoolean("third_is_complete", true);
    }

    public void setThirdComplete(boolean isComplete) {
        putBoolean2("third_is_complete", isComplete);
    }

    public void setUserQuId(int id) {
        // Uses the underscore suffix style, for example "user_qu_id_2" for login type 2.
        putInt("user_qu_id_" + getUserSuffix(), id);
    }

    public int getUserQuId() {
        return getInt("user_qu_id_" + getUserSuffix(), 0);
    }

}
