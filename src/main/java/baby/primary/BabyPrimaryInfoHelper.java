/*
 * Keeps track of which baby is current for the signed-in user and keeps the local baby table in
 * step with the server. Reads and writes go through BabyDataTableUtil. The selected baby id is
 * persisted in BabyPreferences and mirrored in the in-memory currentBaby, which loadCurrentBaby
 * fills lazily from that id. A second slot, pendingBaby, is used instead of currentBaby whenever
 * forceSelectedBaby is set or the mode is 10. checkUserChanged drops both slots when the cached
 * user value from BizHelper changes. Server fetches run as background tasks, started directly, by
 * EventBus subscriptions, or by local writes in BabyDataTableUtil.
 */
package baby.primary;

import android.os.Handler;
import android.os.Looper;

import com.quavolix.calendar.event.BabyRefreshEvent;
import com.quavolix.calendar.event.BabyStatusEvent;
import com.quavolix.calendar.event.BabyPrimaryChangedEvent;
import com.quavolix.calendar.event.FamilyBabyChangeEvent;
import com.quavolix.calendar.model.BabyModel;
import com.oblatia.app.common.event.ModeChangeEvent;
import app.baby.preference.setting.event.BabyCountChangedEvent;
import baby.store.BabyDataTableUtil;
import baby.store.BabyPreferences;
import com.oblatia.framework.abtest2.ABTestUpdateEvent;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.event.BooleanValue;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.task.TaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 孕育宝宝辅助类。
 */
public class BabyPrimaryInfoHelper {
    /**
     * Delay before a scheduled fetch. BabyDataTableUtil uses the same value, so both a requested
     * refresh and a local write wait 500 ms before calling the server.
     */
    public static final long REFRESH_DELAY_MS = 500;

    /**
     * Holder idiom: the instance, and with it its EventBus registration, is created once, on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        static BabyPrimaryInfoHelper INSTANCE = new BabyPrimaryInfoHelper();
    }

    /**
     * Baby returned by getSelectedBaby, used in place of currentBaby in force-selected mode or
     * mode 10. It is cleared whenever the user value changes.
     */
    private BabyModel pendingBaby;
    /**
     * In-memory copy of the selected baby. Null means not yet resolved, so loadCurrentBaby looks
     * it up again from the stored id.
     */
    private BabyModel currentBaby;
    private boolean forceSelectedBaby = false;
    /**
     * Result of the last completed fetch. It stays false until a fetch succeeds and goes back to
     * false if a later fetch fails.
     */
    private boolean isLoaded = false;
    /**
     * Set on the calling thread before scheduling and cleared by the task after the fetch returns.
     * Delayed refresh requests made in that window are dropped, not queued.
     */
    private boolean isRequesting;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first check against any non-zero user value counts as a change and
     * clears both baby slots.
     */
    private long lastUserId;

