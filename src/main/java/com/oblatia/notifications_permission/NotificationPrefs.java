/*
 * Keeps four strings in one private SharedPreferences file: the package and class of a settings
 * activity, plus the two extra key names that PrefsPage uses when it launches that activity. Every
 * getter and setter goes through readString or writeString, which look the file up through the
 * application context on each call. Failures are printed and swallowed, so a read then yields ""
 * and a write is lost.
 */
package com.oblatia.notifications_permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class NotificationPrefs {
    private static final String prefFileName = "Notifications_permission_pref";
    /**
     * Each key is the file name with a suffix, so classNameKey is
     * "Notifications_permission_prefCLASSNAME_KEY"; pkgNameKey and packageNameKey are separate
     * entries.
     */
    private static final String classNameKey = prefFileName + "CLASSNAME_KEY";
    private static final String packageNameKey = prefFileName + "PACKAGENAME_KEY";
    private static final String pkgNameKey = prefFileName + "PKGNAMEKEY_KEY";
    private static final String appNameKey = prefFileName + "APPNAMEKEY_KEY";

    public static String getAppName(Context context) {
        return readString(context,appNameKey,"");
    }

    public static String getClassName(Context context) {
        return readString(context,classNameKey,"");
    }

    public static String getPkgName(Context context) {
        return readString(context,pkgNameKey,"");
    }


    public static String getPackageName(Context context) {
        return readString(context,packageNameKey,"");
    }

    /**
     * All callers pass "" as def, so a missing key gives "". Because value starts as "", an
     * exception also gives "".
     */
    private static String readString(Context context,String key,String def) {
        String value = "";
        try{
            SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(
                    prefFileName, Context.MODE_PRIVATE);
            value = sharedPref.getString(key, TextUtils.isEmpty(def)?"":def);
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    public static void setAppName(Context context,String value) {
        writeString(context,appNameKey,value);
    }

    public static void setClassName(Context context,String value) {
        writeString(context,classNameKey,value);
    }
    public static void setPackageName(Context context,String value) {
        writeString(context,packageNameKey,value);
    }


    public static void setPkgName(Context context,String value) {
        writeString(context,pkgNameKey,value);
    }

    private static void writeString(Context context,String key,String value) {
        try{
            SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(
                    prefFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(key,value);
            // commit writes to disk before returning, so a read right after sees the value. Its
            // result is ignored, and a null value removes the key.
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
