package com.oblatia.ecobase.manager;

import android.content.Context;

import com.oblatia.ecobase.data.CheckDataModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The last sign-in data (CheckDataModel) kept in a file, shown while the next one loads. */
public class SignCacheManager {
    private static final SignCacheManager instance = new SignCacheManager();

    public static SignCacheManager getInstance() {
        return instance;
    }

    public void saveCheckData(Context context, CheckDataModel model) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context)))) {
            out.writeObject(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The saved data, or null. */
    public CheckDataModel getCheckData(Context context) {
        File file = file(context);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (CheckDataModel) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File file(Context context) {
        return new File(context.getCacheDir(), "eco_sign_check_data");
    }
}