    public static BabyPrimaryInfoHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs in two hops. The main-looper handler waits REFRESH_DELAY_MS, then hands the blocking
     * network call to TaskManager instead of running it inside the handler callback. isRequesting
     * stays true across both hops.
     */
    private void requestBabyDataWithDelay() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // 标记正在请求
        isRequesting = true;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskManager.getInstance().submitRunnable("BabyPrimaryInfoHelper_requestBabyDataWithDelay", new Runnable() {
                    @Override
                    public void run() {
                        isLoaded = fetchBabiesFromServer();
                        isRequesting = false;
                    }
                });
            }
        }, REFRESH_DELAY_MS);
    }

    private BabyPrimaryInfoHelper() {
        EventBus.getDefault().register(this);
    }

    /**
     * 检查用户是否切换，如果切换则清理缓存
     *
     * @return true: 用户已切换，false: 用户未切换
     */
    private boolean checkUserChanged() {
        long currentUserId = BizHelper.getInstance55().getCachedTime();
        // Any difference clears both cached slots. The stored selected id is kept, because
        // BabyPreferences keys it per user.
        if (lastUserId != currentUserId) {
            pendingBaby = null;
            currentBaby = null;
            lastUserId = currentUserId;
            return true;
        }
        return false;
    }

    /**
     * 从服务端获取宝宝数据
     *
     * @return true: 获取成功，false: 获取失败
     */
    private boolean fetchBabiesFromServer() {
        try {
            // Synchronous GET of /v3/babies on the calling thread. Both the delayed path and
            // BabyDataTableUtil call it from a TaskManager task.
            HttpResponse response = HttpManager.createSimple(HostConfig.getApiBbjHost(), null).newRequest().method("GET").path("/v3/babies").build().execute();
            if (response.isSuccess()) {
                String json = response.body;
                JSONObject jse = new JSONObject(json);
                // A missing code defaults to 400, so only an explicit 0 counts as success. Any
                // other value falls through to return false.
                int code = jse.optInt("code", 400);
                if (code == 0) {
                    // A missing data object throws here and is caught below, giving false. An
                    // absent list reaches formatBabyArray as an empty string.
                    String listStr = jse.optJSONObject("data").optString("list", "");
                    List<BabyModel> changedBabies = BabyModel.formatBabyArray(listStr);
                    // Must run before replaceBabies, because it compares against the owned babies
                    // still in the local table. Afterwards both sides would be the same list.
                    boolean hasChanged = hasOwnedBabyChanged(changedBabies);
                    // Wipes and rewrites the table, then reloads the cache without notifying, so
                    // this fetch does not schedule yet another fetch.
                    BabyDataTableUtil.getInstance().replaceBabies(changedBabies);
                    if (hasChanged) {
                        //宝宝个数变化通知偏好设置刷新
                        EventBus.getDefault().post(new BabyCountChangedEvent());
                        // 通知优生优育刷新
                        EventBus.getDefault().post(new BabyStatusEvent(2));
                    }
                    // Posted after every successful fetch, changed or not. The true flag
                    // distinguishes it from the false flag BabyDataTableUtil posts after local
                    // writes.
                    EventBus.getDefault().post(new BabyRefreshEvent(true));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an HTTP failure, a non-zero code, or any exception.
        return false;
    }

    /**
     * 判断拥有的宝宝个数是否变化
     */
    private boolean hasOwnedBabyChanged(List<BabyModel> remoteBabyModels) {
        try {
            List<BabyModel> localBabies = getOwnedBabies();
            // Copied so that pruning non-owned entries leaves the list that replaceBabies will
            // store untouched.
            List<BabyModel> remoteBabies = new ArrayList<>(remoteBabyModels);
            Iterator<BabyModel> iterator = remoteBabies.iterator();
            while (iterator.hasNext()) {
                BabyModel babyModel = iterator.next();
                if (!babyModel.isOwner()) {
                    iterator.remove();
                }
            }
            // Only owned counts are compared. For example, 2 local owned babies against a remote
            // list of 3 entries, 2 of them owned, gives false. An exception returns true, so
            // listeners still refresh.
            return !(localBabies.size() == remoteBabies.size());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 保存所有宝宝数据。
     *
     * @param payloads 宝宝数据模型列表
     */
    public void saveBabies(List<BabyModel> payloads) {
        // Null or empty lists are ignored. Otherwise the write notifies listeners and schedules a
        // server fetch after REFRESH_DELAY_MS.
        BabyDataTableUtil.getInstance().insertOrUpdateBabies(payloads);
    }

    /**
     * 保存指定的宝宝数据，支持插入和更新宝宝数据。
     *
     * @param payload 宝宝数据模型
     */
    public void saveBaby(BabyModel payload) {
        // Notifies and schedules a server fetch even when no row changed.
        BabyDataTableUtil.getInstance().saveBaby(payload);
    }

    /**
     * 更新宝宝信息，支持批量新增和更新。
     *
     * @param babies 宝宝数据模型列表
     */
    public void updateBabies(List<BabyModel> babies) {
        // Entries whose isDelete is 1 are deleted and also removed from the caller's list. The
        // rest are inserted or updated.
        BabyDataTableUtil.getInstance().saveBabies(babies);
    }

    /**
     * 是否当前宝宝。
     *
     * @param babyId 待检查的宝宝id
     */
    public boolean isCurrentBaby(long babyId) {
        try {
            // Mode 10 or a forced selection compares against pendingBaby; otherwise the persisted
            // current baby is used. The id may match babyId or bbjBabyId, so 7 matches a model
            // whose bbjBabyId is 7.
            if (forceSelectedBaby || BizHelper.getInstance55().getMode() == 10) {
                BabyModel selectedBaby = getSelectedBaby();
                if (selectedBaby != null && (babyId == selectedBaby.getBabyId() || babyId == selectedBaby.getBbjBabyId())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                BabyModel baby = loadCurrentBaby();
                return baby != null && (babyId == baby.getBabyId() || babyId == baby.getBbjBabyId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否当前宝宝。
     *
     * @param baby 待检查的宝宝对象
     */
    public boolean isCurrentBaby(BabyModel baby) {
        try {
            if (forceSelectedBaby || BizHelper.getInstance55().getMode() == 10) {
                BabyModel selectedBaby = getSelectedBaby();
                // Unlike the id overload, this compares only babyId, and a null argument is never
                // current.
                if (selectedBaby != null && baby != null && baby.getBabyId() == selectedBaby.getBabyId()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                BabyModel currentBaby = loadCurrentBaby();
                return currentBaby != null && baby != null && baby.getBabyId() == currentBaby.getBabyId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public boolean isForceSelectedBaby() {
        return forceSelectedBaby;
    }

    /**
     * 刷新宝宝数据，在后台线程拉取数据，拉取成功后才会通知刷新界面。
     */
    public void refreshBabies() {
        refreshBabies(true);
    }

    /**
     * 刷新宝宝数据，在后台线程拉取数据，拉取成功后才会通知刷新界面。
     *
     * @param delay 是否延迟拉取
     * @return {@code true}刷新数据成功，{@code false}刷新数据失败。
     */
    public boolean refreshBabies(boolean delay) {
        // With delay, true means a fetch was scheduled, not that it succeeded, and false means one
        // is already pending. Without delay, the fetch runs on the calling thread and its own
        // result is returned.
        if (delay) {
            if (isRequesting) {
                return false;
            }
            requestBabyDataWithDelay();
            return true;
        } else {
            isLoaded = fetchBabiesFromServer();
            return isLoaded;
        }
    }

    /**
     * 根据虚拟ID设定当前宝宝。
     *
     * @param babyVirtualId 宝宝虚拟id
     * @return 是否切换成功
     */
    public boolean selectBabyByVirtualId(long babyVirtualId) {
        // Only the virtual id is matched. The first model with that id is switched to, and
        // switchBaby then always reports true.
        List<BabyModel> babies = getAllBabies();
        if (babies == null || babies.isEmpty()) {
            return false;
        }
        for (BabyModel babyModel : babies) {
            if (babyModel.getBabyVirtualId() == babyVirtualId) {
                return switchBaby(babyModel);
            }
        }
        return false;
    }

    /**
     * 选择默认宝宝（最新拥有的宝宝）
     */
    public boolean selectDefaultBaby() {
        BabyModel latest = getLatestOwnedBaby();
        // switchBaby always returns true, so success is judged by currentBaby. It is null when no
        // owned, born baby exists, and in that case -1 is stored as the selected id.
        switchBaby(latest);
        return currentBaby != null;
    }

    public void setPendingBaby(BabyModel pendingBaby) {
        // The user check runs first, so a user switch clears the slots before the new value is set
        // instead of wiping it on the next read.
        checkUserChanged();
        this.pendingBaby = pendingBaby;
    }

    public void setCurrentBaby(BabyModel currentBaby) {
        // Sets only the in-memory slot. Unlike switchBaby, it leaves the persisted id and
        // listeners alone.
        this.currentBaby = currentBaby;
    }

    /**
     * 切换当前宝宝。
     *
     * @param baby 切换到的宝宝
     * @return 是否切换成功
     */
    public boolean switchBaby(BabyModel baby) {
        boolean diff = false;
        boolean sameBabyButSecret = false;
        BabyModel preBaby = loadCurrentBaby();
        // Null counts too: null to null, or the same babyId, is no change, while null to a baby, a
        // baby to null, or differing ids is. For example, previous babyId 5 and new babyId 5 with
        // another birthday gives diff false and sameBabyButSecret true, so only ABTestUpdateEvent
        // is posted.
        if (baby == null && preBaby == null || baby != null && preBaby != null && baby.getBabyId() == preBaby.getBabyId()) {
            if (baby != null && preBaby != null) {
                sameBabyButSecret = baby.getBirthday() != preBaby.getBirthday();
            }
        } else {
            diff = true;
        }
        currentBaby = baby;
        if (baby == null) {
            // loadCurrentBaby only restores ids above 0, so -1 leaves the slot empty after a user
            // change.
            BabyPreferences.getInstance().setSelectedBabyId(-1);
        } else {
            BabyPreferences.getInstance().setSelectedBabyId(currentBaby.getBabyId());
        }
        if (diff) {
            //并且通知宝宝切换
            EventBus.getDefault().post(new BabyPrimaryChangedEvent(currentBaby));
            EventBus.getDefault().post(new ABTestUpdateEvent());
        } else if (sameBabyButSecret) { // 相同宝宝修改生日，切换默认宝宝不会触发ABTestUpdateEvent，需要单独触发
            EventBus.getDefault().post(new ABTestUpdateEvent());
        }
        // Returns true whatever happened, including when baby is null.
        return true;
    }

    public void setForceSelectedBaby(boolean forceSelectedBaby) {
        this.forceSelectedBaby = forceSelectedBaby;
    }

    public void deleteBabyById(long id) {
        BabyDataTableUtil.getInstance().deleteBabyById(id);
    }

    public void deleteBaby(BabyModel dao) {
        // The table deletes by the first positive id among babyId, bbjBabyId and the virtual id.
        if (dao != null) {
            BabyDataTableUtil.getInstance().deleteBaby(dao);
        }
    }

    public void deleteBabies(List<BabyModel> babies) {
        BabyDataTableUtil.getInstance().deleteBabies(babies);
    }

    public List<BabyModel> getAllBabies() {
        return BabyDataTableUtil.getInstance().loadBabies();
    }

    public List<BabyModel> getDisplayBabies() {
        return BabyDataTableUtil.getInstance().getBabiesWithoutUnbornOwned();
    }

    public List<BabyModel> getOtherBabies() {
        return BabyDataTableUtil.getInstance().getOtherBabies();
    }

    public List<BabyModel> getOwnedBabies() {
        return BabyDataTableUtil.getInstance().getOwnedBabies();
    }

    public List<BabyModel> getHomepageBabies() {
        return BabyDataTableUtil.getInstance().getHomepageBabies(); // 首页显示
    }

    public List<BabyModel> getBornBabies() {
        return BabyDataTableUtil.getInstance().getBornBabies();
    }

    public BabyModel findBabyById(long id) {
        List<BabyModel> babyList = getAllBabies();
        if (babyList == null || babyList.isEmpty()) {
            return null;
        }
        for (BabyModel baby : babyList) {
            // A number matches any of the three id fields. The first hit in table order (owned
            // first, then by birthdayStr descending) is returned.
            if (baby.getBabyId() == id || baby.getBbjBabyId() == id || baby.getBabyVirtualId() == id) {
                return baby;
            }
        }
        return null;
    }

    /**
     * Only join events refresh. refreshBabies() takes the delayed path, so repeated events
     * collapse while a request is pending.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onFamilyBabyJoinOrRemoveEvent(FamilyBabyChangeEvent event) {
        if (event.isJoin()) {
            refreshBabies();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginSuccessFinalEvent(BooleanValue booleanValue) {
        // Any BooleanValue event reaches this handler, but it refreshes only when the mode is 10.
        if (BizHelper.getInstance55().getMode() == 10) {
            //如果用户登录退出，那么刷新一次
            refreshBabies();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onModeChangeEvent(ModeChangeEvent event) {
        // Refreshes on every mode change, whatever the new mode is.
        refreshBabies();
    }

    /**
     * 缓存中获取宝宝，没有则返回最新的首页宝宝
     */
    public BabyModel getCurrentBaby() {
        // Falls back to the newest owned, born baby without storing it, so currentBaby and the
        // saved id stay unchanged.
        BabyModel baby = loadCurrentBaby();
        if (baby != null) {
            return baby;
        } else {
            return getLatestOwnedBaby();
        }
    }

    /**
     * 获取选中的宝宝
     */
    public BabyModel getSelectedBaby() {
        // The user check runs first, so a pending baby left by the previous user is never
        // returned.
        checkUserChanged();
        return pendingBaby;
    }

    public List<BabyModel> getVisibleBabies() {
        List<BabyModel> result = getAllBabies();
        // getAllBabies returns a fresh copy, so removing entries here leaves the table cache
        // intact.
        Iterator<BabyModel> iterator = result.iterator();
        // 只保留已出生且首页显示的宝宝
        while (iterator.hasNext()) {
            BabyModel next = iterator.next();
            if (!next.isBirth() || !next.isHomepageDisplay()) {
                iterator.remove();
            }
        }
        return result;

    }

    public BabyModel findOtherBabyById(long id) {
        // Searches getOwnedBabies and matches any of the three id fields.
        List<BabyModel> otherBabies = getOwnedBabies();
        if (otherBabies == null || otherBabies.isEmpty()) {
            return null;
        }
        for (BabyModel baby : otherBabies) {
            if (baby.getBabyId() == id || baby.getBbjBabyId() == id || baby.getBabyVirtualId() == id) {
                return baby;
            }
        }
        return null;
    }

    public BabyModel getLatestOtherBaby() {
        BabyModel latest = null;
        List<BabyModel> othersBabies = getOwnedBabies();
        if (othersBabies == null || othersBabies.isEmpty()) {
            return latest;
        }
        // Linear scan for the largest getBirthday. The strict comparison keeps the first of equal
        // birthdays, which table order already puts ahead.
        for (BabyModel baby : othersBabies) {
            if (latest == null) {
                latest = baby;
            } else if (latest.getBirthday() < baby.getBirthday()) {
                latest = baby;
            }
        }
        return latest;
    }

    public BabyModel getLatestOwnedBaby() {
        BabyModel latest = null;
        List<BabyModel> homepageBabies = getHomepageBabies();
        if (homepageBabies == null || homepageBabies.isEmpty()) {
            return latest;
        }
        // Same scan over homepage babies (owned and born). An empty list returns null, which
        // getCurrentBaby and selectDefaultBaby pass on.
        for (BabyModel baby : homepageBabies) {
            if (latest == null) {
                latest = baby;
            } else if (latest.getBirthday() < baby.getBirthday()) {
                latest = baby;
            }
        }
        return latest;
    }

    /**
     * 获取当前有效的宝宝，包含了准备切换的宝宝
     */
    public BabyModel getActiveBaby() {
        try {
            // Same selection rule as isCurrentBaby. pendingBaby may be null even when a current
            // baby exists.
            if (forceSelectedBaby || BizHelper.getInstance55().getMode() == 10) {
                return getSelectedBaby();
            } else {
                return loadCurrentBaby();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前宝宝信息。
     *
     * @return 当前宝宝信息
     */
    public BabyModel loadCurrentBaby() {
        // Lazy restore: after a user change or on first use, the slot is rebuilt from the stored
        // id, matched against any of the three id fields. A stored -1 or 0 leaves it null.
        checkUserChanged();
        if (currentBaby == null) {
            long babyId = BabyPreferences.getInstance().getSelectedBabyId();
            if (babyId > 0) {
                currentBaby = findBabyById(babyId);
            }
        }
        return currentBaby;
    }

    /**
     * 保存宝宝信息 根据保存的模型设定当前选择宝宝
     *
     * @param baby 宝宝
     */
    public void saveAndSelectBaby(BabyModel baby) {
        if (baby != null) {
            // Always saves, which also schedules a server fetch. Only a model with isChecked 1
            // becomes current as well.
            saveBaby(baby);
            if (baby.getIsChecked() == 1) {
                switchBaby(baby);
            }
        }
    }
}
