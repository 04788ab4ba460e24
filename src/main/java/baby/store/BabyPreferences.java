/*
 * Per-user preference store for baby state. getInstance points the shared instance at a store
 * named by an app-dependent prefix plus the cached user value, and each key also ends with that
 * same value.
 */
package baby.store;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.ui.biz.BizHelper;

public class BabyPreferences extends PreferenceStore {
    /**
     * The prefix depends on which app is running, so the two apps keep separate store names.
     */
    private static final String KEY_PREFIX = (AppPackages.isBabyApp() || AppPackages.isPregnancyApp()) ? "baby_circle_user" : "bbj_circle_user";

    private static String getUserScopedPrefix() {
        return KEY_PREFIX + BizHelper.getInstance55().getCachedTime();
    }

    public synchronized static BabyPreferences getInstance() {
        String pref = getUserScopedPrefix();
        // The store name is switched whenever the user value changes, so callers should fetch the
        // instance on each use instead of holding it.
        if (!InstanceHolder.INSTANCE.prefName.equals(pref)) {
            InstanceHolder.INSTANCE.setPrefName(pref);
        }
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static BabyPreferences INSTANCE = new BabyPreferences(AppContextHolder.getContext());
    }

    private BabyPreferences(Context context) {
        super(context);
    }

    /**
     * 本地缓存的宝宝信息
     */
    public String getFamilyBabyList() {
        long userId = BizHelper.getInstance55().getCachedTime();
        String key = "family_baby_list" + userId;
        return getString(key, "");
    }

    public long getSelectedBabyId() {
        long userId = BizHelper.getInstance55().getCachedTime();
        String key = "select_baby_id_" + userId;
        // Returns -1 when nothing is stored. BabyPrimaryInfoHelper treats any value at or below 0
        // as no selection.
        return getLong(key, -1);
    }

    public boolean isDataMigrated() {
        long userId = BizHelper.getInstance55().getCachedTime();
        String key = "do_baby_data_migration_" + userId;
        return getBoolean(key, false);
    }

    public void markDataMigrated() {
        long userId = BizHelper.getInstance55().getCachedTime();
        String key = "do_baby_data_migration_" + userId;
        putBoolean2(key, true);
    }

    public void setSelectedBabyId(long babyId) {
        long userId = BizHelper.getInstance55().getCachedTime();
        String key = "select_baby_id_" + userId;
        putLong(key, babyId);
    }
}
