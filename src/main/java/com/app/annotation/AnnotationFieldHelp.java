package com.app.annotation;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Reads the FieldAnnotation tags of a class.
 */
public class AnnotationFieldHelp {

	/**
	 * Maps each tag value to the name of the field that carries it.
	 */
	public static HashMap<String, String> getFieldByAnnotation(Class<?> cls) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (Field field : cls.getDeclaredFields()) {
			FieldAnnotation annotation = field.getAnnotation(FieldAnnotation.class);
			if (annotation != null) {
				// When two fields carry the same tag value, the field read last wins.
				// getDeclaredFields returns fields in no fixed order and leaves out inherited
				// ones.
				map.put(annotation.value(), field.getName());
			}
		}
		return map;
	}
}
