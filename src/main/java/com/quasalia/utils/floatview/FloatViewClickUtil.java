/*
 * Keeps a time-ordered list of mall click records for a float window, saves it through Session as
 * JSON, and answers questions about the latest one or two clicks. submitClickEvent skips a repeat
 * click on the same mall within two minutes. Otherwise it marks the previous last record as shown,
 * appends the new record, saves the list and posts the encrypted mall name to the mall click URL;
 * uploadClickEvent posts the last recorded name again. initList rebuilds the list from saved JSON,
 * and isRefuseShowFloatView works apart from the list, using Session's refusal count, refusal time
 * and comma-separated day limits.
 */
package com.quasalia.utils.floatview;

import android.app.Activity;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.controllers.EncryptRequestController;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.utils.floatview.entity.DataInfo;
import com.quasalia.utils.floatview.entity.MallClickEntity;
import com.quasalia.utils.floatview.entity.MallEntity;
import com.quasalia.utils.floatview.entity.MallRecordInfo;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FloatViewClickUtil {
    String TAG = "FloatViewClickUtil";
    /**
     * Key passed with the JSON payload to EncryptRequestController.encryptData in
     * getRequestParamsData.
     */
    String key = "T1VFMk5VRTNSamt6UTBZNFJVTkVSRUkxTVRneE1qQTBRakF4UkRNMk16UT0=";
    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance without
     * locking on every call.
     */
    private volatile static FloatViewClickUtil mInstance = null;
    /**
     * Records in insertion order, so the last element is the newest click; most methods read only
     * index size-1 and size-2.
     */
    List<MallClickEntity> clickList = new ArrayList<>();
    /**
     * 120,000 ms, the window within which a second click on the same mall counts as a repeat.
     */
    private long timeMillis = 2 * 60 * 1000;
    /**
     * 7,200,000 ms, the age limit for keeping records in initList and for the two-hour checks.
     */
    private long twoHourTimeMillis = 2 * 60 * 60 * 1000;
    /**
     * 86,400,000 ms, multiplied by a day count in isRefuseShowFloatView.
     */
    private long dayTimeMillis = 24 * 60 * 60 * 1000;
    /**
     * Used when the configured limit for a refusal parses to 0.
     */
    private int defaultDay = 3;

    private FloatViewClickUtil() {
    }

    public static FloatViewClickUtil getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two instances.
            synchronized (FloatViewClickUtil.class) {
                if (mInstance == null) {
                    mInstance = new FloatViewClickUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns 0 both for invalid text and for unparsable text, e.g. "5" gives 5 and "abc" gives 0;
     * the caller then swaps 0 for defaultDay.
     */
    private int convertStringToInt(String timer){
        int Timer=0;
        try{
            if (!StringCheckUtil.isValidText(timer)){
                return Timer;
            }
            Timer=Integer.parseInt(timer);
        }catch (Exception e){
            e.printStackTrace();
        }

        return Timer;
    }

    //判断是否在限定天数内拒绝过开启浮窗层权限，true代表是
    public boolean isRefuseShowFloatView() {
        // A count of zero means permission was never refused, so no time check is needed.
        int count=Session.getInstance().getRefuseFloatViewPermissionCount();
        LogUtil.d(TAG+"==>isRefuseShowFloatView:" + count);
        if (count==0){
            return false;
        }
        String timer=Session.getInstance().getFloatViewTimeLimit();
        long refuseTimer=Session.getInstance().getRefuseFloatViewPermissionTime();
        try {
            // A null limit string makes split throw; the catch below then returns false.
            String[] times=timer.split(",");
            for (int i = 0; i < times.length; i++) {
                LogUtil.d(TAG+"==>isRefuseShowFloatView split:"+times[i]);
            }
            int tempCount=0;
            // More refusals than configured limits always counts as refused, e.g. limits "1,3,7"
            // with count 4 returns true.
            if (count>times.length){
                return true;
            }
            // The nth refusal uses the nth limit; since zero already returned, this branch only
            // guards a negative count.
            if (count-1<0){
                tempCount=0;
            }else{
                tempCount=count-1;
            }
            // E.g. limits "1,3,7" with count 2 reads times[1], so day is 3.
            int day=convertStringToInt(times[tempCount]);
            LogUtil.d(TAG+"==>isRefuseShowFloatView day:" + day);
            long currentTimer=System.currentTimeMillis();
            if (day==0){
                day=defaultDay;
            }
            // day is promoted to long before multiplying, so the window for 3 days is 259,200,000
            // ms; a refusal 2 days ago returns true, one 4 days ago returns false.
            if ((currentTimer-refuseTimer)<=day*dayTimeMillis){
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Wraps the mall name in DataInfo, serializes it to JSON and encrypts it with key; the result
     * is sent as the "data" request parameter.
     */
    private String getRequestParamsData(String mallName){
        DataInfo info = new DataInfo();
        info.setMall(mallName);
        String strDataInfo = JsonUtil.toJson(info);
        LogUtil.d(TAG + "==>getRequestParamsData strDataInfo:" + strDataInfo);
        String data = EncryptRequestController.getInstance().encryptData(strDataInfo, key);
        return data;
    }

    /**
     * desc:如果最后一次点击的商城是淘宝或者天猫，则移除这次点击记录
     */
    public void updateLastTbOrTmallShow() {
        // Removes only the newest record, and only when its name contains one of the two mall-name
        // substrings tested below.
        if (clickList == null) {
            return;
        }

        if (clickList.size() == 0) {
            return;
        }
        int index = clickList.size();
        MallClickEntity entity = clickList.get(index - 1);
        if (entity == null){
            return;
        }
        String lastMallName = entity.getMallName();
        if (!StringCheckUtil.isValidText(lastMallName)){
            return;
        }
        if (lastMallName.contains("淘宝") ||
                lastMallName.contains("天猫")){
            try {
                clickList.remove(clickList.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * desc:判断是否显示浮窗，最后一次点击已经显示过浮窗了，就不显示
     * 2分钟以内连续点击同一个商城也不显示
     *
     * @return true 显示浮窗
     */
    public boolean isShow(Activity currentActivity) {
        // Not logged in, an empty list or any exception all mean the float window is not shown.
        try {
            if (!Session.getInstance().isLogin()) {
                return false;
            }
            if (clickList == null) {
                return false;
            }
            if (clickList.size() == 0) {
                return false;
            }
            int index = clickList.size();

            // With a single record there is no earlier click to compare, so only its shown flag
            // counts, and a null activity also blocks showing.
            if (index == 1) {//只有一个
                MallClickEntity entity = clickList.get(0);
                if (entity == null) {
                    return false;
                }
                if (currentActivity==null){
                    return false;
                }
                return !entity.isShow();
            }

            MallClickEntity lastEntity = clickList.get(index - 1);
            // A null record here throws and is caught below, returning false.
            MallClickEntity secondLastEntity = clickList.get(index - 2);
            long lastClickTimeMillis = lastEntity.getClickTimeMillis();
            long secondLastClickTimeMillis = secondLastEntity.getClickTimeMillis();

            String lastMallName = lastEntity.getMallName();
            String secondLastMallName = secondLastEntity.getMallName();

            if (!StringCheckUtil.isValidText(lastMallName)) {
                return false;
            }
            // Both branches return the same value unless the names match, so the time gap only
            // matters for a repeat: e.g. the same mall clicked 90 s apart returns false, while 3
            // minutes apart returns whether the last record is still unshown.
            if ((lastClickTimeMillis - secondLastClickTimeMillis) < timeMillis) {
                //2分钟以内
                if (lastMallName.equals(secondLastMallName)) {
                    return false;
                }
                return !lastEntity.isShow();
            } else {
                return !lastEntity.isShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * desc:最后一次点击的商城是否是淘宝或天猫
     */
    public boolean isLastMallTbOrTmall() {
        if (clickList == null) {
            return false;
        }

        if (clickList.size() == 0) {
            return false;
        }
        int index = clickList.size();
        MallClickEntity entity = clickList.get(index - 1);
        if (entity == null){
            return false;
        }
        String lastMallName = entity.getMallName();
        if (!StringCheckUtil.isValidText(lastMallName)){
            return false;
        }
        if (lastMallName.contains("淘宝") ||
                lastMallName.contains("天猫")) {
            return true;
        }
        return false;
    }

    /**
     * desc: 判断2分钟以内最后一次点击的是否是同一个商城
     * true 代表2分钟以内点击过相同的商城
     *
     * @param mallName 本次点击的商城名称
     */
    public boolean isTheSameMall(String mallName) {
        if (!Session.getInstance().isLogin()) {
            return false;
        }
        if (clickList == null) {
            return false;
        }
        int index = clickList.size();
        if (index == 0) {
            return false;
        }

        MallClickEntity lastEntity = clickList.get(clickList.size() - 1);
        if (lastEntity == null) {
            return false;
        }
        String lastMallName = lastEntity.getMallName();
        if (!StringCheckUtil.isValidText(lastMallName)) {
            return false;
        }
        long lastTimerMillis = System.currentTimeMillis();
        long lastClickTimeMillis = lastEntity.getClickTimeMillis();
        if ((lastTimerMillis - lastClickTimeMillis) >= timeMillis) {
            return false;
        } else {
            if (lastMallName.equals(mallName)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * desc:最后两次点击商城是否相隔不到2分钟，且点击的是同一个商城
     * true 代表已点击过
     */
    public boolean isTheSameMall() {
        if (!Session.getInstance().isLogin()) {
            return false;
        }
        if (clickList == null) {
            return false;
        }
        int index = clickList.size();
        if (index == 0) {
            return false;
        } else if (index == 1) {
            return false;
        } else {
            MallClickEntity lastEntity = clickList.get(index - 1);
            MallClickEntity secondLastEntity = clickList.get(index - 2);
            long lastTimerMillis = lastEntity.getClickTimeMillis();
            long secondLastClickTimeMillis = secondLastEntity.getClickTimeMillis();

            String lastMallName = lastEntity.getMallName();
            String secondLastMallName = secondLastEntity.getMallName();
            if (!StringCheckUtil.isValidText(lastMallName)) {
                return false;
            }
            // E.g. last two records both "A", stamped 100 s apart, return true; 150 s apart return
            // false.
            if ((lastTimerMillis - secondLastClickTimeMillis) < timeMillis && lastMallName.equals(secondLastMallName)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * desc:清空当前集合内的所有点击
     */
    public void cleanList() {
        LogUtil.d(TAG + "==>cleanList");
        if (clickList != null && clickList.size() > 0) {
            clickList.clear();
        }
    }

    /**
     * Marks the old last record as shown before appending, so only the new record starts unshown;
     * then saves the whole list.
     */
    private void saveClickEvent(Activity activity, String mallName) {
        try {
            LogUtil.d(TAG + "==>saveClickEvent mallName:" + mallName);
            if (!StringCheckUtil.isValidText(mallName)) {
                return;
            }
            // Stored names are URL-decoded, so later name comparisons and getMallName see the
            // decoded form.
            mallName = StringUtils.URLDecode(mallName);
            updateLastShow();
            MallClickEntity entity = new MallClickEntity();
            entity.setMallName(mallName);
            entity.setShow(false);
            entity.setClickTimeMillis(System.currentTimeMillis());
            if (activity!=null){
                entity.setActivitySimpleName(activity.getClass().getSimpleName());
            }
            clickList.add(entity);
            saveMallClickInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SingleFuncClick(timer = 500)
    public void submitClickEvent(Activity activity, String mallName) {
        // A repeat within two minutes skips both the local record and the request.
        if (isTheSameMall(mallName)) {
            return;
        }
        saveClickEvent(activity, mallName);
        // The click is recorded even when offline; the network check only gates the request.
        if (!NetUtil.isNetworkAvailable(activity)) {
            return;
        }
        if (!StringCheckUtil.isValidText(mallName)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", getRequestParamsData(mallName));
        // On the "innertest" channel the mall name is also sent unencrypted as RedirectMall.
        if ("innertest".equals(ChannelUtil.getChannel(activity))){
            map.put("RedirectMall",mallName);
        }
        HttpClientUtil.getInstance().post(QuasaliaApiUrls.getInstance2().getMallClickUrl(), map, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseString) {

            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {

            }
        });
    }

    @SingleFuncClick(timer = 800)
    public void uploadClickEvent() {
        // Takes the newest record's name; an empty list gives "" and stops at the text check
        // below.
        String mallName = getMallName();
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }
        if (!StringCheckUtil.isValidText(mallName)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", getRequestParamsData(mallName));
        if ("innertest".equals(ChannelUtil.getChannel(AppContextHolder.getContext()))){
            map.put("RedirectMall",mallName);
        }
        HttpClientUtil.getInstance().post(QuasaliaApiUrls.getInstance2().getMallClickUrl(), map, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseString) {

            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {

            }
        });
    }

    /**
     * updateLastShow passes the entity that is already last, so removing and re-adding keeps the
     * order while setting the flag and saving.
     */
    private void updateMallClickEntity(MallClickEntity entity) {
        try {
            clickList.remove(entity);
            entity.setShow(true);
            clickList.add(entity);
            saveMallClickInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the response into MallRecordInfo and records its mall name through saveClickEvent;
     * blank text or missing data adds nothing.
     */
    private void onSubmitClickSuccess(Activity activity, String responseString) {
        if (!StringCheckUtil.isValidText(responseString)) {
            return;
        }
        MallRecordInfo recordInfo = JsonUtil.fromJson(responseString, MallRecordInfo.class);
        if (recordInfo == null) {
            return;
        }
        MallEntity mallEntity = recordInfo.getData();
        if (mallEntity == null) {
            return;
        }
        saveClickEvent(activity, mallEntity.getMallName());
    }

    /**
     * desc: 将最后一次点击的浮窗显示状态标记为已显示
     */
    public void updateLastShow() {
        // Does nothing on an empty list, so the first click never marks anything.
        if (clickList == null) {
            return;
        }

        if (clickList.size() == 0) {
            return;
        }
        int index = clickList.size();
        MallClickEntity lastEntity = clickList.get(index - 1);
        if (lastEntity == null){
            return;
        }
        updateMallClickEntity(lastEntity);
    }

    /**
     * @return 刚刚点击过商城名称
     */
    public String getMallName() {
        // Returns "" for an empty list, but passes through whatever name the newest record holds,
        // which may itself be null.
        if (clickList == null) {
            return "";
        }
        int index = clickList.size();
        if (index == 0) {
            return "";
        }
        MallClickEntity entity = clickList.get(index - 1);
        if (entity == null) {
            return "";
        }
        return entity.getMallName();
    }

    /**
     * @return 距上一个商城点击事件的时间，超过2小时返回0
     */
    public long getLastClickTimeMillis() {
        // E.g. a click 30 minutes ago returns 1,800,000; one 3 hours ago returns 0, the same value
        // as an empty list.
        if (clickList == null) {
            return 0;
        }
        if (clickList.size() == 0) {
            return 0;
        }
        MallClickEntity entity = clickList.get(clickList.size() - 1);
        if (entity == null) {
            return 0;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long minTimeMillis = currentTimeMillis - entity.getClickTimeMillis();
        if (minTimeMillis < twoHourTimeMillis) {//2小时以内
            return minTimeMillis;
        }

        return 0;
    }

    /**
     * desc: 最后一次点击是否已超过2小时，没有点击记录也返回true
     */
    public boolean isMoreThanTwoHour() {
        if (clickList == null) {
            return true;
        }
        if (clickList.size() == 0) {
            return true;
        }
        MallClickEntity entity = clickList.get(clickList.size() - 1);
        if (entity == null) {
            return true;
        }
        // Exactly two hours counts as more than two hours here, while initList still keeps a
        // record exactly two hours old.
        boolean is = (System.currentTimeMillis() - entity.getClickTimeMillis()) >= twoHourTimeMillis;
        return is;
    }

    /**
     * An empty list is never written, so clearing the list leaves the previously saved JSON in
     * Session untouched.
     */
    private void saveMallClickInfo() {
        if (clickList == null) {
            return;
        }
        if (clickList.size() == 0) {
            return;
        }
        String json = JsonUtil.toJson(clickList);
        LogUtil.d(TAG + "==>saveMallClickInfo json:" + json);
        Session.getInstance().setUserMallClickInfo(json);
    }

    /**
     * Unreadable JSON is caught, and a null or empty result returns early; in both cases the
     * current list stays as it is.
     */
    public void initList(String json) {
        try {
            LogUtil.d(TAG + "==>initList json:" + json);
            if (!StringCheckUtil.isValidText(json)) {
                return;
            }
            // The anonymous TypeToken subclass keeps the List<MallClickEntity> generic type for
            // the JSON parser.
            List<MallClickEntity> temp = (List<MallClickEntity>) JsonUtil.fromJsonType(json, new TypeToken<List<MallClickEntity>>() {
            }.getType());
            if (temp == null) {
                return;
            }
            if (temp.size() == 0) {
                return;
            }
            // The list is cleared only after a non-empty parse, so it is replaced rather than
            // merged.
            cleanList();
            for (int i = 0; i < temp.size(); i++) {
                MallClickEntity entity = temp.get(i);
                if (entity == null) {
                    continue;
                }
                long entityTimer = entity.getClickTimeMillis();
                long currentTimer = System.currentTimeMillis();
                // E.g. a record stamped 1 hour ago is kept and one 3 hours ago is dropped; null
                // entries are skipped above.
                if ((currentTimer - entityTimer) <= twoHourTimeMillis) {//只保留两个小时以内的点击记录
                    clickList.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * desc:判断是否已经开启浮窗层权限，true代表开启
     *
     * @param context
     * @return
     */
    public boolean hasFloatViewPermission(Activity context) {
        // Delegates to FloatViewPermissionUtil.checkFloatPermission with the given activity.
        return FloatViewPermissionUtil.checkFloatPermission(context);
    }

    /**
     * desc:浮窗域名判断
     *
     * @param url
     * @return
     */
    public boolean isFhHost(String url) {
        // The host is taken from the URL first, and an invalid or empty host returns false before
        // the substring test.
        String host = StringUtils.getUrlHost(url);
        // This is a substring match, so any host that contains "quasalia" anywhere passes.
        return StringCheckUtil.isValidText(host) && host.contains("quasalia");
    }


}
