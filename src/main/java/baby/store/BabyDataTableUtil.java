/*
 * Keeps the baby table for the signed-in user and an in-memory copy of its rows. Every read goes
 * through loadBabies, which on a cache miss first runs a one-time migration of older baby data,
 * then queries, then returns a copy that the filter methods prune. Local writes call
 * notifyDataChanged, which empties the cache, reloads it, posts BabyRefreshEvent(false), and
 * schedules one server fetch through BabyPrimaryInfoHelper after REFRESH_DELAY_MS. replaceBabies,
 * called by that fetch, reloads without notifying, so the two classes do not keep triggering each
 * other.
 */
package baby.store;

import android.os.Handler;
import android.os.Looper;

import com.quavolix.calendar.event.BabyRefreshEvent;
import com.quavolix.calendar.model.BabyModel;
import com.quavolix.calendar.model.OldBabyModel;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.protocol.PeriodBase2SeeyouProtocol;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.sqlite.Condition;
import com.oblatia.sdk.common.database.sqlite.QueryBuilder;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.StringUtils;
import app.period.db.PeriodExtendDaoFactory;
import baby.primary.BabyPrimaryInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class BabyDataTableUtil {
    /**
     * Keyed by the cached user value. loadBabies clears the whole map on any miss before filling
     * it, so it holds at most one user's list.
     */
    private HashMap<Long, ArrayList<BabyModel>> babyCache = new HashMap<>();
    private Handler mainHandler;
    /**
     * True from scheduling a server fetch until that fetch ends. Writes in that window still
     * reload and notify but add no further fetch.
     */
    private boolean refreshScheduled;


    private static class InstanceHolder {
        static BabyDataTableUtil INSTANCE = new BabyDataTableUtil();
    }

    public static BabyDataTableUtil getInstance() {
        return BabyDataTableUtil.InstanceHolder.INSTANCE;
    }

    private long getCurrentUserId() {
        // The same value that BabyPrimaryInfoHelper and BabyPreferences use to scope per-user
        // state.
        return BizHelper.getInstance55().getCachedTime();
    }

    /**
     * 通知数据变化
     */
    private synchronized void notifyDataChanged() {
        refreshData(true);
    }

    private boolean reloadAll(List<BabyModel> allBabies) {
        loadBabies();
        return true;
    }

    private synchronized void refreshData(boolean notifyChange) {
        if (babyCache != null) {
            // Clearing first forces loadBabies to query the database again.
            babyCache.clear();
        }
        loadBabies();
        if (notifyChange) {
            EventBus.getDefault().post(new BabyRefreshEvent(false));
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            // Set on the calling thread and reset on the task thread after the fetch, so several
            // writes within 500 ms lead to a single fetch.
            if (!refreshScheduled) {
                refreshScheduled = true;
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TaskManager.getInstance().submitRunnable("BabyDataTableUtil_refreshData", new Runnable() {
                            @Override
                            public void run() {
                                // The fetch runs inline on this task. Its replaceBabies call uses
                                // refreshData(false), which ends the chain.
                                BabyPrimaryInfoHelper.getInstance().refreshBabies(false);
                                refreshScheduled = false;
                            }
                        });
                    }
                }, BabyPrimaryInfoHelper.REFRESH_DELAY_MS);
            }
        }
    }

    public void deleteBabyById(long babyId) {
        // Deletes every row where any of the three id columns equals babyId, so one call can
        // remove several rows if their ids overlap across columns.
        getDao().delete(BabyModel.class, Condition.where("babyId", "=", babyId).or("bbjBabyId", "=", babyId).or("babyVirtualId", "=", babyId));
        notifyDataChanged();
    }

    /**
     * 删除指定的宝宝
     *
     * @param babyModel 待删除的宝宝实体
     */
    public void deleteBaby(BabyModel babyModel) {
        if (babyModel != null) {
            // Picks the first positive id. For example, babyId 0 and bbjBabyId 7 deletes by 7; if
            // both are 0 or less, the virtual id is used as is.
            deleteBabyById(babyModel.getBabyId() > 0 ? babyModel.getBabyId() : babyModel.getBbjBabyId() > 0 ? babyModel.getBbjBabyId() : babyModel.getBabyVirtualId());
        }
    }

    /**
     * 批量删除宝宝
     */
    public void deleteBabies(List<BabyModel> babyModels) {
        deleteBabiesFromDb(babyModels, true);
    }

    /**
     * 替换所有宝宝数据。
     */
    public void replaceBabies(List<BabyModel> babyModels) {
        // Deletes every BabyModel row first, so a null or empty list leaves the table empty.
        deleteAllBabies();
        if (babyModels != null && !babyModels.isEmpty()) {
            getDao().insertOrUpdateAll(babyModels);
        }
        // No notify here, because this path is the server fetch itself and notifying would
        // schedule another fetch.
        refreshData(false);
    }

    /**
     * 加载宝宝信息（接口缓存也会获取到本地加载成功）
     * 按照是否拥有宝宝生日降序排列，所有拥有的宝宝在所有关联宝宝前
     */
    public synchronized List<BabyModel> loadBabies() {
        long userId = getCurrentUserId();
        // A key mapped to null is treated as a miss too.
        if (!babyCache.containsKey(userId) || babyCache.get(userId) == null) {
            babyCache.clear();
            migrateOldBabies();
            // babyId > 0 leaves out rows that only have a bbj or virtual id. Owned rows come
            // first, and each group is ordered by birthdayStr descending.
            List<BabyModel> babyModels = getDao().query(BabyModel.class, QueryBuilder.create(BabyModel.class).where("babyId", ">", "0").orderBy("ORDER BY isOwner DESC, birthdayStr DESC"));
            ArrayList<BabyModel> tempList = new ArrayList<>();
            if (babyModels != null && !babyModels.isEmpty()) {
                tempList.addAll(babyModels);
            }
            babyCache.put(userId, tempList);
        }
        // Returns a copy, so the filters' iterator.remove calls never touch the cached list.
        return new ArrayList<>(babyCache.get(userId));
    }

    private void deleteAllBabies() {
        getDao().deleteAll(BabyModel.class);
    }

    private void deleteBabiesFromDb(List<BabyModel> babyModels, boolean allowNotify) {
        if (babyModels != null && !babyModels.isEmpty()) {
            // Deletes by the model objects themselves rather than by id.
            getDao().deleteAll(babyModels);
            if (allowNotify) {
                notifyDataChanged();
            }
        }
    }

    /**
     * 排除拥有的未出生宝宝
     */
    public List<BabyModel> getBabiesWithoutUnbornOwned() {
        List<BabyModel> babies = loadBabies();
        Iterator<BabyModel> iterator = babies.iterator();
        while(iterator.hasNext()){
            BabyModel baby = iterator.next();
            if (!baby.isBirth() && baby.isOwner()) {
                iterator.remove();
            }
        }
        return babies;
    }

    /**
     * 获取其它人宝宝（排除拥有宝宝），包含未出生和已出生
     */
    public List<BabyModel> getOtherBabies() {
        List<BabyModel> babies = loadBabies();
        Iterator<BabyModel> iterator = babies.iterator();
        while(iterator.hasNext()){
            BabyModel baby = iterator.next();
            if (baby.isOwner()) {
                iterator.remove();
            }
        }
        return babies;
    }

    /**
     * 获取拥有宝宝，包含未出生和已出生
     */
    public List<BabyModel> getOwnedBabies() {
        List<BabyModel> babies = loadBabies();
        Iterator<BabyModel> iterator = babies.iterator();
        while(iterator.hasNext()){
            BabyModel baby = iterator.next();
            if (!baby.isOwner()) {
                iterator.remove();
            }
        }
        return babies;
    }

    /**
     * 获取首页宝宝：拥有的已出生宝宝
     */
    public List<BabyModel> getHomepageBabies() {
        List<BabyModel> babies = loadBabies();
        Iterator<BabyModel> iterator = babies.iterator();
        while(iterator.hasNext()){
            BabyModel baby = iterator.next();
            // The test reduces to owner and born. Owner true with born false gives !(true &&
            // false), so the baby is removed; a non-owner fails the first term and is removed too.
            if (!(baby.isOwner() && (!baby.isOwner() || baby.isBirth()))) {
                iterator.remove();
            }
        }
        return babies;
    }

    /**
     * 获取已出生宝宝，包含拥有和其它人宝宝
     */
    public List<BabyModel> getBornBabies() {
        List<BabyModel> babies = loadBabies();
        Iterator<BabyModel> iterator = babies.iterator();
        while(iterator.hasNext()){
            BabyModel baby = iterator.next();
            if (!baby.isBirth()) {
                iterator.remove();
            }
        }
        return babies;
    }

    /**
     * 插入或更新宝宝数据。
     */
    public void insertOrUpdateBabies(List<BabyModel> babyModels) {
        if (babyModels != null && !babyModels.isEmpty()) {
            getDao().insertOrUpdateAll(babyModels);
            notifyDataChanged();
        }
    }

    /**
     * 保存宝宝数据到数据库，并通知数据变化
     *
     * @param babyModel
     */
    public boolean saveBaby(BabyModel babyModel) {
        if (babyModel != null) {
            // Notifies even when no row was affected. The return value only reports whether rows
            // changed.
            int rowsAffected = getDao().insertOrUpdate(babyModel);
            notifyDataChanged();
            return rowsAffected > 0;
        }
        return false;
    }

    public void saveBabies(List<BabyModel> babyModels) {
        if (babyModels == null || babyModels.isEmpty()) {
            return;
        }

        List<BabyModel> deleteBabyModels = new ArrayList<>();
        Iterator<BabyModel> iterator = babyModels.iterator();

        // 遍历列表，将需要删除的实体单独收集
        while (iterator.hasNext()) {
            BabyModel babyModel = iterator.next();
            if (babyModel.getIsDelete() == 1) {
                deleteBabyModels.add(babyModel);
                // This mutates the caller's list, so the list passed in is shorter afterwards.
                iterator.remove();  // 从原始列表中移除，避免影响后续插入或更新
            }
        }

        // 批量删除收集到的实体，仅在没有剩余实体时触发通知
        if (!deleteBabyModels.isEmpty()) {
            // Notifies only when nothing is left to insert; otherwise insertOrUpdateBabies sends
            // one notification for both steps. For example, three models with one flagged delete
            // that one silently, then save two with a single notification.
            deleteBabiesFromDb(deleteBabyModels, babyModels.isEmpty());
        }

        // 批量插入或更新剩余的实体，并触发通知
        if (!babyModels.isEmpty()) {
            insertOrUpdateBabies(babyModels);
        }
    }

    private BaseDAO getDao() {
        return PeriodExtendDaoFactory.getInstance().getDao();
    }

    private BabyDataTableUtil() {
    }

    private synchronized void migrateOldBabies() {
        // The flag is per user, so each user migrates once.
        if (BabyPreferences.getInstance().isDataMigrated()) {
            return;
        }
        try {
            // Marked before the work starts, so a failure partway through is not retried on the
            // next load.
            BabyPreferences.getInstance().markDataMigrated();
            String json = BabyPreferences.getInstance().getFamilyBabyList();
            HashMap<Long, BabyModel> map = new HashMap<>();
            List<BabyModel> babies = new ArrayList<>();
            // Older models are read first. map records their babyId so that later JSON entries
            // with the same common_baby_id are skipped.
            List<OldBabyModel> oldBabyModels = ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol.class).queryAllOldBaby();
            if (oldBabyModels != null) {
                for (OldBabyModel oldBaby : oldBabyModels) {
                    if (!map.containsKey(oldBaby.getBabyId())) {
                        BabyModel baby = new BabyModel();
                        baby.setBabyId(oldBaby.getBabyId());
                        baby.setBbjBabyId(oldBaby.getBbjBabyId());
                        baby.setBabyVirtualId(oldBaby.getBabyVirtualId());
                        baby.setAvatar(oldBaby.getAvatar());
                        baby.setNickname(oldBaby.getNickname());
                        baby.setGender(oldBaby.getGender());
                        baby.setBirthdayStr(oldBaby.getBirthdayStr());
                        baby.setRelation(oldBaby.getRelation());
                        baby.setRelationName(oldBaby.getRelationName());
                        baby.setBabyAccount(oldBaby.getBabyAccount());
                        baby.setAlertBaby(oldBaby.isAlertBaby());
                        baby.setOwner(oldBaby.isOwner());
                        baby.setBirth(oldBaby.isBirth());
                        baby.setGestationId(oldBaby.getGestationId());
                        baby.setDue(oldBaby.getDue());
                        baby.setBabyType(oldBaby.getBabyType());
                        baby.setHomepageDisplay(true);

                        babies.add(baby);
                        map.put(baby.getBabyId(), baby);
                        // An old model checked as selected becomes the in-memory current baby
                        // directly. The stored selected id is left unchanged.
                        if (oldBaby.getIsChecked() == 1) {
                            BabyPrimaryInfoHelper.getInstance().setCurrentBaby(baby);
                        }
                    }
                }
            }
            if (StringUtils.isNotEmpty(json)) {
                // Field defaults apply to absent keys. For example, a missing sex gives gender 1
                // and a missing common_baby_id gives id 0, which the babyId > 0 query in
                // loadBabies then leaves out.
                JSONArray babyArray = new JSONObject(json).optJSONArray("list");
                int length = babyArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = babyArray.optJSONObject(i);
                    String babyAccount = obj.optString("baby_account", "");
                    int babyType = obj.optInt("baby_type", 1);
                    String birthday = obj.optString("birthday", "");
                    long commonBabyId = obj.optLong("common_baby_id", 0);
                    String header = obj.optString("header", "");
                    long id = obj.optLong("id", 0);
                    boolean isBirth = obj.optBoolean("is_birth", false);
                    boolean isOwner = obj.optBoolean("is_owner", false);
                    String nickname = obj.optString("nickname", "");
                    int relationInt = obj.optInt("relation", 1);
                    String relationName = obj.optString("relation_name", "");
                    int sex = obj.optInt("sex", 1);
                    long gestationId = obj.optLong("gestation_id", 0);
                    String due = obj.optString("due", "");
                    JSONObject role = obj.optJSONObject("role");
                    boolean alertBaby = role != null && role.optBoolean("alert_baby", false);
                    if (!map.containsKey(commonBabyId)) {
                        BabyModel baby = new BabyModel();
                        baby.setBabyAccount(babyAccount);
                        baby.setBabyType(babyType);
                        baby.setBirthdayStr(birthday);
                        // JSON entries use common_baby_id as both babyId and virtual id, and their
                        // own id as bbjBabyId. They are not added to map.
                        baby.setBabyId(commonBabyId);
                        baby.setAvatar(header);
                        baby.setBbjBabyId(id);
                        baby.setBabyVirtualId(commonBabyId);
                        baby.setBirth(isBirth);
                        baby.setOwner(isOwner);
                        baby.setNickname(nickname);
                        baby.setRelation(relationInt);
                        baby.setRelationName(relationName);
                        baby.setGender(sex);
                        baby.setGestationId(gestationId);
                        baby.setDue(due);
                        baby.setAlertBaby(alertBaby);
                        // Homepage display is set only for owned babies or relation 1 or 2; for
                        // others it is left unset here.
                        if (isOwner || relationInt == 1 || relationInt == 2) {
                            baby.setHomepageDisplay(true);
                        }

                        babies.add(baby);
                    }
                }

            }
            if (!babies.isEmpty()) {
                // All migrated rows are written in one batch, before loadBabies runs its query.
                getDao().insertOrUpdateAll(babies);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
