package com.oblatia.ecobase.view.sign;

import android.content.Context;

import com.oblatia.ecobase.data.CheckDataModel;
import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.LoadDataSource;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.data.SignModel;
import com.oblatia.ecobase.event.EcoRefreshEvent;
import com.oblatia.ecobase.http.EcoRequestClient;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/** Loads the sign data (SignModel) from the sign API and keeps the last signed day's data. */
public class SignDataLoader {
    private final DataManager dm = new DataManager();

    public void load(ReLoadCallBack<SignModel> callBack) {
        dm.ReloadData(new LoadDataSource() {
            @Override
            public String getMethod() {
                return EcoRequestClient.METHOD_SIGN;
            }

            @Override
            public Map getParamsMap() {
                return new HashMap<String, String>();
            }

            @Override
            public boolean isPost() {
                return true;
            }
        }, callBack);
    }

    public void saveCache(Context context, CheckDataModel data, String key) {
        dm.saveCache(context, data, key);
    }

    public CheckDataModel readCache(Context context, String key) {
        return dm.getCache(context, key, CheckDataModel.class);
    }

    /** Tells the mall pages that today is signed, so they reload their coin data. */
    public void notifySigned() {
        EventBus.getDefault().post(new EcoRefreshEvent());
    }
}
