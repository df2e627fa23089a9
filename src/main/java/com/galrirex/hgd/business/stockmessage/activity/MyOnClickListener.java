/*
 * Declares a callback contract that exposes one string value and one int value.
 */
package com.galrirex.hgd.business.stockmessage.activity;

public interface MyOnClickListener {

	public abstract String getString();

	public abstract int getInt();

}
