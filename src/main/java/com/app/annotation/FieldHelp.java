package com.app.annotation;

import java.lang.reflect.Field;

/**
 * Reads a field by name through reflection.
 */
public class FieldHelp {

	/**
	 * The field's value as text; "" when it is null or cannot be read.
	 */
	public static String getValueByField(Object obj, String fieldName) {
		try {
			// Only fields declared on the object's own class are found, not inherited ones. A miss
			// ends in the catch below.
			Field field = obj.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			Object value = field.get(obj);
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
