/*
 * Holds one named request parameter and gives parameters an order, so a list of them can be sorted
 * before signing. AuthTool sorts with this ordering: by name first, and by value only when names
 * tie.
 */
package com.galrirex.hgd.auth;

import java.io.Serializable;

public class AParameter implements Serializable, Comparable<AParameter> {
	private static final long serialVersionUID = -3651782024780746346L;
	private String name;
    private Object value;

    public AParameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns Object's default class-and-hash text, not the name or value.
     */
    public String toString() {
        return super.toString();
    }

    public int compareTo(AParameter aparameter) {
        int compared = name.compareTo(aparameter.getName());
        // With equal names, the value decides only for Integer, Long, Float, Double and Boolean,
        // and the other value is cast to the same type. A tie between values of different types
        // therefore throws ClassCastException, and any other value type, such as String, leaves
        // the result 0.
        if(compared == 0)
            if(value instanceof Integer)
                compared = ((Integer)value).compareTo((Integer)aparameter.getValue());
            else
            if(value instanceof Long)
                compared = ((Long)value).compareTo((Long)aparameter.getValue());
            else
            if(value instanceof Float)
                compared = ((Float)value).compareTo((Float)aparameter.getValue());
            else
            if(value instanceof Double)
                compared = ((Double)value).compareTo((Double)aparameter.getValue());
            else
            if(value instanceof Boolean)
                compared = ((Boolean)value).compareTo((Boolean)aparameter.getValue());
        return compared;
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
