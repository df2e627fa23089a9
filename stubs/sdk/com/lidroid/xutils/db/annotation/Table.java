/*
 * Stand-in for xUtils' com.lidroid.xutils.db.annotation.Table: names the SQLite table of an entity
 * saved by the small DbUtils replacement (DbUtils.java).
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();
}
