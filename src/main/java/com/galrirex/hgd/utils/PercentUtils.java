/*
 * Empty class with no fields or methods.
 */
package com.galrirex.hgd.utils;

public class PercentUtils {
}
