/*
 * Holds the key strings under which SharedPreferencesDao stores each setting in the app_config
 * preferences file. Changing a value here leaves anything saved under the old string unread.
 */
package net.dravator.sxj.file;

public interface SharedPreferencesKey {

	public static final String COLUMN_STATE = "column_save_state";
	public static final String USER_EMAIL = "userEmail";
	public static final String USER_NAME = "userName";
	public static final String USER_ID = "userId";
	public static final String USER_PHONE = "userPhone";
	public static final String USER_LEVEL = "userLevel";
	public static final String FONT_SIZE = "font_size";
	public static final String NEW_HAND_LEAD = "new_hand_lead";
	public static final String HOME_LEAD = "home_lead";
	public static final String SHOOT_LEAD = "shoot_lead";
	public static final String COLUMN_LEAD = "column_lead";
}
