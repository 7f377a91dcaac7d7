package net.dravator.sxj.common;

import java.util.regex.Pattern;

/**
 * Checks user input before it is sent.
 */
public class ValidateInputUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
