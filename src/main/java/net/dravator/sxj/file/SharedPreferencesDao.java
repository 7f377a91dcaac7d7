/*
 * Gives named read, write and clear operations for single settings stored through
 * SharedPreferencesBase. Each call fetches the singleton with the given Context and uses a key
 * from SharedPreferencesKey. Clearing does not remove a key. It overwrites the key with "" for
 * string keys or -1 for int keys, the same values the one-argument getters return for a missing
 * key. The settings cover column state, user details, font size and several guide flags.
 */
package net.dravator.sxj.file;

import android.content.Context;

public class SharedPreferencesDao {

	
	/**
	 * Only ever stores true, and this class has no call that writes false. Once this runs,
	 * getColumnSatus reads true.
	 */
	public static void saveColumnSatus(Context context){
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.COLUMN_STATE, true);
	}
	
	/**
	 * Passes false as the default, so the result is false until saveColumnSatus has run.
	 */
	public static boolean getColumnSatus(Context context){
		return SharedPreferencesBase.getInstance(context).getBooleanParams(SharedPreferencesKey.COLUMN_STATE,false);
	}
	
	public static void saveUserEmail(Context context, String account) {
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_EMAIL, account);
    }
    
    /**
     * Returns "" both when no email was saved and after removeUserEmail, so the two cases look the
     * same.
     */
    public static String getUserEmail(Context context) {
        return SharedPreferencesBase.getInstance(context).getStrParams(SharedPreferencesKey.USER_EMAIL);
    }
    
    public static void removeUserEmail(Context context){
    	SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_EMAIL, "");
    }
    
    public static void saveUserName(Context context, String account) {
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_NAME, account);
    }
    
    public static String getUserName(Context context) {
        return SharedPreferencesBase.getInstance(context).getStrParams(SharedPreferencesKey.USER_NAME);
    }
    
    public static void removeUserName(Context context){
    	SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_NAME, "");
    }
    
    public static void saveUserId(Context context,int userId){
    	SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_ID, userId);
    }
    
    /**
     * Reads -1 both when no id was ever saved and after removeUserId.
     */
    public static int getUserId(Context context){
    	return SharedPreferencesBase.getInstance(context).getIntParams(SharedPreferencesKey.USER_ID);
    }
    
    public static void removeUserId(Context context){
    	SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_ID, -1);
    }
    
    /**
     * Writes "" under USER_PHONE; this class has no setter or getter for that key.
     */
    public static void removeUserPhone(Context context){
    	SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_PHONE, "");
    }
    
    /**
     * Writes -1 under USER_LEVEL; this class has no setter or getter for that key.
     */
    public static void removeUserLevel(Context context){
    	SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_LEVEL, -1);
    }
    
    
    
    /**
     * 保存字号设置
     * @param context
     * 
     */
    public static void saveFontSize(Context context,int fontSize){
    	SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.FONT_SIZE, fontSize);
    }
    
    /**
     * 获取字号大小
     * @param context
     * @return
     */
    public static int getFontSize(Context context){
    	// Defaults to 0, unlike getUserId's -1, so an unset key and a stored 0 read the same.
    	return SharedPreferencesBase.getInstance(context).getIntParams(SharedPreferencesKey.FONT_SIZE, 0);
    }
    
    /**
     * 获取新手引导标记
     * @param context
     * @return
     */
    public static boolean getNewHandLead(Context context){
    	// Reads false until saveNewHandLead stores a value.
    	return SharedPreferencesBase.getInstance(context).getBooleanParams(SharedPreferencesKey.NEW_HAND_LEAD);
    }
    
    public static void saveNewHandLead(Context context,boolean newHandLeadFlag){
    	SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.NEW_HAND_LEAD, newHandLeadFlag);
    }
    
    /**
     * Like the other stored guide flags, reads false when the key has never been saved.
     */
    public static boolean getHomeLead(Context context){
    	return SharedPreferencesBase.getInstance(context).getBooleanParams(SharedPreferencesKey.HOME_LEAD);
    }
    
    public static void saveHomeLead(Context context,boolean boo){
    	SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.HOME_LEAD, boo);
    }
    
    /**
     * Ignores the stored SHOOT_LEAD value and always returns true, so a value saved by
     * saveShootLead never reaches callers of this getter.
     */
    public static boolean getShootLead(Context context){
    	return true;
    }
    
    public static void saveShootLead(Context context,boolean boo){
    	SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.SHOOT_LEAD, boo);
    }
    
    public static boolean getColumnLead(Context context){
    	return SharedPreferencesBase.getInstance(context).getBooleanParams(SharedPreferencesKey.COLUMN_LEAD);
    }
    
    public static void saveColumnLead(Context context,boolean boo){
    	SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.COLUMN_LEAD, boo);
    }
}
