/*
 * Wraps the private preferences file app_config behind a singleton created on first use. Only the
 * first call to getInstance opens the file and one Editor from its Context; later calls ignore the
 * Context they are given. Every saveParams overload puts one value and commits it at once. Each
 * getter reads straight from the preferences, with its own default when the key is absent.
 */
package net.dravator.sxj.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对SharePrefences进行封装
 */
public class SharedPreferencesBase {
    
    /**
     * Static state shared by every caller: the singleton, the opened preferences, and the one
     * Editor that all saveParams calls write through.
     */
    private static SharedPreferencesBase baseSharedPreferences;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor sharedEdit;
    
    public static final String SHARE_XML_NAME = "app_config";
    
    private SharedPreferencesBase() {}
    
    public static SharedPreferencesBase getInstance(Context context) {
        if (baseSharedPreferences == null) {
            baseSharedPreferences = new SharedPreferencesBase();
        }
        
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SHARE_XML_NAME, Context.MODE_PRIVATE);
            sharedEdit = sharedPreferences.edit();
        }
        
        return baseSharedPreferences;
    }
    
    public void saveParams(String key, int value) {
        sharedEdit.putInt(key, value);
        sharedEdit.commit();
    }
    
    public void saveParams(String key, String value) {
        sharedEdit.putString(key, value);
        sharedEdit.commit();
    }
    
    public void saveParams(String key, boolean value) {
        sharedEdit.putBoolean(key, value);
        sharedEdit.commit();
    }
    
    /**
     * The Long is unboxed for putLong, so a null value throws NullPointerException. The same
     * applies to a null default passed to getLongParams.
     */
    public void saveParams(String key, Long value) {
        sharedEdit.putLong(key, value);
        sharedEdit.commit();
    }
    
    /**
     * The one-argument getters fall back to fixed defaults: "" for strings, -1 for ints, false for
     * booleans and 0 for longs.
     */
    public String getStrParams(String key) {
        return sharedPreferences.getString(key, "");
    }
    
    public String getStrParams(String key, String defalutVal) {
        return sharedPreferences.getString(key, defalutVal);
    }

    public int getIntParams(String key) {
        return sharedPreferences.getInt(key, -1);
    }

    public int getIntParams(String key, int defalutVal) {
        return sharedPreferences.getInt(key, defalutVal);
    }

    public float getFloatParams(String key, float defalutVal) {
        return sharedPreferences.getFloat(key, defalutVal);
    }

    public boolean getBooleanParams(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean getBooleanParams(String key, boolean defalutVal) {
        return sharedPreferences.getBoolean(key, defalutVal);
    }
    
    public Long getLongParams(String key) {
        return sharedPreferences.getLong(key, 0);
    }
    
    public Long getLongParams(String key, Long defalutVal) {
        return sharedPreferences.getLong(key, defalutVal);
    }
}
