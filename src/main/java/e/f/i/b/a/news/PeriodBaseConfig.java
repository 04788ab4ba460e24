/*
 * Gives process-wide access to boolean and int settings kept in one MMKV-backed store. A key the
 * store does not yet have is read once from PreferenceHelper, written into the store, and then
 * served from it. The store is built from the application context when the lazy holder is first
 * touched, so AppContextHolder must already have a context by then.
 */
package e.f.i.b.a.news;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.framework.storage.PreferenceHelper;

public class PeriodBaseConfig {
    private String spName="app_period_base_sp";
    private MmkvStore sp;

    /**
     * The nested holder class is loaded on the first getInstance call, so the store is created
     * lazily and only once.
     */
    private static class Holder{
        public static final PeriodBaseConfig INSTANCE=new PeriodBaseConfig();
    }

    protected PeriodBaseConfig(){
        sp=new MmkvStore(AppContextHolder.getContext(),spName,false);
    }

    public static PeriodBaseConfig getInstance(){
        return Holder.INSTANCE;
    }
    public boolean getBoolean(Context context,String key ){
        // When the key is missing, the PreferenceHelper value (false if absent there too) is
        // copied into the store so later reads take the first branch.
        if(sp.contains2(context,key)){
            return sp.getBoolean2(key,false);
        }else{
            boolean d= PreferenceHelper.getBoolean(context,key,false);
            putBoolean(key,d);
            return d;
        }
    }
    public int getInt(Context context,String key ){
        if(sp.contains2(context,key)){
            return sp.getInt2(key,0);
        }else{
            // Same fallback-and-copy as getBoolean, with 0 as the default; note the key comes
            // before the context in this PreferenceHelper call.
            int d= PreferenceHelper.getInt(key,context,0);
            putInt(key,d);
            return d;
        }
    }
    public void putBoolean(String key,boolean value  ){
        sp.putBoolean3(key,value);
    }
    public void putInt(String key,int value  ){
        sp.putInt2(key,value);
    }
}
