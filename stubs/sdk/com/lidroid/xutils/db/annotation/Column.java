/*
 * Stand-in for xUtils' com.lidroid.xutils.db.annotation.Column: marks a field stored by the small
 * DbUtils replacement (DbUtils.java) and names its column.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String column();
}
