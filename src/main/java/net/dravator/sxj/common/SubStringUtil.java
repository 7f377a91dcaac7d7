/*
 * Null- and empty-safe wrappers over String.substring and indexOf: empty input returns an empty
 * string or -1 instead.
 */
package net.dravator.sxj.common;

import android.text.TextUtils;

/**
 * 
 *字符串截取 
 */
public class SubStringUtil {

	public static String subString(String temp,int start,int end) {
		if(TextUtils.isEmpty(temp)){
			return "";
		}
		return temp.substring(start, end);
	}
	
	public static int indexOf(String temp,String code) {
		if(TextUtils.isEmpty(temp)){
			return -1;
		}
		return temp.indexOf(code);
	}
}
