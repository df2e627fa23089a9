/*
 * Small working replacement for afinal's net.tsz.afinal.http.AjaxCallBack (afinal is not on Maven
 * Central): the callbacks of a FinalHttp download, all called on the main thread. Only the members
 * this app calls.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** Progress: count is the whole length in bytes (-1 if the server does not say), current the bytes so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status of a refused request, or 0 when the transfer itself failed. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
