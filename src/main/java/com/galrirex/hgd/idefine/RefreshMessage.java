/*
 * Declares RefreshMessage, an empty class with no fields or methods.
 */
package com.galrirex.hgd.idefine;

public class RefreshMessage {
}
