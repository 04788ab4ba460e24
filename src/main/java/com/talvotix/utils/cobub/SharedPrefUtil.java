/*
 * Reads and writes long, String and Boolean values in one private preferences file, keyed by
 * caller strings; every write goes through a single editor made in the constructor and is
 * committed at once.
 */
package com.talvotix.utils.cobub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
	private  SharedPreferences sp = null;
	/**
	 * Shared by every setter and removeKey, each of which commits right after its change, so no
	 * edit is left pending here.
	 */
	private  SharedPreferences.Editor edit = null;	
	@SuppressLint("CommitPrefEdits")
	public  SharedPrefUtil(Context context){
		sp = context.getSharedPreferences("CobubRazor_SharedPref", Context.MODE_PRIVATE);
		edit=sp.edit();
	}
	public long getValue(String key,long defvalue) {
		return sp.getLong(key, defvalue);
	}
	public void removeKey(String key)
	{
		edit.remove(key);
		edit.commit();
	}
	public void setValue(String key,long value)
	{
		edit.putLong(key, value);
		edit.commit();
	}
	public String getValue(String key,String defvalue)
	{
		return sp.getString(key, defvalue);
	}
	/**
	 * The default is unboxed for getBoolean, so a null default throws NullPointerException.
	 */
	public Boolean getValue(String key,Boolean defvalue)
	{
		return sp.getBoolean(key, defvalue);
	}
	public void setValue(String key,String value)
	{
		edit.putString(key, value);
		edit.commit();
	}
	public void setValue(String key,Boolean value)
	{
		edit.putBoolean(key, value);
		edit.commit();
	}
}
