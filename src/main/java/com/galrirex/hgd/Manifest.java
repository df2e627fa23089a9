/*
 * Holds the app's custom push-service permission string as a constant.
 */
package com.galrirex.hgd;

public final class Manifest {
  public static final class permission {
    public static final String hgd = "getui.permission.GetuiService.com.galrirex.hgd";
  }
}
