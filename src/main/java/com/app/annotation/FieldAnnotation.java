package com.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tags a field with the role it plays, e.g. "SERVER_DOMAIN" for the image path, "PIC_NAME" for the
 * title and "PIC_MEMO" for the intro.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldAnnotation {
	/**
	 * The tag. RUNTIME retention is what lets getFieldByAnnotation read it through reflection.
	 */
	String value();
}
