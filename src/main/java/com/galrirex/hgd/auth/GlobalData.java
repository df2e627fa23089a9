package com.galrirex.hgd.auth;

/**
 * Holds the one Auth whose keys sign every request (RequestHelper).
 */
public class GlobalData {

	private static GlobalData instance;

	private Auth auth = new Auth();

	public static synchronized GlobalData getInstance() {
		if (instance == null) {
			instance = new GlobalData();
		}
		return instance;
	}

	public Auth getAuth() {
		return auth;
	}
}
