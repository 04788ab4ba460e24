/*
 * Wraps one MMKV store, named by the constructor's file name, behind a get/put API shaped like
 * SharedPreferences. On construction it gets the store from MmkvManager and, until a flag key says
 * otherwise, imports the same-named SharedPreferences file into it. Primitives and native string
 * sets go straight to MMKV. Arbitrary objects are Java-serialized and kept as uppercase hex
 * strings, and LinkedHashSets are kept as '#'-joined strings, both through putString and
 * getString. Those two methods do nothing when StringUtils.isNull reports the file name as null,
 * so the object and joined-set paths depend on that check too.
 */
package com.talvotix.presf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.storage.MmkvManager;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class PreferencesUtilEx {
    /**
     * Used only as the on/off gate in getString and putString; the store itself is chosen by the
     * name passed to initAndMoveData.
     */
    private String mSpFileName = "";
    private MMKV mMMKV;
	private Context mContext;
	
    public PreferencesUtilEx(Context context, String spFileName)
    {
        this.mSpFileName = spFileName;
		this.mContext = context;
		// Migration runs here, so mMMKV is set before any other method can be called on this
		// instance.
		initAndMoveData(context, spFileName);
    }

	/**
	 * Decodes two hex digits per byte after upper-casing and trimming, e.g. "0a" becomes "0A",
	 * then '0' gives 0 and 'A' gives 10, so the byte is 0*16+10 = 10. An odd length or any
	 * character outside 0-9/A-F makes the whole result null.
	 */
	public static byte[] StringToBytes(String hex) {
		hex = hex.toUpperCase().trim();
		if (hex.length() % 2 != 0)
			return null;
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0;;) {
			if (i >= hex.length()) {
				return bytes;
			}
			int j = hex.charAt(i);
			// 48..57 are ASCII '0'..'9', mapped to 0..9; 65..70 are 'A'..'F', and subtracting 55
			// maps them to 10..15.
			if ((j >= 48) && (j <= 57)) {
				j -= 48;
			} else {
				if ((j < 65) || (j > 70))
					return null;
				j -= 55;
			}
			j *= 16;
			int k = hex.charAt((i + 1));
			if ((k >= 48) && (k <= 57)) {
				k -= 48;
			} else {
				if ((k < 65) || (k > 70))
					return null;
				k -= 55;
			}
			bytes[(i / 2)] = (byte) (j + k);
			i += 2;
		}
	}

	/**
	 * Writes each byte as exactly two uppercase hex digits, e.g. byte -1 masks to 255, giving "ff"
	 * and then "FF". The output round-trips through StringToBytes.
	 */
	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null)
			return null;
		if (bytes.length == 0)
			return "";
		StringBuffer buffer = new StringBuffer(
				bytes.length);
		for (int i = 0;; i++) {
			if (i >= bytes.length)
				return buffer.toString();
			String str = Integer.toHexString(0xFF & bytes[i]);
			// Single-digit values such as 10 ("a") get a leading '0', giving "0A", so every byte
			// takes two characters.
			if (str.length() < 2)
				buffer.append(0);
			buffer.append(str.toUpperCase());
		}
	}
    
    @SuppressLint("CommitPrefEdits")
	private void initAndMoveData(Context context, String name)
    {
        // Called only from the constructor, so the field is still null here; the check and the
        // lock on MMKV.class guard the lookup.
        if (this.mMMKV == null) {
			synchronized(MMKV.class) {
				if (this.mMMKV == null) {
					this.mMMKV = MmkvManager.getInstance().getMmkv(name);
				}
			}
        }

        // 没有迁移那么迁移
        if (!this.mMMKV.getBoolean("isDataMoved", false)) {
            // Mode 0 is MODE_PRIVATE. Once the flag is set, later instances with this name skip
            // the import. The flag is an ordinary key, so clear() removes it and allKeys reports
            // it.
            SharedPreferences preferences = context
                    .getSharedPreferences(name, 0);
            this.mMMKV.importFromSharedPreferences(preferences);
            this.mMMKV.edit().putBoolean("isDataMoved", true);
        }
    }
    
	public void clear() {
		mMMKV.clear();
	}
    
	public boolean containKey(String key) {
		return mMMKV.contains(key);
	}

	public String[] getAllKeys() {
		return mMMKV.allKeys();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mMMKV.getBoolean(key, defValue);
	}

	public float getFloat(String key, long defValue) {
		return mMMKV.getFloat(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return mMMKV.getInt(key, defValue);
	}

	@Deprecated
	public long getLong(String key, Context context, long defValue) {
		return mMMKV.getLong(key, defValue);
	}
	
	/**
	 * Returns null when the key is absent, its value is empty, or deserialization throws one of
	 * the caught exceptions. Otherwise it reverses putObject: hex to bytes, then readObject.
	 */
	public Object getObject(String key) {
		try {
			if (containKey(key)) {
				String str = getString(key, "");
				if (TextUtils.isEmpty(str)) {
					return null;
				}
				byte[] bytes = StringToBytes(str);
				ByteArrayInputStream byteInput = new ByteArrayInputStream(
						bytes);
				ObjectInputStream objectInput = new ObjectInputStream(
						byteInput);
				return objectInput.readObject();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	} 
	
	@Deprecated
	public MMKV getSharedPreference() {
		return this.mMMKV;
	}
	
	/**
	 * When StringUtils.isNull reports the file name as null, reads return defValue and putString
	 * writes nothing.
	 */
	public String getString(String key, String defValue) {
		if (!StringUtils.isNull(this.mSpFileName)) {
			return mMMKV.getString(key, defValue);
		}
		return defValue;
	}
    
	/**
	 * Splits on '#'; String.split drops trailing empty strings, so "a#b#" yields [a, b]. A missing
	 * or empty value gives an empty set, never null.
	 */
	public LinkedHashSet<String> getStringSet(String key) {
        LinkedHashSet<String> set = new LinkedHashSet<String>();
        String val = getString(key, "");
        if (EmptyCheckUtil.isNotEmpty(val)) {
            String[] vals = val.split("#");
            set = new LinkedHashSet<>(Arrays.asList(vals));
        }
        return set;
    }

	public void putBoolean(String key, boolean value) {
		mMMKV.putBoolean(key, value);
	}

	public void putFloat(String key, float value) {
		mMMKV.putFloat(key, value);
	}

	public void putInt(String key, int value) {
		mMMKV.putInt(key, value);
	}

	public void putLong(String key, long value) {
		mMMKV.putLong(key, value);
	}

	/**
	 * Serializes value and stores it as hex via putString. If writing throws an IOException, for
	 * example from a non-serializable object, nothing is stored.
	 */
	public void putObject(String key, Object value) {
		try {
			ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
			ObjectOutputStream objectOutput = new ObjectOutputStream(
					byteOutput);
			objectOutput.writeObject(value);
			String str = bytesToHexString(byteOutput
					.toByteArray());
			putString(key, str);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
	public void putString(String key, String value) {
		if (!StringUtils.isNull(this.mSpFileName)) {
			mMMKV.putString(key, value);
		}
	}

	/**
	 * A Set-typed argument lands here and is stored as an MMKV string set; getStringSet does not
	 * read this form.
	 */
	public void putStringSet(String key, Set<String> value)
	{
		if (value == null || key == null) {
			return;
		}
		mMMKV.putStringSet(key, value);
	}
    
	public void removeKey(String key) {
		if (key != null) {
			mMMKV.remove(key);
		}
	}
	
	public long getLong(String key, long defValue) {
		return mMMKV.getLong(key, defValue);
	}
	
	/**
	 * A LinkedHashSet argument picks this more specific overload, which keeps the joined string
	 * form that getStringSet reads. An empty set stores "", and null stores nothing.
	 */
	public void putStringSet(String key, LinkedHashSet<String> value) {
        if (value != null) {
            int size = value.size();
            if (size > 0) {
                String allReminderSetting = "";
                // Every element, including the last, is followed by '#', e.g. {a, b} becomes
                // "a#b#".
                for (String setting : value) {
                    allReminderSetting += setting;
                    allReminderSetting += "#";
                }
                putString(key, allReminderSetting);
            } else {
                putString(key, "");
            }
        }
    }
}
