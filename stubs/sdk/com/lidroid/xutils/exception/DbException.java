/*
 * Stand-in for xUtils' com.lidroid.xutils.exception.DbException (the library is not served by
 * Maven Central): part of the small working replacement of DbUtils, see DbUtils.java.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(Throwable cause) {
		super(cause);
	}
}
