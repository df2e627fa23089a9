/*
 * Name and value pair for one request parameter; RequestHelper writes each pair into the JSON body
 * and also passes the whole list to the signature helper.
 */
package com.support.framework.net.bean;

import java.io.Serializable;

public class AParameter implements Serializable, Comparable<AParameter> {

	private static final long serialVersionUID = -3651782024780746346L;

	private String name;

	private Object value;

	public AParameter(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public int compareTo(AParameter p) {
		// Orders by name first. For equal names, Integer, Long, Float, Double and Boolean values
		// are compared after casting the other value to the same type. Values of any other type,
		// such as String, leave the result at 0.
		int result = name.compareTo(p.getName());
		if (result == 0) {
			if (value instanceof Integer) {
				result = ((Integer) value).compareTo((Integer) p.getValue());
			} else if (value instanceof Long) {
				result = ((Long) value).compareTo((Long) p.getValue());
			} else if (value instanceof Float) {
				result = ((Float) value).compareTo((Float) p.getValue());
			} else if (value instanceof Double) {
				result = ((Double) value).compareTo((Double) p.getValue());
			} else if (value instanceof Boolean) {
				result = ((Boolean) value).compareTo((Boolean) p.getValue());
			}
		}
		return result;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
