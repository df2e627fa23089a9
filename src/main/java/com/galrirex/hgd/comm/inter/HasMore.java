/*
 * Declares a boolean getter and setter pair for one has-more flag.
 */
package com.galrirex.hgd.comm.inter;

public interface HasMore {
 	public boolean isHasMore();
 	public void setHasMore(boolean hasMore); 
}
